/*
 * Records overtime or leave time, a remark and a shift for a day, or for a batch of days, and
 * stores the result through HourSelectDao. onCreate loads the HourSelect for the intent's date and
 * opens on the overtime or leave tab. The grid keyboard, the hour and minute wheels, the tab
 * buttons, the remark box and the picker results all write into that one in-memory record.
 * displayType decides whether input lands in the ot_* or the leave_* fields. Nothing is persisted
 * until save; cancel finishes with result code 400 and writes nothing.
 */
package com.dalvario.app.calender;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.app.OT_type_select_Activity;
import com.dalvario.app.R;
import com.dalvario.app.SalaryInDetailCalendarActivity;
import com.dalvario.app.SalaryWorkTypeSelectActivity;
import com.dalvario.base.BaseActivity;
import com.dalvario.app.dbmanager.HourSelectDao;
import com.dalvario.app.dbmanager.OP_type;
import com.dalvario.app.entity.HourSelect;
import com.dalvario.app.format.MinuteValues;
import com.dalvario.app.wheel.widget.WheelChangedListener;
import com.dalvario.app.wheel.widget.WheelClickListener;
import com.dalvario.app.wheel.widget.WheelScrollListener;
import com.dalvario.app.wheel.widget.WheelView;
import com.dalvario.app.wheel.widget.adapters.HourWheelAdapter;
import com.dalvario.app.wheel.widget.adapters.MinuteWheelAdapter;

import java.util.ArrayList;

