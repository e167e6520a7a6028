/*
 * Holds the listener given at construction: bind copies it into view and destroy clears view, so
 * view is non-null only between a bind and the next destroy.
 */
package com.dalvario.dgq.presenter.common;

/**
 * 话题搜索页的 presenter：bind 后持有页面的回调，destroy 时放开（页面销毁后不再回调）
 */
public class ImageUploader {
    private final Object listener;
    private Object view;

    public ImageUploader(Object listener) {
        this.listener = listener;
    }

    public void bind() {
        view = listener;
    }

    public void destroy() {
        view = null;
    }
}
