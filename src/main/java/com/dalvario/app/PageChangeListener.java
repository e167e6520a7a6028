/*
 * Keeps the activity's page index and its three dots in step with the pager. On each selection,
 * the selected page's dot gets the focused image and the other two get the plain one.
 */
package com.dalvario.app;

import android.support.v4.view.ViewPager;

/** SalaryRecordNewActivity: the ring pager's page; its dot is the focused one. */
final class PageChangeListener implements ViewPager.OnPageChangeListener {
	private final SalaryRecordNewActivity activity;

	PageChangeListener(SalaryRecordNewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		activity.pagerIndex = position;
		// A position above 2 leaves all three dots unfocused.
		activity.indicator0.setImageResource(position == 0 ? R.drawable.jjb_page_indicator_focused : R.drawable.jjb_page_indicator);
		activity.indicator1.setImageResource(position == 1 ? R.drawable.jjb_page_indicator_focused : R.drawable.jjb_page_indicator);
		activity.indicator2.setImageResource(position == 2 ? R.drawable.jjb_page_indicator_focused : R.drawable.jjb_page_indicator);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
