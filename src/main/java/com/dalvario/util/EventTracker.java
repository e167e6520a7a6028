/*
 * Sends analytics to the Sensors Data SDK's shared instance. It covers named events with JSON
 * properties, view-based events carrying the view's resource id name, click labels attached to
 * views, and page views. Each SDK call is wrapped in a catch that prints the exception.
 */
package com.dalvario.util;

import android.content.res.Resources;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 神策统计：事件、点击与页面浏览
 */
public class EventTracker {

    private static SensorsDataAPI sa() {
        return SensorsDataAPI.sharedInstance();
    }

    /**
     * 记录事件
     */
    public static void track(String event, JSONObject properties) {
        try {
            sa().track(event, properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 记录事件；带上触发事件的控件的 id 名
     */
    public static void track(String event, View... views) {
        // Only the first view's id name is sent; with no views, or a null first view, the event
        // goes out with empty properties.
        track(event, viewProperties(views));
    }

    public static void trackEvent(String event, JSONObject properties) {
        track(event, properties);
    }

    public static void trackEvent(String event, View... views) {
        track(event, views);
    }

    public static void onEvent(String event, JSONObject properties) {
        track(event, properties);
    }

    /**
     * 给控件设置点击统计的名称：之后点击这些控件时，自动采集的点击事件带上该名称
     */
    public static void trackClick(String name, View... views) {
        if (views == null) {
            return;
        }
        // Null entries are skipped, and a failure on one view does not stop the rest; the label
        // goes out as $element_content on that view's auto-tracked clicks.
        for (View view : views) {
            if (view == null) {
                continue;
            }
            try {
                JSONObject properties = new JSONObject();
                properties.put("$element_content", name);
                sa().setViewProperties(view, properties);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 页面浏览
     */
    public static void trackPage(String title, Object page) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("$title", title);
            if (page != null) {
                // $screen_name is the page object's full class name, and it is left out when page
                // is null.
                properties.put("$screen_name", page.getClass().getName());
            }
            sa().trackViewScreen(title, properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 事件发生错误
     */
    public static void trackError(String error, String event) {
        try {
            JSONObject properties = new JSONObject();
            properties.put("error", error);
            // The event name gets an Error suffix, so login becomes loginError, with the message
            // under error.
            track(event + "Error", properties);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void trackEventError(String error, String event) {
        trackError(error, event);
    }

    private static JSONObject viewProperties(View... views) {
        JSONObject properties = new JSONObject();
        if (views == null || views.length == 0 || views[0] == null) {
            return properties;
        }
        View view = views[0];
        try {
            // Views with NO_ID add nothing, which leaves the properties empty.
            if (view.getId() != View.NO_ID) {
                properties.put("$element_id", view.getResources().getResourceEntryName(view.getId()));
            }
        } catch (Resources.NotFoundException e) {
            // 动态生成的 id 没有名称
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return properties;
    }
}
