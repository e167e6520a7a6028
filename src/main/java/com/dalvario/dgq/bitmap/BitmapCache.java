package com.dalvario.dgq.bitmap;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.util.List;

/**
 * 已经加载到内存里的图片（ImageLoader 的内存缓存），按地址取
 */
public class BitmapCache {

    /**
     * url 对应的已加载图片；没有时返回 null
     */
    public static Bitmap get(String url) {
        if (url == null || !ImageLoader.getInstance().isInited()) {
            return null;
        }
        List<Bitmap> bitmaps = MemoryCacheUtils.findCachedBitmapsForImageUri(url,
                ImageLoader.getInstance().getMemoryCache());
        for (Bitmap bitmap : bitmaps) {
            if (bitmap != null && !bitmap.isRecycled()) {
                return bitmap;
            }
        }
        return null;
    }
}
