package com.dalvario.model;

import java.io.Serializable;

/**
 * Offline H5 package info from initConfig results.offline_pkg. Passed to DownloadService as the
 * "offlinePkg" extra, and posted on EventBus when the package files were restored.
 */
public class OfflinePkg implements Serializable {
    public boolean need_update;
    public String download_url;
    public boolean is_full_pkg;
}
