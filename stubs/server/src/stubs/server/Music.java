package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;

/**
 * The music catalogue of the stand-in (old layer): searchMusic finds songs of data/music.json by song or singer name,
 * getMusicInfo gives one song with its stream; the streams (web/music/&lt;songId&gt;.wav) are a second of quiet tone each.
 */
final class Music {
    private final DataFiles data;

    Music(DataFiles data) {
        this.data = data;
    }

    /** The {status, msg, data} answer of one of our methods, or null when the method is not ours. */
    JsonObject legacy(String method, JsonObject params, String host) {
        switch (method) {
            case "searchMusic": {
                String keyword = params.has("keyword") ? params.get("keyword").getAsString().trim() : "";
                if (keyword.isEmpty()) return BackendServer.legacyAnswer(-1, "请输入歌名或歌手", null);
                JsonArray found = new JsonArray();
                for (JsonElement e : songs(host)) {
                    JsonObject s = e.getAsJsonObject();
                    if (s.get("songName").getAsString().contains(keyword) || s.get("artistName").getAsString().contains(keyword)) {
                        found.add(s);
                    }
                }
                return BackendServer.legacyAnswer(0, "ok", found);
            }
            case "getMusicInfo": {
                String id = params.has("song_id") ? params.get("song_id").getAsString() : "";
                for (JsonElement e : songs(host)) {
                    if (e.getAsJsonObject().get("songId").getAsString().equals(id)) {
                        return BackendServer.legacyAnswer(0, "ok", e);
                    }
                }
                return BackendServer.legacyAnswer(-1, "数据不存在", null);
            }
            default:
                return null;
        }
    }

    private JsonArray songs(String host) {
        JsonElement songs = data.readObject("music.json").get("songs");
        return songs == null ? new JsonArray() : DataFiles.fill(songs, host, "").getAsJsonArray();
    }

    /** music/&lt;songId&gt;.wav of a known song: 1 s of 8 kHz 8-bit mono, a soft tone whose pitch follows the id; else null. */
    byte[] stream(String endpoint, String host) {
        for (JsonElement e : songs(host)) {
            String id = e.getAsJsonObject().get("songId").getAsString();
            if (endpoint.equals("music/" + id + ".wav")) return wav(220 + Integer.parseInt(id) % 100 * 4);
        }
        return null;
    }

    private static byte[] wav(int hz) {
        int rate = 8000;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write('R'); out.write('I'); out.write('F'); out.write('F');
        le(out, 36 + rate, 4);
        for (char c : "WAVEfmt ".toCharArray()) out.write(c);
        le(out, 16, 4); le(out, 1, 2); le(out, 1, 2); le(out, rate, 4); le(out, rate, 4); le(out, 1, 2); le(out, 8, 2);
        for (char c : "data".toCharArray()) out.write(c);
        le(out, rate, 4);
        for (int i = 0; i < rate; i++) out.write(128 + (int) (20 * Math.sin(2 * Math.PI * hz * i / rate)));
        return out.toByteArray();
    }

    private static void le(ByteArrayOutputStream out, int v, int bytes) {
        for (int i = 0; i < bytes; i++) out.write((v >> (8 * i)) & 0xff);
    }
}
