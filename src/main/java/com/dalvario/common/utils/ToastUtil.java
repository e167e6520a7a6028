package com.dalvario.common.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.dalvario.common.base.application.CommonApplication;

/**
 * 在主线程显示短提示
 */
public class ToastUtil {

    public static void showToast(final String msg) {
        if (msg == null || msg.length() == 0) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(CommonApplication.getInstance().getApplication(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private static final ToastUtil INSTANCE = new ToastUtil();

    /**
     * The shared instance the older 打工圈 screens call showToast through
     */
    public static ToastUtil getInstanse() {
        return INSTANCE;
    }

    /**
     * A system or network error: its message, else 系统错误
     */
    public static void showToastSystemError(android.content.Context context, String msg) {
        showToast(msg == null || msg.length() == 0 ? "系统错误" : msg);
    }
}
