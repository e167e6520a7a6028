/*
 * An ImageView that shows a spinning loading animation as soon as it is created, by installing and
 * starting a LoadingDrawable driven by a LoadingRenderer.
 */
package com.dalvario.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.dalvario.modules.licai.Common.Widget.ProgressView.drawable.LoadingDrawable;
import com.dalvario.modules.licai.Common.Widget.ProgressView.drawable.LoadingRenderer;

/**
 * 圆圈
 *
 */
public class ProgressImageview extends ImageView {

    public ProgressImageview(Context context) {
        // The shorter constructors chain into the three-argument one, so every path sets up the
        // animation.
        this(context, null);
    }

    public ProgressImageview(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressImageview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        LoadingDrawable progressDrawable = new LoadingDrawable(new LoadingRenderer(context));

        setImageDrawable(progressDrawable);

        // Starts the drawable at once, so the view animates without any caller action.
        progressDrawable.start();
    }

}
