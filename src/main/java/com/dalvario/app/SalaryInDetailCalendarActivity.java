/*
 * Shows a month calendar grid for logging overtime, with the current attendance cycle's hour and
 * salary totals above it. Arrows, horizontal swipes and taps on days outside the shown month step
 * monthOffset and weekOffset together, rebuild the CalendarAdapter and refresh the totals through
 * getActivityName. Tapping a day opens HourSelectActivity for that date. The batch area switches
 * to multi-select, where taps collect days and the batch button sends them all at once. Any result
 * that comes back leaves multi-select, rebuilds the grid and, for result code 100, reloads data
 * and may show a personal-leave reminder dialog.
 */
package com.dalvario.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.app.calender.CalendarAdapter;
import com.dalvario.app.calender.HourSelectActivity;
import com.dalvario.app.calender.LayoutAnimations;
import com.dalvario.app.data.CityDataLoader;
import com.dalvario.app.entity.DataOfMonWeek;
import com.dalvario.app.entity.Month_Week;
import com.dalvario.app.format.MoneyFormatter;
import com.dalvario.app.greendao.dao.manager.DaoManager;
import com.dalvario.app.view.RewriteGridView;
import com.dalvario.base.BaseActivity;
import com.dalvario.dgq.util.SharedPrefs;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * The activity registers itself as the gesture listener; only onFling acts, and the other
 * callbacks do nothing or return false.
 */
