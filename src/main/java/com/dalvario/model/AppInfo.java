package com.dalvario.model;

/**
 * 一个正在运行的应用（AppInfoUtil）：名称、包名、版本名与版本号
 */
public class AppInfo {
	public String appName;
	public String packageName;
	public String versionName;
	public int versionCode;
}
