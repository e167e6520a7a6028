package com.dalvario.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dalvario.app.SalaryRecordNewActivity;

/**
 * A part of the 记加班 home's layout (jjb_salary_list_new_activity) that only one of its two hosts binds: tag "old" is
 * shown in the older home (SalaryRecordNewActivity: the ring pager and its 明细 / 统计 / 设置 areas), tag "current" in
 * the current 记加班 tab (JjbFragment: its totals and areas). Each host finds only its own views; the other's stay gone.
 */
public class HomeSection extends FrameLayout {

	public HomeSection(Context context, AttributeSet attrs) {
		super(context, attrs);
		boolean oldHome = context instanceof SalaryRecordNewActivity;
		boolean oldPart = "old".equals(getTag());
		setVisibility(oldHome == oldPart ? VISIBLE : GONE);
	}
}
