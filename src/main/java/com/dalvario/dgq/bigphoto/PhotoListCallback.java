/*
 * Routes an album list result to whichever screen built this callback, and sends errors to that
 * screen's toast. Each constructor sets one target and leaves the other null.
 */
package com.dalvario.dgq.bigphoto;

import com.dalvario.dgq.httpclient.HttpCallback;

/**
 * 相册照片的结果：交给自拍墙或看大图页
 */
final class PhotoListCallback extends HttpCallback {
    private final PhotoWallActivity wall;
    private final BigPhotoActivity big;

    PhotoListCallback(PhotoWallActivity wall) {
        this.wall = wall;
        this.big = null;
    }

    PhotoListCallback(BigPhotoActivity big) {
        this.wall = null;
        this.big = big;
    }

    @Override
    public void onResponse(int status, String msg, Object data) {
        // A null wall means the BigPhotoActivity constructor was used, so big is set and receives
        // the data.
        if (wall != null) {
            wall.showPhotos(data);
        } else {
            big.setPhotoData(data);
        }
    }

    @Override
    public void onError(int status, String msg, Object data) {
        (wall != null ? wall : big).showToast(msg);
    }
}
