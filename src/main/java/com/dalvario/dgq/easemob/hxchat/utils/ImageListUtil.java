/*
 * Returns, in the order of paths, each path that equals no imagePath in selected. Duplicate paths
 * are each returned, and an empty paths list gives an empty list.
 */
package com.dalvario.dgq.easemob.hxchat.utils;

import com.dalvario.dgq.util.select.ImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 长文的图片：paths 里不在 selected 中的（被去掉的）图片
 */
public class ImageListUtil {

	public static List<String> getRemovedPaths(List<String> paths, List<ImageItem> selected) {
		List<String> removed = new ArrayList<String>();
		for (String path : paths) {
			boolean kept = false;
			for (ImageItem item : selected) {
				kept |= path.equals(item.imagePath);
			}
			if (!kept) {
				removed.add(path);
			}
		}
		return removed;
	}
}
