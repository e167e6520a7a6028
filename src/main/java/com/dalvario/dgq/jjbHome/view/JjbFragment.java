package com.dalvario.dgq.jjbHome.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Button;

import com.dalvario.app.R;
import com.dalvario.app.dbmanager.GetBackup_Data;
import com.dalvario.app.entity.CheckAppRev;
import com.dalvario.app.entity.DataOfMonWeek;
import com.dalvario.app.webview.WhiteWebviewActivity;
import com.dalvario.base.BaseApp;
import com.dalvario.base.CustomBaseFragment;
import com.dalvario.dgq.dao.impl.FriendDaoI;
import com.dalvario.dgq.entity.enums.OpType;
import com.dalvario.dgq.jjbHome.biz.JjbHomeBiz;
import com.dalvario.dgq.jjbHome.model.DayRecord;
import com.dalvario.dgq.jjbHome.model.DgdLabel;
import com.dalvario.dgq.jjbHome.model.DrawerModel;
import com.dalvario.dgq.message.view.DgqMessageActivity;
import com.dalvario.dgq.util.ImageLoader;
import com.dalvario.dgq.util.SharedPrefs;
import com.dalvario.model.MoneyCenter;
import com.dalvario.model.OtpopupIinfo;
import com.dalvario.model.PopupCommon;
import com.dalvario.util.StringUtil;
import com.dalvario.widget.PopupDialog;

/**
 * Main overtime screen (记加班 tab; the label follows the account book). It shows today's or
 * yesterday's record with month and week totals, and handles shift choice, the account-book
 * drawer switch, the message entry and the home popups.
 */
public class JjbFragment extends CustomBaseFragment<JjbHomeBiz> implements View.OnClickListener, JjbHomeView {
	String selectedDate = "";
	TextView todayDateText;
	private String[] dayLabels = null;
	TextView popMiddleText;
	LinearLayout popupLayout;
	ImageView beforeSalaryRightIcon;
	TextView updateHintText;
	TextView holidayRemarkText;
	private TextView monthWagesText;
	TextView holidaySalaryText;
	LinearLayout beforeSalaryLayout;
	TextView holidayHourText;
	private TextView dayShiftText;
	private TextView monthTimeText;
	String[] overtimeTitles = { "本月总收入", "本月加班总收入", "本周加班总收入" };
	TextView popDayText;
	TextView shiftButtonText;
	int recordMode;
	ImageView beforeSalaryLeftIcon;
	String[] workHoursTitles = { "本月总收入", "本月工时总收入", "本月加班总收入" };
	TextView overtimeTimesText;
	TextView nightShiftText;
	TextView middleShiftText;
	Button recordButton;
	AlertDialog shiftDialog;
	private TextView dialogTitleText;
	private TextView overHoursText;
	ImageView slideSwitchIcon;
	private boolean beforeOneOpen = false;
	LinearLayout holidayTable;
	DayRecord dayRecord;
	LinearLayout overtimeTable;
	TextView overtimeSalaryText;
	TextView holidayTypeText;
	private TextView setSalaryText;
	/**
	 * "1" selects the overtime labels and data in showToday and showYesterday. Both methods, and
	 * onResume, set it back to "1".
	 */
	private String salaryType = "1";
	TextView leaveDateText;
	private TextView weekHoursText;
	TextView overtimeRemarkText;
	private View tableLine;
	RelativeLayout sysMsgLayout;
	TextView sysMsgText;
	TextView overtimeDateText;
	TextView popNightText;
	private TextView todayTypeText;
	TextView overtimeHourText;
	private TextView overWagesText;
	ImageView slideRedDot;
	private TextView labelText;
	private ImageView moneyCenterImage;
	private RelativeLayout messageLayout;
	private TextView messageDot;
	private SharedPrefs prefs;
	private GetBackup_Data backupData;
	private FriendDaoI friendDao;
	private PopupDialog popupDialog;
	/**
	 * The host's handler: message 100 opens the account-book drawer, 101 repeats the tab-bubble
	 * check once the home popups are out of the way.
	 */
	private Handler hostHandler;

