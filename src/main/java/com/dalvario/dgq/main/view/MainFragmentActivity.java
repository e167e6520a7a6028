/*
 * Runs the app's main screen: five bottom tabs whose fragments are created on first use and then
 * hidden or shown inside one container, plus a left drawer for switching account books and
 * starting a backup. initViews binds the views and initEvents builds state, registers a local
 * broadcast receiver, selects the home tab and may show a promotional bubble above the tab bar.
 * Local broadcasts, EventBus events and messages to the shared handler drive red dots, reward and
 * medal popups, chat login and account-book changes. onResume and onPause pair the home-key
 * watcher, and onResume also opens any screen named by pending push data. A Timer counts daily use
 * in seconds until a configurable limit is reached.
 */
package com.dalvario.dgq.main.view;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hx.ChatInterface;
import com.hx.HXRegLogin;
import com.hyphenate.chat.EMMessage;
import com.dalvario.app.R;
import com.dalvario.app.dbmanager.GetBackup_Data;
import com.dalvario.app.frontCover.FrontCoverNavigator;
import com.dalvario.app.userManage.model.AccountBook;
import com.dalvario.app.user_info.Backup_remind_info;
import com.dalvario.app.util.JJBSharePreferenceUtil;
import com.dalvario.app.util.DateFormatUtil;
import com.dalvario.base.BaseApp;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.base.HomeWatcherReceiver;
import com.dalvario.callback.BooleanCallback;
import com.dalvario.common.bean.Event;
import com.dalvario.common.eventbus.EventBusUtil;
import com.dalvario.dgq.Comments.view.CommentsActivity;
import com.dalvario.dgq.IntegralPopupActivity;
import com.dalvario.dgq.base.DeviceInfo;
import com.dalvario.dgq.dao.impl.FriendDaoI;
import com.dalvario.dgq.entity.MusicInfo;
import com.dalvario.dgq.entity.enums.OpType;
import com.dalvario.dgq.httpclient.JsonParser;
import com.dalvario.dgq.jjbHome.model.DrawerModel;
import com.dalvario.dgq.jjbHome.model.SwitchIndex;
import com.dalvario.dgq.jjbHome.view.Drawer.AccountSwitchDialog;
import com.dalvario.dgq.jjbHome.view.Drawer.BackupDialog;
import com.dalvario.dgq.jjbHome.view.JjbFragment;
import com.dalvario.dgq.jjbHome.view.adapter.DrawerAdapter;
import com.dalvario.dgq.main.biz.MainBiz;
import com.dalvario.dgq.main.fragment.CdpFragment;
import com.dalvario.dgq.main.fragment.JobFragment;
import com.dalvario.dgq.main.fragment.MineFragment;
import com.dalvario.dgq.main.fragment.NewTopicFragment;
import com.dalvario.dgq.message.MessageEntity;
import com.dalvario.dgq.message.view.ActiviteMessageActivity;
import com.dalvario.dgq.message.view.DgqMessageActivity;
import com.dalvario.dgq.message.view.SystemMessageActivity;
import com.dalvario.dgq.postList.view.PostListActivity;
import com.dalvario.dgq.reward.TaskerWardDialog;
import com.dalvario.dgq.base.AppUtil;
import com.dalvario.dgq.util.SharedPrefs;
import com.dalvario.medal.MedalAlertDailogActivity;
import com.dalvario.model.AppUserLength;
import com.dalvario.model.JjbInit;
import com.dalvario.model.JrToJob;
import com.dalvario.model.MessageDot;
import com.dalvario.model.RefreshJob;
import com.dalvario.model.ResultCode;
import com.dalvario.modules.finance.dagongloan.loanEntrance.DgdEntranceActivity;
import com.dalvario.util.AppConfigManager;
import com.dalvario.util.EventTracker;
import com.dalvario.util.StringUtil;
import com.dalvario.widget.LogoutActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;

import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * The activity is its own click listener, chat callback and MainView, so MainBiz, the chat layer
 * and the tab views all call back into this one object.
 */
public class MainFragmentActivity extends CustomBaseActivity<MainBiz> implements View.OnClickListener, ChatInterface, MainView {
    private Context context;
    private BaseApp app;
    private SharedPrefs prefs;
    /**
     * Static and public, so it outlives this instance and other code can reach it; onResume shows
     * it unless the IS_SHOW_XPF_RED_DOT preference is false, and clearMyJobRed hides it when the
     * mine tab opens.
     */
    public static View v_my_job_red;
    private SoundPool soundPool;
    /**
     * Id returned by soundPool.load in initEvents and replayed by the receiver for reward
     * broadcasts; it is only valid while soundPool has not been released in onDestroy.
     */
    private int soundId;
    // 正在运行的activity的名字
    private String runningActivityName;
    private LocalBroadcastManager localBroadcastManager;
    private ActionReceiver actionReceiver;
    private IntentFilter intentFilter;
    private AnimationDrawable musicAnimation;
    private MusicInfo musicInfo;
    /**
     * Time of the last accepted drawer account-book tap, used to ignore taps that come within one
     * second of it.
     */
    private long lastClickTime;
    private JJBSharePreferenceUtil jjbPrefs;
    private JjbFragment jjbFragment;
    //好看
    private CdpFragment cdpFragment;
    private DrawerLayout drawerLayout;
    private ListView drawerList;
    private DrawerAdapter drawerAdapter;
    private List<DrawerModel> drawerModels;
    private TextView backupCountText;
    private FrameLayout backupLayout;
    private ImageView backupIcon;
    private int backupCount;
    private AppConfigManager appConfigManager;
    private GetBackup_Data getBackupData;
    private FrameLayout tabImageFrame;
    private Animation shakeAnimation;
    private ImageView navIcon;
    private Animation dismissAnimation;
    // 找工作页面
    private RelativeLayout jobTab;
    private ImageView jobTabIcon;
    private TextView jobTabLabel;
    private JobFragment jobFragment;
    /**
     * These three are overwritten as a side effect of hasFoundJobNav, hasNav and hasMineHbNav, so
     * they hold a fresh value only after the matching check has run.
     */
    private SwitchIndex foundJobNav;
    private SwitchIndex nav;
    private SwitchIndex mineHbNav;
    /**
     * Last type passed to updateTabImageLayout; the value 5 marks the mine bubble, which the
     * 8-second hide timer and the bubble click both leave alone.
     */
    private int currentTab;
    private RelativeLayout foundTab;
    private ImageView foundTabIcon;
    private TextView foundTabLabel;
    //打工圈
    private RelativeLayout topicTab;
    private ImageView topicTabIcon;
    private TextView topicTabLabel;
    //记加班
    private RelativeLayout testTab;
    private ImageView testTabIcon;
    private TextView testTabLabel;
    private ImageView messageTabIcon;
    private TextView messageTabLabel;
    private TextView messageDot;
    //我的
    private RelativeLayout mineTab;
    private ImageView mineTabIcon;
    private TextView mineTabLabel;
    private ImageView musicStatusIcon;
    private TextView mineDot;
    /**
     * Public so code outside this class can toggle it; every writer here checks it for null first.
     */
    public TextView iv_dgq_main_top_dot;
    //好看是否需要刷新
    private boolean cdpEnabled = true;
    private LinearLayout fragmentContainer;
    private FragmentManager fragmentManager;
    private NewTopicFragment topicFragment;//打工圈
    private MineFragment mineFragment;
    private RelativeLayout messageTab;
    /**
     * Row i holds {normal, selected} drawables for one tab, in the order home, found, topic, job,
     * mine. This order differs from selectedTab numbering, for example selectedTab 1 (job) uses
     * row 3. changeUI rewrites row 0 when the account book changes.
     */
    private int[][] tabIcons = new int[][]{
            {R.drawable.jjb_home_normal, R.drawable.jjb_home_down}, // 记加班（首页）
            {R.drawable.tab_found, R.drawable.tab_found_down}, // 好看
            {R.drawable.tab_topic, R.drawable.tab_topic_down},// 打工圈
            {R.drawable.main_bottom_job_defult, R.drawable.main_bottom_job_press}, //找工作
            {R.drawable.tab_mine, R.drawable.tab_mine_down}}; // 我的
    // 文本颜色数组
    private int[] tabColors = new int[]{R.color.color_7f7f7f, R.color.dgq_top_all};
    /**
     * Chooses the fragment in selectTab: 0 home, 1 job, 2 found, 3 topic, 4 mine; the message tab
     * sets 5, which matches none of selectTab's cases.
     */
    private int selectedTab = 0;
    /**
     * Remembered unread state, passed into JjbFragment, NewTopicFragment and MineFragment when
     * they are first created so a new fragment starts with the right dot.
     */
    private boolean unreadFlag = false;
    //找工作是否需要刷新
    private boolean jobRefreshable = true;
    //打工圈是否需要刷新
    private boolean topicRefreshable = true;
    /**
     * Single timer for the daily usage counter; it is cancelled either when the limit is reached
     * or in onDestroy, and a cancelled Timer accepts no further tasks.
     */
    private final Timer taskTimer = new Timer();
    /**
     * Shared with JjbFragment through setHandler in selectTab, so the home fragment can ask the
     * activity to open the drawer (what 100) or to re-check the promotional bubble (what 101).
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Refreshes the list before opening so the drawer shows the current selection; the
                // null check skips the request if the views are not bound yet.
                case 100:
                    if (drawerLayout != null) {
                        drawerAdapter.notifyDataSetChanged();
                        drawerLayout.openDrawer(Gravity.LEFT);
                    }
                    break;
                // Repeats the bubble logic from initEvents: the Saturday bubble uses layout type
                // 3, the found-job bubble uses type 4, and each is shown at most once per day
                // through its preference key.
                case 101:
                    int currentDay = DateFormatUtil.getDayOfWeek(new Date());
                    //周6，没有点击过
                    if (currentDay == 7 && hasNav()) {
                        String saturdayFirstKey = prefs.getString("Saturday_First", "");
                        // The key holds the date on which the bubble image last finished loading,
                        // so a match with today suppresses a second showing.
                        if (!saturdayFirstKey.equals(DateFormatUtil.getToday())) {
                            updateTabImageLayout(3);
                            showNavImage(nav);
                        }
                    }
                    // If both conditions hold as well as the Saturday one, the second
                    // updateTabImageLayout repositions the shared frame and both image loads write
                    // into the same navIcon.
                    if (mvpBiz.isTodayOpen() && hasFoundJobNav()) {
                        String firstKey = prefs.getString("Wednesday_First", "");
                        if (!firstKey.equals(DateFormatUtil.getToday())) {
                            updateTabImageLayout(4);
                            showNavImage(foundJobNav);
                        }
                    }
                    break;
                default:
                    break;
            }
            // Drops any queued duplicates of the same code, so a burst of requests produces only
            // one drawer opening or one bubble check.
            this.removeMessages(msg.what);

        }
    };
    /**
     * Set by the first back press and cleared by a timer 2 seconds later; a second press while it
     * is true exits.
     */
    private Boolean exitPending = false;
    /**
     * Static, so the receiver registered in one onResume is the one that the next onPause
     * unregisters, even though both helpers are static.
     */
    private static HomeWatcherReceiver homeWatcher;

