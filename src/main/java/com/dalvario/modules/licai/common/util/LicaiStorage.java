/*
 * Keeps one lazily created instance and adds the prefix "lc_" to every key before writing or
 * reading SharedPrefs. So put("prdName", …) and getString("prdName") both use "lc_prdName", and a
 * missing key reads back as an empty string.
 */
package com.dalvario.modules.licai.common.util;

import android.content.Context;

import com.dalvario.dgq.util.SharedPrefs;

/**
 * 理财页面之间交接的值（产品名、产品编号等），存在偏好 "lc_" + 键 里（与 BaseApp.userStore 同一处）
 */
public class LicaiStorage {
    private static LicaiStorage instance;

    public static LicaiStorage getInstance(Context context) {
        if (instance == null) {
            instance = new LicaiStorage();
        }
        return instance;
    }

    public void put(String key, Object value) {
        SharedPrefs.getInstance().put("lc_" + key, value);
    }

    public String getString(String key) {
        return SharedPrefs.getInstance().getString("lc_" + key, "");
    }
}
