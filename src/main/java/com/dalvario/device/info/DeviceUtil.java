/*
 * Reads device and package details from the application captured when the class loads: the
 * telephony device ID with a fixed fallback, screen width, version name, and two sign-in flags
 * kept in SharedPrefs.
 */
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
     * Evaluated once when the class is first loaded, so CommonApplication must already hold the
     * application by then.
     */
    private static Application application = CommonApplication.getInstance().getApplication();

    public static String getImei() {
        TelephonyManager tm = (TelephonyManager) application
                .getSystemService(Context.TELEPHONY_SERVICE);
        // getDeviceId can return null, for example on devices without telephony; that case returns
        // the hard-coded constant below.
        imei = tm.getDeviceId();// 获取用户手机串号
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
            // On NameNotFoundException the static field keeps its previous value, which is ""
            // before any successful read.
            versionName = packageInfo.versionName;
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    // The older 记加班 home offers the daily sign-in (签到) to a member who has not seen it today
    /** 今天已看过签到（签到页读到签到信息时记下日期） */
    public static boolean isRegistrationDone() {
        // Locale.US keeps the digits ASCII and the date uses the device's default time zone; an
        // absent key gives "", which never matches, so the result is false.
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(new java.util.Date());
        return today.equals(com.dalvario.dgq.util.SharedPrefs.getInstance().getString("registration_date", ""));
    }

    /** 不要签到提醒（设置里关了签到提醒 isSignNoty） */
    public static boolean isRegistrationSkipped() {
        // An absent key defaults to true, meaning reminders are on, so this returns false.
        return !com.dalvario.dgq.util.SharedPrefs.getInstance().getBoolean("isSignNoty", true);
    }
}
