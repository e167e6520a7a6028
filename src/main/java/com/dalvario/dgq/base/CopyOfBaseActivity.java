/*
 * Common activity setup: onCreate gathers the context, a local broadcast manager, helper
 * singletons, a loading dialog, screen size and density, the page name taken from the class name
 * and a page key built from it. onPause and onResume then report the page to MobclickAgent and log
 * the matching OpType under that key, so onCreate must run first. The back key closes pages not
 * named Main at once and asks for a second press on Main pages.
 */
package com.dalvario.dgq.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.widget.Toast;

import com.dalvario.base.BaseApp;
import com.dalvario.dgq.analytics.OperationLogger;
import com.dalvario.dgq.entity.enums.OpType;
import com.dalvario.dgq.http.ActivityStats;
import com.dalvario.dgq.util.AppHelper;
import com.dalvario.dgq.widget.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

/**
 * 所有Activity的基类
 */
public abstract class CopyOfBaseActivity extends Activity {

	private boolean backPressedOnce = false; // 是否已提示过再按一次退出

	private long lastBackTime; // 最后一次点击返回

	private boolean animationEnabled = true;

	public boolean isLoading = false;

	public Context context;

	public LocalBroadcastManager broadcastManager; // 广播管理器

	// 工具类
	public AppHelper appHelper;

	public LoadingDialog loadingDialog;

	protected int screenWidth, screenHeight; // 屏幕尺寸

	protected float density; // 屏幕密度

	protected BaseApp app;

	public String pageName;

	public ActivityStats activityStats;

	public OperationLogger operationLogger; // 页面操作日志

	public String pageKey; // 页面唯一标识

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		context = this;

		// 实例化本地广播管理器
		broadcastManager = LocalBroadcastManager
				.getInstance(context);

		appHelper = AppHelper.getInstance();

		// 加载等待框
		loadingDialog = new LoadingDialog(context);

		app = BaseApp.getInstance();

		// 获取屏幕尺寸
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		density = dm.density;

		// 获取页面名称
		pageName = getSimpleClassName();
		// Each created activity overwrites the app's currentPageName with its own name.
		app.currentPageName = pageName;

		activityStats = new ActivityStats();

		operationLogger = new OperationLogger();

		pageKey = PageKeyUtil.getPageKey(pageName);
	}

	@Override
	protected void onPause() {
		// 记录页面显示时间
		MobclickAgent.onPause(this);

		operationLogger.log(pageKey, OpType.onPause);
		super.onPause();
	}

	@Override
	protected void onResume() {
		// 记录页面显示时间
		MobclickAgent.onResume(this);

		operationLogger.log(pageKey, OpType.onResume);
		super.onResume();
	}

	private void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void finish() {
		super.finish();
		// Called after super.finish so the override applies to this closing; the platform fades
		// are used only when animationEnabled is false.
		overridePendingTransition();
	}

	private void overridePendingTransition() {
		if (!animationEnabled) {
			// 将Activity切换动画设置为淡入淡出
			this.overridePendingTransition(android.R.anim.fade_in,
					android.R.anim.fade_out);
		}

	}

	/**
	 * 点击返回键
	 */
	@Override
	public void onBackPressed() {
		// Calls no superclass method, so this never finishes the activity; closing on back happens
		// in onKeyDown.
		overridePendingTransition();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		pageName = getSimpleClassName();
		// On a Main page the first press only toasts and records its down time; a later press more
		// than 2000 ms after the recorded time toasts and restarts the window, otherwise it
		// finishes. Example: first at 10000, next at 11500 gives 1500, so it finishes.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!pageName.startsWith("Main")) {
				finish();
				return true;
			} else if (backPressedOnce == false) {
				showToast("再按一次退出");
				lastBackTime = event.getDownTime();
				backPressedOnce = true;
				return true;
			} else if (event.getDownTime() - lastBackTime > 2000) {
				showToast("再按一次退出");
				lastBackTime = event.getDownTime();
				return true;
			}
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 获取当前页面名称(类名)
	 */
	private String getSimpleClassName() {
		// Cuts the default toString between the last dot and the @, so
		// com.dalvario.dgq.MainActivity@41a2c0 gives MainActivity; without an @, indexOf returns
		// -1 and substring throws.
		String className = this.toString();
		className = className.substring(className.lastIndexOf(".") + 1,
				className.indexOf("@"));
		return className;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
