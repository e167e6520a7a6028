/*
 * Keeps the bitmap of an avatar load that completes on the login screen's avatarBitmap field.
 * Failed or cancelled loads leave that field as it was.
 */
package com.dalvario.dgq.login;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * 登录用户的头像载入后记下
 */
final class LoginAvatarListener extends SimpleImageLoadingListener {
    private final LoginActivity activity;

    LoginAvatarListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        activity.avatarBitmap = loadedImage;
    }
}
