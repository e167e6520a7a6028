/*
 * Gathers device, app and network facts behind static methods, mostly from Build, system services
 * or the application context, and turns missing values into empty strings or false. Several
 * methods are aliases that chain into one implementation, such as dp2px and dipToPx into dip2px. A
 * lazily created shared instance adds instance methods that read and write the app preferences
 * through the SharedPrefs singleton, so a page can hold one object for both device info and
 * settings.
 */
package com.dalvario.dgq.base;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.dalvario.base.BaseApp;
import com.dalvario.device.app.DeviceService;
import com.dalvario.device.info.ChannelUtil;
import com.dalvario.device.info.DeviceUtil;
import com.dalvario.model.JjbInit;

import java.security.SecureRandom;
import java.util.List;

/**
 * 设备相关接口
 * 
 */
public class DeviceInfo {

	public static String getImei(){
		// Reads the IMEI on every call; DeviceUtil supplies a fixed value when the device returns
		// none.
		return DeviceUtil.getImei();
	}

	/**
	 * Returns whatever was stored on DeviceService, which stays empty until setChannel runs,
	 * unlike getChannel below.
	 */
	public static String getAppChannel(){
		return DeviceService.getInstance().getChannel();
	}
	
	public static String getVersionName(){
		return DeviceUtil.getVersionName();
	}

	public static String getChannel() {
		return ChannelUtil.getChannel();
	}


	/**
	 * Gives the same value as getChannel(); both ask ChannelUtil.
	 */
	public static String getChannel(Context context) {
		return ChannelUtil.getChannel();
	}

	public static String getImei(Context context) {
		return DeviceUtil.getImei();
	}

	/**
	 * Every lookup below uses the application context, so these static calls keep no Activity
	 * alive.
	 */
	private static Context context() {
		return BaseApp.getAppContext();
	}

	/**
	 * 应用版本名
	 */
	public static String getAppVersionName() {
		return DeviceUtil.getVersionName();
	}

	/**
	 * getAppVersion and getVersion both return getAppVersionName, the DeviceUtil version name.
	 */
	public static String getAppVersion() {
		return getAppVersionName();
	}

	public static String getVersion() {
		return getAppVersionName();
	}

	/**
	 * 系统版本号，如 "9"
	 */
	public static String getSystemVersion() {
		return Build.VERSION.RELEASE;
	}

	/**
	 * 系统 API 级别
	 */
	public static String getOsVersion() {
		return String.valueOf(Build.VERSION.SDK_INT);
	}

	public static String getBrand() {
		return Build.BRAND;
	}

	public static String getModel() {
		return Build.MODEL;
	}

	/**
	 * 屏幕分辨率 宽x高
	 */
	public static String getResolution() {
		// Reports the pixel size from the display metrics; for example, width 1080 and height 2340
		// give "1080x2340".
		DisplayMetrics dm = context().getResources().getDisplayMetrics();
		return dm.widthPixels + "x" + dm.heightPixels;
	}

	/**
	 * ANDROID_ID
	 */
	public static String getDeviceId() {
		String id = Settings.Secure.getString(context().getContentResolver(), Settings.Secure.ANDROID_ID);
		// Settings may return null, but callers always get a string.
		return id == null ? "" : id;
	}

