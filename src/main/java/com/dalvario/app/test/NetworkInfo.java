/*
 * Classifies the active connection as a small number by reading ConnectivityManager and, for
 * mobile data, the radio subtype.
 */
package com.dalvario.app.test;

import android.content.Context;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;

/**
 * Kind of the active network: 0 none, 1 WIFI, 2 2G, 3 3G, 4 4G.
 */
public class NetworkInfo {

    public static int getNetworkType(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // android.net.NetworkInfo is written out in full because this class has the same
            // simple name.
            android.net.NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return 0;
            }
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return 1;
            }
            if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                // GPRS, EDGE, CDMA, 1xRTT and iDEN count as 2G, and LTE as 4G. Every other
                // subtype, unknown included, is treated as 3G.
                switch (info.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        return 2;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        return 4;
                    default:
                        return 3;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Connected types other than Wi-Fi and mobile, and any exception, also end here as 0.
        return 0;
    }
}
