package stubserver;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The parameters of one request to the stand-in server: those of the query string and those of
 * the body, which is a UTF-8 form (application/x-www-form-urlencoded) or, for uploads, a
 * multipart form whose files are saved under the uploads folder. The chat upload instead sends
 * its fields as headers and the file as the whole body.
 */
final class Request {

    private static final Pattern NAME = Pattern.compile("(?i)(?:^|[;\\s])name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("(?i)filename=\"([^\"]*)\"");

    private final Map<String, String> params = new LinkedHashMap<>();
    private final String host;

    private Request(String host) {
        this.host = host;
    }

    static Request read(HttpExchange exchange, Path uploads) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host");
        Request request = new Request(host != null ? host
                : "127.0.0.1:" + exchange.getLocalAddress().getPort());
        request.readForm(exchange.getRequestURI().getRawQuery());
        byte[] body = exchange.getRequestBody().readAllBytes();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
            String boundary = type.substring(type.indexOf("boundary=") + "boundary=".length()).replace("\"", "");
            request.readMultipart(body, boundary, uploads);
        } else if (exchange.getRequestHeaders().containsKey("MEDIATYPE")) {
            request.readHeaderUpload(exchange.getRequestHeaders(), body, uploads);
        } else {
            request.readForm(new String(body, StandardCharsets.UTF_8));
        }
        return request;
    }

    /** The parameter's value, or "" when the request has none. */
    String param(String name) {
        String value = params.get(name);
        return value == null ? "" : value;
    }

    /** The full address, on the host the app called, of a path of this server. */
    String address(String path) {
        return "http://" + host + path;
    }

    @Override
    public String toString() {
        return params.toString();
    }

    private void readForm(String form) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    /**
     * Text parts become parameters; a file part is saved under the uploads folder and its
     * parameter holds the path the file is served at.
     */
    private void readMultipart(byte[] body, String boundary, Path uploads) throws IOException {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headerEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length + 2;
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            int contentStart = indexOf(body, headerEnd, start) + headerEnd.length;
            String headers = new String(body, start, contentStart - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, contentStart, next - 2);
            Matcher name = NAME.matcher(headers);
            Matcher filename = FILENAME.matcher(headers);
            if (name.find()) {
                if (filename.find()) {
                    String saved = System.nanoTime() + "_" + Path.of(filename.group(1)).getFileName();
                    Files.write(uploads.resolve(saved), content);
                    params.put(name.group(1), "{server}/uploads/" + saved);
                } else {
                    params.put(name.group(1), new String(content, StandardCharsets.UTF_8));
                }
            }
            at = next;
        }
    }

    /**
     * Each header is a parameter under its name in upper case, URL-decoded; a body is the file,
     * saved under the uploads folder with the extension MEDIATYPE names, its path in FILE.
     */
    private void readHeaderUpload(Headers headers, byte[] body, Path uploads) throws IOException {
        for (Map.Entry<String, List<String>> header : headers.entrySet()) {
            params.put(header.getKey().toUpperCase(), URLDecoder.decode(header.getValue().get(0), StandardCharsets.UTF_8));
        }
        if (body.length > 0) {
            String saved = System.nanoTime() + Path.of(param("MEDIATYPE")).getFileName().toString();
            Files.write(uploads.resolve(saved), body);
            params.put("FILE", "{server}/uploads/" + saved);
        }
    }

    private static int indexOf(byte[] data, byte[] part, int from) {
        for (int i = from; i <= data.length - part.length; i++) {
            int j = 0;
            while (j < part.length && data[i + j] == part[j]) {
                j++;
            }
            if (j == part.length) {
                return i;
            }
        }
        return -1;
    }
}
