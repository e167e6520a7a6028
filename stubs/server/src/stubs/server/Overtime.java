package stubs.server;

import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.Set;

/**
 * 记加班 home of the stand-in, old layer ({status, msg, data}): the user's old/new type, the red-packet
 * record, the device activation and the home's entry data (its system notice). The activated devices
 * are kept here.
 */
final class Overtime {
    private final ServerState state;
    private final Set<String> activated = new HashSet<>();

    Overtime(ServerState state) {
        this.state = state;
    }

    /** The answer to an old-layer method of the 记加班 home, or null when the method is not one. */
    JsonObject legacy(String method, JsonObject params, ServerState.User user) {
        JsonObject data = new JsonObject();
        switch (method) {
            case "GetUserType":
                // A registered account is an old user, a guest or an unknown device a new one.
                data.addProperty("old_or_new", user != null && user.isReg == 1 ? 1 : 2);
                break;
            case "GetPayRecord": {
                if (user == null) return BackendServer.legacyAnswer(-4, "请先登录", null);
                int promoted = 0;
                for (ServerState.User other : state.users()) {
                    if (user.id.equals(other.settings.get("inviter"))) promoted++;
                }
                data.addProperty("promote_count", promoted);
                data.addProperty("id_count", user.intId());
                break;
            }
            case "Activate": {
                String imei = params.has("imei") ? params.get("imei").getAsString() : "";
                if (imei.isEmpty()) return BackendServer.legacyAnswer(-1, "缺少设备号", null);
                synchronized (activated) {
                    activated.add(imei);
                    data.addProperty("active_count", activated.size());
                }
                break;
            }
            case "GetEntry": {
                // Type 1: the newest system message is the home's notice.
                JsonObject latest = state.latestSysMessage();
                String notice = "";
                if (params.has("type") && params.get("type").getAsInt() == 1 && latest != null) {
                    notice = latest.get("title").getAsString();
                }
                data.addProperty("sys_msg", notice);
                break;
            }
            default:
                return null;
        }
        return BackendServer.legacyAnswer(0, "ok", data);
    }
}
