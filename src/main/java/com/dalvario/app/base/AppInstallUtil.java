/*
 * Helpers for the install environment: network connectivity from ConnectivityManager, a directory
 * and timestamped names for images, and checking for or launching another installed app by package
 * name.
 */
package com.dalvario.app.base;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dalvario.base.BaseApp;

import java.io.File;
import android.content.Intent;
import com.dalvario.dgq.base.DeviceInfo;

/**
 * 安装环境工具：网络是否可用，拍照与图片的保存目录（应用的外部文件目录下）
 */
public class AppInstallUtil {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no connectivity service, the device is treated as offline.
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    /** 图片目录 */
    public static String getImageDir() {
        Context context = BaseApp.getAppContext();
        File dir = context.getExternalFilesDir("images");
        // getExternalFilesDir returns null when external storage is unavailable, so images fall
        // back to the app's internal files directory.
        if (dir == null) {
            dir = new File(context.getFilesDir(), "images");
        }
        // mkdirs runs on every call; its result is ignored, and an existing directory is left as
        // it is.
        dir.mkdirs();
        return dir.getPath();
    }

    /** 拍照保存的文件路径 */
    public static String getPhotoPath() {
        // Names take the current millisecond, as photo_<millis>.jpg, so two calls in the same
        // millisecond give the same path.
        return getImageDir() + File.separator + "photo_" + System.currentTimeMillis() + ".jpg";
    }

    /** 其他应用（论坛客户端）是否已安装 */
    public static boolean isAppInstalled(String packageName) {
        return DeviceInfo.isAppInstalled(packageName);
    }

    /** 打开其他应用 */
    public static void launchApp(String packageName, Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        // A package with no launcher entry gives null and nothing opens; NEW_TASK lets a context
        // that is not an activity start it.
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
