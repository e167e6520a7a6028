/*
 * Static helpers behind a private constructor. Every dp conversion ends in DisplayUtil.dpToPx with
 * the application context; dp2px goes through dip2px and dpToPx. The package and network checks
 * forward to DeviceInfo or the PackageManager.
 */
package com.dalvario.dgq.base;

import com.dalvario.base.BaseApp;
import com.dalvario.util.DisplayUtil;

/**
 * dp 与像素的换算（按应用的屏幕密度）
 */
public class DensityUtil {

    private DensityUtil() {
    }

    public static int dipToPx(int dp) {
        return DisplayUtil.dpToPx(BaseApp.getAppContext(), dp);
    }

    /** dp 换成像素（小数 dp） */
    public static int dpToPx(float dp) {
        return DisplayUtil.dpToPx(BaseApp.getAppContext(), dp);
    }

    /** 同 dpToPx */
    public static int dip2px(float dp) {
        return dpToPx(dp);
    }

    /** 网页里的下载交给哪个应用（包名）：没有指定的应用，为空串 */
    public static String getTarget() {
        return "";
    }

    /** 这个应用装了没有 */
    public static boolean isAvailable(String packageName) {
        // Null or empty names return false before PackageManager is asked.
        return packageName != null && packageName.length() > 0 && DeviceInfo.isAppInstalled(packageName);
    }

    /** 打开这个应用 */
    public static void open(String packageName, android.content.Context context) {
        android.content.Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        // getLaunchIntentForPackage gives null when the package is missing or has no launcher
        // entry, and then nothing is started.
        if (intent != null) {
            context.startActivity(intent);
        }
    }

    /** 同 dip2px */
    public static int dp2px(float dp) {
        return dip2px(dp);
    }

    /** 网络是否可用（同 DeviceInfo.isNetworkAvailable） */
    public static boolean isNetworkAvailable() {
        return DeviceInfo.isNetworkAvailable();
    }
}