	/**
	 * SIM 卡 IMSI；无权限或无 SIM 卡时返回空串
	 */
	public static String getImsi() {
		// Any exception, including a missing phone-state permission, ends in an empty string
		// instead of propagating.
		try {
			TelephonyManager tm = (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
			String imsi = tm.getSubscriberId();
			return imsi == null ? "" : imsi;
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * IMSI，没有时用 ANDROID_ID
	 */
	public static String getImsiOrOpenId() {
		String imsi = getImsi();
		// Example: with no SIM, getImsi gives "", so the ANDROID_ID is returned, which may itself
		// be "".
		return imsi.length() > 0 ? imsi : getDeviceId();
	}

	/**
	 * WiFi 网卡地址；取不到时返回空串
	 */
	public static String getMacAddress() {
		try {
			// The WifiManager comes from the application context; a null connection info or a null
			// MAC becomes "".
			WifiManager wifi = (WifiManager) context().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wifi.getConnectionInfo();
			String mac = info == null ? null : info.getMacAddress();
			return mac == null ? "" : mac;
		} catch (Exception e) {
			return "";
		}
	}

	public static String getWifiMac() {
		return getMacAddress();
	}

	public static boolean isNetworkAvailable() {
		return isNetworkAvailable(context());
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		// Returns true only when an active network exists and is connected, not merely connecting.
		return info != null && info.isConnected();
	}

	/**
	 * 是否安装了包名为 packageName 的应用
	 */
	public static boolean isAppInstalled(String packageName) {
		try {
			// Flag 0 asks for basic package info only; an unknown package throws
			// NameNotFoundException, which maps to false.
			PackageInfo info = context().getPackageManager().getPackageInfo(packageName, 0);
			return info != null;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * 本应用是否在前台
	 */
	public static boolean isAppForeground() {
		ActivityManager am = (ActivityManager) context().getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
		if (processes == null) {
			return false;
		}
		String packageName = context().getPackageName();
		// Only the process whose name equals the package name is checked; the first match decides,
		// and no match means false.
		for (ActivityManager.RunningAppProcessInfo process : processes) {
			if (packageName.equals(process.processName)) {
				return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
			}
		}
		return false;
	}

	/**
	 * 数据目录(应用文件目录)
	 */
	public static String getDataDir() {
		return context().getFilesDir().getAbsolutePath();
	}

	public static int dip2px(float dp) {
		// Rounds by adding 0.5 before truncating: 10 dp at density 2.75 is 27.5, plus 0.5 gives 28
		// px.
		return (int) (dp * context().getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int dp2px(float dp) {
		return dip2px(dp);
	}

	public static int dipToPx(float dp) {
		return dip2px(dp);
	}

	/**
	 * 62 characters: ten digits, then the lower-case and upper-case letters.
	 */
	private static final String RANDOM_CHARS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";

	/**
	 * 长度为 length 的随机字母数字串
	 */
	public static String randomString(int length) {
		// A new SecureRandom is made on each call, and each character is picked uniformly from
		// RANDOM_CHARS. Length 0 gives "", and a negative length makes the StringBuilder
		// constructor throw.
		SecureRandom random = new SecureRandom();
		StringBuilder sb = new StringBuilder(length);
		for (int i = 0; i < length; i++) {
			sb.append(RANDOM_CHARS.charAt(random.nextInt(RANDOM_CHARS.length())));
		}
		return sb.toString();
	}

	/**
	 * 闪屏开关：初始化配置 switch_list 中的 "splash"，未下发时默认打开
	 */
	public static boolean isSplashOn() {
		Integer status = JjbInit.getJibInit().init().switch_list.get("splash");
		// A missing "splash" entry or a value of 1 turns the splash on; 0 or any other value turns
		// it off.
		return status == null || status == 1;
	}

	/**
	 * 自动备份可以进行：已登录且有网络
	 */
	public static boolean checkBackupReady(Context context) {
		// Short-circuits: the network is not checked when no one is logged in.
		return BaseApp.isLogin() && isNetworkAvailable(context);
	}

	/**
	 * 已登录时数据已同步到服务器
	 */
	public static boolean isBackupDone() {
		return BaseApp.isLogin();
	}

	public static boolean isNetworkConnected() {
		return isNetworkAvailable();
	}

	private static DeviceInfo instance;

	/**
	 * 页面持有的设备接口（方法都是静态的，取一个共用的实例）
	 */
	public static synchronized DeviceInfo getInstance(Context context) {
		// Created lazily under the class lock; the instance has no fields, so every caller gets
		// the same behaviour.
		if (instance == null) {
			instance = new DeviceInfo();
		}
		return instance;
	}

	// The local settings that the old dgq screens read and write through "settings" (the app's preferences)
	public boolean getBoolean(String key, boolean defValue) {
		return com.dalvario.dgq.util.SharedPrefs.getInstance().getBoolean(key, defValue);
	}

	public int getInt(String key, int defValue) {
		return com.dalvario.dgq.util.SharedPrefs.getInstance().getInt(key, defValue);
	}

	/**
	 * The overloads differ by default type: a boolean default reads a boolean, and a String
	 * default reads a string.
	 */
	public boolean getValue(String key, boolean defValue) {
		return com.dalvario.dgq.util.SharedPrefs.getInstance().getBoolean(key, defValue);
	}

	public String getValue(String key, String defValue) {
		return com.dalvario.dgq.util.SharedPrefs.getInstance().getString(key, defValue);
	}

	public void putBoolean(String key, boolean value) {
		com.dalvario.dgq.util.SharedPrefs.getInstance().putBoolean(key, value);
	}

	public void putInt(String key, int value) {
		com.dalvario.dgq.util.SharedPrefs.getInstance().putInt(key, value);
	}

	public void putData(String key, Object value) {
		com.dalvario.dgq.util.SharedPrefs.getInstance().put(key, value);
	}

	// The older register screen: sets a flag that getValue reads ("isActive": the device is activated)
	public void setValue(String key, boolean value) {
		com.dalvario.dgq.util.SharedPrefs.getInstance().putBoolean(key, value);
	}

	// The older profile page reads and clears its settings under these names
	public int getData(String key, int defValue) {
		return com.dalvario.dgq.util.SharedPrefs.getInstance().getInt(key, defValue);
	}

	public String getData(String key, String defValue) {
		return com.dalvario.dgq.util.SharedPrefs.getInstance().getString(key, defValue);
	}

	public boolean getData(String key, boolean defValue) {
		return com.dalvario.dgq.util.SharedPrefs.getInstance().getBoolean(key, defValue);
	}

	public void removeData(String key) {
		com.dalvario.dgq.util.SharedPrefs.getInstance().remove(key);
	}
}
