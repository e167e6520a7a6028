package com.dalvario.dgq.customCamera;

import android.content.Context;
import android.content.Intent;

import com.dalvario.dgq.TakeImageActivity;
import com.dalvario.dgq.entity.TakeImageInfo;

/**
 * 打开取图页（TakeImageActivity），取图的要求随 "takeimageinfo" 带过去
 */
public class ImagePickerLauncher {

	public static void launch(Context context, TakeImageInfo takeImageInfo) {
		Intent intent = new Intent(context, TakeImageActivity.class);
		intent.putExtra("takeimageinfo", takeImageInfo);
		context.startActivity(intent);
	}
}
