package com.dalvario.util;

import com.dalvario.base.BaseApp;
import com.dalvario.dgq.httpclient.OkDownloader;
import com.dalvario.dgq.util.LogFileWriter;

/**
 * Downloads an app package (an update, or a file a page offers) and opens the installer when it
 * is complete. One download at a time.
 */
public class UpdateDownloader {
    private static UpdateDownloader instance;
    private boolean downloading = false;

    private UpdateDownloader() {
    }

    public static synchronized UpdateDownloader getInstance() {
        if (instance == null) {
            instance = new UpdateDownloader();
        }
        return instance;
    }

    /**
     * Same as download; the name web pages' download links use.
     */
    public void downloadUpdate(String url) {
        download(url);
    }

    public void download(String url) {
        if (StringUtil.isEmpty(url) || downloading) {
            return;
        }
        downloading = true;
        BaseApp.showToast("开始下载");
        OkDownloader.getInstance().downloadToStorage(url, false, new OkDownloader.DownloadListener2() {
            @Override
            public void onDownloadSuccess(String path) {
                downloading = false;
                if (!StringUtil.isEmpty(path) && path.endsWith(".apk")) {
                    LogFileWriter.installApk(BaseApp.getAppContext(), path);
                } else {
                    BaseApp.showToast("已下载到" + path);
                }
            }

            @Override
            public void onDownloading(int progress) {
            }

            @Override
            public void onDownloadFailed() {
                downloading = false;
                BaseApp.showToast("下载失败");
            }
        });
    }
}
