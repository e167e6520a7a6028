/*
 * Deletes a cache folder's contents recursively, then always shows a toast, whether or not the
 * deletions succeeded.
 */
package com.dalvario.dgq.util;

import android.app.Activity;
import android.widget.Toast;

import java.io.File;

/**
 * 清除缓存（老的 打工圈 设置页）：删掉缓存文件夹里的文件（deleteDir 为 true 时连文件夹一起删），然后提示
 */
public class CacheUtil {

	public static void clearCache(File dir, Activity activity, boolean deleteDir) {
		delete(dir, deleteDir);
		Toast.makeText(activity, "缓存已清除", Toast.LENGTH_SHORT).show();
	}

	private static void delete(File file, boolean self) {
		if (file == null || !file.exists()) {
			return;
		}
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child, true);
			}
		}
		// Children always pass true. The top folder survives unless self is true, while a
		// top-level file is deleted either way.
		if (self || file.isFile()) {
			file.delete();
		}
	}
}
