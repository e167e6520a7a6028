package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubs.server.BackendServer.Answer;
import stubs.server.BackendServer.Request;

/**
 * 理财 (licai) of the stand-in: a user's 理财 account and its transaction records (buys and cash-outs), newest first, in pages
 * of 10. The account is opened and money moves only through the 理财 purchase and cash-out screens' channel, which this build
 * does not have: {@link #openAccount} and {@link #record} are a test's own calls.
 */
public final class Licai {
    static final int PAGE_SIZE = 10;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    private static Licai current;

    private final ServerState state;
    /** 理财 account id per user id. */
    private final Map<Integer, String> accounts = new HashMap<>();
    /** Records per account id: type 1 buy, 2 cash-out. */
    private final Map<String, List<JsonObject>> records = new HashMap<>();

    Licai(ServerState state) {
        this.state = state;
        current = this;
    }

    /** Opens the user's 理财 account (a test's own call); returns its id. */
    public static String openAccount(ServerState.User user) {
        synchronized (current.state) {
            return current.accounts.computeIfAbsent(user.intId(), k -> "LC" + (10000 + k));
        }
    }

    /** Records a buy (type 1) or cash-out (type 2) on the user's account (a test's own call). */
    public static void record(ServerState.User user, int type, String productName, String amount) {
        String account = openAccount(user);
        synchronized (current.state) {
            List<JsonObject> list = current.records.computeIfAbsent(account, k -> new ArrayList<>());
            JsonObject r = new JsonObject();
            r.addProperty("orderNumber", account + "-" + (list.size() + 1));
            r.addProperty("type", type);
            r.addProperty("productName", productName);
            r.addProperty("amount", amount);
            r.addProperty("tradeTime", LocalDateTime.now().format(TIME));
            r.addProperty("status", type == 1 ? "买入成功" : "已到账");
            list.add(0, r);
        }
    }

    /** The answer of one 理财 endpoint, or null when this is not one of ours. */
    Answer answer(Request req, String key, ServerState.User user) {
        if (!"dgd/lcTransactions".equals(key)) return null;
        if (user == null) return BackendServer.notLoggedIn();
        synchronized (state) {
            String account = accounts.get(user.intId());
            if (account == null || !account.equals(req.param("lcUserId"))) return Answer.error(1, "请先登录理财账户");
            int type = req.intParam("type", 1);
            int page = Math.max(1, req.intParam("page", 1));
            JsonArray out = new JsonArray();
            int skip = (page - 1) * PAGE_SIZE;
            for (JsonObject r : records.getOrDefault(account, new ArrayList<>())) {
                if (r.get("type").getAsInt() != type) continue;
                if (skip-- > 0) continue;
                if (out.size() == PAGE_SIZE) break;
                out.add(r.deepCopy());
            }
            return Answer.ok(out);
        }
    }
}
