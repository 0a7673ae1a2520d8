/*
 * Stand-in for the app server, which can't be had here: JDK only, on 127.0.0.1, port from its
 * argument (0 takes a free one). It holds the one account of account.properties beside it and
 * answers JSON: GET /config, /user/info and /user/income; POST /user/avatar (multipart "files":
 * the new avatar) and /user/photos (multipart "files": photos to add), which answer the user info.
 * Uploaded files are served back at /files/NAME. An upload without a file gets 400.
 * Run from the project root: java stubs/server/appserver/AppServer.java 8089
 */
package appserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

public class AppServer {

    private final Properties account = new Properties();
    private final List<String> photos = new ArrayList<>();
    private final Path uploads = Files.createTempDirectory("yb-uploads");
    private final HttpServer server;
    private final String base;

    public static void main(String[] args) throws IOException {
        System.out.println("App server at " + new AppServer(Integer.parseInt(args[0])).url());
    }

    public AppServer(int port) throws IOException {
        try (Reader in = Files.newBufferedReader(Paths.get("stubs/server/appserver/account.properties"), StandardCharsets.UTF_8)) {
            account.load(in);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return base;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        boolean post = "POST".equals(exchange.getRequestMethod());
        List<String> stored = post ? store(exchange) : new ArrayList<>();
        if (path.equals("/config") || path.equals("/user/info") || path.equals("/user/income")) {
            answer(exchange, 200, json(path.equals("/user/info") ? "user" : path.substring(path.lastIndexOf('/') + 1)));
        } else if (path.equals("/user/avatar") && !stored.isEmpty()) {
            account.setProperty("user.headPicUrl", stored.get(stored.size() - 1));
            answer(exchange, 200, json("user"));
        } else if (path.equals("/user/photos") && !stored.isEmpty()) {
            photos.addAll(stored);
            answer(exchange, 200, json("user"));
        } else if (post) {
            answer(exchange, 400, "\"no file\"");
        } else if (path.startsWith("/files/") && Files.isRegularFile(uploads.resolve(path.substring(7)))) {
            byte[] file = Files.readAllBytes(uploads.resolve(path.substring(7)));
            exchange.sendResponseHeaders(200, file.length);
            exchange.getResponseBody().write(file);
            exchange.close();
        } else {
            answer(exchange, 404, "\"not found\"");
        }
    }

    /**
     * The account's entries under "section." as a JSON object; numbers stay numbers. The user
     * also gets its photos.
     */
    private String json(String section) {
        StringBuilder json = new StringBuilder("{");
        for (String key : account.stringPropertyNames()) {
            if (key.startsWith(section + ".")) {
                String value = account.getProperty(key).replace("{base}", base);
                json.append(quote(key.substring(section.length() + 1))).append(':')
                        .append(value.matches("-?\\d+(\\.\\d+)?") ? value : quote(value)).append(',');
            }
        }
        if (section.equals("user")) {
            json.append("\"photos\":[");
            for (int i = 0; i < photos.size(); i++) {
                json.append(i > 0 ? "," : "").append("{\"id\":").append(i + 1).append(",\"urlPhoto\":").append(quote(photos.get(i))).append('}');
            }
            json.append("],");
        }
        return json.deleteCharAt(json.length() - 1).append('}').toString();
    }

    private static String quote(String value) {
        return '"' + value.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }

    /**
     * Stores each file part named "files" of a multipart body and gives their URLs.
     */
    private List<String> store(HttpExchange exchange) throws IOException {
        List<String> urls = new ArrayList<>();
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        byte[] body = exchange.getRequestBody().readAllBytes();
        if (!type.contains("boundary=")) {
            return urls;
        }
        byte[] boundary = ("--" + type.substring(type.indexOf("boundary=") + 9)).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, boundary, 0);
        while (start >= 0) {
            int partStart = start + boundary.length + 2;
            int next = indexOf(body, boundary, partStart);
            if (next < 0) {
                break;
            }
            String part = new String(body, partStart, next - partStart, StandardCharsets.ISO_8859_1);
            int headersEnd = part.indexOf("\r\n\r\n");
            String headers = part.substring(0, headersEnd);
            if (headers.contains("name=\"files\"") && headers.contains("filename=\"")) {
                String name = System.nanoTime() + "-" + headers.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1").replaceAll("[^\\w.]", "_");
                Files.write(uploads.resolve(name), Arrays.copyOfRange(body, partStart + headersEnd + 4, next - 2));
                urls.add(base + "/files/" + name);
            }
            start = next;
        }
        return urls;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static void answer(HttpExchange exchange, int status, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}
