/*
 * Writes page pauses, page resumes and topic visits to the Android log under the OpLogger tag, and
 * reads the stored operation logs from LocalDataManager for upload.
 */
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

    /**
     * 页面的暂停、恢复（pageKey 为空的页面不记）
     */
    public void log(String pageKey, com.dalvario.dgq.entity.enums.OpType type) {
        if (pageKey == null || pageKey.length() == 0) {
            return;
        }
        Log.i(TAG, pageKey + " " + type);
    }

    /**
     * Topic visits are logged with no check on the id.
     */
    public void recordTopic(int tid) {
        Log.i(TAG, "topic " + tid);
    }

    // The older 记加班 home uploads the operation log when it closes
    /** 本地的操作日志（每条一个 Map），上传用 */
    public java.util.List<java.util.Map<String, Object>> getLogList() {
        // Reads through the application context, so the Context given to the constructor plays no
        // part.
        return com.dalvario.dgq.dbmanager.LocalDataManager.getInstance(com.dalvario.base.BaseApp.getAppContext())
                .getOperationLogs();
    }
}
