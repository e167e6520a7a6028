// Stand-in for the China Mobile (CMCC) one-tap login SDK (com.cmic.sso.sdk), under the short names the code calls:
// a(Context) gives the helper, a(appId, appKey, listener) asks for the phone pre-login. One-tap login is not available
// in this build: the listener is called at once with resultCode "unavailable" and a description.
package com.cmic.sso.sdk.c;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class a {
    private static final a instance = new a();

    private a() {
    }

    public static a a(Context context) {
        return instance;
    }

    public void a(String appId, String appKey, b listener) {
        if (listener == null) {
            return;
        }
        JSONObject result = new JSONObject();
        try {
            result.put("resultCode", "unavailable");
            result.put("desc", "one-tap login is not available in this build");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        listener.a(result);
    }
}