    /**
     * Gives MainBiz this activity three times: as context, as view and as the concrete activity.
     */
    @Override
    public MainBiz createBiz() {
        return new MainBiz(this, this, MainFragmentActivity.this);
    }


    @Override
    protected int getLayoutID() {
        return R.layout.fragment_dgq_home;
    }

    @Override
    protected void setStartusBar() {
        mImmersionBar.fitsSystemWindows(false).init();

    }

    @Override
    protected void initViews() {
        activityName = "MainFragmentActivity";
        CrashReport.setUserSceneTag(context, 1002);

        // moveTaskToBack(false) only moves the task when this activity is its root, letting a
        // caller start the main screen without bringing it to the front.
        if (getIntent().getBooleanExtra("movetoback",false)){
            this.moveTaskToBack(false);
        }

        //找
        foundTab = (RelativeLayout) findViewById(R.id.rl_dgq_main_found);
        foundTabIcon = (ImageView) findViewById(R.id.iv_dgq_main_found);
        foundTabLabel = (TextView) findViewById(R.id.tv_dgq_main_found);
        //话题圈
        topicTab = (RelativeLayout) findViewById(R.id.rl_dgq_main_topic);
        topicTabIcon = (ImageView) findViewById(R.id.iv_dgq_main_topic);
        topicTabLabel = (TextView) findViewById(R.id.tv_dgq_main_topic);
        //首页
        testTab = (RelativeLayout) findViewById(R.id.rl_dgq_main_test);
        testTabIcon = (ImageView) findViewById(R.id.iv_dgq_main_test);
        testTabLabel = (TextView) findViewById(R.id.tv_dgq_main_test);
        //找工作
        jobTab = (RelativeLayout) findViewById(R.id.rl_dgq_main_job);
        jobTabIcon = (ImageView) findViewById(R.id.iv_dgq_main_job);
        jobTabLabel = (TextView) findViewById(R.id.tv_dgq_main_job);
        //消息
        messageTab = (RelativeLayout) findViewById(R.id.rl_dgq_main_message);
        messageTabIcon = (ImageView) findViewById(R.id.iv_dgq_main_message);
        messageTabLabel = (TextView) findViewById(R.id.tv_dgq_main_message);
        messageDot = (TextView) findViewById(R.id.iv_dgq_main_message_dot);

        //我的
        mineTab = (RelativeLayout) findViewById(R.id.rl_dgq_main_mine);
        mineTabIcon = (ImageView) findViewById(R.id.iv_dgq_main_mine);
        mineTabLabel = (TextView) findViewById(R.id.tv_dgq_main_mine);
        // Assigned to the static field on every initViews, so the field points at the view of the
        // most recently created instance.
        v_my_job_red = findViewById(R.id.v_my_job_red);
        musicStatusIcon = (ImageView) findViewById(R.id.iv_dgq_main_mine_music_status);
        mineDot = (TextView) findViewById(R.id.iv_dgq_main_mine_dot);
        iv_dgq_main_top_dot = (TextView) findViewById(R.id.iv_dgq_main_top_dot);
        backupCountText = (TextView) findViewById(R.id.update_hint);

        fragmentContainer = (LinearLayout) findViewById(R.id.ll_frag);
        //侧滑栏
        drawerLayout = (DrawerLayout) findViewById(R.id.mdrawer);
        drawerList = (ListView) findViewById(R.id.lv_drawer);
        backupLayout = (FrameLayout) findViewById(R.id.rl_backup);
        backupIcon = (ImageView) findViewById(R.id.ib_backup);
        tabImageFrame = (FrameLayout) findViewById(R.id.fl_tab_img);
        navIcon = (ImageView) findViewById(R.id.iv_dgq_nav);
    }

