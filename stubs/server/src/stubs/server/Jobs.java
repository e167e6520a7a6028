package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 找工作 / 内荐 on the old layer ({status, msg, data} with the lists in results, resultCount, endMark): companies,
 * recommenders (内荐人: a member's application with its pictures, approved ones publish positions), positions, each
 * seeker's job data (简历), applications (内荐: -1 waiting for the recommender, 1 agreed, 0 interview done, -2/-3 given
 * up by the seeker, -4 refused by the recommender, -5 refused by the company), the cancel reasons, the job page's
 * banner, and the app recommendations with their package files (web/apps/&lt;file&gt;). Seeded from data/jobs.json.
 */
public final class Jobs {
    static final int PAGE = 10;
    private final ServerState state;
    private final Map<Integer, JsonObject> companies = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> recommenders = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> positions = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> applications = new LinkedHashMap<>();
    /** user id -> 简历 */
    private final Map<Integer, JsonObject> jobData = new LinkedHashMap<>();
    private final List<String> reasons = new ArrayList<>();
    private final List<Integer> banners = new ArrayList<>();
    private final List<JsonObject> apps = new ArrayList<>();
    private final Map<String, byte[]> appFiles = new LinkedHashMap<>();

    Jobs(ServerState state) {
        this.state = state;
    }

