/*
 * Shows a month calendar for recording work hours, with a summary of hours, salary and attendance
 * cycle below it. onCreate binds the views, loads records through recordAdapter, builds the grid
 * with resetCalendar and fills the summary with refreshSalary. A horizontal fling moves one month
 * with showNextMonth or showPrevMonth, steps weekOffset by one and refreshes the summary. Tapping
 * a day in onDayClicked either pages to the neighbouring month or opens Hour_select for a result,
 * which onActivityResult applies to the grid. monthOffset and pageOffset are static, so every
 * instance of this activity shares them.
 */
package com.dalvario.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.app.base.JJBBaseActivity;
import com.dalvario.app.calender.CalendarAdapter;
import com.dalvario.app.calender.Hour_select;
import com.dalvario.app.calender.LayoutAnimations;
import com.dalvario.app.data.CityDataLoader;
import com.dalvario.app.entity.DataOfMonWeek;
import com.dalvario.app.entity.Month_Week;
import com.dalvario.app.util.MoneyFormatter;
import com.dalvario.app.view.RewriteGridView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class SalaryInDetailCalendarActivityCopyOf extends JJBBaseActivity implements
GestureDetector.OnGestureListener
{
	Button backBtn, okBtn;
	GestureDetector gestureDetector = null;
	CalendarAdapter calendarAdapter = null;
	private RewriteGridView gridView = null;
	private RelativeLayout calendarLayout;
	RelativeLayout titleLayout;
	
	/**
	 * Shared by all instances because it is static; resetCalendar sets it to 0, showNextMonth adds
	 * one and showPrevMonth subtracts one.
	 */
	private static int monthOffset = 0;
	private static int pageOffset = 0;

	private int todayYear = 0;
	private int todayMonth = 0;
	private int todayDay = 0;
	private String todayString = "";
	/**
	 * 0 for Sunday through 6 for Saturday; it picks which weekday header highlightToday marks.
	 */
	private int todayWeekdayIndex;
	
	TextView goTodayTv;
	private TextView tvWeekday0, tvWeekday1, tvWeekday2, tvWeekday3,
			tvWeekday4, tvWeekday5, tvWeekday6;
	TextView monthTv;
	

	LinearLayout bottomItem, bottomItem2;
	private LinearLayout detailLayout, batchLayout;
	private TextView detailText;
	TextView batchText;

	String selectedDate;
	/**
	 * -1 means no day is selected; onDayClicked sets it and onActivityResult applies it to the
	 * adapter.
	 */
	int selectedPosition = -1;
	Context context6;
	ViewGroup.LayoutParams layoutParams;
	private CityDataLoader recordAdapter;
	/**
	 * Period offset from the current one, passed to getMonthWeekData and getAttendanceCycle; each
	 * fling changes it by one together with the month.
	 */
	int weekOffset = 0;
	private TextView attendanceCycleTv, salaryTv, hoursTv;
	private String cycleText = "";
	private String dataType = "1";
	/**
	 * While true, flings are ignored, taps only toggle selection instead of opening Hour_select,
	 * and out-of-month taps do not page; onActivityResult sets it back to false.
	 */
	boolean multiSelect = false;

	/**
	 * Today's date is captured once, when the activity object is built. "yyyy-M-d" writes month
	 * and day without zero padding, so month three is "3", not "03", which matters when
	 * highlightToday compares it as text.
	 */
	public SalaryInDetailCalendarActivityCopyOf() {
		Date date = new Date();
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-M-d");
		todayString = dateFormat.format(date);
		todayYear = Integer.parseInt(todayString.split("-")[0]);
		todayMonth = Integer.parseInt(todayString.split("-")[1]);
		todayDay = Integer.parseInt(todayString.split("-")[2]);

		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		// Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one gives
		// 0 to 6; the guard keeps the index from going negative.
		int dayWeek = cal.get(Calendar.DAY_OF_WEEK) - 1;
		if (dayWeek < 0) {
			dayWeek = 0;
		}
		todayWeekdayIndex = dayWeek;
	}

	/** 清除选中的位置 */
	static void clearSelectedPosition(SalaryInDetailCalendarActivityCopyOf activity) {
		activity.selectedPosition = -1;
	}

	/** 周期偏移归零 */
	static void resetWeekOffset(SalaryInDetailCalendarActivityCopyOf activity) {
		activity.weekOffset = 0;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// The views must be bound before resetCalendar and refreshSalary run, because both write
		// into calendarLayout, monthTv, the weekday headers and the summary text views.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jjb_calendar);
		backBtn = (Button) findViewById(R.id.btn_back);
		okBtn = (Button) findViewById(R.id.btn_ok);
		calendarLayout = (RelativeLayout) findViewById(R.id.LL_cal);
		titleLayout = (RelativeLayout) findViewById(R.id.RL_topTitle);
		monthTv = (TextView) findViewById(R.id.tv_month);
		goTodayTv = (TextView) findViewById(R.id.tv_goToday);

		bottomItem = (LinearLayout) findViewById(R.id.bottom_item);
		bottomItem2 = (LinearLayout) findViewById(R.id.bottom_item_2);
		detailLayout = (LinearLayout) findViewById(R.id.tv_jjb_calendar_detail);
		batchLayout = (LinearLayout) findViewById(R.id.tv_jjb_calendar_piliang);
		detailText = (TextView) findViewById(R.id.tv_jjb_calendar_detail_2);
		batchText = (TextView) findViewById(R.id.tv_jjb_calendar_piliang_2);
		attendanceCycleTv = (TextView) findViewById(R.id.tv_jjb_calendar_attendance_cycle);
		salaryTv = (TextView) findViewById(R.id.tv_jjb_calendar_salary);
		hoursTv = (TextView) findViewById(R.id.tv_jjb_calendar_hours);
		

		tvWeekday0 = (TextView) this.findViewById(R.id.tv_weekday0);
		tvWeekday1 = (TextView) this.findViewById(R.id.tv_weekday1);
		tvWeekday2 = (TextView) this.findViewById(R.id.tv_weekday2);
		tvWeekday3 = (TextView) this.findViewById(R.id.tv_weekday3);
		tvWeekday4 = (TextView) this.findViewById(R.id.tv_weekday4);
		tvWeekday5 = (TextView) this.findViewById(R.id.tv_weekday5);
		tvWeekday6 = (TextView) this.findViewById(R.id.tv_weekday6);
		context6 = this;

		// The activity is its own listener; onTouchEvent feeds every touch to this detector, which
		// calls onFling.
		gestureDetector = new GestureDetector(this);
		recordAdapter = new CityDataLoader(context6);
		// Records are loaded before the summary is first computed, and again after a result with
		// code 100.
		recordAdapter.load(null);
		resetCalendar();
		refreshSalary();

		batchLayout.setOnClickListener(new BatchLayoutClickListener(this)
		);

		batchText.setOnClickListener(new BatchTextClickListener(this)
		);

		backBtn.setOnClickListener(new BackClickListener(this)
		);

		goTodayTv.setOnClickListener(new GoTodayClickListener(this)
		);

		detailLayout.setOnClickListener(new DetailLayoutClickListener(this)
		);

		detailText.setOnClickListener(new DetailTextClickListener(this)
		);

	}

	/**
	 * 刷新工资、工时、考勤周期
	 */
	void refreshSalary() {
		DataOfMonWeek oData = new DataOfMonWeek();
		oData = behaviorLogger.getMonthWeekData(Month_Week.month, dataType, weekOffset);
		hoursTv.setText(oData.Hour == null ? "0" : MoneyFormatter.format(oData.Hour) + "");
		// Salary is truncated, not rounded, to two decimals: 123.456 times 100 is 12345.6, the int
		// cast gives 12345, and dividing by 100.0F gives 123.45.
		salaryTv.setText(oData.Salary == null ? "0" : (int) (oData.Salary * 100) / 100.0F + "");
		if (oData.Hour == null) {
			hoursTv.setText("0");
		}
		if (oData.Salary == null) {
			salaryTv.setText("0");
		}
		// A non-null cycle must have the form date--date with dash-separated year, month and day,
		// or the array indexing below throws; only month and day of each end are shown.
		cycleText = behaviorLogger.getAttendanceCycle(weekOffset);
		if (cycleText != null) {
			String[] str = cycleText.split("--");
			String[] str1 = str[0].split("-");
			String[] str2 = str[1].split("-");
			String text = "本考勤周期（" + str1[1] + "月" + str1[2] + "日" + "-"
					+ str2[1] + "月" + str2[2] + "日）";
			attendanceCycleTv.setText(text);
		} else {
			attendanceCycleTv.setText("考勤周期未设置");
		}
	}

	/**
	 * 将今天的日期标识出来
	 */
	private void highlightToday() {
		// All seven headers are cleared first so a mark left from the previously shown month does
		// not remain.
		tvWeekday0.setBackgroundResource(0);
		tvWeekday1.setBackgroundResource(0);
		tvWeekday2.setBackgroundResource(0);
		tvWeekday3.setBackgroundResource(0);
		tvWeekday4.setBackgroundResource(0);
		tvWeekday5.setBackgroundResource(0);
		tvWeekday6.setBackgroundResource(0);

		String SelectYear = calendarAdapter.getYear();
		String SelectMonth = calendarAdapter.getMonth();
		String selectYearMonth = SelectYear + "-" + SelectMonth;
		String todayYearMonth = todayYear + "-" + todayMonth;
		// Only the header for today's weekday is marked, and only when the adapter's year and
		// month, joined as text, equal today's; a zero-padded month from the adapter would not
		// match.
		if (selectYearMonth.equalsIgnoreCase(todayYearMonth)) {
			switch (todayWeekdayIndex) {
			case 0:
				tvWeekday0.setBackgroundResource(R.drawable.jjb_bg_currentweekday);
				tvWeekday0.setTextColor(getResources().getColor(R.color.black));
				break;
			case 1:
				tvWeekday1.setBackgroundResource(R.drawable.jjb_bg_currentweekday);
				tvWeekday1.setTextColor(getResources().getColor(R.color.black));
				break;
			case 2:
				tvWeekday2.setBackgroundResource(R.drawable.jjb_bg_currentweekday);
				tvWeekday2.setTextColor(getResources().getColor(R.color.black));
				break;
			case 3:
				tvWeekday3.setBackgroundResource(R.drawable.jjb_bg_currentweekday);
				tvWeekday3.setTextColor(getResources().getColor(R.color.black));
				break;
			case 4:
				tvWeekday4.setBackgroundResource(R.drawable.jjb_bg_currentweekday);
				tvWeekday4.setTextColor(getResources().getColor(R.color.black));
				break;
			case 5:
				tvWeekday5.setBackgroundResource(R.drawable.jjb_bg_currentweekday);
				tvWeekday5.setTextColor(getResources().getColor(R.color.black));
				break;
			case 6:
				tvWeekday6.setBackgroundResource(R.drawable.jjb_bg_currentweekday);
				tvWeekday6.setTextColor(getResources().getColor(R.color.black));
				break;
			default:
				break;
			}
		}
	}

	final synchronized void resetCalendar() {
		calendarLayout.setLayoutAnimation(LayoutAnimations.todayAnimation());
		// Returning to today zeroes both shared offsets and re-parses today's numbers from the
		// string captured at construction.
		monthOffset = 0;
		pageOffset = 0;
		todayYear = Integer.parseInt(todayString.split("-")[0]);
		todayMonth = Integer.parseInt(todayString.split("-")[1]);
		todayDay = Integer.parseInt(todayString.split("-")[2]);

		// The grid and its listeners are set up before the adapter is attached; highlightToday
		// runs last because it reads the adapter's year and month.
		initGridView();
		gridView.setAdapter(calendarAdapter);
		showMonthTitle(monthTv);

		// The calendar area fills the parent's width and takes its content's height; FILL_PARENT
		// is the older name for MATCH_PARENT.
		layoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		calendarLayout.setLayoutParams(layoutParams);
		highlightToday();

	}

	final synchronized void showNextMonth() {
		// The animation is set before the adapter is attached, so the layout change it triggers
		// plays the slide for the next month.
		calendarLayout.setLayoutAnimation(LayoutAnimations.nextAnimation());
		initGridView();
		monthOffset++;
		gridView.setAdapter(calendarAdapter);
		showMonthTitle(monthTv);

		layoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		calendarLayout.setLayoutParams(layoutParams);
		highlightToday();
	}

	final synchronized void showPrevMonth() {
		// Mirrors showNextMonth with the backward animation and a decremented offset.
		calendarLayout.setLayoutAnimation(LayoutAnimations.previousAnimation());
		initGridView();
		monthOffset--;
		gridView.setAdapter(calendarAdapter);
		showMonthTitle(monthTv);

		layoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		calendarLayout.setLayoutParams(layoutParams);
		highlightToday();
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		boolean ret = false;
		if (!multiSelect) {

			// Only horizontal travel counts and velocity is ignored: a finger that moves more than
			// 50 pixels leftwards pages forward, more than 50 rightwards pages back.
			if (e1.getX() - e2.getX() > 50) {// 往后翻页
				showNextMonth();
				weekOffset++;
				refreshSalary();
				// After paging forward, the today label shows when weekOffset lands on 0 or -1 and
				// is hidden otherwise; for example, going from -2 to -1 shows it.
				if (weekOffset == 0) {
					goTodayTv.setVisibility(View.VISIBLE);
					goTodayTv.setText("今天");
				} else if (weekOffset == -1) {
					goTodayTv.setVisibility(View.VISIBLE);
					goTodayTv.setText("今天");
				} else {
					goTodayTv.setVisibility(View.GONE);
					goTodayTv.setText("回到今天");
				}
				ret = true;
			} else if (e1.getX() - e2.getX() < -50) { // 往前翻页
				showPrevMonth();
				weekOffset--;
				refreshSalary();
				// After paging back, the label shows only when weekOffset returns to exactly 0.
				if (weekOffset == 0) {
					goTodayTv.setVisibility(View.VISIBLE);
					goTodayTv.setText("今天");
				} else {
					goTodayTv.setVisibility(View.GONE);
				}
				ret = true;
			}
		}
		return ret;
	}

	/** 触摸屏幕时回调 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every touch that reaches the activity goes through the detector, so the fling callbacks
		// above are driven from here.
		return gestureDetector.onTouchEvent(event);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	/**
	 * Returning false leaves grid touches unconsumed, so item clicks still reach
	 * GridItemClickListener.
	 */
	View.OnTouchListener gridTouchListener=new View.OnTouchListener() {

		public boolean onTouch(View v, MotionEvent event) {
			return false;

		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any returned data ends multi-select and restores the normal title and bottom bar before
		// the result code is examined.
		if (data != null) {
			multiSelect = false;
			okBtn.setVisibility(View.GONE);
			titleLayout.setVisibility(View.VISIBLE);
			bottomItem.setVisibility(View.VISIBLE);
			bottomItem2.setVisibility(View.GONE);
			batchText.setEnabled(true);
			switch (resultCode) {
			// Code 100 marks the selected day as recorded, rebuilds the grid, reloads records and
			// refreshes the summary; code 400 only marks it as not recorded; other codes change
			// nothing more.
			case 100:
				calendarAdapter.setSelected(selectedPosition);
				calendarAdapter.recorded = true;
				gridView.setAdapter(calendarAdapter);
				recordAdapter.load(null);
				refreshSalary();
				// The leave_type extra must be present for code 100, or equalsIgnoreCase is called
				// on null and throws.
				if (data.getStringExtra("leave_type").equalsIgnoreCase("事假")) {
					// The one-time hint is shown while the is_first_com preference is true, and an
					// absent preference counts as true.
					boolean flag = sharedPrefs.getBoolean("is_first_com", true);
					if (flag) {
						final AlertDialog dialog;
						dialog = new AlertDialog.Builder(this).create();
						dialog.setCancelable(false);
						dialog.show();
						Window window;
						window = dialog.getWindow();
						// The custom layout is set after show(), because showing an AlertDialog
						// installs its own layout, which would replace content set earlier.
						window.setContentView(R.layout.jjb_dialog_one);
						TextView dialog_title, dialog_content, dialog_bottom, dialog_cancel, dialog_ok;
						dialog_title = (TextView) window
								.findViewById(R.id.tv_title);
						dialog_content = (TextView) window
								.findViewById(R.id.tv_content);
						dialog_title.setText("事假设置");
						dialog_content
								.setText("记录事假后需要设置方能生效，设置路径为：统计——>记月工资——>底部“+扣款”勾选事假，并设置扣款即可。");
						dialog_cancel = (TextView) window
								.findViewById(R.id.tv_cancel);
						dialog_cancel.setText("下次设置");
						dialog_ok = (TextView) window.findViewById(R.id.tv_ok);
						dialog_ok.setText("立即设置");
						dialog_bottom = (TextView) window
								.findViewById(R.id.tv_bottom);
						dialog_bottom.setVisibility(View.GONE);
						dialog_cancel
								.setOnClickListener(new View.OnClickListener() {

									public void onClick(View v) {
										dialog.cancel();
									}
								});

						dialog_ok
								.setOnClickListener(new View.OnClickListener() {
									public void onClick(View arg0) {
										dialog.cancel();
									}
								});
					}
				}
				break;
			case 400:
				calendarAdapter.setSelected(selectedPosition);
				calendarAdapter.recorded = false;
				gridView.setAdapter(calendarAdapter);
				break;
			}
		}
	}

	/**
	 * 显示日期文本 textview
	 * 
	 * @param textView
	 */
	private void showMonthTitle(TextView textView) {
		// Builds a title such as the year, 年, the month and 月 followed by a tab, in opaque white.
		StringBuffer sb = new StringBuffer();
		sb.append(calendarAdapter.getYear()).append("年").append(
				calendarAdapter.getMonth()).append("月\t");
		textView.setText(sb);
		textView.setTextColor(0xFFFFFFFF);
	}

	/** 以批量方式打开时间设置页面 */
	static void openBatchSelect(SalaryInDetailCalendarActivityCopyOf activity) {
		// Position -1 tells Hour_select that no single grid cell was clicked.
		activity.openHourSelect(-1);
	}

	/**
	 * 打开时间设置页面
	 * 
	 * @param position
	 *            选中的item
	 */
	private void openHourSelect(int position) {
		// selectedDate may still be null if no day has been tapped yet. The result comes back to
		// onActivityResult with request code 0, and the cast works because context6 is this
		// activity.
		Intent intent = new Intent();
		intent.setClass(context6, Hour_select.class);
		intent.putExtra("type", "overtime");
		intent.putExtra("isMultiSelect", multiSelect);
		intent.putExtra("position", position);
		intent.putExtra("txt_date", selectedDate);
		intent.putStringArrayListExtra("selectDayStr",
				calendarAdapter.getSelectedDays());
		intent.putExtra("week_day", "");
		intent.putExtra("IsFormDetail", true);
		intent.putExtra("pos_clicked", position);
		((Activity) context6).startActivityForResult(intent, 0);
	}

	/**
	 * 点击日历中的某一天：点到上月或下月的日期时翻页，否则选中该天
	 * 
	 * @param position
	 *            点击的item
	 */
	static void onDayClicked(SalaryInDetailCalendarActivityCopyOf activity, int position) {
		// A cell counts as inside the shown month when startPos minus 7 is at most position and
		// position is at most endPos minus 7. With startPos 10 and endPos 45, position 2 is below
		// 3, so the calendar pages back and selects 30 in the new grid. Position 40 is above 38,
		// so it pages forward and, since 38 is at least 34, selects 5.
		int startPos = activity.calendarAdapter.getStartPosition();
		int endPos = activity.calendarAdapter.getEndPosition();
		activity.selectedPosition = position;
		if (!activity.multiSelect) {
			if (position < startPos - 7) {
				activity.showPrevMonth();
				activity.calendarAdapter.setSelected(position + 28);
				activity.calendarAdapter.notifyDataSetChanged();
				return;
			}
			if (position > endPos - 7) {
				activity.showNextMonth();
				// When endPos minus 7 is below 34, the shift is 28 instead of 35; for example,
				// with endPos 40, position 35 selects 7.
				int nextPosition = endPos - 7 >= 34 ? position - 35 : position - 28;
				activity.calendarAdapter.setSelected(nextPosition);
				activity.calendarAdapter.notifyDataSetChanged();
				return;
			}
		}
		if (startPos <= position + 7 && position <= endPos - 7) {
			// The cell text holds the day number before the first semicolon.
			String day = activity.calendarAdapter.getItemText(position).split("\\;")[0];
			String year = activity.calendarAdapter.getYear();
			String month = activity.calendarAdapter.getMonth();
			activity.calendarAdapter.setSelected(position);
			activity.calendarAdapter.notifyDataSetChanged();
			// Month and day are zero-padded to two digits, so "3" becomes "03" and selectedDate
			// reads year-MM-dd.
			String monthText = month.length() == 1 ? "0" + month : month;
			String dayText = day.length() == 1 ? "0" + day : day;
			activity.selectedDate = year + "-" + monthText + "-" + dayText;
			if (activity.multiSelect) {
				// In multi-select the OK button stays visible while at least one day is selected.
				// When exactly one is selected, it shows the prompt to pick more dates and
				// re-enables the batch text.
				int selectedCount = activity.calendarAdapter.getSelectedCount();
				if (selectedCount > 0) {
					activity.okBtn.setVisibility(View.VISIBLE);
					if (selectedCount == 1) {
						activity.okBtn.setText("请选择批量记录的日期");
						activity.batchText.setEnabled(true);
					}
				} else {
					activity.okBtn.setVisibility(View.GONE);
				}
			} else {
				activity.openHourSelect(position);
			}
		}
	}

	/**
	 * 重新设置gridView
	 */
	private void initGridView() {
		// Called before every adapter change; it looks up the same grid view again and re-attaches
		// both listeners.
		gridView = (RewriteGridView) findViewById(R.id.gridview);
		gridView.setOnTouchListener(gridTouchListener);
		gridView.setOnItemClickListener(new GridItemClickListener(this));
	}

}
