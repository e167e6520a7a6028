package com.dalvario.dgq.log;

import android.content.Context;
import android.util.Log;

import com.dalvario.dgq.entity.enums.OpType;

/**
 * 操作日志：记下用户进过的频道
 */
public class OpLogger {
    private static final String TAG = "OpLogger";

    public OpLogger(Context context) {
    }

    public void recordTopic(int tid) {
        Log.i(TAG, "topic " + tid);
    }

    /**
     * 记下页面的进入、离开
     */
    public void log(String pageKey, OpType type) {
        Log.i(TAG, pageKey + " " + type);
    }
}
