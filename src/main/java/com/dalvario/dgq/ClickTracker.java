/*
 * Static-only helper that logs an event id and operation type at info level; the private
 * constructor prevents instantiation.
 */
package com.dalvario.dgq;

import android.util.Log;

import com.dalvario.dgq.entity.enums.OpType;

/**
 * 按钮点击统计：事件编号与操作类型记入操作日志
 */
final class ClickTracker {
    private ClickTracker() {
    }

    static void trackEvent(String eventId, OpType type) {
        Log.i("ClickTracker", eventId + " " + type);
    }
}
