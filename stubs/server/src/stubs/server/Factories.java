package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.server.BackendServer.Answer;
import stubs.server.BackendServer.Request;

/**
 * The factory guide (jcbd) of the stand-in: factories that users create, found by name; their reviews and shared
 * salaries; the positions a salary is shared for (data/stations.json); the factory a user binds as their own.
 */
final class Factories {
    private final DataFiles data;
    /** secret_id -> factory, in creation order. */
    private final Map<String, JsonObject> factories = new LinkedHashMap<>();
    private final Map<String, JsonArray> reviews = new LinkedHashMap<>();
    private final Map<String, JsonArray> salaries = new LinkedHashMap<>();
    private final Map<String, String> bound = new LinkedHashMap<>();

    Factories(DataFiles data) {
        this.data = data;
    }

    /** The answer of one jcbd endpoint, or null when this is not one of ours. */
    synchronized Answer answer(Request req, String key, ServerState.User user) {
        switch (key) {
            case "jjb/jcbd/search_company":
            case "jjb/jcbd/search_bind_company": {
                // one page: a later page (xid given) is empty
                String keyword = req.param("keyword").trim();
                JsonArray found = new JsonArray();
                for (JsonObject f : factories.values()) {
                    if (!keyword.isEmpty() && req.param("xid").isEmpty()
                            && (Community.str(f, "name").contains(keyword) || Community.str(f, "short_name").contains(keyword))) {
                        found.add(forBinding(withCounts(f), user));
                    }
                }
                return Answer.ok(found);
            }
            case "jjb/jcbd/recommend_near_company": {
                // recommended: the most reviewed; nearby: those whose address names the city
                List<JsonObject> all = new ArrayList<>(factories.values());
                all.sort((a, b) -> count(reviews, Community.str(b, "secret_id")) - count(reviews, Community.str(a, "secret_id")));
                JsonObject o = new JsonObject();
                JsonArray recommended = new JsonArray();
                JsonArray nearby = new JsonArray();
                String city = req.param("city").trim();
                for (JsonObject f : all) {
                    if (recommended.size() < 5) recommended.add(forBinding(f.deepCopy(), user));
                    if (!city.isEmpty() && Community.str(f, "address").contains(city)) nearby.add(forBinding(f.deepCopy(), user));
                }
                o.add("recommend_list", recommended);
                o.add("nearby_list", nearby);
                return Answer.ok(o);
            }
            case "jjb/jcbd/company_hot_keywords": {
                // the names of the most reviewed factories
                List<JsonObject> all = new ArrayList<>(factories.values());
                all.sort((a, b) -> count(reviews, Community.str(b, "secret_id")) - count(reviews, Community.str(a, "secret_id")));
                JsonArray words = new JsonArray();
                for (int i = 0; i < all.size() && i < 6; i++) {
                    JsonObject w = new JsonObject();
                    w.addProperty("keyword", Community.str(all.get(i), "short_name").isEmpty()
                            ? Community.str(all.get(i), "name") : Community.str(all.get(i), "short_name"));
                    words.add(w);
                }
                return Answer.ok(words);
            }
            case "jjb/jcbd/create_company": {
                if (user == null) return BackendServer.notLoggedIn();
                String name = req.param("name").trim();
                if (name.isEmpty()) return Answer.error(1, "请填写工厂全称");
                for (JsonObject f : factories.values()) {
                    if (Community.str(f, "name").equals(name)) return Answer.error(1, "该工厂已存在，请直接搜索");
                }
                JsonObject f = new JsonObject();
                String id = "f" + (factories.size() + 1);
                f.addProperty("secret_id", id);
                f.addProperty("name", name);
                f.addProperty("short_name", req.param("short_name").trim());
                f.addProperty("logo", "");
                f.addProperty("address", (req.param("city") + req.param("area") + " " + req.param("province")).trim());
                f.addProperty("creator", user.id);
                factories.put(id, f);
                return Answer.ok(withCounts(f));
            }
            case "jjb/jcbd/company_comment": {
                if (user == null) return BackendServer.notLoggedIn();
                JsonObject f = factories.get(req.param("secret_id"));
                if (f == null) return Answer.error(1, "工厂不存在");
                if (req.param("satisfactory").trim().isEmpty() || req.param("unsatisfactory").trim().isEmpty()) {
                    return Answer.error(1, "点评内容不能为空");
                }
                JsonObject review = new JsonObject();
                for (Map.Entry<String, String> e : req.params.entrySet()) {
                    if (!"img".equals(e.getKey())) review.addProperty(e.getKey(), e.getValue());
                }
                review.addProperty("uid", user.id);
                review.addProperty("nickname", user.nickname);
                review.addProperty("time", System.currentTimeMillis() / 1000);
                reviews.computeIfAbsent(Community.str(f, "secret_id"), k -> new JsonArray()).add(review);
                return Answer.ok(review);
            }
            case "jjb/jcbd/company_comments": {
                JsonArray list = reviews.get(req.param("secret_id"));
                return Answer.ok(list == null ? new JsonArray() : list);
            }
            case "jjb/jcbd/share_salary": {
                if (user == null) return BackendServer.notLoggedIn();
                JsonObject f = factories.get(req.param("secret_id"));
                if (f == null) return Answer.error(1, "工厂不存在");
                if (req.param("salary").trim().isEmpty()) return Answer.error(1, "请填写工资");
                JsonObject s = new JsonObject();
                for (Map.Entry<String, String> e : req.params.entrySet()) s.addProperty(e.getKey(), e.getValue());
                s.addProperty("uid", user.id);
                salaries.computeIfAbsent(Community.str(f, "secret_id"), k -> new JsonArray()).add(s);
                return Answer.ok(s);
            }
            case "jjb/jcbd/company_salaries": {
                JsonArray list = salaries.get(req.param("secret_id"));
                return Answer.ok(list == null ? new JsonArray() : list);
            }
            case "jjb/jcbd/company_job_list": {
                if (!factories.containsKey(req.param("secret_id"))) return Answer.error(1, "工厂不存在");
                return Answer.ok(data.readArray("stations.json"));
            }
            case "jjb/jcbd/bind_company": {
                if (user == null) return BackendServer.notLoggedIn();
                if (!factories.containsKey(req.param("secret_id"))) return Answer.error(1, "工厂不存在");
                bound.put(user.id, req.param("secret_id"));
                return Answer.ok(new JsonObject());
            }
            default:
                return null;
        }
    }

    /** The fields the bind page reads: its cursor (xid) and whether it is the caller's factory. */
    private JsonObject forBinding(JsonObject f, ServerState.User user) {
        f.addProperty("xid", Community.str(f, "secret_id"));
        f.addProperty("is_bind", user != null && Community.str(f, "secret_id").equals(bound.get(user.id)));
        return f;
    }

    private JsonObject withCounts(JsonObject f) {
        JsonObject o = f.deepCopy();
        String id = Community.str(f, "secret_id");
        o.addProperty("text", count(reviews, id) + "条点评 · " + count(salaries, id) + "条工资");
        return o;
    }

    private static int count(Map<String, JsonArray> map, String id) {
        JsonElement list = map.get(id);
        return list == null ? 0 : list.getAsJsonArray().size();
    }
}