    /** Reads data/jobs.json; the members it names are the seed members (Community.seed runs first). */
    synchronized void seed(DataFiles data) {
        JsonObject file = data.readObject("jobs.json");
        for (JsonElement e : Community.array(file, "companies")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            companies.put(c.get("id").getAsInt(), c);
        }
        for (JsonElement e : Community.array(file, "recommenders")) {
            JsonObject r = e.getAsJsonObject().deepCopy();
            ServerState.User u = memberNamed(Community.str(r, "member"));
            r.remove("member");
            r.addProperty("uid", u == null ? 0 : u.intId());
            for (String pic : new String[]{"idcardPic", "workPic", "realPic"}) {
                r.addProperty(pic, "");
                r.addProperty(pic + "Status", 0);
            }
            recommenders.put(r.get("id").getAsInt(), r);
        }
        long now = System.currentTimeMillis() / 1000;
        for (JsonElement e : Community.array(file, "positions")) {
            JsonObject p = e.getAsJsonObject().deepCopy();
            JsonObject r = recommenders.get(p.get("rid").getAsInt());
            p.addProperty("id", positions.size() + 1);
            p.addProperty("companyId", r.get("companyId").getAsInt());
            p.addProperty("createAt", now - 3600L * (10 - positions.size()));
            positions.put(p.get("id").getAsInt(), p);
        }
        for (JsonElement e : Community.array(file, "applications")) {
            JsonObject seed = e.getAsJsonObject();
            ServerState.User u = memberNamed(Community.str(seed, "member"));
            if (u == null) continue;
            jobData.put(u.intId(), seed.getAsJsonObject("jobData").deepCopy());
            JsonObject p = positions.get(seed.get("position").getAsInt());
            addApplication(u.intId(), p, seed.get("status").getAsInt(), now - 1800);
        }
        for (JsonElement e : Community.array(file, "reasons")) reasons.add(e.getAsString());
        for (JsonElement e : Community.array(file, "banners")) banners.add(e.getAsInt());
        for (JsonElement e : Community.array(file, "apps")) {
            JsonObject a = e.getAsJsonObject().deepCopy();
            int kb = a.has("kb") ? a.get("kb").getAsInt() : 32;
            byte[] bytes = new byte[kb * 1024];
            for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) (i * 31 + a.get("id").getAsInt());
            appFiles.put(Community.str(a, "file"), bytes);
            a.addProperty("size", kb + "KB");
            apps.add(a);
        }
    }

    /** A toolbox app's package file (web/apps/&lt;name&gt;), or null. */
    synchronized byte[] appFile(String name) {
        return appFiles.get(name);
    }

    /** The answer of one old-layer method, or null when it is not one of ours. */
    synchronized JsonObject legacy(String method, JsonObject params, ServerState.User user, String host) {
        switch (method) {
            case "getJobBanner": {
                JsonArray out = new JsonArray();
                for (int tid : banners) {
                    JsonObject t = state.topic(tid);
                    if (t == null) continue;
                    JsonObject o = new JsonObject();
                    o.addProperty("tid", tid);
                    o.addProperty("towntalk", Community.str(t, "towntalk"));
                    o.addProperty("image", host + "static/job_banner_" + tid + ".png");
                    out.add(o);
                }
                return BackendServer.legacyAnswer(0, "ok", out);
            }
            case "getJobUserInfo": {
                JsonObject o = new JsonObject();
                int newApply = 0, newRecommend = 0;
                if (user != null) {
                    for (JsonObject a : applications.values()) {
                        if (a.get("uid").getAsInt() == user.intId() && a.get("status").getAsInt() == 1) newApply++;
                        JsonObject r = recommenders.get(a.get("rid").getAsInt());
                        if (r != null && r.get("uid").getAsInt() == user.intId() && a.get("status").getAsInt() == -1) newRecommend++;
                    }
                }
                o.addProperty("newApply", newApply);
                o.addProperty("newRecommend", newRecommend);
                return object(o);
            }
            case "getJobList": {
                String city = str(params, "city").replace("市", "");
                List<JsonObject> all = new ArrayList<>();
                for (JsonObject p : newestFirst()) {
                    JsonObject c = companies.get(p.get("companyId").getAsInt());
                    if (!city.isEmpty() && !Community.str(c, "city").contains(city)) continue;
                    all.add(jobRow(p, host));
                }
                JsonObject answer = page(all, intOf(params, "page"));
                JsonObject group = new JsonObject();
                group.addProperty("groupId", "jobs");
                group.addProperty("name", "找工作交流群");
                group.addProperty("description", "内荐人和求职的工友都在这里");
                group.addProperty("members", members());
                group.addProperty("fullImage", host + "static/job_group.png");
                answer.add("extraInfo", group);
                return answer;
            }
            case "getCompanyJobList": {
                int companyId = intOf(params, "company_id");
                List<JsonObject> all = new ArrayList<>();
                for (JsonObject p : newestFirst()) {
                    if (p.get("companyId").getAsInt() != companyId) continue;
                    JsonObject row = positionRow(p);
                    JsonArray men = new JsonArray();
                    men.add(recommenderOut(recommenders.get(p.get("rid").getAsInt()), p, host));
                    row.add("recommenderList", men);
                    all.add(row);
                }
                return page(all, intOf(params, "page"));
            }
            case "getRecommendJob": {
                JsonObject p = positions.get(intOf(params, "position_id"));
                if (p == null) return BackendServer.legacyAnswer(-1, "职位不存在", null);
                JsonObject r = recommenders.get(p.get("rid").getAsInt());
                JsonObject o = new JsonObject();
                o.add("position", positionRow(p));
                o.add("recommender", recommenderOut(r, p, host));
                return object(o);
            }
            case "getCompanyDetail": {
                JsonObject c = companies.get(intOf(params, "company_id"));
                if (c == null) return BackendServer.legacyAnswer(-1, "公司不存在", null);
                JsonObject o = new JsonObject();
                for (String k : new String[]{"companyFull", "address", "scale", "industry", "description"}) {
                    o.addProperty(k, Community.str(c, k));
                }
                return object(o);
            }
            case "getGroupJobList":
            case "getManageJobList": {
                if (!Community.member(user)) return BackendServer.legacyAnswer(-4, "请先登录", null);
                int rid = method.equals("getManageJobList") ? intOf(params, "rid") : 0;
                List<JsonObject> all = new ArrayList<>();
                for (JsonObject p : newestFirst()) {
                    JsonObject r = recommenders.get(p.get("rid").getAsInt());
                    if (r.get("uid").getAsInt() != user.intId()) continue;
                    if (rid != 0 && r.get("id").getAsInt() != rid) continue;
                    all.add(jobRow(p, host));
                }
                return page(all, intOf(params, "page"));
            }
            case "pushJob": {
                if (!Community.member(user)) return BackendServer.legacyAnswer(-4, "请先登录", null);
                JsonObject r = recommenders.get(intOf(params, "rid"));
                if (r == null || r.get("uid").getAsInt() != user.intId() || r.get("status").getAsInt() != 0) {
                    return BackendServer.legacyAnswer(-1, "你还不是认证的内荐人", null);
                }
                if (str(params, "position").isEmpty() || str(params, "salary").isEmpty() || str(params, "message").isEmpty()) {
                    return BackendServer.legacyAnswer(-1, "资料请填写完整", null);
                }
                int sex = intOf(params, "sex");
                JsonObject p = new JsonObject();
                p.addProperty("id", positions.size() + 1);
                p.addProperty("rid", r.get("id").getAsInt());
                p.addProperty("companyId", r.get("companyId").getAsInt());
                p.addProperty("position", str(params, "position"));
                p.addProperty("salary", str(params, "salary"));
                p.addProperty("welfare", str(params, "welfare"));
                p.addProperty("sex", sex);
                p.addProperty("sexControl", sex == 2 ? "限男生" : sex == 3 ? "限女生" : "男女不限");
                p.addProperty("recommendFee", "0");
                for (String k : new String[]{"age", "stay", "food", "other", "message", "free_time", "phy_free", "salary_day", "add_require"}) {
                    p.addProperty(k, str(params, k));
                }
                p.addProperty("createAt", System.currentTimeMillis() / 1000);
                positions.put(p.get("id").getAsInt(), p);
                return object(jobRow(p, host));
            }
            case "getInterviewList": {
                if (!Community.member(user)) return BackendServer.legacyAnswer(-4, "请先登录", null);
                int rid = intOf(params, "rid");
                List<JsonObject> all = new ArrayList<>();
                for (JsonObject a : newestApplications()) {
                    JsonObject r = recommenders.get(a.get("rid").getAsInt());
                    if (r.get("uid").getAsInt() != user.intId() || (rid != 0 && r.get("id").getAsInt() != rid)) continue;
                    all.add(interview(a, host));
                }
                return page(all, intOf(params, "page"));
            }
            case "getMyApplication": {
                if (!Community.member(user)) return BackendServer.legacyAnswer(-4, "请先登录", null);
                List<JsonObject> all = new ArrayList<>();
                for (JsonObject a : newestApplications()) {
                    if (a.get("uid").getAsInt() == user.intId()) all.add(interview(a, host));
                }
                return page(all, intOf(params, "page"));
            }
            case "getMyJobData":
            case "getUserJobInfo": {
                if (!Community.member(user)) return BackendServer.legacyAnswer(-4, "请先登录", null);
                JsonObject d = jobData.get(user.intId());
                if (d == null) return list(new JsonArray(), 1);
                return object(d.deepCopy());
            }
            case "saveMyJobData":
            case "commitJobData": {
                if (!Community.member(user)) return BackendServer.legacyAnswer(-4, "请先登录", null);
                String realname = str(params, "realname").trim();
                String idcard = str(params, "idcard").trim();
                String mobile = str(params, "mobile").trim();
                if (realname.isEmpty()) return BackendServer.legacyAnswer(-1, "请填写姓名", null);
                if (!idcard.matches("\\d{17}[0-9Xx]")) return BackendServer.legacyAnswer(-1, "身份证格式不正确", null);
                if (!mobile.matches("\\d{11}")) return BackendServer.legacyAnswer(-1, "手机格式不正确", null);
                JsonObject d = jobData.containsKey(user.intId()) ? jobData.get(user.intId()) : new JsonObject();
                d.addProperty("realname", realname);
                d.addProperty("sex", intOf(params, "sex"));
                d.addProperty("idcard", idcard);
                d.addProperty("mobile", mobile);
                for (String k : new String[]{"age", "nation", "marriage", "education", "province", "city", "district"}) {
                    if (params.has(k) && !params.get(k).isJsonNull()) d.addProperty(k, params.get(k).getAsString());
                }
                if (params.has("district")) {
                    d.addProperty("address", str(params, "province") + str(params, "city") + str(params, "district"));
                }
                jobData.put(user.intId(), d);
                return object(d.deepCopy());
            }
            case "applyJob": {
                if (!Community.member(user)) return BackendServer.legacyAnswer(-4, "请先登录", null);
                JsonObject p = positions.get(intOf(params, "position_id"));
                if (p == null) return BackendServer.legacyAnswer(-1, "职位不存在", null);
                if (!jobData.containsKey(user.intId())) return BackendServer.legacyAnswer(-1, "请先填写求职资料", null);
                JsonObject r = recommenders.get(p.get("rid").getAsInt());
                if (r.get("uid").getAsInt() == user.intId()) return BackendServer.legacyAnswer(-1, "不能申请自己发布的职位", null);
                for (JsonObject a : applications.values()) {
                    int s = a.get("status").getAsInt();
                    if (a.get("uid").getAsInt() == user.intId() && (s == -1 || s == 1)) {
                        return BackendServer.legacyAnswer(-1, "你还有未完成的内荐，面试完成前不能再次提交", null);
                    }
                }
                JsonObject a = addApplication(user.intId(), p, -1, System.currentTimeMillis() / 1000);
                return object(interview(a, host));
            }
            case "applyRecommender": {
                if (!Community.member(user)) return BackendServer.legacyAnswer(-4, "请先登录", null);
                String company = str(params, "company").trim();
                if (company.isEmpty() || str(params, "realname").trim().isEmpty() || !str(params, "mobile").matches("\\d{11}")) {
                    return BackendServer.legacyAnswer(-1, "资料请填写完整", null);
                }
                JsonObject r = recommenderOf(user.intId());
                if (r == null) {
                    r = new JsonObject();
                    r.addProperty("id", recommenders.size() + 1);
                    r.addProperty("uid", user.intId());
                    recommenders.put(r.get("id").getAsInt(), r);
                }
                r.addProperty("companyId", companyNamed(company, params).get("id").getAsInt());
                for (String k : new String[]{"department", "realname", "position", "mobile"}) r.addProperty(k, str(params, k));
                r.addProperty("recommenderDesc", company + str(params, "department") + str(params, "position"));
                r.addProperty("idcardPic", str(params, "idcard_pic"));
                r.addProperty("workPic", str(params, "work_pic"));
                r.addProperty("realPic", str(params, "real_pic"));
                for (String pic : new String[]{"idcardPic", "workPic", "realPic"}) r.addProperty(pic + "Status", 0);
                // a new or changed application waits for the review (审核) again
                r.addProperty("status", -1);
                return object(recommenderStatus(r, host));
            }
            case "getRecommenderStatus": {
                if (!Community.member(user)) return BackendServer.legacyAnswer(-4, "请先登录", null);
                JsonObject r = recommenderOf(user.intId());
                if (r == null) return list(new JsonArray(), 1);
                return object(recommenderStatus(r, host));
            }
            case "updateInterviewStatus": {
                if (!Community.member(user)) return BackendServer.legacyAnswer(-4, "请先登录", null);
                JsonObject a = applications.get(intOf(params, "id"));
                if (a == null) return BackendServer.legacyAnswer(-1, "内荐不存在", null);
                JsonObject r = recommenders.get(a.get("rid").getAsInt());
                if (r.get("uid").getAsInt() != user.intId()) return BackendServer.legacyAnswer(-1, "这不是你的内荐", null);
                int from = a.get("status").getAsInt();
                int to = intOf(params, "status");
                boolean allowed = (from == -1 && (to == 1 || to == -4)) || (from == 1 && to == -5);
                if (!allowed) return BackendServer.legacyAnswer(-1, "当前状态不能这样操作", null);
                a.addProperty("status", to);
                return object(interview(a, host));
            }
            case "confirmRecomSuccess":
            case "cancelRecommend": {
                if (!Community.member(user)) return BackendServer.legacyAnswer(-4, "请先登录", null);
                JsonObject a = applications.get(intOf(params, "id"));
                if (a == null || a.get("uid").getAsInt() != user.intId()) return BackendServer.legacyAnswer(-1, "内荐不存在", null);
                int from = a.get("status").getAsInt();
                int to = method.equals("confirmRecomSuccess") ? 0 : intOf(params, "status");
                if (method.equals("cancelRecommend") && str(params, "reason").trim().isEmpty()) {
                    return BackendServer.legacyAnswer(-1, "原因不能为空", null);
                }
                boolean allowed = (to == 0 && from == 1) || (to == -2 && from == -1) || (to == -3 && from == 1);
                if (!allowed) return BackendServer.legacyAnswer(-1, "当前状态不能这样操作", null);
                a.addProperty("status", to);
                if (method.equals("cancelRecommend")) {
                    a.addProperty("reason", str(params, "reason"));
                    a.addProperty("content", str(params, "content"));
                }
                return object(interview(a, host));
            }
            case "getCancelReasons": {
                JsonArray out = new JsonArray();
                for (int i = 0; i < reasons.size(); i++) {
                    JsonObject o = new JsonObject();
                    o.addProperty("id", i + 1);
                    o.addProperty("reason", reasons.get(i));
                    out.add(o);
                }
                return list(out, 1);
            }
            case "getDownloadApps": {
                JsonArray out = new JsonArray();
                for (JsonObject a : apps) {
                    JsonObject o = a.deepCopy();
                    o.addProperty("url", host + "web/apps/" + Community.str(a, "file"));
                    o.addProperty("icon", host + "static/app_" + a.get("id").getAsInt() + ".png");
                    out.add(o);
                }
                return list(out, 1);
            }
            default:
                return null;
        }
    }

    /** What a test reads: the application's status, or null. */
    public synchronized Integer applicationStatus(int id) {
        JsonObject a = applications.get(id);
        return a == null ? null : a.get("status").getAsInt();
    }

    /** What a test reads: the positions (all), newest first. */
    public synchronized List<JsonObject> positions() {
        return newestFirst();
    }

    // ------------------------------------------------------------------ helpers

    private JsonObject addApplication(int uid, JsonObject p, int status, long createAt) {
        JsonObject a = new JsonObject();
        a.addProperty("id", applications.size() + 1);
        a.addProperty("uid", uid);
        a.addProperty("positionId", p.get("id").getAsInt());
        a.addProperty("rid", p.get("rid").getAsInt());
        a.addProperty("status", status);
        a.addProperty("createAt", createAt);
        applications.put(a.get("id").getAsInt(), a);
        return a;
    }

    private List<JsonObject> newestFirst() {
        List<JsonObject> all = new ArrayList<>(positions.values());
        all.sort((x, y) -> Long.compare(y.get("createAt").getAsLong(), x.get("createAt").getAsLong()));
        return all;
    }

    private List<JsonObject> newestApplications() {
        List<JsonObject> all = new ArrayList<>(applications.values());
        all.sort((x, y) -> y.get("id").getAsInt() - x.get("id").getAsInt());
        return all;
    }

    private JsonObject recommenderOf(int uid) {
        for (JsonObject r : recommenders.values()) {
            if (r.get("uid").getAsInt() == uid) return r;
        }
        return null;
    }

    private JsonObject companyNamed(String name, JsonObject params) {
        for (JsonObject c : companies.values()) {
            if (Community.str(c, "companyFull").equals(name) || Community.str(c, "company").equals(name)) return c;
        }
        JsonObject c = new JsonObject();
        c.addProperty("id", companies.size() + 1);
        c.addProperty("company", name);
        c.addProperty("companyFull", name);
        c.addProperty("city", str(params, "city"));
        c.addProperty("address", str(params, "address"));
        c.addProperty("lat", str(params, "lat"));
        c.addProperty("lng", str(params, "lng"));
        companies.put(c.get("id").getAsInt(), c);
        return c;
    }

    private ServerState.User memberNamed(String nickname) {
        for (ServerState.User u : state.users()) {
            if (u.isReg != 0 && nickname.equals(u.nickname)) return u;
        }
        return null;
    }

    private int members() {
        int n = 0;
        for (ServerState.User u : state.users()) if (u.isReg != 0) n++;
        return n;
    }

    private JsonObject companyInfo(JsonObject c, String host) {
        JsonObject o = new JsonObject();
        o.addProperty("id", c.get("id").getAsInt());
        for (String k : new String[]{"company", "companyFull", "address", "city", "lat", "lng"}) o.addProperty(k, Community.str(c, k));
        o.addProperty("companyImage", "");
        return o;
    }

    /** A row of the job lists (JobData); its rid is the row's own recruitment, which the lists keep rows apart by. */
    private JsonObject jobRow(JsonObject p, String host) {
        JsonObject c = companies.get(p.get("companyId").getAsInt());
        JsonObject o = new JsonObject();
        o.addProperty("id", p.get("id").getAsInt());
        o.addProperty("rid", p.get("id").getAsInt());
        o.addProperty("modelType", "JllJobPosition");
        o.addProperty("companyId", c.get("id").getAsInt());
        o.addProperty("company", Community.str(c, "company"));
        o.addProperty("companyFull", Community.str(c, "companyFull"));
        o.addProperty("companyImage", "");
        o.addProperty("position", Community.str(p, "position"));
        o.addProperty("salary", Community.str(p, "salary"));
        o.addProperty("city", Community.str(c, "city"));
        o.addProperty("tagIndexInfo", Community.str(p, "welfare"));
        return o;
    }

    /** A position of the company page (JobCompanyData, without its recommenders). */
    private JsonObject positionRow(JsonObject p) {
        JsonObject o = new JsonObject();
        o.addProperty("id", p.get("id").getAsInt());
        for (String k : new String[]{"position", "salary", "welfare", "sexControl", "recommendFee"}) o.addProperty(k, Community.str(p, k));
        return o;
    }

    /** A recommender as the job screens read it (JobRecommandMan), for the given position. */
    private JsonObject recommenderOut(JsonObject r, JsonObject p, String host) {
        JsonObject c = companies.get(r.get("companyId").getAsInt());
        ServerState.User u = state.userById(r.get("uid").getAsInt());
        JsonObject o = new JsonObject();
        o.addProperty("id", r.get("id").getAsInt());
        o.addProperty("uid", r.get("uid").getAsInt());
        o.addProperty("realname", Community.str(r, "realname"));
        o.addProperty("realPicFull", pictureUrl(r, "realPic", host, u));
        o.addProperty("recommenderDesc", Community.str(r, "recommenderDesc"));
        o.addProperty("city", Community.str(c, "city"));
        o.addProperty("company", Community.str(c, "company"));
        o.addProperty("companyImage", "");
        if (p != null) {
            o.addProperty("salary", Community.str(p, "salary"));
            o.addProperty("recommendType", Community.str(p, "position"));
            o.addProperty("sexControl", Community.str(p, "sexControl"));
            o.addProperty("sexId", p.has("sex") ? p.get("sex").getAsInt() : 1);
            o.addProperty("recommendFee", Community.str(p, "recommendFee"));
            o.addProperty("recommenderMessage", Community.str(p, "message"));
            o.addProperty("recommendRequirement", Community.str(p, "age") + " " + Community.str(p, "other"));
        }
        JsonObject info = companyInfo(c, host);
        if (p != null) info.addProperty("salary", Community.str(p, "salary"));
        o.add("companyInfo", info);
        return o;
    }

    private String pictureUrl(JsonObject r, String key, String host, ServerState.User u) {
        String name = Community.str(r, key);
        if (!name.isEmpty()) return host + "upload/files/" + name;
        return host + "static/avatar_" + r.get("uid").getAsInt() + ".png";
    }

    /** The recommender's own record (RecommenderStatusEntity). */
    private JsonObject recommenderStatus(JsonObject r, String host) {
        JsonObject o = r.deepCopy();
        JsonObject c = companies.get(r.get("companyId").getAsInt());
        o.add("companyInfo", companyInfo(c, host));
        for (String pic : new String[]{"idcardPic", "workPic", "realPic"}) {
            o.addProperty(pic + "Full", pictureUrl(r, pic, host, null));
        }
        return o;
    }

    /** One application as InterViewEntity. */
    private JsonObject interview(JsonObject a, String host) {
        JsonObject p = positions.get(a.get("positionId").getAsInt());
        JsonObject r = recommenders.get(a.get("rid").getAsInt());
        JsonObject c = companies.get(p.get("companyId").getAsInt());
        ServerState.User seeker = state.userById(a.get("uid").getAsInt());
        JsonObject o = new JsonObject();
        o.addProperty("id", a.get("id").getAsInt());
        o.addProperty("uid", a.get("uid").getAsInt());
        int status = a.get("status").getAsInt();
        o.addProperty("status", status);
        o.addProperty("manageType", status == -1 ? 1 : 0);
        o.addProperty("createAt", a.get("createAt").getAsLong());
        JsonObject position = new JsonObject();
        position.addProperty("id", p.get("id").getAsInt());
        for (String k : new String[]{"position", "salary", "sexControl", "recommendFee"}) position.addProperty(k, Community.str(p, k));
        position.addProperty("address", Community.str(c, "address"));
        position.addProperty("city", Community.str(c, "city"));
        position.addProperty("distance", "");
        position.add("companyInfo", companyInfo(c, host));
        o.add("jobPosition", position);
        JsonObject info = jobData.containsKey(a.get("uid").getAsInt()) ? jobData.get(a.get("uid").getAsInt()).deepCopy() : new JsonObject();
        JsonObject users = new JsonObject();
        users.addProperty("uid", a.get("uid").getAsInt());
        users.addProperty("sex", info.has("sex") ? info.get("sex").getAsInt() : seeker == null ? 0 : seeker.sex);
        users.addProperty("fullAvatar", host + "static/avatar_" + a.get("uid").getAsInt() + ".png");
        users.addProperty("hometown", "");
        info.add("users", users);
        o.add("jobInfo", info);
        o.add("recommenderInfo", recommenderOut(r, p, host));
        return o;
    }

    /** One object in results (resultCount 1). */
    private static JsonObject object(JsonObject o) {
        JsonObject answer = BackendServer.legacyAnswer(0, "ok", null);
        answer.add("results", o);
        answer.addProperty("resultCount", 1);
        answer.addProperty("endMark", 1);
        return answer;
    }

    private static JsonObject list(JsonArray items, int endMark) {
        JsonObject answer = BackendServer.legacyAnswer(0, "ok", null);
        answer.add("results", items);
        answer.addProperty("resultCount", items.size());
        answer.addProperty("endMark", endMark);
        return answer;
    }

    private static JsonObject page(List<JsonObject> all, int page) {
        page = Math.max(1, page);
        JsonArray out = new JsonArray();
        int from = (page - 1) * PAGE;
        for (int i = from; i < Math.min(all.size(), from + PAGE); i++) out.add(all.get(i));
        return list(out, from + PAGE >= all.size() ? 1 : 0);
    }

    private static String str(JsonObject params, String key) {
        JsonElement e = params.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int intOf(JsonObject params, String key) {
        try {
            return Integer.parseInt(str(params, key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
