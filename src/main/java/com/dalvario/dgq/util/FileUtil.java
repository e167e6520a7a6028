package com.dalvario.dgq.util;

import java.io.File;

/**
 * 文件的大小（字节，没有时为 0）
 */
public class FileUtil {

	public static long getFileSize(File file) {
		return file != null && file.exists() ? file.length() : 0;
	}
}
