/*
 * Defines the toolbox constants: the comprehensive-hours package name, plus its APK and the circle
 * web page as paths appended to the server host from AppConfig.
 */
package com.dalvario.app.base;

import com.dalvario.dgq.base.AppConfig;

/**
 * 工具箱里的应用：综合工时的包名和安装包地址、工友圈的网页（都在 server_host 的主机上）
 */
public class AppConstants {
    public static final String COMPREHENSIVE_PACKAGE_NAME = "com.dalvario.zhgs";
    public static final String COMPREHENSIVE_APK_URL = AppConfig.getServerHost() + "web/apps/zhgs.apk";
    public static final String WORKING_CIRCLE_URL = AppConfig.getServerHost() + "web/bbs/";
}
