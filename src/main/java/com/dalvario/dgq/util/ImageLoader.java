package com.dalvario.dgq.util;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Loads a picture by url into a Bitmap (through the universal image loader and its caches) and
 * hands it to a callback on the main thread. A failed or empty url calls nothing back.
 */
public class ImageLoader {
    private static ImageLoader instance;

    public interface ImageLoadListener {
        void onLoadFinish(Bitmap bitmap);
    }

    public interface BitmapCallback {
        void onBitmapLoaded(Bitmap bitmap);
    }

    private ImageLoader() {
    }

    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    public void load(String url, final ImageLoadListener listener) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImage(url, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (loadedImage != null && listener != null) {
                    listener.onLoadFinish(loadedImage);
                }
            }
        });
    }

    public void loadBitmap(String url, final BitmapCallback callback) {
        load(url, new ImageLoadListener() {
            @Override
            public void onLoadFinish(Bitmap bitmap) {
                if (callback != null) {
                    callback.onBitmapLoaded(bitmap);
                }
            }
        });
    }
}
