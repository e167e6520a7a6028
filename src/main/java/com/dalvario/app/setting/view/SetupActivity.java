/*
 * Drives the settings screen: it binds layout views, fills labels and red dots from shared
 * preferences, the DAO and the logged-in user, and sends each row tap to another screen, a dialog
 * or a presenter call. initViews must run before initEvents, because initEvents reads sp and the
 * view fields that initViews assigns. Displayed state is set once in initEvents and then refreshed
 * in onResume, which re-reads the user, the phone binding, the company and the gesture-lock switch
 * each time the screen comes back. Version checks, feedback status and backup reminders go through
 * SetupPresenter. The SetupView methods at the end are how this class applies results to the
 * screen, and BaseApp.account_book modes 0, 1 and 2 decide which rows show, which preference keys
 * are read and which salary screens open.
 */
package com.dalvario.app.setting.view;

import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hx.HXRegLogin;
import com.dalvario.app.ChangeBackGroundActivity;
import com.dalvario.app.Feedback.view.KefuActivity;
import com.dalvario.app.Help.HelpActivity;
import com.dalvario.app.R;
import com.dalvario.app.SalaryDayFromToActivity;
import com.dalvario.app.base.AppBaseInfo;
import com.dalvario.app.bindphone.view.BundPhoneActivity;
import com.dalvario.app.bindphone.view.VerificationPwdActivity;
import com.dalvario.app.entity.CheckAppRev;
import com.dalvario.app.greendao.dao.manager.DaoManager;
import com.dalvario.app.loginManage.view.Loging_Activity;
import com.dalvario.app.modifypassword.ModifyPasswordActivity;
import com.dalvario.app.setting.presenter.SetupPresenter;
import com.dalvario.app.userDataSetActivity;
import com.dalvario.app.userManage.manager.UserManager;
import com.dalvario.user.bean.JjbUser;
import com.dalvario.app.user_info.AboutActivity;
import com.dalvario.app.user_info.Backup_remind_setup_Activity;
import com.dalvario.app.user_info.New_RevActivity;
import com.dalvario.app.working.view.WorkingResultActivity;
import com.dalvario.app.zhgs.WorkingHour.view.WorkingHourSetActivity;
import com.dalvario.base.BaseApp;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.CompanyListActivity;
import com.dalvario.dgq.SetMessageActivity;
import com.dalvario.dgq.base.DeviceInfo;
import com.dalvario.dgq.chat.ChatManageActivity;
import com.dalvario.dgq.entity.enums.OpType;
import com.dalvario.dgq.gesturePassword.activity.CheckingMobile;
import com.dalvario.dgq.gesturePassword.activity.GestureEditActivity;
import com.dalvario.dgq.gesturePassword.activity.GestureVerifyActivity;
import com.dalvario.dgq.util.SharedPrefs;
import com.dalvario.dgq.widget.CAlterDialog;
import com.dalvario.modules.xiaoshigong.SetSalary.ChooseSalaryDayActivity;
import com.dalvario.modules.xiaoshigong.SetSalary.SetHourWageActivity;
import com.dalvario.util.StringUtil;
import com.dalvario.widget.ConfirmDialog;
import com.dalvario.widget.dialog.WeekFirstDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Serves as the click listener for every view registered in initEvents, so one onClick switch
 * dispatches on view id. It is also the SetupView handed to its presenter in createBiz.
 */
