/*
 * Process-wide singleton LRU cache of bitmaps keyed by path and measured in kilobytes.
 */
package com.dalvario.dgq.easemob.hxchat.utils;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * 聊天图片的内存缓存（按路径），最多占用可用内存的 1/8
 */
public class ImageCache {
    private static ImageCache instance;
    private final LruCache<String, Bitmap> cache;

    private ImageCache() {
        // Example: a 256 MB max heap is 262144 KB, and an eighth of that gives a 32768 KB budget.
        int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        cache = new LruCache<String, Bitmap>(maxKb) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // Sizes entries in KB to match the budget, so eviction tracks bitmap memory.
                return bitmap.getByteCount() / 1024;
            }
        };
    }

    public static synchronized ImageCache getInstance() {
        if (instance == null) {
            instance = new ImageCache();
        }
        return instance;
    }

    public Bitmap get(String path) {
        // LruCache rejects null keys, so a null path returns null instead.
        return path == null ? null : cache.get(path);
    }

    public Bitmap put(String path, Bitmap bitmap) {
        return cache.put(path, bitmap);
    }
}
