package com.dalvario.dgq.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.dalvario.base.BaseApp;

/**
 * 读图片资源（RGB_565，省内存）
 */
public class BitmapUtil {

    public static Bitmap readBitmap(Context context, int resId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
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
     * 图片的可修改副本（ARGB_8888）；bitmap 为 null 时为 null
     */
    public static Bitmap copy(Bitmap bitmap) {
        return bitmap == null ? null : bitmap.copy(Bitmap.Config.ARGB_8888, true);
    }

    public static Drawable toDrawable(Bitmap bitmap) {
        return new BitmapDrawable(BaseApp.getAppContext().getResources(), bitmap);
    }

    /**
     * drawable 画成图片
     */
    public static Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
}
