/*
 * Only the tapped index is stored. The view and the row id are ignored, and a later tap overwrites
 * the earlier choice.
 */
package com.dalvario.dgq;

import android.view.View;
import android.widget.AdapterView;

/**
 * 选一个图标（确认时用它）
 */
final class TopicIconItemClickListener implements AdapterView.OnItemClickListener {
	private final TopicIconActivity activity;

	TopicIconItemClickListener(TopicIconActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.selectedIndex = position;
	}
}
