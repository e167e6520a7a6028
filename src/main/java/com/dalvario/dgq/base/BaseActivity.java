package com.dalvario.dgq.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.widget.Toast;

import com.dalvario.base.BaseApp;
import com.dalvario.dgq.entity.enums.OpType;
import com.dalvario.dgq.log.OpLogger;
import com.dalvario.dgq.net.RequestBuilder;
import com.dalvario.dgq.net.RequestHelper2;
import com.dalvario.dgq.base.DeviceInfo;
import com.dalvario.dgq.widget.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

/**
 * Base activity: builds shared helpers in onCreate, logs pause and resume, and handles the back
 * key, including a double-press exit on activities named Main*.
 */
public abstract class BaseActivity extends Activity {

	/**
	 * 上下文对象
	 */
	public Context context;
	/**
	 * 页面名称,总是在<code>onCreate</code>后赋值
	 */
	public String activityName;
	/**
	 * 获取本地配置文件管理器
	 */
	public DeviceInfo settings;
	/**
	 * 请求管理工具
	 */
	public RequestHelper2 requestManager;
	/**
	 * 请求参数打包工具
	 */
	public RequestBuilder requestParams;
	public OpLogger opLogger;
	public String pageKey;
	/**
	 * 获取屏幕的宽度
	 */
	public int screenWidth;

	/**
	 * 获取屏幕的高度
	 */
	protected int screenHeight;

	/**
	 * 获取屏幕密度
	 */
	protected float density;

	public BaseApp app;

	public LoadingDialog loadingDialog;


	public LocalBroadcastManager broadcastManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		broadcastManager = LocalBroadcastManager.getInstance(context);
		settings = DeviceInfo.getInstance(context);
		loadingDialog = new LoadingDialog(context);

		// 获取全局变量
		app = BaseApp.getInstance();

		// 获取屏幕相关信息
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		density = dm.density;

		// The name is the simple class name from the default toString, e.g.
		// "com.x.MainActivity@1a2b" gives "MainActivity". pageKey depends on it, so this must come
		// first.
		activityName = getActivityName();
		app.processName = activityName;

		requestManager = new RequestHelper2(context);
		requestParams = new RequestBuilder(context);

		this.opLogger = new OpLogger(context);
		this.pageKey = PageKeys.getPageKey(activityName);
	}

	@Override
	protected void onPause() {
		// Analytics and the op log are recorded before the superclass pause runs.
		MobclickAgent.onPause(this);
		this.opLogger.log(this.pageKey, OpType.onPause);
		super.onPause();
	}

	@Override
	protected void onResume() {
		MobclickAgent.onResume(this);
		this.opLogger.log(this.pageKey, OpType.onResume);
		super.onResume();
	}

	/**
	 * 短时间显示Toast
	 * 
	 * @param info
	 */
	public final void showShortToast(String info) {
		Toast.makeText(this, info, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 长时间显示Toast
	 * 
	 * @param info
	 */
	public final void showLongToast(String info) {
		Toast.makeText(this, info, Toast.LENGTH_LONG).show();
	}

	/**
	 * 弹出Loading对话框
	 * 
	 * @param msg
	 */
	public final void showLoading(String msg) {
		loadingDialog.show(msg);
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

	@Override
	public void finish() {
		super.finish();
		// overridePendingTransition only takes effect right after finish(), so it must follow
		// super.finish().
		applyExitAnimation();
	}

	/**
	 * 为false时退出使用淡入淡出动画，子类可以通过<code>disableExitAnimation</code>方法设为false
	 */
	private boolean transitionEnabled = true;

	/**
	 * transitionEnabled为false时使用淡入淡出的切换动画
	 */
	private void applyExitAnimation() {
		if (!transitionEnabled) {
			overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		}
	}

	@Override
	public void onBackPressed() {
		// This does not call super, so back alone does not close the activity here. Closing is
		// done in onKeyDown.
		applyExitAnimation();
	}

	public final void disableExitAnimation() {
		transitionEnabled = false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private long lastBackPressTime;
	private boolean backPressHintShown = false;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		activityName = getActivityName();

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Activities whose name does not start with "Main" close on the first back press. Main
			// ones need a second press within 2000 ms.
			if (!activityName.startsWith("Main")) {
				// 非主界面直接退出
				finish();
				return true;
			} else if (!backPressHintShown) {
				showShortToast("再按一次退出");
				// getDownTime is in milliseconds. The flag is never reset, so later presses use
				// the time check below.
				lastBackPressTime = event.getDownTime();
				backPressHintShown = true;
				return true;
			}
			// 如果时间超过，则显示提示，否则退出程序
			else if (event.getDownTime() - lastBackPressTime > 2000) {
				showShortToast("再按一次退出");
				lastBackPressTime = event.getDownTime();
				return true;
			} else {
				finish();
			}

		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 获取当前Activity的名称
	 */
	private String getActivityName() {
		String activityName = this.toString();
		activityName = activityName.substring(activityName.lastIndexOf(".") + 1, activityName.indexOf("@"));
		return activityName;
	}

	/**
	 * 发送网络请求
	 * 
	 * @param method
	 */
	public final void sendRequest(String method) {
		// A request is sent only when the "isDebug" setting is true. Otherwise this method does
		// nothing.
		if (settings.getBoolean("isDebug", false)) {
			String requestParamsJSON = this.requestParams.build(method);
			this.requestManager.send("http://api.example/ws/Api.aspx", requestParamsJSON, new ResponseHandler(this));
		}
	}
}
