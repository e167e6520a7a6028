package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Map;

/**
 * The stand-in's own data files (stubs/server/data/*.json). Keys starting with "_" are notes and
 * are left out of answers. In string values "{host}" becomes the address the client used and
 * "{uid}" the asking user's jjbUid.
 */
final class DataFiles {
    /** System property naming the data folder; default: stubs/server/data found from the working directory up. */
    static final String DATA_DIR_PROPERTY = "stubs.server.data";

    private final File dir;

    DataFiles(File dir) {
        this.dir = dir;
    }

    static DataFiles locate() {
        String configured = System.getProperty(DATA_DIR_PROPERTY);
        if (configured != null && configured.trim().length() > 0) {
            File f = new File(configured.trim());
            if (!f.isDirectory()) throw new IllegalStateException("no data folder at " + f.getAbsolutePath());
            return new DataFiles(f);
        }
        File cwd = new File(System.getProperty("user.dir")).getAbsoluteFile();
        for (File d = cwd; d != null; d = d.getParentFile()) {
            File candidate = new File(d, "stubs/server/data");
            if (candidate.isDirectory()) return new DataFiles(candidate);
        }
        throw new IllegalStateException("stubs/server/data not found from " + cwd + " (set -D" + DATA_DIR_PROPERTY + ")");
    }

    File dir() {
        return dir;
    }

    File file(String relative) {
        return new File(dir, relative);
    }

    /** The parsed file with notes removed, or null when the file is absent. */
    JsonElement read(String name) {
        File f = file(name);
        if (!f.isFile()) return null;
        try {
            String text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
            return stripNotes(new JsonParser().parse(text));
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + f, e);
        }
    }

    JsonObject readObject(String name) {
        JsonElement e = read(name);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    JsonArray readArray(String name) {
        JsonElement e = read(name);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private static JsonElement stripNotes(JsonElement e) {
        if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            for (String key : new ArrayList<>(o.keySet())) {
                if (key.startsWith("_")) o.remove(key);
                else stripNotes(o.get(key));
            }
        } else if (e.isJsonArray()) {
            for (JsonElement item : e.getAsJsonArray()) stripNotes(item);
        }
        return e;
    }

    /** A deep copy of e with "{host}" and "{uid}" filled in string values. */
    static JsonElement fill(JsonElement e, String host, String uid) {
        if (e == null || e.isJsonNull()) return e;
        if (e.isJsonObject()) {
            JsonObject out = new JsonObject();
            for (Map.Entry<String, JsonElement> entry : e.getAsJsonObject().entrySet()) {
                out.add(entry.getKey(), fill(entry.getValue(), host, uid));
            }
            return out;
        }
        if (e.isJsonArray()) {
            JsonArray out = new JsonArray();
            for (JsonElement item : e.getAsJsonArray()) out.add(fill(item, host, uid));
            return out;
        }
        JsonPrimitive p = e.getAsJsonPrimitive();
        if (p.isString()) {
            return new JsonPrimitive(p.getAsString().replace("{host}", host).replace("{uid}", uid == null ? "" : uid));
        }
        return p;
    }
}
