// Stand-in for Tencent Bugly's upgrade/hot-fix entry point (com.tencent.bugly.Bugly from crashreport_upgrade, which
// does not load here). It starts no upgrade checks and sends nothing: init only records the settings and setUserId keeps
// the id.
package com.tencent.bugly;

import android.content.Context;

public class Bugly {
    private static String appId;
    private static boolean debug;
    private static boolean developmentDevice;
    private static String userId;

    public static void init(Context context, String appId, boolean isDebug) {
        Bugly.appId = appId;
        Bugly.debug = isDebug;
    }

    public static void setIsDevelopmentDevice(Context context, boolean isDevelopmentDevice) {
        developmentDevice = isDevelopmentDevice;
    }

    public static void setUserId(Context context, String userId) {
        Bugly.userId = userId;
    }
}
