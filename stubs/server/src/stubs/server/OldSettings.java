package stubs.server;

import com.google.gson.JsonObject;

/**
 * The older 打工圈 settings screen (dgq.MineSettingActivity) on the old layer ({status, msg, data}): checkVersion answers
 * whether a newer version than the client's is out (data/app_version.json's new_version_name), logout signs the member
 * out (recorded in the logs as "logout" with the user's id; a guest has nobody to sign out).
 */
final class OldSettings {
    private final ServerState state;
    private final DataFiles data;

    OldSettings(ServerState state, DataFiles data) {
        this.state = state;
        this.data = data;
    }

    /** The answer to one of these old-layer methods, or null when the method is not one. */
    JsonObject legacy(String method, JsonObject params, ServerState.User user) {
        switch (method) {
            case "checkVersion": {
                JsonObject v = data.readObject("app_version.json");
                String latest = v.has("new_version_name") ? v.get("new_version_name").getAsString() : "";
                String reported = params.has("version") ? params.get("version").getAsString() : "";
                JsonObject out = new JsonObject();
                out.addProperty("update", newer(latest, reported) ? 1 : 0);
                out.addProperty("version", latest);
                return BackendServer.legacyAnswer(0, "ok", out);
            }
            case "logout": {
                if (user == null || user.isReg == 0) {
                    return BackendServer.legacyAnswer(-4, "请先登录", null);
                }
                JsonObject entry = new JsonObject();
                entry.addProperty("id", user.id);
                state.addLog("logout", entry);
                return BackendServer.legacyAnswer(0, "ok", null);
            }
            default:
                return null;
        }
    }

    /** a newer than b, comparing the dotted numbers in turn (an empty b is no version: nothing is newer). */
    static boolean newer(String a, String b) {
        if (b.isEmpty() || a.isEmpty()) return false;
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parse(x[i]) : 0, q = i < y.length ? parse(y[i]) : 0;
            if (p != q) return p > q;
        }
        return false;
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s.replaceAll("[^0-9]", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
