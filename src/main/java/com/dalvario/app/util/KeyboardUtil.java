/*
 * Shows or hides the soft keyboard for a view. The extra method names only forward, and
 * closeKeyboard uses the focused view or, if none, the window's decor view, so there is always a
 * window token to hide from. A null activity or view makes each call do nothing.
 */
package com.dalvario.app.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘的弹出与收起
 */
public class KeyboardUtil {

    /**
     * 让 view 获得焦点并弹出键盘
     */
    public static void showKeyboard(Activity activity, View view) {
        if (activity == null || view == null) {
            return;
        }
        // Focus is forced first because showSoftInput acts only on the view that has input focus;
        // a view that can't take focus would get no keyboard.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // SHOW_IMPLICIT is a soft request that the system may decline.
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * 同 showKeyboard
     */
    public static void openKeyboard(Activity activity, View view) {
        showKeyboard(activity, view);
    }

    /**
     * 收起 view 所在窗口的键盘
     */
    public static void hideKeyboard(Activity activity, View view) {
        if (activity == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Flags 0 hide the keyboard whether it was shown implicitly or explicitly.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 同 hideKeyboard
     */
    public static void hideSoftInput(Activity activity, View view) {
        hideKeyboard(activity, view);
    }

    /**
     * 收起当前焦点所在窗口的键盘
     */
    public static void closeKeyboard(Activity activity) {
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        // The decor view belongs to the activity's window, so its token works even when nothing
        // holds focus.
        hideKeyboard(activity, focus != null ? focus : activity.getWindow().getDecorView());
    }

    /**
     * 同 closeKeyboard
     */
    public static void hideKeyboard(Activity activity) {
        closeKeyboard(activity);
    }
}
