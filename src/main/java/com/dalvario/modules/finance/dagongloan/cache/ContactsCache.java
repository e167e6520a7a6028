/*
 * Stores two JSON strings in SharedPrefs under separate keys, the ticket list and the contacts
 * config, and parses them again on every read. Nothing is held in memory, so each getter reflects
 * the latest save.
 */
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
    private static final String CONFIG_KEY = "dgd_contacts_config";

    private ContactsCache() {
    }

    /**
     * Stores the text as given without checking it; parsing waits until getTickets.
     */
    public static void saveTickets(String json) {
        SharedPrefs.getInstance().putString(KEY, json);
    }

    /**
     * @return 缓存的借款券；没有时为 null
     */
    public static List<Tickets> getTickets() {
        // Parses the stored text on every call; changes to the returned list are never written
        // back.
        return JsonParser.parseList(SharedPrefs.getInstance().getString(KEY, null), Tickets.class);
    }

    /**
     * 存下借款登录返回的联系人配置（extraInfo.config）；null 清掉
     */
    public static void saveConfig(String json) {
        SharedPrefs.getInstance().putString(CONFIG_KEY, json);
    }

    /**
     * @return 联系人配置（联系人列表下方的说明）；没有时为空配置
     */
    public static ContactsConfig getConfig() {
        // Falls back to an empty ContactsConfig so callers never get null; its contactsDesc is
        // then null.
        ContactsConfig config = JsonParser.fromJson(SharedPrefs.getInstance().getString(CONFIG_KEY, null), ContactsConfig.class);
        return config != null ? config : new ContactsConfig();
    }
}
