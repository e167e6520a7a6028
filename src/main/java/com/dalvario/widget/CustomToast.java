/*
 * Builds a toast whose view is a single TextView made in code rather than the platform layout. The
 * toast is centred on screen and short unless withDuration changes it.
 */
package com.dalvario.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 圆角深色背景、白色文字的提示
 */
public class CustomToast extends Toast {

    public CustomToast(Context context, String msg) {
        super(context);
        // Padding and corner radius are given in dp and scaled by density: at density 3 the
        // padding is 48 by 30 pixels and the radius 18.
        float density = context.getResources().getDisplayMetrics().density;
        TextView textView = new TextView(context);
        textView.setText(msg);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setGravity(Gravity.CENTER);
        int padH = (int) (16 * density);
        int padV = (int) (10 * density);
        textView.setPadding(padH, padV, padH, padV);
        GradientDrawable background = new GradientDrawable();
        // Black with alpha 0xCC, so the background is partly see-through.
        background.setColor(0xCC000000);
        background.setCornerRadius(6 * density);
        textView.setBackgroundDrawable(background);
        setView(textView);
        setGravity(Gravity.CENTER, 0, 0);
        setDuration(Toast.LENGTH_SHORT);
    }

    /**
     * Returns this so the duration can be chained before show().
     */
    public CustomToast withDuration(int duration) {
        setDuration(duration);
        return this;
    }
}
