package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the hospital's server, which can't be had here. It is never part of the app.
 *
 * <p>It listens on 127.0.0.1. A request code is called as POST (or GET) to {@code /<code name>}
 * with its parameters as a UTF-8 form, or a multipart form for uploads; {@link Routes} says, per
 * code, which table it reads or writes, which parameters filter it and the JSON it answers. An
 * unknown code answers 404. Any other path is a file (image, page) under the files folder;
 * {@code /news?id=3} is the page {@code news/3.html}. In answers, {@code {server}} stands for the
 * address the app called this server at.
 *
 * <p>Its data are the JSON files of the data folder, {@code stubs/server/data} under the working
 * directory unless the system property {@code stubserver.data} names another; its files are in
 * {@code stubs/server/files}, or {@code stubserver.files}. Stored rows stay in memory only.
 * What it does, and every SMS code it would send, goes to standard output; the codes sent are
 * also the rows of the table "sms" (phone SJH, code YZM), which {@link #rows} reads.
 */
public final class HospitalServer {

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final HttpServer http;
    private final Store store;
    private final Path files;
    private final Path uploads;

    private HospitalServer(int port) throws IOException {
        store = new Store(Path.of(System.getProperty("stubserver.data", "stubs/server/data")));
        files = Path.of(System.getProperty("stubserver.files", "stubs/server/files")).toAbsolutePath().normalize();
        uploads = Files.createTempDirectory("stubserver-uploads");
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
    }

    /** Starts a server on 127.0.0.1 at the port, or at a free one when the port is 0. */
    public static HospitalServer start(int port) throws IOException {
        HospitalServer server = new HospitalServer(port);
        server.http.start();
        log("listening on http://127.0.0.1:" + server.getPort());
        return server;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        log("stopped");
    }

    /** A copy of a table's rows as they are now, stored rows included. */
    public List<JsonObject> rows(String table) {
        synchronized (store) {
            List<JsonObject> copy = new ArrayList<>();
            for (JsonObject row : store.table(table)) {
                copy.add(row.deepCopy());
            }
            return copy;
        }
    }

    /** Runs the server at the port given (8080, the app's fallback address, when none) until killed. */
    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
    }

    static void log(String line) {
        System.out.println("[hospital server] " + line);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String name = exchange.getRequestURI().getPath().substring(1);
            Routes.Route route = Routes.ALL.get(name);
            if (route != null) {
                Request request = Request.read(exchange, uploads);
                JsonElement answer;
                synchronized (store) {
                    answer = route.answer(request, store);
                }
                String host = request.address("");
                String text = GSON.toJson(answer).replace("{server}", host);
                log(name + " " + request + " -> " + (text.length() > 300 ? text.substring(0, 300) + "..." : text));
                send(exchange, 200, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
            } else if (name.startsWith("i_")) {
                log(name + ": no such request");
                send(exchange, 404, "text/plain; charset=utf-8", ("no request " + name).getBytes(StandardCharsets.UTF_8));
            } else {
                serveFile(exchange, name);
            }
        } catch (RuntimeException e) {
            log(exchange.getRequestURI() + " failed: " + e);
            send(exchange, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private void serveFile(HttpExchange exchange, String name) throws IOException {
        String id = queryValue(exchange.getRequestURI().getRawQuery(), "id");
        if (id != null) {
            name = name + "/" + id + ".html";
        }
        Path file = name.startsWith("uploads/")
                ? uploads.resolve(name.substring("uploads/".length())).normalize()
                : files.resolve(name).normalize();
        if (!file.startsWith(files) && !file.startsWith(uploads) || !Files.isRegularFile(file)) {
            log(name + ": no such file");
            send(exchange, 404, "text/plain; charset=utf-8", ("no file " + name).getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = URLConnection.guessContentTypeFromName(file.getFileName().toString());
        if (type != null && type.startsWith("text/")) {
            type += "; charset=utf-8";
        }
        send(exchange, 200, type == null ? "application/octet-stream" : type, Files.readAllBytes(file));
    }

    private static String queryValue(String query, String key) {
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith(key + "=")) {
                    return pair.substring(key.length() + 1);
                }
            }
        }
        return null;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        exchange.getResponseBody().write(body);
    }
}