	public static JjbFragment newInstance(boolean showMessageDot) {
		Bundle args = new Bundle();
		args.putBoolean("showMessageDot", showMessageDot);
		JjbFragment fragment = new JjbFragment();
		fragment.setArguments(args);
		return fragment;
	}

	public void setHandler(Handler handler) {
		this.hostHandler = handler;
	}

	@Override
	public JjbHomeBiz createBiz() {
		return new JjbHomeBiz(this, getActivity());
	}

	@Override
	protected int getLayoutID() {
		return R.layout.jjb_salary_list_new_activity;
	}

	@Override
	protected void initViews(View view) {
		view.setClickable(true);
		slideSwitchIcon = (ImageView) view.findViewById(R.id.iv_slide_sw);
		slideRedDot = (ImageView) view.findViewById(R.id.icn_slide_red_dot);
		updateHintText = (TextView) view.findViewById(R.id.update_hint);
		beforeSalaryLayout = (LinearLayout) view
				.findViewById(R.id.jjb_ll_salary_list_new_before_one_salary);
		beforeSalaryLeftIcon = (ImageView) view
				.findViewById(R.id.jjb_iv_salary_list_new_before_one_salary01);
		todayDateText = (TextView) view.findViewById(R.id.main_today_date);
		beforeSalaryRightIcon = (ImageView) view
				.findViewById(R.id.jjb_iv_salary_list_new_before_one_salary02);
		popupLayout = (LinearLayout) view.findViewById(R.id.ll_app_popup);
		popupLayout.setVisibility(View.GONE);
		popDayText = (TextView) view.findViewById(R.id.tv_main_pop_day);
		popMiddleText = (TextView) view.findViewById(R.id.tv_main_pop_middle);
		popNightText = (TextView) view.findViewById(R.id.tv_main_pop_night);
		shiftButtonText = (TextView) view.findViewById(R.id.main_btn_banci_down);
		overtimeTable = (LinearLayout) view
				.findViewById(R.id.table_overtime_info);
		overtimeDateText = (TextView) view
				.findViewById(R.id.main_overtime_data);
		overtimeTimesText = (TextView) view
				.findViewById(R.id.main_overtime_times);
		overtimeRemarkText = (TextView) view
				.findViewById(R.id.main_overtime_remark);
		overtimeSalaryText = (TextView) view
				.findViewById(R.id.overtime_salary_today);
		overtimeHourText = (TextView) view
				.findViewById(R.id.overtime_hour_today);
		recordButton = (Button) view.findViewById(R.id.recordButton);
		holidayTable = (LinearLayout) view.findViewById(R.id.table_holiday_info);
		leaveDateText = (TextView) view.findViewById(R.id.main_leave_data);
		holidayTypeText = (TextView) view.findViewById(R.id.main_holiday_type);
		holidayRemarkText = (TextView) view
				.findViewById(R.id.main_holiday_remark);
		holidaySalaryText = (TextView) view
				.findViewById(R.id.main_holiday_salary);
		holidayHourText = (TextView) view.findViewById(R.id.main_holiday_hour);
		sysMsgLayout = (RelativeLayout) view.findViewById(R.id.rl_sysMsg);
		sysMsgText = (TextView) view.findViewById(R.id.tv_sysMsg);
		monthTimeText = (TextView) view.findViewById(R.id.tv_month_time);
		overWagesText = (TextView) view.findViewById(R.id.tv_over_wapes);
		overHoursText = (TextView) view.findViewById(R.id.tv_over_times);
		monthWagesText = (TextView) view.findViewById(R.id.tv_month_all_wapes);
		weekHoursText = (TextView) view.findViewById(R.id.tv_week_all_times);
		setSalaryText = (TextView) view.findViewById(R.id.tv_set_salary);
		todayTypeText = (TextView) view.findViewById(R.id.main_today_type);
		tableLine = view.findViewById(R.id.v_table_line);
		labelText = (TextView) view.findViewById(R.id.tv_jjb_label);
		moneyCenterImage = (ImageView) view.findViewById(R.id.iv_money_center);
		messageLayout = (RelativeLayout) view.findViewById(R.id.rl_jjb_message);
		messageDot = (TextView) view.findViewById(R.id.iv_jjb_message_dot);
	}

