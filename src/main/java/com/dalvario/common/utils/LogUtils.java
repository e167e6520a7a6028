/*
 * Wraps android.util.Log behind one static switch. Every d, i and e overload funnels into dTag,
 * iTag or eTag, which print only after setLogEnabled(true) and use the tag "dalvario" when none is
 * given. file also appends a timestamped line to a per-tag log file, whatever the switch says.
 */
package com.dalvario.common.utils;

import android.util.Log;

import com.dalvario.dgq.util.LogFileWriter;
import com.dalvario.dgq.util.DateUtils;

/**
 * 日志：非 release 编译时输出到 logcat；file() 追加写入日志文件
 */
public class LogUtils {

    private static final String DEFAULT_TAG = "dalvario";
    /**
     * Starts false, so nothing reaches logcat until setLogEnabled(true) is called.
     */
    private static boolean logEnabled = false;

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static void d(Object msg) {
        dTag(DEFAULT_TAG, msg);
    }

    public static void i(Object msg) {
        iTag(DEFAULT_TAG, msg);
    }

    public static void i(String tag, Object msg) {
        iTag(tag, msg);
    }

    public static void e(Object msg) {
        eTag(DEFAULT_TAG, msg);
    }

    public static void e(String tag, Object msg) {
        eTag(tag, msg);
    }

    public static void dTag(String tag, Object msg) {
        if (logEnabled) Log.d(tag, String.valueOf(msg));
    }

    public static void iTag(String tag, Object msg) {
        if (logEnabled) Log.i(tag, String.valueOf(msg));
    }

    public static void eTag(String tag, Object msg) {
        if (logEnabled) Log.e(tag, String.valueOf(msg));
    }

    public static void eTag(Object msg) {
        eTag(DEFAULT_TAG, msg);
    }

    /**
     * 写入日志文件 tag.log（应用文件目录下）
     */
    public static void file(String tag, Object msg) {
        eTag(tag, msg);
        // Runs regardless of logEnabled. The line is the current time, a space, the message and a
        // newline, written to tag + ".log"; for example, tag "pay" writes to pay.log.
        LogFileWriter.write(DateUtils.getCurrentTime() + " " + msg + "\n", null, tag + ".log", true, false);
    }
}
