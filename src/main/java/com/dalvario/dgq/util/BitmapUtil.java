/*
 * Decodes bitmaps from resources and files in RGB_565 and converts between Bitmap and Drawable.
 * Several methods are aliases that call readBitmap, decodeFile or drawableToBitmap.
 */
package com.dalvario.dgq.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.dalvario.base.BaseApp;

/**
 * 读图片资源（RGB_565，省内存）
 */
public class BitmapUtil {

    public static Bitmap readBitmap(Context context, int resId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // RGB_565 uses 2 bytes per pixel instead of 4 and keeps no alpha, so transparent areas
        // lose their transparency.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        return BitmapFactory.decodeResource(context.getResources(), resId, options);
    }

    public static Bitmap decodeResource(Context context, int resId) {
        return readBitmap(context, resId);
    }

    /**
     * 读本地图片文件；读不出时为 null
     */
    public static Bitmap decodeFile(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 同 readBitmap
     */
    public static Bitmap loadBitmap(Context context, int resId) {
        return readBitmap(context, resId);
    }

    /**
     * 图片地址为空时显示的默认图（应用图标）
     */
    public static Bitmap getDefaultBitmap(Context context) {
        return readBitmap(context, com.dalvario.app.R.drawable.ic_launcher);
    }

    /**
     * 一张图（Drawable）画成位图
     */
    public static Bitmap drawableToBitmap(android.graphics.drawable.Drawable drawable) {
        return ImageUtils.drawableToBitmap(drawable);
    }

    /**
     * 图片资源画成位图
     */
    public static Bitmap drawableToBitmap(Context context, int resId) {
        return drawableToBitmap(context.getResources().getDrawable(resId));
    }

    /**
     * 图片的可修改副本（ARGB_8888）；bitmap 为 null 时为 null
     */
    public static Bitmap copy(Bitmap bitmap) {
        // The copy is ARGB_8888 and mutable, so it can be drawn on, and it has an alpha channel
        // even when the source was RGB_565.
        return bitmap == null ? null : bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }

    public static Drawable toDrawable(Bitmap bitmap) {
        // Wraps the bitmap with the application's resources, so the drawable takes the display
        // density for its size.
        return new BitmapDrawable(BaseApp.getAppContext().getResources(), bitmap);
    }

    /**
     * 同 drawableToBitmap
     */
    public static Bitmap toBitmap(Drawable drawable) {
        return drawableToBitmap(drawable);
    }

    // The older profile page's picked pictures
    /** 同 decodeFile */
    public static Bitmap readBitmap(String path) {
        return decodeFile(path);
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        // filter true smooths pixels while scaling. The result has exactly width×height pixels,
        // whatever the aspect ratio.
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /** 同 ImageUtils.saveBitmap：存成文件，返回路径 */
    public static String saveBitmapToPath(Bitmap bitmap) {
        return ImageUtils.saveBitmap(bitmap);
    }
}
