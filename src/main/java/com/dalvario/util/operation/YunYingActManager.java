package com.dalvario.util.operation;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

/**
 * 运营活动: keeps the parameters of the last opened operations activity (同城活动 deep link) for the
 * activity screen.
 */
public class YunYingActManager {

    private static YunYingActManager instance;
    private SharedPreferences prefs;

    private YunYingActManager(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("yunying_act", Context.MODE_PRIVATE);
    }

    public static YunYingActManager getInstance(Context context) {
        if (instance == null) {
            instance = new YunYingActManager(context);
        }
        return instance;
    }

    public void saveParams(JSONObject params) {
        prefs.edit().putString("params", params == null ? "" : params.toString()).commit();
    }
}