    @Override
    protected void initEvents() {
        // Assigned first because the preference helper, config manager and later dialogs all take
        // this context.
        context = this;
        jjbPrefs = new JJBSharePreferenceUtil(context);
        appConfigManager = AppConfigManager.getInstance(context);
        // Tags crash reports with the user id; this reads BaseApp.jJbUserUtil.userInfo directly,
        // so that object must already exist before initEvents runs.
        Bugly.setUserId(this, BaseApp.jJbUserUtil.userInfo.jjbUid);
        mvpBiz.initData();

        app = BaseApp.getInstance();
        prefs = SharedPrefs.getInstance();
        // Up to 10 simultaneous streams; the reward sound is loaded once here and played later at
        // 0.2 volume on both channels.
        soundPool = new SoundPool(10, 1, 5);
        soundId = soundPool.load(this, R.raw.record_ring, 1);
        // Yields the simple class name of this instance; onKeyDown recomputes it before choosing
        // how back behaves.
        runningActivityName = getRunningActivityName();


        fragmentManager = getSupportFragmentManager();
        // Turns off automatic per-activity duration tracking, since most screens here are
        // fragments inside one activity.
        MobclickAgent.openActivityDurationTrack(false);

        // 获取未读消息和隐藏底部栏红色标记所需的参数
        if (prefs.getInt("findfragmnet", 0) == 0) {
            // The message dot stays visible until the message tab is first clicked, which stores
            // findfragmnet as 1.
            messageDot.setVisibility(View.VISIBLE);
        } else {
            messageDot.setVisibility(View.GONE);
        }
        selectedTab = 0;
        // Only broadcasts sent through LocalBroadcastManager reach this receiver, and onDestroy
        // unregisters it with the same instance.
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        actionReceiver = new ActionReceiver();
        intentFilter = new IntentFilter();
        intentFilter.addAction("logout");
        intentFilter.addAction("music_status");
        intentFilter.addAction("reddot");
        intentFilter.addAction("recTask");
        intentFilter.addAction("recMedal");
        intentFilter.addAction("hxlogin");
        intentFilter.addAction("bindcid");
        intentFilter.addAction("renwujiangliaction");
        localBroadcastManager.registerReceiver(actionReceiver, intentFilter);
        // Starts the music service up front; its state reaches this screen through the
        // music_status broadcast and the shared musicInfo entry read by updateMusicStatus.
        startService(new Intent(this, com.dalvario.dgq.music.PlayerService.class));
        // Shared name of the foreground screen; showTaskReward compares it to skip the popup when
        // the reward screen itself is showing.
        app.currentActicivity = getRunningActivityName();
        updateMusicStatus();

        //默认显示首页
        selectTab(testTabIcon, testTabLabel);
        // Launch extras: type 3 opens the post list with value as tid, type 5 opens the loan
        // entrance with from=1, and any other type (including the default 0) only shows the home
        // tab.
        Intent intent = getIntent();
        if (intent != null) {
            int value = intent.getIntExtra("value", 0);
            int type = intent.getIntExtra("type", 0);
            if (type == 3) {
                Intent postListIntent = new Intent();
                postListIntent.setClass(context, PostListActivity.class);
                postListIntent.putExtra("tid", value);
                context.startActivity(postListIntent);
            } else if (type == 5) {
                Intent entranceIntent = new Intent();
                entranceIntent.putExtra("from", 1);
                entranceIntent.setClass(context, DgdEntranceActivity.class);
                context.startActivity(entranceIntent);
            }
        }
        // The promotional bubbles are considered only after the calendar-tips flag is true; before
        // that, nothing shows above the tab bar.
        boolean iS_NOT_SHOW_CALENDAR_TIPS = prefs.getBoolean("is_not_show_calendar_tips", false);
        if (iS_NOT_SHOW_CALENDAR_TIPS) {
            if (hasMineHbNav()) {
                // Per-user key defaulting to true, so the mine bubble shows once for each
                // logged-in uid and is switched off right after it is scheduled.
                if (BaseApp.isLogin() && prefs.getBoolean("mineyqyj" + BaseApp.userBaseInfos.uid, true)) {
                    updateTabImageLayout(5);
                    showNavImage(mineHbNav);
                    prefs.putBoolean("mineyqyj" + BaseApp.userBaseInfos.uid, false);
                }
            } else {
                // Reached only when no mine bubble is configured; the same two checks run again
                // later when the handler receives what 101.
                int currentDay = DateFormatUtil.getDayOfWeek(new Date());
                //周6，没有点击过
                if (currentDay == 7 && hasNav()) {
                    String saturdayFirstKey = prefs.getString("Saturday_First", "");
                    if (!saturdayFirstKey.equals(DateFormatUtil.getToday())) {
                        updateTabImageLayout(3);
                        showNavImage(nav);
                    }
                }

                if (mvpBiz.isTodayOpen() && hasFoundJobNav()) {
                    String firstKey = prefs.getString("Wednesday_First", "");
                    if (!firstKey.equals(DateFormatUtil.getToday())) {
                        updateTabImageLayout(4);
                        showNavImage(foundJobNav);
                    }
                }
            }
        }

        //点击监听
        foundTab.setOnClickListener(this);
        topicTab.setOnClickListener(this);
        testTab.setOnClickListener(this);
        jobTab.setOnClickListener(this);
        messageTab.setOnClickListener(this);
        mineTab.setOnClickListener(this);
        backupLayout.setOnClickListener(this);
        navIcon.setOnClickListener(this);


        initDrawer();
        // The drawer id is the account-book index plus one, for example account_book 1 gives id 2
        // (记工时). Mode 1 only repaints the home tab and does not store the account book again.
        DrawerModel drawerModel = new DrawerModel();
        //记加班
        drawerModel.id = (BaseApp.account_book + 1);
        changeUI(drawerModel, 1);
        // The usage counter restarts at zero for every new instance, and the timer below
        // increments it once per second.
        BaseApp.getInstance().setAppUseLength(0);
        //获得使用应用的时长
        String zeroClockLength = prefs.getString("appuserlength", "");
        if (!StringUtil.isEmpty(zeroClockLength)) {
            AppUserLength userLength = JsonParser.fromJson(zeroClockLength, AppUserLength.class);
            // If the stored JSON cannot be parsed, the fallback record is dated today, so the date
            // check below does not start the timer for this launch.
            if (userLength == null) {
                userLength = new AppUserLength();
                userLength.date = DateFormatUtil.getToday();
                userLength.userLength = 0;
            }
            // Example: a record dated yesterday starts counting again from zero, while a record
            // dated today means the limit was already reached and no timer runs.
            if (!DateFormatUtil.getToday().equals(userLength.date)) {
                startTimerTask();
            }
        } else {
            startTimerTask();
        }
        // Registers this activity as the chat callback, so new chat messages arrive in
        // refreshChatData.
        setChatInterface(this);
        registerHuanXinChatListener();//注册聊天回调
        checkHomeTab();
        //上报备份提醒设置
        boolean iSreportSuccess = prefs.getBoolean("isReportSuccess", false);
        if (!iSreportSuccess) {
            uploadBackupRemind();
        }
    }

    /**
     * 上报备份提醒设置
     */
    private void uploadBackupRemind() {
        // Serializes the current backup reminder settings and sends them as user switch type 1.
        Backup_remind_info item = new Backup_remind_info(this);
        String json = item.toJson();
        appConfigManager.reportUserSwitch(1, json);
    }



    /**
     * Reads the one-off home_tab value from the app data table and opens the named tab by
     * simulating a click, so the normal onClick tracking and refresh steps run too; unknown values
     * leave the home tab selected.
     */
    private void checkHomeTab() {
        Object tabIndex = BaseApp.getInstance().getDataTable("home_tab", true);
        if (tabIndex != null) {
            String index = String.valueOf(tabIndex);
            if (!StringUtil.isEmpty(index)) {
                switch (index) {
                    case "find_job":
                        jobTab.performClick();
                        break;
                    case "factory_comment":
                        foundTab.performClick();
                        break;
                    case "user_center":
                        mineTab.performClick();
                        break;
                }
            }
        }
    }

    /**
     * Sizes the bubble frame in fifths of the screen width w = mScreenWidth / 5. Types 3 and up
     * anchor right with index = type; lower types anchor left with index = 6 - type. Index 5 gets
     * a fixed 200 dp; otherwise width = w * ((5 - index) * 2 + 1). With a 1080 px screen, w = 216,
     * type 3 gives 5 * 216 = 1080 and type 4 gives 3 * 216 = 648.
     */
    private void updateTabImageLayout(int type) {
        this.currentTab = type;
        int width = mScreenWidth / 5;
        RelativeLayout.LayoutParams parms = (RelativeLayout.LayoutParams) tabImageFrame.getLayoutParams();
        int index = type;
        if (type >= 3) {
            parms.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        } else {
            // Example: type 2 gives index 4, so the frame spans three fifths from the left edge;
            // type 1 gives index 5 and falls to the fixed width.
            index = 5 - type + 1;
            parms.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        }
        parms.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        if (index != 5) {
            parms.width = width * ((5 - index) * 2 + 1);
        } else {
            parms.width = DeviceInfo.dip2px(200.0F);
        }
        parms.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        tabImageFrame.setLayoutParams(parms);
    }

