/*
 * Holds the app-wide login flag in one eagerly created instance. The flag starts false and is
 * volatile, so a value set on one thread is seen by the others.
 */
package com.dorlatra.yb.utils;

public class SessionManager {

    private static final SessionManager instance = new SessionManager();

    private volatile boolean login;

    public static SessionManager getInstance() {
        return instance;
    }

    public boolean isLogin() {
        return login;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }
}
