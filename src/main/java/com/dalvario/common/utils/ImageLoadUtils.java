/*
 * One-shot builder for images: init returns a new instance, the setters store values, and each
 * terminal call reads them. loadUrl shows a network image through Universal Image Loader with
 * memory and disk caching, using rounded corners if setRaadius(true) was called.
 * getDrawableForlocalPath decodes a file path into a Drawable using the app's resources. Since
 * every chain starts a new instance, settings never carry over between calls.
 */
package com.dalvario.common.utils;

import android.graphics.BitmapFactory;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.dalvario.common.base.application.CommonApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * 图片加载：ImageLoadUtils.init().setImageView(v).setUrl(url).loadUrl()，
 * 或 ImageLoadUtils.init().setPhotoFilePath(path).getDrawableForlocalPath()
 */
public class ImageLoadUtils {

    /**
     * Corner radius in pixels, passed to RoundedBitmapDisplayer when rounding is on.
     */
    private static final int CORNER_RADIUS = 12;

    private ImageView imageView;
    private String url;
    private String photoFilePath;
    private boolean radius;

    /**
     * A new instance for each chain, so a url or radius set for one image never reaches another.
     */
    public static ImageLoadUtils init() {
        return new ImageLoadUtils();
    }

    public ImageLoadUtils setImageView(ImageView imageView) {
        this.imageView = imageView;
        return this;
    }

    public ImageLoadUtils setUrl(String url) {
        this.url = url;
        return this;
    }

    /**
     * 是否圆角
     */
    public ImageLoadUtils setRaadius(boolean radius) {
        this.radius = radius;
        return this;
    }

    public ImageLoadUtils setPhotoFilePath(String photoFilePath) {
        this.photoFilePath = photoFilePath;
        return this;
    }

    /**
     * 把 url 的图片显示到 imageView
     */
    public void loadUrl() {
        // Without a target view, the call does nothing.
        if (imageView == null) {
            return;
        }
        // Caching in memory and on disk lets a reloaded list show its images without downloading
        // them again.
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true);
        // Rounding is off unless setRaadius(true) was called.
        if (radius) {
            builder.displayer(new RoundedBitmapDisplayer(CORNER_RADIUS));
        }
        ImageLoader.getInstance().displayImage(url, imageView, builder.build());
    }

    /**
     * 本地图片文件转为 Drawable；不是图片时返回 null
     */
    public Drawable getDrawableForlocalPath() {
        if (photoFilePath == null) {
            return null;
        }
        // decodeFile returns null for a missing or unreadable file, or a file that is not an
        // image; this method passes that null on.
        Bitmap bitmap = BitmapFactory.decodeFile(photoFilePath);
        if (bitmap == null) {
            return null;
        }
        // Depends on CommonApplication already holding the Application.
        return new BitmapDrawable(CommonApplication.getInstance().getApplication().getResources(), bitmap);
    }
}
