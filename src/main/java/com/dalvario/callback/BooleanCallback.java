/*
 * Abstract callback for one boolean; onResult only forwards to onCallback.
 */
package com.dalvario.callback;

/**
 * 回传一个布尔值
 */
public abstract class BooleanCallback {

    public abstract void onCallback(boolean value);

    /**
     * 通知结果，即 onCallback
     */
    public void onResult(boolean value) {
        onCallback(value);
    }
}
