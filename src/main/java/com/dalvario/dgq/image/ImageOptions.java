package com.dalvario.dgq.image;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.dalvario.app.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Display settings for the image loader: the shared picture options (getInstance) and avatar
 * options whose placeholder is the default avatar for a sex (forSex / getOptions).
 */
public class ImageOptions {
    private static ImageOptions instance;
    private static ImageOptions maleAvatar;
    private static ImageOptions femaleAvatar;

    /**
     * Urls already shown once; only their first display fades in.
     */
    private static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

    private final int placeholderRes;
    private final DisplayImageOptions displayOptions;
    private final DisplayImageOptions loadingOptions;

    private ImageOptions(int placeholderRes) {
        this.placeholderRes = placeholderRes;
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(placeholderRes)
                .showImageForEmptyUri(placeholderRes)
                .showImageOnFail(placeholderRes)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        loadingOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(placeholderRes)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    public static synchronized ImageOptions getInstance() {
        if (instance == null) {
            instance = new ImageOptions(R.drawable.default_image);
        }
        return instance;
    }

    /**
     * The shared picture options (the type the old screens pass names no other set)
     */
    public static ImageOptions getInstance(int type) {
        return getInstance();
    }

    public static ImageOptions get() {
        return getInstance();
    }

    /**
     * The avatar options for a sex (as forSex)
     */
    public static ImageOptions of(int sex) {
        return forSex(sex);
    }

    /**
     * Avatar options: sex 1 uses the male default avatar, any other value the female one.
     */
    public static synchronized ImageOptions forSex(int sex) {
        if (sex == 1) {
            if (maleAvatar == null) {
                maleAvatar = new ImageOptions(R.drawable.defult_man);
            }
            return maleAvatar;
        }
        if (femaleAvatar == null) {
            femaleAvatar = new ImageOptions(R.drawable.defult_women);
        }
        return femaleAvatar;
    }

    public static ImageOptions getOptions(int sex) {
        return forSex(sex);
    }

    /**
     * Placeholder while loading and for an empty or failed url.
     */
    /** As getDisplayOptions */
    public DisplayImageOptions displayOptions() {
        return getDisplayOptions();
    }

    /** As getLoadingListener */
    public ImageLoadingListener loadingListener() {
        return getLoadingListener();
    }

    public DisplayImageOptions getDisplayOptions() {
        return displayOptions;
    }

    /**
     * Placeholder only while loading; a failed load leaves the view as the failure listener sets it.
     */
    /** The listener for an image whose loading may fail (the placeholder stays): as getLoadingListener */
    public ImageLoadingListener getFailOptions() {
        return getLoadingListener();
    }

    public DisplayImageOptions getLoadingOptions() {
        return loadingOptions;
    }

    /**
     * Fades an image in the first time its url is shown.
     */
    public ImageLoadingListener getLoadingListener() {
        return new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (loadedImage != null && view instanceof ImageView) {
                    boolean firstDisplay = !displayedImages.contains(imageUri);
                    if (firstDisplay) {
                        FadeInBitmapDisplayer.animate(view, 500);
                        displayedImages.add(imageUri);
                    }
                }
            }
        };
    }

    public ImageLoadingListener getLoadListener() {
        return getLoadingListener();
    }

    /**
     * Shows the placeholder when the load fails.
     */
    public ImageLoadingListener getFailureOptions() {
        return new SimpleImageLoadingListener() {
            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                if (view instanceof ImageView) {
                    ((ImageView) view).setImageResource(placeholderRes);
                }
            }
        };
    }

    /**
     * 同 getDisplayOptions（老页面的叫法）
     */
    public DisplayImageOptions getOptions() {
        return displayOptions;
    }

    /**
     * 同 getLoadingListener（老页面的叫法）
     */
    public ImageLoadingListener getListener() {
        return getLoadingListener();
    }

    /**
     * Icon options (a channel's icon): the general placeholder, as getInstance.
     */
    public static ImageOptions forIcon() {
        return getInstance();
    }
}
