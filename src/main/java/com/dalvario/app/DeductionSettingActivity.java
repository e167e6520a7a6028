package com.dalvario.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Where a deduction for 事假 is set: the monthly summary (统计 -> 记月工资, "+扣款" at its bottom), opened
 * as the 记加班 tab's own 事假 hint opens it.
 */
public class DeductionSettingActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = new Intent();
		intent.setClassName(this, "com.dalvario.app.find.FinddataSummaryActivity");
		intent.putExtra("from_circleView_statistic", "from_statistic");
		startActivity(intent);
		finish();
	}
}
