package com.dalvario.dgq.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.EMConnectionListener;
import com.easemob.EMEventListener;
import com.easemob.EMGroupChangeListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.util.EMLog;
import com.easemob.util.HanziToPinyin;
import com.dalvario.app.R;
import com.dalvario.app.base.BaseApp;
import com.dalvario.dgq.CommentsActivity;
import com.dalvario.dgq.IntegralPopupActivity;
import com.dalvario.dgq.MainDialogActivity;
import com.dalvario.dgq.MedalAlertDailogActivity;
import com.dalvario.dgq.PostListActivity;
import com.dalvario.dgq.RedemptionGiftActivity;
import com.dalvario.dgq.adapter.PostMenuAdapter;
import com.dalvario.dgq.base.AppConfig;
import com.dalvario.dgq.db.FeedbackStore;
import com.dalvario.dgq.db.dao.FeedbackDao;
import com.dalvario.dgq.easemob.applib.controller.AppHelper;
import com.dalvario.dgq.easemob.hxchat.ChatHelper;
import com.dalvario.dgq.easemob.hxchat.activity.ChatManager;
import com.dalvario.dgq.easemob.hxchat.dao.ContactCache;
import com.dalvario.dgq.easemob.hxchat.dao.InviteMessageDao;
import com.dalvario.dgq.easemob.hxchat.domain.InviteMessage;
import com.dalvario.dgq.easemob.hxchat.domain.User;
import com.dalvario.dgq.entity.MusicInfo;
import com.dalvario.dgq.entity.PostMenuItem;
import com.dalvario.dgq.entity.enums.OpType;
import com.dalvario.dgq.http.RequestBuilder;
import com.dalvario.dgq.http.RequestHelper2;
import com.dalvario.dgq.main.fragment.FoundFragment;
import com.dalvario.dgq.main.fragment.MessageFragment;
import com.dalvario.dgq.main.fragment.MineFragment;
import com.dalvario.dgq.main.fragment.TestFragment;
import com.dalvario.dgq.main.fragment.TopicFragment;
import com.dalvario.dgq.stats.OpLogger;
import com.dalvario.dgq.util.BitmapUtil;
import com.dalvario.dgq.base.DeviceInfo;
import com.dalvario.dgq.widget.ConfirmDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.UUID;

public class MainFragmentActivity extends FragmentActivity implements View.OnClickListener, EMEventListener {
    // ------------ User Info ------------
    private BaseApp app;

    // ------------ Network ------------
    DeviceInfo prefs;
    RequestHelper2 apiClient;
    private RequestBuilder apiParams;
    Context context;

    // ------------ Stores ------------
    private FeedbackStore messageStore;

    // ------------ Fragments ------------
    private FoundFragment foundFragment;
    private TopicFragment topicFragment;
    private MessageFragment messageFragment;
    private MineFragment mineFragment;
    private TestFragment testFragment;

    // ------------ Broadcast ------------
    private LocalBroadcastManager broadcastManager;
    private ActionReceiver actionReceiver;
    private IntentFilter actionFilter;

    // ------------ Music ------------
    private SoundPool soundPool;
    private int soundId;
    private AnimationDrawable musicAnimation;
    private MusicInfo musicInfo;

    // ------------ Post Popup Menu ------------
    PopupWindow postPopup;
    Animation postAnimation;
    private PostMenuAdapter popupAdapter;
    private List<PostMenuItem> postMenuItems;

    // ------------ Interfaces ------------
    private FoundTabListener foundTabListener;
    private TopicTabListener topicTabListener;
    private MessageTabListener messageTabListener;
    private MineTabListener mineTabListener;
    private FoundRefreshListener foundRefreshListener;

    // ------------ Dialogs ------------
    private Activity activity;
    private ConfirmDialog loadingDialog;
    private ContactCache contactCache;
    private AlertDialog.Builder conflictDialogBuilder;
    private boolean conflictHandled;
    private boolean removedHandled;
    private BroadcastReceiver networkReceiver;

    // ------------ Stats ------------
    public OpLogger statsLogger;

    // ------------ Tab Views ------------
    private RelativeLayout foundTab;
    private ImageView foundIcon;
    private TextView foundLabel;
    private RelativeLayout topicTab;
    private ImageView topicIcon;
    private TextView topicLabel;
    private RelativeLayout testTab;
    private ImageView testIcon;
    private TextView testLabel;
    private RelativeLayout messageTab;
    private ImageView messageIcon;
    private TextView messageLabel;
    TextView messageDot;
    private RelativeLayout mineTab;
    private ImageView mineIcon;
    private TextView mineLabel;
    private ImageView musicStatusIcon;
    View dividerLine;
    private LinearLayout contentLayout;
    RelativeLayout postButton;
    private ImageView postIcon;

    private FragmentManager fragmentManager;
    private ConnectionListener connectionListener = null;
    private GroupChangeListener groupChangeListener = null;

    String logTag = "MainFragmentActivity";

    /**
     * Rows follow the tab index used by currentTab: 0 Topic, 1 Found, 2 Test, 3 Message, 4 Mine.
     * Column 0 is the unselected icon and column 1 the selected one. tabColorRes uses the same 0
     * unselected, 1 selected split.
     */
    private int[][] tabIconRes = {
            {R.drawable.tab_topic, R.drawable.tab_topic_down},
            {R.drawable.tab_found, R.drawable.tab_found_down},
            {R.drawable.ic_launcher, R.drawable.ic_launcher},
            {R.drawable.tab_msg, R.drawable.tab_msg_down},
            {R.drawable.tab_mine, R.drawable.tab_mine_down}
    };