    /**
     * Reads the limit in seconds (default 180) once, then ticks every second, starting after one
     * second, until today's usage reaches it.
     */
    public void startTimerTask() {
        final int lengthLimit = prefs.getInt("userlengthforset", 180);
        // The task runs on the Timer's own thread, not the UI thread, so it touches only BaseApp's
        // counter and preferences.
        TimerTask task = new TimerTask() {
            public void run() {
                int appLengthOfUserForToday = BaseApp.getInstance().getAppUseLength();
                // With the default limit, the counter goes from 0 up to 180 one tick at a time; on
                // the next tick the record {today, 180} is stored and the timer stops, so the next
                // launch today skips counting.
                if (appLengthOfUserForToday >= lengthLimit) {
                    AppUserLength optAppUserLength = new AppUserLength();
                    optAppUserLength.date = DateFormatUtil.getToday();
                    optAppUserLength.userLength = lengthLimit;
                    prefs.putString("appuserlength", JsonParser.toJson(optAppUserLength));
                    if (taskTimer != null)
                        taskTimer.cancel();
                } else {
                    BaseApp.getInstance().setAppUseLength(BaseApp.getInstance().getAppUseLength() + 1);
                }
            }
        };
        // 1秒后开始，每秒运行一次
        taskTimer.schedule(task, 1000, 1000);
    }


