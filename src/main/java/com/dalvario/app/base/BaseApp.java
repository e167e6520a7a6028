/*
 * Sets up process-wide state when the application starts and exposes it through static fields and
 * accessors. onCreate runs its steps in order: the base initializer, the static instance and
 * context, the environment, local broadcasts, the config, the key-value table, the image loader,
 * the database, a screen-off receiver, the emoji tables, the chat helper and, when allowed, a
 * repeating alarm. Static getters such as isConfigFlagSet, getConfigKey and getAppContext read
 * fields that onCreate assigns, so before it runs they return null or throw NullPointerException.
 * The public screenOff flag is set by the receiver and left for other classes to read and clear.
 * The static chat methods pass their calls through to the shared chatManager.
 */
package com.dalvario.app.base;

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
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.widget.Toast;

import com.easemob.EMCallBack;
import com.dalvario.app.util.SystemUtil;
import com.dalvario.dgq.base.BaseInitializer;
import com.dalvario.dgq.easemob.hxchat.domain.User;
import com.dalvario.dgq.entity.enums.MusicPlayerStatus;
import com.dalvario.dgq.util.FaceResources;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class BaseApp extends Application {
	/**
	 * 应用程序包名
	 */
	public static String packageName;
	/**
	 * isConfigFlagSet reads appConfig.configFlag, not this static field.
	 */
	public static boolean configFlag = false;
    public static com.dalvario.dgq.config.AppConfig appConfig;
    public static com.dalvario.app.dbmanager.DbManager dbManager;//数据库操作管理

	/**
	 * Maps each emoji code and each emoji text to a drawable resource id; onCreate fills it, and a
	 * later equal key overwrites the earlier one.
	 */
	public static Map<String, Integer> faceIcons = new HashMap<String, Integer>();
	public static List<String> emotionNames = new ArrayList<String>();//emotionNames 是用来存表情的标识的
	/**
	 * onCreate adds the same keys here as to emotionNames, in the same order.
	 */
	public static List<String> allEmotionNames = new ArrayList<String>();

	public static List<Activity> activities = new ArrayList<Activity>();

	/**
	 * 获取配置文件被设置的值
	 */
	public static boolean isConfigFlagSet(){
	    // Needs appConfig, which onCreate assigns; called before that, this throws
	    // NullPointerException.
	    return appConfig.configFlag;
	}
	/**
	 * 获取配置中的字符串值
	 */
	public static String getConfigKey(){
	    return appConfig.configKey;
	}
	private static BaseApp instance;//本apk进程中,同包名,同用户是同一个的,可以共享对象
	/**
	 * Returns null until onCreate runs.
	 */
	public static BaseApp getInstance() {
        return instance;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Hands the new configuration to AppEnvironment before the framework's default handling.
		AppEnvironment.onConfigurationChanged(newConfig);
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onLowMemory() {
		LogUtil.log("BaseApp", "---onLowMemory");
		super.onLowMemory();
	}

    static Context appContext; //全局的上下文对象

    private com.dalvario.app.user_info.UserInfoManager userInfoManager;
    //定时启动的标志
    private boolean alarmEnabled;
    public NotificationManager notificationManager;
    public Notification notification;
    public LocalBroadcastManager localBroadcastManager;
    public String processName;
    public final String usernameKey = "username";

	public final MusicPlayerStatus getPlayerStatus() {
		return playerStatus;
	}
	public final void setPlayerStatus(MusicPlayerStatus playerStatus) {
		this.playerStatus = playerStatus;
	}
	/**
	 * Starts at stop until setPlayerStatus changes it.
	 */
	private MusicPlayerStatus playerStatus = MusicPlayerStatus.stop;//player状态

	/**
	 * Handler 的 setHandler 和 getHandler 接口.
	 */
	private Handler handler;

	public final Handler getHandler() {
		return handler;
	}

	public final void setHandler(Handler handler) {
		this.handler = handler;
	}

	/**
	 * Object值的 putData、removeData 和 getData 接口
	 */
	private Hashtable<String, Object> dataTable;

	/**
	 * Hashtable rejects a null key or a null value with NullPointerException; that, or a call
	 * before onCreate creates the table, is caught and only logged, so the entry is dropped.
	 */
	public final void putData(String key, Object obj) {
		try {
			dataTable.put(key, obj);
		} catch (Exception e) {
			Log.i("setDataTable", "err-------------");
		}
	}

	public final void removeData(String key) {
		// Unlike putData this is not guarded: a null key, or a call before onCreate, throws.
		dataTable.remove(key);
	}

	public final Object getData(String key, boolean remove) {
		Object data = dataTable.get(key);
		// Removes only on a hit: getData("k", true) returns the stored object and deletes it,
		// while a missing key returns null whatever remove is.
		if (data != null && remove) {
			dataTable.remove(key);
		}
		return data;
	}

	public BaseApp() {
		super();
	}

	public void onCreate() {
		super.onCreate();
        // BaseInitializer runs before instance and appContext are set, so it gets the context
        // directly rather than through getInstance or getAppContext.
        BaseInitializer initializer=BaseInitializer.getInstance();
        initializer.setContext(getApplicationContext());
        initializer.init();
        //设置静态对象
		instance = this;

		packageName = getPackageName();
		appContext = this;
        //初始化环境变量
		AppEnvironment.init(this);
        //本地广播指令
        localBroadcastManager= LocalBroadcastManager.getInstance(BaseApp.this);
        //配置文件对象
		appConfig=new com.dalvario.dgq.config.AppConfig(BaseApp.this);

		// Created here, so putData, getData and removeData work only after onCreate.
		dataTable = new Hashtable<String, Object>();

		 Context context = getApplicationContext();
		 ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);
	     // Thread.NORM_PRIORITY is 5, so loader threads run at priority 3, below normal threads.
	     config.threadPriority(Thread.NORM_PRIORITY - 2);
	     config.denyCacheImageMultipleSizesInMemory();//不缓存多个尺寸
	     config.diskCacheFileNameGenerator(new Md5FileNameGenerator());//缓存文件名字的生成
	     config.diskCacheSize(50 * 1024 * 1024); // 50 MiB
	     // With LIFO the most recently queued image request is processed first.
	     config.tasksProcessingOrder(QueueProcessingType.LIFO);//任务处理顺序
	     config.writeDebugLogs(); // 打印调试日志
	     //初始化
         ImageLoader.getInstance().init(config.build());

         //初始化数据库
	     dbManager=new com.dalvario.app.dbmanager.DbManager(this);
	     // dbManager is static, so this one opened instance is what every caller shares.
	     dbManager.open();

	     //注册屏幕休眠接收
	     screenOffReceiver=new ScreenOffReceiver();
	     screenFilter=new IntentFilter();
	     screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
	     // Registered from the application, so it lasts as long as the process; onTerminate
	     // unregisters it.
	     registerReceiver(screenOffReceiver,screenFilter);

	       //初始表情图片资源
			for (int i = 0; i < FaceResources.emotionCodes.length; i++) {
				String key = FaceResources.emotionCodes[i];
				int imgId = FaceResources.emotionResIds[i];
				emotionNames.add(key);
				allEmotionNames.add(key);
				faceIcons.put(key, imgId);
			}
			for (int i = 0; i < FaceResources.emotionTexts.length; i++) {
			    String key = FaceResources.emotionTexts[i];
				// Texts index emotionResIds with the same i, so text i gets the image of code i;
				// this needs emotionResIds to be at least as long as emotionTexts.
				int imgId = FaceResources.emotionResIds[i];
				emotionNames.add(key);
				allEmotionNames.add(key);
				faceIcons.put(key, imgId);
			}
			//初始当前应用类名(不带包名)
			String pi=BaseApp.this.toString();
			// Object.toString gives "package.Class@hash", so this keeps the text between the last
			// dot and '@', e.g. "com.dalvario.app.base.BaseApp@41a2" becomes "BaseApp".
			BaseApp.this.processName=pi.substring(pi.lastIndexOf(".")+1, pi.indexOf("@"));

        //聊天工具类
        chatManager.init(appContext);

			//用户信息管理
		userInfoManager=new com.dalvario.app.user_info.UserInfoManager(appContext);
		// The alarm preference is read once at start; changing it later neither schedules nor
		// cancels the alarm in this code.
		alarmEnabled=userInfoManager.isAlarmEnabled();
		if(!SystemUtil.isRestricted()&&alarmEnabled){
			Intent timerIntent=new Intent("ELITOR_CLOCK");
			// Request code 0 and flags 0 give a matching PendingIntent on each start, so
			// setRepeating replaces the earlier schedule instead of adding a second one.
			PendingIntent pendingIntent=PendingIntent.getBroadcast(BaseApp.this, 0, timerIntent, 0);
			AlarmManager alarmManager=(AlarmManager)getSystemService(ALARM_SERVICE);
			// RTC_WAKEUP uses wall-clock time and wakes the device; the first broadcast is due
			// now, then every 1000*20 = 20,000 ms, that is each 20 seconds.
			alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), 1000*20, pendingIntent);
		}

    }

    /**
     * Set true by ScreenOffReceiver; nothing in this class clears it, so it stays true until a
     * reader resets it.
     */
    public boolean screenOff=false;
	boolean pendingFlag=false;
    IntentFilter screenFilter;
    ScreenOffReceiver screenOffReceiver;
    final class ScreenOffReceiver extends BroadcastReceiver{

		@Override
		public final void onReceive(Context context, Intent intent) {
			// The registered filter holds only ACTION_SCREEN_OFF; this check ignores any other
			// action that arrives.
			if(Intent.ACTION_SCREEN_OFF.equals(intent.getAction())){
				screenOff=true;
			}
		}
    }

	public void onTerminate() {
		super.onTerminate();
		// Balances the registerReceiver call made in onCreate.
		unregisterReceiver(screenOffReceiver);
	}
	public static Context getAppContext() {
		return appContext;
	}

    static Toast toast;
    public static String defaultText="";

    /**
     * toast 显示
     */
    public static void showToast(CharSequence msg){
        // Posting to the main looper lets this be called from any thread, with ToastRunnable
        // running on the UI thread.
        new Handler(Looper.getMainLooper()).post(new ToastRunnable(msg));
    }

    //--------------------------------下面是聊天界面相关设置--------------
    public static com.dalvario.dgq.easemob.hxchat.ChatHelper chatManager = new com.dalvario.dgq.easemob.hxchat.ChatHelper();

    /**
     * These static helpers pass straight through to chatManager and add no checks of their own.
     */
    public static Map<String, User> getUsers(){
       return chatManager.getContactList();
    }
    public static void setUsers(Map<String, User> contactList){
        chatManager.setContactList(contactList);
    }
    public static String getCurrentUserId(){
      return chatManager.getUserId();
    }

    public static void addUser(String username){
         chatManager.addUser(username);
    }
    public static void removeUser(String username){
         chatManager.removeUser(username);
    }
    /**
     * An instance method, unlike the other chat helpers; the callback goes to chatManager
     * unchanged.
     */
    public void logout(final EMCallBack emCallBack) {
       chatManager.logout(emCallBack);
    }
}
