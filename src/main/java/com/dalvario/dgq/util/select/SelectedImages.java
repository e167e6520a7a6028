package com.dalvario.dgq.util.select;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册里选好的图片（发帖页取用）
 */
public class SelectedImages {
	public static final List<ImageItem> selectedItems = new ArrayList<ImageItem>();
}
