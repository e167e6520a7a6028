/*
 * Hides the soft keyboard of the window that holds view; if the input method service is null, it
 * does nothing.
 */
package com.dalvario.app.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Keyboard helper of the entry screens.
 */
public class ActivityUtils {
    public static void hideKeyboard(Activity activity, View view) {
        // view must not be null, because its window token picks the window.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
