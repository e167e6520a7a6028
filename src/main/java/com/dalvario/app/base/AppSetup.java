/*
 * At startup, gets LogFileWriter's directory for this context, ignoring the returned path, then
 * clears the files under its temp path.
 */
package com.dalvario.app.base;

import android.content.Context;

import com.dalvario.dgq.util.LogFileWriter;

/**
 * 启动时准备应用的本地存储：建立数据目录，清理上次运行留下的临时文件
 */
public class AppSetup {

    public static void init(Context context) {
        LogFileWriter.getDirPath(context);
        LogFileWriter.clearDir(LogFileWriter.getTempPath());
    }
}
