package com.dalvario.dgq.customCamera.helper;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 用 ImageLoader 显示应用自带的图片资源（大图按控件尺寸解码，避免内存溢出）
 */
public class ImageLoadHelper {

    public static void displayResource(Context context, int resId, ImageView imageView) {
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().displayImage("drawable://" + resId, imageView);
        } else {
            imageView.setImageResource(resId);
        }
    }
}
