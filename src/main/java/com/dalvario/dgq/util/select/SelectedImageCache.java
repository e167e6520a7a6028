package com.dalvario.dgq.util.select;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures picked in the album, shared between the picker and the screen that asked for them.
 * SelectedCache, selectedCache and selectedImages are one and the same list.
 */
public class SelectedImageCache {
    public static final List<ImageItem> SelectedCache = new ArrayList<ImageItem>();
    public static final List<ImageItem> selectedCache = SelectedCache;
    public static final List<ImageItem> selectedImages = SelectedCache;

    public static void clear() {
        SelectedCache.clear();
    }
}
