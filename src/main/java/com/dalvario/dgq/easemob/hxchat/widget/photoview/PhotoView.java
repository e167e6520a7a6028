/*
 * ImageView preset to FIT_CENTER, so the whole image scales uniformly to fit and is centered.
 */
package com.dalvario.dgq.easemob.hxchat.widget.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 看大图用的图片控件：图片按比例居中完整显示
 */
public class PhotoView extends ImageView {

    public PhotoView(Context context) {
        // Chains to the two-argument constructor so the scale type is set in one place.
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }
}
