/*
 * Hides a page's progress bar once the image loader reports that the download of that picture has
 * finished.
 */
package com.dalvario.dgq.adapter;

import android.view.View;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

/**
 * 大图下载进度：下载完成后隐藏该页的进度条
 */
final class BigImageProgressListener implements ImageLoadingProgressListener {
    private final BigViewAdapater adapter;
    private final ProgressBar progressBar;

    BigImageProgressListener(BigViewAdapater adapter, ProgressBar progressBar) {
        this.adapter = adapter;
        this.progressBar = progressBar;
    }

    @Override
    public void onProgressUpdate(String imageUri, View view, int current, int total) {
        // A total of 0 or less gives no usable size, so the bar stays visible. Once the total is
        // positive, current reaching it hides the bar, e.g. 2048 of 2048.
        if (total > 0 && current >= total) {
            progressBar.setVisibility(View.GONE);
        }
    }
}
