/*
 * Single eagerly created instance that returns the system WifiManager, always looked up through
 * the application context.
 */
package com.dalvario.app.test;

import android.content.Context;
import android.net.wifi.WifiManager;

/**
 * 取系统的 WifiManager（应用的 Context 下取，不随页面泄漏）
 */
class WifiHelper {
    private static final WifiHelper instance = new WifiHelper();

    static WifiHelper getInstance() {
        return instance;
    }

    WifiManager getWifiManager(Context context) {
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }
}
