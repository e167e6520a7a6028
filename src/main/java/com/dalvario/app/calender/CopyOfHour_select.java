/*
 * Android screen for setting how long one day's overtime or leave entry lasts (or a batch of days,
 * when the intent asks for multi-select), together with its wage level or leave type, shift and
 * remark. onCreate reads the intent extras and loads three WorkRecord objects for the same date.
 * It then fills the header, remark and total-time views for the active type and positions both the
 * preset grid and the hour/minute wheels. The listener classes receive the activity and call back
 * through its package-private fields and static helpers. getActivityName writes the current
 * choices into dayRecordDB or leaveDayRecordDB, and updateCopyRecord writes them into
 * copy_dayRecordDB.
 */
package com.dalvario.app.calender;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.app.base.JJBBaseActivity;
import com.dalvario.app.dbmanager.AttendanceDbHelper;
import com.dalvario.app.dbmanager.WorkRecord;
import com.dalvario.app.format.CacheManager;
import com.dalvario.app.format.MinuteValues;
import com.dalvario.app.wheel.widget.WheelView;
import com.dalvario.app.wheel.widget.adapters.HourWheelAdapter;
import com.dalvario.app.wheel.widget.adapters.MinuteWheelAdapter;

import java.util.ArrayList;

/**
 * 小时数选择页面
 */
public class CopyOfHour_select extends JJBBaseActivity implements GestureDetector.OnGestureListener {
	private LinearLayout calendarLayout;
	/**
	 * Hidden when refreshView shows the preset grid and made visible when it shows the wheels
	 * instead.
	 */
	private LinearLayout wheelLayout;
	/**
	 * Replaced by a new instance on every refreshView; indexOfHour reads its item texts, each
	 * split on ';' with the hours value in the second part.
	 */
	HourAdapter adapter = null;
	int selectedIndex = 0;
	GridView grid = null;
	ArrayList<String> selectedDays;
	/**
	 * onCreate overwrites this default with the "type" intent extra and dereferences it right
	 * away, so callers must always supply that extra.
	 */
	String type = "overtime";//记录类型 "overtime"=加班记录，否则为请假记录
	private int pageFlag = 0;

	boolean useYesWheel = true;
	boolean useNoWheel = true;
	/**
	 * Passed to refreshView in onCreate; true means the grid is shown and the wheel layout hidden.
	 */
	boolean useWheel = true;
	/**
	 * After onCreate these hold a split duration, not a total: 150 loaded minutes become otHourNum
	 * 2 and otMinNum 30.
	 */
	int otHourNum = 0;//加班小时
	int otMinNum = 0;//加班分钟
	int leaveHourNum = 0;//请假小时
	int leaveMinNum = 0;//请假分钟
	/**
	 * Total minutes as loaded, captured before the value is split into hours and remaining
	 * minutes.
	 */
	int originalYesMinutes = 0;//原加班时长
	int originalNoMinutes = 0;//原请假时长
	boolean fromDetail = false;//从详情页进入
	/**
	 * clickedPos comes from the "pos_clicked" extra (default -1); selectedPos is set only by
	 * selectMainWheelText.
	 */
	int clickedPos = -1;
	int selectedPos = -1;
	private String selectedItem;
	boolean enabled = true;
	boolean multiSelect = false;
	/**
	 * setupWheels runs from onCreate, refreshView and reloadRecord; this flag lets only the first
	 * run attach listeners, so wheel events do not fire duplicate callbacks.
	 */
	private boolean wheelListenersAdded = false;

	/**
	 * Grid position whose hours value matches the loaded minutes, or -1 from indexOfHour; it is
	 * also passed to smoothScrollToPosition.
	 */
	int wheelIndex;
	private View guideFirst;
	private View guideSecond;
	private View guideThird;//引导图
	TextView timeTxt;
	LinearLayout guideLayout;
	private boolean showTip = true;
	/**
	 * dayRecordDB carries the overtime fields plus shared ones (id, dateText, shift, remarks);
	 * leaveDayRecordDB carries the leave fields; copy_dayRecordDB receives the working values from
	 * updateCopyRecord.
	 */
	WorkRecord dayRecordDB;
	WorkRecord leaveDayRecordDB;
	WorkRecord copy_dayRecordDB;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Builds the screen in a fixed order: views, then records from the intent date, then
		// listeners, then the guide, and finally the type-specific fill that must precede
		// setupWheels.
		super.onCreate(savedInstanceState);

		// Window features must be requested before setContentView, which Android enforces, so this
		// call has to stay ahead of the layout inflation.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去标题栏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);//全屏
		setContentView(R.layout.jjb_hour_select_kb);
		calendarLayout = (LinearLayout) findViewById(R.id.LL_cal);
		wheelLayout = (LinearLayout) findViewById(R.id.wheel_kb);
		titleLayout = (RelativeLayout) findViewById(R.id.RL_Title);

		permite = (Button) findViewById(R.id.btn_cancel);
		saveBtn = (Button) findViewById(R.id.btn_save);
		delBtn = (Button) findViewById(R.id.btn_del);
		rollerTypeTv = (TextView) findViewById(R.id.tv_roller_record);

		otImg = (ImageView) findViewById(R.id.jjb_iv_hour_select_kb_ot);
		otTxt = (TextView) findViewById(R.id.jjb_tv_hour_select_kb_ot);
		otLayout = (LinearLayout) findViewById(R.id.jjb_ll_hour_select_kb_ot);

