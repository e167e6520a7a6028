package com.dalvario.app.util;

import android.view.View;

/**
 * Opens and folds a section of the summary page.
 */
public class ExpandUtil {
    public static void expand(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public static void collapse(View view) {
        view.setVisibility(View.GONE);
    }
}
