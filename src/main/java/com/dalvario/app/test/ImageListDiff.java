/*
 * Compares an old list of image paths with a new selection of ImageItems by path, giving the newly
 * added items and the removed paths.
 */
package com.dalvario.app.test;

import com.dalvario.dgq.util.select.ImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 比较新旧两组图片：新选中的（旧路径里没有的）和被去掉的（新选择里没有的）
 */
public class ImageListDiff {

    /**
     * items 中路径不在 oldPaths 里的项
     */
    public static List<ImageItem> diffItems(List<String> oldPaths, List<ImageItem> items) {
        List<ImageItem> added = new ArrayList<ImageItem>();
        for (ImageItem item : items) {
            // A null oldPaths makes every non-null item new; null items are skipped.
            if (item != null && (oldPaths == null || !oldPaths.contains(item.imagePath))) {
                added.add(item);
            }
        }
        return added;
    }

    /**
     * oldPaths 中不在 items 里的路径
     */
    public static List<String> diffPaths(List<String> oldPaths, List<ImageItem> items) {
        List<String> removed = new ArrayList<String>();
        if (oldPaths == null) {
            return removed;
        }
        for (String path : oldPaths) {
            boolean found = false;
            for (ImageItem item : items) {
                // A null old path never matches and is always reported as removed. An unmatched
                // path listed twice is reported twice.
                if (item != null && path != null && path.equals(item.imagePath)) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                removed.add(path);
            }
        }
        return removed;
    }
}
