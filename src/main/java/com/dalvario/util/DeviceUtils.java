package com.dalvario.util;

import android.os.Build;

/**
 * Facts about the phone: system version, maker (for the vendor push channels) and whether the
 * status bar can show dark icons.
 */
public class DeviceUtils {

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static boolean isXiaomi() {
        return isMaker("xiaomi");
    }

    public static boolean isMeizu() {
        return isMaker("meizu");
    }

    public static boolean isHuawei() {
        return isMaker("huawei") || isMaker("honor");
    }

    public static boolean isOppo() {
        return isMaker("oppo");
    }

    public static boolean supportStatusBarDarkFont() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    private static boolean isMaker(String name) {
        String maker = Build.MANUFACTURER;
        String brand = Build.BRAND;
        return (maker != null && maker.toLowerCase().contains(name))
                || (brand != null && brand.toLowerCase().contains(name));
    }
}
