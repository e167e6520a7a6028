package com.dalvario.app.request;

import android.content.Context;

import com.dalvario.util.AppConfigManager;

/**
 * After a login: the account's backed-up records are pulled and replace the local ones.
 */
public class SyncService {
    private final Context context;

    public SyncService(Context context) {
        this.context = context;
    }

    public void sync() {
        AppConfigManager.getInstance(context).pullData("", "", null);
    }
}
