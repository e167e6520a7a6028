/*
 * A single process-wide instance holds the activity last passed to setCurrentActivity.
 */
package com.hx;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * 记录当前在前台的 Activity（由 BaseApp 的生命周期回调设置）
 */
public class TopActivityManager {

    private static final TopActivityManager instance = new TopActivityManager();
    /**
     * Held weakly so a closed activity can be collected; getCurrentActivity then returns null, as
     * it also does before any set.
     */
    private WeakReference<Activity> currentActivity;

    private TopActivityManager() {
    }

    public static TopActivityManager getInstance() {
        return instance;
    }

    public Activity getCurrentActivity() {
        return currentActivity == null ? null : currentActivity.get();
    }

    public void setCurrentActivity(Activity activity) {
        currentActivity = new WeakReference<Activity>(activity);
    }
}