		otDropImg = (ImageView)findViewById(R.id.jjb_iv_hour_select_kb_ot_down);

		leaveImg = (ImageView) findViewById(R.id.jjb_iv_hour_select_kb_leave);
		leaveTxt = (TextView) findViewById(R.id.jjb_tv_hour_select_kb_leave);
		leaveLayout = (LinearLayout) findViewById(R.id.jjb_ll_hour_select_kb_leave);
		leaveDropImg = (ImageView)findViewById(R.id.jjb_iv_hour_select_kb_leave_down);

		grid = (GridView) findViewById(R.id.gv_kb);

		shiftTxt = (TextView) findViewById(R.id.jjb_tv_hour_select_kb_shift);
		shiftImg = (ImageView) findViewById(R.id.jjb_iv_hour_select_kb_shift);
		shiftLayout = (LinearLayout) findViewById(R.id.jjb_ll_hour_select_kb_shift);
		shiftDropImg = (ImageView)findViewById(R.id.jjb_iv_hour_select_kb_shift_down);

		leaveTypeTxt = (TextView) findViewById(R.id.tv_leave_type);//请假类型描述
		otGzLevelTxt = (TextView) findViewById(R.id.tv_ot_type);//加班工资文本描述
		dateTxt = (TextView) findViewById(R.id.tv_date);
		dateTxt = (TextView) findViewById(R.id.tv_date);
		attGzssTxt = (TextView) findViewById(R.id.tv_yuan_per_h);
		leaveTypeTxt = (TextView) findViewById(R.id.tv_leave_type);
		attSubTxt = (TextView) findViewById(R.id.tv_att_type);//加班工资or请假类型
		timeTxt = (TextView) findViewById(R.id.tv_time_title);
		totaltimeTxt = (TextView) findViewById(R.id.tv_time_title_zong);
		recordTypeLayout = (RelativeLayout) findViewById(R.id.RL_record_type);
		attGzTypeLayout = (LinearLayout) findViewById(R.id.LL_gz_and_ot_type);

		otRemarkEt = (EditText) findViewById(R.id.et_record_ot_remark);
		leaveRemarkEt = (EditText) findViewById(R.id.et_record_leave_remark);
		otRemarkBtn = (Button)findViewById(R.id.btn_remark);
		leaveRemarkBtn = (Button)findViewById(R.id.btn_remark_leave);
		otRemarkLayout = (LinearLayout)findViewById(R.id.LL_remark);
		leaveRemarkLayout = (LinearLayout)findViewById(R.id.LL_remark_leave);
		context = this;
		// dbHelper is the shared helper instance; db is the CacheManager that stores the
		// first-visit guide flag read below.
		dbHelper = AttendanceDbHelper.getInstance(this);
		db = new CacheManager(context);

		// Set to "1" here, so the mode checks later in onCreate take their branch.
		mode = "1";
		dayRecordDB = new WorkRecord(context);
		leaveDayRecordDB= new WorkRecord(context);
		copy_dayRecordDB = new WorkRecord(context);

		Intent i = getIntent();
		/** 获取intent中的数据 */
		type = i.getStringExtra("type");
		selectedItem= i.getStringExtra("txt_date");
		clickedPos = i.getIntExtra("pos_clicked",-1);
		fromDetail = i.getBooleanExtra("IsFormDetail", false);
		multiSelect = i.getBooleanExtra("isMultiSelect", false);
		selectedDays = i.getStringArrayListExtra("selectDayStr");
		// All three records are loaded for the same selectedItem date, so they start with matching
		// values and diverge only as the user edits.
		dayRecordDB = dayRecordDB.loadByDate(selectedItem);// 加班
		leaveDayRecordDB = leaveDayRecordDB.loadByDate(selectedItem);	// 请假
		copy_dayRecordDB = copy_dayRecordDB.loadByDate(selectedItem);

		// Every listener is handed this activity and works through its fields and static helpers
		// rather than holding its own state.
		permite.setOnClickListener(new CancelClickListener(this));
		otLayout.setOnClickListener(new OtLayoutClickListener(this));

		leaveLayout.setOnClickListener(new LeaveLayoutClickListener(this));

		shiftLayout.setOnClickListener(new ShiftLayoutClickListener(this));


		delBtn.setOnClickListener(new DeleteClickListener(this));
		otRemarkBtn.setOnClickListener(new RemarkClickListener(this));
		leaveRemarkBtn.setOnClickListener(new RemarkLeaveClickListener(this));
		otRemarkEt.addTextChangedListener(new RemarkTextWatcher(this));
		leaveRemarkEt.addTextChangedListener(new RemarkLeaveTextWatcher(this));

		recordTypeLayout.setOnClickListener(new RecordTypeClickListener(this));

		grid.setOnItemClickListener(new GridItemClickListener(this));
		rollerTypeTv.setOnClickListener(new RollerClickListener(this));
		saveBtn.setOnClickListener(new SaveClickListener(this));
		// Defaults to true when the key is absent, so the guide overlay shows on the first visit
		// and its views get the shared click listener.
		isFirstHour = db.getBoolean("is_first_hour_guide", true);
		GuideClickListener guideClickListener = new GuideClickListener(this);
		if(isFirstHour){
			guideLayout.setVisibility(View.VISIBLE);
			guideFirst.setOnClickListener(guideClickListener);
			guideSecond.setOnClickListener(guideClickListener);
			guideThird.setOnClickListener(guideClickListener);
			guide_img.setOnClickListener(guideClickListener);
		}
		else{
			guideLayout.setVisibility(View.GONE);
		}
		//引导图移动动画
		TranslateAnimation animation = new TranslateAnimation(50, 50, 0, 50);
		// The guide image stays at x 50 and moves between y 0 and 50; REVERSE with INFINITE repeat
		// makes it bounce down and up every 500 ms.
		animation.setDuration(500);
		animation.setRepeatCount(Animation.INFINITE); //循环
		animation.setRepeatMode(Animation.REVERSE);
		guide_img.setAnimation(animation);
		animation.start();


