/*
 * Two static, app-wide collections: the picked items and a map from original to compressed path;
 * reset empties both at once.
 */
package com.dalvario.dgq.util.select;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册里选好的图片（发帖页取用）
 */
public class SelectedImages {
	public static final List<ImageItem> selectedItems = new ArrayList<ImageItem>();

	/**
	 * 压缩过的图片：原路径 -> 压缩后的路径
	 */
	public static final java.util.Map<String, String> compressedMap = new java.util.HashMap<String, String>();

	/**
	 * 清空选择（和压缩记录）
	 */
	public static void reset() {
		selectedItems.clear();
		compressedMap.clear();
	}
}
