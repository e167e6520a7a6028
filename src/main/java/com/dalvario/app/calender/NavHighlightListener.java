package com.dalvario.app.calender;

import com.dalvario.widget.highlight.HighlightBuilder;

/** CalenderActivity: the first-visit guide closed; the calendar is in front again (its flag was set before it showed). */
final class NavHighlightListener implements HighlightBuilder.HighlightListener {
	private final CalenderActivity activity;

	NavHighlightListener(CalenderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		activity.viewPager.requestFocus();
	}
}
