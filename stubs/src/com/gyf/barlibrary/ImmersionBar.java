// Stand-in for ImmersionBar (com.gyf.barlibrary): status bar styling for an activity, built up by chained calls and
// applied by init(). The layout is drawn under the status bar unless fitsSystemWindows(true) is set; the bar takes the
// given colour resource (transparent when none), darkened towards black by statusBarAlpha; statusBarDarkFont asks for
// dark status bar icons; keyboardEnable sets the window's soft-input mode (adjust-resize by default).
package com.gyf.barlibrary;

import android.animation.ArgbEvaluator;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

public class ImmersionBar {
    private Activity activity;
    private int statusBarColorRes;
    private float statusBarAlpha;
    private boolean darkFont;
    private boolean fitsSystemWindows;
    private boolean keyboardEnable;
    private int keyboardMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    /** @param statusBarColor a colour resource id */
    public ImmersionBar statusBarColor(int statusBarColor) {
        this.statusBarColorRes = statusBarColor;
        return this;
    }

    public ImmersionBar statusBarAlpha(float statusBarAlpha) {
        this.statusBarAlpha = statusBarAlpha;
        return this;
    }

    public ImmersionBar statusBarDarkFont(boolean isDarkFont) {
        this.darkFont = isDarkFont;
        return this;
    }

    public ImmersionBar fitsSystemWindows(boolean fits) {
        this.fitsSystemWindows = fits;
        return this;
    }

    public ImmersionBar keyboardEnable(boolean enable) {
        this.keyboardEnable = enable;
        return this;
    }

    public ImmersionBar keyboardEnable(boolean enable, int keyboardMode) {
        this.keyboardEnable = enable;
        this.keyboardMode = keyboardMode;
        return this;
    }

    public void init() {
        if (activity == null) {
            return;
        }
        final Activity target = activity;
        Window window = target.getWindow();
        if (Build.VERSION.SDK_INT >= 21) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            int color = statusBarColorRes != 0 ? ContextCompat.getColor(target, statusBarColorRes) : Color.TRANSPARENT;
            if (statusBarAlpha > 0) {
                color = (Integer) new ArgbEvaluator().evaluate(statusBarAlpha, color, Color.BLACK);
            }
            window.setStatusBarColor(color);
        }
        View decorView = window.getDecorView();
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        if (Build.VERSION.SDK_INT >= 23 && darkFont) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
        if (keyboardEnable) {
            window.setSoftInputMode(keyboardMode);
        }
        // The activity usually sets its content after this call, so the content root is looked up afterwards.
        final boolean fits = fitsSystemWindows;
        decorView.post(new Runnable() {
            @Override
            public void run() {
                ViewGroup content = (ViewGroup) target.findViewById(android.R.id.content);
                if (content != null && content.getChildCount() > 0) {
                    View root = content.getChildAt(0);
                    root.setFitsSystemWindows(fits);
                    ViewCompat.requestApplyInsets(root);
                }
            }
        });
    }

    /** Same as init(); the web view screen calls it by this name. */
    public void apply() {
        init();
    }

    public void destroy() {
        activity = null;
    }
}