    private int[] tabColorRes = {R.color.dgq_color_858585, R.color.dgq_color_399cff};
    private int currentTab = 0;
    private int[] postIconRes = {R.drawable.dgq_iv_post_words, R.drawable.dgq_iv_post_photograph, R.drawable.dgq_iv_post_photo, R.drawable.dgq_iv_post_music};
    private String[] postLabels = {"文字", "拍照", "照片", "音乐"};
    private int[] postColorRes = {R.color.dgq_top_all, R.color.dgq_top_all, R.color.dgq_top_all, R.color.dgq_top_all};
    private boolean postMenuShown = false;
    private boolean contentVisible = true;
    private Bitmap tabBitmap = null;

    // ------------ Async Update Messages ------------
    Handler uiHandler = new MainHandler(this);

    public final boolean isAccountRemoved() {
        return accountRemoved;
    }

    public boolean conflicted = false;
    private boolean accountRemoved = false;

    @Override
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        // 1 is Window.FEATURE_NO_TITLE. It has to be requested before setContentView.
        requestWindowFeature(1);
        setContentView(R.layout.fragment_dgq_home);

        this.foundTab = ((RelativeLayout) this.findViewById(R.id.rl_dgq_main_found));
        this.foundIcon = ((ImageView) this.findViewById(R.id.iv_dgq_main_found));
        this.foundLabel = ((TextView) this.findViewById(R.id.tv_dgq_main_found));

        this.topicTab = ((RelativeLayout) this.findViewById(R.id.rl_dgq_main_topic));
        this.topicIcon = ((ImageView) this.findViewById(R.id.iv_dgq_main_topic));
        this.topicLabel = ((TextView) this.findViewById(R.id.tv_dgq_main_topic));

        this.testTab = ((RelativeLayout) this.findViewById(R.id.rl_dgq_main_test));
        this.testIcon = ((ImageView) this.findViewById(R.id.iv_dgq_main_test));
        this.testLabel = ((TextView) this.findViewById(R.id.tv_dgq_main_test));

        this.messageTab = ((RelativeLayout) this.findViewById(R.id.rl_dgq_main_message));
        this.messageIcon = ((ImageView) this.findViewById(R.id.iv_dgq_main_message));
        this.messageLabel = ((TextView) this.findViewById(R.id.tv_dgq_main_message));
        this.messageDot = ((TextView) this.findViewById(R.id.iv_dgq_main_message_dot));

        this.mineTab = ((RelativeLayout) this.findViewById(R.id.rl_dgq_main_mine));
        this.mineIcon = ((ImageView) this.findViewById(R.id.iv_dgq_main_mine));
        this.mineLabel = ((TextView) this.findViewById(R.id.tv_dgq_main_mine));
        this.musicStatusIcon = ((ImageView) this.findViewById(R.id.iv_dgq_main_mine_music_status));
        this.dividerLine = this.findViewById(R.id.view_line);
        this.contentLayout = ((LinearLayout)this.findViewById(R.id.ll_frag));

        this.activity = this;
        this.context = this;
        this.app = BaseApp.getInstance();
        this.loadingDialog = new ConfirmDialog(this.context);
        this.prefs = DeviceInfo.getInstance(this.context);
        this.apiClient = new RequestHelper2(this.context);
        this.apiParams = new RequestBuilder(this.context);
        this.messageStore = new FeedbackDao(this.context);

        // Up to 10 sounds can play at once on the system stream. load is asynchronous, so soundId
        // can be played only once loading has finished.
        this.soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
        this.soundId = this.soundPool.load(this, R.raw.record_ring, 1);

        this.simpleClassName = getSimpleClassName();
        fragmentManager = getSupportFragmentManager();
        statsLogger = new OpLogger(context);
        currentTab = 0;
        // Tab 0 is set before selectTab, which reads currentTab to pick the fragment.
        this.selectTab(this.topicIcon, this.topicLabel);

        String configUrl = apiParams.buildConfigParams();
        this.apiClient.requestUrl("https://api.example/ws/Api.aspx", configUrl, new ConfigCallback(this));

        this.broadcastManager = LocalBroadcastManager.getInstance(this);

        this.actionReceiver = new ActionReceiver();
        this.actionFilter = new IntentFilter();
        this.actionFilter.addAction("logout");
        this.actionFilter.addAction("music_status");
        this.actionFilter.addAction("reddot");
        this.actionFilter.addAction("recTask");
        this.actionFilter.addAction("recMedal");
        // A local broadcast manager only delivers intents sent inside this app process.
        broadcastManager.registerReceiver(this.actionReceiver, this.actionFilter);

        app.processName = getSimpleClassName();
        updateMusicStatus();

        String homeUrl = apiParams.buildUserInfoParams();
        this.apiClient.request(homeUrl, new UserInfoCallback(this));
        handlePendingNavigation();

        // Post button
        this.postButton = ((RelativeLayout)this.findViewById(R.id.rl_main_post));
        this.postIcon = ((ImageView)this.findViewById(R.id.iv_main_post));
        postAnimation = AnimationUtils.loadAnimation(context, R.anim.dgq_post_anim);
        this.postButton.setOnClickListener(new PostClickListener(this));

        // Only on the "dt_sha_sj" channel, and only while the "getGift" preference is still false,
        // the gift screen opens on start.
        if (AppConfig.getChannel().equalsIgnoreCase("dt_sha_sj")) {
            if (!prefs.getBoolean("getGift", false)) {
                Intent getGiftIntent = new Intent();
                getGiftIntent.setClass(this.context, RedemptionGiftActivity.class);
                startActivity(getGiftIntent);
            }
        }
        this.foundTab.setOnClickListener(this);
        this.topicTab.setOnClickListener(this);
        this.testTab.setOnClickListener(this);
        this.messageTab.setOnClickListener(this);
        this.mineTab.setOnClickListener(this);