public class SalaryInDetailCalendarActivity extends BaseActivity implements
		GestureDetector.OnGestureListener {
	Context context;

	/**
	 * 星期标签
	 */
	private TextView weekdayLabel0, weekdayLabel1, weekdayLabel2,
			weekdayLabel3, weekdayLabel4, weekdayLabel5, weekdayLabel6;
	private TextView attendanceCycleText;// 考勤周期
	private TextView salaryText;// 收入
	private TextView hoursText;// 总时间
	private LinearLayout detailLayout;// 明细按钮点击区域
	private LinearLayout batchLayout;// 批量按钮点击区域
	private TextView detailText;// 明细按钮点击区域
	TextView batchText;// 批量按钮点击区域
	View backView;// 返回按钮点击区域
	RelativeLayout topTitleLayout;// 顶部日期布局
	private RelativeLayout calendarLayout;// 日历控件布局
	TextView monthText;// 显示月份文字
	LinearLayout leftRightLayout;// 日历控件上方的左右按钮布局
	private Button leftButton;// 左按钮
	private Button rightButton;// 右按钮
	TextView goTodayText;// 回到今天
	LinearLayout bottomItemLayout;// 底部按钮布局。
	LinearLayout bottomItemTwoLayout;// 底部按钮布局2
	Button backButton;// 标示返回的按钮
	Button okButton;// 标示确定的按钮
	GestureDetector gestureDetector = null;// 手势识别器
	CalendarAdapter calendarAdapter = null;
	private RewriteGridView gridView = null;
	ViewGroup.LayoutParams layoutParams;// 日历布局的参数
	/**
	 * Static, so the value is shared by every instance of this activity; initCalendar resets it to
	 * 0, meaning the month that holds today, and each step adds or subtracts one.
	 */
	private static int monthOffset = 0;// 当前月份的偏移量
	/**
	 * Set to 0 in initCalendar and not read anywhere in this class.
	 */
	private static int dayOffset = 0;
	private int currentYear = 0; // 当前年
	private int currentMonth = 0; // 当前月
	private int currentDay = 0; // 当前日
	private String todayString = ""; // 今天的日期
	/**
	 * 0 for Sunday through 6 for Saturday, matching the order of weekdayLabel0 to weekdayLabel6.
	 */
	private int todayWeekday;// 今天这个星期是第几个
	/**
	 * Grid position of the last tapped day, or -1 after any month change, a return to today or a
	 * batch launch; it is handed to each rebuilt adapter in onActivityResult.
	 */
	int selectedPosition = -1;// 表示选中的位置
	/**
	 * Moves by one in step with monthOffset on every arrow, swipe or edge-day tap, and is the
	 * offset passed to getDataOfMonWeek and getCycle, so the totals follow the shown month; 0 is
	 * the current one.
	 */
	int weekOffset = 0; // 周期偏移量
	private String cycleString = "";// 考勤周期
	/**
	 * Passed unchanged as the period argument of getDataOfMonWeek.
	 */
	private String periodType = "1";
	/**
	 * Set by the batch area and cleared when any result reaches onActivityResult; while it is set,
	 * swipes are ignored and day taps collect days instead of opening the hour picker.
	 */
	boolean isMultiSelect = false;// 多选标记
	private CityDataLoader dataLoader;
	/**
	 * Last tapped in-month day as year-MM-dd, with month and day padded to two digits; it is sent
	 * to HourSelectActivity as txt_date.
	 */
	String selectedDate;
	/** The current account book's overtime totals and attendance periods. */
	DaoManager itemDataStore = DaoManager.getInstance();
	SharedPrefs sharedPrefs = SharedPrefs.getInstance();
	int screenWidth;

	public SalaryInDetailCalendarActivity() {
		Date date = new Date();
		// The pattern yyyy-M-d gives month and day without leading zeros, so the three fields
		// split on "-" parse straight to ints, and highlightToday can compare them as unpadded
		// text.
		todayString = new SimpleDateFormat("yyyy-M-d").format(date);
		currentYear = Integer.parseInt(todayString.split("-")[0]);
		currentMonth = Integer.parseInt(todayString.split("-")[1]);
		currentDay = Integer.parseInt(todayString.split("-")[2]);
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting one gives 0 to 6 and the guard
		// below never changes the value.
		int weekday = calendar.get(Calendar.DAY_OF_WEEK) - 1;
		todayWeekday = weekday >= 0 ? weekday : 0;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jjb_calendar);
		screenWidth = mScreenWidth;

		backView = findViewById(R.id.v_back);
		backButton = (Button) findViewById(R.id.btn_back);
		okButton = (Button) findViewById(R.id.btn_ok);
		leftRightLayout = (LinearLayout) findViewById(R.id.ll_left_right);
		leftButton = (Button) findViewById(R.id.ib_left);
		rightButton = (Button) findViewById(R.id.ib_right);
		calendarLayout = (RelativeLayout) findViewById(R.id.LL_cal);
		topTitleLayout = (RelativeLayout) findViewById(R.id.RL_topTitle);
		monthText = (TextView) findViewById(R.id.tv_month);
		goTodayText = (TextView) findViewById(R.id.tv_goToday);
		bottomItemLayout = (LinearLayout) findViewById(R.id.bottom_item);
		bottomItemTwoLayout = (LinearLayout) findViewById(R.id.bottom_item_2);
		detailLayout = (LinearLayout) findViewById(R.id.tv_jjb_calendar_detail);
		batchLayout = (LinearLayout) findViewById(R.id.tv_jjb_calendar_piliang);
		detailText = (TextView) findViewById(R.id.tv_jjb_calendar_detail_2);
		batchText = (TextView) findViewById(R.id.tv_jjb_calendar_piliang_2);
		attendanceCycleText = (TextView) findViewById(R.id.tv_jjb_calendar_attendance_cycle);
		salaryText = (TextView) findViewById(R.id.tv_jjb_calendar_salary);
		hoursText = (TextView) findViewById(R.id.tv_jjb_calendar_hours);
		weekdayLabel0 = (TextView) findViewById(R.id.tv_weekday0);
		weekdayLabel1 = (TextView) findViewById(R.id.tv_weekday1);
		weekdayLabel2 = (TextView) findViewById(R.id.tv_weekday2);
		weekdayLabel3 = (TextView) findViewById(R.id.tv_weekday3);
		weekdayLabel4 = (TextView) findViewById(R.id.tv_weekday4);
		weekdayLabel5 = (TextView) findViewById(R.id.tv_weekday5);
		weekdayLabel6 = (TextView) findViewById(R.id.tv_weekday6);
		context = SalaryInDetailCalendarActivity.this;
		// Gestures come in two ways: through onTouchEvent for the activity itself and through
		// touchListener on the grid, which bindGridView attaches.
		gestureDetector = new GestureDetector(this);
		dataLoader = new CityDataLoader(context);
		dataLoader.load(null);
		// initCalendar must run before getActivityName and before any navigation, because it
		// creates calendarAdapter and binds the grid that every later step uses.
		initCalendar();

		getActivityName();

		// Only swaps the bottom bars and disables the batch button; it stays disabled until
		// onDayClick sees exactly one selected day.
		batchLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 进入多选模式
				isMultiSelect = true;
				bottomItemLayout.setVisibility(View.GONE);
				bottomItemTwoLayout.setVisibility(View.VISIBLE);
				batchText.setEnabled(false);
			}
		});

		// Sends every selected day at once, with position -1 meaning no single tapped cell.
		batchText.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				selectedPosition = -1;
				openHourSelect(-1);
			}

		});

		backView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// The month is redrawn first, then the totals for the new weekOffset; after stepping back,
		// the label reads 今天 only at offset 0.
		leftButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showPreviousMonth();
				selectedPosition = -1;
				weekOffset--;
				getActivityName();
				if (weekOffset == 0) {
					goTodayText.setVisibility(View.VISIBLE);
					goTodayText.setText("今天");
				} else {
					goTodayText.setVisibility(View.VISIBLE);
					goTodayText.setText("回到今天");
				}

			}
		});

		// After stepping forward, offsets 0 and -1 both show 今天 and any other offset shows 回到今天;
		// onFling uses the same rule.
		rightButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showNextMonth();
				selectedPosition = -1;
				weekOffset++;
				getActivityName();
				if (weekOffset == 0) {
					goTodayText.setVisibility(View.VISIBLE);
					goTodayText.setText("今天");
				} else if (weekOffset == -1) {
					goTodayText.setVisibility(View.VISIBLE);
					goTodayText.setText("今天");
				} else {
					goTodayText.setVisibility(View.VISIBLE);
					goTodayText.setText("回到今天");
				}

			}
		});

		// initCalendar returns the grid to today's month, and weekOffset is reset to match, so the
		// totals and the grid agree again before the label is hidden.
		goTodayText.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				initCalendar();
				selectedPosition = -1;
				weekOffset = 0;
				getActivityName();
				goTodayText.setVisibility(View.GONE);
			}
		});

		// Uses the cycle stored by the last getActivityName call, in the form begin--end; the
		// detail screen gets the two halves and a "begin到end" label, with isMonth 0.
		detailLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SalaryInDetailCalendarActivity.this,
						SalaryInDetailActivity.class);
				intent.putExtra("isMonth", 0);
				intent.putExtra("begin", cycleString.split("--")[0]);
				intent.putExtra("end", cycleString.split("--")[1]);
				intent.putExtra("date",
						cycleString.split("--")[0] + "到" + cycleString.split("--")[1]);
				startActivity(intent);
			}
		});

		// Same launch as the detail area above, so tapping either view opens the same screen.
		detailText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SalaryInDetailCalendarActivity.this,
						SalaryInDetailActivity.class);
				intent.putExtra("isMonth", 0);
				intent.putExtra("begin", cycleString.split("--")[0]);
				intent.putExtra("end", cycleString.split("--")[1]);
				intent.putExtra("date",
						cycleString.split("--")[0] + "到" + cycleString.split("--")[1]);
				startActivity(intent);
			}
		});

	}

	/**
	 * 获取考勤周期的小时数和工资，并展示
	 */
	final void getActivityName() {
		DataOfMonWeek vo = new DataOfMonWeek();
		// The empty object made on the line above is replaced at once by the store's result; a
		// null Hour or Salary shows "0".
		vo = itemDataStore.getDataOfMonWeek(Month_Week.month,
				periodType, weekOffset);
		if (vo.Hour == null) {
			hoursText.setText("0");
		} else {
			hoursText.setText(MoneyFormatter.format(vo.Hour.floatValue())
					+ "");
		}
		if (vo.Salary == null) {
			salaryText.setText("0");
		} else {
			// Cuts the salary to two decimals without rounding: 12.345 becomes 1234.5, then 1234
			// as int, then 12.34.
			salaryText.setText(((int) (vo.Salary.floatValue() * 100) / 100f)
					+ "");
		}
		// 给出日期范围
		cycleString = itemDataStore.getCycle(weekOffset);
		String cycleUser = "";

		// A cycle such as yyyy-MM-dd--yyyy-MM-dd splits on "--" into begin and end, and fields 1
		// and 2 of each, split on "-", give month and day, shown as 本考勤周期（M月D日-M月D日）; a null cycle
		// shows that none is set.
		if (cycleString != null) {
			String begin = cycleString.split("--")[0];
			String end = cycleString.split("--")[1];
			String cycleBeginDate = begin.split("-")[1] + "月"
					+ begin.split("-")[2] + "日";
			String cycleEndDate = end.split("-")[1] + "月" + end.split("-")[2]
					+ "日";

			cycleUser = "本考勤周期（" + cycleBeginDate + "-" + cycleEndDate + "）";
			attendanceCycleText.setText(cycleUser);
		} else {
			attendanceCycleText.setText("考勤周期未设置");
		}

	}

	/**
	 * 高亮显示今天是星期几
	 */
	private void highlightToday() {
		// Every label is cleared first, so a highlight left from an earlier month disappears when
		// the shown month is not today's.
		weekdayLabel0.setBackgroundResource(0);
		weekdayLabel1.setBackgroundResource(0);
		weekdayLabel2.setBackgroundResource(0);
		weekdayLabel3.setBackgroundResource(0);
		weekdayLabel4.setBackgroundResource(0);
		weekdayLabel5.setBackgroundResource(0);
		weekdayLabel6.setBackgroundResource(0);
		String currentYearString = calendarAdapter.getShowYear();
		String currentMonthString = calendarAdapter.getShowMonth();
		String c = currentYearString + "-" + currentMonthString;
		String t = currentYear + "-" + currentMonth;
		// Compares the adapter's shown year and month with today's as text, so both sides must use
		// the same unpadded form for a match.
		if (!c.equalsIgnoreCase(t))
			return;

		switch (todayWeekday) {
		case 0:
			weekdayLabel0.setBackgroundResource(R.drawable.jjb_bg_currentweekday);
			weekdayLabel0.setTextColor(getResources().getColor(
					R.color.jjb_color_444444));
			break;
		case 1:
			weekdayLabel1.setBackgroundResource(R.drawable.jjb_bg_currentweekday);
			weekdayLabel1.setTextColor(getResources().getColor(
					R.color.jjb_color_444444));
			break;
		case 2:
			weekdayLabel2.setBackgroundResource(R.drawable.jjb_bg_currentweekday);
			weekdayLabel2.setTextColor(getResources().getColor(
					R.color.jjb_color_444444));
			break;
		case 3:
			weekdayLabel3.setBackgroundResource(R.drawable.jjb_bg_currentweekday);
			weekdayLabel3.setTextColor(getResources().getColor(
					R.color.jjb_color_444444));
			break;
		case 4:
			weekdayLabel4.setBackgroundResource(R.drawable.jjb_bg_currentweekday);
			weekdayLabel4.setTextColor(getResources().getColor(
					R.color.jjb_color_444444));
			break;
		case 5:
			weekdayLabel5.setBackgroundResource(R.drawable.jjb_bg_currentweekday);
			weekdayLabel5.setTextColor(getResources().getColor(
					R.color.jjb_color_444444));
			break;
		case 6:
			weekdayLabel6.setBackgroundResource(R.drawable.jjb_bg_currentweekday);
			weekdayLabel6.setTextColor(getResources().getColor(
					R.color.jjb_color_444444));
			break;
		}
	}

	final void initCalendar() {
		// The animation is set before a new adapter is attached, so it plays as the grid lays out
		// the fresh cells.
		calendarLayout.setLayoutAnimation(LayoutAnimations.currentMonthAnimation());
		monthOffset = 0;
		dayOffset = 0;
		currentYear = Integer.parseInt(todayString.split("-")[0]);
		currentMonth = Integer.parseInt(todayString.split("-")[1]);
		currentDay = Integer.parseInt(todayString.split("-")[2]);
		// Looks up the grid and attaches listeners again on every rebuild, replacing the ones set
		// before.
		bindGridView();
		// Each adapter gets the same base date for today plus monthOffset, so it works out the
		// shown month from the offset itself.
		calendarAdapter = new CalendarAdapter(this, monthOffset,
				currentYear, currentMonth, currentDay, screenWidth);

		gridView.setAdapter(calendarAdapter);

		updateMonthTitle(monthText);
		layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		calendarLayout.setLayoutParams(layoutParams);
		highlightToday();
	}

	final void showNextMonth() {
		calendarLayout.setLayoutAnimation(LayoutAnimations.nextMonthAnimation());
		bindGridView();
		// The offset is raised before the adapter is built, so the new adapter and the title show
		// the next month.
		monthOffset++;

		calendarAdapter = new CalendarAdapter(this, monthOffset,
				currentYear, currentMonth, currentDay, screenWidth);
		gridView.setAdapter(calendarAdapter);
		updateMonthTitle(monthText);
		layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		calendarLayout.setLayoutParams(layoutParams);
		highlightToday();
	}

	final void showPreviousMonth() {
		calendarLayout.setLayoutAnimation(LayoutAnimations.previousMonthAnimation());
		bindGridView();
		// Mirror of showNextMonth: the offset drops by one before the adapter for the earlier
		// month is built.
		monthOffset--;

		calendarAdapter = new CalendarAdapter(this, monthOffset,
				currentYear, currentMonth, currentDay, screenWidth);
		gridView.setAdapter(calendarAdapter);
		updateMonthTitle(monthText);
		layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		calendarLayout.setLayoutParams(layoutParams);
		highlightToday();
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		if (!isMultiSelect) {
			// The finger must travel more than 50 pixels horizontally; moving right to left shows
			// the next month, the reverse shows the previous one, and anything shorter is not
			// consumed.
			if (e1.getX() - e2.getX() > 50) {
				showNextMonth();
				weekOffset++;
				getActivityName();
				if (weekOffset == 0) {
					goTodayText.setVisibility(View.VISIBLE);
					goTodayText.setText("今天");
				} else if (weekOffset == -1) {
					goTodayText.setVisibility(View.VISIBLE);
					goTodayText.setText("今天");
				} else {
					goTodayText.setVisibility(View.VISIBLE);
					goTodayText.setText("回到今天");
				}

				return true;
			} else if (e1.getX() - e2.getX() < -50) {
				showPreviousMonth();
				weekOffset--;
				getActivityName();
				if (weekOffset == 0) {
					goTodayText.setVisibility(View.VISIBLE);
					goTodayText.setText("今天");
				} else {
					goTodayText.setVisibility(View.VISIBLE);
					goTodayText.setText("回到今天");
				}

				return true;
			}
		}
		return false;

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Feeds every activity-level touch to the detector, which calls onFling when a swipe ends.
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
	 * 跳转选择工时页面，并返回过来的结果。
	 * 
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A null Intent, as when the hour picker is left without a result, leaves multi-select
		// mode and the grid as they were.
		if (null != data) {

			// Any returned result restores the normal layout: multi-select off, title and arrows
			// visible, first bottom bar shown and batch button enabled.
			isMultiSelect = false;
			okButton.setVisibility(View.GONE);
			backButton.setVisibility(View.VISIBLE);
			backView.setVisibility(View.VISIBLE);
			monthText.setVisibility(View.VISIBLE);
			goTodayText.setVisibility(View.VISIBLE);
			leftRightLayout.setVisibility(View.VISIBLE);
			topTitleLayout.setVisibility(View.VISIBLE);
			bottomItemLayout.setVisibility(View.VISIBLE);
			bottomItemTwoLayout.setVisibility(View.GONE);
			batchText.setEnabled(true);

			switch (resultCode) {
			// Code 400 rebuilds the grid for the same month with the last tapped position but
			// without showing the selection.
			case 400:
				calendarAdapter = new CalendarAdapter(
						SalaryInDetailCalendarActivity.this, monthOffset,
						currentYear, currentMonth, currentDay,
						screenWidth);
				calendarAdapter.setSelectedPosition(selectedPosition);
				calendarAdapter.showSelected = false;
				gridView.setAdapter(calendarAdapter);
				break;
			// Code 100 rebuilds with the selection shown, then reloads city data and the cycle
			// totals so newly saved hours appear.
			case 100:
				calendarAdapter = new CalendarAdapter(
						SalaryInDetailCalendarActivity.this, monthOffset,
						currentYear, currentMonth, currentDay,
						screenWidth);
				calendarAdapter.setSelectedPosition(selectedPosition);
				calendarAdapter.showSelected = true;
				gridView.setAdapter(calendarAdapter);
				dataLoader.load(null);

				getActivityName();

				String leaveType = data.getStringExtra("leave_type");
				// The reminder appears only for personal leave, and only while the is_first_com
				// preference is true, which is also the default when it was never stored.
				if (leaveType.equalsIgnoreCase("事假")
						&& sharedPrefs.getBoolean("is_first_com", true)) {
					final AlertDialog setDialog = new AlertDialog.Builder(this)
					.create();
					setDialog.setCancelable(false);
					// The custom layout is put into the dialog window after show(), once the
					// dialog has built its own content, so the layout set here is the one that is
					// displayed.
					setDialog.show();
					Window doneWindow = setDialog.getWindow();
					doneWindow.setContentView(R.layout.jjb_dialog_one);
					final TextView title = (TextView) doneWindow
							.findViewById(R.id.tv_title);
					title.setText("事假设置");
					final TextView textTv = (TextView) doneWindow
							.findViewById(R.id.tv_content);
					textTv.setText("记录事假后需要设置方能生效，设置路径为：统计——>记月工资——>底部“+扣款”勾选事假，并设置扣款即可。");
					final TextView textTvOne = (TextView) doneWindow
							.findViewById(R.id.tv_cancel);
					textTvOne.setText("下次设置");

					final TextView textTvTwo = (TextView) doneWindow
							.findViewById(R.id.tv_ok);
					textTvTwo.setText("立即设置");

					final TextView textThree = (TextView) doneWindow
							.findViewById(R.id.tv_bottom);
					textThree.setVisibility(View.GONE);

					// The left button only closes the dialog; the right one also opens
					// DeductionSettingActivity.
					textTvOne.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							setDialog.dismiss();
						}
					});

					textTvTwo.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							setDialog.dismiss();
							startActivity(new Intent(context,
									DeductionSettingActivity.class));
						}
					});
				}

				break;
			}
		}
	}

	/**
	 * 更新月份
	 * 
	 * @param mMonthView
	 */
	private void updateMonthTitle(TextView mMonthView) {
		// Builds the title as year年month月 with a trailing tab, from the adapter's shown month
		// rather than from today.
		StringBuffer textDate = new StringBuffer();
		textDate.append(calendarAdapter.getShowYear()).append("年")
				.append(calendarAdapter.getShowMonth()).append("月\t");
		mMonthView.setText(textDate);
		mMonthView.setTextColor(Color.WHITE);
	}

	private void openHourSelect(int position) {
		Intent intent = new Intent();
		intent.setClass(context, HourSelectActivity.class);
		// The request code is 0 and the result comes back through onActivityResult; position and
		// pos_clicked carry the same value, -1 for a batch.
		intent.putExtra("type", "overtime");
		intent.putExtra("isMultiSelect", isMultiSelect);
		intent.putExtra("position", position);
		intent.putExtra("txt_date", selectedDate);
		intent.putStringArrayListExtra("selectDayStr",
				calendarAdapter.getSelectedDays());
		intent.putExtra("week_day", "");
		intent.putExtra("IsFormDetail", true);
		intent.putExtra("pos_clicked", position);
		((Activity) context).startActivityForResult(intent, 0);
	}

	/**
	 * 点击日历中的某一天：跨月时切换月份，否则记录所选日期并打开工时选择或更新多选状态
	 */
	private void onDayClick(int position) {
		// The adapter's start and end positions mark the shown month inside the grid; cells more
		// than seven before the start or after the end belong to a neighbouring month.
		int startPosition = calendarAdapter.getStartPosition();
		int endPosition = calendarAdapter.getEndPosition();
		selectedPosition = position;
		if (!isMultiSelect) {
			// A tap on an earlier-month cell moves back one month, and the same day is marked at
			// position plus 28 in the new grid.
			if (position < startPosition - 7) {
				showPreviousMonth();
				weekOffset--;
				getActivityName();
				calendarAdapter.setSelectedPosition(position + 28);
				calendarAdapter.notifyDataSetChanged();
				return;
			}
			// A tap on a later-month cell moves forward one month; these edge moves happen only
			// outside multi-select mode.
			if (position > endPosition - 7) {
				showNextMonth();
				weekOffset++;
				getActivityName();
				// The shift depends on the old end position: with endPosition 45, 45 - 7 = 38 is
				// at least 34, so tapping position 40 marks 5 (40 - 35); with endPosition 40, 33
				// is below 34, so the same shift is 28.
				int nextPosition = endPosition - 7 >= 34 ? position - 35
						: position - 28;
				calendarAdapter.setSelectedPosition(nextPosition);
				calendarAdapter.notifyDataSetChanged();
				return;
			}
		}
		if (startPosition <= position + 7 && position <= endPosition - 7) {
			// Only cells in the shown month get this far; the first ";" field of the cell's date
			// string is its day number.
			String day = calendarAdapter.getDateByPosition(position).split("\\;")[0];
			String year = calendarAdapter.getShowYear();
			String month = calendarAdapter.getShowMonth();
			calendarAdapter.setSelectedPosition(position);
			calendarAdapter.notifyDataSetChanged();
			// Pads month and day to two digits, so month "3" and day "7" give year-03-07.
			String monthString = month.length() == 1 ? "0" + month : month;
			String dayString = day.length() == 1 ? "0" + day : day;
			selectedDate = year + "-" + monthString + "-" + dayString;
			// In multi-select the ok button appears once any day is chosen, and exactly one chosen
			// day also enables the batch button; with none chosen the ok button hides.
			if (isMultiSelect) {
				int selectedCount = calendarAdapter.getSelectedCount();
				if (selectedCount > 0) {
					okButton.setVisibility(View.VISIBLE);
					if (selectedCount == 1) {
						okButton.setText("请选择批量记录的日期");
						batchText.setEnabled(true);
					}
				} else {
					okButton.setVisibility(View.GONE);
				}
			} else {
				openHourSelect(position);
			}
		}
	}

	/**
	 * In multi-select mode a tapped day is added to or removed from the batch.
	 */
	public boolean isMultiSelect() {
		// Returns the flag set by the batch area and cleared in onActivityResult.
		return isMultiSelect;
	}

	/**
	 * 把日历上的触摸事件交给手势识别器
	 */
	View.OnTouchListener touchListener = new View.OnTouchListener() {
		// Returns the detector's result, so a touch the detector does not consume can still reach
		// the grid.
		public boolean onTouch(View v, MotionEvent event) {
			return SalaryInDetailCalendarActivity.this.gestureDetector
					.onTouchEvent(event);
		}
	};

	/**
	 * 日历
	 */
	private void bindGridView() {
		gridView = (RewriteGridView) findViewById(R.id.gridview);
		gridView.setOnTouchListener(touchListener);
		// Grid taps go to onDayClick with the raw cell position, and that method decides whether
		// the tap changes the month or selects a day.
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				onDayClick(position);
			}
		});
	}
}
