/*
 * Persists the loan tab JSON in SharedPrefs under one key and parses it back on each read.
 */
package com.dalvario.modules.finance.dagongloan.cache;

import com.dalvario.dgq.httpclient.JsonParser;
import com.dalvario.dgq.util.SharedPrefs;
import com.dalvario.modules.finance.dagongloan.loanmain.model.LoanTab;

/**
 * 借款页面底部中间"借钱"页签的配置（dgdLogin 返回的 extraInfo.loanTab：title、url）
 */
public class LoanTabCache {
    /**
     * Package-private rather than private, so other classes in this package can reach the key.
     */
    static final String KEY = "dgd_loan_tab";

    private LoanTabCache() {
    }

    /**
     * json 为 null 表示服务器没给这个页签，清掉缓存
     */
    public static void save(String json) {
        // Removing the key instead of writing null makes the next read fall back to getString's
        // null default.
        if (json == null) {
            SharedPrefs.getInstance().remove(KEY);
        } else {
            SharedPrefs.getInstance().putString(KEY, json);
        }
    }

    /**
     * @return 页签配置；没有时为 null
     */
    public static LoanTab getLoanTab() {
        // Reads with a null default, so a cleared key hands null to the parser.
        return JsonParser.fromJson(SharedPrefs.getInstance().getString(KEY, null), LoanTab.class);
    }
}
