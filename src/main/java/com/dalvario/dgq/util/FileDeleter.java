package com.dalvario.dgq.util;

import java.io.File;

/**
 * 删掉一个文件（文件夹连同里面的文件）
 */
public class FileDeleter {

	public static void delete(File file) {
		if (file == null || !file.exists()) {
			return;
		}
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		file.delete();
	}
}
