/*
 * Subclasses put their click handling in onSafeClick; onClick is final, so the one-second check
 * cannot be skipped.
 */
package com.dalvario.app.base;

import android.os.SystemClock;
import android.view.View;

/**
 * 防连点的点击监听：距上次有效点击不足 1 秒的点击被忽略
 */
public abstract class SafeClickListener implements View.OnClickListener {
    private static final long MIN_INTERVAL = 1000;
    private long lastClickTime;

    @Override
    public final void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        // Uses elapsedRealtime, so wall-clock changes have no effect; a tap 500 ms after an
        // accepted one is dropped, and dropped taps don't reset the timer.
        if (now - lastClickTime < MIN_INTERVAL) {
            return;
        }
        lastClickTime = now;
        onSafeClick(v);
    }

    protected abstract void onSafeClick(View v);
}
