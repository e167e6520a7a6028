/*
 * Builds a detail list for a date range. It takes begin and end from the intent, or the current
 * period from DaoManager, reads the range's overtime totals and detail rows, and looks each row's
 * day up in DayRecord to compose one text line. The screen is built in code: a title bar, a totals
 * line and a plain ListView.
 */
package com.dalvario.app;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvario.app.entity.CalendarData;
import com.dalvario.app.greendao.bean.comment.OtDetial;
import com.dalvario.app.greendao.dao.manager.DaoManager;
import com.dalvario.base.BaseActivity;
import com.dalvario.dgq.jjbHome.model.DayRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * 明细: the recorded days of the current book from "begin" to "end" (yyyy-MM-dd; without them the
 * current attendance period), one line a day with its overtime, leave and shift, under the title
 * "date" and the period's overtime totals.
 */
public class SalaryInDetailActivity extends BaseActivity {
	/**
	 * Indexed by shift number. Slot 0 is empty so shift 1 maps to 白班, and only shifts 1-3 are
	 * printed.
	 */
	private static final String[] SHIFTS = {"", "白班", "中班", "夜班"};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String begin = getIntent().getStringExtra("begin");
		String end = getIntent().getStringExtra("end");
		// Both dates must be present; if either one is missing, both are replaced by the current
		// period from getCalendarData(0).
		if (begin == null || end == null) {
			CalendarData period = DaoManager.getInstance().getCalendarData(0);
			begin = period.dataFrom;
			end = period.dataTo;
		}
		String title = getIntent().getStringExtra("date");
		DaoManager daoManager = DaoManager.getInstance();
		// In the totals line, totals[0] is shown as overtime hours and totals[1] as overtime pay.
		float[] totals = daoManager.getOvertimeTotals(begin, end);
		List<String> lines = new ArrayList<String>();
		DayRecord days = new DayRecord(this);
		for (OtDetial detial : daoManager.getOtDetials(begin, end)) {
			DayRecord day = days.getByDate(detial.getOt_date());
			StringBuilder line = new StringBuilder(day.dateText);
			if ("1".equals(day.overtimeFlag)) {
				line.append("  加班").append(day.overtimeHour).append("小时 ").append(day.salary).append("元");
			}
			if ("1".equals(day.leaveFlag)) {
				line.append("  ").append(day.leaveType).append(day.leaveHour).append("小时");
			}
			// Shift 0 or any value past the table adds nothing to the line.
			if (day.shift > 0 && day.shift < SHIFTS.length) {
				line.append("  ").append(SHIFTS[day.shift]);
			}
			// A remark is appended only when it is non-empty; a null remark would throw here.
			if (day.remark.length() > 0) {
				line.append("  ").append(day.remark);
			}
			lines.add(line.toString());
		}
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		TextView titleText = new TextView(this);
		titleText.setGravity(Gravity.CENTER);
		titleText.setPadding(0, 24, 0, 24);
		titleText.setBackgroundColor(Color.parseColor("#17B4FB"));
		titleText.setTextColor(Color.WHITE);
		// Without a "date" extra, the title is begin and end joined by 到.
		titleText.setText(title == null ? begin + "到" + end : title);
		root.addView(titleText);
		TextView totalText = new TextView(this);
		totalText.setPadding(24, 16, 24, 16);
		totalText.setText("加班" + totals[0] + "小时  加班工资" + totals[1] + "元");
		root.addView(totalText);
		ListView list = new ListView(this);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, lines));
		root.addView(list);
		setContentView(root);
	}
}