	@Override
	protected void initEvents() {
		prefs = SharedPrefs.getInstance();
		backupData = new GetBackup_Data(context);
		salaryType = "1";
		dayRecord = new DayRecord(context);
		// The DayRecord built above serves only to fetch today's record.
		dayRecord = dayRecord.getToday();
		showToday();

		sysMsgLayout.setOnClickListener(this);
		popDayText.setOnClickListener(this);
		popMiddleText.setOnClickListener(this);
		popNightText.setOnClickListener(this);
		shiftButtonText.setOnClickListener(this);
		beforeSalaryLayout.setOnClickListener(this);
		slideSwitchIcon.setOnClickListener(this);
		messageLayout.setOnClickListener(this);

		Bundle args = getArguments();
		setMessageDotVisible(args != null && args.getBoolean("showMessageDot", false));

		mvpBiz.loadAppCheck();
		mvpBiz.initLabel();
		mvpBiz.loadMoneyCenter();
		mvpBiz.loadCommonPopup();
		mvpBiz.checkLabelDate();
	}

	/**
	 * The unread-message dot of the message entry; when shown it carries the unread count.
	 */
	public void setMessageDotVisible(boolean visible) {
		if (messageDot == null) {
			return;
		}
		if (!visible) {
			messageDot.setVisibility(View.GONE);
			return;
		}
		if (friendDao == null) {
			friendDao = new FriendDaoI(context);
		}
		friendDao.setUserId(BaseApp.userBaseInfos.uid);
		int count = friendDao.getUnreadCount(BaseApp.userBaseInfos.uid, 0);
		messageDot.setVisibility(View.VISIBLE);
		messageDot.setText(count > 0 ? String.valueOf(count) : "");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		/* 选择班次 */
		case R.id.tv_main_pop_day:
			// The record is reloaded for selectedDate so the shift is written to the day on
			// screen, whether today or yesterday. Tapping the shift that is already set clears it
			// to 0. Otherwise it becomes 1 and the other two highlights are cleared.
			dayRecord = dayRecord.getByDate(selectedDate);
			if (dayRecord.shift == 1) {
				dayRecord.shift = 0;
				shiftButtonText
						.setBackgroundResource(R.drawable.jjb_main_btn_banci_down);
				shiftButtonText.setText("班次");
				popDayText
						.setBackgroundResource(R.drawable.jjb_main_pop_selected_transparent);
			} else {
				dayRecord.shift = 1;
				shiftButtonText
						.setBackgroundResource(R.drawable.jjb_main_btn_banci);
				shiftButtonText.setText("白班");
				popDayText
						.setBackgroundResource(R.drawable.jjb_main_pop_selected);
				popMiddleText
						.setBackgroundResource(R.drawable.jjb_main_pop_selected_transparent);
				popNightText
						.setBackgroundResource(R.drawable.jjb_main_pop_selected_transparent);

			}
			dayRecord.save();
			break;
		case R.id.tv_main_pop_middle:
			// Same toggle for shift 2: tapping it again clears it to 0, and selecting it clears
			// the day and night highlights.
			dayRecord = dayRecord.getByDate(selectedDate);
			if (dayRecord.shift == 2) {
				dayRecord.shift = 0;
				shiftButtonText
						.setBackgroundResource(R.drawable.jjb_main_btn_banci_down);
				shiftButtonText.setText("班次");
				popMiddleText
						.setBackgroundResource(R.drawable.jjb_main_pop_selected_transparent);
			} else {
				dayRecord.shift = 2;
				shiftButtonText
						.setBackgroundResource(R.drawable.jjb_main_btn_banci);
				shiftButtonText.setText("中班");
				popDayText
						.setBackgroundResource(R.drawable.jjb_main_pop_selected_transparent);
				popMiddleText
						.setBackgroundResource(R.drawable.jjb_main_pop_selected);
				popNightText
						.setBackgroundResource(R.drawable.jjb_main_pop_selected_transparent);

			}
			dayRecord.save();
			break;
		case R.id.tv_main_pop_night:
			// Same toggle for shift 3: tapping it again clears it to 0, and selecting it clears
			// the day and middle highlights.
			dayRecord = dayRecord.getByDate(selectedDate);
			if (dayRecord.shift == 3) {
				dayRecord.shift = 0;
				shiftButtonText
						.setBackgroundResource(R.drawable.jjb_main_btn_banci_down);
				shiftButtonText.setText("班次");
				popNightText
						.setBackgroundResource(R.drawable.jjb_main_pop_selected_transparent);
			} else {
				dayRecord.shift = 3;
				shiftButtonText
						.setBackgroundResource(R.drawable.jjb_main_btn_banci);
				shiftButtonText.setText("夜班");
				popNightText
						.setBackgroundResource(R.drawable.jjb_main_pop_selected);
				popDayText
						.setBackgroundResource(R.drawable.jjb_main_pop_selected_transparent);
				popMiddleText
						.setBackgroundResource(R.drawable.jjb_main_pop_selected_transparent);

			}
			dayRecord.save();
			break;
		case R.id.rl_sysMsg:
			sysMsgLayout.setVisibility(View.INVISIBLE);
			break;
		/* 切换今天与昨天 */
		case R.id.jjb_ll_salary_list_new_before_one_salary:
			mvpBiz.localDataManager.recordOperation("160", OpType.onClick);
			if (beforeOneOpen == true) {
				beforeOneOpen = false;
				beforeSalaryLeftIcon
						.setBackgroundResource(R.drawable.jjb_left_close);
				beforeSalaryRightIcon
						.setBackgroundResource(R.drawable.jjb_right_open_gray);
				showToday();
			} else {
				beforeOneOpen = true;
				beforeSalaryLeftIcon
						.setBackgroundResource(R.drawable.jjb_left_close_gray);
				beforeSalaryRightIcon
						.setBackgroundResource(R.drawable.jjb_right_open);
				showYesterday();

			}
			break;

		// The dialog highlights the shift currently held in dayRecord. Each of its three rows
		// sets that shift.
		case R.id.main_btn_banci_down: {
			mvpBiz.localDataManager.recordOperation("161", OpType.onClick);
			shiftDialog = new AlertDialog.Builder(getActivity()).create();
			shiftDialog.setCancelable(true);
			shiftDialog.show();
			Window window2 = shiftDialog.getWindow();
			window2.setContentView(R.layout.dgq_set_editorial_dialog);
			dialogTitleText = (TextView) window2
					.findViewById(R.id.tv_popup_title);
			dayShiftText = (TextView) window2
					.findViewById(R.id.tv_set_editorial_black_list);
			middleShiftText = (TextView) window2
					.findViewById(R.id.tv_set_editorial_jubao);
			nightShiftText = (TextView) window2
					.findViewById(R.id.tv_set_editorial_remove_attention);
			dialogTitleText.setText("请选择班次");
			dayShiftText.setText("白班");
			middleShiftText.setText("中班");
			nightShiftText.setText("夜班");
			nightShiftText.setVisibility(View.VISIBLE);
			if (dayRecord.shift == 1) {
				dayShiftText
						.setBackgroundResource(R.color.dgq_color_ebebeb);
			} else {
				dayShiftText
						.setBackgroundResource(R.color.dgq_color_ffffffff);
			}
			if (dayRecord.shift == 2) {
				middleShiftText
						.setBackgroundResource(R.color.dgq_color_ebebeb);
			} else {
				middleShiftText
						.setBackgroundResource(R.color.dgq_color_ffffffff);
			}
			if (dayRecord.shift == 3) {
				nightShiftText
						.setBackgroundResource(R.color.dgq_color_ebebeb);
			} else {
				nightShiftText
						.setBackgroundResource(R.color.dgq_color_ffffffff);
			}
			dayShiftText.setOnClickListener(new ShiftPickListener(popDayText));
			middleShiftText.setOnClickListener(new ShiftPickListener(popMiddleText));
			nightShiftText.setOnClickListener(new ShiftPickListener(popNightText));
		}
			break;
		case R.id.iv_slide_sw:
			// The account-book drawer lives in the host screen.
			showDrawer();
			break;
		case R.id.rl_jjb_message:
			startActivity(new Intent(context, DgqMessageActivity.class));
			break;
		default:
			break;
		}
	}

	/**
	 * A row of the shift dialog: it closes the dialog and sets its shift through the matching pop
	 * view, which stores it.
	 */
	private class ShiftPickListener implements View.OnClickListener {
		private final TextView popView;

		ShiftPickListener(TextView popView) {
			this.popView = popView;
		}

		@Override
		public void onClick(View v) {
			if (shiftDialog != null) {
				shiftDialog.dismiss();
			}
			JjbFragment.this.onClick(popView);
		}
	}

	/* 显示今天的记录 */
	private void showToday() {

		// Forces overtime mode "1" and loads today. dayRecord, selectedDate and recordMode all
		// change, so click handlers afterwards act on today.
		salaryType = "1";
		dayRecord = dayRecord.getToday();
		// When today's record has no date, selectedDate keeps its previous value.
		if (dayRecord.date != null) {
			selectedDate = dayRecord.date;
		}
		recordMode = mvpBiz.hasSalarySetting() ? 1 : 0;
		showDay("今天", "", "点我记加班");
	}

	/* 显示昨天的记录 */
	private void showYesterday() {

		// Mirrors showToday for yesterday. The only differences are the labels and the
		// record-button text.
		salaryType = "1";
		dayRecord = dayRecord.getYesterday();
		selectedDate = dayRecord.date;
		recordMode = mvpBiz.hasSalarySetting() ? 1 : 0;
		showDay("昨天", "昨天", "点我记昨天");
	}

	/**
	 * Draws dayRecord and the month and week totals. dayWord starts the day-type text, tablePrefix
	 * the overtime and leave rows, buttonText is the record button's label.
	 */
	private void showDay(String dayWord, String tablePrefix, String buttonText) {
		TextView[] popTextViews = { popDayText, popMiddleText, popNightText };
		popDayText
				.setBackgroundResource(R.drawable.jjb_main_pop_selected_transparent);
		popMiddleText
				.setBackgroundResource(R.drawable.jjb_main_pop_selected_transparent);
		popNightText
				.setBackgroundResource(R.drawable.jjb_main_pop_selected_transparent);
		// shift is either 0 or 1 to 3. Values 1 to 3 index the three pop views and labels; for
		// example, shift 2 highlights popMiddleText and shows "中班".
		if (dayRecord.shift > 0 && dayRecord.shift <= 3) {
			popTextViews[dayRecord.shift - 1]
					.setBackgroundResource(R.drawable.jjb_main_pop_selected);
			String[] chiefString = { "白班", "中班", "夜班" };
			shiftButtonText.setText(chiefString[dayRecord.shift - 1]);
		} else {
			shiftButtonText.setText("班次");
		}
		// The book that counts working hours (记工时) labels its rows as hours, not overtime. The
		// 小时工 book keeps no shift.
		boolean hoursBook = BaseApp.account_book == 1;
		shiftButtonText.setVisibility(BaseApp.account_book == 2 ? View.GONE : View.VISIBLE);
		if (!hoursBook) {
			dayLabels = overtimeTitles;
			recordButton.setText(buttonText);
		} else {
			dayLabels = workHoursTitles;
			recordButton.setText("记一下");
		}
		todayDateText.setText(dayRecord.dateText);

		DataOfMonWeek dataOfMon = mvpBiz.getMonthData();
		float weekHours = mvpBiz.getHoursBetween(dataOfMon.W_day_from, dataOfMon.W_day_to);
		// The period bounds are split on "-": "y-m-d" gives the text "m.d-m.d".
		String monthToStr;
		String[] dayToString = dataOfMon.M_day_from.split("-");
		String[] dayFromString = dataOfMon.M_day_to.split("-");
		if (dayToString.length == 3 && dayFromString.length == 3) {
			monthToStr = dayToString[1] + "." + dayToString[2] + "-"
					+ dayFromString[1] + "." + dayFromString[2];
		} else {
			monthToStr = "";
		}
		String moneyOfDay = dayRecord.salary;
		overtimeSalaryText.setVisibility(View.VISIBLE);
		float monthEarning = mvpBiz.getMonthEarning(dataOfMon.Salary);
		// dayType 1, 2 and 3 map to workday, rest day and holiday. Any other value falls back to
		// the workday label.
		int dayType = dayRecord.dayType;
		if (dayType == 2) {
			todayTypeText.setText(dayWord + " 休息日");
		} else if (dayType == 3) {
			todayTypeText.setText(dayWord + " 节假日");
		} else {
			todayTypeText.setText(dayWord + " 工作日");
		}
		monthTimeText.setText(String.valueOf(monthToStr));
		overWagesText.setText("￥" + formatMoney(dataOfMon.Salary) + "元");
		monthWagesText.setText(formatMoney(monthEarning) + "元");
		overHoursText.setText(dataOfMon.Hour + "小时");
		weekHoursText.setText(weekHours + "小时");

		if (recordMode == 0) {
			setSalaryText.setVisibility(View.VISIBLE);
		} else {
			setSalaryText.setVisibility(View.INVISIBLE);
		}
		String remarkStr = dayRecord.remark;
		// Visibility uses the full length, while the text shown is cut to 8 characters plus "...".
		int remarkLength = remarkStr.length();
		if (remarkLength == 0) {
			overtimeRemarkText.setVisibility(View.GONE);
		} else {
			overtimeRemarkText.setVisibility(View.VISIBLE);
		}
		if (remarkLength > 8) {
			remarkStr = remarkStr.substring(0, 8) + "...";
		}
		boolean hasOvertime = dayRecord.overtimeFlag != null && !dayRecord.overtimeFlag.equalsIgnoreCase("0");
		boolean hasLeave = !(dayRecord.leaveFlag == null || Integer.valueOf(dayRecord.leaveFlag) == 0);
		/* 记录了该天之后显示表格 */
		if (hasOvertime) {
			recordButton.setVisibility(View.GONE);
			overtimeTable.setVisibility(View.VISIBLE);
		} else {
			overtimeTable.setVisibility(View.GONE);
			recordButton.setVisibility(hasLeave ? View.GONE : View.VISIBLE);
		}
		holidayTable.setVisibility(hasLeave ? View.VISIBLE : View.GONE);
		tableLine.setVisibility(hasLeave ? View.VISIBLE : View.GONE);

		if (hasOvertime) {
			if (!hoursBook) {
				overtimeDateText.setText(tablePrefix + "加班 | ");
			} else {
				overtimeDateText.setText(tablePrefix + "工时 | ");
			}
			overtimeTimesText.setText(dayRecord.multiple + "倍");
			overtimeRemarkText.setText(remarkStr);
			overtimeHourText.setText(dayRecord.overtimeHour + "小时");
			overtimeSalaryText.setText(moneyOfDay + "元");
		}

		if (hasLeave) {
			String holidayRemarkStr = dayRecord.leaveRemark;
			int holidayRemarkLength = holidayRemarkStr.length();
			if (holidayRemarkLength == 0) {
				holidayRemarkText.setVisibility(View.GONE);
			} else {
				holidayRemarkText.setVisibility(View.VISIBLE);
			}
			if (holidayRemarkLength > 8) {
				holidayRemarkStr = holidayRemarkStr.substring(0, 8) + "...";
			}
			leaveDateText.setText(tablePrefix + "请假 | ");
			holidayTypeText.setText(dayRecord.leaveType);
			holidayRemarkText.setText(holidayRemarkStr);
			holidayHourText.setText(dayRecord.leaveHour + "小时");
			// Leave pay is shown as a negative amount, e.g. rate "12.5" and 2 hours give "-25.0元".
			holidaySalaryText.setText(Float.valueOf("-" + dayRecord.leaveRate)
					* Float.valueOf(dayRecord.leaveHour) + "元");
		}

		refreshUnsyncedCount();
		refreshFeedbackDot();
	}

	/**
	 * Money with one or two decimals, e.g. 12 gives "12.0" and 12.345 gives "12.35".
	 */
	private static String formatMoney(float money) {
		float rounded = Math.round(money * 100) / 100f;
		return String.valueOf(rounded);
	}

	/* 显示未备份的记录条数 */
	protected final void refreshUnsyncedCount() {
		// A count of 0 hides the badge and clears its text. Any other count is shown as is.
		int unsyncedCount = backupData.getBackupCount();
		updateHintText.setText(String.valueOf(unsyncedCount));
		if (unsyncedCount == 0) {
			updateHintText.setText("");
			updateHintText.setVisibility(View.GONE);
		} else {
			updateHintText.setVisibility(View.VISIBLE);
		}
	}

	final void refreshFeedbackDot() {
		// The drawer switch's red dot follows the FeedbackReply preference and stays hidden when
		// the preference is absent.
		boolean bfb = prefs.getBoolean("FeedbackReply", false);
		if (bfb) {
			slideRedDot.setVisibility(View.VISIBLE);
		} else {
			slideRedDot.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// beforeOneOpen decides whether today or yesterday is redrawn, matching the day shown
		// before leaving.
		if (beforeOneOpen) {
			showYesterday();
		} else {
			showToday();
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			onResume();
		}
	}

	/**
	 * The account book was switched: redraw its today.
	 */
	@Override
	public void onUserEvent(DrawerModel event) {
		super.onUserEvent(event);
		if (event != null && event.id >= 1 && event.id <= 4 && isAdded()) {
			beforeOneOpen = false;
			showToday();
		}
	}

	@Override
	public void onDestroy() {
		// 上传用户行为日志
		if (mvpBiz != null) {
			mvpBiz.syncLogs();
		}
		super.onDestroy();
	}

	// ---------------------------------------------------------------- JjbHomeView

	@Override
	public void showDefault() {
	}

	@Override
	public void showAppCheck(final CheckAppRev checkAppRev) {
		// ret 0 means a newer version exists.
		if (checkAppRev == null || checkAppRev.ret != 0 || getActivity() == null || getActivity().isFinishing()) {
			return;
		}
		new AlertDialog.Builder(getActivity())
				.setTitle("发现新版本")
				.setMessage(StringUtil.isEmpty(checkAppRev.msg) ? "有新版本可以更新" : checkAppRev.msg)
				.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (!StringUtil.isEmpty(checkAppRev.url_link)) {
							startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(checkAppRev.url_link)));
						}
					}
				})
				.setNegativeButton("以后再说", null)
				.show();
	}

	@Override
	public void showLabel(DgdLabel label) {
		if (label == null || StringUtil.isEmpty(label.word)) {
			labelText.setVisibility(View.GONE);
			return;
		}
		labelText.setVisibility(View.VISIBLE);
		labelText.setText(label.word);
		try {
			labelText.setTextColor(Color.parseColor(label.color));
		} catch (Exception e) {
			labelText.setTextColor(Color.parseColor("#A1A1A1"));
		}
	}

	@Override
	public void showMoneyCenter(final MoneyCenter moneyCenter) {
		if (moneyCenter == null) {
			moneyCenterImage.setVisibility(View.GONE);
			return;
		}
		moneyCenterImage.setVisibility(View.VISIBLE);
		moneyCenterImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, WhiteWebviewActivity.class);
				intent.putExtra("loadurl", moneyCenter.make_money_url);
				startActivity(intent);
			}
		});
	}

	@Override
	public void showOtPopupInfo(OtpopupIinfo otpopupIinfo) {
	}

	@Override
	public void showCommonPopup(final PopupCommon popupCommon) {
		ImageLoader.getInstance().load(popupCommon.picture, new ImageLoader.ImageLoadListener() {
			@Override
			public void onLoadFinish(Bitmap bitmap) {
				// The image arrives asynchronously; the dialog is shown only into a live screen.
				if (getActivity() != null && !getActivity().isFinishing()) {
					popupDialog = new PopupDialog(context, popupCommon, bitmap);
					popupDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
						@Override
						public void onDismiss(DialogInterface dialog) {
							if (hostHandler != null) {
								hostHandler.sendEmptyMessage(101);
							}
						}
					});
					popupDialog.show();
				}
			}
		});
	}

	@Override
	public void showDrawer() {
		if (hostHandler != null) {
			hostHandler.sendEmptyMessage(100);
		}
	}

	@Override
	public void hideDrawer() {
	}

	@Override
	public void refreshDrawer() {
		// Once a day the loan label is fetched again; a waiting payment opens the drawer.
		mvpBiz.saveLabelDate();
		mvpBiz.refreshLabel(null);
	}

	@Override
	public void dismissPopups() {
		if (popupDialog != null && popupDialog.isShowing()) {
			popupDialog.dismiss();
		}
	}
}
