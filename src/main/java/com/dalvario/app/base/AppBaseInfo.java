/*
 * Gathers facts about the installed app for requests and checks: version name and code, channel,
 * IMSI, network state, a JSON summary for the update check, and the SHA-1 fingerprint of the
 * signing certificate. isPirated compares that fingerprint with the official constant, and
 * isFirstReleaseChannel reads a manifest flag. Several methods delegate to DeviceUtil, ChannelUtil
 * or DeviceInfo; the others read the PackageManager of the given or app context.
 */
package com.dalvario.app.base;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;

import com.dalvario.base.BaseApp;
import com.dalvario.dgq.base.DeviceInfo;
import com.dalvario.device.info.ChannelUtil;
import com.dalvario.device.info.DeviceUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.MessageDigest;

/**
 * 应用基本信息：版本、渠道、网络，以及正版校验(签名证书指纹)
 */
public class AppBaseInfo {

    /**
     * 正版签名证书的 SHA-1 指纹（十六进制）。由发布方持有，源码中未提供。
     */
    private static final String OFFICIAL_SIGNATURE_SHA1 = "";

    public static String getVersionName() {
        return DeviceUtil.getVersionName();
    }

    /**
     * 版本号(versionCode)
     */
    public static String getCurrentVersion() {
        try {
            Context context = BaseApp.getAppContext();
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // versionCode is returned as a string, so 42 becomes "42".
            return String.valueOf(info.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, callers get "" instead of a number.
            return "";
        }
    }

    public static String getChannel() {
        return ChannelUtil.getChannel();
    }

    public static String getImsi() {
        return DeviceInfo.getImsi();
    }

    public static boolean isNetworkAvailable(Context context) {
        return DeviceInfo.isNetworkAvailable(context);
    }

    /**
     * 应用信息 JSON：版本名、版本号、渠道、系统版本、机型
     */
    public static String getAppInfo() {
        JSONObject info = new JSONObject();
        try {
            info.put("version", getVersionName());
            info.put("version_code", getCurrentVersion());
            info.put("channel", getChannel());
            info.put("system_version", Build.VERSION.RELEASE);
            info.put("model", Build.MODEL);
            // A JSONException skips any remaining fields, but the partial object is still returned
            // as a string.
            info.put("platform", "android");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return info.toString();
    }

    /**
     * 检查更新时上报的应用信息
     */
    public static String getInfo() {
        // The update check sends exactly the getAppInfo summary.
        return getAppInfo();
    }

    /**
     * 本应用签名证书的 SHA-1 指纹（十六进制大写）；取不到时返回空串
     */
    public static String getBaseValue() {
        try {
            Context context = BaseApp.getAppContext();
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            // A missing or empty signature array gives "" instead of a fingerprint.
            if (signatures == null || signatures.length == 0) {
                return "";
            }
            // Only the first signature is hashed; SHA-1 gives 20 bytes, which become a
            // 40-character hex string.
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(signatures[0].toByteArray());
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff turns a negative byte into the range 0–255, so 0xAB prints as AB and
                // not as a sign-extended value.
                sb.append(String.format("%02X", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 是否盗版：签名证书指纹与正版指纹不同即为盗版。
     * 无法确认为正版时（取不到签名，或没有正版指纹可比）也按盗版处理。
     */
    public static boolean isPirated() {
        String current = getBaseValue();
        // An empty fingerprint on either side counts as not genuine, so any failure in
        // getBaseValue makes this return true.
        if (OFFICIAL_SIGNATURE_SHA1.length() == 0 || current.length() == 0) {
            return true;
        }
        // equalsIgnoreCase lets the constant be written in lower-case or upper-case hex.
        return !OFFICIAL_SIGNATURE_SHA1.equalsIgnoreCase(current);
    }

    /**
     * 是否为应用市场首发版本：manifest 中 application 的 meta-data "FIRST_RELEASE"
     */
    public static boolean isFirstReleaseChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            // A missing meta-data bundle or key gives false, and so does a failed package lookup.
            return info.metaData != null && info.metaData.getBoolean("FIRST_RELEASE", false);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
