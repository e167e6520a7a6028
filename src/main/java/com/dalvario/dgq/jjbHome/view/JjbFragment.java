/*
 * Runs the overtime-book home screen. onCreateView inflates the layout, looks up the views, sends
 * three network requests whose callbacks store their answers in SharedPrefs, and asks the
 * JjbHomeBiz presenter for the version check, label, money centre and common popup; the
 * presenter's answers come back through the JjbHomeView show methods. showToday and showYesterday
 * redraw the day card and the month and week totals from the DayRecord held in dayRecord. onClick
 * edits that record's shift or opens the record screens, and onResume redraws the card, steps
 * through the first-run guide and starts a silent backup. The static nested listeners and
 * callbacks keep a reference to the fragment and read or write its fields and views directly.
 */
package com.dalvario.dgq.jjbHome.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvario.app.HongbaoIntroductionAcitivity;
import com.dalvario.app.R;
import com.dalvario.app.SalaryInDetailCalendarActivity;
import com.dalvario.app.alone.CarefullyChosenActivity;
import com.dalvario.app.calender.HourSelectActivity;
import com.dalvario.app.ResumeSafeActivity;
import com.dalvario.app.setting.view.SetupActivity;
import com.dalvario.base.BaseApp;
import com.dalvario.app.entity.CheckAppRev;
import com.dalvario.app.entity.DataOfMonWeek;
import com.dalvario.app.entity.Month_Week;
import com.dalvario.app.userDataSetActivity;
import com.dalvario.app.dbmanager.GetBackup_Data;
import com.dalvario.app.dbmanager.backup.DataBackup;
import com.dalvario.app.loginManage.view.Loging_Activity;
import com.dalvario.app.webview.WhiteWebviewActivity;
import com.dalvario.base.CustomBaseFragment;
import com.dalvario.dgq.dao.impl.FriendDaoI;
import com.dalvario.dgq.easemob.hxchat.activity.ChatHelper;
import com.dalvario.dgq.httpclient.HttpCallback;
import com.dalvario.dgq.entity.enums.OpType;
import com.dalvario.dgq.jjbHome.biz.JjbHomeBiz;
import com.dalvario.dgq.jjbHome.model.DayRecord;
import com.dalvario.dgq.jjbHome.model.DgdLabel;
import com.dalvario.dgq.jjbHome.model.DrawerModel;
import com.dalvario.dgq.main.view.MainFragmentActivity;
import com.dalvario.dgq.message.view.DgqMessageActivity;
import com.dalvario.dgq.sign.view.RegistrationActivity;
import com.dalvario.dgq.util.ImageLoader;
import com.dalvario.dgq.util.SharedPrefs;
import com.dalvario.dgq.widget.ConfirmDialog;
import com.dalvario.model.MoneyCenter;
import com.dalvario.model.OtpopupIinfo;
import com.dalvario.model.PopupCommon;
import com.dalvario.util.StringUtil;
import com.dalvario.widget.PopupDialog;

import java.util.Timer;

public class JjbFragment extends CustomBaseFragment<JjbHomeBiz> implements View.OnClickListener, JjbHomeView {
	/**
	 * Date of the day shown on the card, today or yesterday, passed to HourSelectActivity as
	 * txt_date; it stays empty until showToday finds a record with a non-null date.
	 */
	String selectedDate = "";
	ConfirmDialog dialogHelper;
	com.dalvario.dgq.service.HttpHelper httpHelper;
	com.dalvario.dgq.service.ParamBuilder syncHelper;
	Handler refreshHandler;
	int pageIndex = 1;
	TextView todayDateText;
	/**
	 * Points at overtimeTitles or workHoursTitles, whichever showToday or showYesterday picked for
	 * salaryType.
	 */
	private String[] dayLabels = null;
	private SharedPrefs settingsPrefs;
	TextView popMiddleText;
	LinearLayout popupLayout;
	CheckAppRev appRev;
	ImageView beforeSalaryRightIcon;
	TextView updateHintText;
	ImageView setupRedDot;
	/**
	 * Read from the preference "is_summary_set_" + salaryType; because the redraw methods set
	 * salaryType to "1" first, the key read is is_summary_set_1.
	 */
	int summaryFlag;
	TextView holidayRemarkText;
	RelativeLayout backupLayout;
	private TextView monthWagesText;
	TextView holidaySalaryText;
	ImageView detailIcon;
	LinearLayout beforeSalaryLayout;
	TextView holidayHourText;
	private TextView dayShiftText;
	private RelativeLayout bbsArea;
	private TextView monthTimeText;
	/**
	 * Titles picked when salaryType is "1".
	 */
	String[] overtimeTitles = { "本月总收入", "本月加班总收入", "本周加班总收入" };
	TextView popDayText;
	ImageView backupIcon;
	TextView shiftButtonText;
	LinearLayout guideAllLayout;
	private RelativeLayout jobArea;
	private LinearLayout detailArea;
	/**
	 * Copy of recordState: 0 when the presenter reports no salary setting, 1 otherwise. It decides
	 * where the salary areas lead when tapped and whether the set-salary hint is shown.
	 */
	int recordMode;
	ImageView beforeSalaryLeftIcon;

	private LinearLayout salaryMainLayout;
	/**
	 * Titles picked when salaryType is anything other than "1"; the redraw methods set salaryType
	 * to "1" just before they test it.
	 */
	String[] workHoursTitles = { "本月总收入", "本月工时总收入", "本月加班总收入" };
	private int recordState;
	TextView detailText;
	ImageView statisticIcon;
	TextView statisticText;

	private LinearLayout statisticArea;
	TextView overtimeTimesText;

	TextView nightShiftText;
	ImageView bbsRedDot;
	TextView middleShiftText;
	/**
	 * Unlike the other guide flags, this one defaults to false, so the fifth guide image appears
	 * only if the stored value is true.
	 */
	boolean isGuideFiveShown;
	private boolean isLogged = false;
	Button recordButton;
	AlertDialog shiftDialog;
	private SoundPool soundPool;
	private RedDotReceiver redDotReceiver;
	private IntentFilter redDotFilter;
	private FriendDaoI redDotDao;
	private TextView dialogTitleText;
	AnimationDrawable earnAnimation;
	Button bbsButton;

	private TextView overHoursText;
	/**
	 * Set to true by the manual backup tap and by markBackupRequested.
	 */
	boolean backupRequested = false;
	ImageView slideSwitchIcon;
	Timer refreshTimer = new Timer();

	/**
	 * True while the card shows yesterday. onResume uses it to choose between showYesterday and
	 * showToday, and onUserEvent resets it to today.
	 */
	private boolean beforeOneOpen = false;
	GetBackup_Data recordDao;
	private LinearLayout allSalaryLayout;
	/**
	 * Number of records not yet backed up, as returned by recordDao; the backup prompt's text
	 * depends on whether it is zero.
	 */
	int unsyncedCount;
	ImageView guideSevenView;
	LinearLayout holidayTable;
	private Button jobButton;
	View guideOneView;
	ImageView jjbGuideOneView;
	ImageView jjbGuideTwoView;
	ImageView guideSixView;
	private boolean isGuideOneShown;
	private boolean isGuideTwoShown;
	DayRecord dayRecord;
	private RelativeLayout settingLayout;
	/**
	 * Set to true after each shift change made from the pop views.
	 */
	Boolean refreshFlag = true;
	private int unusedCountB = 0;
	private boolean isGuideFourShown;
	private ImageView settingIcon;
	String pendingText;
	LinearLayout overtimeTable;
	private ImageView selfSelectImage;
	/**
	 * Sound id returned by SoundPool.load in onCreateView; onActivityResult plays it after an
	 * overtime record with hours is saved.
	 */
	int ringSoundId;
	TextView overtimeSalaryText;

	ImageView bbsIcon;
	private ImageView jobIcon;
	RelativeLayout guideThreeView;
	TextView holidayTypeText;
	private TextView hongbaoText;
	private TextView setSalaryText;
	/**
	 * Selects the overtime titles, the "点我记加班" button text and the month-data path; every
	 * assignment in the shown code sets it to "1".
	 */
	private String salaryType = "1";
	TextView leaveDateText;
	private boolean firstHongbao;
	com.dalvario.app.alone.BbsLoginHelper loginHelper;
	ImageView guideFourImage;
	private boolean guideFlag = false;
	LinearLayout guideFiveLayout;
	private TextView weekHoursText;
	TextView overtimeRemarkText;
	private View tableLine;
	private RelativeLayout topBgLayout;
	LinearLayout guideFourLayout;
	private LinearLayout bgLayout;
	RelativeLayout guideTwoView;
	RelativeLayout sysMsgLayout;
	TextView sysMsgText;
	com.dalvario.app.logic.RequestManager networkHelper;
	com.dalvario.app.logic.CacheHelper cacheHelper;
	private com.dalvario.dgq.api.request.EntryRequest loadHelper;
	TextView overtimeDateText;
	TextView popNightText;
	ImageView slideRedDot;
	private TextView todayTypeText;
	private int unusedCountA = 0;
	/**
	 * Handler created with the fragment on the main thread; onResume posts redDotRunnable to it to
	 * stop the earn animation five seconds after it starts.
	 */
	Handler delayHandler = new Handler();
	private boolean selfSelectEnabled;
	private int unusedCountC = 0;
	TextView overtimeHourText;
	private TextView overWagesText;
	ImageView earnMoneyIcon;
	/**
	 * Static, so one value is shared by every instance. onCreateView sets it to the host activity,
	 * and LeaveSettingCallback, which is static, uses it to build its intent.
	 */
	static Context context;
	/**
	 * The host activity, the preferences and the account-book presenter's figures that the old
	 * base fragment handed down.
	 */
	Activity activity;
	SharedPrefs prefs;
	/**
	 * Same SharedPrefs instance as prefs; onResume reads the custom-background keys through this
	 * name.
	 */
	SharedPrefs selfPrefs;
	private TextView labelText;
	private ImageView moneyCenterImage;
	private RelativeLayout messageLayout;
	private TextView messageDot;
	/**
	 * The most recent common popup; dismissPopups closes it if it is still showing.
	 */
	private PopupDialog popupDialog;
	/**
	 * The host's handler: message 100 opens the account-book drawer, 101 repeats the tab-bubble
	 * check once the home popups are out of the way.
	 */
	private Handler hostHandler;