public class HourSelectActivity extends BaseActivity implements TextWatcher,
		View.OnClickListener, AdapterView.OnItemClickListener {

	// header
	private TextView dateText;

	// 左边的栏目
	private LinearLayout otLayout, leaveLayout, shiftLayout;
	/**
	 * Icons and labels for the overtime, leave and shift tabs; the down arrows mark which tab is
	 * active.
	 */
	private ImageView otImage, leaveImage, otDownImage, leaveDownImage,shiftImage,shiftDownImage;
	private TextView otText, leaveText,shiftText;

	// 时间栏目
	private TextView timeTitleText;

	// 数字板

	private GridView keyboardGrid;
	/**
	 * Backs the half-hour grid keyboard; each item value is a string whose second ';'-separated
	 * field is an hour count such as "2" or "2.5".
	 */
	private HourGridAdapter hourAdapter;

	// 滚轮
	private LinearLayout wheelKeyboardLayout;
	WheelView hourWheel;
	WheelView minuteWheel;

	/**
	 * Toggles between the grid keyboard and the wheels; its label names the keyboard the user can
	 * switch to.
	 */
	private TextView rollerRecordText;

	// 记录基础
	private TextView attendanceTypeText, hourlyWageText;
	private TextView otTypeText, leaveTypeText;
	TextView timeTitleTotalText;
	private RelativeLayout recordTypeLayout;
	private LinearLayout wageAndOtTypeLayout, remarkLayout;

	// 备注
	private Button remarkButton, saveButton, cancelButton, deleteButton;
	private EditText remarkEdit;

	// 当前选中
	private int selectedIndex;
	/**
	 * Set only when the screen is opened from the detail view; stays -1 otherwise.
	 */
	private int clickedPosition = -1;
	private boolean isFormDetail = false;
	private boolean isMultiSelect = false;
	/**
	 * true while the grid keyboard is shown, false while the wheels are shown; the choice survives
	 * switching between the overtime and leave tabs.
	 */
	private boolean keyboardToggle = true;
	Boolean unusedFlag = false;
	/**
	 * Makes the "059" statistics event fire only on the first grid tap of this screen.
	 */
	private boolean firstHourSelect = true;
	/**
	 * true means the remark box is currently collapsed, so the next remark-button tap opens it.
	 */
	private boolean remarkOpen = true;
	private String dateString;

	// 传过来的日期和时间数组
	private ArrayList<String> selectedDays;

	private Context context;
	private HourSelectDao hourSelectDao;
	/**
	 * The single record every handler edits; it is written out only in save().
	 */
	HourSelect hourSelect;

	private String TAG = "HourSelect";

	/**
	 * Anything other than "overtime" (ignoring case) is treated as leave throughout the class.
	 */
	String displayType = "overtime";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.jjb_hour_select);

		// header
		dateText = (TextView) findViewById(R.id.tv_date);

		rollerRecordText = (TextView) findViewById(R.id.tv_roller_record);
		deleteButton = (Button) findViewById(R.id.btn_del);

		// 左边的栏目
		otLayout = (LinearLayout) findViewById(R.id.jjb_ll_hour_select_kb_ot);
		otImage = (ImageView) findViewById(R.id.jjb_iv_hour_select_kb_ot);
		otText = (TextView) findViewById(R.id.jjb_tv_hour_select_kb_ot);
		otDownImage = (ImageView) findViewById(R.id.jjb_iv_hour_select_kb_ot_down);

		leaveLayout = (LinearLayout) findViewById(R.id.jjb_ll_hour_select_kb_leave);
		leaveImage = (ImageView) findViewById(R.id.jjb_iv_hour_select_kb_leave);
		leaveText = (TextView) findViewById(R.id.jjb_tv_hour_select_kb_leave);
		leaveDownImage = (ImageView) findViewById(R.id.jjb_iv_hour_select_kb_leave_down);
		
		shiftLayout = (LinearLayout) findViewById(R.id.jjb_ll_hour_select_kb_shift);
		shiftImage = (ImageView) findViewById(R.id.jjb_iv_hour_select_kb_shift);
		shiftText = (TextView) findViewById(R.id.jjb_tv_hour_select_kb_shift);
		shiftDownImage = (ImageView) findViewById(R.id.jjb_iv_hour_select_kb_shift_down);

		// 时间栏目
		timeTitleText = (TextView) findViewById(R.id.tv_time_title);
		timeTitleTotalText = (TextView) findViewById(R.id.tv_time_title_zong);

		// 数字板
		keyboardGrid = (GridView) findViewById(R.id.gv_kb);

		wheelKeyboardLayout = (LinearLayout) findViewById(R.id.wheel_kb);
		hourWheel = (WheelView) findViewById(R.id.wheel_hour);
		minuteWheel = (WheelView) findViewById(R.id.wheel_mins);

		// 记录基础
		recordTypeLayout = (RelativeLayout) findViewById(R.id.RL_record_type);
		wageAndOtTypeLayout = (LinearLayout) findViewById(R.id.LL_gz_and_ot_type);
		attendanceTypeText = (TextView) findViewById(R.id.tv_att_type);
		hourlyWageText = (TextView) findViewById(R.id.tv_yuan_per_h);
		otTypeText = (TextView) findViewById(R.id.tv_ot_type);
		leaveTypeText = (TextView) findViewById(R.id.tv_leave_type);
		remarkLayout = (LinearLayout) findViewById(R.id.LL_remark);

		// 备注
		remarkButton = (Button) findViewById(R.id.btn_remark);
		remarkEdit = (EditText) findViewById(R.id.et_remark);
		cancelButton = (Button) findViewById(R.id.btn_cancel);
		saveButton = (Button) findViewById(R.id.btn_save);

		// init
		context = this;
		hourSelectDao = new HourSelectDao(context);
		hourAdapter = new HourGridAdapter(context);
		keyboardGrid.setAdapter(hourAdapter);
		keyboardGrid.setLayoutAnimation(LayoutAnimations
				.createLayoutAnimation("L"));
		Intent intent = getIntent();
		displayType = intent.getStringExtra("type");
		dateString = intent.getStringExtra("txt_date");
		isFormDetail = intent.getBooleanExtra("IsFormDetail", false);

		// The batch flag, clicked position and day list are read only for detail-view launches;
		// otherwise isMultiSelect stays false and selectedDays stays null.
		if (isFormDetail) {
			isMultiSelect = intent.getBooleanExtra("isMultiSelect", false);
			clickedPosition = intent.getIntExtra("pos_clicked", -1);
			selectedDays = intent.getStringArrayListExtra("selectDayStr");
		}

		Log.i(TAG, "display_type:" + displayType + ";cur_date:"
				+ isFormDetail + ";IsFormDetail:" + isFormDetail
				+ ";isMultiSelect:" + isMultiSelect + ";pos_clicked:"
				+ clickedPosition + ";selectedDayStr:" + selectedDays);

		// wheel
		hourWheel.setAdapter(new HourWheelAdapter(context), "小时");
		hourWheel.setCyclic(true);
		hourWheel.setVisibleItems(3);
		addWheelSelectListener(hourWheel);
		hourWheel.addChangingListener(wheelChangedListener);
		hourWheel.addScrollingListener(wheelScrollListener);

		minuteWheel.setAdapter(new MinuteWheelAdapter(context,
				MinuteValues.minuteLabels), " 分");
		minuteWheel.setCyclic(true);
		minuteWheel.setVisibleItems(3);
		addWheelSelectListener(minuteWheel);
		minuteWheel.addChangingListener(wheelChangedListener);
		minuteWheel.addScrollingListener(wheelScrollListener);

		// The record is looked up by the intent date even in batch mode, where it serves as the
		// template copied to every selected day.
		hourSelect = hourSelectDao.queryByDate(dateString);

		// An _id of 0 marks a date with no stored record yet, so there is nothing to delete.
		if (hourSelect._id == 0) {
			deleteButton.setVisibility(View.INVISIBLE);
		}

		// Batch mode hides delete regardless of the record and shows a batch title instead of the
		// date.
		if (isMultiSelect) {
			dateText.setText("批量记");
			deleteButton.setVisibility(View.INVISIBLE);
		} else {
			dateText.setText(hourSelect.ot_date_str);
			deleteButton.setVisibility(hourSelect._id == 0 ? View.INVISIBLE : View.VISIBLE);
		}

		updateShift(hourSelect.shift);
		shiftDownImage.setVisibility(View.GONE);

		// The overtime branch and the leave branch below mirror each other, each showing its own
		// totals, remark and keyboard state.
		if (displayType.equalsIgnoreCase("overtime")) {

			timeTitleTotalText.setText(hourSelect.ot_hours + "小时"
					+ hourSelect.ot_mins + "分钟");

			wageAndOtTypeLayout.setVisibility(View.VISIBLE);
			leaveTypeText.setVisibility(View.GONE);

			otImage.setBackgroundResource(R.drawable.jjb_ot_selected);
			otText.setTextColor(getResources().getColor(
					R.color.jjb_color_8017b4fb));
			otDownImage.setVisibility(View.VISIBLE);

			// The inactive leave icon still shows as selected when leave time has been recorded,
			// so both kinds of entry stay visible.
			if (hourSelect.leave_total_mins == 0) {
				leaveImage.setBackgroundResource(R.drawable.jjb_leave_formal);

			} else {
				leaveImage.setBackgroundResource(R.drawable.jjb_leave_selected);
			}

			leaveText.setTextColor(getResources().getColor(
					R.color.jjb_color_444444));
			leaveDownImage.setVisibility(View.GONE);
		

			// Minutes that the half-hour grid cannot express force the wheel keyboard, and the
			// wheels are positioned from the stored values.
			int ot_mins = hourSelect.ot_mins;

			// 非整点/半点的分钟数用滚轮录入
			if (MinuteValues.minuteValues[0] != ot_mins
					&& MinuteValues.minuteValues[6] != ot_mins) {

				keyboardToggle = false;
				rollerRecordText.setText("分钟键盘");
				keyboardGrid.setVisibility(View.GONE);
				wheelKeyboardLayout.setVisibility(View.VISIBLE);
				setWheelPositions();
			} else {
				rollerRecordText.setText("小时键盘");
				keyboardGrid.setVisibility(View.VISIBLE);
				wheelKeyboardLayout.setVisibility(View.GONE);
				// With the grid shown, the stored total minutes select the matching grid cell,
				// e.g. 150 minutes highlights the "2.5" item.
				selectHourFromMinutes(hourSelect.ot_total_mins);
			}

			hourlyWageText.setText(hourSelect.h_gz + "");
			otTypeText.setText(hourSelect.ot_type + "");

			// A saved remark opens the remark box at once, so remarkOpen becomes false to keep the
			// toggle in step.
			if (!hourSelect.remark.equalsIgnoreCase("")) {
				remarkOpen = false;
				remarkLayout.setBackgroundResource(R.drawable.jjb_canvas_rectangle_remark_ll_green);
				remarkEdit.setVisibility(View.VISIBLE);
				remarkEdit.setFocusable(true);
				remarkEdit.setFocusableInTouchMode(true);
				remarkEdit.requestFocus();
			}

			remarkEdit.setText(hourSelect.remark);
		} else {

			timeTitleTotalText.setText(hourSelect.leave_hours + "小时"
					+ hourSelect.leave_mins + "分钟");

			if (hourSelect.ot_total_mins == 0) {
				otImage.setBackgroundResource(R.drawable.jjb_ot_formal);
			} else {
				otImage.setBackgroundResource(R.drawable.jjb_ot_selected);
			}

			otText.setTextColor(getResources().getColor(
					R.color.jjb_color_444444));
			otDownImage.setVisibility(View.GONE);

			leaveImage.setBackgroundResource(R.drawable.jjb_leave_selected);
			leaveText.setTextColor(getResources().getColor(
					R.color.jjb_color_8017b4fb));
			leaveDownImage.setVisibility(View.VISIBLE);

			int leave_mins = hourSelect.leave_mins;

			// 非整点/半点的分钟数用滚轮录入
			if (MinuteValues.minuteValues[0] != leave_mins
					&& MinuteValues.minuteValues[6] != leave_mins) {

				keyboardToggle = false;
				rollerRecordText.setText("分钟键盘");
				keyboardGrid.setVisibility(View.GONE);
				wheelKeyboardLayout.setVisibility(View.VISIBLE);
				setWheelPositions();
			} else {
				rollerRecordText.setText("小时键盘");
				keyboardGrid.setVisibility(View.VISIBLE);
				wheelKeyboardLayout.setVisibility(View.GONE);
				selectHourFromMinutes(hourSelect.leave_total_mins);
			}

			wageAndOtTypeLayout.setVisibility(View.GONE);
			leaveTypeText.setVisibility(View.VISIBLE);
			leaveTypeText.setText(hourSelect.leave_type);

			if (!hourSelect.leave_remark.equalsIgnoreCase("")) {
				remarkOpen = false;
				remarkLayout.setBackgroundResource(R.drawable.jjb_canvas_rectangle_remark_ll_green);
				remarkEdit.setVisibility(View.VISIBLE);
				remarkEdit.setFocusable(true);
				remarkEdit.setFocusableInTouchMode(true);
				remarkEdit.requestFocus();
			}

			remarkEdit.setText(hourSelect.leave_remark);
		}

		// The watcher is attached only after the initial setText calls, so loading the remark does
		// not write it back into the record.
		remarkEdit.addTextChangedListener(this);

		keyboardGrid.setOnItemClickListener(this);
		rollerRecordText.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		saveButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		otLayout.setOnClickListener(this);
		leaveLayout.setOnClickListener(this);
		shiftLayout.setOnClickListener(this);
		recordTypeLayout.setOnClickListener(this);
		remarkButton.setOnClickListener(this);
	}

	@Override
	public void afterTextChanged(Editable s) {

		// The remark is routed by the current tab; the tab handlers set displayType before calling
		// setText, so the replaced text lands in the right field.
		if (displayType.equalsIgnoreCase("overtime")) {

			hourSelect.remark = s.toString();
		} else {

			hourSelect.leave_remark = s.toString();
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

		// The warning appears from 30 characters, while save() rejects only text longer than 30,
		// so exactly 30 characters can still be saved.
		if (s.toString().length() >= 30) {
			showToast("备注最多30个字");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// Opens the overtime/leave type picker with request code 200; its answer is applied in
		// onActivityResult by result code.
		case R.id.RL_record_type:

			Intent intent = new Intent();
			intent.setClass(context, OT_type_select_Activity.class);
			intent.putExtra("list_type", displayType);
			intent.putExtra("ot_date", hourSelect.ot_date);
			intent.putExtra("select_type_id", hourSelect.ot_type_id);

			startActivityForResult(intent, 200);

			break;

		case R.id.btn_remark:

			// 备注按钮Event
			StatisticsLogger.logEvent("082",OP_type.onClick);

			// Opens the remark box and focuses it, or collapses it, flipping remarkOpen each time.
			if (remarkOpen) {

				remarkOpen = false;
				remarkLayout.setBackgroundResource(R.drawable.jjb_canvas_rectangle_remark_ll_green);
				remarkEdit.setVisibility(View.VISIBLE);

				remarkEdit.setFocusable(true);
				remarkEdit.setFocusableInTouchMode(true);
				remarkEdit.requestFocus();

			} else {

				remarkOpen = true;
				remarkLayout.setBackgroundResource(R.drawable.jjb_canvas_rectangle_remark_ll_gray);
				remarkButton.setTextColor(getResources().getColor(R.color.jjb_color_FFFFFF));
				remarkButton.setBackgroundResource(R.drawable.jjb_canvas_rectangle_remark_tv_green);
				remarkEdit.setVisibility(View.INVISIBLE);
			}

			break;

		case R.id.btn_cancel:

			cancel();

			break;

		case R.id.btn_save:

			save();

			break;

		case R.id.tv_roller_record:

			// 录入按钮事件
			StatisticsLogger.logEvent("080",OP_type.onClick);

			// Switching keyboards clears the current tab's time, because a value entered with one
			// keyboard may not be representable on the other.
			if (displayType.equalsIgnoreCase("overtime")) {

				hourSelect.ot_hour = 0;
				hourSelect.ot_hours = 0;
				hourSelect.ot_mins = 0;
				hourSelect.ot_total_mins = 0;

			} else {

				hourSelect.Leave_hour = 0;
				hourSelect.leave_hours = 0;

				hourSelect.leave_mins = 0;
				hourSelect.leave_total_mins = 0;
			}

			timeTitleTotalText.setText("0小时0分钟");

			if (keyboardToggle) {

				keyboardToggle = false;
				rollerRecordText.setText("分钟键盘");

				keyboardGrid.setVisibility(View.GONE);
				wheelKeyboardLayout.setVisibility(View.VISIBLE);

				if (displayType.equalsIgnoreCase("overtime")) {
				}

				// On the wheels the cleared time shows as hour index 0 and the first minute entry.
				hourWheel.setCurrentItem(0);
				minuteWheel.setCurrentItem(0);

			} else {

				keyboardToggle = true;
				rollerRecordText.setText("小时键盘");
				keyboardGrid.setVisibility(View.VISIBLE);
				wheelKeyboardLayout.setVisibility(View.GONE);
				// On the grid a total of 0 selects the "0" item, if the grid has one.
				selectHourFromMinutes(0);
			}

			break;

		case R.id.jjb_ll_hour_select_kb_ot:

			StatisticsLogger.logEvent("055",OP_type.onClick);

			// displayType is set first so the later remarkEdit.setText feeds the overtime remark
			// back through afterTextChanged into the right field.
			displayType = "overtime";
			timeTitleTotalText.setText(hourSelect.ot_hours + "小时"
					+ hourSelect.ot_mins + "分钟");

			otImage.setBackgroundResource(R.drawable.jjb_ot_selected);
			otText.setTextColor(getResources().getColor(
					R.color.jjb_color_8017b4fb));
			otDownImage.setVisibility(View.VISIBLE);

			// The leave icon keeps its selected look when leave time exists; only its arrow is
			// hidden.
			if (hourSelect.leave_total_mins == 0) {
				leaveImage.setBackgroundResource(R.drawable.jjb_leave_formal);
				leaveText.setTextColor(getResources().getColor(
						R.color.jjb_color_444444));
			} else {
				leaveImage.setBackgroundResource(R.drawable.jjb_leave_selected);
				
			}
			leaveDownImage.setVisibility(View.GONE);
			
			updateShift(hourSelect.shift);
			shiftDownImage.setVisibility(View.GONE);

			attendanceTypeText.setText("加班工资");

			wageAndOtTypeLayout.setVisibility(View.VISIBLE);
			leaveTypeText.setVisibility(View.GONE);

			remarkEdit.setText(hourSelect.remark);

			// The current keyboard is kept and just repositioned to the overtime values.
			if (keyboardToggle) {

				selectHourFromMinutes(hourSelect.ot_total_mins);
			} else {

				setWheelPositions();
			}

			break;

		case R.id.jjb_ll_hour_select_kb_leave:

			StatisticsLogger.logEvent("057",OP_type.onClick);

			// Mirrors the overtime tab, with leave totals, the leave-type label and the leave
			// remark.
			displayType = "leave";
			timeTitleTotalText.setText(hourSelect.leave_hours + "小时"
					+ hourSelect.leave_mins + "分钟");

			// The overtime icon and label keep the selected look only when overtime minutes are
			// recorded.
			if (hourSelect.ot_total_mins == 0) {
				otImage.setBackgroundResource(R.drawable.jjb_ot_formal);
				otText.setTextColor(getResources().getColor(
						R.color.jjb_color_444444));
			} else {
				otImage.setBackgroundResource(R.drawable.jjb_ot_selected);
				otText.setTextColor(getResources().getColor(
						R.color.jjb_color_8017b4fb));
			}
			otDownImage.setVisibility(View.GONE);

			

			leaveImage.setBackgroundResource(R.drawable.jjb_leave_selected);
			leaveText.setTextColor(getResources().getColor(
					R.color.jjb_color_8017b4fb));
			leaveDownImage.setVisibility(View.VISIBLE);
			
			updateShift(hourSelect.shift);
			shiftDownImage.setVisibility(View.GONE);

			attendanceTypeText.setText("请假类型");

			wageAndOtTypeLayout.setVisibility(View.GONE);
			leaveTypeText.setVisibility(View.VISIBLE);

			remarkEdit.setText(hourSelect.leave_remark);

			if (keyboardToggle) {

				selectHourFromMinutes(hourSelect.leave_total_mins);
			} else {

				setWheelPositions();

			}

			break;
		case R.id.jjb_ll_hour_select_kb_shift:

			StatisticsLogger.logEvent("058",OP_type.onClick);

			// The overtime and leave tabs are dimmed unless they hold time, and the shift tab is
			// marked active while the shift picker runs.
			if (hourSelect.ot_total_mins == 0) {
				otImage.setBackgroundResource(R.drawable.jjb_ot_formal);
				otText.setTextColor(getResources().getColor(
						R.color.jjb_color_444444));
			} else {
				otImage.setBackgroundResource(R.drawable.jjb_ot_selected);
				otText.setTextColor(getResources().getColor(
						R.color.jjb_color_8017b4fb));
			}
			otDownImage.setVisibility(View.GONE);
			

			if (hourSelect.leave_total_mins == 0) {
				leaveImage.setBackgroundResource(R.drawable.jjb_leave_formal);
				leaveText.setTextColor(getResources().getColor(
						R.color.jjb_color_444444));
			} else {
				leaveImage.setBackgroundResource(R.drawable.jjb_leave_selected);

			}
			leaveDownImage.setVisibility(View.GONE);

			
			shiftImage.setBackgroundResource(R.drawable.jjb_shift_selected);
			shiftText.setTextColor(getResources().getColor(
					R.color.jjb_color_8017b4fb));

			shiftDownImage.setVisibility(View.VISIBLE);
			Intent intent1 = new Intent();
			intent1.setClass(context, SalaryWorkTypeSelectActivity.class);
			intent1.putExtra("shiftType", hourSelect.shift);
			intent1.putExtra("txt_date", hourSelect.ot_date);
			intent1.putExtra("position", 0);
		
			// Request code 300; the picker's chosen shift comes back as result code 300 with a
			// "result" extra.
			startActivityForResult(intent1, 300);

			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (data != null) {
			try {

				// The branches are chosen by resultCode, not requestCode, so each picker must
				// reply with its own code (200 or 300).
				switch (resultCode) {

				case 300:

					// A missing "result" extra gives 0, which updateShift shows as the default
					// unselected shift.
					int result = data.getIntExtra("result", 0);
	
						hourSelect.shift = result;
						updateShift(result);

					break;

				case 200:

					// type_id arrives as a string and is parsed; in the overtime branch ot_type_id
					// is assigned before the wage is parsed, so a bad wage string leaves the new
					// type id set and skips the text updates.
					int type_id = Integer.parseInt(data.getStringExtra("type_id"));
					String ot_h_gz = data.getStringExtra("ot_h_gz");
					String ot_type = data.getStringExtra("ot_type");
					String type_desc = data.getStringExtra("type_desc");

					if (displayType.equalsIgnoreCase("overtime")) {

						hourSelect.ot_type_id = type_id;
						hourSelect.h_gz = Float.parseFloat(ot_h_gz);
						hourlyWageText.setText(ot_h_gz);
						otTypeText.setText(ot_type);
					} else {

						hourSelect.leave_type_id = type_id;
						leaveTypeText.setText(type_desc);
					}

					break;

				default:
					break;
				}

				super.onActivityResult(requestCode, resultCode, data);

			} catch (Exception e) {
			}
		}
	}

	private void cancel() {
		// Nothing is saved here; the in-memory edits to hourSelect are simply dropped when the
		// activity finishes.
		setResult(400, new Intent()
				.setClass(context, SalaryInDetailCalendarActivity.class));
		finish();
	}

	private void save() {

		// The same 30-character limit as the text watcher; over it the screen stays open and
		// nothing is stored.
		if (remarkEdit.getText().length() > 30) {
			showToast("备注最多30个字");
		} else {

			if (isMultiSelect) {
				// In batch mode the one record is saved for every date in selectedDays, the list
				// read from the launching intent.
				hourSelectDao.saveBatch(selectedDays, hourSelect);
			} else {
				hourSelectDao.save(hourSelect);
			}

			finish();
		}
	}

	/**
	 * Shift codes 1, 2 and 3 each get their own label and the selected icon; any other value,
	 * including 0, restores the default label and icon.
	 */
	private void updateShift(int shift) {
		switch (shift) {
		case 1:
			shiftText.setText("白班");
			shiftImage.setBackgroundResource(R.drawable.jjb_shift_selected);
			shiftText.setTextColor(getResources().getColor(R.color.jjb_color_8017b4fb));

			break;
		case 2:
			shiftText.setText("中班");
			shiftImage.setBackgroundResource(R.drawable.jjb_shift_selected);
			shiftText.setTextColor(getResources().getColor(R.color.jjb_color_8017b4fb));

			break;
		case 3:
			shiftText.setText("夜班");
			shiftImage.setBackgroundResource(R.drawable.jjb_shift_selected);
			shiftText.setTextColor(getResources().getColor(R.color.jjb_color_8017b4fb));

			break;
		default:
			shiftText.setText("班次");
			shiftImage.setBackgroundResource(R.drawable.jjb_shift_formal);
			shiftText.setTextColor(getResources().getColor(R.color.jjb_color_444444));

			break;

		}
	}

	/**
	 * Moves the grid highlight to the given position and redraws the grid so the old highlight
	 * clears.
	 */
	private void updateHourAdapter(int value) {
		hourAdapter.setSelectedPosition(value);
		hourAdapter.notifyDataSetChanged();
	}

	/**
	 * Each wheel thus gets two changing listeners: this WheelSelectListener and the empty
	 * wheelChangedListener added in onCreate.
	 */
	private void addWheelSelectListener(WheelView wheel) {
		wheel.addChangingListener(new WheelSelectListener(this));
	}

	/**
	 * Converts a tapped grid item into hours and minutes, shows the total and stores it in the
	 * current tab's fields.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		int hourFlatValue, hourValue, minuteValue;

		// 按钮点击效果
		String item = hourAdapter.getItemValue(position);
		updateHourAdapter(position);

		if (firstHourSelect) {
			StatisticsLogger.logEvent("059", OP_type.onClick);
			firstHourSelect = false;
		}

		// 带小数点的表示半小时
		hourFlatValue = Integer
				.parseInt(item.split("\\;")[1].contains(".") ? item
						.split("\\;")[1].split("\\.")[0] : item.split("\\;")[1]);
		minuteValue = item.split("\\;")[1].contains(".") ? 30 : 0;
		hourValue = hourFlatValue;

		timeTitleTotalText.setText(hourValue + "小时" + minuteValue + "分钟");

		if (displayType.equalsIgnoreCase("overtime")) {

			hourSelect.ot_hours = hourValue;
			hourSelect.ot_mins = minuteValue;
			// Only the overtime path also keeps the decimal hour figure, e.g. 2.5.
			hourSelect.ot_hour = Float.parseFloat(item.split("\\;")[1]);
			hourSelect.ot_total_mins = hourValue * 60 + minuteValue;
		} else {
			hourSelect.leave_hours = hourValue;
			hourSelect.leave_mins = minuteValue;
			hourSelect.leave_total_mins = hourValue * 60 + minuteValue;
		}
	}

	/**
	 * Finds the grid item whose hour field equals minute/60 written without a trailing ".0": 150
	 * becomes "2.5" and 120 becomes "2".
	 */
	private void selectHourFromMinutes(int minute) {
		int index = -1;
		int length = hourAdapter.getCount();
		String minuteText = String.valueOf((minute / 60F)).replace(".0", "")
				.trim();

		// The scan stops before the last grid item, so that item is never matched.
		for (int j = 0; j < length - 1; j++) {
			String item = hourAdapter.getItemValue(j);

			if (minuteText.equals(item.split("\\;")[1])) {
				index = j;
				break;
			}
		}
		selectedIndex = index;
		// With no match, selectedIndex stays -1 and the grid keeps its previous highlight.
		if (selectedIndex >= 0) {
			updateHourAdapter(selectedIndex);
		}
	}

	/**
	 * Sets the hour wheel index straight from the stored hours and finds the minute wheel index by
	 * looking the stored minutes up in MinuteValues.minuteValues.
	 */
	private void setWheelPositions() {

		int minuteLength = MinuteValues.minuteLabels.length;
		int currentHour, currentMinute;

		if (displayType.equalsIgnoreCase("overtime")) {

			currentHour = hourSelect.ot_hours;
			currentMinute = hourSelect.ot_mins;
			hourWheel.setCurrentItem(currentHour);

			int positionForMinute = 0;

			// The scan has no break, so the last matching index wins; with no match the minute
			// wheel goes to index 0.
			for (int i = 0; i < minuteLength; i++) {

				if (MinuteValues.minuteValues[i] == currentMinute) {

					positionForMinute = i;
				}
			}

			minuteWheel.setCurrentItem(positionForMinute);
		} else {

			currentHour = hourSelect.leave_hours;
			currentMinute = hourSelect.leave_mins;
			hourWheel.setCurrentItem(currentHour);

			int positionForMinute = 0;

			for (int i = 0; i < minuteLength; i++) {

				if (MinuteValues.minuteValues[i] == currentMinute) {

					positionForMinute = i;
				}
			}

			minuteWheel.setCurrentItem(positionForMinute);
		}
	}

	WheelChangedListener wheelChangedListener = new WheelChangedListener() {

		@Override
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
		}
	};

	/**
	 * Writes the record only when scrolling finishes, not on every intermediate wheel change.
	 */
	WheelScrollListener wheelScrollListener = new WheelScrollListener() {

		@Override
		public void onScrollingStarted(WheelView wheel) {
		}

		@Override
		public void onScrollingFinished(WheelView wheel) {

			// The hour index is used directly as the hour count, while the minute index is mapped
			// through MinuteValues.minuteValues.
			int hourIndex = hourWheel.getCurrentItem();
			int minuteIndex = minuteWheel.getCurrentItem();

			timeTitleTotalText.setText(hourIndex + "小时"
					+ MinuteValues.minuteValues[minuteIndex] + "分钟");

			if (displayType.equalsIgnoreCase("overtime")) {

				hourSelect.ot_hours = hourIndex;
				hourSelect.ot_mins = MinuteValues.minuteValues[minuteIndex];
				// Here ot_hour holds only the whole hours, e.g. 3.0 with the hour wheel at 3, even
				// when minutes are chosen.
				hourSelect.ot_hour = Float.parseFloat(hourIndex + "");
				// Total minutes are hours times 60 plus the mapped minute value: hour wheel at 3
				// gives 180 plus that value.
				hourSelect.ot_total_mins = hourIndex * 60
						+ MinuteValues.minuteValues[minuteIndex];
			} else {
				hourSelect.leave_hours = hourIndex;
				hourSelect.leave_mins = MinuteValues.minuteValues[minuteIndex];
				hourSelect.leave_total_mins = hourIndex * 60
						+ MinuteValues.minuteValues[minuteIndex];
			}
		}
	};

	WheelClickListener wheelClickListener = new WheelClickListener() {

		@Override
		public void onItemClicked(WheelView wheel, int itemIndex) {

		}

	};
}
