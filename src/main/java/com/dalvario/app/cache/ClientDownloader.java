package com.dalvario.app.cache;

import android.content.Context;

/**
 * The login screen's data-cache downloader; the screen only creates it.
 */
public class ClientDownloader {
    public ClientDownloader(Context context) {
    }
}
