/*
 * Forwards analytics calls to EventTracker: setSaTrack sends a named event with its properties,
 * and setSaClickTitle attaches a click title to a view.
 */
package com.dalvario.common.utils;

import android.view.View;

import com.dalvario.util.EventTracker;

import org.json.JSONObject;

/**
 * 神策统计
 */
public class SaUtil {

    public static void setSaTrack(String event, JSONObject properties) {
        EventTracker.track(event, properties);
    }

    /**
     * 给控件设置点击统计的名称
     */
    public static void setSaClickTitle(String title, View view) {
        EventTracker.trackClick(title, view);
    }
}
