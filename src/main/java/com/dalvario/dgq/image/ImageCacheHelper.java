/*
 * Looks up a bitmap the image loader already holds in memory for a url, without starting a load.
 */
package com.dalvario.dgq.image;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.util.List;

/**
 * 图片内存缓存：取图片加载器里已经解码过的图片
 */
public class ImageCacheHelper {

    /**
     * 该地址已在内存缓存中的图片，没有时返回 null
     */
    public static Bitmap getBitmap(String imagePath) {
        // Returns null before the loader's memory cache is touched when the url is empty or the
        // loader has not been initialised.
        if (imagePath == null || imagePath.length() == 0 || !ImageLoader.getInstance().isInited()) {
            return null;
        }
        // The memory cache can hold several decoded sizes of the same url; the loop returns the
        // first one that is still usable.
        List<Bitmap> bitmaps = MemoryCacheUtils.findCachedBitmapsForImageUri(imagePath,
                ImageLoader.getInstance().getMemoryCache());
        for (Bitmap bitmap : bitmaps) {
            // A recycled bitmap can no longer be drawn, so it is skipped.
            if (bitmap != null && !bitmap.isRecycled()) {
                return bitmap;
            }
        }
        return null;
    }
}
