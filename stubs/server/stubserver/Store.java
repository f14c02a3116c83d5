package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The server's tables, read from the data folder (one JSON array of rows per file, the table
 * named after the file) and kept in memory: rows stored by requests live as long as the server
 * and never change the files.
 */
final class Store {

    private final Map<String, List<JsonObject>> tables = new HashMap<>();

    Store(Path dataDir) throws IOException {
        try (DirectoryStream<Path> files = Files.newDirectoryStream(dataDir, "*.json")) {
            for (Path file : files) {
                List<JsonObject> rows = new ArrayList<>();
                JsonArray array = JsonParser.parseString(Files.readString(file, StandardCharsets.UTF_8)).getAsJsonArray();
                for (JsonElement row : array) {
                    rows.add(row.getAsJsonObject());
                }
                tables.put(file.getFileName().toString().replaceFirst("\\.json$", ""), rows);
            }
        }
    }

    /** The table's rows themselves (a table not in the data folder starts empty). */
    List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, n -> new ArrayList<>());
    }

    /** The rows whose columns hold the given values, in table order. */
    List<JsonObject> select(String name, Map<String, String> where) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject row : table(name)) {
            boolean match = true;
            for (Map.Entry<String, String> e : where.entrySet()) {
                JsonElement value = row.get(e.getKey());
                match &= value != null && value.isJsonPrimitive() && value.getAsString().equals(e.getValue());
            }
            if (match) {
                found.add(row);
            }
        }
        return found;
    }

    /** Adds the row, giving it the next free "ID" when it has none. */
    JsonObject insert(String name, JsonObject row) {
        List<JsonObject> rows = table(name);
        if (!row.has("ID")) {
            long max = 0;
            for (JsonObject r : rows) {
                if (r.has("ID")) {
                    max = Math.max(max, Long.parseLong(r.get("ID").getAsString()));
                }
            }
            row.addProperty("ID", String.valueOf(max + 1));
        }
        rows.add(row);
        return row;
    }
}
