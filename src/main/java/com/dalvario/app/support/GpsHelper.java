/*
 * Describes the device's newest last-known fix as longitude and latitude text, or returns a
 * could-not-locate text when there is none.
 */
package com.dalvario.app.support;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * 定位信息：手机最近一次的定位（网络或 GPS），没有时说明未能定位
 */
public class GpsHelper {

    public String getLocationText(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location last = null;
        try {
            if (lm != null) {
                // Only enabled providers are asked, and the fix with the latest time wins.
                for (String provider : lm.getProviders(true)) {
                    Location l = lm.getLastKnownLocation(provider);
                    if (l != null && (last == null || l.getTime() > last.getTime())) {
                        last = l;
                    }
                }
            }
        } catch (SecurityException e) {
            // A missing location permission ends in the could-not-locate text instead of a crash.
            last = null;
        }
        return last == null ? "未能定位" : "经度 " + last.getLongitude() + "，纬度 " + last.getLatitude();
    }
}
