package com.dalvario.app.cache;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

/**
 * The client downloader: the login screen only creates it; the forum page (BBSWebview) downloads the forum client
 * with it.
 */
public class ClientDownloader {
    private final Context context;

    public ClientDownloader(Context context) {
        this.context = context;
    }

    /**
     * 用系统下载管理器下载客户端安装包到下载目录，并提示 message
     */
    public void startDownload(String url, String message) {
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, Uri.parse(url).getLastPathSegment());
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        if (manager != null) {
            manager.enqueue(request);
        }
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
