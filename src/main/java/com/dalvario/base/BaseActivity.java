/*
 * Serves as the base for the app's activities: it sets up shared helpers in onCreate and tears its
 * registrations down in onDestroy. onCreate registers with EventBus and SysApplication, reads the
 * screen metrics, builds the request and preference helpers and runs the status-bar hooks, so a
 * subclass must call super.onCreate before using those fields. onResume and onPause carry the
 * gesture lock: when the gesture password is on, a pause that leaves the app in the background
 * sets baseApp.isLocked, and the next resume opens GestureVerifyActivity. Both also record the
 * page code and register or unregister the home-key receiver. The remaining methods wrap toasts,
 * progress and alert dialogs, navigation, analytics events, chat SDK listeners and QQ result
 * forwarding.
 */
package com.dalvario.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.gyf.barlibrary.ImmersionBar;
import com.hx.ChatInterface;
import com.hx.IntentUtils;
import com.hx.MyConnectionListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.dalvario.app.R;
import com.dalvario.app.base.PageCodeMapper;
import com.dalvario.app.base.SysApplication;
import com.dalvario.app.loginManage.view.Loging_Activity;
import com.dalvario.app.userManage.manager.UserManager;
import com.dalvario.app.util.JJBSharePreferenceUtil;
import com.dalvario.callback.ResultCallback;
import com.dalvario.common.utils.LogUtils;
import com.dalvario.dgq.base.DeviceInfo;
import com.dalvario.dgq.image.ImageOptions;
import com.dalvario.dgq.dbmanager.LocalDataManager;
import com.dalvario.dgq.entity.enums.OpType;
import com.dalvario.dgq.entity.enums.TopDialogColor;
import com.dalvario.dgq.gesturePassword.activity.GestureVerifyActivity;
import com.dalvario.dgq.jjbHome.model.DrawerModel;
import com.dalvario.dgq.main.view.MainFragmentActivity;
import com.dalvario.dgq.net.RequestBuilder;
import com.dalvario.dgq.net.RequestHelper2;
import com.dalvario.dgq.util.DateUtils;
import com.dalvario.dgq.util.SharedPrefs;
import com.dalvario.dgq.widget.CProgressDialog;
import com.dalvario.modules.finance.dagongloan.loanmine.ContactCustomerServiceActivity;
import com.dalvario.modules.licai.Common.Widget.LcAlertDialog;
import com.dalvario.modules.licai.Common.Widget.LcLoadingDialog;
import com.dalvario.util.DeviceUtils;
import com.dalvario.util.EnvUtil;
import com.dalvario.util.EventTracker;
import com.dalvario.widget.CustomToast;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Set to this in onCreate and null before that, so helpers that use it must not run earlier.
     */
    public Context context;
    public Date createTime;
    public LocalBroadcastManager localBroadcastManager;
    public SharedPrefs sp;
    protected BaseApp baseApp;
    public JJBSharePreferenceUtil jjb_sp;
    public LcAlertDialog lcAlertDialog;
    public SharedPrefs dgq_sp;
    public ImmersionBar mImmersionBar;
    /**
     * Read from the static BaseApp.jJbUserUtil in onCreate, so every activity refers to the same
     * object that field holds.
     */
    public UserManager jJbUserUtil;
    public LocalDataManager dgq_mgr;
    /**
     * Created in onCreate and replaced by the showProgress methods, so removeLoadingDialog and
     * removeProDialog act on the most recent one.
     */
    public CProgressDialog mdDialog;
    public String className;// activity名字
    public EventBus eventBus;
    /** The pinned circles (置顶) that the older 打工圈 screens set and clear */
    /** The edge of a picture's thumbnail on the older 打工圈 post editor: a third of the screen's width */
    protected int thumbSize;
    public final com.dalvario.dgq.logic.helper.TopicTopHelper topicTopHelper = new com.dalvario.dgq.logic.helper.TopicTopHelper();
    /**
     * isBack and downTime hold the double-press-to-exit state for main screens; isBack is set on
     * the first back press and never cleared.
     */
    private boolean isBack = false;
    private long downTime;
    /**
     * Passed to GestureVerifyActivity both as the startActivityForResult code and as the
     * "requestCode" extra.
     */
    protected int requestCode = 3;// 跳转到解锁页面的邻时变量
    /* 手机屏幕信息 */
    protected int mScreenWidth;
    protected int mScreenHeight;
    protected float mDensity;
    protected int mdensityDpi;
    public boolean isShowAnimation = true;// 是否显示界面退出动画
    public boolean useDefaultStyle = true;// 对话框式的界面设为 false
    /**
     * 老接口请求管理工具
     */
    public RequestHelper2 requestManager;
    /**
     * 老接口请求参数打包工具
     */
    public RequestBuilder requestParams;

    protected String activityName = "";
    /**
     * Set to 1 in onResume when the gesture screen is launched; nothing in this class reads it
     * back.
     */
    public int startDaojishi = 0;// 开始手势密码倒计时
    private LcLoadingDialog Loadingdialog;
    /**
     * Static, so all instances share one receiver slot: each onResume stores a new
     * HomeWatcherReceiver here, and onPause unregisters whatever the slot holds.
     */
    private static HomeWatcherReceiver mHomeKeyReceiver = null;
    /**
     * Set by a subclass through setChatInterface; incoming chat messages are passed to it only
     * when it is not null.
     */
    protected ChatInterface chatInterface;
    private MyConnectionListener hxConnectionListener;
    private EMMessageListener hxMessageListener;

    /**
     * Listens for ACTION_CLOSE_SYSTEM_DIALOGS, which the system sends when system dialogs are to
     * close, for example on a home key press.
     */
    private static void registerHomeKeyReceiver(Context context) {
        mHomeKeyReceiver = new HomeWatcherReceiver();
        final IntentFilter homeFilter = new IntentFilter(
                Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        context.registerReceiver(mHomeKeyReceiver, homeFilter);
    }

    /**
     * Errors such as unregistering the same receiver twice are caught and only printed, so onPause
     * carries on.
     */
    private static void unregisterHomeKeyReceiver(Context context) {
        try {
            if (null != mHomeKeyReceiver) {
                context.unregisterReceiver(mHomeKeyReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setChatInterface(ChatInterface chatInterface) {
        this.chatInterface = chatInterface;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        mImmersionBar = ImmersionBar.with(this);
        createTime = new Date();
        eventBus = EventBus.getDefault();
        // greenrobot EventBus throws when a registered class has no @Subscribe method; the empty
        // onUserEvent below gives every subclass one, and onDestroy unregisters.
        eventBus.register(this); // 注册打开这个interface
        localBroadcastManager = LocalBroadcastManager.getInstance(context);
        sp = SharedPrefs.getInstance();
        mdDialog = new CProgressDialog(context);
        baseApp = BaseApp.getInstance();
        /*
         * 得到手机屏幕信息
		 */
        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
        mScreenWidth = mDisplayMetrics.widthPixels;// 宽
        thumbSize = mScreenWidth / 3;
        mScreenHeight = mDisplayMetrics.heightPixels;// 高
        mDensity = mDisplayMetrics.density;
        mdensityDpi = mDisplayMetrics.densityDpi;
        // Also copied into baseApp.currentActicivity, so that field names the last created
        // activity.
        className = getRunningActivityName();// 得到currentactivity 的名字
        LogUtils.eTag("当前avtivityName-->", className);
        baseApp.currentActicivity = className;
        dgq_mgr = LocalDataManager.getInstance(context);
        jjb_sp = new JJBSharePreferenceUtil(context);
        dgq_sp = SharedPrefs.getInstance();
        requestManager = new RequestHelper2(context);
        requestParams = new RequestBuilder(context);
        jJbUserUtil = BaseApp.jJbUserUtil;
        // Reloads the shared user each time an activity is created.
        jJbUserUtil.refreshUser();
        // Paired with removeActivity in onDestroy.
        SysApplication.getInstance().addActivity(this);
        // 初始化状态栏
        if (mImmersionBar != null) {
            // mImmersionBar is never null right after ImmersionBar.with, so both hooks run;
            // subclasses override setStartusBar or setNavigationBar to change the bars.
            setStartusBar();
            setNavigationBar();
        }
    }

    /**
     * Sends an analytics event through MobclickAgent with a single attribute pair: key
     * pageNameKey, value pageNameValue.
     */
    protected void UmActionLog(String eventId, String pageNameKey,
                               String pageNameValue) {
        Map<String, String> map = new HashMap<String, String>();
        map.put(pageNameKey, pageNameValue);
        MobclickAgent.onEvent(this, eventId, map);
    }

    protected void UmActionClick(String eventId) {
        MobclickAgent.onEvent(this, eventId);
    }

    /**
     * Default status bar: colour dgq_top_all with fitsSystemWindows, so content starts below the
     * bar.
     */
    protected void setStartusBar() {
        mImmersionBar.fitsSystemWindows(true).statusBarColor(R.color.dgq_top_all).init();
    }
    /**
     * Empty hook called from onCreate so that subclasses can style the navigation bar.
     */
    protected void setNavigationBar(){
    }
    /**
     * Picks white when DeviceUtils reports dark status-bar font support and color_white_statusbar
     * otherwise, then turns on the dark font; any exception is only printed.
     */
    protected void setWhiteStatusBar() {
        try {
            mImmersionBar.fitsSystemWindows(true);
            if (DeviceUtils.supportStatusBarDarkFont()) {
                mImmersionBar.statusBarColor(R.color.white);
            } else {
                mImmersionBar.statusBarColor(R.color.color_white_statusbar);
            }
            mImmersionBar.statusBarDarkFont(true).init();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void setStatusBarColor(int colorLight, int colorDark) {
        try {
            mImmersionBar.fitsSystemWindows(true);
            if (DeviceUtils.supportStatusBarDarkFont()) {
                mImmersionBar.statusBarColor(colorLight);
            } else {
                mImmersionBar.statusBarColor(colorDark);
            }
            mImmersionBar.statusBarDarkFont(true).init();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reassigns mImmersionBar and returns it without calling init(), so the caller chains further
     * settings and calls init() itself; without dark-font support the bar also gets alpha 0.5.
     */
    protected ImmersionBar getTranstionStatusBarWhiteFont() {
        //白色状态栏、白色字体
        mImmersionBar = mImmersionBar.statusBarDarkFont(false);
        if (DeviceUtils.supportStatusBarDarkFont()) {
            return mImmersionBar;
        }
        return mImmersionBar.statusBarAlpha(0.5f);// 修改状态栏透明度
    }

    protected ImmersionBar getTranstionStatusBackFont() {
        //白色状态栏、黑色字体
        mImmersionBar = mImmersionBar.statusBarDarkFont(true);
        if (DeviceUtils.supportStatusBarDarkFont()) {
            return mImmersionBar;
        }
        return mImmersionBar.statusBarAlpha(0.5f);// 修改状态栏透明度
    }

    /**
     * 收起小键盘
     */
    protected void hideKeyboard() {
        // getCurrentFocus returns null when no view has focus; the resulting NullPointerException
        // is caught, and nothing is hidden in that case.
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        try {
            inputMethodManager.hideSoftInputFromWindow(
                    getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        LogUtils.d(activityName + "--" + jjb_sp.getBoolean("default_close_gesture", true));
        // The pref defaults to true, which means the gesture password is off; only an explicit
        // false turns the lock check on.
        if (!jjb_sp.getBoolean("default_close_gesture", true)) {// 如果没有关闭手势密码
            if (baseApp.isLocked) {// 如果应用已锁定，则进入手势解锁页面
                LogUtils.d(activityName + "--" + baseApp.isLocked);
                startDaojishi = 1;// 开始倒计时
                // Cleared before launching, so the lock screen opens once per lock and not again
                // on the next resume.
                baseApp.isLocked = false;
                Intent intent = new Intent(context,
                        GestureVerifyActivity.class);
                intent.putExtra("lockout", true);
                intent.putExtra("requestCode", requestCode);
                startActivityForResult(intent, requestCode);
            }
        }
        className = getRunningActivityName();
        // The page code is recomputed from the class name and logged as an onResume operation;
        // onPause logs the matching onPause.
        String pageCode = PageCodeMapper.getPageCode(className);// 匹配各个页面编号
        dgq_mgr.recordPageOperation(pageCode, OpType.onResume);
        // Registered on each resume and unregistered in onPause, so the receiver is active only
        // while this activity is in front.
        registerHomeKeyReceiver(this);
    }

    /**
     * Kept empty; subclasses may override it to handle DrawerModel events on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(DrawerModel event) {
    }

    @Override
    protected void onPause() {
        className = getRunningActivityName();// 得到currentactivity 的名字
        String pageCode = PageCodeMapper.getPageCode(className);// 匹配各个页面编号
        MobclickAgent.onPause(this);
        // The app counts as backgrounded when DeviceInfo.isAppForeground is false at pause time;
        // only then is it marked locked.
        if (!jjb_sp.getBoolean("default_close_gesture", true)) {// 如果没有关闭手势密码
            if (isApplicationSentToBackground(this)) {
                // 如果当前应用不处于宿主前台
                baseApp.isLocked = true;
            }
        }
        unregisterHomeKeyReceiver(this);
        dgq_mgr.recordPageOperation(pageCode, OpType.onPause);
        super.onPause();
        // 收起小键盘
        hideKeyboard();
    }

    /**
     * Toast提示
     *
     * @param msg
     */
    protected void showShortToast(String msg) {
        // String messages go through CustomToast, while the int-resource overloads below use the
        // platform Toast.
        new CustomToast(context, msg).withDuration(Toast.LENGTH_SHORT).show();
    }

    /**
     * Toast提示
     *
     * @param msg
     */
    protected void showLongToast(String msg) {
        new CustomToast(context, msg).withDuration(Toast.LENGTH_LONG).show();
    }

    /**
     * Toast提示（短）
     *
     * @param msg
     */
    /**
     * 返回按钮（布局 onClick="back"）
     */
    public void back(View v) {
        // Goes through the overridden finish below, so a task-root activity still opens the main
        // screen.
        finish();
    }

    public void showToast(String msg) {
        showShortToast(msg);
    }

    /**
     * Toast提示
     *
     * @param msgId
     */
    protected void showShortToast(int msgId) {
        Toast.makeText(this, msgId, Toast.LENGTH_SHORT).show();
    }

    /**
     * Toast提示
     *
     * @param msgId
     */
    protected void showLongToast(int msgId) {
        Toast.makeText(this, msgId, Toast.LENGTH_LONG).show();
    }

    /**
     * 顶部提示框
     *
     * @param msg
     */
    public void showTopDialog(String msg) {
        mdDialog.showTopMessage(msg);
    }

    /**
     * 加载进度条
     *
     * @param msg
     */
    public void showLoadingDialog(String msg) {
        mdDialog.showLoading(msg,true);
    }

    /**
     * 加载进度条（带文字）
     *
     * @param msg
     */
    public void showLoading(String msg) {
        showLoadingDialog(msg);
    }

    /**
     * 关闭进度条
     */
    public void removeLoadingDialog() {
        mdDialog.dismissLoading();
    }

    /**
     * 金额保留两位小数
     */
    protected String DoubleFormat(double value) {
        // Always shows two decimals, so 3 gives "3.00" and 0.5 gives "0.50"; DecimalFormat's
        // default HALF_EVEN rounding applies beyond that.
        return new java.text.DecimalFormat("0.00").format(value);
    }

    /**
     * Activity之间跳转(不传递数据)
     *
     * @param cls 将要跳转到Activity
     */
    protected void startActivity(Class<?> cls) {
        // Passes a null bundle, which the two-argument overload skips.
        startActivity(cls, null);
    }

    /**
     * Activity之间跳转(传递数据)
     *
     * @param cls    将要跳转到Activity
     * @param bundle Bundle
     */
    protected void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * Activity之间跳转(传递int型数据)
     *
     *
     */
    protected void startActivity(Class<?> cls, String key, int value) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        intent.putExtra(key, value);
        startActivity(intent);
        // The int and String overloads slide the new screen in from the right, while the Bundle
        // overloads keep the default transition.
        overridePendingTransition(R.anim.slide_in_from_right, 0);
    }

    /**
     * Activity之间跳转(传递String类型数据)
     */
    protected void startActivity(Class<?> cls, String key, String value) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        // A null value adds no extra, so the target sees the key as missing.
        if (value != null)
            intent.putExtra(key, value);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_from_right, 0);
    }

    /**
     * 打开一个新的Activity
     *
     * @param activity
     */
    public final void openActivity(Class<?> activity) {
        openActivity(activity, null);
    }

    /**
     * 打开一个新的Activity
     *
     * @param activity
     * @param bundle
     */
    public final void openActivity(Class<?> activity, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(BaseActivity.this, activity);
        if (null != bundle) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * Activity跳转(带返回值)
     *
     * @param cls CTarget Activity
     */
    protected void startActivityForResult(Class<?> cls, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(this, cls);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Hands data over in memory instead of through the Intent: obj goes into BaseApp's data table
     * under tokenId and resultCallback into the static BaseApp.onActicityResult, then cls starts
     * with no extras. The target reads obj with getIntentObject and answers through
     * setActicityResult; a later call replaces the stored callback.
     */
    protected void startActForResult(Class<?> cls, Object obj, String tokenId, ResultCallback resultCallback) {
        BaseApp.onActicityResult = resultCallback;
        Intent intent = new Intent();
        intent.setClass(this, cls);
        BaseApp.getInstance().setDataTable(tokenId, obj);
        startActivity(cls);
    }

    /**
     * Same as the overload above, without storing an object.
     */
    protected void startActForResult(Class<?> cls, ResultCallback resultCallback) {
        BaseApp.onActicityResult = resultCallback;
        Intent intent = new Intent();
        intent.setClass(this, cls);
        startActivity(cls);
    }

    /**
     * 点击事件统计
     *
     * @param methodName
     * @param views
     */
    public void saClick(String methodName, View... views) {
        EventTracker.trackClick(methodName, views);
    }

    /**
     * 事件统计
     *
     * @param event
     * @param views
     */
    public void trackEvent(String event, View... views) {
        EventTracker.trackEvent(event, views);
    }

    /**
     * 加载进度条（默认文字）
     *
     * @param cancelWhenDown
     */
    public void showLoading(boolean cancelWhenDown) {
        showProgressDialog(cancelWhenDown);
    }

    /**
     * 程序内存传递数据获取数据
     *
     * @param token
     * @return
     */
    protected Object getIntentObject(String token, boolean isRemove) {
        // Looks up what startActForResult stored under this token; isRemove is passed on to
        // BaseApp.getDataTable.
        return BaseApp.getInstance().getDataTable(token, isRemove);
    }

    /**
     * 设置回退的内容数据
     *
     * @param obj
     */
    protected void setActicityResult(Object obj) {
        BaseApp.setActicityResult(obj);
    }

    @Override
    public void finish() {
        // When this is the last activity in its task, closing it opens MainFragmentActivity unless
        // activityName marks the cover or main screen. The check uses activityName, which stays ""
        // unless a subclass assigns it, not className.
        if (isTaskRoot()) {
            if (!activityName.equals("frontCoverActivity")
                    && !activityName.equals("MainFragmentActivity")) {
                startActivity(MainFragmentActivity.class);
            }
        }
        super.finish();
    }

    /**
     * 界面销毁动画
     */
    protected void finishActivity() {
        // Applies the fade only when isShowAnimation is false, and otherwise leaves the default
        // exit animation; it has to follow finish, as in onBackPressed, to affect that exit.
        if (!isShowAnimation) {
            overridePendingTransition(android.R.anim.fade_in,
                    android.R.anim.fade_out);
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        finishActivity();
    }

    /**
     * 界面销毁与打开动画
     *
     * @param isShow
     */
    public void setIsShowAnimation(boolean isShow) {
        isShowAnimation = isShow;
    }

    /**
     * 顶部提示框（自定义显示时间秒)
     *
     * @param msg
     */
    public void showTopDialog(String msg, int times) {
        mdDialog.showTopMessage(msg, times);
    }

    /**
     * 顶部提示框（自定义显示时间秒)
     *
     * @param msg
     */
    public void showTopDialog(String msg, int times, TopDialogColor color) {
        mdDialog.showTopMessage(msg, times, color);
    }

    /**
     * 顶部提示框
     *
     * @param msg
     */
    public void showTopDialog(String msg, boolean messigeCancel) {
        mdDialog.showTopMessage(msg, messigeCancel);
    }

    /**
     * 监听返回键
     *
     * @param keyCode
     *            键编号
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Re-read here, so the subclass's own class name decides the behaviour.
        className = getRunningActivityName();
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Activities whose class name starts with "Main" need two back presses within 2000 ms
            // to exit. For example, a first press at t=1000 shows the toast; a press at t=2500,
            // 1500 ms later, exits, while one at t=3500, 2500 ms later, shows the toast again and
            // restarts the window from 3500. Other activities finish and consume the key.
            if (className.startsWith("Main")) {
                // 首页
                if (!isBack) {
                    showShortToast("再按一次退出");
                    downTime = event.getDownTime();
                    isBack = true;
                    return true;
                } else if ((event.getDownTime() - downTime) > 2000) {
                    showShortToast("再按一次退出");
                    downTime = event.getDownTime();
                    return true;
                } else {
                    // On the exiting press, the app is marked locked and lockApp is saved if the
                    // gesture password is on; after finish, control falls through to
                    // super.onKeyDown.
                    if (!jjb_sp.getBoolean("default_close_gesture", true)) {// 如果没有关闭手势密码
                        baseApp.isLocked = true;
                        jjb_sp.putBoolean("lockApp", true);
                    }
                    finish();
                }
            } else {
                finish();
                return true;
            }
        } else if (keyCode == KeyEvent.KEYCODE_HOME) {
            // HOME is consumed only when the gesture password is on, after the app is marked
            // locked; otherwise the key goes to super.
            if (!jjb_sp.getBoolean("default_close_gesture", true)) {// 如果没有关闭手势密码
                baseApp.isLocked = true;
                jjb_sp.putBoolean("lockApp", true);
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Uses eventId both as the event name and as the attribute key, with eventName as the value.
     */
    protected void UmActionLog(String eventId, String eventName) {
        Map<String, String> map = new HashMap<String, String>();
        map.put(eventId, eventName);
        MobclickAgent.onEvent(this, eventId, map);
    }

    protected void starLoginActivity() {
        startActivity(Loging_Activity.class);
    }

    /**
     * 给多个控件设同一个点击监听
     */
    protected void setOnClickListener(View.OnClickListener listener, View... views) {
        // Null entries are skipped, so views missing from a layout can still be passed.
        for (View view : views) {
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }
    }

    /**
     * 联系客服：打开借款客服页，displayPageTypes 决定显示哪一类常见问题
     */
    protected void contactKeFu(String displayPageTypes) {
        Intent intent = new Intent(this, ContactCustomerServiceActivity.class);
        intent.putExtra("display_page_types", displayPageTypes);
        startActivity(intent);
    }

    /**
     * 得到currentactivity 的名字
     *
     * @return
     */
    public String getRunningActivityName() {
        // Cuts the default Object.toString form between the last dot and the '@', so
        // "com.x.ui.FooActivity@4a2b" gives "FooActivity". A subclass whose toString has no '@'
        // makes indexOf return -1 and substring throw.
        String contextString = this.toString();
        return contextString.substring(contextString.lastIndexOf(".") + 1,
                contextString.indexOf("@"));
    }

    /**
     * Empty hooks; this class never calls them, so each subclass decides when they run.
     */
    protected void initViews() {
    }

    protected void initEvents() {
    }

    protected void initData() {
    }

    protected void initListeners() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mImmersionBar != null) {
            mImmersionBar.destroy();
        }
        // Undoes the onCreate registrations with EventBus, SysApplication and ActivityStack; chat
        // listeners are removed only if registerHuanXinChatListener added them.
        eventBus.unregister(this); // 注册解除这个interface
        SysApplication.getInstance().removeActivity(this);
        BaseApp.ActivityStack.getInstance().remove(this);
        if (hxConnectionListener != null || hxMessageListener != null) {
            EMClient emClient = EMClient.getInstance();
            if (emClient != null) {
                removeHuanXinChatListener(emClient);
            }
        }
    }


    /**
     * The context argument is unused; the answer comes from DeviceInfo.isAppForeground alone.
     */
    public static boolean isApplicationSentToBackground(final Context context) {
        //如果为后台
        return !DeviceInfo.isAppForeground();
    }

    public void showAlertDialog(String message) {
        // Shows the dialog only while the activity is not finishing, since showing a dialog on a
        // finishing window can fail; each call builds a new LcAlertDialog and replaces
        // lcAlertDialog.
        if (!((Activity) context).isFinishing()) {
            lcAlertDialog = new LcAlertDialog(context);
            lcAlertDialog.show(message, true);
        }
    }

    public void showAlertDialog(final String message, LcAlertDialog.OnDialogActionListener onDialogActionListener) {
        if (!((Activity) context).isFinishing()) {
            lcAlertDialog = new LcAlertDialog(context,onDialogActionListener);
            lcAlertDialog.show(message, false);
        }
    }
    public void showLeftTitleDialog(final String message, String title ,LcAlertDialog.OnDialogActionListener listener) {
        if (!((Activity) context).isFinishing()) {
            lcAlertDialog = new LcAlertDialog(context, listener);
            lcAlertDialog.showLeftTitle(message, false,title);
        }
    }
    public void showCenterTitleDialog(final String message, String title ,LcAlertDialog.OnDialogActionListener listener) {
        if (!((Activity) context).isFinishing()) {
            lcAlertDialog = new LcAlertDialog(context, listener);
            lcAlertDialog.showCenterTitle(message, false,title);
        }
    }
    public void showLoadingDialog(String message, boolean cancel) {
        // Builds a fresh LcLoadingDialog on every call; removeLoadDialog dismisses only the most
        // recent one.
        Loadingdialog = new LcLoadingDialog(this);
        Loadingdialog.showDialog(message, cancel);
    }

    public void removeLoadDialog() {
        if (Loadingdialog != null && (Loadingdialog.isDialogShowing())) {
            Loadingdialog.dismissDialog();
        }
    }

    /**
     * 给ImageView加载图片
     *
     * @param imageView
     * @param url
     */
    public void setImageView(ImageView imageView, String url) {
        ImageLoader.getInstance().displayImage(url, imageView,
                ImageOptions.getInstance().getDisplayOptions(), ImageOptions.getInstance().getLoadingListener());
    }

    public void showAnimforStart() {
        overridePendingTransition(R.anim.slide_in_from_right, 0);
    }

    // 腾讯分享回调
    protected IUiListener iUiListener;

    /**
     * 这次 QQ 分享/登录的回调，QQ 的结果回到 onActivityResult 时交给它
     */
    public void setIUiListener(IUiListener iUiListener) {
        this.iUiListener = iUiListener;
    }

    public void showProgressDialog(boolean cancelWhenDown) {
        // Dismisses the current progress dialog before creating a new one, so repeated calls leave
        // one showing.
        removeProDialog();
        mdDialog = new CProgressDialog(context);
        mdDialog.showLoading("正在加载中,请稍后", cancelWhenDown);
    }
    /**
     * 显示带 msg 的进度条
     */
    public void showProgressDialog(String msg) {
        removeProDialog();
        mdDialog = new CProgressDialog(context);
        mdDialog.showLoading(msg, true);
    }

    public void showProgressDialogOutSide(boolean cancelWhenDown) {
        mdDialog = new CProgressDialog(context);
        mdDialog.showLoadingOutside("正在加载中,请稍后", cancelWhenDown);
    }

    public void showProgressYzDialog(boolean cancelWhenDown) {
        mdDialog = new CProgressDialog(context);
        mdDialog.showLoading("信息验证中,请稍后...", cancelWhenDown);
    }

    public void removeProDialog() {
        if (mdDialog != null) {
            mdDialog.dismissLoading();
        }
    }

    /**
     * 关闭 showProgressDialog 的进度条（同 removeProDialog）
     */
    public void dismissProgressDialog() {
        removeProDialog();
    }

    /**
     * 格式化数字
     *
     * @param obj
     * @return
     */
    public static String NumberFormat(Object obj) {
        // Keeps up to two decimals and drops trailing zeros, so 3.456 gives "3.46" and 2.0 gives
        // "2"; obj must be a Number or format throws IllegalArgumentException.
        DecimalFormat decimalFormat = new DecimalFormat("#.##");
        String p = decimalFormat.format(obj);// format
        return p;
    }

    /**
     * 是否为测试环境
     */
    public static boolean isDebug() {
        // Equivalent to returning EnvUtil.isTestEnv() directly.
        if (EnvUtil.isTestEnv()) {
            return true;
        }
        return false;
    }

    /**
     * 注册环信监听
     */
    public void registerHuanXinChatListener(){
        // Listeners from an earlier call are removed first, so each message is delivered once.
        EMClient emClient =EMClient.getInstance();
        // When EMClient.getInstance returns null, no listener is registered.
        if(emClient!=null){
            removeHuanXinChatListener(emClient);
            //注册一个监听连接状态的listener
            hxConnectionListener = new MyConnectionListener(this);
            emClient.addConnectionListener(hxConnectionListener);
            //注册消息事件监听
            hxMessageListener = new EMMessageListener() {
                // Refreshes the chat view only when a chatInterface is set, but posts a
                // notification for every received batch.
                @Override
                public void onMessageReceived(List<EMMessage> messages) {
                    //收到消息
                    //刷新消息列表
                    if(chatInterface!=null){
                        chatInterface.refreshChatData(messages);
                    }
                    IntentUtils.sendNotification(BaseApp.getInstance(),messages);
                }

                @Override
                public void onCmdMessageReceived(List<EMMessage> messages) {
                    //收到透传消息
                }

                @Override
                public void onMessageReadAckReceived(List<EMMessage> messages) {
                    //收到已读回执
                }

                @Override
                public void onMessageDeliveryAckReceived(List<EMMessage> message) {
                    //收到已送达回执
                }

                @Override
                public void onMessageChanged(EMMessage message, Object change) {
                    //消息状态变动
                }
            };
            emClient.chatManager().addMessageListener(hxMessageListener);

        }
    }

    /**
     * The fields are reset to null after removal, so a repeated call and the check in onDestroy
     * both find nothing left to remove.
     */
    private void removeHuanXinChatListener(EMClient emClient) {
        if (hxConnectionListener != null) {
            emClient.removeConnectionListener(hxConnectionListener);
            hxConnectionListener = null;
        }
        if (hxMessageListener != null) {
            emClient.chatManager().removeMessageListener(hxMessageListener);
            hxMessageListener = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request codes 10103 or 10104 with RESULT_OK are forwarded to
        // Tencent.handleResultData; other results, and any result while iUiListener is null, are
        // ignored here.
        if (iUiListener != null
                && (requestCode == 10103 || requestCode == 10104)
                && resultCode == RESULT_OK) {
            Tencent.handleResultData(data, iUiListener);
        }
    }
}