		adapter = new HourAdapter(context);
		grid.setAdapter(adapter);
		// An id of 0 means no stored record for the date, so delete is hidden; batch mode hides it
		// too, otherwise it shows for a stored record.
		dayRecordId = dayRecordDB.id;//是否记录了加班
		if(dayRecordId == 0 ){
			delBtn.setVisibility(View.INVISIBLE);
		}
		if (multiSelect) {
			dateTxt.setText("批量记");// 批量记工
			delBtn.setVisibility(View.INVISIBLE);
		} else {
			dateTxt.setText(dayRecordDB.dateText);
			if (dayRecordId != 0) {
				delBtn.setVisibility(View.VISIBLE);
			}
		}

		// The shift is taken from the overtime record object and drives the shift label and icon.
		shiftIndex = dayRecordDB.shift;// 班次
		setShiftIcon(shiftIndex);//设置班次图标
		// Integer.parseInt requires whole-number text here, so stored values such as "150.0" would
		// throw; reloadRecord parses with Float and truncates instead. A nonzero value marks that
		// the day already has that kind of time.
		i_leave_original_mins = Integer.parseInt(dayRecordDB.otMins);// 原始加班时间
		pendingFlag = Integer.parseInt(dayRecordDB.leaveMins);// 原始请假时间
		// Overtime branch: the overtime tab gets the highlight colour and drop arrow, and the
		// wage-level area is shown instead of the leave type.
		if (type.equalsIgnoreCase("overtime")) {// 加班
			otRemarkLayout.setVisibility(View.VISIBLE);
			leaveRemarkLayout.setVisibility(View.GONE);
			attGzTypeLayout.setVisibility(View.VISIBLE);
			leaveTypeTxt.setVisibility(View.INVISIBLE);
			String ot_mins = dayRecordDB.otMins;
			otMinNum = Integer.parseInt(ot_mins);// 加班分钟数
			originalYesMinutes = otMinNum;
			//图标样式
			otImg.setBackgroundResource(R.drawable.jjb_ot_selected);
			// The leave icon still shows as selected when the day already holds leave minutes,
			// even while overtime is being edited.
			if (pendingFlag != 0) {
				leaveImg.setBackgroundResource(R.drawable.jjb_leave_selected);
			} else {
				leaveImg.setBackgroundResource(R.drawable.jjb_leave_formal);
			}
			//字体颜色
			otTxt.setTextColor(getResources().getColor(R.color.jjb_color_8017b4fb));
			leaveTxt.setTextColor(getResources().getColor(R.color.jjb_color_444444));
			shiftTxt.setTextColor(getResources().getColor(R.color.jjb_color_444444));
			//下拉箭头
			otDropImg.setVisibility(View.VISIBLE);
			leaveDropImg.setVisibility(View.GONE);
			shiftDropImg.setVisibility(View.GONE);
			// If the loaded duration matches a preset (90 minutes matches an item whose hours part
			// is "1.5") that cell is highlighted; otherwise the grid is rebuilt and shown.
			wheelIndex = indexOfHour(ot_mins);
			if (wheelIndex >= 0) {
				selectMainWheelText(wheelIndex);
			} else {
				refreshView(useWheel);
			}

			// Integer division and remainder split the total: 150 gives otHourNum 2 and otMinNum
			// 30, so the label reads "2小时30分钟".
			otHourNum = Integer.parseInt("" + otMinNum / 60 + "");
			otMinNum = (otMinNum % 60);
			hourStr = otHourNum + "";
			minsStr = otMinNum + "";

			totaltimeTxt.setText(hourStr + "小时" + minsStr + "分钟");
			// 加班工资等级
			otGzLevel = dayRecordDB.otWage;
			// The wage level, type id and type text are copied from the record so that
			// getActivityName writes them back unchanged if the user does not pick a new level.
			attGzssTxt.setText(otGzLevel);


			//加班类型
			otGzLevelId = dayRecordDB.otTypeId;
			otGzLevelStr = dayRecordDB.otType;
			otGzLevelTxt.setText(dayRecordDB.otType);
			//加班备注信息
			String remark = dayRecordDB.otRemark;
			otRemarkEt.setText(remark);
			// A non-empty remark gets the green frame and a visible edit box; an empty one keeps
			// the default frame.
			if(!remark.equalsIgnoreCase("")){
				otRemarkLayout.setBackgroundResource(R.drawable.jjb_canvas_rectangle_remark_ll_green);
				otRemarkEt.setVisibility(View.VISIBLE);
			}
			int count = dayRecordDB.otRemark.length();
			if (count >0) {
				otRemarkEt.setVisibility(View.VISIBLE);
			}
			if (mode.equalsIgnoreCase("1")) {
				chooseAttType = "加班";
				attSubTxt.setText("加班工资");
				timeTxt.setText("请选择" + chooseAttType + "时长");
				recordTypeLayout.setVisibility(View.VISIBLE);
			}
		}else{// 请假

			// Leave branch: the remark comes from dayRecordDB.leaveRemark, while the minutes, type
			// id and description come from leaveDayRecordDB.
			otRemarkLayout.setVisibility(View.GONE);
			leaveRemarkLayout.setVisibility(View.VISIBLE);
			recordTypeLayout.setVisibility(View.VISIBLE);
			attGzTypeLayout.setVisibility(View.INVISIBLE);
			leaveTypeTxt.setVisibility(View.VISIBLE);
			//请假备注信息
			String remark = dayRecordDB.leaveRemark;
			leaveRemarkEt.setText(remark);
			int count = remark.length();
			if (count >0) {
				leaveRemarkEt.setVisibility(View.VISIBLE);
			}
			otRemarkEt.setVisibility(View.INVISIBLE);
			otRemarkEt.setText(dayRecordDB.otRemark);
			if(!remark.equalsIgnoreCase("")){
				leaveRemarkLayout.setBackgroundResource(R.drawable.jjb_canvas_rectangle_remark_ll_green);
				leaveRemarkEt.setVisibility(View.VISIBLE);
			}


			// 45 stored minutes give leaveHourNum 0 and leaveMinNum 45, shown as "0小时45分钟";
			// minutePart is taken before the reduction but holds the same remainder.
			String leaveMinsStr = leaveDayRecordDB.leaveMins;
			leaveMinNum = Integer.parseInt(leaveMinsStr);// 请假分钟数
			originalNoMinutes = leaveMinNum;
			int minutePart = leaveMinNum % 60;
			leaveHourNum = Integer.parseInt("" + leaveMinNum / 60 + "");
			leaveMinNum = leaveMinNum % 60;
			leave_hour = leaveHourNum + "";
			leave_mins = leaveMinNum + "";
			totaltimeTxt.setText(leaveHourNum + "小时" + minutePart + "分钟");
			otGzLevelId = leaveDayRecordDB.leaveTypeId;
			leaveTypeStr = leaveDayRecordDB.leaveTypeDesc;

			wheelIndex = indexOfHour(leaveMinsStr);
			if (wheelIndex >= 0) {
				selectMainWheelText(wheelIndex);
			} else {
				refreshView(useWheel);
			}
			// A type id of 0 means no leave type was stored, so id 2 with the text "事假" becomes
			// the default.
			if (otGzLevelId == 0) {// 默认事假
				otGzLevelId = 2;
				leaveDayRecordDB.leaveTypeId = 2;
				leaveTypeStr = "事假";
			}
			leaveTypeTxt.setText(leaveTypeStr);
			leaveImg.setBackgroundResource(R.drawable.jjb_leave_selected);
			// The overtime icon reflects whether the day already holds overtime minutes, using the
			// value captured before the branch.
			if (i_leave_original_mins != 0) {
				otImg.setBackgroundResource(R.drawable.jjb_leave_selected);
			} else {
				otImg.setBackgroundResource(R.drawable.jjb_leave_formal);
			}
			otTxt.setTextColor(getResources().getColor(R.color.jjb_color_444444));
			leaveTxt.setTextColor(getResources().getColor(R.color.jjb_color_8017b4fb));
			shiftTxt.setTextColor(getResources().getColor(R.color.jjb_color_444444));
			// 下拉箭头
			otDropImg.setVisibility(View.GONE);
			leaveDropImg.setVisibility(View.VISIBLE);
			shiftDropImg.setVisibility(View.GONE);
			attSubTxt.setText("请假类型");
			chooseAttType = "请假";
			timeTxt.setText("请选择" + chooseAttType + "时长");

		}
		// Runs after the branch so the wheels open at the split hour and minute values, and the
		// string fields are re-read from the wheels.
		setupWheels();
		grid.smoothScrollToPosition(wheelIndex);

	}
	private RelativeLayout titleLayout;
	private boolean isFirstHour;
	int i_leave_original_mins = 0;//原始加班时长
	int pendingFlag = 0;//原始请假时长
	private Button permite;
	TextView rollerTypeTv;
	private Button saveBtn;
	Button delBtn;
	Context context;

	int dayRecordId;


	TextView shiftTxt;
	private LinearLayout otLayout;
	private LinearLayout leaveLayout;
	private LinearLayout shiftLayout;
	ImageView otImg;
	ImageView otDropImg;//下拉箭头
	ImageView leaveImg;//请假
	TextView otTxt;
	TextView leaveTxt;
	private ImageView shiftImg;
	ImageView leaveDropImg;
	ImageView shiftDropImg;
	TextView totaltimeTxt;//总时长
	TextView dateTxt;
	TextView leaveTypeTxt;//请假类型描述
	TextView otGzLevelTxt;//加班工资倍率描述
	ImageView guide_img;


	LinearLayout otRemarkLayout;
	LinearLayout leaveRemarkLayout;
	EditText otRemarkEt;
	EditText leaveRemarkEt;
	Button otRemarkBtn;
	Button leaveRemarkBtn;


	String otGzLevelStr = "";
	String leaveTypeStr = "";
	TextView attGzssTxt;
	RelativeLayout recordTypeLayout;
	TextView attSubTxt;
	LinearLayout attGzTypeLayout;
	Boolean changed = false;
	CacheManager db;
	AttendanceDbHelper dbHelper;

	int shiftIndex = 0;//班次
	String mode;
	String hourStr;// 加班小时
	String minsStr;// 加班分钟
	String leave_hour;// 请假小时
	String leave_mins;// 请假分钟

	/** 返回结果 */
	@Override
	protected void onActivityResult(int requestCodetype, int resultCode, Intent data) {
		// Only a non-null result is handled: code 300 returns the chosen shift index under
		// "result", and code 200 returns the level or leave type fields.
		if (data != null) {
			try {
				switch (resultCode) {
				case 300:
					shiftIndex = data.getIntExtra("result", 0);
					// getActivityName pushes the new choice into the record objects straight away,
					// and changed marks the page as edited.
					getActivityName();
					changed = true;
					setShiftIcon(shiftIndex);
					shiftTxt.setTextColor(getResources().getColor(R.color.jjb_color_444444));
					break;
				// 加班类型，即加班工资level
				case 200:
					// type_id arrives as text; if it is not a number, parseInt throws before any
					// field changes and the catch leaves the page as it was.
					otGzLevelId = Integer.parseInt(data.getStringExtra("type_id"));
					otGzLevel = data.getStringExtra("ot_h_gz");
					otGzLevelStr = data.getStringExtra("ot_type");
					leaveTypeStr = data.getStringExtra("type_desc");
					getActivityName();
					changed = true;
					shiftTxt.setTextColor(getResources().getColor(R.color.jjb_color_444444));
					break;
				default:
					break;
				}
				super.onActivityResult(requestCodetype, resultCode, data);
			} catch (Exception e) {

			}
		}
	}

	/**
	 * One id serves both record types: getActivityName stores it as otTypeId when editing overtime
	 * and as leaveTypeId when editing leave.
	 */
	int otGzLevelId;//加班倍率或请假类型的id
	String otGzLevel = "";//加班倍率

	String chooseAttType; // 根据切换判断记录究竟是请假还是加班

	/**
	 * The gesture callbacks consume nothing: each one returns false or has an empty body, so
	 * touches go on to the views.
	 */
	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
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
	 * Adds a WheelTouchListener to the given wheel; setupWheels calls this for both wheels only
	 * while wheelListenersAdded is false.
	 */
	private void addWheelListener(WheelView gridWheelNoDay) {

		gridWheelNoDay.addChangingListener(new WheelTouchListener(this));
	}

 /** 设置班次图标*/
	private void setShiftIcon(int n2) {
		// 0 shows the plain "班次" label with the unselected icon, while 1 to 3 show day, middle or
		// night shift with the selected icon; any other value leaves both untouched.
		switch (n2) {

		case 0:
			shiftTxt.setText("班次");
			shiftImg.setBackgroundResource(R.drawable.jjb_shift_formal);
			break;
		case 1:
			shiftTxt.setText("白班");
			shiftImg.setBackgroundResource(R.drawable.jjb_shift_selected);
			break;
		case 2:
			shiftTxt.setText("中班");
			shiftImg.setBackgroundResource(R.drawable.jjb_shift_selected);
			break;
		case 3:
			shiftTxt.setText("夜班");
			shiftImg.setBackgroundResource(R.drawable.jjb_shift_selected);
			break;
		default:
			break;
		}

	}
	// 获取设置的数据，组成string类型，用户设置记录更新
	final void getActivityName() {
		// Overtime falls back to the stored otHours and otMins when either wheel string is unset;
		// otherwise hourStr "2" and minsStr "30" give 150.0, stored as otMins "150.0" and otHours
		// "2.5".
		String hourTextStr = "";
		String minsTextStr = "";
		if (hourStr != null && minsStr != null) {
			hourTextStr = hourStr;
			minsTextStr = minsStr;
		} else {
			hourTextStr = dayRecordDB.otHours;
			minsTextStr = dayRecordDB.otMins;
		}
		float otTotalMins = (float) Float.parseFloat(hourTextStr) * 60 + Float.parseFloat(minsTextStr);
		String otMinsValue = String.valueOf(otTotalMins);
		String otMinsText = new StringBuilder(otMinsValue).toString();
		String otHoursValue = String.valueOf(otTotalMins / 60.0f);
		String otHoursText = new StringBuilder(otHoursValue).toString();

		String tempLeaveHourStr = "";
		String tempLeaveMinsStr = "";
		// Leave minutes come from the leave wheel strings when set, else from dayRecordDB: "0" and
		// "45" give leaveMins "45.0".
		if (leave_hour != null && leave_hour != null) {
			tempLeaveHourStr = leave_hour;
			tempLeaveMinsStr = leave_mins;
		} else {
			tempLeaveHourStr = dayRecordDB.leaveHours;
			tempLeaveMinsStr = dayRecordDB.leaveMins;
		}

		float i_leave_mins = (float) Float.parseFloat(tempLeaveHourStr) * 60;// 请假时长，分钟
		i_leave_mins +=Float.parseFloat(tempLeaveMinsStr);
		String leaveMinsValue = String.valueOf(i_leave_mins);
		String leaveMinsText = new StringBuilder(leaveMinsValue).toString();//请假分钟
		String otHoursDup = otTotalMins / 60.0f + "";
		otHoursDup = new StringBuilder(otHoursDup).toString();

		// Only the record of the active type receives the duration, remark and type fields; the
		// shift below always goes to dayRecordDB whichever type is active.
		if (type.equalsIgnoreCase("overtime")) {

			dayRecordDB.otHours = otHoursText;
			dayRecordDB.otMins = otMinsText;
			// Single quotes are stripped from the remark before it is stored in the record.
			dayRecordDB.otRemark =otRemarkEt.getText().toString().replace("'", "");//移除所有的单引号
			dayRecordDB.otTypeId = otGzLevelId;
			dayRecordDB.otWage = otGzLevel;
			dayRecordDB.otType = otGzLevelStr;
			attGzssTxt.setText(dayRecordDB.otWage);
			otGzLevelTxt.setText(dayRecordDB.otType);
		} else {
			leaveDayRecordDB.leaveMins = leaveMinsText; //请假分钟
			leaveDayRecordDB.leaveRemark = leaveRemarkEt.getText().toString().replace("'", "");//备注
			leaveDayRecordDB.leaveTypeId = otGzLevelId; //请假类型
			leaveDayRecordDB.leaveTypeDesc = leaveTypeStr;
			leaveTypeTxt.setText(leaveTypeStr);
		}
		dayRecordDB.shift = shiftIndex;

		Log.i("HourSelect", "ot_hour:" + otHoursText);
		Log.i("HourSelect", "ot_mins:" + otMinsText);
	}

	// 把当前选择的数据写入副本记录
	static void updateCopyRecord(CopyOfHour_select hourSelect) {
		// Unlike getActivityName, this fills both overtime and leave fields of the copy. The type
		// and wage fields come from dayRecordDB and leaveDayRecordDB, so a newly picked level
		// appears in the copy only after getActivityName has stored it there.
		float otTotalMins = 0.0f;
		String hourText;
		String minsText;
		if (hourSelect.hourStr != null && hourSelect.minsStr != null) {
			String hourValue = hourSelect.hourStr;
			String minsValue = hourSelect.minsStr;
			// hourStr "1" and minsStr "15" give 75.0 minutes, stored as "75.0", with hours "1.25".
			otTotalMins = Float.parseFloat(hourValue) * 60 + Float.parseFloat(minsValue);
			String otMinsValue = String.valueOf(otTotalMins);
			minsText = new StringBuilder(otMinsValue).toString();
			String otHoursValue = String.valueOf(otTotalMins / 60.0f);
			hourText = new StringBuilder(otHoursValue).toString();
		} else {
			hourText = hourSelect.dayRecordDB.otHours;
			minsText = hourSelect.dayRecordDB.otMins;
		}
		String leaveMinsText;
		if (hourSelect.leave_hour != null && hourSelect.leave_hour != null) {
			String leaveHourValue = hourSelect.leave_hour;
			String leaveMinsValue = hourSelect.leave_mins;
			String leaveTotal = String.valueOf(Float.parseFloat(leaveHourValue) * 60 + Float.parseFloat(leaveMinsValue));
			leaveMinsText = new StringBuilder(leaveTotal).toString();
			String otHoursDup = String.valueOf(otTotalMins / 60.0f);
			new StringBuilder(otHoursDup).toString();
		} else {
			String leaveHours = hourSelect.dayRecordDB.leaveHours;
			leaveMinsText = hourSelect.dayRecordDB.leaveMins;
		}
		hourSelect.copy_dayRecordDB.otHours = hourText;
		hourSelect.copy_dayRecordDB.otMins = minsText;
		hourSelect.copy_dayRecordDB.otRemark = hourSelect.otRemarkEt.getText().toString().replace("'", "");
		hourSelect.copy_dayRecordDB.otTypeId = hourSelect.dayRecordDB.otTypeId;
		hourSelect.copy_dayRecordDB.otWage = hourSelect.dayRecordDB.otWage;
		hourSelect.copy_dayRecordDB.otType = hourSelect.dayRecordDB.otType;
		hourSelect.copy_dayRecordDB.leaveMins = leaveMinsText;
		hourSelect.copy_dayRecordDB.leaveRemark = hourSelect.leaveRemarkEt.getText().toString().replace("'", "");
		hourSelect.copy_dayRecordDB.leaveTypeId = hourSelect.leaveDayRecordDB.leaveTypeId;
		hourSelect.copy_dayRecordDB.shift = hourSelect.shiftIndex;
		Log.i("HourSelect", "ot_hour:" + hourText);
		Log.i("HourSelect", "ot_mins:" + minsText);
	}

	/**
	 * Both wheels are cyclic and show three rows; the hour wheel's item index is used directly as
	 * the hour count, both when setting it and when reading it back.
	 */
	final void setupWheels() {
		final WheelView hours = (WheelView) CopyOfHour_select.this.findViewById(R.id.hour);
		final HourWheelAdapter hourAdapter = new HourWheelAdapter(context);
		hours.setViewAdapter(hourAdapter, "小时");
		hours.setVisibleItems(3);

		final WheelView mins = (WheelView) CopyOfHour_select.this.findViewById(R.id.mins);
		final MinuteWheelAdapter minAdapter = new MinuteWheelAdapter(context, MinuteValues.minutes);
		mins.setViewAdapter(minAdapter, " 分");
		mins.setCyclic(true);
		mins.setVisibleItems(3);
		hours.setCyclic(true);

		if (type.equalsIgnoreCase("overtime")) {
			hours.setCurrentItem(otHourNum);
			int checkIndex = 0;
			// Finds the minute-list entry whose text equals the minute number; with no break the
			// last match wins, and with no match the wheel stays at index 0.
			for (int i = 0; i < MinuteValues.minutes.length; i++) {
				String minText = otMinNum + "";
				if (MinuteValues.minutes[i].equals(minText)) {
					checkIndex = i;
				}
			}
			mins.setCurrentItem(checkIndex);
			// Reading the strings back from the wheels keeps hourStr and minsStr in line with what
			// is displayed, including the index-0 fallback above.
			hourStr = Integer.toString(hours.getCurrentItem());
			minsStr = MinuteValues.minutes[mins.getCurrentItem()];
		} else {
			hours.setCurrentItem(leaveHourNum);
			int checkIndex = 0;
			for (int i = 0; i < MinuteValues.minutes.length; i++) {
				String minText = leaveMinNum + "";
				if (MinuteValues.minutes[i].equals(minText)) {
					checkIndex = i;
				}
			}
			mins.setCurrentItem(checkIndex);
			leave_hour = Integer.toString(hours.getCurrentItem());
			leave_mins = MinuteValues.minutes[mins.getCurrentItem()];
		}

		// Everything above runs on every call to re-sync positions; listener registration below
		// happens only on the first call.
		if (wheelListenersAdded) {
			return;
		}
		wheelListenersAdded = true;
		addWheelListener(mins);
		addWheelListener(hours);

		// A single listener instance gets both wheels, so a change on either one can read the
		// current values of both.
		WheelChangedListener changedListener = new WheelChangedListener(this, mins, hours);
		hours.addChangingListener(changedListener);
		mins.addChangingListener(changedListener);

		WheelScrollListener scrolledListener = new WheelScrollListener(this);
		hours.addScrollingListener(scrolledListener);
		mins.addScrollingListener(scrolledListener);

		WheelClickListener click = new WheelClickListener(this);
		hours.addClickingListener(click);
		mins.addClickingListener(click);

	}

	/**
	 * Static entry point that lets the listener classes reach the private refreshView.
	 */
	static void switchView(CopyOfHour_select hourSelect, boolean state) {
		hourSelect.refreshView(state);
	}

	// 刷新页面视图
	private void refreshView(boolean state) {
		// true shows the preset grid and false shows the wheels; both paths re-sync the wheels.
		// The fresh adapter then drops any highlight set through selectMainWheelText.
		if (state) {
			grid.setVisibility(View.VISIBLE);
			wheelLayout.setVisibility(View.GONE);
			setupWheels();
		} else {
			grid.setVisibility(View.GONE);
			wheelLayout.setVisibility(View.VISIBLE);
			setupWheels();
		}
		adapter = new HourAdapter(context);
		grid.setAdapter(adapter);
		grid.setLayoutAnimation(LayoutAnimations.create("L"));
	}

	// 隐藏软键盘
	static void hideKeyboard(CopyOfHour_select hourSelect) {
		((InputMethodManager) hourSelect.getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(hourSelect.otRemarkEt.getWindowToken(), 0);
	}

	/**
	 * Static entry point for the grid click listener; it delegates to the private highlight
	 * method.
	 */
	static void selectGridItem(CopyOfHour_select hourSelect, int position) {
		hourSelect.selectMainWheelText(position);
	}

	/**
	 * Records the position and has the adapter mark it, then redraws the grid so the highlight
	 * appears.
	 */
	private void selectMainWheelText(int i) {
		//要选择的行号
		selectedPos = i;
		adapter.setSelectedPosition(i);
		adapter.notifyDataSetChanged();
	}

	// 根据时间在 适配器中位置
	private int indexOfHour(String date) {
		// Converts minutes to hour text and strips ".0": "120" becomes "2", and "90" becomes
		// "1.5". Each item needs a ';' so that parts[1] exists; the loop stops before the
		// adapter's last item, and -1 means no match.
		float minutes = Float.parseFloat(date);
		String hourText = new StringBuilder(String.valueOf(minutes / 60.0f)).toString();
		hourText = hourText.replace(".0", "").trim();
		for (int i = 0; i < adapter.getCount() - 1; ++i) {
			String item = adapter.getItemText(i);
			String[] parts = item.split("\\;");
			if (hourText.equals(parts[1])) {
				return i;
			}
		}
		return -1;
	}

	// 按记录类型重新加载页面数据
	static void reloadRecord(CopyOfHour_select hourSelect, boolean state) {
		// Repopulates the page from the records when the active type switches, passing state on to
		// refreshView when no preset matches.
		if (hourSelect.type.equalsIgnoreCase("overtime")) {
			hourSelect.dayRecordId = hourSelect.dayRecordDB.id;
			if (hourSelect.dayRecordId == 0) {
				hourSelect.delBtn.setVisibility(View.INVISIBLE);
			}
			if (hourSelect.multiSelect) {
				hourSelect.dateTxt.setText("批量记");
				hourSelect.delBtn.setVisibility(View.INVISIBLE);
			} else {
				hourSelect.dateTxt.setText(hourSelect.dayRecordDB.dateText);
				hourSelect.delBtn.setVisibility(View.VISIBLE);
			}
			hourSelect.setShiftIcon(hourSelect.shiftIndex);
			hourSelect.attGzTypeLayout.setVisibility(View.VISIBLE);
			hourSelect.leaveTypeTxt.setVisibility(View.INVISIBLE);
			String ot_mins = hourSelect.dayRecordDB.otMins;
			// Float parsing with an int cast accepts both "150" and "150.0" and truncates
			// fractions, so "90.5" becomes 90.
			hourSelect.otMinNum = (int) Float.parseFloat(ot_mins);
			hourSelect.originalYesMinutes = hourSelect.otMinNum;
			hourSelect.wheelIndex = hourSelect.indexOfHour(ot_mins);
			if (hourSelect.wheelIndex >= 0) {
				hourSelect.selectMainWheelText(hourSelect.wheelIndex);
			} else {
				hourSelect.refreshView(state);
			}
			hourSelect.otHourNum = Integer.parseInt("" + hourSelect.otMinNum / 60 + "");
			hourSelect.otMinNum %= 60;
			hourSelect.hourStr = hourSelect.otHourNum + "";
			hourSelect.minsStr = hourSelect.otMinNum + "";
			hourSelect.totaltimeTxt.setText(hourSelect.hourStr + "小时" + hourSelect.minsStr + "分钟");
			hourSelect.otGzLevel = hourSelect.dayRecordDB.otWage;
			hourSelect.attGzssTxt.setText(hourSelect.otGzLevel);
			hourSelect.otGzLevelId = hourSelect.dayRecordDB.otTypeId;
			hourSelect.otGzLevelStr = hourSelect.dayRecordDB.otType;
			hourSelect.otGzLevelTxt.setText(hourSelect.dayRecordDB.otType);
			hourSelect.otRemarkEt.setText(hourSelect.dayRecordDB.otRemark);
			if (hourSelect.dayRecordDB.otRemark.length() > 0) {
				hourSelect.otRemarkEt.setVisibility(View.VISIBLE);
			}
			if (hourSelect.mode.equalsIgnoreCase("1")) {
				hourSelect.chooseAttType = "加班";
				hourSelect.attSubTxt.setText("加班工资");
				hourSelect.timeTxt.setText("请选择" + hourSelect.chooseAttType + "时长");
				hourSelect.recordTypeLayout.setVisibility(View.VISIBLE);
			}
			hourSelect.setupWheels();
			hourSelect.grid.smoothScrollToPosition(hourSelect.wheelIndex);
		} else {
			hourSelect.dayRecordId = hourSelect.leaveDayRecordDB.id;
			if (hourSelect.dayRecordId == 0) {
				hourSelect.delBtn.setVisibility(View.INVISIBLE);
			}
			if (hourSelect.multiSelect) {
				hourSelect.dateTxt.setText("批量记");
				hourSelect.delBtn.setVisibility(View.INVISIBLE);
			} else {
				hourSelect.dateTxt.setText(hourSelect.dayRecordDB.dateText);
				hourSelect.delBtn.setVisibility(View.VISIBLE);
			}
			hourSelect.setShiftIcon(hourSelect.shiftIndex);
			hourSelect.recordTypeLayout.setVisibility(View.VISIBLE);
			hourSelect.attGzTypeLayout.setVisibility(View.INVISIBLE);
			hourSelect.leaveTypeTxt.setVisibility(View.VISIBLE);
			hourSelect.leaveRemarkEt.setText(hourSelect.leaveDayRecordDB.leaveRemark);
			if (hourSelect.leaveDayRecordDB.leaveRemark.length() > 0) {
				hourSelect.leaveRemarkEt.setVisibility(View.VISIBLE);
			}
			String leaveMinsStr = hourSelect.leaveDayRecordDB.leaveMins;
			// The truncated whole-minute text is used for both the split and the grid lookup, so
			// "45.0" is looked up as "45".
			String wholeMinsStr = "" + (int) Float.parseFloat(leaveMinsStr);
			hourSelect.leaveMinNum = Integer.parseInt(wholeMinsStr);
			int minutePart = hourSelect.leaveMinNum % 60;
			hourSelect.originalNoMinutes = hourSelect.leaveMinNum;
			hourSelect.leaveHourNum = Integer.parseInt("" + hourSelect.leaveMinNum / 60 + "");
			hourSelect.leaveMinNum = hourSelect.leaveMinNum % 60;
			hourSelect.leave_hour = hourSelect.leaveHourNum + "";
			hourSelect.leave_mins = hourSelect.leaveMinNum + "";
			hourSelect.totaltimeTxt.setText(hourSelect.leaveHourNum + "小时" + minutePart + "分钟");
			hourSelect.otGzLevelId = hourSelect.leaveDayRecordDB.leaveTypeId;
			hourSelect.leaveTypeStr = hourSelect.leaveDayRecordDB.leaveTypeDesc;
			hourSelect.wheelIndex = hourSelect.indexOfHour(wholeMinsStr);
			if (hourSelect.wheelIndex >= 0) {
				hourSelect.selectMainWheelText(hourSelect.wheelIndex);
			} else {
				hourSelect.refreshView(state);
			}
			// Unlike onCreate, the default leave description is also written into leaveDayRecordDB
			// here.
			if (hourSelect.otGzLevelId == 0) {// 默认事假
				hourSelect.otGzLevelId = 2;
				hourSelect.leaveDayRecordDB.leaveTypeId = 2;
				hourSelect.leaveTypeStr = "事假";
				hourSelect.leaveDayRecordDB.leaveTypeDesc = hourSelect.leaveTypeStr;
			}
			hourSelect.leaveTypeTxt.setText(hourSelect.leaveTypeStr);
			hourSelect.attSubTxt.setText("请假类型");
			hourSelect.chooseAttType = "请假";
			hourSelect.timeTxt.setText("请选择" + hourSelect.chooseAttType + "时长");
		}
		// The final re-sync and scroll run for both types, so the wheels and grid end up matching
		// the reloaded values.
		hourSelect.setupWheels();
		hourSelect.grid.smoothScrollToPosition(hourSelect.wheelIndex);
	}
}
