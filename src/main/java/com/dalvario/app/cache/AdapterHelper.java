package com.dalvario.app.cache;

import android.content.Context;

import com.dalvario.dgq.util.SharedPrefs;

/**
 * The signed-in 记加班 user as stored by the login (jjbuserid).
 */
public class AdapterHelper {
    public AdapterHelper(Context context) {
    }

    public String getUserId() {
        return SharedPrefs.getInstance().getString("jjbuserid", "");
    }
}
