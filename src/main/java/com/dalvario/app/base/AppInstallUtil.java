package com.dalvario.app.base;

import android.content.Context;
import android.content.Intent;

import com.dalvario.dgq.base.DeviceInfo;

/**
 * 其他应用（论坛客户端）是否已安装，以及打开它
 */
public class AppInstallUtil {

    public static boolean isAppInstalled(String packageName) {
        return DeviceInfo.isAppInstalled(packageName);
    }

    public static void launchApp(String packageName, Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
