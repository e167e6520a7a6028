package com.dalvario.app.net;

import android.content.Context;

/**
 * Holder of the promotion figures that the promote screens show; made with the screen's context.
 */
public class ConfigService {
    private final Context context;

    public ConfigService(Context context) {
        this.context = context;
    }
}
