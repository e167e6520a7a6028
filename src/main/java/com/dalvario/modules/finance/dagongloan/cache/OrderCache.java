/*
 * Persists only the results part of a getOrder response in SharedPrefs and parses it into an
 * OrderNumber on each read. save both writes and clears, depending on whether the response holds a
 * usable results value.
 */
package com.dalvario.modules.finance.dagongloan.cache;

import android.content.Context;

import com.dalvario.dgq.httpclient.JsonParser;
import com.dalvario.dgq.util.SharedPrefs;
import com.dalvario.modules.dagongloan.model.OrderNumber;

/**
 * 当前借款订单：getOrder 返回的订单（results）存在 SharedPrefs 里，各借款页面从这里读
 */
public class OrderCache {
    private static final String KEY = "dgd_order";

    private OrderCache() {
    }

    /**
     * 存下一次 getOrder 的返回串（取其中的 results）；json 为 null 表示没有订单，清掉缓存
     */
    public static void save(Context context, String json) {
        // Extracts results first so only the order object is stored, not the response wrapper.
        String results = json == null ? null : JsonParser.getString(json, "results");
        // Empty text or the literal text null also clears the key, so a response without an order
        // never leaves an earlier order behind.
        if (results == null || results.length() == 0 || "null".equals(results)) {
            SharedPrefs.getInstance().remove(KEY);
        } else {
            SharedPrefs.getInstance().putString(KEY, results);
        }
    }

    /**
     * @return 缓存的订单；没有时为 null
     */
    public static OrderNumber getOrderNumber() {
        return JsonParser.fromJson(SharedPrefs.getInstance().getString(KEY, null), OrderNumber.class);
    }

    /**
     * Alias of getOrderNumber, returning null the same way when nothing is stored.
     */
    public static OrderNumber get() {
        return getOrderNumber();
    }
}
