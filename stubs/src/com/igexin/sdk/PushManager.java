// Stand-in for the Getui push SDK (com.igexin): push is not available in this build. Initialising and registering
// services return cleanly and do nothing; there is no client id (null) and push is reported off.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {
    private static final PushManager instance = new PushManager();

    private PushManager() {
    }

    public static PushManager getInstance() {
        return instance;
    }

    public void initialize(Context context) {
    }

    public void initialize(Context context, Class<?> userServiceClass) {
    }

    public void registerPushIntentService(Context context, Class<?> intentServiceClass) {
    }

    /** No push client id: the stand-in never registers with a push server. */
    public String getClientid(Context context) {
        return null;
    }

    public String getVersion(Context context) {
        return "stand-in";
    }

    public boolean isPushTurnedOn(Context context) {
        return false;
    }
}
