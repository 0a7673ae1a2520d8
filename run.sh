#!/usr/bin/env bash
# Starts the stand-in app server (stubs/server), then MainActivity under Robolectric (stubs/host),
# which prints what the Mine screen shows and writes target/mine-screen.png.
set -e
cd "$(dirname "$0")"
port=${PORT:-8089}
java stubs/server/appserver/AppServer.java "$port" &
trap 'kill $!' EXIT
until (exec 3<>/dev/tcp/127.0.0.1/"$port") 2>/dev/null; do sleep 0.5; done
mvn -B test -Dtest=MineScreenHost -Dsurefire.failIfNoSpecifiedTests=false -Dyb.server="http://127.0.0.1:$port"
