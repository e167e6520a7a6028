package com.dalvario.dgq.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * 文件删除；交给别的应用的文件地址
 */
public class FileUtils {

    /**
     * 删除文件或目录中的全部文件
     *
     * @param notifyGallery 是否通知媒体库这些文件已删除（删除的是相册可见的图片时）
     */
    public static void deleteFiles(File file, Context context, boolean notifyGallery) {
        if (file == null || !file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFiles(child, context, notifyGallery);
                }
            }
            file.delete();
            return;
        }
        if (file.delete() && notifyGallery && context != null) {
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        }
    }

    /**
     * 交给别的应用（相机、安装器）的文件地址：Android 7.0 起是应用的 FileProvider 给出的 content uri
     */
    public static Uri uriForIntent(Context context, File file) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file) : Uri.fromFile(file);
    }
}
