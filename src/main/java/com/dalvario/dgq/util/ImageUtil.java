package com.dalvario.dgq.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/**
 * 发帖页的图片：读本地图片（大图按 1/2 读）、缩放、存成文件、删文件
 */
public class ImageUtil {

	public static Bitmap decodeBitmap(String path) {
		return path == null ? null : BitmapFactory.decodeFile(path);
	}

	public static Bitmap decodeScaledBitmap(String path) {
		if (path == null) {
			return null;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 2;
		return BitmapFactory.decodeFile(path, options);
	}

	public static Bitmap zoomBitmap(Bitmap bitmap, int width, int height) {
		if (bitmap == null || width <= 0 || height <= 0) {
			return bitmap;
		}
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}

	/**
	 * 存成图片文件，返回路径（同 ImageUtils.saveBitmap）
	 */
	public static String saveBitmap(Bitmap bitmap) {
		return ImageUtils.saveBitmap(bitmap);
	}

	public static void deleteFiles(String path) {
		FileDeleter.delete(new File(path));
	}
}
