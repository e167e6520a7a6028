/*
 * Dialog handler that builds a TakeImageInfo from the tapped option and passes it, with the
 * activity, to ImagePickerLauncher.launch. imageKey supplies imageOutputPath.
 * BackgroundSourceListener overrides only that method, so the avatar and background flows share
 * this click logic.
 */
package com.dalvario.dgq;

import android.content.DialogInterface;

import com.dalvario.dgq.customCamera.ImagePickerLauncher;
import com.dalvario.dgq.entity.TakeImageInfo;
import com.dalvario.dgq.entity.enums.PhotoOrCamera;

/**
 * 老个人主页：换头像（及换背景）的图片来源（相册 / 相机），交给取图页（TakeImageActivity）选图或拍照；
 * 取到的图片路径存在 imageKey() 下，回到页面时（onResume）上传
 */
class AvatarSourceListener implements DialogInterface.OnClickListener {
	private final SetIEditorialActivity activity;
	private final CharSequence[] items;

	AvatarSourceListener(SetIEditorialActivity activity, CharSequence[] items) {
		this.activity = activity;
		this.items = items;
	}

	/** 头像的图片路径存在 "headImage" 下 */
	String imageKey() {
		return "headImage";
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		TakeImageInfo info = new TakeImageInfo();
		info.imageOutputPath = imageKey();
		// The option is matched by its label, not its index; anything other than "相册" opens the
		// camera.
		if ("相册".equals(items[which])) {
			info.photoOrCamera = PhotoOrCamera.photo;
		} else {
			info.photoOrCamera = PhotoOrCamera.camera;
		}
		ImagePickerLauncher.launch(activity, info);
	}
}