    /**
     * Fills the drawer from the common menu list in JjbInit and keeps the drawer locked closed
     * except while it is open, so it can only be opened from code such as the handler's what 100.
     */
    private void initDrawer() {
        drawerModels = JjbInit.getComm_menu_List();
        drawerAdapter = new DrawerAdapter(drawerModels,
                R.layout.drawer_item, context);
        drawerList.setAdapter(drawerAdapter);

        //监听侧边栏的点击事件
        drawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Guards against a position beyond the model list, which can happen if the list
                // and adapter disagree.
                if (drawerModels.size() > position) {
                    DrawerModel item = drawerModels.get(position);
                    // Item ids are one more than account-book indexes, so only a book other than
                    // the current one opens the switch dialog, and only after the home fragment
                    // exists.
                    if (jjbFragment != null && item.id - 1 != BaseApp.account_book) {
                        long currentTime = System.currentTimeMillis();
                        // Taps within 1000 ms of the last accepted tap are ignored, which stops a
                        // double tap from opening two dialogs.
                        if (currentTime - lastClickTime > 1000) {
                            //弹窗（确定要切换XXX账本）。确定切换，取消不切换
                            new AccountSwitchDialog(context, item).show();
                            lastClickTime = currentTime;
                        }
                    }
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

        // Locked closed, the drawer cannot be swiped open by the user.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // 抽屉打开关闭监听
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View view, float v) {
            }

            @Override
            @SensorsDataInstrumented
            public void onDrawerOpened(View view) {
                // Unlocking while open lets the user swipe the drawer shut, and a clickable drawer
                // view stops touches from passing to the content behind it.
                view.setClickable(true);
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                if (getBackupData == null) {
                    getBackupData = new GetBackup_Data(MainFragmentActivity.this);
                }
                // The pending backup count is re-read on every opening; the backup button in
                // onClick relies on this value, so it stays 0 until the drawer has been opened at
                // least once.
                backupCount = getBackupData.getBackupCount();
                if (backupCount > 0) {
                    backupCountText.setVisibility(View.VISIBLE);
                    backupCountText.setText("" + backupCount);
                } else {
                    backupCountText.setVisibility(View.GONE);
                }
                SensorsDataAutoTrackHelper.trackDrawerOpened(view);
            }

            @Override
            @SensorsDataInstrumented
            public void onDrawerClosed(View view) {
                // Re-locks the drawer once it closes, returning to the code-only opening mode.
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                SensorsDataAutoTrackHelper.trackDrawerClosed(view);
            }

            @Override
            public void onDrawerStateChanged(int i) {
            }
        });
    }

    /**
     * Each of these checks fetches the current switch from JjbInit, stores it in its field for
     * showNavImage to use, and treats a null switch or an id of 0 or below as not configured.
     */
    private boolean hasFoundJobNav() {
        foundJobNav = JjbInit.getFoundJobNav();
        return foundJobNav != null && foundJobNav.id > 0;
    }

    private boolean hasNav() {
        nav = JjbInit.getNav();
        return nav != null && nav.id > 0;
    }

    private boolean hasMineHbNav() {
        mineHbNav = JjbInit.getMineHbNav();
        return mineHbNav != null && mineHbNav.id > 0;
    }

    /**
     * Makes the frame visible and starts an endless shake after a 300 ms start offset, then loads
     * the image asynchronously; the preference update and the 8-second hide run only after a
     * non-null bitmap arrives.
     */
    private void showNavImage(SwitchIndex nav) {
        if (nav != null) {
            tabImageFrame.setVisibility(View.VISIBLE);
            shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake_upanddowm);
            //设置一直执行
            shakeAnimation.setRepeatCount(Animation.INFINITE);
            //设置延迟
            shakeAnimation.setStartOffset(300L);
            tabImageFrame.startAnimation(shakeAnimation);
            final Timer timer = new Timer();
            final String sj;
            // Screens wider than 480 px whose density is not 240 dpi get image2; all others get
            // image.
            if (mScreenWidth > 480 && mdensityDpi != 240) {
                sj = nav.image2;
            } else {
                sj = nav.image;
            }
            ImageLoader.getInstance().loadImage(sj, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {
                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {
                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    // Records today under the key that matches the current mode, so the daily
                    // check in initEvents and the handler will not show this bubble again today.
                    if (bitmap != null) {
                        if (mvpBiz.isTodayOpen()) {
                            prefs.putString("Wednesday_First", DateFormatUtil.getToday());
                        } else {
                            prefs.putString("Saturday_First", DateFormatUtil.getToday());
                        }
                        navIcon.setImageBitmap(bitmap);
                        //8秒后隐藏
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                // The Timer fires on a background thread, so the animation and
                                // visibility changes are posted to the UI thread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The mine bubble (type 5) is left in place; other bubbles
                                        // stop shaking and shrink away after 8 seconds.
                                        if (currentTab != 5) {
                                            if (shakeAnimation != null) {
                                                shakeAnimation.cancel();
                                            }
                                            tabImageFrame.clearAnimation();
                                            hideNavAnimation();
                                        }
                                    }
                                });
                            }
                        }, 8 * 1000);
                    }
                }

                @Override
                public void onLoadingCancelled(String s, View view) {
                }
            });
        }
    }

    /**
     * Plays the scale-out animation on the image and hides the whole frame only when it ends, so
     * the frame stays visible during the animation.
     */
    private void hideNavAnimation() {
        dismissAnimation = AnimationUtils.loadAnimation(context, R.anim.scale_dismiss);
        navIcon.startAnimation(dismissAnimation);
        dismissAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                navIcon.clearAnimation();
                dismissAnimation.cancel();
                tabImageFrame.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Handles a DrawerModel event: type 0 comes from the drawer, so its selection is updated and
     * the drawer closed; every type then repaints the home tab and stores the new account book
     * through changeUI mode 0.
     */
    @Override
    public void onUserEvent(DrawerModel drawerModel) {
        super.onUserEvent(drawerModel);
        if (drawerModel.type == 0) {//侧边栏；1:工具栏
            if (drawerAdapter != null) {
                drawerAdapter.selectAccountBook(drawerModel.id);
            }
            drawerLayout.closeDrawer(Gravity.LEFT);
        }
        changeUI(drawerModel, 0);
        // Ids 1 to 3 send an analytics event naming the account book; other ids, such as the 4
        // posted after a backup, send nothing.
        try {
            if (drawerModel.id == 1) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("accountBook", "记加班");
                EventTracker.trackEvent("accountBookEvent", jsonObject);
            } else if (drawerModel.id == 2) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("accountBook", "记工时");
                EventTracker.trackEvent("accountBookEvent", jsonObject);
            } else if (drawerModel.id == 3) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("accountBook", "小时工");
                EventTracker.trackEvent("accountBookEvent", jsonObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps drawer ids 1, 2 and 3 to the icons and label for the home tab; mode 0 also stores the
     * new account book, and other ids change nothing.
     */
    public void changeUI(DrawerModel drawerModel,int mode) {
        //0侧边栏点击，1:刷新UI
        if (drawerModel.id == 1) {
            //记加班
            tabIcons[0][1] = R.drawable.jjb_home_down;
            tabIcons[0][0] = R.drawable.jjb_home_normal;
            testTabLabel.setText("记加班");
            if (mode == 0) {
                // The stored index is the drawer id minus one, matching the account_book + 1
                // conversion used in initEvents.
                AccountBook.getAccountBookInstence().changeSpAccountBook(0);
            }
        } else if (drawerModel.id == 2) {
            tabIcons[0][1] = R.drawable.zhgs_home;
            tabIcons[0][0] = R.drawable.zhgs_normal;
            testTabLabel.setText("记工时");
            if (mode == 0) {
                AccountBook.getAccountBookInstence().changeSpAccountBook(1);
                // Only the second account book triggers a holiday sync when switched to.
                appConfigManager.syncHolidays();
            }
        } else if (drawerModel.id == 3) {
            tabIcons[0][1] = R.drawable.xsg_home;
            tabIcons[0][0] = R.drawable.xsg_normal;
            testTabLabel.setText("小时工");
            if (mode == 0){
                AccountBook.getAccountBookInstence().changeSpAccountBook(2);
            }
        }
        // Repaints only the home tab, in selected style if it is the current tab, so switching
        // books while another tab is open does not highlight home.
        if (selectedTab == 0) {
            setTabStyle(testTabIcon, testTabLabel, tabIcons[0][1], tabColors[1]);
        } else {
            setTabStyle(testTabIcon, testTabLabel, tabIcons[0][0], tabColors[0]);
        }
    }

    /**
     * 去找工作
     *
     * @param jrToJob
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void jrToJob(JrToJob jrToJob) {
        // An EventBus request of type 1 switches to the job tab through a simulated click; other
        // types are ignored.
        if (jrToJob != null) {
            if (jrToJob.type == 1) {
                jobTab.performClick();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSysFirstMessge(MessageEntity msgEntity) {
        // Stores the system message locally under id -100 for the current uid, then posts a
        // notification that opens the system message screen when tapped.
        FriendDaoI dbHelper = new FriendDaoI(context);
        dbHelper.saveMessage(-100, msgEntity.content, msgEntity.send_time_friendly, BaseApp.userBaseInfos.uid);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(
                Context.NOTIFICATION_SERVICE);
        Notification.Builder builder = new Notification.Builder(context);
        // The notification sound is a raw resource addressed through an android.resource URI built
        // from the package name and a numeric resource id.
        builder.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/2131165197"));
        builder.setContentTitle(msgEntity.title);
        builder.setContentText(msgEntity.content);
        builder.setSmallIcon(R.drawable.notification_icon);
        builder.setWhen(System.currentTimeMillis());
        builder.setNumber(1);
        // getNotification is the older name for build; the flag OR'd in afterwards removes the
        // notification once it is tapped.
        Notification notification = builder.getNotification();
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        Intent intent = new Intent(context, SystemMessageActivity.class);
        // Using the current time as request code gives each PendingIntent its own identity, and
        // FLAG_CANCEL_CURRENT replaces any earlier intent with the same code.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, (int) System.currentTimeMillis(), intent,
                PendingIntent.FLAG_CANCEL_CURRENT);
        notification.contentIntent = pendingIntent;
        // A time-based id means each new system message adds a notification instead of replacing
        // the previous one.
        notificationManager.notify((int) System.currentTimeMillis(), notification);
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Each tab case sets selectedTab before calling selectTab, because selectTab chooses the
        // fragment from that field rather than from its arguments.
        switch (view.getId()) {
            case R.id.iv_dgq_nav:
                // A click on the mine bubble (type 5) does nothing; for the others, day value 3
                // opens the job tab and day value 7 opens the topic tab.
                if (currentTab == 5) {
                    break;
                }
                int currentDat = DateFormatUtil.getDayOfWeek(new Date());
                if (currentDat == 3) {
                    jobTab.performClick();
                } else if (currentDat == 7) {
                    saClick("打工圈气泡", tabImageFrame);
                    topicTab.performClick();
                }
                break;
            // Selecting home, which is also the default tab when the screen starts.
            case R.id.rl_dgq_main_test:
                saClick("tab1-记加班", testTab);
                selectedTab = 0;
                selectTab(testTabIcon, testTabLabel);
                dgq_mgr.recordOperation("500", OpType.onClick);
                MobclickAgent.onEvent(this, "sy-jjb");
                break;
            // Clicking the message tab stores findfragmnet as 1, so initEvents no longer shows its
            // dot.
            case R.id.rl_dgq_main_message:
                messageDot.setVisibility(View.GONE);
                prefs.putInt("findfragmnet", 1);
                selectedTab = 5;
                selectTab(messageTabIcon, messageTabLabel);
                break;
            case R.id.rl_dgq_main_found:
                saClick("tab2-好看", foundTab);
                selectedTab = 2;
                selectTab(foundTabIcon, foundTabLabel);
                dgq_mgr.recordOperation("502", OpType.onClick);
                MobclickAgent.onEvent(this, "sy-fx");
                // Asks the found page to reload, but only when the fragment already existed and
                // its visibility listener last reported true.
                if (cdpFragment != null && cdpEnabled) {
                    //刷新好看页数据
                    EventBusUtil.sendEvent(new Event<>(3355443));
                }
                break;

            case R.id.rl_dgq_main_topic:
                // The topic refresh event is sent inside selectTab, not here.
                saClick("tab3-打工圈 ", topicTab);
                selectedTab = 3;
                selectTab(topicTabIcon, topicTabLabel);
                MobclickAgent.onEvent(this, "sy-dgq");
                dgq_mgr.recordOperation("503", OpType.onClick);
                break;
            case R.id.rl_dgq_main_job:
                // selectTab runs before the refresh check, so a fragment created by this click
                // never receives RefreshJob; only an existing fragment whose listener last
                // reported true does.
                selectedTab = 1;
                saClick("tab5-找工作", jobTab);
                UmActionClick("tab5_foundjob");
                EventTracker.trackEvent("foundjobEvent", new JSONObject());
                selectTab(jobTabIcon, jobTabLabel);
                if (jobFragment != null && jobRefreshable) {
                    RefreshJob refreshjobEntity = new RefreshJob();
                    refreshjobEntity.tabId = 1;
                    EventBus.getDefault().post(refreshjobEntity);
                }
                break;
            case R.id.rl_dgq_main_mine:
                saClick("tab4-我的", mineTab);
                selectedTab = 4;
                selectTab(mineTabIcon, mineTabLabel);
                // Opening the mine tab dismisses any bubble right away, including the mine bubble
                // that the timer leaves up.
                if (shakeAnimation != null) {
                    shakeAnimation.cancel();
                }
                tabImageFrame.clearAnimation();
                hideNavAnimation();
                MobclickAgent.onEvent(this, "sy-wd");
                dgq_mgr.recordOperation("504", OpType.onClick);
                break;
            // Backup requires login, a network connection and a positive count from the last
            // drawer opening; without login the login prompt dialog is shown instead.
            case R.id.rl_backup:
                if (BaseApp.isLogin()) {
                    if (DeviceInfo.isNetworkAvailable()) {
                        if (backupCount > 0) {
                            EventTracker.trackClick("同步数据", backupLayout);
                            Animation animation = AnimationUtils.loadAnimation(this, R.anim.jjb_synchronous);
                            // Disabled while the sync animation plays; the result is shown from
                            // the animation's end callback.
                            backupIcon.setEnabled(false);
                            backupIcon.startAnimation(animation);
                            animation.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    if (getBackupData == null) {
                                        getBackupData = new GetBackup_Data(MainFragmentActivity.this);
                                    }
                                    // The backup helper is created lazily here, just as when the
                                    // drawer opens, in case the drawer was never opened.
                                    getBackupData.showBackupResult(backupCount);
                                    backupCountText.setText("0");
                                    backupCountText.setVisibility(View.GONE);
                                    DrawerModel drawerModel = new DrawerModel();
                                    drawerModel.id = (4);
                                    // Posts a DrawerModel with id 4 on EventBus so subscribers can
                                    // react to the finished backup; in onUserEvent this id changes
                                    // no account book and tracks nothing.
                                    EventBus.getDefault().post(drawerModel);
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {

                                }
                            });
                        } else {
                            showShortToast("你还没有要备份的数据");
                        }
                    } else {
                        showShortToast("请先连接互联网");
                    }
                } else {
                    showBackupDialog();
                }
                break;

            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * If the dialog's login button was used, closing the dialog also closes the drawer so the
     * login screen is not hidden behind it.
     */
    private void showBackupDialog() {
        final BackupDialog dialog=new BackupDialog(context);
        dialog.setBgResource(R.drawable.dialog_radius_6dp);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (dialog.isJumpedToLogin()){
                    drawerLayout.closeDrawer(Gravity.LEFT);
                }
            }
        });
        dialog.show();
    }

    /**
     * Resets all five tab styles, hides every fragment created so far, then adds the fragment for
     * selectedTab on first use or shows the existing one, all in one transaction. The arguments
     * only receive the selected styling.
     */
    private void selectTab(ImageView iconImageView, TextView textView) {
        resetTabs();
        // The container background is set again on every tab switch and also in onResume.
        fragmentContainer.setBackgroundColor(Color.parseColor("#FEFEFE"));
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Hiding every existing fragment first leaves only the selected one visible when the
        // transaction commits.
        hideFragments(transaction);
        switch (selectedTab) {
            case 0:
                // 首页
                app.setDataTable("saEntrance", "记加班");
                // Icons are looked up by tabIcons row, which differs from selectedTab, so each
                // case names its row explicitly.
                setTabStyle(iconImageView, textView, tabIcons[0][1], tabColors[1]);
                if (jjbFragment == null) {
                    // 为空则新建
                    jjbFragment = JjbFragment.newInstance(unreadFlag);
                    // Handing the handler over is what lets the home fragment trigger the drawer
                    // and bubble messages.
                    jjbFragment.setHandler(handler);
                    transaction.add(R.id.fl_activity_main_content, jjbFragment);
                } else {
                    // 已存在则显示
                    transaction.show(jjbFragment);
                }
                EventTracker.trackPage("记加班首页", jjbFragment);
                break;
            case 1:
                // 找工作
                app.setDataTable("saEntrance", "找工作");
                setTabStyle(iconImageView, textView, tabIcons[3][1], tabColors[1]);
                if (jobFragment == null) {
                    // 为空则新建
                    jobFragment = JobFragment.newInstance();
                    // The listener keeps jobRefreshable in step with the fragment, which decides
                    // whether onClick sends RefreshJob.
                    jobFragment.setVisibilityListener(new JobFragment.JobVisibilityListener() {
                        @Override
                        public void onVisibilityChanged(boolean visible) {
                            jobRefreshable = visible;
                        }
                    });
                    transaction.add(R.id.fl_activity_main_content, jobFragment);
                } else {
                    // 已存在则显示
                    transaction.show(jobFragment);
                }
                EventTracker.trackPage("找工作首页", jobFragment);
                break;
            case 2:
                // 好看
                app.setDataTable("saEntrance", "好看");
                setTabStyle(iconImageView, textView, tabIcons[1][1], tabColors[1]);
                if (cdpFragment == null) {
                    // 为空则新建
                    cdpFragment = CdpFragment.newInstance(1);
                    cdpFragment.setVisibilityListener(new CdpFragment.CdpVisibilityListener() {
                        @Override
                        public void onVisibilityChanged(boolean visible) {
                            cdpEnabled = visible;
                        }
                    });
                    transaction.add(R.id.fl_activity_main_content, cdpFragment);
                } else {
                    // 已存在则显示
                    transaction.show(cdpFragment);
                }
                EventTracker.trackPage("好看首页", cdpFragment);
                EventTracker.trackEvent("CdpEvent", new JSONObject());
                break;
            case 3:
                // The refresh event is sent before the fragment is shown, and only if the topic
                // fragment's listener last reported true (or it has never reported).
                if (topicRefreshable) {
                    EventBusUtil.sendEvent(new Event<>(2236962));
                }
                app.setDataTable("saEntrance", "打工圈-频道");
                setTabStyle(iconImageView, textView, tabIcons[2][1], tabColors[1]);
                if (topicFragment == null) {
                    // 为空则新建
                    topicFragment = NewTopicFragment.newInstance(unreadFlag);
                    transaction.add(R.id.fl_activity_main_content, topicFragment);
                    topicFragment.setVisibilityListener(new BooleanCallback() {
                        @Override
                        public void onCallback(boolean visible) {
                            topicRefreshable = visible;
                        }
                    });

                } else {
                    // 已存在则显示
                    transaction.show(topicFragment);
                }
                EventTracker.trackPage("打工圈首页", topicFragment);

                break;

            case 4:
                // 我的
                app.setDataTable("saEntrance", "我的");
                setTabStyle(iconImageView, textView, tabIcons[4][1], tabColors[1]);
                if (mineFragment == null) {
                    // 为空则新建
                    mineFragment = MineFragment.newInstance(unreadFlag);
                    transaction.add(R.id.fl_activity_main_content, mineFragment);
                } else {
                    // 已存在则显示
                    transaction.show(mineFragment);
                }
                // Visiting the mine tab stores the flag as false, so onResume stops showing the
                // job red dot.
                clearMyJobRed();
                EventTracker.trackPage("我的首页", mineFragment);
                break;
        }
        // Committing while allowing state loss avoids an exception when a tab is switched after
        // the activity state has been saved.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Clears the job red dot both in storage and on screen.
     */
    private void clearMyJobRed() {
        prefs.putBoolean("IS_SHOW_XPF_RED_DOT", false);
        v_my_job_red.setVisibility(View.GONE);
    }

    // 设置底部图片和字体的变化
    private void resetTabs() {
        // Paints every tab in its normal style so that only the tab styled afterwards appears
        // selected.
        setTabStyle(testTabIcon, testTabLabel, tabIcons[0][0], tabColors[0]);
        setTabStyle(foundTabIcon, foundTabLabel, tabIcons[1][0], tabColors[0]);
        setTabStyle(topicTabIcon, topicTabLabel, tabIcons[2][0], tabColors[0]);
        setTabStyle(jobTabIcon, jobTabLabel, tabIcons[3][0], tabColors[0]);
        setTabStyle(mineTabIcon, mineTabLabel, tabIcons[4][0], tabColors[0]);

    }

    /**
     * The color argument is a resource id, resolved through the resources here rather than used as
     * a color value.
     */
    private void setTabStyle(ImageView iconImageView, TextView textView, int img, int color) {
        iconImageView.setImageResource(img);
        textView.setTextColor(getResources().getColor(color));
    }

    /**
     * Only fragments that already exist are hidden, since each is created the first time its tab
     * is chosen.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (cdpFragment != null) {
            transaction.hide(cdpFragment);
        }
        if (topicFragment != null) {
            transaction.hide(topicFragment);
        }
        if (jjbFragment != null) {
            transaction.hide(jjbFragment);
        }
        if (mineFragment != null) {
            transaction.hide(mineFragment);
        }
        if (jobFragment != null) {
            transaction.hide(jobFragment);
        }
    }

    /**
     * Extracts the simple class name from the default toString form, for example
     * "com.dalvario.dgq.main.view.MainFragmentActivity@1a2b3c" becomes "MainFragmentActivity".
     */
    @Override
    public String getRunningActivityName() {
        String contextString = this.toString();
        return contextString.substring(contextString.lastIndexOf(".") + 1, contextString.indexOf("@"));
    }


    /**
     * Receives the local broadcasts registered in initEvents and runs on the main thread, so it
     * updates views directly.
     */
    class ActionReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Actions not matched below, such as bindcid, are received but do nothing here.
            String action = intent.getAction();
            // 退出登录
            if (action.equals("logout")) {
                // Every logout hides the message dots; only status 0, the default when the extra
                // is missing, also clears the stored user info.
                int land_type = intent.getIntExtra("status", 0);
                if (iv_dgq_main_top_dot != null) {
                    iv_dgq_main_top_dot.setVisibility(View.GONE);
                }
                if (topicFragment != null) {
                    topicFragment.setMessageDotVisible(false);
                }
                if (jjbFragment != null) {
                    jjbFragment.setMessageDotVisible(false);
                }
                if (land_type == 0) {
                    BaseApp.userBaseInfos.clear();
                }

            } else if (action.equals("reddot")) {
                // Shows or hides the unread dots depending on whether a user id is set.
                refreshRedDot();
            } else if (action.equals("music_status")) {
                updateMusicStatus();
            } else if (action.equals("recTask")) {
                // Task reward extras are forwarded to the popup, which showTaskReward suppresses
                // while the reward screen itself is in front.
                String task_content = intent.getStringExtra("content");
                String task_title = intent.getStringExtra("title");
                String task_money = intent.getStringExtra("money");
                showTaskReward(task_content, task_title, task_money);
            } else if (action.equals("recMedal")) {
                int medal_id = intent.getIntExtra("um_id", 0);
                String medal_name = intent.getStringExtra("medal_name");
                String icon = intent.getStringExtra("icon");
                int rewardMoney = intent.getIntExtra("money", 0);
                int rewardExp = intent.getIntExtra("experience", 0);
                showMedalAlert(medal_id, medal_name, icon, rewardMoney, rewardExp);
            } else if (action.equals("hxlogin")) {
                int hxType = intent.getIntExtra("hx_type", 0);
                // Passes the broadcast's chat type to MainBiz; onResume uses type 0 when logged in
                // but not yet logged into chat.
                mvpBiz.loginHuanXin(hxType);
            } else if (action.equals("renwujiangliaction")) {
                // This reward variant always plays the sound and opens the reward dialog, with no
                // check of the current screen.
                soundPool.play(soundId, 0.2F, 0.2F, 0, 0, 1.0F);
                Bundle bundle = new Bundle();
                bundle.putString("MONEY", intent.getStringExtra("MONEY"));
                bundle.putString("TITLE", intent.getStringExtra("TITLE"));
                bundle.putString("DESC", intent.getStringExtra("DESC"));
                startActivity(TaskerWardDialog.class, bundle);
            }
        }
    }

    /**
     * Called when the backup reminder upload succeeds, which stops initEvents from uploading
     * again; reportError clears the flag so the next run retries.
     */
    public void reportSuccess() {
        prefs.putBoolean("isReportSuccess", true);
    }

    public void reportError() {
        prefs.putBoolean("isReportSuccess", false);
    }


    /**
     * Forwards the medal extras unchanged to the medal dialog activity, under the same keys as the
     * broadcast.
     */
    private void showMedalAlert(int medal_id, String medal_name, String icon, int rewardMoney, int rewardExp) {
        Intent intent = new Intent(context, MedalAlertDailogActivity.class);
        intent.putExtra("um_id", medal_id);
        intent.putExtra("medal_name", medal_name);
        intent.putExtra("icon", icon);
        intent.putExtra("experience", rewardExp);
        intent.putExtra("money", rewardMoney);
        startActivity(intent);
    }

    /**
     * A uid of 0 is treated as logged out, so all dots are hidden; otherwise the unread state is
     * set to true.
     */
    private void refreshRedDot() {
        if (BaseApp.userBaseInfos.uid != 0) {
            updateUnreadAddressLable();
        } else {
            if (iv_dgq_main_top_dot != null) {
                iv_dgq_main_top_dot.setVisibility(View.GONE);
            }
            if (topicFragment != null) {
                topicFragment.setMessageDotVisible(false);
            }
            if (jjbFragment != null) {
                jjbFragment.setMessageDotVisible(false);
            }
        }
    }

    /**
     * Mirrors the player state from the shared musicInfo entry; when no entry exists, the icon is
     * left as it was.
     */
    private void updateMusicStatus() {
        Object musicObj = app.getDataTable("musicInfo", false);
        if (musicObj != null) {
            musicStatusIcon.setImageResource(R.drawable.dgq_music_list);
            // The music_list drawable must be an animation list, because its drawable is cast to
            // AnimationDrawable.
            musicAnimation = (AnimationDrawable) musicStatusIcon.getDrawable();
            musicInfo = (MusicInfo) musicObj;
            switch (musicInfo.musicPlayerStatus) {
                case stop:
                    musicStatusIcon.setVisibility(View.GONE);
                    musicAnimation.stop();
                    break;
                case playing:
                    musicStatusIcon.setVisibility(View.VISIBLE);
                    musicAnimation.start();
                    break;
                // Any state other than stop or playing keeps the icon visible with its animation
                // stopped.
                default:
                    musicStatusIcon.setVisibility(View.VISIBLE);
                    musicAnimation.stop();
                    break;
            }
        }
    }


    /**
     * Skipped while the shared current-screen name equals MineQuestRewardActivity in any letter
     * case; otherwise the sound is played and the popup is opened with a fixed task name plus the
     * broadcast's fields.
     */
    private void showTaskReward(String task_content, String task_title, String task_money) {//弹出任务奖励弹窗
        if (!app.currentActicivity.equalsIgnoreCase("MineQuestRewardActivity")) {
            soundPool.play(soundId, 0.2F, 0.2F, 0, 0, 1.0F);
            Intent intent = new Intent();
            intent.setClass(context, IntegralPopupActivity.class);
            intent.putExtra("task_name", "上传头像");
            intent.putExtra("task_content", task_content);
            intent.putExtra("task_title", task_title);
            intent.putExtra("task_money", task_money);
            context.startActivity(intent);
        }
    }

    // 消息拉起处理
    private void handlePushMessages() {
        // Checks the pending push entries in a fixed order. A topic or thread opens its screen and
        // stops; the later entries are all checked, so several message screens can be started from
        // one resume.
        Object topic = app.getDataTable("topic", true);
        if (topic != null) {
            Bundle topicBundle = (Bundle) topic;
            app.setDataTable("saEntrance", "消息推送");
            Intent intent = new Intent();
            intent.putExtra("topic", topicBundle);
            intent.setClass(context, PostListActivity.class);
            startActivity(intent);
            // Returning here leaves any later push entries pending in the data table until a later
            // resume.
            return;
        }

        Object thread = app.getDataTable("thread", true);
        if (thread != null) {
            Bundle threadBundle = (Bundle) thread;
            app.setDataTable("saEntrance", "消息推送");
            Intent intent = new Intent();
            intent.putExtra("thread", threadBundle);
            intent.setClass(context, CommentsActivity.class);
            startActivity(intent);
            return;
        }

        // The message and later entries are cast to Bundle, so they must have been stored as
        // Bundle values.
        Bundle msgBundle = (Bundle) app.getDataTable("message", true);
        if (msgBundle != null) {
            Intent intent = new Intent();
            app.setDataTable("saEntrance", "消息推送");
            intent.setClass(context, DgqMessageActivity.class);
            startActivity(intent);
        }

        Bundle actMsg = (Bundle) app.getDataTable("activitemessage", true);
        if (actMsg != null) {
            app.setDataTable("saEntrance", "消息推送");
            startActivity(ActiviteMessageActivity.class);
            FrontCoverNavigator.reportClickPush(1, "active_message");
        }

        Bundle sysMsg = (Bundle) app.getDataTable("systemmessage", true);
        if (sysMsg != null) {
            app.setDataTable("saEntrance", "消息推送");
            startActivity(SystemMessageActivity.class);
        }

        Bundle cmdMsg = (Bundle) app.getDataTable("cdp_message", true);
        if (cmdMsg != null) {
            app.setDataTable("saEntrance", "消息推送");
            startActivity(SystemMessageActivity.class);
        }

        // An overtime reminder push only reports the click with its type and opens no screen.
        Bundle otMsg = (Bundle) app.getDataTable("overtime_remind", true);
        if (otMsg != null) {
            FrontCoverNavigator.reportClickPush(1, otMsg.getString("type"));
        }

    }

    @Override
    protected void onDestroy() {
        // Releases what initEvents acquired: the local receiver, the usage timer and the sound
        // pool, which is set to null after release.
        super.onDestroy();
        if (localBroadcastManager != null) {
            localBroadcastManager.unregisterReceiver(actionReceiver);
        }
        if (taskTimer != null)
            taskTimer.cancel();
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
    }


    /**
     * A fresh receiver is created and registered for the close-system-dialogs broadcast each time,
     * and the static field remembers it for the paired unregister.
     */
    private static void registerHomeWatcher(Context context) {
        homeWatcher = new HomeWatcherReceiver();
        IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        context.registerReceiver(homeWatcher, homeFilter);
    }

    /**
     * Unregisters the receiver from the last registerHomeWatcher call.
     */
    private static void unregisterHomeWatcher(Context context) {
        if (homeWatcher != null) {
            context.unregisterReceiver(homeWatcher);
        }
    }

    @Override
    protected void onResume() {
        // Refreshes data through MainBiz and re-arms the home watcher that onPause removes, then
        // restores the red dots from preferences.
        super.onResume();
        mvpBiz.refreshData();
        registerHomeWatcher(this);

        // The job red dot defaults to visible until clearMyJobRed stores false.
        if (prefs.getBoolean("IS_SHOW_XPF_RED_DOT", true)) {
            v_my_job_red.setVisibility(View.VISIBLE);
        } else {
            v_my_job_red.setVisibility(View.GONE);
        }
        boolean isDown = prefs.getBoolean("isDown", false);
        if (isDown) {
            mineDot.setVisibility(View.VISIBLE);
        } else {
            mineDot.setVisibility(View.GONE);
        }
        fragmentContainer.setBackgroundColor(Color.parseColor("#FEFEFE"));
        // Pending push navigation is handled on each resume, so a push tapped while this screen
        // was in the background opens its target on return.
        handlePushMessages();
        checkChatData();

        // Logs into chat when the app user is logged in but chat is not, which also retries after
        // a failed earlier attempt.
        if (BaseApp.isLogin() && !HXRegLogin.hxIsLogin()) {
            mvpBiz.loginHuanXin(0);
        }

    }

    @Override
    protected void onPause() {
        // Mirrors onResume: the home watcher is registered only while the activity is in the
        // foreground.
        super.onPause();
        unregisterHomeWatcher(this);
        // Clears the userinit preference on every pause.
        prefs.putString("userinit", "");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 200 from any started activity closes this screen as well.
        if (resultCode == 200) {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The name is recomputed from the runtime class, so this class uses the double-press exit
        // while a subclass whose name lacks the Main prefix would finish on the first back press.
        runningActivityName = getRunningActivityName();
        // 如果是返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 如果运行中的Activity名字不是以Main开头，则直接finish此activity
            if (!runningActivityName.startsWith("Main")) {
                // Resets the postnumber_frist flag before leaving, just as the double-press exit
                // does.
                prefs.putBoolean("postnumber_frist", false);
                finish();
                return true;
            } else {// 如果是以Main开头的Activity，比如：MainActivity，则做双击逻辑判断
                // Returns true either way, so the back key never reaches the default handling for
                // this activity.
                return exitBy2Click();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 按键按下两次直接退出
     */
    public boolean exitBy2Click() {
        // First press arms the exit and shows a toast; a second press within 2 seconds finishes.
        // Example: presses 1.5 s apart exit, presses 2.5 s apart only show the toast twice.
        if (exitPending == false) {
            exitPending = true; // 准备退出
            showShortToast("再按一次退出");
            // 通过 Timer 进行计时，2秒之后设置 exitPending 状态为 false
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    exitPending = false; // 取消退出
                }
            }, 2000);
        } else {
            prefs.putBoolean("postnumber_frist", false);
            // 未关闭手势锁时，退出前锁定应用
            if (!jjbPrefs.getBoolean("default_close_gesture", true)) {
                // When the gesture lock has not been turned off, the app is marked locked before
                // exit so the lock is required next time.
                app.isLocked = true;
                jjbPrefs.putBoolean("lockApp", true);
            }
            EventTracker.track("app_exit");
            finish();
        }
        return true;
    }

    /**
     * 刷新消息时接收到消息
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshData(MessageDot msgDot) {
        // Only type 1, which refreshChatData posts, lights the dots on the home and topic
        // fragments; other types are ignored.
        if (msgDot.type == 1) {
            if (jjbFragment != null) {
                jjbFragment.setMessageDotVisible(true);
            }
            if (topicFragment != null) {
                topicFragment.setMessageDotVisible(true);
            }
        }
    }

    /**
     * 刷新未读消息
     */
    public void updateUnreadAddressLable() {
        // Posted to the UI thread so the method can be called from any thread.
        runOnUiThread(new Runnable() {
            public void run() {
                setUnreadState(true);
            }

        });
    }

    /**
     * Stores the flag for fragments created later and applies it now to the top dot and to the
     * home and topic fragments that already exist.
     */
    private void setUnreadState(boolean flag) {
        unreadFlag = flag;
        if (flag) {
            if (iv_dgq_main_top_dot != null) {
                iv_dgq_main_top_dot.setVisibility(View.VISIBLE);
            }
            if (topicFragment != null) {
                topicFragment.setMessageDotVisible(true);
            }
            if (jjbFragment != null) {
                jjbFragment.setMessageDotVisible(true);
            }
        } else {
            if (iv_dgq_main_top_dot != null) {
                iv_dgq_main_top_dot.setVisibility(View.GONE);
            }
            if (topicFragment != null) {
                topicFragment.setMessageDotVisible(false);
            }
            if (jjbFragment != null) {
                jjbFragment.setMessageDotVisible(false);
            }
        }
    }

    /**
     * A one-time reset: if chat data has not been cleared before, the chat count is zeroed and the
     * data cleared; later resumes skip it.
     */
    private void checkChatData() {
        if (!AppUtil.hasClearedChatData()) {
            prefs.putInt("chat_count", 0);
            AppUtil.clearChatData();
        }
    }

    /**
     * The chat callback only posts MessageDot(1); EventBus then delivers it to onRefreshData on
     * the main thread, whichever thread the chat layer called from.
     */
    @Override
    public void refreshChatData(List<EMMessage> list) {
        MessageDot msgDot = new MessageDot(1);
        EventBus.getDefault().post(msgDot);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void logOut(ResultCode event) {
        // Code 1401 clears the stored user info with no screen change; 1402 opens the logout
        // screen titled with the server's message; other codes are ignored.
        if (event != null) {
            switch (event.errorCode) {
                case 1401:
                    BaseApp.userBaseInfos.clear();
                    break;
                case 1402:
                    Intent intent = new Intent(context, LogoutActivity.class);
                    intent.putExtra("TITLE", event.errorMsg);
                    context.startActivity(intent);
                    break;
            }
        }
    }

    // The old message tab (dgq.main.fragment.MessageFragment) hands its reload to its host
    private com.dalvario.dgq.main.fragment.MainPageListener mainPageListener;

    public void setMainPageListener(com.dalvario.dgq.main.fragment.MainPageListener mainPageListener) {
        this.mainPageListener = mainPageListener;
    }

}
