/*
 * Static shortcuts that pass straight to EventTracker with the same arguments, so behaviour and
 * error handling are EventTracker's.
 */
package com.dalvario.util;

import android.view.View;

/**
 * 统计的简写入口，交给 EventTracker
 */
public class TrackUtil {

    private TrackUtil() {
    }

    /**
     * 给控件设置点击统计的名称
     */
    public static void trackClick(String name, View... views) {
        EventTracker.trackClick(name, views);
    }

    /**
     * 一个事件和它的属性
     */
    public static void track(String event, org.json.JSONObject properties) {
        EventTracker.track(event, properties);
    }

    /**
     * 一个事件出错
     */
    public static void trackError(String error, String event) {
        // The event reported is the given name with Error appended.
        EventTracker.trackError(error, event);
    }
}
