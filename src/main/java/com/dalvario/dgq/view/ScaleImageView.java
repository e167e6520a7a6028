/*
 * Sizes the image view to an aspect ratio given through setImageWidth and setImageHeight. After
 * normal measuring, it recomputes the height from the width it was offered. Both values must be
 * positive when a measure pass runs for the ratio to take effect.
 */
package com.dalvario.dgq.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 按图片原始宽高比例显示的图片：宽度占满，高度 = 宽度 * imageHeight / imageWidth
 */
public class ScaleImageView extends ImageView {
    private int imageWidth;
    private int imageHeight;

    public ScaleImageView(Context context) {
        super(context);
    }

    public ScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScaleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The setters do not request a layout, so a new ratio applies at the next measure pass.
     */
    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Without a known size the view measures like a plain ImageView.
        if (imageWidth > 0 && imageHeight > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // The product is computed as a long so a large width times height cannot overflow an
            // int. For example, a width of 1080 with a 400 by 300 image gives a height of 810.
            int height = (int) ((long) width * imageHeight / imageWidth);
            setMeasuredDimension(width, height);
        }
    }
}