        Log.i("UserLog", "autoBackupUserLogCreate");
        uploadUserLog();

        this.connectionListener = new ConnectionListener();
        // 注册网络监听
        EMChatManager.getInstance().addConnectionListener(connectionListener);
    }

    private void uploadUserLog() {
        List<Map<String, Object>> logDataList = this.statsLogger.getLogs();
        String logData = this.apiParams.buildUserLogParams(logDataList);
        // Nothing is sent when no log parameters are built.
        if (logData != null) {
            this.apiClient.requestUrl("https://log.example/index.php?c=UsersLog", logData, new LogCallback(this));
        }
    }

    /**
     * Codes 002 to 005 stand for the Found, Topic, Message and Mine tabs. On resume, the chosen
     * tab's code is recorded as resume and the other three as pause. On pause, only the chosen
     * tab's code is recorded. Tab 2 has no case and records nothing.
     */
    private void logTabStats(int tabType, OpType operationType) {
        switch (tabType) {
            case 0:
                // Topic tab
                if (operationType == OpType.onResume) {
                    this.statsLogger.record("002", OpType.onPause);
                    this.statsLogger.record("003", OpType.onResume);
                    this.statsLogger.record("004", OpType.onPause);
                    this.statsLogger.record("005", OpType.onPause);
                } else if (operationType == OpType.onPause) {
                    this.statsLogger.record("003", OpType.onPause);
                }
                break;
            case 1:
                // Found tab
                if (operationType == OpType.onResume) {
                    this.statsLogger.record("002", OpType.onResume);
                    this.statsLogger.record("003", OpType.onPause);
                    this.statsLogger.record("004", OpType.onPause);
                    this.statsLogger.record("005", OpType.onPause);
                } else if (operationType == OpType.onPause) {
                    this.statsLogger.record("002", OpType.onPause);
                }
                break;
            case 3:
                // Message tab
                if (operationType == OpType.onResume) {
                    this.statsLogger.record("002", OpType.onPause);
                    this.statsLogger.record("003", OpType.onPause);
                    this.statsLogger.record("004", OpType.onResume);
                    this.statsLogger.record("005", OpType.onPause);
                } else if (operationType == OpType.onPause) {
                    this.statsLogger.record("004", OpType.onPause);
                }
                break;
            case 4:
                // Mine tab
                if (operationType == OpType.onResume) {
                    this.statsLogger.record("002", OpType.onPause);
                    this.statsLogger.record("003", OpType.onPause);
                    this.statsLogger.record("004", OpType.onPause);
                    this.statsLogger.record("005", OpType.onResume);
                } else if (operationType == OpType.onPause) {
                    this.statsLogger.record("005", OpType.onPause);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Only these four ids switch tabs. Clicks from any other view, the test tab among them,
        // leave currentTab unchanged.
        switch (v.getId()) {
            case R.id.rl_dgq_main_topic:
                this.currentTab = 0;
                selectTab(this.topicIcon, this.topicLabel);
                // No pause is recorded for the tab being left. The resume entry already records
                // the other tabs as paused.
                this.logTabStats(this.currentTab, OpType.onResume);
                break;
            case R.id.rl_dgq_main_found:
                this.currentTab = 1;
                selectTab(this.foundIcon, this.foundLabel);
                this.logTabStats(this.currentTab, OpType.onResume);
                break;
            case R.id.rl_dgq_main_message:
                this.currentTab = 3;
                selectTab(this.messageIcon, this.messageLabel);
                this.logTabStats(this.currentTab, OpType.onResume);
                break;
            case R.id.rl_dgq_main_mine:
                this.currentTab = 4;
                selectTab(this.mineIcon, this.mineLabel);
                this.logTabStats(this.currentTab, OpType.onResume);
                break;
        }
    }

    private void selectTab(ImageView currentIcon, TextView currentLabel) {
        setTabStyle(this.topicIcon, this.topicLabel, this.tabIconRes[0][0], this.tabColorRes[0]);
        setTabStyle(this.foundIcon, this.foundLabel, this.tabIconRes[1][0], this.tabColorRes[0]);
        setTabStyle(this.testIcon, this.testLabel, this.tabIconRes[2][0], this.tabColorRes[0]);
        setTabStyle(this.messageIcon, this.messageLabel, this.tabIconRes[3][0], this.tabColorRes[0]);
        setTabStyle(this.mineIcon, this.mineLabel, this.tabIconRes[4][0], this.tabColorRes[0]);

        // Each fragment is created on its first visit and afterwards only hidden or shown, so a
        // tab keeps its state between switches. Every existing one is hidden first so only the
        // chosen tab is visible.
        FragmentTransaction transaction = this.fragmentManager.beginTransaction();

        if (this.foundFragment != null)
            transaction.hide(this.foundFragment);

        if (this.topicFragment != null)
            transaction.hide(this.topicFragment);

        if (this.testFragment != null)
            transaction.hide(this.testFragment);

        if (this.messageFragment != null)
            transaction.hide(this.messageFragment);

        if (this.mineFragment != null)
            transaction.hide(this.mineFragment);

        // The branch follows currentTab, not the views passed in, so callers must set currentTab
        // first. The views only receive the selected style.
        switch (currentTab) {
            case 0:
                // Set selected style
                setTabStyle(currentIcon, currentLabel, this.tabIconRes[0][1], this.tabColorRes[1]);
                if (this.topicFragment == null) {
                    this.topicFragment = new TopicFragment();
                    transaction.add(R.id.fl_activity_main_content, this.topicFragment);
                } else {
                    transaction.show(this.topicFragment);
                }
                this.contentVisible = true;
                break;
            case 1:
                setTabStyle(currentIcon, currentLabel, this.tabIconRes[1][1], this.tabColorRes[1]);
                if (this.foundFragment == null) {
                    this.foundFragment = new FoundFragment();
                    transaction.add(R.id.fl_activity_main_content, this.foundFragment);
                } else {
                    transaction.show(this.foundFragment);
                }

                // The Found refresh pair fires only when Found is chosen again while it was
                // already the last tab shown. After a different tab the flag is true, so nothing
                // fires. Found then clears the flag, and every other tab sets it back to true.
                if (!this.contentVisible) {
                    if (this.foundRefreshListener != null) {
                        this.foundRefreshListener.onTabShown();
                        this.foundRefreshListener.onTabHidden();
                    }
                }
                this.contentVisible = false;
                break;
            case 2:
                setTabStyle(currentIcon, currentLabel, this.tabIconRes[2][1], this.tabColorRes[1]);
                if (this.testFragment == null) {
                    this.testFragment = new TestFragment();
                    transaction.add(R.id.fl_activity_main_content, this.testFragment);
                } else {
                    transaction.show(this.testFragment);
                }
                this.contentVisible = true;
                break;
            case 3:
                setTabStyle(currentIcon, currentLabel, this.tabIconRes[3][1], this.tabColorRes[1]);
                if (this.messageFragment == null) {
                    this.messageFragment = new MessageFragment();
                    transaction.add(R.id.fl_activity_main_content, this.messageFragment);
                } else {
                    transaction.show(this.messageFragment);
                }
                this.contentVisible = true;
                if (this.messageFragment.refresher != null)
                    this.messageFragment.refresher.refresh();
                break;
            case 4:
                setTabStyle(currentIcon, currentLabel, this.tabIconRes[4][1], this.tabColorRes[1]);
                if (this.mineFragment == null) {
                    this.mineFragment = new MineFragment();
                    transaction.add(R.id.fl_activity_main_content, this.mineFragment);
                } else {
                    transaction.show(this.mineFragment);
                }
                this.contentVisible = true;
                if (this.mineFragment.refresher != null)
                    this.mineFragment.refresher.refresh();
                break;
        }

        // commitAllowingStateLoss lets this run after onSaveInstanceState, where commit() would
        // throw. The cost is that the change may not be restored with the saved state.
        transaction.commitAllowingStateLoss();
    }

    private void setTabStyle(ImageView tabIcon, TextView tabLabel, int tabIconRes, int tabColorRes) {
        // Each call replaces tabBitmap, so the field holds only the last bitmap drawn.
        tabBitmap = BitmapUtil.readBitmap(context, tabIconRes);
        tabIcon.setImageBitmap(tabBitmap);
        tabLabel.setTextColor(getResources().getColor(tabColorRes));
    }

    private String simpleClassName;

    private String getSimpleClassName() {
        String str = toString();
        // Relies on the default Object.toString form "package.Class@hash":
        // "com.dalvario.dgq.main.MainFragmentActivity@41a2b3c8" gives "MainFragmentActivity". An
        // overridden toString without '.' and '@' would break the substring.
        return str.substring(str.lastIndexOf(".") + 1, str.indexOf("@"));
    }

    static void showMedalDialog(MainFragmentActivity activity, int um_id, String medal_name, String icon,
                                int money, int experience) {
        Intent medalIntent = new Intent(activity.context, MedalAlertDailogActivity.class);
        medalIntent.putExtra("um_id", um_id);
        medalIntent.putExtra("medal_name", medal_name);
        medalIntent.putExtra("icon", icon);
        medalIntent.putExtra("experience", experience);
        medalIntent.putExtra("money", money);
        activity.startActivity(medalIntent);
    }

    static void showLogoutDialog(MainFragmentActivity activity) {
        AlertDialog dialog = new AlertDialog.Builder(activity).create();
        dialog.setCancelable(false);
        dialog.show();
        Window window = dialog.getWindow();
        // The content view is set after show(), because AlertDialog builds its default content
        // when shown and would replace a layout set earlier. setCancelable(false) leaves the two
        // buttons as the only way out.
        window.setContentView(R.layout.dgq_dialog_logout);
        TextView tv_logout = (TextView) window
                .findViewById(R.id.btn_dialog_logout_logout);
        TextView tv_login = (TextView) window
                .findViewById(R.id.btn_dialog_logout_login);
        tv_logout.setOnClickListener(new LogoutConfirmListener(activity, dialog));
        tv_login.setOnClickListener(new LogoutLoginListener(activity, dialog));
    }

    private void updateMessageDot() {
        // Nothing changes while uid is 0. The "thread" preference forces the dot visible even with
        // no unread feedback.
        if (BaseApp.appConfig.uid != 0) {
            int messageCount = this.messageStore.countUnread(BaseApp.appConfig.uid);

            if (messageCount > 0) {
                this.messageDot.setVisibility(View.VISIBLE);
            } else {
                this.messageDot.setVisibility(View.GONE);
            }
            if (this.prefs.getBoolean("thread", false)) {
                this.messageDot.setVisibility(View.VISIBLE);
            }
        }
    }

    private void updateMusicStatus() {
        Object musicData = this.app.getData("musicInfo", false);

        if (musicData != null) {
            this.musicStatusIcon.setImageResource(R.drawable.dgq_music_list);
            // The cast needs the resource just set to be an animation drawable, so
            // setImageResource must come first. With no musicInfo stored, the icon is left as it
            // was.
            this.musicAnimation = (AnimationDrawable)this.musicStatusIcon.getDrawable();
            this.musicInfo = (MusicInfo)musicData;
            switch (this.musicInfo.getStatus()) {
                case playing:
                    this.musicStatusIcon.setVisibility(View.VISIBLE);
                    musicAnimation.start();
                    break;
                // Stop hides the icon. Any other non-playing status shows it without animating.
                case stop:
                    this.musicStatusIcon.setVisibility(View.GONE);
                    musicAnimation.stop();
                    break;
                default:
                    this.musicStatusIcon.setVisibility(View.VISIBLE);
                    musicAnimation.stop();
                    break;
            }
        }
    }

    // 积分金币红包提醒
    static void showTaskReward(MainFragmentActivity activity, String taskContent, String taskTitle,
                               String taskMoney) {
        // The reward popup and sound are skipped while processName is "MineQuestRewardActivity".
        // onCreate sets processName to this class's simple name.
        if (!activity.app.processName.equalsIgnoreCase("MineQuestRewardActivity")) {
            // Volume is 0.2 on both channels, priority 0, no loop (played once) and normal rate 1.
            activity.soundPool.play(activity.soundId, 0.2f, 0.2f, 0, 0, 1);

            Intent recTaskIntent = new Intent();
            recTaskIntent.setClass(activity.context, IntegralPopupActivity.class);
            // task_name is always the same fixed string. Only content, title and money come from
            // the broadcast.
            recTaskIntent.putExtra("task_name", "上传头像");
            recTaskIntent.putExtra("task_content", taskContent);
            recTaskIntent.putExtra("task_title", taskTitle);
            recTaskIntent.putExtra("task_money", taskMoney);
            activity.context.startActivity(recTaskIntent);
        }
    }

    /**
     * At most one target is handled, in this priority: topic, then thread, then message. It runs
     * in onCreate after the default tab is selected and again in every onResume, so a pending
     * message switches to the Message tab over the default.
     */
    private void handlePendingNavigation() {

        Bundle bundle = (Bundle)this.app.getData("topic", true);

        if (bundle != null) {
            Intent intent = new Intent();

            intent.putExtra("topic", bundle);
            intent.setClass(this.context, PostListActivity.class);
            startActivity(intent);

        } else {

            bundle = (Bundle)this.app.getData("thread", true);

            if (bundle != null) {
                Intent intent = new Intent();

                intent.putExtra("thread", bundle);
                intent.setClass(this.context, CommentsActivity.class);
                startActivity(intent);

            } else if ((bundle = (Bundle)this.app.getData("message", true)) != null) {

                this.currentTab = 3;
                selectTab(this.messageIcon, this.messageLabel);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver was registered with LocalBroadcastManager, so it must be removed through
        // the same manager.
        if (this.broadcastManager != null)
            this.broadcastManager.unregisterReceiver(this.actionReceiver);
        if (conflictDialogBuilder != null) {
            conflictDialogBuilder.create().dismiss();
            conflictDialogBuilder = null;
        }

        if (connectionListener != null)
            EMChatManager.getInstance().removeConnectionListener(connectionListener);
        if (groupChangeListener != null)
            EMGroupManager.getInstance().removeGroupChangeListener(groupChangeListener);

        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered. That exception is swallowed here.
        try {
            unregisterReceiver(networkReceiver);
        } catch (Exception e) {
        }

        Log.i("UserLog", "autoBackupUserLogonDestroy");
        uploadUserLog();
        if (this.soundPool != null)
            this.soundPool.release();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        updateMessageDot();
        handlePendingNavigation();

        String clientCid = prefs.getString("cid", "");
        // Binding is requested only when the config flag is set, no bind has been recorded
        // (cidbind == 0) and a cid exists.
        if (BaseApp.isConfigFlagSet() &&
                prefs.getInt("cidbind", 0) == 0 &&
                !clientCid.equals("")) {
            // 绑定Cid
            String registrationUrl = apiParams.buildCidBindParams(clientCid);
            apiClient.request(registrationUrl, new CidBindCallback(this));
        }
        if (BaseApp.isConfigFlagSet()) {
            ChatManager.getInstance().init();
            if (ChatManager.isLoggedIn()) {
                AppHelper.getInstance().getNotifier().reset();
                // After a conflict or account removal, the chat manager is not told the activity
                // resumed.
                if (!conflicted && !accountRemoved) {
                    EMChatManager.getInstance().activityResumed();
                }
                ((ChatHelper) ChatHelper.getInstance()).pushActivity(this);

                // Registered here and unregistered in onStop, so chat events reach this screen
                // only while it is visible. The same pairing holds for pushActivity and
                // popActivity.
                EMChatManager.getInstance().registerEventListener(this,
                        new EMNotifierEvent.Event[]{
                                EMNotifierEvent.Event.EventNewMessage,
                                EMNotifierEvent.Event.EventOfflineMessage, EMNotifierEvent.Event.EventConversationListChanged});
            }
        }
        this.logTabStats(this.currentTab, OpType.onResume);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        this.logTabStats(this.currentTab, OpType.onPause);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 200 is a result code set by a child activity. Any child returning it closes this screen
        // too.
        if (resultCode == 200) {
            finish();
        }
    }

    public void initmPopupWindowView(View view) {
        // 获取自定义布局文件dgq_post_popu.xml的视图
        View customView = getLayoutInflater().inflate(R.layout.dgq_post_popu,
                null, false);
        // 创建PopupWindow实例
        postPopup = new PopupWindow(customView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
        // 定位下,左边
        int[] arrayOfInt = new int[2];
        view.getLocationOnScreen(arrayOfInt); // 获取发帖布局的位置
        // This overwrites the screen position read just above, so the popup is placed from
        // contentLayout's window position. y is scaled before dividing: y = 900 gives 900 * 7 / 9
        // = 700.
        contentLayout.getLocationInWindow(arrayOfInt);
        postPopup.showAtLocation(view, Gravity.NO_GRAVITY, arrayOfInt[0], arrayOfInt[1] * 7 / 9);
        // 获取焦点
        postPopup.setFocusable(true);
        // 刷新状态
        postPopup.update();
        // 不允许在外点击消失
        postPopup.setOutsideTouchable(false);
        customView.setOnTouchListener(new PopupTouchListener(this));
        // 设置customView具备焦点，并且获取焦点
        customView.setFocusableInTouchMode(true);
        customView.setOnKeyListener(new PopupKeyListener(this));
        //  获取自定义布局中的控件,为其设置数据
        GridView gv = (GridView) customView.findViewById(R.id.gv_post_popu);
        this.postMenuItems = new ArrayList<PostMenuItem>();

        // The four parallel arrays postIconRes, postLabels and postColorRes must each hold at
        // least 4 entries in the same order, and the grid uses 4 columns to match.
        for (int i = 0; i < 4; i++) {
            PostMenuItem popuItem = new PostMenuItem();
            popuItem.setIconRes(this.postIconRes[i]);
            popuItem.setLabel(this.postLabels[i]);
            popuItem.setColorRes(this.postColorRes[i]);
            postMenuItems.add(popuItem);
        }

        this.popupAdapter = new PostMenuAdapter(context, this.postMenuItems);
        gv.setAdapter(this.popupAdapter);
        gv.setNumColumns(4);
        gv.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gv.setOnItemClickListener(new PopupItemClickListener(this));
    }

    // Closes the post popup if it is showing, and tells the current tab about it
    static void togglePostPopup(MainFragmentActivity activity) {
        // Closing the popup sends event 0 to the current tab. Any other state sends event 1
        // instead, and opening the popup is left to the listener.
        if (activity.postPopup != null && activity.postPopup.isShowing()) {
            activity.postPopup.dismiss();
            activity.dispatchTabEvent(0);
            activity.postButton.clearAnimation();
        } else {
            activity.dispatchTabEvent(1);
        }
    }

    static void forwardTabEvent(MainFragmentActivity activity, int tabType) {
        activity.dispatchTabEvent(tabType);
    }

    // ------------ Events ------------
    private class ActionReceiver extends BroadcastReceiver {
        public ActionReceiver() {
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // 登出事件
            if (action.equals("logout")) {
                // Any logout broadcast hides the dot. Only status -1 also shows the logout dialog.
                int i = intent.getIntExtra("status", 0);
                MainFragmentActivity.this.messageDot.setVisibility(View.GONE);
                switch (i) {
                    case -1:
                        showLogoutDialog(MainFragmentActivity.this);
                        break;
                    default:
                        break;
                }
            } else if (action.equals("reddot")) {
                updateMessageDot();
            } else if (action.equals("music_status")) {
                updateMusicStatus();
            }
            // 积分金币红包提醒
            else if (action.equals("recTask")) {
                String taskContent = intent.getStringExtra("content");
                String taskTitle = intent.getStringExtra("title");
                String taskMoney = intent.getStringExtra("money");
                showTaskReward(MainFragmentActivity.this, taskContent, taskTitle, taskMoney);
            }
            // 勋章推送
            else if (action.equals("recMedal")) {
                int um_id = intent.getIntExtra("um_id", 0);
                String medal_name = intent.getStringExtra("medal_name");
                String icon = intent.getStringExtra("icon");
                int money = intent.getIntExtra("money", 0);
                int experience = intent.getIntExtra("experience", 0);
                showMedalDialog(MainFragmentActivity.this, um_id, medal_name, icon, money, experience);
            }
        }
    }

    public final class ConnectionListener implements EMConnectionListener {

        @Override
        public final void onConnected() {
            boolean contactsSynced = AppHelper.getInstance().isContactsSynced();
            boolean groupsSynced = AppHelper.getInstance().isGroupsSynced();
            Log.i("hxConnectionListener", "------------------ok");
            // When contacts and groups are both synced, only the login retry thread starts.
            // Otherwise a listener is added for each part not yet synced. The blacklist is checked
            // only in that branch.
            if (contactsSynced && groupsSynced) {
                new LoginRetryThread(this).start();
            } else {
                if (!contactsSynced) {
                    registerContactAddListener();
                }
                if (!groupsSynced) {
                    registerFriendRequestListener();
                }
                if (!AppHelper.getInstance().isBlacklistSynced()) {
                    registerBlacklistListener();
                }
            }

            // UI changes go through runOnUiThread because this callback is not assumed to run on
            // the main thread.
            runOnUiThread(new ConnectedUiRunnable(this));
        }

        @Override
        public final void onDisconnected(int error) {
            getResources().getString(R.string.can_not_connect_chat_server_connection);
            getResources().getString(R.string.the_current_network);
            runOnUiThread(new DisconnectedUiRunnable(this, error));
        }
    }

    public final class GroupChangeListener implements EMGroupChangeListener {
        MainFragmentActivity activity;

        @Override
        public final void onInvitationReceived(String paramString1, String arg2,
                                               String paramString3, String paramString4) {

            boolean isDby = false;
            List<EMGroup> groups = EMGroupManager.getInstance().getAllGroups();
            Iterator<EMGroup> iterator = groups.iterator();
            while (iterator.hasNext()) {
                EMGroup group = iterator.next();
                // An invitation is turned into a local message only when its group id is already
                // among the known groups.
                if (group.getGroupId().equals(paramString1)) {
                    isDby = true;
                    break;
                }
            }

            if (isDby) {
                String stringReceiveSHYR = activity.getResources()
                        .getString(R.string.Invite_you_to_join_a_group_chat);
                // The message is built as received from the inviter into the group, then saved
                // locally and announced with an alert.
                EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
                message.setChatType(EMMessage.ChatType.GroupChat);
                message.setFrom(paramString3);
                message.setTo(paramString1);
                // A random UUID gives each locally built message its own id.
                message.setMsgId(UUID.randomUUID().toString());
                TextMessageBody txtBody = new TextMessageBody(paramString3 + " " + stringReceiveSHYR);
                message.addBody(txtBody);
                EMChatManager.getInstance().saveMessage(message);
                AppHelper.getInstance().getNotifier().playAlert(message);

                activity.runOnUiThread(new GroupInviteRunnable(this));
            }
        }

        @Override
        public final void onInvitationAccpted(String paramString1,
                                              String paramString2, String paramString3) {
        }

        @Override
        public final void onInvitationDeclined(String paramString1,
                                               String paramString2, String paramString3) {
        }

        @Override
        public final void onUserRemoved(String paramString1, String paramString2) {
            activity.runOnUiThread(new GroupUserRemovedRunnable(this));
        }

        @Override
        public final void onGroupDestroy(String paramString1, String paramString2) {
            activity.runOnUiThread(new GroupDestroyRunnable(this));
        }

        @Override
        public final void onApplicationReceived(String paramString1,
                                                String paramString2, String applyMan, String paramString4) {
            InviteMessage inviteMessage = new InviteMessage();
            inviteMessage.setFrom(applyMan);
            inviteMessage
                    .setTime(System.currentTimeMillis());
            inviteMessage.setGroupId(paramString1);
            inviteMessage.setGroupName(paramString2);
            inviteMessage.setReason(paramString4);
            Log.d(activity.logTag, applyMan + " 申请加入群聊："
                    + paramString2);
            // Applications are stored with the BEAPPLYED status.
            inviteMessage
                    .setStatus(InviteMessage.InviteMesageStatus.BEAPPLYED);
            notifyNewInviteMessage(activity, inviteMessage);
        }

        @Override
        public final void onApplicationAccept(String paramString1,
                                              String paramString2, String paramString3) {
            String stringAgreedToSHYR = activity.getResources().getString(
                    R.string.Agreed_to_your_group_chat_application);
            EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
            message.setChatType(EMMessage.ChatType.GroupChat);
            message.setFrom(paramString3);
            message.setTo(paramString1);
            message.setMsgId(UUID.randomUUID().toString());
            TextMessageBody txtBody = new TextMessageBody(paramString3 + " " + stringAgreedToSHYR);
            message.addBody(txtBody);
            EMChatManager.getInstance().saveMessage(message);
            AppHelper.getInstance().getNotifier().playAlert(message);
            activity.runOnUiThread(new GroupAcceptRunnable(this));
        }

        @Override
        public final void onApplicationDeclined(String paramString1,
                                                String paramString2, String paramString3, String paramString4) {
            // 拒绝群聊通知
        }
    }

    private void dispatchTabEvent(int tabType) {
        // Events go only to the listener of the current tab. Tab 2 has none, and unset listeners
        // are skipped.
        switch (this.currentTab) {
            case 0:
                // Topic Tab
                if (this.topicTabListener != null)
                    this.topicTabListener.onTabEvent(tabType);
                break;
            case 1:
                // Found Tab
                if (this.foundTabListener != null)
                    this.foundTabListener.onTabEvent(tabType);
                break;
            case 3:
                // Message Tab
                if (this.messageTabListener != null)
                    this.messageTabListener.onTabEvent(tabType);
                break;
            case 4:
                // Mine Tab
                if (this.mineTabListener != null)
                    this.mineTabListener.onTabEvent(tabType);
                break;
        }
    }

    // ------------ Interfaces ------------
    public static interface FoundTabListener {
        void onTabEvent(final int type);
    }

    public static interface TopicTabListener {
        void onTabEvent(final int type);
    }

    public static interface MessageTabListener {
        void onTabEvent(final int type);
    }

    public static interface MineTabListener {
        void onTabEvent(final int type);
    }

    public static interface FoundRefreshListener {
        void onTabShown();
        void onTabHidden();
    }

    public final void setFoundTabListener(FoundTabListener listener) {
        this.foundTabListener = listener;
    }

    public final void setTopicTabListener(TopicTabListener listener) {
        this.topicTabListener = listener;
    }

    public final void setMessageTabListener(MessageTabListener listener) {
        this.messageTabListener = listener;
    }

    public final void setMineTabListener(MineTabListener listener) {
        this.mineTabListener = listener;
    }

    public final void setFoundRefreshListener(FoundRefreshListener listener) {
        this.foundRefreshListener = listener;
    }

    // ------------ Unread Messages ------------
    @Override
    public void onEvent(EMNotifierEvent event) {
        switch (event.getEvent()) {
            case EventNewMessage:
                // 消息
                EMMessage message = (EMMessage) event.getData();
                // 提示新消息
                AppHelper.getInstance().getNotifier().onNewMessage(message);
            // EventNewMessage has no break, so after the notifier call it falls into this case and
            // also refreshes.
            case EventConversationListChanged:
                refreshOnUiThread();
                break;
            case EventOfflineMessage:
                refreshOnUiThread();
                break;
            default:
                break;
        }
    }

    private void refreshOnUiThread() {
        runOnUiThread(new MainUiRunnable(this));
    }

    public static void registerContactAddListener() {
        AppHelper.getInstance().addSyncListener(new ContactAddListener());
    }

    static void registerFriendRequestListener() {
        AppHelper.getInstance().addSyncListener(new FriendRequestListener());
    }

    static void registerBlacklistListener() {
        AppHelper.getInstance().addBlacklistSyncListener(new BlacklistListener());
    }

    // Sets the index letter of a contact from the first letter of its nick or user name
    static void setUserHeader(String username, User user) {
        String headerName;
        if (!TextUtils.isEmpty(user.getNick())) {
            headerName = user.getNick();
        } else {
            headerName = user.getUsername();
        }
        // The new-friends entry is keyed by the username argument and always gets an empty header.
        if (username.equals("item_new_friends")) {
            user.setHeader("");
        } else {
            // A name starting with a digit, or one whose first pinyin letter is not a to z, gets
            // "#". For example, "anna" gets "A" and "3abc" gets "#". headerName must be non-empty
            // or charAt(0) throws.
            if (!Character.isDigit(headerName.charAt(0))) {
                user.setHeader(HanziToPinyin.getInstance().get(headerName.substring(0, 1)).get(0).target
                        .substring(0, 1).toUpperCase());
                char header = user.getHeader().toLowerCase().charAt(0);
                if (header >= 'a' && header <= 'z') {
                    return;
                }
            }
            // This is reached for digit-first names and for letters outside a to z.
            user.setHeader("#");
        }
    }

    public final void updateUnreadDot() {
        // 未读消息数量
        int itunread = EMChatManager.getInstance().getUnreadMsgsCount();
        // 默认群聊未读数量
        int groupunreadcount = 0;
        // 所有会话中聊天室未读消息个数
        Map<String, EMConversation> map = EMChatManager.getInstance()
                .getAllConversations();
        for (Entry<String, EMConversation> e : map.entrySet()) {
            if (e.getValue().getType() == EMConversation.EMConversationType.ChatRoom) {
                groupunreadcount += e.getValue().getUnreadMsgCount();
            }
        }
        // Chat room messages are taken out of the dot count. With 7 unread in total and 3 of them
        // in chat rooms, count is 4 and the dot shows. If all 7 are in chat rooms, count is 0 and
        // the dot is hidden.
        int count = itunread - groupunreadcount;
        if (count > 0) {
            this.messageDot.setVisibility(View.VISIBLE);
        } else {
            this.messageDot.setVisibility(View.INVISIBLE);
        }
    }

    public static int getNewFriendCount() {
        int newfriendCount = 0;
        BaseApp.getInstance();
        // The result is 0 when the users map has no "item_new_friends" entry.
        if (null != BaseApp.getUsers().get("item_new_friends")) {
            BaseApp.getInstance();
            User user = (User) BaseApp.getUsers().get("item_new_friends");
            newfriendCount = user.getUnreadMsgCount();
        }
        return newfriendCount;
    }

    static void notifyNewInviteMessage(MainFragmentActivity activity, InviteMessage inviteMessage) {
        // 保存invitation消息
        InviteMessageDao.getInstance().saveMessage(inviteMessage);
        BaseApp.getInstance();
        User localUser = (User) BaseApp.getUsers().get("item_new_friends");
        // The count only ever goes from 0 to 1, so it works as a has-new-invite flag rather than a
        // tally. This expects the users map to hold an "item_new_friends" entry.
        if (localUser.getUnreadMsgCount() == 0) {
            localUser.setUnreadMsgCount(localUser.getUnreadMsgCount() + 1);
        }
        AppHelper.getInstance().getNotifier().playAlert(null);
        activity.runOnUiThread(new InviteRefreshRunnable(activity));
    }

    @Override
    protected void onStop() {
        // Unregistering comes before super.onStop to mirror the registration in onResume.
        EMChatManager.getInstance().unregisterEventListener(this);
        ((ChatHelper) ChatHelper.getInstance()).popActivity(this);
        super.onStop();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // These keys store the conflict and removal state with the saved instance.
        outState.putBoolean("isConflict", conflicted);
        outState.putBoolean("account_removed", accountRemoved);
        super.onSaveInstanceState(outState);
    }

    // ------------ Conflict Dialog ------------
    final void showConflictDialog() {
        // The flag is set before anything else so onNewIntent does not show the conflict dialog a
        // second time. The user is logged out even if the dialog cannot be started.
        conflictHandled = true;
        BaseApp.getInstance().logout(null);
        if (!isFinishing()) {
            try {
                Intent intent = new Intent();
                intent.setClass(this.context, MainDialogActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
            } catch (Exception e) {
                EMLog.e(logTag, "---------color conflictBuilder error" + e.getMessage());
            }
        }
    }

    final void showRemovedDialog() {
        removedHandled = true;
        BaseApp.getInstance().logout(null);
        String st = getResources().getString(R.string.Remove_the_notification);
        if (!isFinishing()) {
            try {
                Intent intent = new Intent();
                intent.setClass(this.context, MainDialogActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);
                // accountRemoved becomes true only when the dialog activity started without an
                // exception.
                accountRemoved = true;
            } catch (Exception e) {
                EMLog.e(logTag, "---------color userRemovedBuilder error" + e.getMessage());
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Conflict takes precedence over account removal. Each is shown at most once per activity,
        // guarded by its handled flag.
        if (intent.getBooleanExtra("conflict", false) && !conflictHandled) {
            showConflictDialog();
        } else if (intent.getBooleanExtra("account_removed", false) && !removedHandled) {
            showRemovedDialog();
        }
    }
}
