/*
 * Only sets the text, with no dot and no background change, unlike RankIconHelper.
 */
package com.dalvario.dgq.view.helper;

import android.widget.TextView;

/**
 * 显示等级：如 “Lv3”
 */
public class RankUtils {

	public static void showRank(int rank, TextView view) {
		view.setText("Lv" + rank);
	}
}
