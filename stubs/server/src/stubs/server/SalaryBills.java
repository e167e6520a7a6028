package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The older salary bill (工资账单) of the stand-in, old layer ({status, msg, data}): the position names
 * (data/stations.json and the ones users create), the bill's factory search and creation (by name, in a city or
 * everywhere), the salary PK (a user's month salary against the other members' bills: data/salary_bills.json and the
 * amounts users sent; "beat" is the share of them below it), and the old user centre's head image upload.
 */
final class SalaryBills {
    private final List<JsonObject> positions = new ArrayList<>();
    private final List<JsonObject> factories = new ArrayList<>();
    /** member id -> latest PK amount */
    private final Map<String, Double> amounts = new LinkedHashMap<>();
    private final Map<String, Integer> headImages = new LinkedHashMap<>();

    SalaryBills(DataFiles data) {
        for (JsonElement e : data.readArray("stations.json")) {
            JsonObject s = e.getAsJsonObject();
            JsonObject p = new JsonObject();
            p.addProperty("pid", Integer.parseInt(s.get("id").getAsString()));
            p.addProperty("position_name", s.get("name").getAsString());
            p.addProperty("sort", 1);
            positions.add(p);
        }
        for (JsonElement e : data.readArray("salary_bills.json")) {
            JsonObject b = e.getAsJsonObject();
            amounts.put(b.get("member").getAsString(), Double.parseDouble(b.get("money").getAsString()));
        }
    }

    /** The answer to an old-layer method of the salary bill, or null when the method is not one. */
    synchronized JsonObject legacy(String method, JsonObject params, ServerState.User user) {
        switch (method) {
            case "getPositionList": {
                JsonArray list = new JsonArray();
                for (JsonObject p : positions) list.add(p);
                return BackendServer.legacyAnswer(0, "ok", list);
            }
            case "createPosition": {
                String name = str(params, "position_name");
                if (name.isEmpty()) return BackendServer.legacyAnswer(-1, "请填写职位!", null);
                for (JsonObject p : positions) {
                    if (name.equals(p.get("position_name").getAsString())) return BackendServer.legacyAnswer(0, "ok", p);
                }
                JsonObject p = new JsonObject();
                p.addProperty("pid", positions.size() + 1);
                p.addProperty("position_name", name);
                p.addProperty("sort", 0);
                positions.add(p);
                return BackendServer.legacyAnswer(0, "ok", p);
            }
            case "searchBillFactory": {
                String keyword = str(params, "keyword");
                int city = params.has("citycode") ? params.get("citycode").getAsInt() : 0;
                JsonArray list = new JsonArray();
                for (JsonObject f : factories) {
                    if ((keyword.isEmpty() || f.get("name").getAsString().contains(keyword))
                            && (city == 0 || f.get("citycode").getAsInt() == city)) {
                        list.add(f);
                    }
                }
                return BackendServer.legacyAnswer(0, "ok", list);
            }
            case "createBillFactory": {
                String name = str(params, "name");
                if (name.isEmpty()) return BackendServer.legacyAnswer(-1, "请填写工厂名称", null);
                JsonObject f = new JsonObject();
                f.addProperty("cid", String.valueOf(factories.size() + 1));
                f.addProperty("name", name);
                f.addProperty("citycode", params.has("citycode") ? params.get("citycode").getAsInt() : 0);
                f.addProperty("city", "");
                factories.add(f);
                JsonArray list = new JsonArray();
                list.add(f);
                return BackendServer.legacyAnswer(0, "ok", list);
            }
            case "salaryPk": {
                double money;
                try {
                    money = Double.parseDouble(str(params, "money"));
                } catch (NumberFormatException e) {
                    return BackendServer.legacyAnswer(-1, "请填写工资", null);
                }
                String me = user != null ? user.id : "guest";
                int below = 0, others = 0;
                for (Map.Entry<String, Double> e : amounts.entrySet()) {
                    if (e.getKey().equals(me)) continue;
                    others++;
                    if (e.getValue() < money) below++;
                }
                amounts.put(me, money);
                JsonObject data = new JsonObject();
                data.addProperty("beat", others == 0 ? 0 : below * 100 / others);
                data.addProperty("count", others);
                System.out.println("backend stand-in: salary PK " + money + " beats " + data.get("beat").getAsInt()
                        + "% of " + others + " members");
                return BackendServer.legacyAnswer(0, "ok", data);
            }
            case "uploadHeadImage": {
                String me = user != null ? user.id : "guest";
                headImages.merge(me, 1, Integer::sum);
                return BackendServer.legacyAnswer(0, "ok", null);
            }
            default:
                return null;
        }
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString().trim() : "";
    }
}
