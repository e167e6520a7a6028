// Stand-in for the OPPO ColorOS push SDK (com.coloros.mcssdk): push is not available in this build; there is no
// registration id (null).
package com.coloros.mcssdk;

public class PushManager {
    private static final PushManager instance = new PushManager();

    private PushManager() {
    }

    public static PushManager getInstance() {
        return instance;
    }

    public String getRegisterID() {
        return null;
    }
}
