package com.dalvario.dgq.request;

import android.content.Context;

/**
 * The 打工圈 manager the login screen holds; the screen only fetches it.
 */
public class DgqManager {
    private static DgqManager instance;

    public static synchronized DgqManager getInstance(Context context) {
        if (instance == null) {
            instance = new DgqManager();
        }
        return instance;
    }

    // The older 记加班 home's own background picture
    /** 已在内存里的图片，没有时 null */
    public android.graphics.Bitmap getBitmap(String imagePath) {
        return com.dalvario.dgq.image.ImageCacheHelper.getBitmap(imagePath);
    }

    /** 加载图片，好了交给 listener */
    public void loadBitmap(String imagePath, com.nostra13.universalimageloader.core.listener.ImageLoadingListener listener) {
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImage(imagePath, listener);
    }
}
