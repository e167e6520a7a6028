package com.dalvario.dgq.login;

import android.app.Activity;

import com.dalvario.app.loginManage.view.AccountTest;
import com.dalvario.start.AppRunner;

/** Waits (real time, the main looper run) for what the stand-in's answer brings: a toast, a screen in front. */
public final class Waits {
    private Waits() {
    }

    public static boolean toast(String text) {
        return AppRunner.waitFor(() -> text.equals(AccountTest.toast()), 15000);
    }

    public static boolean front(Class<? extends Activity> cls) {
        return AppRunner.waitFor(() -> {
            try {
                AppRunner.followStarted();
            } catch (ClassNotFoundException e) {
                return false;
            }
            return cls.isInstance(AppRunner.front());
        }, 15000);
    }
}