	/**
	 * Posted five seconds after the earn animation starts in onResume; when it runs it stops that
	 * animation.
	 */
	Runnable redDotRunnable = new EarnAnimationRunnable(this);
	/**
	 * Each guide listener is created once per fragment, so one instance can be attached to many
	 * guide views. Step one moves to step two, step two moves to step three, and step three closes
	 * the guide.
	 */
	View.OnClickListener guideStepOneListener = new GuideStepOneListener(this);
	View.OnClickListener guideStepTwoListener = new GuideStepTwoListener(this);
	View.OnClickListener guideStepThreeListener = new GuideStepThreeListener(this);

	/**
	 * Static setter that lets code without an instance method of its own raise the manual-backup
	 * flag; it changes nothing else.
	 */
	static void markBackupRequested(JjbFragment fragment) {
		fragment.backupRequested = true;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View view = inflater.inflate(R.layout.jjb_salary_list_new_activity,
				container, false);
		// A clickable root takes the taps that land on empty parts of the screen, so they do not
		// reach views that lie behind the fragment in the container.
		view.setClickable(true);
		guideAllLayout = (LinearLayout) view.findViewById(R.id.guide_all);
		guideOneView = view.findViewById(R.id.guide_one);
		guideTwoView = (RelativeLayout) view.findViewById(R.id.guide_two);
		guideThreeView = (RelativeLayout) view.findViewById(R.id.guide_three);
		guideFourLayout = (LinearLayout) view.findViewById(R.id.guide_four);
		guideFiveLayout = (LinearLayout) view.findViewById(R.id.guide_five);
		guideSixView = (ImageView) view.findViewById(R.id.guide_six);
		guideSevenView = (ImageView) view.findViewById(R.id.guide_seven);
		jjbGuideOneView = (ImageView) view.findViewById(R.id.jjb_guide_one);
		jjbGuideTwoView = (ImageView) view.findViewById(R.id.jjb_guide_two);
		guideFourImage = (ImageView) view.findViewById(R.id.jjb_guide_four);

		slideSwitchIcon = (ImageView) view.findViewById(R.id.iv_slide_sw);
		slideRedDot = (ImageView) view.findViewById(R.id.icn_slide_red_dot);
		hongbaoText = (TextView) view.findViewById(R.id.tv_hongbao);
		backupLayout = (RelativeLayout) view.findViewById(R.id.rl_backup);
		backupIcon = (ImageView) view.findViewById(R.id.ib_backup);
		updateHintText = (TextView) view.findViewById(R.id.update_hint);
		settingLayout = (RelativeLayout) view.findViewById(R.id.rl_setting);
		settingIcon = (ImageView) view.findViewById(R.id.iv_setting);
		beforeSalaryLayout = (LinearLayout) view
				.findViewById(R.id.jjb_ll_salary_list_new_before_one_salary);
		beforeSalaryLeftIcon = (ImageView) view
				.findViewById(R.id.jjb_iv_salary_list_new_before_one_salary01);
		todayDateText = (TextView) view.findViewById(R.id.main_today_date);
		beforeSalaryRightIcon = (ImageView) view
				.findViewById(R.id.jjb_iv_salary_list_new_before_one_salary02);
		popupLayout = (LinearLayout) view.findViewById(R.id.ll_app_popup);
		// The shift pop row starts hidden; the shift dialog opened from the shift button is the
		// visible way to change the shift.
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
		detailArea = (LinearLayout) view.findViewById(R.id.ll_area_detail);
		detailIcon = (ImageView) view.findViewById(R.id.iv_detail);
		detailText = (TextView) view.findViewById(R.id.tv_detail);
		statisticArea = (LinearLayout) view.findViewById(R.id.ll_area_statistic);
		statisticIcon = (ImageView) view.findViewById(R.id.iv_statistic);
		statisticText = (TextView) view.findViewById(R.id.tv_statistic);
		setupRedDot = (ImageView) view.findViewById(R.id.icn_setup_red_dot);
		bbsArea = (RelativeLayout) view.findViewById(R.id.area_bbs);
		bbsButton = (Button) view.findViewById(R.id.btn_bbs);
		bbsIcon = (ImageView) view.findViewById(R.id.icn_bbs);
		bbsRedDot = (ImageView) view.findViewById(R.id.icn_bbs_red_dot);

		jobArea = (RelativeLayout) view.findViewById(R.id.area_job);
		jobButton = (Button) view.findViewById(R.id.btn_job);
		jobIcon = (ImageView) view.findViewById(R.id.icn_job);
		sysMsgLayout = (RelativeLayout) view.findViewById(R.id.rl_sysMsg);
		sysMsgText = (TextView) view.findViewById(R.id.tv_sysMsg);
		bgLayout = (LinearLayout) view.findViewById(R.id.ll_bg);
		monthTimeText = (TextView) view.findViewById(R.id.tv_month_time);
		overWagesText = (TextView) view.findViewById(R.id.tv_over_wapes);
		overHoursText = (TextView) view.findViewById(R.id.tv_over_times);
		monthWagesText = (TextView) view.findViewById(R.id.tv_month_all_wapes);
		weekHoursText = (TextView) view.findViewById(R.id.tv_week_all_times);
		setSalaryText = (TextView) view.findViewById(R.id.tv_set_salary);
		salaryMainLayout = (LinearLayout) view
				.findViewById(R.id.ll_salary_main);
		allSalaryLayout = (LinearLayout) view.findViewById(R.id.ll_all_salary);
		earnMoneyIcon = (ImageView) view.findViewById(R.id.iv_earn_money);
		todayTypeText = (TextView) view.findViewById(R.id.main_today_type);
		topBgLayout = (RelativeLayout) view.findViewById(R.id.rl_top_bg);
		selfSelectImage = (ImageView) view.findViewById(R.id.iv_top_bg);
		tableLine = view.findViewById(R.id.v_table_line);
		labelText = (TextView) view.findViewById(R.id.tv_jjb_label);
		moneyCenterImage = (ImageView) view.findViewById(R.id.iv_money_center);
		messageLayout = (RelativeLayout) view.findViewById(R.id.rl_jjb_message);
		messageDot = (TextView) view.findViewById(R.id.iv_jjb_message_dot);
		// The static context and the activity field both point at the host. The helpers built
		// below receive it, so these assignments must come before them.
		context = getActivity();
		activity = getActivity();
		prefs = SharedPrefs.getInstance();
		selfPrefs = prefs;
		// The presenter is built here because showToday and the load calls at the end of this
		// method use it; it has to exist before either of them runs.
		mvpBiz = createBiz();
		settingsPrefs = SharedPrefs.getInstance();
		dayRecord = new DayRecord(context);
		recordDao = new GetBackup_Data(context);
		dialogHelper = new ConfirmDialog(context);
		loginHelper = new com.dalvario.app.alone.BbsLoginHelper(context);
		syncHelper = new com.dalvario.dgq.service.ParamBuilder(context);
		httpHelper = new com.dalvario.dgq.service.HttpHelper(context);
		networkHelper = new com.dalvario.app.logic.RequestManager(context);
		cacheHelper = new com.dalvario.app.logic.CacheHelper(context);
		redDotDao = new FriendDaoI(context);
		redDotReceiver = new RedDotReceiver();
		// Only local broadcasts with the action "reddot" reach redDotReceiver; onStart registers
		// it through LocalBroadcastManager.
		redDotFilter = new IntentFilter();
		redDotFilter.addAction("reddot");
		salaryType = "1";
		// The DayRecord built with the context is used only to fetch today's record, which
		// replaces it.
		dayRecord = dayRecord.getToday();

		appRev = new CheckAppRev();
		com.dalvario.app.logic.RequestParams postInfo = networkHelper.requests
				.getUserTypeRequest();
		// OldOrNewCallback stores the user type under old_or_new, which the guest-prompt check
		// further down reads.
		networkHelper.send(postInfo, false, "", new OldOrNewCallback(this));

		// Draws today's card once the views, the helpers and the presenter are all in place.
		showToday();


		// At most 10 streams at once, played on the system audio stream.
		soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);

		// SoundPool loads the sound asynchronously; playing it before the load has finished gives
		// no sound.
		ringSoundId = soundPool.load(getActivity(), R.raw.record_ring, 1);

		BaseApp.jJbUserUtil.refresh();
		// SHARE_CNT grows by one on every creation of the view, and the share prompt opens only
		// when the new count equals shareWarningCount. If that constant were 5, the fifth creation
		// would show the prompt and later ones would not, because the counter keeps rising past
		// it.
		int intValue = prefs.getValue("SHARE_CNT", 0) + 1;

		// 分享次数达到设定值时提示分享
		if (intValue == com.dalvario.app.common.AppConstants.shareWarningCount) {

			Intent intent = new Intent();
			intent.putExtra("from", "001");
			intent.setClass(context,
					com.dalvario.app.SalaryDetailShareWarningActivity.class);

			// Uses request code 0, the same code as the record screens, so an OK result from this
			// screen also enters the RESULT_OK branch of onActivityResult.
			startActivityForResult(intent, 0);

		}

		prefs.setValue("SHARE_CNT", intValue);

		com.dalvario.app.logic.RequestParams postPayRecord = networkHelper.requests
				.getPayRecordRequest();
		// PayRecordCallback stores the promotion count and the user number that the red-packet tap
		// reads.
		networkHelper.send(postPayRecord, false, "", new PayRecordCallback(this));

		// Values 1 and 2 run the same steps. For a guest, old_new_dialog grows by one per creation
		// and the prompt opens when it equals oldNewDialogCount; while logged in the counter is
		// left unchanged.
		int isOldOrNew = prefs.getValue("old_or_new", 0);
		if (isOldOrNew == 1) {
			if (!BaseApp.isLogin()) {
				int oldNewCount = prefs.getValue("old_new_dialog",
						0);
				oldNewCount = oldNewCount + 1;
				if (oldNewCount == com.dalvario.app.common.AppConstants.oldNewDialogCount) {
					showOldNewDialog();
				}
				prefs.setValue("old_new_dialog",
						oldNewCount);

			}
		} else if (isOldOrNew == 2) {
			if (!BaseApp.isLogin()) {
				int oldNewCount = prefs.getValue("old_new_dialog",
						0);
				oldNewCount = oldNewCount + 1;
				if (oldNewCount == com.dalvario.app.common.AppConstants.oldNewDialogCount) {
					showOldNewDialog();
				}
				prefs.setValue("old_new_dialog",
						oldNewCount);
			}
		}

		// default_close defaults to true, so ResumeSafeActivity opens on each creation only once
		// the stored value is false.
		boolean isNotDefault = prefs.getValue("default_close",
				true);
		if (!isNotDefault) {
			Intent intent = new Intent(activity, ResumeSafeActivity.class);
			startActivity(intent);
		}

