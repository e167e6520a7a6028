// Stand-in for the Bugly crash-report SDK: a crash service that can't be had here. It keeps the settings the app gives it
// (channel, user id, scene tag) and reports nothing anywhere.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {

    private static String appChannel;
    private static String userId;
    private static int sceneTag;

    public static void initCrashReport(Context context, String appId, boolean isDebug) {
    }

    public static void setAppChannel(Context context, String channel) {
        appChannel = channel;
    }

    public static void setUserId(String id) {
        userId = id;
    }

    public static void setUserSceneTag(Context context, int tag) {
        sceneTag = tag;
    }
}
