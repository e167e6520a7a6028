// Stand-in for the device-id (anti-fraud token) SDK the code calls as com.alipay.deviceid, under the short names the
// code calls: a(Context) gives the client, a(name, appKey, callback) asks for a device token. The service is not
// available in this build: the callback is called at once with no token and code -1.
package com.alipay.deviceid;

import android.content.Context;

public class a {
    private static final a instance = new a();

    private a() {
    }

    public static a a(Context context) {
        return instance;
    }

    public void a(String name, String appKey, a_2 callback) {
        if (callback != null) {
            callback.a(null, -1);
        }
    }

    /** Receives the device token and a result code; 0 means success. */
    public interface a_2 {
        void a(String token, int code);
    }
}
