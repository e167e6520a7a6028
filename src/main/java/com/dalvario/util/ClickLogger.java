package com.dalvario.util;

import android.view.View;

import com.dalvario.common.utils.LogUtils;

/**
 * 记下一次点击（事件名与被点的控件）
 */
public class ClickLogger {

    public static void log(String event, View view) {
        LogUtils.d("click " + event + " " + (view == null ? "" : view.getClass().getSimpleName() + "#" + view.getId()));
    }

    /**
     * 同 log
     */
    public static void logClick(String event, View view) {
        log(event, view);
    }

    /**
     * A click on one of two views that do the same (the older calendar's month arrows and their rows)
     */
    public static void logClick(String event, View view, View other) {
        log(event, view);
    }
}
