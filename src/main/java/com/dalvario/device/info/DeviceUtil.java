package com.dalvario.device.info;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.telephony.TelephonyManager;

import com.dalvario.common.base.application.CommonApplication;

public class DeviceUtil {

    private static String imei = "";
    private static String phone = "";

    private static String versionName = "";
    private static String version = "";

    private static String imeiCache = "";

    /**
     * Captured when this class initializes, so CommonApplication must already hold the Application
     * before any method here is first used.
     */
    private static Application application = CommonApplication.getInstance().getApplication();

    public static String getImei() {
        TelephonyManager tm = (TelephonyManager) application
                .getSystemService(Context.TELEPHONY_SERVICE);
        imei = tm.getDeviceId();// 获取用户手机串号
        // getDeviceId can return null; a fixed fallback value is returned instead.
        if (imei == null) {
            imei = ("863151029664635");
        }
        return imei;
    }

    /**
     * 小屏手机（屏幕宽度不超过 480 像素）
     */
    public static boolean isSmallScreen() {
        return application.getResources().getDisplayMetrics().widthPixels <= 480;
    }

    public static String getVersionName() {
        PackageManager pm = application.getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(application.getPackageName(),
                    0);
            versionName = packageInfo.versionName;
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }
}
