/*
 * Gives callers a position taken from the fixes the system already has, without asking for a new
 * one. getInstance keeps one process-wide instance. requestLocation compares the enabled providers
 * and answers through LocationCallback before it returns, so callers receive the result
 * synchronously.
 */
package com.dalvario.dgq.location.baidu;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.dalvario.model.BaiduLocation;

import java.util.List;

/**
 * Finds where the phone is without the Baidu location SDK: the answer is the
 * newest last-known position from the system location service; with none (or no permission)
 * onError is called.
 */
public class LocationHelper {

    public static final int ERROR_NO_LOCATION = -1;

    private static LocationHelper instance;
    private Context context;

    private LocationHelper(Context context) {
        // Keeping the application context lets the singleton outlive the activity that first asked
        // for it.
        this.context = context.getApplicationContext();
    }

    public static LocationHelper getInstance(Context context) {
        // Not synchronized, and only the first caller's context is kept; contexts passed on later
        // calls are ignored.
        if (instance == null) {
            instance = new LocationHelper(context);
        }
        return instance;
    }

    public void requestLocation(LocationCallback callback) {
        Location best = null;
        try {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (lm != null) {
                // Passing true limits the list to enabled providers, so disabled ones are never
                // queried.
                List<String> providers = lm.getProviders(true);
                for (String provider : providers) {
                    Location location = lm.getLastKnownLocation(provider);
                    // The newest timestamp wins regardless of accuracy; for example, a network fix
                    // five minutes newer replaces an older GPS fix.
                    if (location != null && (best == null || location.getTime() > best.getTime())) {
                        best = location;
                    }
                }
            }
        } catch (Exception e) {
            // Without location permission, getLastKnownLocation throws and lands here; any fix
            // found before the throw is still reported.
            e.printStackTrace();
        }
        // The lookup runs even with a null callback; its result is then dropped.
        if (callback == null) {
            return;
        }
        if (best == null) {
            callback.onError(ERROR_NO_LOCATION);
        } else {
            BaiduLocation location = new BaiduLocation();
            location.lat = best.getLatitude();
            location.lng = best.getLongitude();
            // The bearing in degrees becomes the direction; city and address are not filled here.
            location.direction = best.getBearing();
            callback.onLocation(location);
        }
    }

    public interface LocationCallback {
        void onLocation(BaiduLocation location);

        void onError(int errCode);
    }
}
