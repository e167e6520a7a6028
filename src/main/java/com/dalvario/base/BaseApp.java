/*
 * Boots the app process and then serves as a process-wide store for the screens. attachBaseContext
 * installs multidex and hotfix support; onCreate then sets the static singletons and user-info
 * aliases, registers the API domains, starts the crash, chat, analytics and push SDKs, opens the
 * databases and image loader on a background thread, and arms a screen-off receiver and a
 * repeating alarm. A Hashtable, dataTable, plus one static ResultCallback let one screen pass data
 * to another started through startActForResult and get a result back through setActicityResult.
 * Static fields such as userBaseInfos stay null until onCreate has run, so static helpers like
 * isLogin depend on it.
 */
package com.dalvario.base;

import android.util.Log;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.Toast;

import com.hx.TopActivityManager;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.easeui.domain.EaseEmojicon;
import com.hyphenate.easeui.model.EaseDefaultEmojiconDatas;
import com.dalvario.app.base.AppBaseInfo;
import com.dalvario.app.base.AppSetup;
import com.dalvario.app.base.LoginFrom;
import com.dalvario.app.crypto.CryptoUtil;
import com.dalvario.app.greendao.dao.manager.DaoManager;
import com.dalvario.app.greendao.helper.DbInitializer;
import com.dalvario.app.userManage.model.AccountBook;
import com.dalvario.app.userManage.manager.UserManager;
import com.dalvario.app.util.DateFormatUtil;
import com.dalvario.app.util.JJBSharePreferenceUtil;
import com.dalvario.business_dgq.base.application.BusinessDgqApplication;
import com.dalvario.callback.ResultCallback;
import com.dalvario.common.base.application.CommonApplication;
import com.dalvario.common.bean.LoginResult;
import com.dalvario.dgq.base.AppConfig;
import com.dalvario.dgq.base.DeviceInfo;
import com.dalvario.dgq.base.ErrorReporter;
import com.dalvario.dgq.dbmanager.UserBaseInfos;
import com.dalvario.dgq.entity.enums.MusicPlayerStatus;
import com.dalvario.dgq.httpclient.JsonParser;
import com.dalvario.dgq.util.DateUtils;
import com.dalvario.dgq.util.EmoticonData;
import com.dalvario.dgq.util.LogFileWriter;
import com.dalvario.dgq.util.SharedPrefs;
import com.dalvario.device.app.DeviceService;
import com.dalvario.model.AppUserLength;
import com.dalvario.modules.licai.Common.Base.LcUserBaseInfo;
import com.dalvario.retrofit.Domain;
import com.dalvario.retrofit.DomainNameHub;
import com.dalvario.retrofit.urlmanager.RetrofitUrlManager;
import com.dalvario.user.app.UserApplication;
import com.dalvario.util.EnvUtil;
import com.dalvario.util.EventTracker;
import com.dalvario.util.StringUtil;
import com.dalvario.util.rxutil2.core.RxHelper;
import com.dalvario.util.rxutil2.core.task.RxTask;
import com.dalvario.widget.CustomToast;
import com.dalvario.widget.channel.ChannelReader;
import com.meizu.cloud.pushsdk.PushManager;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.analytics.MobclickAgent;
import com.uuzuche.lib_zxing.activity.ZXingLibrary;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseApp extends MultiDexApplication {

    /**
     * Evaluated once, when the class loads; onCreate reads it to decide whether to switch every
     * host to its beta address.
     */
    public static boolean isBeta = EnvUtil.isBetaChannel();
    private static final String BUGLY_APP_ID = "";
    /**
     * Filled only in onCreate from two emoticon tables; a name appearing twice keeps the id from
     * the later table, while both lists get a second entry.
     */
    public static Map<String, Integer> mEmoticonsId = new HashMap<String, Integer>();
    public static List<String> mEmoticons = new ArrayList<String>();
    public static List<String> mEmoticons_Zemoji = new ArrayList<String>();

    /**
     * Each holder class below keeps its own ActivityStack, created lazily on first call, so
     * activities added through one holder are invisible to finishAll on another. The private
     * ActivityStack constructor is reachable because all these classes are nested in BaseApp.
     */
    public static class ActivityStackHolder {
        private static ActivityStack instance;

        public static ActivityStack getInstance() {
            if (instance == null) {
                instance = new ActivityStack();
            }
            return instance;
        }
    }

    public static class ActivityStackProvider {
        private static ActivityStack instance;

        public static ActivityStack getInstance() {
            if (instance == null) {
                instance = new ActivityStack();
            }
            return instance;
        }
    }

    public static class AppManager {
        private static ActivityStack instance;

        public static ActivityStack getInstance() {
            if (instance == null) {
                instance = new ActivityStack();
            }
            return instance;
        }
    }

    /** 支付页面的界面栈（快捷支付和它的结果页） */
    public static class ActivityStackHolderA {
        /**
         * Separate stack for the payment flow's screens, so those screens can be closed together
         * without touching the other stacks.
         */
        private static ActivityStack instance;

        public static ActivityStack getInstance() {
            if (instance == null) {
                instance = new ActivityStack();
            }
            return instance;
        }
    }

    public static class LoanActivityStack {
        private static ActivityStack instance;

        public static ActivityStack getInstance() {
            if (instance == null) {
                instance = new ActivityStack();
            }
            return instance;
        }
    }

    /**
     * 登录完成的通知：发出登录成功(status 为 1)的 LoginResult 事件
     */
    public static class LoginHelper {
        private static LoginHelper instance;

        public static LoginHelper getInstance() {
            if (instance == null) {
                instance = new LoginHelper();
            }
            return instance;
        }

        /**
         * Subscribers registered on the default EventBus for LoginResult receive this event with
         * status 1.
         */
        public void onLogin() {
            LoginResult result = new LoginResult();
            result.status = 1;
            EventBus.getDefault().post(result);
        }
    }

    /**
     * 界面管理
     */
    public static class ActivityStack {
        private static ActivityStack instance;
        /**
         * Entries leave only through removeActivity or remove; neither finishAll clears the list,
         * so each screen is expected to remove itself when it is destroyed.
         */
        private List<Activity> activities;

        private ActivityStack() {
            activities = new LinkedList<Activity>();
        }

        public static ActivityStack getInstance() {
            if (instance == null) {
                instance = new ActivityStack();
            }
            return instance;
        }

        public void addActivity(Activity act) {
            activities.add(act);
        }

        public void finishAll() {
            // Calls finish on every recorded activity; finish only requests closing, so the list
            // is still intact when the loop ends.
            for (Activity activity : activities) {
                activity.finish();
            }
        }

        /**
         * 关闭除 except 以外的界面
         */
        public void finishAll(Activity except) {
            for (Activity activity : activities) {
                // Compared by reference, so only the exact instance passed in survives; passing
                // null finishes all of them.
                if (activity != except) {
                    activity.finish();
                }
            }
        }

        public void removeActivity(Activity activity) {
            activities.remove(activity);
        }

        public void add(Activity act) {
            addActivity(act);
        }

        public void remove(Activity activity) {
            removeActivity(activity);
        }

    }

    public static List<Activity> activitylist = new ArrayList<Activity>();
    private int appUseLength = 0;

    /**
     * jjb 用户ID(加密)
     *
     * @return userId
     */
    public String getJjbUserId() {
        // Stays empty when reading, serializing or encrypting throws, so callers get an empty id
        // rather than an exception.
        String userId = "";
        try {
            String jjbuserid = SharedPrefs.getInstance().getString("jjbuserid", "");
            String jjblogintime = SharedPrefs.getInstance().getString("jjblogintime", "");
            String jjbcheckcode = SharedPrefs.getInstance().getString("jjbcheckcode", "");
            // Order matters to whoever decrypts it: user id, login time, then check code, the same
            // three preference keys registered for the "jijiaban" domain in onCreate. A missing
            // key contributes an empty string.
            ArrayList<String> perference = new ArrayList<String>();
            perference.add(jjbuserid);
            perference.add(jjblogintime);
            perference.add(jjbcheckcode);
            userId = CryptoUtil.encrypt(JsonParser.toJson(perference), "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userId;
    }

    /* 音乐播放状态 */
    private MusicPlayerStatus musicPlayerStatus = MusicPlayerStatus.stop;

    public String currentActicivity;

    // Members of the old Application (app.base.BaseApp) that the old dgq screens read through the running one
    public String processName;

    /**
     * Object值的 putData、removeData 和 getData 接口
     */
    public final void putData(String key, Object obj) {
        try {
            // dataTable is a Hashtable, so a null key or value throws NullPointerException; the
            // catch turns that, or a call made before onCreate creates the table, into a log line
            // only.
            dataTable.put(key, obj);
        } catch (Exception e) {
            Log.i("setDataTable", "err-------------");
        }
    }

    public final void removeData(String key) {
        // Unlike putData this has no guard, so a null key or a call before onCreate throws.
        dataTable.remove(key);
    }

    /** Handlers of screens waiting for another screen's result (the grading of a photo) */
    private final List<android.os.Handler> resultHandlers = new ArrayList<android.os.Handler>();

    public final void addHandler(android.os.Handler handler) {
        // Handlers are appended without de-duplication; adding the same handler twice makes it
        // appear twice.
        resultHandlers.add(handler);
    }

    /** The handlers waiting for a result, oldest first */
    public final List<android.os.Handler> getHandlers() {
        // Returns the live list itself, not a copy, so callers that remove handlers change what
        // later callers see.
        return resultHandlers;
    }

    /** as putData (the older screens' name) */
    public final void putValue(String key, Object obj) {
        putData(key, obj);
    }

    /** as getData (the older screens' name) */
    public final Object getValue(String key, boolean remove) {
        return getData(key, remove);
    }

    /** as removeData (the older screens' name) */
    public final void removeValue(String key) {
        removeData(key);
    }

    public final Object getData(String key, boolean remove) {
        // A Hashtable never holds null values, so a null result always means the key is absent,
        // and nothing is removed in that case.
        Object data = dataTable.get(key);
        if (data != null && remove) {
            dataTable.remove(key);
        }
        return data;
    }

    public static LoginFrom loginFrom;// 登录方式区分

    public MusicPlayerStatus getMusicPlayerStatus() {
        return musicPlayerStatus;
    }

    public void setMusicPlayerStatus(MusicPlayerStatus musicPlayerStatus) {
        this.musicPlayerStatus = musicPlayerStatus;
    }

    private static BaseApp baseApp;
    public static UserBaseInfos userBaseInfos;
    public static LcUserBaseInfo lcuserBaseInfos;
    /** 理财用户的信息与登录状态，与 lcuserBaseInfos 是同一个对象 */
    public static LcUserBaseInfo userStore, licaiUser, lcUserInfo;
    /** 当前用户，与 userBaseInfos 是同一个对象 */
    public static UserBaseInfos currentUser;

    public static boolean isLogin() {
        // Throws NullPointerException if called before onCreate assigns userBaseInfos.
        return userBaseInfos.isLoggedIn;
    }

    /**
     * 是否登录，同 isLogin
     */
    public static boolean isLoggedIn() {
        return isLogin();
    }

    /**
     * 打工圈(论坛)是否登录，同 isLogin
     */
    public static boolean isBbsLogin() {
        return isLogin();
    }

    /**
     * 打工圈用户信息，与 userBaseInfos 是同一个对象
     */
    public static UserBaseInfos userInfo;

    /**
     * 打工圈当前用户（老页面的叫法 appConfig），与 userBaseInfos 是同一个对象
     */
    public static UserBaseInfos appConfig;

    public static String getSession() {
        return userBaseInfos.sessionId;
    }

    public static UserManager jJbUserUtil;
    private Handler mainHandler;

    public Handler getHandler() {
        return mainHandler;
    }

    public void setHandler(Handler handler) {
        this.mainHandler = handler;
    }

    /**
     * 获取今日app已使用的时长，记录的日期为今天且时长大于0时返回记录的时长，否则返回当前时长
     *
     * @return
     */
    public int getTodayAppUseLength() {
        // Starts from the in-memory count and only overrides it with the saved record when that
        // record is usable.
        int appUseLength_ = appUseLength;
        String strJson = SharedPrefs.getInstance().getString("appuserlength", "");
        if (!StringUtil.isEmpty(strJson)) {
            AppUserLength appuselength = JsonParser.fromJson(strJson, AppUserLength.class);
            // Example: saved JSON with today's date and userLength 120 returns 120; yesterday's
            // date, or 0, falls back to the in-memory appUseLength.
            if (appuselength != null
                    && DateFormatUtil.getTodayDate().equals(appuselength.date) && appuselength.userLength > 0)
                appUseLength_ = appuselength.userLength;
        }
        return appUseLength_;
    }

    /**
     * 获取最新的时长
     *
     * @return appUseLength
     */
    public int getAppUseLength() {
        return appUseLength;
    }

    /**
     * 设置最新的时长
     *
     * @param appUseLength
     */
    public void setAppUseLength(int appUseLength) {
        this.appUseLength = appUseLength;
    }

    public static boolean isLcLogin() {
        // Reads lcuserBaseInfos, which onCreate also assigns to userStore, licaiUser and
        // lcUserInfo, so all four report the same state.
        return lcuserBaseInfos.isLoggedIn;
    }
    public static int account_book;

    public static ResultCallback onActicityResult;

    public LocalBroadcastManager mLocalBroadcastManager; // 广播
    private Hashtable<String, Object> dataTable;

    public static void setActicityResult(Object backObj) {
        // Delivers the result to the callback stored by the last startActForResult or
        // setPubOnActicityResult; a null result is dropped and the callback is kept for the next
        // call.
        if (onActicityResult != null && backObj != null)
            onActicityResult.onReceived(backObj);
    }

    /**
     * 存储 转到的方法内空间
     *
     * @param key
     * @param object
     */
    public void setDataTable(String key, Object object) {
        try {
            // Same Hashtable rule as putData: a null key or value throws, and this catch discards
            // it without logging.
            dataTable.put(key, object);
        } catch (Exception e) {
        }

    }

    /**
     * 移除 转到的方法空间 内 数据的key
     *
     * @param key
     */
    public void remvoeDataTable(String key) {
        dataTable.remove(key);
    }

    /**
     * 获取数据空间数据
     *
     * @param key
     * @param isremove 是否移除该条key
     * @return
     */
    public Object getDataTable(String key, boolean isremove) {
        Object object = dataTable.get(key);
        if (object != null && isremove)
            dataTable.remove(key);
        return object;
    }

    /**
     * 数据空间（dataTable）的存取入口
     */
    public static DataTableCache getDataCache() {
        // A new wrapper is created on every call, but each one wraps the same BaseApp instance and
        // therefore the same dataTable.
        return new DataTableCache(getInstance());
    }

    /**
     * 启动并且返回结果的
     *
     * @param cls      启动的类
     * @param context  当前context了
     * @param object   需要转递的数据
     * @param okey     需要转递的key值
     * @param callback 回到处理结果
     */
    public static void startActForResult(Class<?> cls, Context context, Object object, String okey,
                                         ResultCallback callback) {
        // Only one callback is held process-wide, so starting a second screen this way replaces
        // the first screen's callback.
        onActicityResult = callback;
        Intent intent = new Intent();
        intent.setClass(context, cls);
        // The target screen is expected to read the object back by okey through getDataTable,
        // optionally removing it; the data never goes through the Intent.
        BaseApp.getInstance().setDataTable(okey, object);
        context.startActivity(intent);

    }

    /**
     * 启动并且返回结果的
     *
     * @param cls      启动的类
     * @param context  当前context了
     * @param intValue 需要转递的int数据
     * @param okey     需要转递的key值
     * @param callback 回到处理结果
     */
    public static void startActForResult(Class<?> cls, Context context, int intValue, String okey,
                                         ResultCallback callback) {
        onActicityResult = callback;
        Intent intent = new Intent();
        // Unlike the object variant, the value travels as an Intent extra under okey, and
        // dataTable is not touched.
        intent.putExtra(okey, intValue);
        intent.setClass(context, cls);
        context.startActivity(intent);

    }

    /**
     * 设置返回结果的回调
     *
     * @param callback
     */
    public static void setPubOnActicityResult(ResultCallback callback) {
        onActicityResult = callback;
    }

    public static String PACKAGE_NAME;
    private static final String TAG = "BaseApp";
    public static String channel = "";

    @Override
    protected void attachBaseContext(Context base) {
        // MultiDex.install must run before any class from a secondary dex is loaded, which is why
        // it sits here rather than in onCreate.
        super.attachBaseContext(base);
        MultiDex.install(base);
        Beta.installTinker();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first because setModuleApplication and later steps read baseApp and appContext
        // through getInstance and getAppContext.
        baseApp = this;
        appContext = this;
        setModuleApplication();
        // Must precede initModule, which calls isLogin and would otherwise dereference a null
        // userBaseInfos.
        userBaseInfos = new UserBaseInfos(this);
        userInfo = userBaseInfos;
        lcuserBaseInfos = new LcUserBaseInfo(this);
        // Chained assignment makes all four licai names refer to one object, just as userInfo,
        // currentUser and appConfig share userBaseInfos.
        userStore = licaiUser = lcUserInfo = lcuserBaseInfos;
        currentUser = userBaseInfos;
        appConfig = userBaseInfos;
        initModule();
        // 手势密码默认开启，除非设置了默认关闭
        JJBSharePreferenceUtil sharePreferenceUtil = new JJBSharePreferenceUtil(appContext);
        // Preference default is false, so with no saved value openGesture is true and the gesture
        // lock starts enabled.
        boolean openGesture = !sharePreferenceUtil.getBoolean("default_close_gesture", false);
        isLocked = openGesture;

        CrashHandler(); // BUG日志
        // Only a test build on the beta channel switches hosts; it also stores the isBeta flag so
        // later launches can read it.
        if (EnvUtil.isTestBuild() && isBeta) {
            SharedPrefs.getInstance().putBoolean("isBeta", true);

            AppConfig appCnfig = new AppConfig();
            AppConfig.setJjbHost(AppConfig.BETA_JJB_HOST);
            AppConfig.setDgqHost(AppConfig.BETA_DGQ_HOST);
            AppConfig.setDgdHost(AppConfig.BETA_DGD_HOST);
            AppConfig.setWebHost(AppConfig.BETA_WEB_HOST);
            // The RO host is set through an instance method, which is why an AppConfig object is
            // created here while the other hosts use static setters.
            appCnfig.setRoHost(AppConfig.BETA_RO_HOST);
        }
        // Each domain pairs a base URL with a name, a secret and the three preference keys holding
        // that service's user id, login time and check code.
        RetrofitUrlManager.getInstance().putDomain("jijiaban", new DomainNameHub(Domain.URL_JJB, "dalvario_jjb", Domain.SECRET_JJB, "jjbuserid", "jjblogintime", "jjbcheckcode"));
        RetrofitUrlManager.getInstance().putDomain("dagongquan", new DomainNameHub(Domain.URL_DGQ, "dalvario_dgq", Domain.SECRET_DGQ, "dgquserid", "dgqlogintime", "dgqcheckcode"));
        RetrofitUrlManager.getInstance().putDomain("dagongdai", new DomainNameHub(Domain.URL_DGD, "dalvario_dgd", Domain.SECRET_DGD, "dgduserid", "dgdlogintime", "dgdcheckcode"));
        // Reuses the dagongdai secret and preference keys, so its requests carry the same stored
        // credentials as "dagongdai".
        RetrofitUrlManager.getInstance().putDomain("", new DomainNameHub(Domain.URL_RO, "dalvario_ro", Domain.SECRET_DGD, "dgduserid", "dgdlogintime", "dgdcheckcode"));
        AppSetup.init(appContext);
        // 异步初始化 X5 内核与二维码库
        RxHelper.runOnIoThread(new RxTask<Object>("") {
            @Override
            public void doTask(Object msg) {
                try {
                    QbSdk.initX5Environment(getAppContext(), null);
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
                ZXingLibrary.initDisplayOpinion(appContext);
            }
        });

        // 热更新设置
        Beta.enableHotfix = true;
        Beta.canAutoDownloadPatch = true;
        Beta.canNotifyUserRestart = false;
        Beta.canAutoPatch = true;
        // When this preference is set, the device is marked as a development device for Bugly.
        Boolean bugly_hotfix = SharedPrefs.getInstance().getBoolean("bugly_hotfix", false);
        if (bugly_hotfix) {
            com.tencent.bugly.Bugly.setIsDevelopmentDevice(this, true);
        }
        Bugly.init(appContext, BUGLY_APP_ID, false);
        PACKAGE_NAME = getPackageName();

        // environment initialization
        EMOptions options = new EMOptions();
        EaseUI.getInstance().init(getApplicationContext(), options);
        EaseUI.getInstance().setEmojiconInfoProvider(new EaseUI.EaseEmojiconInfoProvider() {
            @Override
            public EaseEmojicon getEmojiconInfo(String emojiconIdentityCode) {
                EaseEmojicon data = null;
                // Linear search by name over the big-emoji table; returns null when no name
                // matches.
                List<EaseEmojicon> datas = EaseDefaultEmojiconDatas.getBigData();
                for (int i = 0; i < datas.size(); i++) {
                    if (datas.get(i).getName().equals(emojiconIdentityCode)) {
                        data = datas.get(i);
                        break;
                    }
                }
                return data;
            }
            @Override
            public Map<String, Object> getTextEmojiconMapping() {
                // Returning null here supplies no text-to-emoji mapping.
                return null;
            }
        });

        String appid = "";
        CrashReport.initCrashReport(getApplicationContext(), appid, false);
        CrashReport.setAppChannel(appContext, ChannelReader.getChannel(appContext));

        // 记录当前前台的Activity
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Only the resume callback does anything, so TopActivityManager always holds the
                // most recently resumed activity.
                TopActivityManager.getInstance().setCurrentActivity(activity);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }
        });
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        // Created only here, so any dataTable accessor called before this point fails or, in the
        // guarded setters, is silently ignored.
        dataTable = new Hashtable<String, Object>();
        // The saved account-book index picks which database the background thread switches to
        // after both tables are initialised.
        account_book = AccountBook.getAccountBookInstence().init().account_Book;

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Background priority keeps image-loader and database setup from competing with
                // the UI thread during launch.
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                BaseApp.initImageLoader(getApplicationContext());
                try {
                    DbInitializer.init();
                    // Tables for databases 0 and 1 are created first so that either is ready
                    // before the saved account_book database becomes current.
                    DaoManager.getInstance().switchDatabase(0).initTables(0);
                    DaoManager.getInstance().switchDatabase(1).initTables(1);
                    DaoManager.getInstance().switchDatabase(account_book);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();

        /**
         * 所有类型的表情都添加到mEmoticons_Zemoji这个列表中。
         */
        for (int i = 0; i < EmoticonData.emoticonNames.length; i++) {
            // Pairs names and ids by index, so both arrays must be the same length or the lookup
            // throws ArrayIndexOutOfBoundsException.
            String emojiString = EmoticonData.emoticonNames[i];
            int emojiId = EmoticonData.emoticonIds[i];
            mEmoticons.add(emojiString);
            mEmoticons_Zemoji.add(emojiString);
            mEmoticonsId.put(emojiString, emojiId);
        }
        jJbUserUtil = UserManager.getInstance();
        channel = DeviceInfo.getChannel(getAppContext());
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);
        // Analytics is configured unless the device channel is "_360" or the packaged channel is
        // "jjb_release".
        if (!(DeviceInfo.getChannel(this).equals("_360")) && !ChannelReader.getChannel(this).equals("jjb_release"))
            MobclickAgent.startWithConfigure(new MobclickAgent.UMAnalyticsConfig(this, "", ChannelReader.getChannel(this)));

        // jJbUserUtil is assigned a few lines above, which this call requires.
        MobclickAgent.onProfileSignIn(jJbUserUtil.user.jjbUid);
        // 锁屏广播注册
        register();
        // 初始化数据库 (the older 记加班 screens open it)
        dbManager = new com.dalvario.app.dbmanager.DbManager(this);
        localBroadcastManager = android.support.v4.content.LocalBroadcastManager.getInstance(this);
        // 神策统计SDK初始化
        try {
            // Guarded so that a failure in analytics setup is only printed and startup continues.
            scInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Appends the chat library's common emoticons after the app's own, so with a shared name
        // the later id wins in mEmoticonsId.
        for (int i = 0; i < EaseDefaultEmojiconDatas.EmoticonsCommonName.length; i++) {
            String emojiString = EaseDefaultEmojiconDatas.EmoticonsCommonName[i];
            int emojiId = EaseDefaultEmojiconDatas.EmoticonsCommonId[i];
            mEmoticons.add(emojiString);
            mEmoticons_Zemoji.add(emojiString);
            mEmoticonsId.put(emojiString, emojiId);
        }

        baseApp.currentActicivity = getRunningActivityName();
        // Publishes the logout handler so other screens can fetch it from dataTable and send
        // message -4.
        baseApp.setDataTable("baseAppHandler", handler);

        initAlarm();
        initMeizuPush();

    }

    public void initMeizuPush() {
        PushManager.register(this, "", "");
    }

    /**
     * Uses reflection to set the static disableHooks field of the Xposed bridge class; when that
     * class is absent, loading fails and the catch ignores it.
     */
    public void DisableXposed() {
        // 关闭 Xposed 的钩子
        try {
            ClassLoader loader = ClassLoader.getSystemClassLoader();
            Class<?> xposedbridge = loader
                    .loadClass("de.robv.android.xposed.XposedBridge");
            Field disablehooks = xposedbridge.getDeclaredField("disableHooks");
            disablehooks.setAccessible(true);
            disablehooks.set(null, true);
        } catch (Throwable t) {

        }
    }

    public void changeSqlToIntegratedwork() {
        // Sets the index before switching, whereas changeSqlTojjbWork switches first; both leave
        // account_book equal to the active database.
        account_book = 1;
        DaoManager.getInstance().switchDatabase(account_book);
    }

    public void changeSqlTojjbWork() {
        DaoManager.getInstance().switchDatabase(0);
        account_book = 0;
    }

    public void changeToHourlyWork() {
        // Only records index 2; no DAO database is switched here.
        account_book = 2;
    }

    public static BaseApp getInstance() {
        return baseApp;
    }

    /**
     * CrashHandler(崩溃日志记录)
     */
    private void CrashHandler() {
        // Must run before the later SDK setup so crashes during the rest of onCreate are captured.
        ErrorReporter crashHelper = ErrorReporter.getInstance();
        crashHelper.init(getApplicationContext());
    }

    // ************************************************************观察锁屏广播 ***

    ScreenOffReceiver receiver;
    IntentFilter filter;
    public Notification notification;
    public NotificationManager notificationManager;
    public boolean isLocked = false;// 是否需要手势密码
    /** The screen went off (the older 记加班 screens' resume lock reads and clears it, JJBBaseActivity.onResume). */
    public boolean screenOff = false;
    /** 数据库操作管理 of the older 记加班 screens (JJBBaseActivity.dbManager). */
    public static com.dalvario.app.dbmanager.DbManager dbManager;
    // Read by the older 记加班 home (SalaryRecordNewActivity) through the running Application
    /** The app's local broadcasts (the home's red-dot receiver). */
    public android.support.v4.content.LocalBroadcastManager localBroadcastManager;

    private void register() {
        // 注册锁屏广播
        receiver = new ScreenOffReceiver();
        // Screen-off is only delivered to receivers registered at runtime, which is why this is
        // done here rather than in the manifest.
        filter = new IntentFilter();// 创建IntentFilter对象

        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.setPriority(1000);// 设置优先级最高
        registerReceiver(receiver, filter); // 注册Receiver到Android本地中

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Releases the receiver registered by register; without it the receiver would stay bound
        // to this context.
        unregisterReceiver(receiver);
    }

    private static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    class ScreenOffReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Sets both in-memory flags and persists lockApp, so the gesture lock is required
            // after the screen turns off even if the process restarts.
            if (Intent.ACTION_SCREEN_OFF.equals(action)) { // 锁屏
                isLocked = true;
                screenOff = true;
                // 保存是否锁屏状态
                new JJBSharePreferenceUtil(context).putBoolean("lockApp", true);

            }
        }

    }

    private static Toast toast;

    public static void showToast(final CharSequence text) {
        // Posting to the main looper lets any thread call this; the previous toast is cancelled so
        // only the newest one shows.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (toast != null)
                    toast.cancel();
                toast = new CustomToast(appContext, text.toString());
                toast.show();
            }
        });
    }

    public static void showToast(int resourceId) {
        // Resolved on the calling thread before the text is handed to showToast(CharSequence).
        String txt = appContext.getResources().getString(resourceId);
        if (txt != null)
            BaseApp.showToast(txt);
    }

    /**
     * Created while the Application is constructed, which happens on the main thread, so it
     * handles messages on the main looper.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Message -4 logs the user out and appends the reason with the current time to
                // jjb_logout.log.
                case -4:
                    userBaseInfos.logout();
                    LogFileWriter.write("下线原因：BaseApp_handler_退出\n" + DateUtils.getCurrentTime(), null,
                            "jjb_logout.log", true, true);
                    break;
            }

        }
    };

    /**
     * 定时广播，间隔20秒
     */
    private void initAlarm() {
        // Broadcasts this action every 20 * 1000 = 20000 ms starting now; RTC_WAKEUP lets it wake
        // the device, and receivers of the action do the periodic work.
        Intent intent = new Intent("ELITOR_CLOCK");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, intent, 0);
        AlarmManager manager = (AlarmManager) this
                .getSystemService(ALARM_SERVICE);
        manager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(),
                20 * 1000, pendingIntent);
    }

    private String oldToken = null;

    /**
     * 获取jjb Token
     *
     * @return token
     */
    public String getToken() {
        return SharedPrefs.getInstance().getString("jjb_token", "");
    }

    /**
     * 设置jjb Token
     *
     * @param token
     */
    public void setToken(String token) {
        // Empty tokens are ignored, so this cannot clear the stored token; the previous value is
        // kept instead.
        if (!StringUtil.isEmpty(token)) {
            SharedPrefs.getInstance().putString("jjb_token", token);
        }
    }

    public void setoldToken() {
        // Snapshot taken so resetToken can restore it later; resetToken needs this call first or
        // it works with a null oldToken.
        oldToken = SharedPrefs.getInstance().getString("jjb_token", "");
    }

    /**
     * 上报并恢复旧的Token
     */
    public void resetToken() {
        // Reports the old and current tokens as a tokenReset event, then writes the old one back
        // through setToken, which skips it if it is empty.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("", UserManager.getInstance().user.jjbUid);
            jsonObject.put("oldToken", oldToken);
            jsonObject.put("currentToken", getToken());
            EventTracker.track("tokenReset", jsonObject);
            setToken(oldToken);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取当前Application的类名
     *
     * @return
     */
    private String getRunningActivityName() {
        String contextString = baseApp.toString();
        // Default Object.toString gives "package.Class@hash"; the part between the last dot and
        // '@' is the simple class name, e.g. "com.dalvario.base.BaseApp@1a2b" becomes "BaseApp".
        return contextString.substring(contextString.lastIndexOf(".") + 1, contextString.indexOf("@"));

    }

    /**
     * 初始化图片加载类
     *
     * @param context
     */
    public static void initImageLoader(Context context) {
        DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder();
        optionsBuilder.cacheInMemory(true);
        optionsBuilder.cacheOnDisk(true);
        optionsBuilder.considerExifParams(true);
        // RGB_565 uses 2 bytes per pixel instead of 4, halving memory per cached bitmap at the
        // cost of alpha.
        optionsBuilder.bitmapConfig(Bitmap.Config.RGB_565);
        optionsBuilder.imageScaleType(ImageScaleType.EXACTLY);
        DisplayImageOptions options = optionsBuilder.build();
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);
        // NORM_PRIORITY - 2 = 5 - 2 = 3, so decode threads stay below normal priority.
        config.threadPriority(Thread.NORM_PRIORITY - 2);
        // Keeps only one decoded size per image URI in memory rather than one per target view
        // size.
        config.denyCacheImageMultipleSizesInMemory();
        config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
        // 50 * 1024 * 1024 = 52,428,800 bytes of disk cache, with file names made by MD5 hashing.
        config.diskCacheSize(50 * 1024 * 1024); // 50 Mb
        // LIFO loads the newest requests first, which suits fast-scrolling lists where older
        // requests are no longer visible.
        config.tasksProcessingOrder(QueueProcessingType.LIFO);
        config.defaultDisplayImageOptions(options);
        // Initialize ImageLoader with configuration.
        ImageLoader.getInstance().init(config.build());
    }

    /**
     * 神策统计SDK初始化
     */
    private void scInstance() {
        final String SA_SERVER_URL = AppConfig.getServerHost() + "sa?project=production";
        SensorsDataAPI.sharedInstance(this,
                SA_SERVER_URL, SensorsDataAPI.DebugMode.DEBUG_OFF);

        // SDK 自动采集事件设置
        List<SensorsDataAPI.AutoTrackEventType> eventTypeList = new ArrayList<>();
        // 采集 $AppStart 事件。未设置，默认不采集。
        eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_START);
        // 采集 $AppEnd 事件。未设置，默认不采集。
        eventTypeList.add(SensorsDataAPI.AutoTrackEventType.APP_END);
        // 启动 SDK 自动采集事件功能
        SensorsDataAPI.sharedInstance(this).enableAutoTrack(eventTypeList);
        // 设置匿名ID
        SensorsDataAPI.sharedInstance(this).identify(userBaseInfos.channel);
        if (userBaseInfos.isLoggedIn) {
            // 事件标识用户的身份，标识后的事件属性为该用户所属事件
            SensorsDataAPI.sharedInstance(this).login(UserManager.getInstance().user.jjbUid);
        }
        // 设置上报条数与间隔
        SensorsDataAPI.sharedInstance().setFlushBulkSize(5);
        SensorsDataAPI.sharedInstance().setFlushInterval(3000);
    }

    /**
     * 获取 ModuleApplication
     */
    private void setModuleApplication() {
        // Hands this Application to the common module; relies on baseApp already being assigned in
        // onCreate.
        CommonApplication.getInstance().initApplication(baseApp);
    }

    private void initModule() {
        CommonApplication.getInstance().setBuildType("release");
        DeviceService.getInstance().setChannel(AppBaseInfo.getChannel());
        UserApplication.getInstance().loadModuleApplicationService();
        BusinessDgqApplication.getInstance()
                .loadModuleApplicationService();
        CommonApplication.getInstance().loadModuleApplicationService();
        // Called after userBaseInfos exists, since isLogin reads it; UserManager must also have a
        // loaded user for jjbUid.
        CommonApplication.getInstance().initSensors(baseApp, AppBaseInfo.getChannel(), isLogin(), UserManager.getInstance().user.jjbUid);

    }

    /**
     * 打工圈是否登录（老页面的叫法），同 isLogin
     */
    public static boolean isConfigFlagSet() {
        return isLogin();
    }
}
