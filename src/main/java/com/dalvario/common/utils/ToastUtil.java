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
}
