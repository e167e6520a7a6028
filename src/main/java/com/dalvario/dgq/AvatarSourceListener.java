package com.dalvario.dgq;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

/**
 * 老个人主页：换头像（及换背景）的图片来源（相册 / 相机），交给系统的选图或拍照
 */
class AvatarSourceListener implements DialogInterface.OnClickListener {
	private final SetIEditorialActivity activity;
	private final CharSequence[] items;

	AvatarSourceListener(SetIEditorialActivity activity, CharSequence[] items) {
		this.activity = activity;
		this.items = items;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Intent intent;
		if ("相册".equals(items[which])) {
			intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		} else {
			intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		}
		try {
			activity.startActivity(intent);
		} catch (Exception e) {
			// no gallery or camera on this device
		}
	}
}
