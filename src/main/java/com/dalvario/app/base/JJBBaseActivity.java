/*
 * Base for screens: each subclass gets shared helpers, the application object, an opened database
 * manager and the screen size from onCreate. onResume and onPause write behavior logs keyed by the
 * page code PageCodeMapper gives for the class's simple name, and report to MobclickAgent
 * analytics. Together they decide when to show ResumeSafeActivity: with the default_close
 * preference false, onPause sets the app's screenOff flag when another package is in front, and
 * the next onResume clears the flag and opens that screen.
 */
package com.dalvario.app.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import com.dalvario.app.ResumeSafeActivity;
import com.dalvario.app.dbmanager.AttendanceDbHelper;
import com.dalvario.app.dbmanager.OP_type;
import com.dalvario.app.data.CityDataLoader;
import com.dalvario.app.util.CacheManager;
import com.dalvario.dgq.log.OpLogger;
import com.dalvario.dgq.base.DeviceInfo;
import com.dalvario.base.BaseApp;

import java.util.List;

/** Activity基类 */
public abstract class JJBBaseActivity extends Activity {

	/** 当前上下文 */
	public Context context;
	/** 应用储存数据对象 */
	public BaseApp app;
	/** 缓存信息管理 */
	public CacheManager sharedPrefs;

	public com.dalvario.dgq.log.OpLogger settingsManager;

	/** activity标签 */
	public String activityTag;
	/** 行为日志 */
	public com.dalvario.app.dbmanager.AttendanceDbHelper behaviorLogger;
	/** 点击跟踪 */
	private CityDataLoader clickTracker;
	/** 数据库操作 */
	public com.dalvario.app.dbmanager.DbManager dbManager ;
	/** 手机信息 */
	public DeviceInfo deviceInfo;

    public int screenWidth;
    protected int screenHeight;
    protected float screenDensity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned first because every helper below is built from it.
        context = this;

        sharedPrefs = new CacheManager(context);
        deviceInfo = DeviceInfo.getInstance(context);
        behaviorLogger = AttendanceDbHelper.getInstance(context);
        settingsManager = new OpLogger(context);
        // Subclasses rely on app and dbManager being ready after super.onCreate; the cast fails if
        // the application class is not this BaseApp type.
        app=(BaseApp)getApplication();
        dbManager=app.dbManager;
        // Opened on each activity creation, on the manager taken from the application.
        dbManager.open();
        clickTracker = new CityDataLoader(context);
        // Registers this activity with SysApplication each time one is created.
        SysApplication.getInstance().addActivity(this);

        DisplayMetrics dm = new DisplayMetrics();
        // Pixel size of the default display at creation; it is not read again later.
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        screenDensity = dm.density;

    }

	//------------------------Activity生命周期函数---------------------------//
  /** UMeng setting */
  @Override
  protected void onResume() {
	   com.umeng.analytics.MobclickAgent.onResume(JJBBaseActivity.this);
	   activityTag = getActivityName();
	   String str = PageCodeMapper.getPageCode(activityTag);
	   behaviorLogger.addLog(str, OP_type.onResume);
	   // default_close reads true when unset, so this runs only once it is saved as false. The
	   // flag is cleared before ResumeSafeActivity starts, so a later resume does not start it
	   // again.
	   if (!sharedPrefs.getBoolean("default_close",true) && app.screenOff) {
			app.screenOff=false;
			Intent intent = new Intent(JJBBaseActivity.this,ResumeSafeActivity.class);
			startActivity(intent);
		}
      super.onResume();
  }

  public final void showToast(String message){
      Toast.makeText(this,message, Toast.LENGTH_SHORT).show();
  }

    public final void openActivity(Class<?> tarClass) {
        // Passes null extras, so the Intent carries none.
        openActivityWithExtras(tarClass, null);
    }

    protected final void openActivityWithExtras(Class<?> todir, Bundle extras) {
        Intent intent = new Intent();
        intent.setClass(this, todir);

        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
    }


	@Override
	protected void onPause() {
		activityTag = getActivityName();
		String str = PageCodeMapper.getPageCode(activityTag);
		behaviorLogger.addLog(str, OP_type.onPause);
		//首次点击埋点
		if(!sharedPrefs.getBoolean("isFirstClick", false)){
			sharedPrefs.putBoolean("isFirstClick", true);
			behaviorLogger.addLog("088", OP_type.onClick);
			clickTracker.load(null);
		}

		com.umeng.analytics.MobclickAgent.onPause(JJBBaseActivity.this);
		Log.i("BaseActivityOnPause","----------------------------------------------");
        if(!sharedPrefs.getBoolean("default_close",true)){
        	ActivityManager am = (ActivityManager)getSystemService (Context.ACTIVITY_SERVICE);
        	List<ActivityManager.RunningTaskInfo> taskInfo = am.getRunningTasks(1);
        	// An empty task list counts as foreground. Otherwise the app is in the background when
        	// the top task's package differs: another app's package gives true, this package gives
        	// false.
        	boolean isBackground = taskInfo.isEmpty() || taskInfo.get(0).topActivity.getPackageName().equals(getPackageName()) ? false : true;

        	if (isBackground){
        		// This path only sets the flag; onResume is where it is cleared.
        		app.screenOff=true;
        	}
        }

		super.onPause();
	}

  /** 获取当前activity的类名(不带包名) */
	private String getActivityName () {
		String name = toString();
		// Takes the text between the last dot and '@' of the default toString, e.g.
		// "com.dalvario.app.bill.SalaryBillActivity@4f3a" gives "SalaryBillActivity", the name
		// PageCodeMapper looks up.
		return name.substring(name.lastIndexOf(".") + 1, name.indexOf("@"));
	}
}