		// The BBS red dot stays visible until the first tap on the BBS entry stores false under
		// this key.
		boolean isFirstIconBBS = prefs.getValue("is_first_icn_bbs_red_dot", true);
		if (isFirstIconBBS) {
			bbsRedDot.setVisibility(View.VISIBLE);
		} else {
			bbsRedDot.setVisibility(View.INVISIBLE);
		}

		// autoBackup and backupData pass this handler to DataBackup, so both depend on this method
		// having run.
		refreshHandler = new RefreshHandler(this);

		sysMsgLayout.setOnClickListener(this);
		popDayText.setOnClickListener(this);
		popMiddleText.setOnClickListener(this);
		popNightText.setOnClickListener(this);
		shiftButtonText.setOnClickListener(this);
		beforeSalaryLayout.setOnClickListener(this);
		hongbaoText.setOnClickListener(this);
		backupLayout.setOnClickListener(this);
		backupIcon.setOnClickListener(this);
		detailText.setOnClickListener(this);
		detailIcon.setOnClickListener(this);
		detailArea.setOnClickListener(this);
		statisticArea.setOnClickListener(this);
		statisticIcon.setOnClickListener(this);
		statisticText.setOnClickListener(this);
		settingLayout.setOnClickListener(this);
		settingIcon.setOnClickListener(this);

		jobIcon.setOnClickListener(this);
		jobButton.setOnClickListener(this);
		jobArea.setOnClickListener(this);
		earnMoneyIcon.setOnClickListener(this);
		overtimeTable.setOnClickListener(this);
		holidayTable.setOnClickListener(this);
		bbsArea.setOnClickListener(this);
		bbsButton.setOnClickListener(this);
		this.bbsIcon.setOnClickListener(this);
		recordButton.setOnClickListener(this);

		slideSwitchIcon.setOnClickListener(this);
		salaryMainLayout.setOnClickListener(this);
		allSalaryLayout.setOnClickListener(this);

		// Entry request 1; mHandleJsonData shows the system notice bar when the answer carries
		// one.
		loadHelper = new com.dalvario.dgq.api.request.EntryRequest(1,
				new mHandleJsonData(this));
		loadHelper.send();
		messageLayout.setOnClickListener(this);
		// The arguments come from newInstance; they are null when the fragment was created with
		// the plain constructor, and the dot then stays hidden.
		Bundle args = getArguments();
		setMessageDotVisible(args != null && args.getBoolean("showMessageDot", false));
		// Each load answers later through the matching JjbHomeView method: showAppCheck,
		// showLabel, showMoneyCenter and showCommonPopup.
		mvpBiz.loadAppCheck();
		mvpBiz.initLabel();
		mvpBiz.loadMoneyCenter();
		mvpBiz.loadCommonPopup();
		mvpBiz.checkLabelDate();

