/*
 * Writes crashes and reported exceptions to crash.log through LogFileWriter, as a timestamp, a
 * kind label and the stack trace. init installs the single instance as the default
 * uncaught-exception handler and keeps the previous one. uncaughtException calls that previous
 * handler after writing, so the platform's usual crash handling still runs.
 */
package com.dalvario.dgq.base;

import android.content.Context;

import com.dalvario.dgq.util.DateUtils;
import com.dalvario.dgq.util.LogFileWriter;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 崩溃与异常记录：未捕获的异常和上报的异常写入日志目录下的 crash.log，
 * 未捕获的异常随后交给系统原来的处理器。
 */
public class ErrorReporter implements Thread.UncaughtExceptionHandler {

    private static final String CRASH_FILE = "crash.log";
    private static ErrorReporter instance;
    private Thread.UncaughtExceptionHandler defaultHandler;

    private ErrorReporter() {
    }

    public static synchronized ErrorReporter getInstance() {
        if (instance == null) {
            instance = new ErrorReporter();
        }
        return instance;
    }

    public void init(Context context) {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Skipping when already installed keeps init repeatable; otherwise the reporter would
        // store itself as the previous handler and call itself forever.
        if (current != this) {
            defaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        write("uncaught in " + thread.getName(), ex);
        // Writing first saves the log before control passes to the previous handler, which may end
        // the process.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }

    /**
     * 记录已捕获的异常
     */
    public void report(Throwable ex) {
        write("caught", ex);
    }

    public void reportException(Throwable ex) {
        report(ex);
    }

    private void write(String kind, Throwable ex) {
        try {
            StringWriter sw = new StringWriter();
            ex.printStackTrace(new PrintWriter(sw));
            LogFileWriter.write(DateUtils.getCurrentTime() + " " + kind + "\n" + sw, null, CRASH_FILE, true, true);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
