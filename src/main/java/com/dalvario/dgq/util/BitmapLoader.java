/*
 * Compresses an image for upload by decoding it downsampled and writing a JPEG copy. Any failure
 * returns the original file.
 */
package com.dalvario.dgq.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 上传前压缩图片：读进来（最长边不超过 1280）存成 JPEG（质量 80）到 dir 下；压不了时返回原文件
 */
public class BitmapLoader {
	private static final int MAX_SIDE = 1280;

	public static File compressImage(String path, String dir) {
		File source = new File(path);
		try {
			BitmapFactory.Options bounds = new BitmapFactory.Options();
			bounds.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, bounds);
			int sample = 1;
			// Doubles the sample until the longest side fits. For 4000×3000 the longest side
			// checks as 4000, then 2000, then 1000, so the sample is 4.
			while (Math.max(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE) {
				sample *= 2;
			}
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = sample;
			Bitmap bitmap = BitmapFactory.decodeFile(path, options);
			if (bitmap == null) {
				return source;
			}
			// A null or empty dir writes next to the source. The output name drops the extension,
			// so IMG_1.png becomes c_IMG_1.jpg.
			File folder = dir == null || dir.length() == 0 ? source.getParentFile() : new File(dir);
			folder.mkdirs();
			File out = new File(folder, "c_" + source.getName().replaceAll("\\.\\w+$", "") + ".jpg");
			FileOutputStream stream = new FileOutputStream(out);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
			stream.close();
			return out;
		} catch (Exception e) {
			return source;
		}
	}
}
