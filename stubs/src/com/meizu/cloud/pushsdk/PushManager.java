// Stand-in for the Meizu Flyme push SDK (com.meizu.cloud.pushsdk): push is not available in this build. register
// returns cleanly and does nothing; there is no push id (null).
package com.meizu.cloud.pushsdk;

import android.content.Context;

public class PushManager {
    public static void register(Context context, String appId, String appKey) {
    }

    public static String getPushId(Context context) {
        return null;
    }
}
