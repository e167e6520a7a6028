/*
 * Reads the width in pixels from the application context's display metrics.
 */
package com.dalvario.dgq.base;

import com.dalvario.base.BaseApp;

/**
 * 屏幕尺寸
 */
public class ScreenUtils {

    /**
     * 屏幕宽度（像素）
     */
    public static int getScreenWidth() {
        return BaseApp.getAppContext().getResources().getDisplayMetrics().widthPixels;
    }
}