public class SetupActivity extends CustomBaseActivity<SetupPresenter> implements
        View.OnClickListener, SetupView {

    /**
     * Filled from AppBaseInfo in initEvents, shown in the update row, and passed by checkUpdate to
     * the presenter as the current version.
     */
    private String versionName;// 当前版本
    private boolean networkConnected = false;
    /**
     * Created once in initEvents with this activity as owner, and shown only by setNewVersion.
     */
    private New_RevActivity newVersionDialog;
    private TextView phoneText, functionText;
    /**
     * Display copy of the company name, cut to 14 characters plus an ellipsis; initEvents sets it
     * from preferences and onResume overwrites it from BaseApp.userBaseInfos.
     */
    private String companyName;
    /**
     * Assigned in initViews, so initEvents and setFeedbackStatus depend on initViews having run
     * first.
     */
    public SharedPrefs sp;
    private CAlterDialog alterDialog;
    private ImageView feedbackRedDot, workRedDot, remindRedDot;
    private TextView titleText, companyNameText, bandingText, companyBandingText,
            downloadStatusText, loginText, weekFirstValueText, inviterText;
    private TextView arrowText, passwordEditText, modifyPasswordText;
    private ImageView backButton, closePasswordButton;
    private RelativeLayout inviterLayout, weekFirstLayout, salarySettingLayout, salaryDayFromLayout,
            backRemindLayout, tokenLayout, nearbyLayout, changeBgLayout, feedbackLayout,
            checkUpdateLayout, helpLayout, passwordLayout, loginPasswordLayout;

    private RelativeLayout passwordEditLayout, workingLayout, workingHourSetLayout, weixinLayout,
            aboutLayout, bandingLayout, companyBandingLayout;
    /**
     * Snapshot of UserManager's user, taken at the end of initEvents and again on each onResume;
     * the click handlers read mobile and hasPassword from it, so they see the state as of the last
     * resume.
     */
    private JjbUser currentUser;
    String currentMobile;
    private LinearLayout infoManagerLayout, weekFirstContainer, passwordEditContainer;
    private View weekLine;

    // 密码开关样式
    private boolean gestureEnabled;

    @Override
    public SetupPresenter createBiz() {
        // Builds the presenter used below as mvpBiz, with this activity as its view.
        return new SetupPresenter(this, context);
    }

    @Override
    protected void initEvents() {
        alterDialog = new CAlterDialog(context);
        // Each mode keeps its own first-weekday preference. A stored 1 shows Sunday; anything
        // else, including the default 0 or a mode outside 0 to 2, shows Monday.
        int weekFirstDay = 0;
        if (BaseApp.account_book == 0) {
            weekFirstDay = sp.getInt("jjbweekfirst", 0);
        } else if (BaseApp.account_book == 1) {
            weekFirstDay = sp.getInt("zhgsweekfirst", 0);
        } else if (BaseApp.account_book == 2) {
            weekFirstDay = sp.getInt("xsgweekfirst", 0);
            // Mode 2 also hides the divider under the first-weekday row, just as the switch below
            // hides the whole container in that mode.
            weekLine.setVisibility(View.GONE);
        }
        if (weekFirstDay == 1) {
            weekFirstValueText.setText("星期日");
        } else {
            weekFirstValueText.setText("星期一");
        }
        versionName = AppBaseInfo.getVersionName();
        downloadStatusText.setText("当前版本:" + versionName);
        newVersionDialog = new New_RevActivity(this);
        newVersionDialog.setOwnerActivity(this);
        // The stored flag is true when the gesture lock is off, which is also the default, so
        // gestureEnabled true goes with the jjb_off icon; openGestureSetting and onActivityResult
        // use the flag with this same meaning.
        gestureEnabled = jjb_sp.getBoolean("default_close_gesture", true);
        if (gestureEnabled) {
            closePasswordButton.setImageResource(R.drawable.jjb_off);
        } else {
            closePasswordButton.setImageResource(R.drawable.jjb_on);
        }
        // Company and salary-record state only apply to modes 0 and 1; in mode 2, onResume sets
        // the salary red dot to GONE instead.
        if (BaseApp.account_book == 0 || BaseApp.account_book == 1) {
            boolean hasRecord = DaoManager.getInstance().hasSalarySetting();
            companyName = sp.getString("companyname", "");
            // Longer names are cut, so a 20-character name becomes its first 14 characters plus
            // "...", 17 in all; names of 14 or fewer pass unchanged.
            companyName = companyName.length() > 14 ? companyName.substring(0, 14) + "..."
                    : companyName;
            if (StringUtil.isEmpty(companyName)) {
                companyBandingText.setText("绑定公司");
            } else {
                companyBandingText.setText("更换公司");
            }
            companyNameText.setText(companyName);
            // The salary row keeps a red dot until the DAO reports that a salary setting exists.
            if (hasRecord == false) {
                workRedDot.setVisibility(View.VISIBLE);
            } else {
                // 没有红点
                workRedDot.setVisibility(View.INVISIBLE);
            }
        }
        // The inviter label comes from jjb_sp, unlike the company name, which is read from sp.
        inviterText.setText(jjb_sp.getString("Inviter", ""));

        // 设置不同页面显示
        switch (BaseApp.account_book) {
            // Mode 0 shows the first-weekday container and hides the working-hour row, and mode 1
            // does the reverse. Mode 2 hides both and relabels the salary row for hourly wages,
            // while any other mode leaves the layout defaults.
            case 0:
                // 标准工时
                functionText.setText("功能（标准工时）");
                workingHourSetLayout.setVisibility(View.GONE);
                weekFirstContainer.setVisibility(View.VISIBLE);
                arrowText.setText("工资设定");
                break;
            case 1:
                // 综合工时
                functionText.setText("功能（综合工时）");
                workingHourSetLayout.setVisibility(View.VISIBLE);
                weekFirstContainer.setVisibility(View.GONE);
                arrowText.setText("工资设定");
                break;
            // Only this mode forces the salary row visible; the other cases leave its layout
            // visibility as it is.
            case 2:
                // 小时工
                functionText.setText("功能（小时工）");
                workingHourSetLayout.setVisibility(View.GONE);
                weekFirstContainer.setVisibility(View.GONE);
                arrowText.setText("小时工资设定");
                salarySettingLayout.setVisibility(View.VISIBLE);
                break;

        }

        // The backup-reminder dot is only turned on here; the RL_back_remind click hides it and
        // clears the flag through the presenter.
        if (mvpBiz.needBackupRemind()) {
            remindRedDot.setVisibility(View.VISIBLE);
        }
        // 事件处理函数

        backButton.setOnClickListener(this);
        // Every view registered here is handled by the onClick switch, which also records an
        // analytics click for it.
        inviterLayout.setOnClickListener(this);
        salarySettingLayout.setOnClickListener(this);
        salaryDayFromLayout.setOnClickListener(this);
        backRemindLayout.setOnClickListener(this);
        changeBgLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        checkUpdateLayout.setOnClickListener(this);
        helpLayout.setOnClickListener(this);
        passwordLayout.setOnClickListener(this);
        loginPasswordLayout.setOnClickListener(this);
        closePasswordButton.setOnClickListener(this);
        tokenLayout.setOnClickListener(this);
        nearbyLayout.setOnClickListener(this);
        bandingText.setOnClickListener(this);
        bandingLayout.setOnClickListener(this);
        companyBandingLayout.setOnClickListener(this);
        passwordEditLayout.setOnClickListener(this);
        loginText.setOnClickListener(this);
        workingLayout.setOnClickListener(this);
        weekFirstLayout.setOnClickListener(this);
        workingHourSetLayout.setOnClickListener(this);

        weixinLayout.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);
        // Taken last, after all listeners are set; onResume replaces it before the user can tap
        // anything in the normal lifecycle.
        currentUser = UserManager.getInstance().user;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Asks the presenter for the feedback status on every resume; setFeedbackStatus is the
        // view method that turns such a status into the feedback red dot.
        mvpBiz.getFeedbackStatus();
        // 密码开关
        boolean isCloseState = jjb_sp.getBoolean("default_close_gesture", true);
        // With the lock off, the edit-gesture text and container are hidden and disabled, but
        // passwordEditLayout keeps whatever visibility it had. With the lock on, all three are
        // made visible and the layout and text are enabled.
        if (isCloseState == true) {

            passwordEditText.setVisibility(View.INVISIBLE);
            passwordEditContainer.setVisibility(View.GONE);
            passwordEditContainer.setEnabled(false);
            passwordEditText.setEnabled(false);

        } else {

            passwordEditLayout.setVisibility(View.VISIBLE);
            passwordEditContainer.setVisibility(View.VISIBLE);
            passwordEditText.setVisibility(View.VISIBLE);
            passwordEditLayout.setEnabled(true);
            passwordEditText.setEnabled(true);

        }

        // Recomputed on every resume, so saving a salary setting in the screen opened from the
        // salary row clears the dot on return.
        if (BaseApp.account_book == 0 || BaseApp.account_book == 1) {
            if (DaoManager.getInstance().hasSalarySetting() == false) {
                // 有红点
                workRedDot.setVisibility(View.VISIBLE);
            } else {
                // 没有红点
                workRedDot.setVisibility(View.INVISIBLE);
            }
        } else {
            // 没有红点
            workRedDot.setVisibility(View.GONE);
        }

        currentUser = UserManager.getInstance().user;
        currentMobile = currentUser.mobile;
        // Masking needs more than 8 characters and skips the value "0". The prefix is substring(0,
        // len - (len - 3)), always the first three characters, so "13812345678" becomes
        // "138****5678"; a 9-character number keeps only its last two characters after the stars.
        if (currentMobile != null && !currentMobile.equals("0") && currentMobile.length() > 8) {
            //手机号长度大于8才进行脱敏处理
            String maskedMobile = currentMobile.substring(0, currentMobile.length()
                    - currentMobile.substring(3).length())
                    + "****" + currentMobile.substring(7);
            phoneText.setText(maskedMobile);
            bandingText.setText("已绑定");
            phoneText.setVisibility(View.VISIBLE);
        } else {
            bandingText.setText("绑定手机号");
            phoneText.setVisibility(View.VISIBLE);
            phoneText.setText("点击绑定");
        }
        // Only the logged-in case is set here; initViews already chose the logged-out label.
        if (BaseApp.isLogin()) {
            loginText.setText("切换账号");
        }

        // A non-zero companyId from BaseApp.userBaseInfos takes precedence over the preference
        // value read in initEvents. A null or empty name there leaves the text that was already
        // shown.
        if (BaseApp.userBaseInfos.companyId != 0) {
            companyBandingText.setText("更换公司");
            companyNameText.setVisibility(View.VISIBLE);
            companyName = BaseApp.userBaseInfos.companyName;
            if (companyName != null && !companyName.equals("")) {
                companyName = companyName.length() > 14 ? companyName.substring(0, 14) + "..."
                        : companyName;
                companyNameText.setText(companyName);
            }
        } else {
            companyBandingText.setText("绑定公司");
            companyNameText.setVisibility(View.GONE);
        }

        // Reads the user from UserManager directly rather than through currentUser, but both refer
        // to the same user after the assignment above.
        if (UserManager.getInstance().user.hasPassword) {
            modifyPasswordText.setText("修改");
        } else {
            modifyPasswordText.setText("未设置");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that come back without a data Intent return here, so they also skip
        // super.onActivityResult.
        if (data == null) {
            return;
        }
        // Result code 310 reports on setting a gesture password, and success is the default when
        // the extra is missing. Success marks the lock on in state, icon and
        // default_close_gesture, clears lockApp and unlocks the app; failure keeps the lock off.
        if (resultCode == 310) {
            // 设置密码后
            boolean isPwdOk = data.getBooleanExtra("pwdok", true);
            if (isPwdOk) {
                gestureEnabled = false;
                closePasswordButton.setImageResource(R.drawable.jjb_on);
                jjb_sp.putBoolean("default_close_gesture", false);
                jjb_sp.putBoolean("lockApp", false);
                BaseApp.getInstance().isLocked = false;

            } else {
                gestureEnabled = true;
                closePasswordButton.setImageResource(R.drawable.jjb_off);
            }

        } else if (resultCode == 320) {
            // Result code 320 reports on closing the lock. Success records it as off in
            // preferences and state; failure only restores the on icon and leaves gestureEnabled
            // unchanged.
            boolean isCloseOk = data.getBooleanExtra("closeok", true);
            if (isCloseOk) {
                jjb_sp.putBoolean("default_close_gesture", true);
                gestureEnabled = true;
                closePasswordButton.setImageResource(R.drawable.jjb_off);
            } else {
                closePasswordButton.setImageResource(R.drawable.jjb_on);
            }
        }
        // Reached for every result that carried data, whatever its code.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void initViews() {
        // Every findViewById here has to happen before initEvents, which dereferences these fields
        // without null checks.
        titleText = (TextView) findViewById(R.id.tv_top_title);
        titleText.setText("设置");
        backButton = (ImageView) findViewById(R.id.btn_top_back);

        // The sp singleton is taken here, not in initEvents, because initEvents reads preferences
        // through it at its first line of mode handling.
        sp = SharedPrefs.getInstance();
        functionText = (TextView) findViewById(R.id.tv_setup_gongneng);
        inviterLayout = (RelativeLayout) findViewById(R.id.RL_Inviter);
        salarySettingLayout = (RelativeLayout) findViewById(R.id.RL_Salary_setting);
        salaryDayFromLayout = (RelativeLayout) findViewById(R.id.RL_Salary_day_from);
        backRemindLayout = (RelativeLayout) findViewById(R.id.RL_back_remind);
        changeBgLayout = (RelativeLayout) findViewById(R.id.RL_change_bg);
        feedbackLayout = (RelativeLayout) findViewById(R.id.RL_User_feedback);
        checkUpdateLayout = (RelativeLayout) findViewById(R.id.RL_check_update);
        helpLayout = (RelativeLayout) findViewById(R.id.RL_help);
        passwordLayout = (RelativeLayout) findViewById(R.id.RL_password);
        loginPasswordLayout = (RelativeLayout) findViewById(R.id.rl_login_password);
        feedbackRedDot = (ImageView) findViewById(R.id.feedback_red_dot);
        workRedDot = (ImageView) findViewById(R.id.gz_red_dot);
        closePasswordButton = (ImageView) findViewById(R.id.btn_close_password);
        downloadStatusText = (TextView) findViewById(R.id.tv_download_status);
        inviterText = (TextView) findViewById(R.id.tv_Inviter);
        weekFirstValueText = (TextView) findViewById(R.id.tv_week_first_value);
        weekLine = findViewById(R.id.week_line);

        // 信息管理
        infoManagerLayout = (LinearLayout) findViewById(R.id.ll_info_manager);
        tokenLayout = (RelativeLayout) findViewById(R.id.rl_setmain_token);
        nearbyLayout = (RelativeLayout) findViewById(R.id.rl_setmain_nearby);
        weekFirstContainer = (LinearLayout) findViewById(R.id.ll_jjb_week_first);
        // 手机绑定状态
        bandingLayout = (RelativeLayout) findViewById(R.id.rl_seteditoria_banding);
        bandingText = (TextView) findViewById(R.id.tv_seteditoria_banding);
        phoneText = (TextView) findViewById(R.id.tv_seteditoria_phone);
        // 公司绑定
        companyBandingLayout = (RelativeLayout) findViewById(R.id.rl_company_banding);
        companyBandingText = (TextView) findViewById(R.id.tv_company_ban);
        companyNameText = (TextView) findViewById(R.id.tv_company_name);
        passwordEditLayout = (RelativeLayout) findViewById(R.id.RL_password_edit);
        passwordEditText = (TextView) findViewById(R.id.tv_pwd_edit);

        loginText = (TextView) findViewById(R.id.nologin_to_login);
        passwordEditContainer = (LinearLayout) findViewById(R.id.ll_password_edit);
        workingLayout = (RelativeLayout) findViewById(R.id.rl_working);
        workingHourSetLayout = (RelativeLayout) findViewById(R.id.rl_working_hour_set);
        weekFirstLayout = (RelativeLayout) findViewById(R.id.rl_week_first);
        // 微信
        weixinLayout = (RelativeLayout) findViewById(R.id.RL_User_weixin);
        // 关于
        aboutLayout = (RelativeLayout) findViewById(R.id.RL_about_mine);
        arrowText = (TextView) findViewById(R.id.gz_right_arrow);
        modifyPasswordText = (TextView) findViewById(R.id.tv_modify_password);
        remindRedDot = (ImageView) findViewById(R.id.remind_red_dot);
        // 是否是登录状态
        if (BaseApp.isLogin()) {
            infoManagerLayout.setVisibility(View.VISIBLE);
            loginText.setText("切换账号");
        } else {
            loginText.setText("登录");
            infoManagerLayout.setVisibility(View.GONE);
        }

    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // One Intent is created per click and reused by the cases that only set a class and
        // extras; cases that need a different Intent build their own.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.RL_check_update:// 检查更新
                saClick("我的-设置-检查更新", checkUpdateLayout);
                checkUpdate();
                break;
            case R.id.RL_User_feedback:
                saClick("我的-设置-意见反馈", feedbackLayout);
                if (BaseApp.isLogin()) {
                    // A logged-in user whose HXRegLogin session is not active triggers a local
                    // "hxlogin" broadcast with hx_type 1 before the feedback screen opens. The
                    // screen opens in every case.
                    if (!HXRegLogin.hxIsLogin()) {
                        Intent intent_broadcast = new Intent();
                        intent_broadcast.setAction("hxlogin");
                        intent_broadcast.putExtra("hx_type", 1);
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent_broadcast);
                    }
                }
                startActivity(KefuActivity.class);
                break;
            case R.id.RL_change_bg:
                saClick("我的-设置-首页背景", changeBgLayout);
                dgq_mgr.trackEvent("520", OpType.onClick);
                intent.setClass(context, ChangeBackGroundActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_top_back:// 返回按钮
                saClick("返回", backButton);
                finish();
                break;

            case R.id.RL_Salary_setting:// 工资设定
                // Modes 0 and 1 open the salary form tagged with the "设置" entrance. Mode 2 opens
                // the hourly-wage screen, with isFirstSet true only when WorkHourStore holds no
                // hourly wages.
                if (BaseApp.account_book != 2) {
                    saClick("我的-设置-工资设定", salarySettingLayout);
                    dgq_mgr.trackEvent("515", OpType.onClick);
                    Intent salary_intent = new Intent(SetupActivity.this, userDataSetActivity.class);
                    salary_intent.putExtra("saEntrance", "设置");
                    startActivity(salary_intent);
                } else {
                    Intent hour_intent = new Intent(SetupActivity.this, SetHourWageActivity.class);
                    hour_intent.putExtra("isFirstSet",
                            com.dalvario.modules.xiaoshigong.data.WorkHourStore.getHourWageCount() == 0 ? true : false);
                    startActivity(hour_intent);
                }
                break;
            case R.id.RL_Salary_day_from:// 考勤周期
                saClick("我的-设置-考勤周期", salaryDayFromLayout);
                dgq_mgr.trackEvent("516", OpType.onClick);

                // The attendance cycle picker also depends on the mode, and mode 2 always opens it
                // with isFirstSet false.
                if (BaseApp.account_book != 2) {
                    intent.putExtra("from_activity", "from_setup_activity");
                    intent.setClass(context, SalaryDayFromToActivity.class);
                    startActivity(intent);
                } else {
                    intent.setClass(SetupActivity.this, ChooseSalaryDayActivity.class);
                    intent.putExtra("isFirstSet", false);
                    startActivity(intent);
                }
                break;
            case R.id.RL_back_remind:
                // The dot is hidden and the presenter asked to clear the flag only while the dot
                // is still showing, so later taps skip the clear.
                if (remindRedDot.getVisibility() != View.GONE) {
                    remindRedDot.setVisibility(View.GONE);
                    mvpBiz.clearBackupRemind();
                }
                saClick("我的-设置-备份提醒", backRemindLayout);
                dgq_mgr.trackEvent("517", OpType.onClick);
                startActivity(Backup_remind_setup_Activity.class);
                break;
            case R.id.rl_working:
                saClick("我的-设置-工作日设定", workingLayout);
                startActivity(WorkingResultActivity.class);
                break;
            case R.id.rl_working_hour_set:
                startActivity(WorkingHourSetActivity.class);
                break;
            case R.id.rl_week_first:
                // The listener only changes the label, mapping day 0 to Monday and any other value
                // to Sunday. Nothing here writes the per-mode preference that initEvents reads.
                WeekFirstDialog weekFirstDialog = new WeekFirstDialog(context);
                weekFirstDialog.setOnSelectListener(new WeekFirstDialog.OnSelectListener() {
                    @Override
                    public void onSelect(int day) {
                        if (day == 0) {
                            weekFirstValueText.setText("星期一");
                        } else {
                            weekFirstValueText.setText("星期日");
                        }
                    }
                }).show();
                break;

            case R.id.rl_setmain_token:
                saClick("我的-设置-通知管理", tokenLayout);
                dgq_mgr.trackEvent("518", OpType.onClick);
                intent.setClass(this, SetMessageActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_setmain_nearby:
                saClick("我的-设置-聊天管理", nearbyLayout);
                dgq_mgr.trackEvent("519", OpType.onClick);
                startActivity(ChatManageActivity.class);
                break;
            case R.id.RL_User_weixin:
                // When the package is installed, its launcher activity opens in a new task, the
                // account name is copied to the clipboard and a toast says so; otherwise only a
                // not-installed toast appears.
                if (DeviceInfo.isAppInstalled("com.tencent.mm")) {
                    saClick("我的-关注微信号", weixinLayout);
                    Intent intent1 = new Intent();
                    ComponentName cmp = new ComponentName("com.tencent.mm",
                            "com.tencent.mm.ui.LauncherUI");
                    intent1.setAction(Intent.ACTION_MAIN);
                    intent1.addCategory(Intent.CATEGORY_LAUNCHER);
                    intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent1.setComponent(cmp);
                    startActivityForResult(intent1, 0);
                    ClipboardManager cmb = (ClipboardManager) context
                            .getSystemService(Context.CLIPBOARD_SERVICE);
                    cmb.setText("安心记加班");
                    Toast.makeText(context, "\"安心记加班\"已复制到剪切板", Toast.LENGTH_SHORT).show();
                } else {
                    showToast("您未安装微信");
                }
                break;
            case R.id.RL_about_mine:
                // 关于
                startActivity(AboutActivity.class);
                break;
            // 密码开关
            case R.id.btn_close_password:
            // The switch icon and its row share one path. A logged-in user with a mobile longer
            // than 10 characters goes to openGestureSetting; others are sent to bind a phone with
            // PostEvtentBus 5, or to login when logged out.
            case R.id.RL_password:// 手势密码开关
                if (BaseApp.isLogin()) {
                    // This threshold is stricter than the more-than-8 check used for masking in
                    // onResume, so a 9- or 10-character number shows as bound yet still cannot
                    // open the gesture settings.
                    if (currentUser.mobile != null && currentUser.mobile.length() > 10) {
                        // 手机号码绑定之后，才能进入设置
                        openGestureSetting();
                    } else {
                        showShortToast("请先绑定手机号");
                        intent.setClass(context, BundPhoneActivity.class);
                        intent.putExtra("PostEvtentBus", 5);
                        startActivity(intent);
                    }
                } else {
                    // 未登录
                    startActivity(Loging_Activity.class);
                }
                break;

            // Editing an existing gesture goes through CheckingMobile first, not straight to the
            // gesture screens.
            case R.id.RL_password_edit:// 修改手势密码
                saClick("我的-设置-手势密码", passwordEditLayout);
                dgq_mgr.trackEvent("521", OpType.onClick);
                intent.setClass(context, CheckingMobile.class);
                startActivity(intent);
                break;
            // Logged-in users without a password go to bind a phone with PostEvtentBus 1, those
            // with one must pass VerificationPwdActivity, and logged-out users go to login.
            case R.id.tv_seteditoria_banding:// 绑定状态
            case R.id.rl_seteditoria_banding:// 绑定状态
                saClick("我的-设置-绑定手机号", bandingLayout, bandingText);
                String phone = currentUser.mobile;
                if (BaseApp.isLogin() == true) {
                    if (currentUser.hasPassword == false) {
                        intent.setClass(context, BundPhoneActivity.class);
                        intent.putExtra("PostEvtentBus", 1);
                        startActivity(intent);
                    } else {
                        startActivity(VerificationPwdActivity.class);
                    }

                } else {
                    startActivity(Loging_Activity.class);
                }
                break;
            case R.id.rl_company_banding:// 更换公司
                saClick("我的-设置-更换公司", companyBandingLayout);
                // The first-time flag is cleared on every tap, before the login check, so it is
                // cleared even when the user is sent to log in.
                dgq_sp.putBoolean("is_first_company_banding", false);
                if (BaseApp.isLogin()) {
                    // 已登录
                    if (BaseApp.userBaseInfos.companyId == 0) {
                        // 还没有绑定公司
                        showCompanyBindDialog("绑定在职公司，遇见心目中的TA，掌握身边那些八卦、精彩的事吧!");
                    } else {
                        // 已经绑定
                        showCompanyBindDialog("当前绑定的公司为“"+BaseApp.userBaseInfos.companyName+"”，确定要更换绑定公司吗？");
                    }
                } else {
                    // 未登录
                    startActivity(Loging_Activity.class);
                }
                break;

            // Same rule as the gesture switch: a logged-in user needs a mobile longer than 10
            // characters. The password screen learns from the haspassword extra whether to set or
            // change the password.
            case R.id.rl_login_password:
                if (BaseApp.isLogin()) {
                    // 已登录
                    if (currentUser.mobile != null && currentUser.mobile.length() > 10) {
                        // 手机号码绑定之后，才能修改密码
                        Intent intent2 = new Intent(this, ModifyPasswordActivity.class);
                        intent2.putExtra("haspassword", currentUser.hasPassword);
                        startActivity(intent2);
                    } else {
                        showShortToast("请先绑定手机号");
                    }
                } else {
                    // 未登录
                    startActivity(Loging_Activity.class);
                }
                break;
            case R.id.nologin_to_login:

                // When logged in, the login screen starts as an account switch (LogingTYpe 1) and
                // then finishAll runs. When logged out, finishAll runs first and login starts
                // afterward.
                if (BaseApp.isLogin()) {
                    Intent intent1 = new Intent(this, Loging_Activity.class);
                    intent1.putExtra("LogingTYpe", 1);
                    intent1.putExtra("saEntrance", "切换账号");
                    startActivity(intent1);
                    BaseApp.ActivityStack.getInstance().finishAll(this);
                } else {
                    BaseApp.ActivityStack.getInstance().finishAll(this);
                    startActivity(Loging_Activity.class);
                }
                break;
            case R.id.RL_help:
                saClick("我的-设置-使用帮助", helpLayout);
                dgq_mgr.trackEvent("522", OpType.onClick);
                startActivity(HelpActivity.class);

                break;

            default:
                break;
        }
        // Runs after the switch for every click, including ids with no case.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 打开手势解锁
     */
    private void openGestureSetting() {
        // gestureEnabled true means the lock is off, so GestureEditActivity opens with request
        // code 311 to create one. Otherwise GestureVerifyActivity opens with extra requestCode 0,
        // and onActivityResult dispatches on result codes 310 and 320, not on these request codes.
        Intent intent = new Intent();
        if (gestureEnabled) {
            intent.setClass(context, GestureEditActivity.class);
            startActivityForResult(intent, 311);
        } else {
            intent = new Intent(context, GestureVerifyActivity.class);
            intent.putExtra("requestCode", 0);
            startActivityForResult(intent, requestCode);
        }
    }

    /**
     * 检测新版本
     */
    private void checkUpdate() {
        // With no network, a toast appears and the method returns; otherwise the presenter checks
        // against versionName. Any exception is only printed, so the tap then shows nothing.
        try {
            networkConnected = AppBaseInfo.isNetworkAvailable(context);
            if (!networkConnected) {
                showShortToast("请检查您的网络连接。");
                return;
            }
            mvpBiz.checkNewVersion(versionName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showCompanyBindDialog(String message) {
        // Shown before its callback is attached. Confirming sets the static
        // CompanyListActivity.From to 1 and opens the company list with posttype 3, and either
        // button dismisses the dialog.
        final ConfirmDialog confirmDialog = new ConfirmDialog(this, "温馨提示！",
                message, "确认", "取消");
        confirmDialog.show();
        confirmDialog.setConfirmCallback(new ConfirmDialog.ConfirmCallback() {

            @Override
            public void onConfirm() {
                if (SetupActivity.this != null) {
                    CompanyListActivity.From = 1;
                    Intent intent = new Intent();
                    intent.setClass(context, CompanyListActivity.class);
                    intent.putExtra("posttype", 3);
                    startActivity(intent);
                    confirmDialog.dismiss();
                }
            }

            @Override
            public void onCancel() {
                confirmDialog.dismiss();
            }
        });
    }

    @Override
    protected int getLayoutID() {
        // The layout that holds every id looked up in initViews.
        return R.layout.jjb_setup_activity;
    }

    @Override
    public void showToast(String msg) {
        // Lets the presenter raise short toasts through the base class helper.
        showShortToast(msg);
    }

    @Override
    public void setNewVersion(CheckAppRev checkAppRev) {
        // Stores the result in the app data table under "checkAppRev" before showing the dialog
        // built in initEvents.
        baseApp.setDataTable("checkAppRev", checkAppRev);
        newVersionDialog.show();
    }

    @Override
    public void setFeedbackStatus(String data) {
        // Compares the reported string with the one last saved under feedbackHistory. If they
        // match, the dot is hidden, FeedbackReply is set true and histroy false; a new value shows
        // the dot, sets histroy true and is saved.
        if (!StringUtil.isEmpty(data)) {
            String feedbackHistory = sp.getString("feedbackHistory", "");

            if (!StringUtil.isEmpty(feedbackHistory)) {

                if (data.equals(feedbackHistory)) {
                    feedbackRedDot.setVisibility(View.INVISIBLE);
                    sp.putBoolean("FeedbackReply", true);
                    sp.putBoolean("histroy", false);
                } else {
                    feedbackRedDot.setVisibility(View.VISIBLE);
                    sp.putBoolean("histroy", true);
                    sp.putString("feedbackHistory", data);
                }

            } else {
                // With nothing saved yet, the value is stored and the dot hidden, so the first
                // status ever seen never raises the dot.
                sp.putString("feedbackHistory", data);
                feedbackRedDot.setVisibility(View.INVISIBLE);
            }
        } else {
            // An empty or missing status hides the dot and clears histroy but keeps the saved
            // feedbackHistory.
            feedbackRedDot.setVisibility(View.INVISIBLE);
            sp.putBoolean("histroy", false);
        }
    }
}
