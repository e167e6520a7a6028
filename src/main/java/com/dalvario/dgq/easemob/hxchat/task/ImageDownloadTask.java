/*
 * AsyncTask that decodes a local image file in the background, downsampled by a power of two to
 * about screen size, then shows it in the ImageView and caches it in ImageCache under its path.
 * The optional progress bar is shown before decoding and hidden afterwards, even when decoding
 * yields null.
 */
package com.dalvario.dgq.easemob.hxchat.task;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.dalvario.dgq.easemob.hxchat.utils.ImageCache;

/**
 * 后台读入本地大图（按屏幕大小缩小），显示并放入缓存；读取时显示进度条
 */
public class ImageDownloadTask extends AsyncTask<Void, Void, Bitmap> {
    private final Activity activity;
    private final String path;
    private final ImageView imageView;
    private final ProgressBar progressBar;

    public ImageDownloadTask(Activity activity, String path, ImageView imageView, ProgressBar progressBar) {
        this.activity = activity;
        this.path = path;
        this.imageView = imageView;
        this.progressBar = progressBar;
    }

    @Override
    protected void onPreExecute() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only pass: fills outWidth and outHeight without allocating any pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the sample while one more halving would still cover the screen in both
        // dimensions. Example: a 4320x7680 file on a 1080x1920 screen reaches 4 and decodes at
        // 1080x1920.
        while (options.outWidth / (sample * 2) >= metrics.widthPixels
                && options.outHeight / (sample * 2) >= metrics.heightPixels) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        // On null nothing is cached, and the ImageView keeps its current image.
        if (bitmap != null) {
            ImageCache.getInstance().put(path, bitmap);
            imageView.setImageBitmap(bitmap);
        }
    }
}
