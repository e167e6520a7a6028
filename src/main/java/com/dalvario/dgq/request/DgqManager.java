package com.dalvario.dgq.request;

import android.content.Context;

/**
 * The 打工圈 manager the login screen holds; the screen only fetches it.
 */
public class DgqManager {
    private static DgqManager instance;

    public static synchronized DgqManager getInstance(Context context) {
        if (instance == null) {
            instance = new DgqManager();
        }
        return instance;
    }
}
