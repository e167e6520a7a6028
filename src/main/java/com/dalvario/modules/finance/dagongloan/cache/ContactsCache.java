package com.dalvario.modules.finance.dagongloan.cache;

import com.dalvario.dgq.httpclient.JsonParser;
import com.dalvario.dgq.util.SharedPrefs;
import com.dalvario.modules.dagongloan.model.Tickets;

import java.util.List;

/**
 * 借款用户的借款券列表（dgdLogin 返回的 extraInfo.tickets）
 */
public class ContactsCache {
    private static final String KEY = "dgd_tickets";

    private ContactsCache() {
    }

    public static void saveTickets(String json) {
        SharedPrefs.getInstance().putString(KEY, json);
    }

    /**
     * @return 缓存的借款券；没有时为 null
     */
    public static List<Tickets> getTickets() {
        return JsonParser.parseList(SharedPrefs.getInstance().getString(KEY, null), Tickets.class);
    }
}
