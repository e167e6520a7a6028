/*
 * Builds every service address from one system property, read through getServerHost, which falls
 * back to the default when blank and always ends in a slash. The public constants are computed
 * once when the class loads, so a later change to the property reaches getServerHost and isOwnUrl
 * but not them. The five per-service hosts start from the same base and can be replaced through
 * their setters. The rest are small helpers for channel, version, network state, dp conversion and
 * the current time.
 */
package com.dalvario.dgq.base;

import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dalvario.app.offlinepkg.OfflinePkgUtils;
import com.dalvario.base.BaseApp;
import com.dalvario.util.EnvUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 服务地址配置。
 * 所有服务地址都来自同一个设置：系统属性 {@value #SERVER_HOST_KEY}（默认 {@value #DEFAULT_SERVER_HOST}，即本机上的服务），
 * 每个服务在其下有自己的路径前缀：jjb/、dgq/、dgd/、ro/、web/。
 */
public class AppConfig {

    /** 唯一的服务地址设置（系统属性名） */
    public static final String SERVER_HOST_KEY = "server_host";
    /** 默认指向本机上的服务 */
    public static final String DEFAULT_SERVER_HOST = "http://127.0.0.1:8765/";

    /** 测试环境地址：服务只有一套，与正式地址相同 */
    public static final String BETA_JJB_HOST = getServerHost() + "jjb/";
    public static final String BETA_DGQ_HOST = getServerHost() + "dgq/";
    public static final String BETA_DGD_HOST = getServerHost() + "dgd/";
    public static final String BETA_WEB_HOST = getServerHost() + "web/";
    public static final String BETA_RO_HOST = getServerHost() + "ro/";

    /**
     * Unlike the BETA_ constants these can change at run time; the getters return whatever was
     * last set, with no slash added.
     */
    private static String jjbHost = getServerHost() + "jjb/";
    private static String dgqHost = getServerHost() + "dgq/";
    private static String dgdHost = getServerHost() + "dgd/";
    private static String webHost = getServerHost() + "web/";
    private static String roHost = getServerHost() + "ro/";

    /** 老的打工圈接口地址（Http_Post 默认的提交地址） */
    public static final String BASE_URL = getServerHost() + "dgq/api";
    /** 操作日志上报地址 */
    public static final String LOG_URL = getServerHost() + "log/UsersLog";
    /** 支付结果页所在主机（不带协议，调用处自己加 "https://"） */
    public static final String payHost = stripScheme(getServerHost()) + "dgd";
    /** 默认分享链接 */
    public static final String DEFAULT_URL = getServerHost() + "web/share/index.html";
    /** 闪屏链接等于它时，打开网页要显示进度条（网页服务的首页） */
    public static final String N = getServerHost() + "web/";

    /**
     * 服务地址，总以 "/" 结尾
     */
    public static String getServerHost() {
        String host = System.getProperty(SERVER_HOST_KEY);
        if (host == null || host.trim().length() == 0) {
            host = DEFAULT_SERVER_HOST;
        }
        host = host.trim();
        return host.endsWith("/") ? host : host + "/";
    }

    /**
     * 地址是否是应用自己的网页：服务地址上的，安装包里的（file:///android_asset/），或离线包目录里的
     */
    public static boolean isOwnUrl(String url) {
        return url != null && (url.startsWith(getServerHost()) || url.startsWith("file:///android_asset/")
                || url.startsWith("file:") && url.replaceFirst("^file:/+", "/")
                        .startsWith(OfflinePkgUtils.getResDir(BaseApp.getAppContext()) + "/"));
    }

    private static String stripScheme(String url) {
        int i = url.indexOf("://");
        return i >= 0 ? url.substring(i + 3) : url;
    }

    public static String getJjbHost() {
        return jjbHost;
    }

    public static void setJjbHost(String host) {
        jjbHost = host;
    }

    public static String getDgqHost() {
        return dgqHost;
    }

    public static void setDgqHost(String host) {
        dgqHost = host;
    }

    public static String getDgdHost() {
        return dgdHost;
    }

    public static void setDgdHost(String host) {
        dgdHost = host;
    }

    public static String getWebHost() {
        return webHost;
    }

    public static void setWebHost(String host) {
        webHost = host;
    }

    public static String getRoHost() {
        return roHost;
    }

    public void setRoHost(String host) {
        roHost = host;
    }

    /**
     * 网页服务的地址，不带末尾的 "/"（调用处拼 "/hongbao/..."）
     */
    public static String getBaseUrl() {
        // Only one trailing slash is removed: a web host ending in "web/" gives one ending in
        // "web".
        return webHost.endsWith("/") ? webHost.substring(0, webHost.length() - 1) : webHost;
    }

    public static boolean isDebug() {
        return EnvUtil.isNotRelease();
    }

    public static boolean isTestMode() {
        return EnvUtil.isNotRelease();
    }

    public static String getChannel() {
        return DeviceInfo.getChannel();
    }

    public static String getVersionName() {
        return DeviceInfo.getVersion();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) return false;
        NetworkInfo info = cm.getActiveNetworkInfo();
        // With no active network the info is null, so the result is false.
        return info != null && info.isConnected();
    }

    public static int dpToPx(float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 3dp at density 1.5 is 4.5,
        // plus 0.5 gives 5. The system resources supply the device's display density.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 当前时间，yyyy-MM-dd HH:mm:ss
     */
    public static String getCurrentDate() {
        // A new formatter per call avoids sharing a SimpleDateFormat, which is not thread-safe;
        // the device's default time zone applies.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /**
     * 帖子详情页点赞前的检查：有网络时才发
     */
    public static boolean isEnabled(Context context) {
        return isNetworkAvailable(context);
    }

    /**
     * 是否特殊渠道（老的 打工圈 设置页据此隐藏版本更新和注销）：应用商店要求由商店负责更新的渠道。应用的渠道
     * （DeviceInfo.getChannel）都不是。
     */
    public static boolean isSpecialChannel() {
        return false;
    }
}