		return view;

	}

	@Override
	public void onStart() {
		// Lets local "reddot" broadcasts refresh the BBS red dot; onDestroy unregisters the
		// receiver.
		LocalBroadcastManager.getInstance(context).registerReceiver(redDotReceiver, redDotFilter);
		super.onStart();
	}

	@Override
	public void onDestroy() {

		// Runs a last backup while refreshHandler still exists, then unregisters the receiver,
		// sends the behaviour logs and frees the sound pool.
		autoBackup();

		LocalBroadcastManager.getInstance(context).unregisterReceiver(redDotReceiver);
		// 上传用户行为日志
		mvpBiz.syncLogs();
		if (soundPool != null) {
			soundPool.release();
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		// One switch on the view id. Several ids share a case, so an area, its icon and its text
		// all lead to the same screen, and most cases log an operation code before acting.
		switch (v.getId()) {
		case R.id.rl_setting:
		case R.id.iv_setting:
			dgq_mgr.recordOperation("157", OpType.onClick);
			startActivity(SetupActivity.class);
			break;

		case R.id.tv_detail:
		case R.id.ll_area_detail:
		case R.id.iv_detail:
			dgq_mgr.recordOperation("163", OpType.onClick);
			startActivity(SalaryInDetailCalendarActivity.class);
			break;
		// 统计
		case R.id.ll_area_statistic:
		case R.id.iv_statistic:
		case R.id.tv_statistic:
			dgq_mgr.recordOperation("164", OpType.onClick);
			Intent intent = new Intent();
			intent.setClass(context,
					com.dalvario.app.find.FinddataSummaryActivity.class);
			intent.putExtra("from_circleView_statistic", "from_statistic");
			startActivity(intent);
			break;
		/* 选择班次 */
		case R.id.tv_main_pop_day:
			// Each pop case reloads the record for selectedDate and toggles: tapping the shift
			// already set clears it to 0, otherwise the tapped shift is stored. For example, with
			// shift 2 a tap on the day view stores 1, sets the button to 白班, highlights the day
			// view and clears the other two. The clearing branch resets only the tapped view,
			// because the other two are already transparent.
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
			// Saving here makes the change permanent; the card is not redrawn until the next
			// showToday or showYesterday.
			dayRecord.save();

			refreshFlag = true;
			break;
		case R.id.tv_main_pop_middle:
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

			refreshFlag = true;
			break;
		case R.id.tv_main_pop_night:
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

			refreshFlag = true;
			break;
		case R.id.rl_backup:
		case R.id.ib_backup:
			/* 手动备份 */
			backupRequested = true;
			// Passing true makes a guest see the confirm prompt first instead of going straight to
			// the login screen.
			backupData(true);
			break;
		case R.id.tv_hongbao:
			// The amount is 10 plus 1.25 per counted promotion, capped at 20. With 4 promotions it
			// is 10 + 5 = 15.0; from 8 promotions on (10 + 10) it stays at 20.
			int countOfPromote = prefs.getValue("myPromoteCountServer", 0);
			int idNumber = prefs.getValue("IDCountServer", 103466);
			float moneyFloat = 10 + (float) countOfPromote * 1.25f;
			if (moneyFloat >= 20) {
				moneyFloat = (float) 20;
			}
			// Logged-in users get the introduction screen with the computed amount and their
			// number, and the break ends the case.
			if (BaseApp.isLogin()) {

				Intent introIntent = new Intent();
				introIntent.setClass(context, HongbaoIntroductionAcitivity.class);
				introIntent.putExtra("moneyFloat", moneyFloat);
				introIntent.putExtra("IDCountServer", idNumber);
				startActivity(introIntent);
				break;
			}
			/* 未登录提示 */
			AlertDialog dialog = new AlertDialog.Builder(activity).create();
			dialog.show();
			dialog.setCanceledOnTouchOutside(false);
			Window window = dialog.getWindow();
			window.setContentView(R.layout.jjb_hongbao_dialog);
			TextView moneyText = (TextView) window
					.findViewById(R.id.tv_hongbao_dialog_number);
			TextView userScoreText = (TextView) window
					.findViewById(R.id.tv_hongbao_dialog_text);
			ImageView delteImageView = (ImageView) window
					.findViewById(R.id.iv_hongbao_comm_cancel);
			TextView loginText = (TextView) window
					.findViewById(R.id.tv_hongbao_dialog_confrim);
			loginText.setText("注册领取");
			userScoreText.setText("恭喜你，获得由记加班官方发放的话费红包：");
			moneyText.setText(10.0f + " 元");
			delteImageView.setOnClickListener(new HongbaoCancelListener(
					this, dialog));
			// The confirm text closes the dialog and opens the login screen.
			loginText.setOnClickListener(new HongbaoRegisterListener(this,
					idNumber, dialog));
			break;

		case R.id.rl_sysMsg:
			// INVISIBLE rather than GONE keeps the bar's space in the layout.
			sysMsgLayout.setVisibility(View.INVISIBLE);
			break;
		case R.id.iv_slide_sw:
			// The account-book drawer lives in the host screen.
			showDrawer();
			break;
		case R.id.rl_jjb_message:
			startActivity(new Intent(context, DgqMessageActivity.class));
			break;
		case R.id.ll_salary_main:
			// Only a user without a salary setting is sent to the data-setting screen from here;
			// otherwise the tap does nothing.
			if (recordMode == 0) {
				dgq_mgr.recordOperation("158", OpType.onClick);
				Intent intentDay = new Intent();
				intentDay.setClass(context,
						userDataSetActivity.class);
				context.startActivity(intentDay);
			}

			break;
		case R.id.ll_all_salary:
			// Without a salary setting this opens the data-setting screen; with one it opens the
			// summary, marked from_circleView so that screen can tell it apart from the statistics
			// entry.
			if (recordMode == 0) {
				dgq_mgr.recordOperation("159", OpType.onClick);
				Intent intentAll = new Intent();
				intentAll.setClass(context,
						userDataSetActivity.class);
				context.startActivity(intentAll);
			} else {
				Intent summaryIntent = new Intent();
				summaryIntent.setClass(context,
						com.dalvario.app.find.FinddataSummaryActivity.class);
				summaryIntent.putExtra("from_circleView_statistic", "from_circleView");
				context.startActivity(summaryIntent);
			}
			break;
		case R.id.iv_earn_money:
			dgq_mgr.recordOperation("154", OpType.onClick);
			// A logged-in user goes to registration after AppUtil prepares it; a guest goes to
			// login.
			if (BaseApp.isLogin()) {
				com.dalvario.dgq.base.AppUtil.prepareRegistration();
				Intent intentEarn = new Intent();
				intentEarn.setClass(activity,
						RegistrationActivity.class);
				startActivity(intentEarn);
			} else {
				Intent intentFalse = new Intent();
				intentFalse.setClass(context,
						Loging_Activity.class);
				startActivity(intentFalse);
			}

			break;
		/* 切换今天与昨天 */
		case R.id.jjb_ll_salary_list_new_before_one_salary:
			dgq_mgr.recordOperation("160", OpType.onClick);
			// Toggles between today and yesterday. The greyed arrow shows which side is current:
			// left greyed means yesterday is on the card.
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

		case R.id.main_btn_banci_down: {
			dgq_mgr.recordOperation("161", OpType.onClick);
			// In the shift dialog the current shift gets the darker background. Its rows go
			// through the pop-view cases above, so tapping the current shift clears it.
			shiftDialog = new AlertDialog.Builder(activity).create();
			shiftDialog.setCancelable(true);
			shiftDialog.show();
			Window shiftWindow = shiftDialog.getWindow();
			shiftWindow.setContentView(R.layout.dgq_set_editorial_dialog);
			dialogTitleText = (TextView) shiftWindow
					.findViewById(R.id.tv_popup_title);
			dayShiftText = (TextView) shiftWindow
					.findViewById(R.id.tv_set_editorial_black_list);
			middleShiftText = (TextView) shiftWindow
					.findViewById(R.id.tv_set_editorial_jubao);
			nightShiftText = (TextView) shiftWindow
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
			shiftWindow.findViewById(R.id.tv_set_editorial_black_list)
					.setOnClickListener(new DayShiftListener(this));
			shiftWindow.findViewById(R.id.tv_set_editorial_jubao)
					.setOnClickListener(new MiddleShiftListener(this));
			shiftWindow.findViewById(R.id.tv_set_editorial_remove_attention)
					.setOnClickListener(new NightShiftListener(this));
		}
			break;
		case R.id.area_bbs:
		case R.id.icn_bbs:
		case R.id.btn_bbs:
			// The dot is cleared for good on the first tap. Guests get the selected-content
			// screen; users already logged in to the BBS get the main BBS screen after a profile
			// update; other logged-in users enter through loginHelper, by account or by third
			// party depending on userType.
			dgq_mgr.recordOperation("153", OpType.onClick);
			/* 点过之后不再显示红点 */
			prefs.setValue(
					"is_first_icn_bbs_red_dot",
					false);
			bbsRedDot.setVisibility(View.INVISIBLE);
			BaseApp.jJbUserUtil.refresh();
			if (!BaseApp.isLogin()) {
				startActivity(CarefullyChosenActivity.class);
			} else if (BaseApp.isBbsLogin()) {
				BaseApp.userInfo.update();
				Intent intentLogin = new Intent();
				intentLogin.setClass(context,
						MainFragmentActivity.class);
				startActivity(intentLogin);
			} else if (BaseApp.jJbUserUtil.user.userType == 1) {
				loginHelper.enterBbs();
			} else {
				loginHelper.enterBbsByThirdParty();
			}
			break;
		case R.id.table_overtime_info:
		case R.id.table_holiday_info:
			// Both tables open HourSelectActivity for the shown date, with type overtime or leave;
			// the result comes back to onActivityResult with request code 0.
			String numType = "";
			if (v.getId() == R.id.table_overtime_info) {
				numType = "overtime";
			} else if (v.getId() == R.id.table_holiday_info) {
				numType = "leave";
			}
			Intent hourSelectIntent = new Intent();
			hourSelectIntent.setClass(activity, HourSelectActivity.class);
			hourSelectIntent.putExtra("type", numType);
			hourSelectIntent.putExtra("position", 0);
			hourSelectIntent.putExtra("txt_date", selectedDate);
			hourSelectIntent.putExtra("IsFormDetail", false);
			startActivityForResult(hourSelectIntent, 0);
			break;
		case R.id.recordButton:
			dgq_mgr.recordOperation("162", OpType.onClick);
			// showToday sets this text and showYesterday sets "点我记昨天". So the first branch records
			// the card's date, and the else branch records yesterday: it switches the arrows and
			// the date text to yesterday and sets beforeOneOpen, so onResume redraws yesterday
			// when the user comes back.
			if (recordButton.getText().toString().trim()
					.equalsIgnoreCase("点我记加班")) {
				Intent recordIntent = new Intent();
				recordIntent.setClass(activity, HourSelectActivity.class);
				recordIntent.putExtra("type", "overtime");
				recordIntent.putExtra("position", 0);
				recordIntent.putExtra("txt_date", selectedDate);
				recordIntent.putExtra("IsFormDetail", false);
				startActivityForResult(recordIntent, 0);
				beforeOneOpen = false;
			} else {
				beforeSalaryLeftIcon
						.setBackgroundResource(R.drawable.jjb_left_close_gray);
				beforeSalaryRightIcon
						.setBackgroundResource(R.drawable.jjb_right_open);
				String yesterdayDateText = dayRecord.getYesterday().dateText;
				String yesterdayDate = dayRecord.getYesterday().date;

				todayDateText.setText(yesterdayDateText);
				Intent recordIntent = new Intent();
				recordIntent.setClass(activity, HourSelectActivity.class);
				recordIntent.putExtra("type", "overtime");
				recordIntent.putExtra("position", 0);
				recordIntent.putExtra("txt_date", yesterdayDate);
				recordIntent.putExtra("IsFormDetail", false);
				startActivityForResult(recordIntent, 0);
				beforeOneOpen = true;

			}
			break;

		default:
			break;
		}
	}

	/* 静默备份未同步的记录 */
	private void autoBackup() {

		// Reloads the user first so that jjbUid is current. Both branches make the same call, so
		// the value of unsyncedCount does not change what happens. refreshHandler redraws the
		// count when DataBackup posts to it.
		BaseApp.jJbUserUtil.refresh();
		if (unsyncedCount > 0) {

			DataBackup.startBackup(0, refreshHandler, BaseApp.jJbUserUtil.user.jjbUid);

		} else {
			DataBackup.startBackup(0, refreshHandler, BaseApp.jJbUserUtil.user.jjbUid);

		}
	}

	/* 显示今天的记录 */
	private void showToday() {

		salaryType = "1";
		// The date is copied only when it is non-null; otherwise the previous selectedDate is
		// kept.
		dayRecord = dayRecord.getToday();
		if (dayRecord.date != null) {
			selectedDate = dayRecord.date;
		}
		// hasSalarySetting decides both recordState and recordMode, which later control the
		// set-salary hint and the salary-area taps.
		recordState = mvpBiz.hasSalarySetting() ? 1 : 0;
		recordMode = recordState;
		summaryFlag = prefs.getValue(
				"is_summary_set_" + salaryType, 0);
		TextView[] popTextViews = { popDayText, popMiddleText, popNightText };
		int[] dayTypeBackgrounds = { R.drawable.jjb_record_list_bg_normal,
				R.drawable.jjb_record_list_bg_weekend,
				R.drawable.jjb_record_list_bg_holiday,
				R.drawable.jjb_record_list_bg_normal,
				R.drawable.jjb_record_list_bg_weekend,
				R.drawable.jjb_record_list_bg_holiday };
		// All three pop views are reset before the record's shift is highlighted, so a highlight
		// left over from another day never remains.
		popDayText
				.setBackgroundResource(R.drawable.jjb_main_pop_selected_transparent);
		popMiddleText
				.setBackgroundResource(R.drawable.jjb_main_pop_selected_transparent);
		popNightText
				.setBackgroundResource(R.drawable.jjb_main_pop_selected_transparent);
		// The shift must be 0 to 3. Values 1 to 3 index both popTextViews and the names, so shift
		// 3 highlights popNightText and shows 夜班; 0 shows the neutral text 班次.
		if (dayRecord.shift > 0) {
			popTextViews[dayRecord.shift - 1]
					.setBackgroundResource(R.drawable.jjb_main_pop_selected);
			String[] chiefString = { "白班", "中班", "夜班" };
			shiftButtonText.setText(chiefString[dayRecord.shift - 1]);
		} else {
			shiftButtonText.setText("班次");
		}
		if (salaryType.equalsIgnoreCase("1")) {
			dayLabels = overtimeTitles;

			recordButton.setText("点我记加班");
		} else {
			dayLabels = workHoursTitles;
			recordButton.setText("记一下");
		}
		String timesStr = "";
		if (dayRecord.multiple != "0") {
			timesStr = "今天 " + dayRecord.multiple + "倍";
		} else {
			timesStr = "今天 ";
		}
		todayDateText.setText(dayRecord.dateText);

		DataOfMonWeek dataOfWeek = null;
		String moneyOfDay;
		String monthToStr;
		String monthFromStr;
		DataOfMonWeek dataOfMon;
		if (salaryType.equalsIgnoreCase("1")) {
			// The month bounds are dash-separated year-month-day strings. The month range is built
			// as "MM.dd-MM.dd" from the from and to dates; if the from date does not split into
			// three parts, both range strings stay empty.
			dataOfMon = mvpBiz.getMonthData();
			String[] dayToString = dataOfMon.M_day_from.split("-");
			String[] dayFromString = dataOfMon.M_day_to.split("-");
			// The week bounds come from a second getMonthData call, read from its W_day_from and
			// W_day_to fields.
			dataOfWeek = mvpBiz.getMonthData();
			String[] weekToString = dataOfWeek.W_day_from.split("-");
			String[] weekFromString = dataOfWeek.W_day_to.split("-");
			if (dayToString.length == 3) {
				monthToStr = dayToString[1] + "." + dayToString[2] + "-"
						+ dayFromString[1] + "." + dayFromString[2];
				String weekStartStr = weekToString[1] + "." + weekToString[2] + "-"
						+ weekFromString[1] + "." + weekFromString[2];
				monthFromStr = dayToString[0] + "-" + dayToString[1];
			} else {
				monthToStr = "";
				monthFromStr = "";
			}
			moneyOfDay = dayRecord.salary;
			overtimeSalaryText.setVisibility(View.VISIBLE);
		} else {
			salaryType.equalsIgnoreCase("2");
			monthToStr = "";
			dataOfMon = null;
			monthFromStr = "";
			moneyOfDay = "0.0";
		}
		String monthOtStr = dataOfMon.M_day_to;
		// The presenter works out the month earning from the month salary figure; both amounts are
		// rounded to two decimals before they are shown.
		float monthEarning = mvpBiz.getMonthEarning(dataOfMon.Salary);
		/* 金额分成整数和小数部分显示 */
		String[] splitOfDay = String.valueOf(
				com.dalvario.app.dbmanager.backup.NumberUtils.roundToTwoDecimals(monthEarning))
				.split("\\.");
		String[] splitOfMon = String.valueOf(
				com.dalvario.app.dbmanager.backup.NumberUtils.roundToTwoDecimals(dataOfMon.Salary
						)).split("\\.");
		int dayType = dayRecord.dayType;
		// Day type 1 is a workday, 2 a rest day and 3 a holiday; any other value is shown as a
		// workday.
		if (dayType == 1) {
			todayTypeText.setText("今天 工作日");
		} else if (dayType == 2) {
			todayTypeText.setText("今天 休息日");
		} else if (dayType == 3) {
			todayTypeText.setText("今天 节假日");
		} else {
			todayTypeText.setText("今天 工作日");
		}
		monthTimeText.setText(String.valueOf(monthToStr));
		if (splitOfMon.length > 1) {
			overWagesText.setText("￥" + splitOfMon[0] + "." + splitOfMon[1]
					+ "元");
		} else {
			overWagesText.setText("￥" + splitOfMon[0] + ".0元");
		}
		if (splitOfDay.length > 1) {
			monthWagesText.setText(splitOfDay[0] + "." + splitOfDay[1]
					+ "元");
		} else {
			monthWagesText.setText(splitOfDay[0] + ".0元");
		}
		overHoursText.setText(dataOfMon.Hour + "小时");
		// The week's hours come from the presenter for the range between the week bounds.
		weekHoursText.setText(mvpBiz.getHoursBetween(dataOfWeek.W_day_from, dataOfWeek.W_day_to) + "小时");

		if (recordMode == 0) {
			setSalaryText.setVisibility(View.VISIBLE);
		} else {
			setSalaryText.setVisibility(View.INVISIBLE);
		}
		// The remark must be non-null. An empty remark hides its view, and a remark longer than 8
		// characters is cut to 8 and followed by "...", so a 10-character remark shows its first 8
		// characters.
		String remarkStr = dayRecord.remark;
		int remarkLength = remarkStr.length();
		if (remarkLength == 0) {
			overtimeRemarkText.setVisibility(View.GONE);
		} else {
			overtimeRemarkText.setVisibility(View.VISIBLE);
		}
		if (remarkLength > 8) {
			remarkStr = remarkStr.substring(0, 8) + "...";
		}
		/* 记录了该天之后显示表格 */
		if (dayRecord.overtimeFlag != null && !dayRecord.overtimeFlag.equalsIgnoreCase("0")) {
			recordButton.setVisibility(View.GONE);
			overtimeTable.setVisibility(View.VISIBLE);
			if (dayRecord.leaveFlag == null || Integer.valueOf(dayRecord.leaveFlag) == 0) {
				holidayTable.setVisibility(View.GONE);
				tableLine.setVisibility(View.GONE);
			} else {
				holidayTable.setVisibility(View.VISIBLE);
				tableLine.setVisibility(View.VISIBLE);
			}
		} else {
			overtimeTable.setVisibility(View.GONE);
			if (dayRecord.leaveFlag == null || Integer.valueOf(dayRecord.leaveFlag) == 0) {
				recordButton.setVisibility(View.VISIBLE);
				holidayTable.setVisibility(View.GONE);
				tableLine.setVisibility(View.GONE);
			} else {
				recordButton.setVisibility(View.GONE);
				holidayTable.setVisibility(View.VISIBLE);
				tableLine.setVisibility(View.VISIBLE);
			}
		}

		// The overtime table is filled only when it is shown, with the multiple, the shortened
		// remark, the hours and the day's salary.
		if (dayRecord.overtimeFlag != null && !dayRecord.overtimeFlag.equalsIgnoreCase("0")) {

			if (salaryType.equalsIgnoreCase("1")) {
				overtimeDateText.setText("加班 | ");
			} else {
				overtimeDateText.setText("工时 | ");

			}
			overtimeTimesText.setText(dayRecord.multiple + "倍");
			overtimeRemarkText.setText(remarkStr);
			overtimeHourText.setText(dayRecord.overtimeHour + "小时");
			overtimeSalaryText.setText(moneyOfDay + "元");
		}

		// The empty branch leaves the leave table as it is when there is no leave; otherwise its
		// fields are filled the same way as the overtime table's.
		if (dayRecord.leaveFlag == null || Integer.valueOf(dayRecord.leaveFlag) == 0) {
		} else {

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
			leaveDateText.setText("请假 | ");
			holidayTypeText.setText(dayRecord.leaveType);
			holidayRemarkText.setText(holidayRemarkStr);
			holidayHourText.setText(dayRecord.leaveHour + "小时");
			// The leave cost is shown as a negative product: leaveRate is parsed with a minus sign
			// in front and multiplied by leaveHour. A rate of 20 and 4 hours shows -80.0元.
			holidaySalaryText.setText(Float.valueOf("-" + dayRecord.leaveRate)
					* Float.valueOf(dayRecord.leaveHour) + "元");
		}

		// Both indicators in the top bar are refreshed with each redraw of the card.
		refreshUnsyncedCount();
		refreshFeedbackDot();
	}

	/* 显示昨天的记录 */
	private void showYesterday() {

		salaryType = "1";
		dayRecord = dayRecord.getYesterday();
		// Unlike showToday, the date is copied without a null check.
		selectedDate = dayRecord.date;
		recordState = mvpBiz.hasSalarySetting() ? 1 : 0;
		recordMode = recordState;
		summaryFlag = prefs.getValue(
				"is_summary_set_" + salaryType, 0);
		TextView[] popTextViews = { popDayText, popMiddleText, popNightText };
		int[] dayTypeBackgrounds = { R.drawable.jjb_record_list_bg_normal,
				R.drawable.jjb_record_list_bg_weekend,
				R.drawable.jjb_record_list_bg_holiday,
				R.drawable.jjb_record_list_bg_normal,
				R.drawable.jjb_record_list_bg_weekend,
				R.drawable.jjb_record_list_bg_holiday };
		popDayText
				.setBackgroundResource(R.drawable.jjb_main_pop_selected_transparent);
		popMiddleText
				.setBackgroundResource(R.drawable.jjb_main_pop_selected_transparent);
		popNightText
				.setBackgroundResource(R.drawable.jjb_main_pop_selected_transparent);
		if (dayRecord.shift > 0) {
			popTextViews[dayRecord.shift - 1]
					.setBackgroundResource(R.drawable.jjb_main_pop_selected);
			String[] chiefString = { "白班", "中班", "夜班" };
			shiftButtonText.setText(chiefString[dayRecord.shift - 1]);
		} else {
			shiftButtonText.setText("班次");
		}
		if (salaryType.equalsIgnoreCase("1")) {
			dayLabels = overtimeTitles;

			recordButton.setText("点我记昨天");
		} else {
			dayLabels = workHoursTitles;
			recordButton.setText("记一下");
		}
		String timesStr = "";
		if (dayRecord.multiple != "0") {
			timesStr = "今天 " + dayRecord.multiple + "倍";
		} else {
			timesStr = "今天 ";
		}
		todayDateText.setText(dayRecord.dateText);

		DataOfMonWeek dataOfWeek = null;
		String moneyOfDay;
		String monthToStr;
		String monthFromStr;
		DataOfMonWeek dataOfMon;
		if (salaryType.equalsIgnoreCase("1")) {
			// The month and week totals do not depend on which day is on the card, so they match
			// what showToday displays.
			dataOfMon = mvpBiz.getMonthData();
			String[] dayToString = dataOfMon.M_day_from.split("-");
			String[] dayFromString = dataOfMon.M_day_to.split("-");
			dataOfWeek = mvpBiz.getMonthData();
			String[] weekToString = dataOfWeek.W_day_from.split("-");
			String[] weekFromString = dataOfWeek.W_day_to.split("-");
			if (dayToString.length == 3) {
				monthToStr = dayToString[1] + "." + dayToString[2] + "-"
						+ dayFromString[1] + "." + dayFromString[2];
				String weekStartStr = weekToString[1] + "." + weekToString[2] + "-"
						+ weekFromString[1] + "." + weekFromString[2];
				monthFromStr = dayToString[0] + "-" + dayToString[1];
			} else {
				monthToStr = "";
				monthFromStr = "";
			}
			moneyOfDay = dayRecord.salary;
			overtimeSalaryText.setVisibility(View.VISIBLE);
		} else {
			salaryType.equalsIgnoreCase("2");
			monthToStr = "";
			dataOfMon = null;
			monthFromStr = "";
			moneyOfDay = "0.0";
		}
		String monthOtStr = dataOfMon.M_day_to;
		float monthEarning = mvpBiz.getMonthEarning(dataOfMon.Salary);
		/* 金额分成整数和小数部分显示 */
		String[] splitOfDay = String.valueOf(
				com.dalvario.app.dbmanager.backup.NumberUtils.roundToTwoDecimals(monthEarning))
				.split("\\.");
		String[] splitOfMon = String.valueOf(
				com.dalvario.app.dbmanager.backup.NumberUtils.roundToTwoDecimals(dataOfMon.Salary
						)).split("\\.");
		int dayType = dayRecord.dayType;
		if (dayType == 1) {
			// Same day-type mapping as today's card, with 昨天 in place of 今天.
			todayTypeText.setText("昨天 工作日");
		} else if (dayType == 2) {
			todayTypeText.setText("昨天 休息日");
		} else if (dayType == 3) {
			todayTypeText.setText("昨天 节假日");
		} else {
			todayTypeText.setText("昨天 工作日");
		}
		monthTimeText.setText(String.valueOf(monthToStr));
		if (splitOfMon.length > 1) {
			overWagesText.setText("￥" + splitOfMon[0] + "." + splitOfMon[1]
					+ "元");
		} else {
			overWagesText.setText("￥" + splitOfMon[0] + ".0元");
		}
		if (splitOfDay.length > 1) {
			monthWagesText.setText(splitOfDay[0] + "." + splitOfDay[1]
					+ "元");
		} else {
			monthWagesText.setText(splitOfDay[0] + ".0元");
		}
		overHoursText.setText(dataOfMon.Hour + "小时");
		weekHoursText.setText(mvpBiz.getHoursBetween(dataOfWeek.W_day_from, dataOfWeek.W_day_to) + "小时");

		if (recordMode == 0) {
			setSalaryText.setVisibility(View.VISIBLE);
		} else {
			setSalaryText.setVisibility(View.INVISIBLE);
		}
		String remarkStr = dayRecord.remark;
		int remarkLength = remarkStr.length();
		if (remarkLength == 0) {
			overtimeRemarkText.setVisibility(View.GONE);
		} else {
			overtimeRemarkText.setVisibility(View.VISIBLE);
		}
		if (remarkLength > 8) {
			remarkStr = remarkStr.substring(0, 8) + "...";
		}
		/* 记录了该天之后显示表格 */
		if (dayRecord.overtimeFlag != null && !dayRecord.overtimeFlag.equalsIgnoreCase("0")) {
			recordButton.setVisibility(View.GONE);
			overtimeTable.setVisibility(View.VISIBLE);

			if (dayRecord.leaveFlag == null || Integer.valueOf(dayRecord.leaveFlag) == 0) {
				holidayTable.setVisibility(View.GONE);
				tableLine.setVisibility(View.GONE);
			} else {
				holidayTable.setVisibility(View.VISIBLE);
				tableLine.setVisibility(View.VISIBLE);
			}
		} else {
			overtimeTable.setVisibility(View.GONE);
			if (dayRecord.leaveFlag == null || Integer.valueOf(dayRecord.leaveFlag) == 0) {
				recordButton.setVisibility(View.VISIBLE);
				holidayTable.setVisibility(View.GONE);
				tableLine.setVisibility(View.GONE);
			} else {
				recordButton.setVisibility(View.GONE);
				holidayTable.setVisibility(View.VISIBLE);
				tableLine.setVisibility(View.VISIBLE);
			}
		}

		if (dayRecord.overtimeFlag != null && !dayRecord.overtimeFlag.equalsIgnoreCase("0")) {

			if (salaryType.equalsIgnoreCase("1")) {
				// The table labels say 昨天 here, while the rest of the table filling is the same as
				// for today.
				overtimeDateText.setText("昨天加班 | ");
			} else {
				overtimeDateText.setText("昨天工时 | ");

			}
			overtimeTimesText.setText(dayRecord.multiple + "倍");
			overtimeRemarkText.setText(remarkStr);
			overtimeHourText.setText(dayRecord.overtimeHour + "小时");
			overtimeSalaryText.setText(moneyOfDay + "元");
		}

		if (dayRecord.leaveFlag == null || Integer.valueOf(dayRecord.leaveFlag) == 0) {
		} else {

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
			leaveDateText.setText("昨天休假 | ");
			holidayTypeText.setText(dayRecord.leaveType);
			holidayRemarkText.setText(holidayRemarkStr);
			holidayHourText.setText(dayRecord.leaveHour + "小时");
			holidaySalaryText.setText(Float.valueOf("-" + dayRecord.leaveRate)
					* Float.valueOf(dayRecord.leaveHour) + "元");
		}

		refreshUnsyncedCount();
		refreshFeedbackDot();
	}

	/* 显示未备份的记录条数 */
	protected final void refreshUnsyncedCount() {
		// Called by both redraws, by onResume and by RefreshHandler after backup messages. A count
		// of zero clears the text and removes the badge from the layout; any other count shows the
		// number.
		unsyncedCount = recordDao.getBackupCount();
		updateHintText.setText(String.valueOf(unsyncedCount).toString());
		if (unsyncedCount == 0) {
			updateHintText.setText("");
			updateHintText.setVisibility(View.GONE);
		} else {
			updateHintText.setVisibility(View.VISIBLE);
		}
	}

	final void refreshFeedbackDot() {
		// The settings entry's dot follows the FeedbackReply preference; nothing in this class
		// sets that preference.
		boolean bfb = prefs.getValue("FeedbackReply",
				false);
		if (bfb) {
			setupRedDot.setVisibility(View.VISIBLE);
		} else {
			setupRedDot.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The background is reset to the animation list on each resume before it is cast, so
		// earnAnimation always refers to the drawable currently on the icon.
		if (this.isAdded() && activity != null) {
			earnMoneyIcon
					.setBackgroundResource(R.drawable.jjb_earn_list);
			earnAnimation = (AnimationDrawable) earnMoneyIcon.getBackground();
		}
		// Unless animations are turned off, the animation starts and redDotRunnable stops it 5000
		// ms later.
		if (!com.dalvario.dgq.base.AppUtil.isAnimationDisabled()) {
			if (earnAnimation != null) {
				earnAnimation.start();
				delayHandler.postDelayed(redDotRunnable, 5000);
			}
		}

		selfSelectEnabled = selfPrefs.getValue(
				"isSelfSelect", false);
		String uriStr = selfPrefs.getValue(
				"selfImageUrl", "");
		// The custom background is decoded only when self-select is on and a path is stored;
		// self-select with an empty path leaves the current image. With self-select off, the
		// default drawable is used.
		if (selfSelectEnabled) {
			if (uriStr != null && !uriStr.equals("")) {
				Bitmap bitmapAll = com.dalvario.dgq.util.BitmapUtil
						.decodeFile(uriStr);
				selfSelectImage.setImageBitmap(bitmapAll);
			}
		} else {
			Bitmap bitmapAll = com.dalvario.dgq.util.BitmapUtil
					.decodeResource(activity,
							R.drawable.jjb_main_defult_bg);
			selfSelectImage.setImageBitmap(bitmapAll);
		}
		// Redraws whichever day beforeOneOpen names, so after returning from HourSelectActivity
		// the card shows the day that was just recorded.
		if (beforeOneOpen) {
			showYesterday();
		} else {
			showToday();
		}
		int isSalaryOrHours = Integer.valueOf(salaryType);
		salaryType = "1";

		refreshUnsyncedCount();
		boolean refreshTime = settingsPrefs.getValue("isActive",
				false);
		// Until ActiveStateCallback stores isActive as true, each resume sends the activation
		// request again.
		if (!refreshTime) {
			String activeParams = syncHelper.buildActiveParams();
			httpHelper.request(activeParams, new ActiveStateCallback(this));
		}
		if (BaseApp.isLogin()) {

		} else {
			boolean fhb = BaseApp.isLogin();
			// For a guest the flag is cleared before the dialog is built, so the first-red-packet
			// dialog appears at most once even if it is never answered; a user already logged in
			// to the BBS never sees it.
			firstHongbao = settingsPrefs.getValue("isfirsthongbao3", true);

			if (firstHongbao == true) {
				settingsPrefs.setValue(
						"isfirsthongbao3", false);
				if (!BaseApp.isBbsLogin()) {

					AlertDialog dialog = new AlertDialog.Builder(activity)
							.create();
					dialog.show();

					dialog.setCanceledOnTouchOutside(false);
					Window window = dialog.getWindow();

					window.setContentView(R.layout.jjb_hongbao_dialog);
					TextView moneyText = (TextView) window
							.findViewById(R.id.tv_hongbao_dialog_number);
					TextView userScoreText = (TextView) window
							.findViewById(R.id.tv_hongbao_dialog_text);
					ImageView delteImageView = (ImageView) window
							.findViewById(R.id.iv_hongbao_comm_cancel);
					TextView loginText = (TextView) window
							.findViewById(R.id.tv_hongbao_dialog_confrim);

					loginText.setText("立即登录抽奖");
					userScoreText
							.setText("恭喜你，获得官方赠送的抽奖红包，请注册登录后抽取~");
					moneyText.setText("50 元");
					delteImageView.setOnClickListener(new FirstHongbaoCancelListener(this,
							dialog));
					loginText.setOnClickListener(new FirstHongbaoLoginListener(this,
							dialog));

				}
			}
		}
		// The cache helper refreshes on every resume, regardless of login state.
		cacheHelper.update();

		// The checks run in order, so only the earliest guide step not yet dismissed is shown.
		// Steps one, two and four default to true for a new install. The fifth-step branch reuses
		// the fourth image with the jjb_guide_five drawable and the step-three listener.
		isGuideOneShown = prefs.getValue(
				"is_first_type_guide_one", true);
		isGuideTwoShown = prefs.getValue(
				"is_first_type_guide_two", true);
		isGuideFourShown = prefs.getValue(
				"is_first_type_guide_four", true);
		isGuideFiveShown = prefs.getValue(
				"is_first_type_guide_five", false);
		/* 主页引导，按顺序显示 */
		if (isGuideOneShown == true) {

			guideAllLayout.setVisibility(View.VISIBLE);
			jjbGuideOneView.setVisibility(View.VISIBLE);
			guideFourLayout.setVisibility(View.VISIBLE);
			guideFiveLayout.setVisibility(View.GONE);
			jjbGuideTwoView.setVisibility(View.INVISIBLE);
			guideFourImage.setVisibility(View.INVISIBLE);
			guideOneView.setOnClickListener(guideStepOneListener);
			guideTwoView.setOnClickListener(guideStepOneListener);
			guideThreeView.setOnClickListener(guideStepOneListener);
			guideFourLayout.setOnClickListener(guideStepOneListener);
			jjbGuideOneView.setOnClickListener(guideStepOneListener);
		} else if (isGuideTwoShown == true) {

			guideAllLayout.setVisibility(View.VISIBLE);
			jjbGuideOneView.setVisibility(View.INVISIBLE);
			guideFourLayout.setVisibility(View.GONE);
			guideFiveLayout.setVisibility(View.VISIBLE);
			jjbGuideTwoView.setVisibility(View.VISIBLE);
			guideFourImage.setVisibility(View.INVISIBLE);
			guideOneView.setOnClickListener(guideStepTwoListener);
			guideTwoView.setOnClickListener(guideStepTwoListener);
			guideThreeView.setOnClickListener(guideStepTwoListener);
			guideFiveLayout.setOnClickListener(guideStepTwoListener);
			guideSixView.setOnClickListener(guideStepTwoListener);
			guideSevenView.setOnClickListener(guideStepTwoListener);
			jjbGuideTwoView.setOnClickListener(guideStepTwoListener);
		} else if (isGuideFourShown == true) {

			guideAllLayout.setVisibility(View.VISIBLE);
			jjbGuideOneView.setVisibility(View.INVISIBLE);
			guideFourLayout.setVisibility(View.GONE);
			guideFiveLayout.setVisibility(View.GONE);
			jjbGuideTwoView.setVisibility(View.INVISIBLE);
			guideFourImage.setVisibility(View.VISIBLE);
			guideOneView.setOnClickListener(guideStepThreeListener);
			guideTwoView.setOnClickListener(guideStepThreeListener);
			guideThreeView.setOnClickListener(guideStepThreeListener);
			guideFiveLayout.setOnClickListener(guideStepThreeListener);
			guideSixView.setOnClickListener(guideStepThreeListener);
			guideSevenView.setOnClickListener(guideStepThreeListener);
			guideFourImage.setOnClickListener(guideStepThreeListener);
		} else if (isGuideFiveShown == true) {

			guideAllLayout.setVisibility(View.VISIBLE);
			jjbGuideOneView.setVisibility(View.INVISIBLE);
			guideFourLayout.setVisibility(View.GONE);
			guideFiveLayout.setVisibility(View.GONE);
			jjbGuideTwoView.setVisibility(View.INVISIBLE);
			guideFourImage.setVisibility(View.VISIBLE);
			guideFourImage
					.setBackgroundResource(R.drawable.jjb_guide_five);
			guideOneView.setOnClickListener(guideStepThreeListener);
			guideTwoView.setOnClickListener(guideStepThreeListener);
			guideThreeView.setOnClickListener(guideStepThreeListener);
			guideFiveLayout.setOnClickListener(guideStepThreeListener);
			guideSixView.setOnClickListener(guideStepThreeListener);
			guideSevenView.setOnClickListener(guideStepThreeListener);
			guideFourImage.setOnClickListener(guideStepThreeListener);
		}

		else {
			guideAllLayout.setVisibility(View.GONE);
		}

		// A backup starts on every resume as well as in onDestroy.
		autoBackup();

		// A logged-in user not yet logged in to the BBS is logged in silently, by account or by
		// third party depending on userType.
		if (BaseApp.isLogin()) {
			if (!BaseApp.isBbsLogin()) {
				if (BaseApp.jJbUserUtil.user.userType == 1) {
					loginHelper.silentLogin(false);
				} else {
					loginHelper.silentLoginByThirdParty(false);
				}
			}
		}
		if (BaseApp.isBbsLogin())
			ChatHelper.getInstance().refresh();

		// The BBS dot is recomputed last, after the silent login has been started.
		refreshRedDot();
	}

	/* 未登录时提示登录，已登录则备份 */
	protected final void backupData(boolean showDialogIfNotLogin) {

		BaseApp.jJbUserUtil.refresh();
		isLogged = BaseApp.isLogin();
		if (!isLogged) {
			if (showDialogIfNotLogin) {
				String content = unsyncedCount == 0 ? "您的数据尚未备份，有丢失的危险，请立即登录永久保存加班数据。"
						: "你有" + unsyncedCount + "条记录没有备份，有丢失的危险，请立即登录永久保存！";
				dialogHelper.showDialog("温馨提示！", content,
						"立即备份", "下次提醒",
						new BackupDialogCallback(this));
			} else {
				Toast.makeText(activity, "您还没有登录。登录后，可享受数据永久免费保存！",
						Toast.LENGTH_LONG).show();
				Intent intentLogin = new Intent();
				intentLogin.setClass(context,
						Loging_Activity.class);
				startActivity(intentLogin);
			}

		} else {
			DataBackup.startBackup(0, refreshHandler, BaseApp.jJbUserUtil.user.jjbUid);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		getActivity();
		// Inside this branch, data and its extras leave_type,
		// ot_hour and display_type_temp are used with no null checks, so any screen that returns
		// OK here must set all three.
		if (resultCode == Activity.RESULT_OK) {
			String transKind = data.getStringExtra("leave_type");
			/* 记录事假后提醒设置扣款 */
			if (transKind.equalsIgnoreCase("事假")
					&& prefs.getValue(
							"is_first_com", true)) {

				dialogHelper
						.showDialog("事假设置",
								"记录事假后需要设置方能生效，设置路径为：统计——>记月工资——>底部“+扣款”勾选事假，并设置扣款即可。",
								"立即设置", "下次设置", new LeaveSettingCallback(this));

			}
			String hourString = data.getStringExtra("ot_hour");
			String dataStr = data.getStringExtra("display_type_temp");
			// An hour text of "0.0" or "" returns at once, so the request-code 201 check further
			// down is not reached for that result. With real hours and display type overtime, the
			// ring plays at volume 0.2 on both channels, with no loop and at normal rate.
			if (hourString.equalsIgnoreCase("0.0")
					|| hourString.equalsIgnoreCase("")) {
				return;
			} else {
				if (dataStr.equalsIgnoreCase("overtime")) {
					soundPool.play(ringSoundId, 0.2f, 0.2f, 0, 0, 1.0f);
				}
			}

		}
		// Request code 201 closes the host activity.
		if (requestCode == 201) {

			getActivity().finish();
		}
	}

	/* 引导第一步结束，显示第二步 */
	static void showGuideStepTwo(JjbFragment fragment) {
		fragment.prefs.setValue("is_first_type_guide_one", false);
		fragment.jjbGuideOneView.clearAnimation();
		fragment.jjbGuideOneView.clearFocus();
		fragment.jjbGuideOneView.setVisibility(View.INVISIBLE);
		fragment.guideFourLayout.setVisibility(View.GONE);
		fragment.guideFiveLayout.setVisibility(View.VISIBLE);
		fragment.jjbGuideTwoView.setVisibility(View.VISIBLE);
		fragment.guideOneView.setOnClickListener(fragment.guideStepTwoListener);
		fragment.guideTwoView.setOnClickListener(fragment.guideStepTwoListener);
		fragment.guideThreeView.setOnClickListener(fragment.guideStepTwoListener);
		fragment.guideFiveLayout.setOnClickListener(fragment.guideStepTwoListener);
		fragment.guideSixView.setOnClickListener(fragment.guideStepTwoListener);
		fragment.guideSevenView.setOnClickListener(fragment.guideStepTwoListener);
		fragment.jjbGuideTwoView.setOnClickListener(fragment.guideStepTwoListener);
	}

	/* 引导第二步结束，显示第三步 */
	static void showGuideStepThree(JjbFragment fragment) {
		fragment.prefs.setValue("is_first_type_guide_two", false);
		fragment.jjbGuideTwoView.clearAnimation();
		fragment.jjbGuideTwoView.clearFocus();
		fragment.jjbGuideTwoView.setVisibility(View.INVISIBLE);
		fragment.guideFourLayout.setVisibility(View.GONE);
		fragment.guideFiveLayout.setVisibility(View.GONE);
		fragment.guideFourImage.setVisibility(View.VISIBLE);
		fragment.guideOneView.setOnClickListener(fragment.guideStepThreeListener);
		fragment.guideTwoView.setOnClickListener(fragment.guideStepThreeListener);
		fragment.guideThreeView.setOnClickListener(fragment.guideStepThreeListener);
		fragment.guideFiveLayout.setOnClickListener(fragment.guideStepThreeListener);
		fragment.guideSixView.setOnClickListener(fragment.guideStepThreeListener);
		fragment.guideSevenView.setOnClickListener(fragment.guideStepThreeListener);
		fragment.guideFourImage.setOnClickListener(fragment.guideStepThreeListener);
	}

	private void showOldNewDialog() {
		AlertDialog dialog = new AlertDialog.Builder(activity).create();
		// Not cancelable, so back and outside taps leave it open; it closes only through its two
		// buttons. Cancel just dismisses it, and OK dismisses it and opens the login screen.
		dialog.setCancelable(false);
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.jjb_dialog_one);
		TextView cancelText = (TextView) window.findViewById(R.id.tv_cancel);
		TextView okText = (TextView) window.findViewById(R.id.tv_ok);
		cancelText.setOnClickListener(new OldNewDialogCancelListener(this,
				dialog));
		okText.setOnClickListener(new OldNewDialogConfirmListener(this,
				dialog));

	}

	private void refreshRedDot() {
		// A uid of 0 skips the refresh and leaves the dot as it is.
		if (BaseApp.userInfo.uid == 0) {
			return;
		}
		// The dot is visible when the DAO reports unread items for the BBS uid or when the
		// "thread" preference is true; otherwise it is removed with GONE.
		int bbsCount = redDotDao.getUnreadCount(BaseApp.userInfo.uid, 0);
		if (bbsCount > 0) {
			bbsRedDot.setVisibility(View.VISIBLE);
		} else {
			bbsRedDot.setVisibility(View.GONE);
		}
		Boolean isUp = settingsPrefs.getValue("thread", false);
		if (isUp) {
			bbsRedDot.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * An inner class, so it can call refreshRedDot on the fragment that registered it.
	 */
	final class RedDotReceiver extends BroadcastReceiver {

		@Override
		public final void onReceive(Context context, Intent intent) {

			String intentAction = intent.getAction();

			if (intentAction.equals("reddot")) {
				refreshRedDot();
			}

		}

	}

	// ---------------------------------------------------------------- host screen and JjbHomeView

	public static JjbFragment newInstance(boolean showMessageDot) {
		// The flag travels in the arguments, which Android keeps when it recreates the fragment;
		// onCreateView reads it back.
		Bundle args = new Bundle();
		args.putBoolean("showMessageDot", showMessageDot);
		JjbFragment fragment = new JjbFragment();
		fragment.setArguments(args);
		return fragment;
	}

	public void setHandler(Handler handler) {
		// The host must call this for the drawer and the after-popup message to work; while it is
		// null, both sends are skipped.
		this.hostHandler = handler;
	}

	@Override
	public JjbHomeBiz createBiz() {
		// The fragment itself is the presenter's view, so the presenter's answers arrive in the
		// JjbHomeView methods below.
		return new JjbHomeBiz(this, getActivity());
	}

	@Override
	protected int getLayoutID() {
		// The same layout that onCreateView inflates.
		return R.layout.jjb_salary_list_new_activity;
	}

	/**
	 * onCreateView above inflates the layout and looks up its views itself.
	 */
	@Override
	protected void initViews(View view) {
	}

	/**
	 * The listeners are set in onCreateView, so the base class's hook has nothing to do.
	 */
	@Override
	protected void initEvents() {
	}

	/**
	 * The unread-message dot of the message entry; when shown it carries the unread count.
	 */
	public void setMessageDotVisible(boolean visible) {
		// Returns without action before onCreateView has found the view. When the dot is shown,
		// the DAO is pointed at the current uid before counting, and a count of 0 leaves the dot
		// visible with no text.
		if (messageDot == null) {
			return;
		}
		if (!visible) {
			messageDot.setVisibility(View.GONE);
			return;
		}
		redDotDao.setUserId(BaseApp.userBaseInfos.uid);
		int count = redDotDao.getUnreadCount(BaseApp.userBaseInfos.uid, 0);
		messageDot.setVisibility(View.VISIBLE);
		messageDot.setText(count > 0 ? String.valueOf(count) : "");
	}

	/**
	 * The account book was switched: redraw its today.
	 */
	@Override
	public void onUserEvent(DrawerModel event) {
		super.onUserEvent(event);
		// Only drawer events with ids 1 to 4 redraw the card, and only while the fragment is
		// added; the card goes back to today.
		if (event != null && event.id >= 1 && event.id <= 4 && isAdded()) {
			beforeOneOpen = false;
			showToday();
		}
	}

	@Override
	public void showDefault() {
	}

	@Override
	public void showAppCheck(final CheckAppRev checkAppRev) {
		// ret 0 means a newer version exists.
		if (checkAppRev == null || checkAppRev.ret != 0 || getActivity() == null || getActivity().isFinishing()) {
			return;
		}
		// The latest version answer is kept in appRev.
		appRev = checkAppRev;
		new AlertDialog.Builder(getActivity())
				.setTitle("发现新版本")
				.setMessage(StringUtil.isEmpty(checkAppRev.msg) ? "有新版本可以更新" : checkAppRev.msg)
				.setPositiveButton("立即更新", new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(android.content.DialogInterface dialog, int which) {
						// An empty link makes the button just close the dialog.
						if (!StringUtil.isEmpty(checkAppRev.url_link)) {
							startActivity(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(checkAppRev.url_link)));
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
		// Any failure to parse the server colour, including a missing one, falls back to the fixed
		// grey.
		try {
			labelText.setTextColor(android.graphics.Color.parseColor(label.color));
		} catch (Exception e) {
			labelText.setTextColor(android.graphics.Color.parseColor("#A1A1A1"));
		}
	}

	@Override
	public void showMoneyCenter(final MoneyCenter moneyCenter) {
		if (moneyCenter == null) {
			moneyCenterImage.setVisibility(View.GONE);
			return;
		}
		moneyCenterImage.setVisibility(View.VISIBLE);
		// The listener is set again on each call, so a tap always opens the latest make_money_url.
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
		// popupCommon must be non-null, since its picture is read before anything else.
		ImageLoader.getInstance().load(popupCommon.picture, new ImageLoader.ImageLoadListener() {
			@Override
			public void onLoadFinish(Bitmap bitmap) {
				// The image arrives asynchronously; the dialog is shown only into a live screen.
				if (getActivity() != null && !getActivity().isFinishing()) {
					popupDialog = new PopupDialog(context, popupCommon, bitmap);
					// Closing the popup sends 101 to the host so it can carry on with its checks.
					popupDialog.setOnDismissListener(new android.content.DialogInterface.OnDismissListener() {
						@Override
						public void onDismiss(android.content.DialogInterface dialog) {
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
		// Only a popup that is still showing is dismissed; calling this with none is harmless.
		if (popupDialog != null && popupDialog.isShowing()) {
			popupDialog.dismiss();
		}
	}

	// ---------------------------------------------------------------- listeners named above

	/**
	 * A row of the shift dialog: it closes the dialog and sets its shift through the matching pop
	 * view, which stores it.
	 */
	static class DayShiftListener implements View.OnClickListener {
		final JjbFragment fragment;

		DayShiftListener(JjbFragment fragment) {
			this.fragment = fragment;
		}

		/**
		 * Subclasses override only this method; the dialog handling in onClick is shared by all
		 * three.
		 */
		TextView popView() {
			return fragment.popDayText;
		}

		@Override
		public void onClick(View v) {
			if (fragment.shiftDialog != null) {
				fragment.shiftDialog.dismiss();
			}
			// Sending the pop view through the fragment's onClick reuses its toggle and save, so
			// picking the current shift clears it.
			fragment.onClick(popView());
		}
	}

	static class MiddleShiftListener extends DayShiftListener {
		MiddleShiftListener(JjbFragment fragment) {
			super(fragment);
		}

		@Override
		TextView popView() {
			return fragment.popMiddleText;
		}
	}

	static class NightShiftListener extends DayShiftListener {
		NightShiftListener(JjbFragment fragment) {
			super(fragment);
		}

		@Override
		TextView popView() {
			return fragment.popNightText;
		}
	}

	/**
	 * Stops the earn animation started in onResume.
	 */
	static class EarnAnimationRunnable implements Runnable {
		final JjbFragment fragment;

		EarnAnimationRunnable(JjbFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void run() {
			if (fragment.earnAnimation != null) {
				fragment.earnAnimation.stop();
			}
		}
	}

	/* 引导第一步：点击后显示第二步 */
	static class GuideStepOneListener implements View.OnClickListener {
		final JjbFragment fragment;

		GuideStepOneListener(JjbFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onClick(View v) {
			showGuideStepTwo(fragment);
		}
	}

	/* 引导第二步：点击后显示第三步 */
	static class GuideStepTwoListener implements View.OnClickListener {
		final JjbFragment fragment;

		GuideStepTwoListener(JjbFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onClick(View v) {
			showGuideStepThree(fragment);
		}
	}

	/* 引导最后一步：点击后关闭引导，不再显示 */
	static class GuideStepThreeListener implements View.OnClickListener {
		final JjbFragment fragment;

		GuideStepThreeListener(JjbFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onClick(View v) {
			// Both the four and five flags are cleared, so none of the guide branches in onResume
			// match again and the guide stays closed.
			fragment.prefs.setValue("is_first_type_guide_four", false);
			fragment.prefs.setValue("is_first_type_guide_five", false);
			fragment.guideFourImage.clearAnimation();
			fragment.guideFourImage.setVisibility(View.INVISIBLE);
			fragment.guideAllLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Closes a red-packet or old/new-user dialog.
	 */
	static class HongbaoCancelListener implements View.OnClickListener {
		final JjbFragment fragment;
		final AlertDialog dialog;

		HongbaoCancelListener(JjbFragment fragment, AlertDialog dialog) {
			this.fragment = fragment;
			this.dialog = dialog;
		}

		@Override
		public void onClick(View v) {
			dialog.dismiss();
		}
	}

	/**
	 * Behaves exactly like HongbaoCancelListener; it is attached to the first-red-packet dialog.
	 */
	static class FirstHongbaoCancelListener extends HongbaoCancelListener {
		FirstHongbaoCancelListener(JjbFragment fragment, AlertDialog dialog) {
			super(fragment, dialog);
		}
	}

	static class OldNewDialogCancelListener extends HongbaoCancelListener {
		OldNewDialogCancelListener(JjbFragment fragment, AlertDialog dialog) {
			super(fragment, dialog);
		}
	}

	/**
	 * Closes the dialog and opens the login screen (注册领取 / 立即登录抽奖 / the old-user prompt).
	 */
	static class FirstHongbaoLoginListener extends HongbaoCancelListener {
		FirstHongbaoLoginListener(JjbFragment fragment, AlertDialog dialog) {
			super(fragment, dialog);
		}

		@Override
		public void onClick(View v) {
			// Dismisses the dialog before starting the login screen, so the dialog does not stay
			// open over it.
			super.onClick(v);
			fragment.startActivity(Loging_Activity.class);
		}
	}

	static class OldNewDialogConfirmListener extends FirstHongbaoLoginListener {
		OldNewDialogConfirmListener(JjbFragment fragment, AlertDialog dialog) {
			super(fragment, dialog);
		}
	}

	static class HongbaoRegisterListener extends FirstHongbaoLoginListener {
		HongbaoRegisterListener(JjbFragment fragment, int idNumber, AlertDialog dialog) {
			super(fragment, dialog);
		}
	}

	/**
	 * "立即备份" of the backup prompt: a guest is sent to the login screen.
	 */
	static class BackupDialogCallback implements ConfirmDialog.ConfirmListener {
		final JjbFragment fragment;

		BackupDialogCallback(JjbFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onSure() {
			// Runs backupData without the prompt. A guest gets the toast and the login screen; a
			// user who has logged in since the prompt appeared gets the backup.
			fragment.backupData(false);
		}
	}

	/**
	 * "立即设置" of the 事假 hint: opens the monthly summary where deductions are set; the hint is
	 * not shown again.
	 */
	static class LeaveSettingCallback implements ConfirmDialog.ConfirmListener {
		final JjbFragment fragment;

		LeaveSettingCallback(JjbFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onSure() {
			// Clearing is_first_com before opening the summary stops onActivityResult from showing
			// the hint again.
			fragment.prefs.setValue("is_first_com", false);
			Intent intent = new Intent();
			// The static context field is used because this callback is static and has no host of
			// its own.
			intent.setClass(context, com.dalvario.app.find.FinddataSummaryActivity.class);
			intent.putExtra("from_circleView_statistic", "from_statistic");
			fragment.startActivity(intent);
		}
	}

	/**
	 * Hears the backup's result messages and redraws the count of records still to back up.
	 */
	static class RefreshHandler extends Handler {
		final JjbFragment fragment;

		RefreshHandler(JjbFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Any message redraws the count, whatever it carries; the isAdded check keeps messages
			// that arrive after detachment away from the views.
			if (fragment.isAdded()) {
				fragment.refreshUnsyncedCount();
			}
		}
	}

	/**
	 * The data object of an old-interface answer ({status, msg, data}), empty when it has none.
	 */
	static org.json.JSONObject answerData(Object answer) {
		try {
			// An answer such as {"status":0,"data":{"sys_msg":"hi"}} yields {"sys_msg":"hi"}. Text
			// that is not JSON, including "null" from a null answer, or an answer without a data
			// object gives an empty object, so the callers' opt defaults apply.
			org.json.JSONObject data = new org.json.JSONObject(String.valueOf(answer)).optJSONObject("data");
			return data == null ? new org.json.JSONObject() : data;
		} catch (org.json.JSONException e) {
			return new org.json.JSONObject();
		}
	}

	/**
	 * The server's old (1) / new (2) user type, kept as "old_or_new" for the login prompt of
	 * onCreateView.
	 */
	static class OldOrNewCallback extends HttpCallback {
		final JjbFragment fragment;

		OldOrNewCallback(JjbFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onSuccess(int status, String msg, Object data) {
			// A missing value is stored as 0, which matches neither of the 1 and 2 branches in
			// onCreateView.
			fragment.prefs.setValue("old_or_new", answerData(data).optInt("old_or_new", 0));
		}
	}

	/**
	 * The red-packet record: the promotions counted by the server and the user's number, which the
	 * red-packet entry (tv_hongbao) reads.
	 */
	static class PayRecordCallback extends HttpCallback {
		final JjbFragment fragment;

		PayRecordCallback(JjbFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onSuccess(int status, String msg, Object data) {
			org.json.JSONObject record = answerData(data);
			// Missing fields fall back to 0 and to the same default number that the red-packet tap
			// uses.
			fragment.prefs.setValue("myPromoteCountServer", record.optInt("promote_count", 0));
			fragment.prefs.setValue("IDCountServer", record.optInt("id_count", 103466));
		}
	}

	/**
	 * The home's entry data: a system notice shows in its bar (a tap hides it).
	 */
	static class mHandleJsonData extends HttpCallback {
		final JjbFragment fragment;

		mHandleJsonData(JjbFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onSuccess(int status, String msg, Object data) {
			String notice = answerData(data).optString("sys_msg", "");
			// An empty notice or a detached fragment leaves the bar as it is.
			if (fragment.isAdded() && notice.length() > 0) {
				fragment.sysMsgText.setText(notice);
				fragment.sysMsgLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * The device was activated: the request is not sent again.
	 */
	static class ActiveStateCallback extends HttpCallback {
		final JjbFragment fragment;

		ActiveStateCallback(JjbFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onSuccess(int status, String msg, Object data) {
			// Once isActive is true, onResume no longer sends the activation request.
			fragment.settingsPrefs.setValue("isActive", true);
		}
	}
}
