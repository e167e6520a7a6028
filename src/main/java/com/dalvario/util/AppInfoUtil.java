/*
 * Lists the non-system apps that currently have running processes or services, as AppInfo records
 * with name, package and version, and can serialize that list to JSON. getRunningApps clears a
 * shared static list, fills it through one of two collectors chosen by API level, then drops
 * entries whose app name repeats; getAppsJson wraps that. Both collectors do the same lookup: the
 * package name is taken from the process name, label and version are read from PackageManager, and
 * system apps are skipped.
 */
package com.dalvario.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.dalvario.dgq.httpclient.JsonParser;
import com.dalvario.model.AppInfo;

import java.util.ArrayList;
import java.util.List;

public class AppInfoUtil {
    /**
     * Shared by every call and returned directly, so the next getRunningApps call clears and
     * refills a list that a caller may still hold.
     */
    private static List<AppInfo> appList = new ArrayList<AppInfo>();

    public static List<AppInfo> getRunningApps(Context context) {
        appList.clear();
        // API 22 and above read running services; API 21 and below read running app processes.
        if(Build.VERSION.SDK_INT > 21){
            collectFromServices(context);
        }else{
            collectFromProcesses(context);
        }
        //no duplicate
        if (appList != null && appList.size() > 0) {
            // On a match, element i is removed and i is stepped back, so the loop revisits the
            // same index, which now holds the next element; the last entry of each name survives.
            // Example: [A, B, A] drops index 0 to give [B, A], then nothing else matches.
            for (int i = 0; i < appList.size(); i++) {
                for (int j = i + 1; j < appList.size(); j++) {
                    if (appList.get(i).appName.equals(appList.get(j).appName)) {
                        appList.remove(i);
                        i--;
                        break;
                    }
                }
            }
        }
        return appList;
    }

    /**
     * Returns "" when no app was found, otherwise the JSON of the list.
     */
    public static String getAppsJson(Context context) {
        String appsJson = "";
        List<AppInfo> apps = getRunningApps(context);
        if (apps != null && apps.size() > 0) {
            appsJson = JsonParser.toJson(apps);
        }
        return appsJson;
    }

    /**
     * android 5.0及以下
     * @param context
     */
    private static void collectFromProcesses(Context context){
        List<ActivityManager.RunningAppProcessInfo> processInfos;
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        processInfos = mActivityManager.getRunningAppProcesses();
        for (int i = 0; i < processInfos.size(); i++) {
            if (processInfos.get(i).processName != null) {
                try {
                    // A process name like "pkg:remote" becomes "pkg", which is the package to look
                    // up.
                    String cmpname = processInfos.get(i).processName.split(":")[0];
                    PackageManager pm = context.getPackageManager();
                    ApplicationInfo applicationInfo = pm
                            .getApplicationInfo(cmpname,
                                    0);
                    PackageInfo packageInfo = pm
                            .getPackageInfo(cmpname, PackageManager.GET_CONFIGURATIONS);
                    String applicationName = (String) pm
                            .getApplicationLabel(applicationInfo);
                    // FLAG_SYSTEM is a single bit, so the masked value is 0 only for non-system
                    // apps, and only those are kept.
                    if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0) {
                        AppInfo appInfo = new AppInfo();
                        appInfo.appName = applicationName;
                        appInfo.packageName = packageInfo.packageName;
                        appInfo.versionName = packageInfo.versionName;
                        appInfo.versionCode = packageInfo.versionCode;
                        appList.add(appInfo);
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * android 5.1及以上
     * @param context
     */
    public static void collectFromServices(Context context) {
        // Each running service becomes a bare RunningAppProcessInfo carrying its package, pid,
        // process name and uid, and only pkgList is read afterwards. Several services of one app
        // give repeated entries, which the name pass in getRunningApps removes. Unlike
        // getRunningApps, this method does not clear appList first.
        List<ActivityManager.RunningAppProcessInfo> ListAppInfo =new ArrayList<ActivityManager.RunningAppProcessInfo>();
        PackageManager pm=context.getPackageManager();
        // Integer.MAX_VALUE asks for every running service, with no cap.
        List<ActivityManager.RunningServiceInfo> serviceList = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getRunningServices(Integer.MAX_VALUE);
        if (serviceList != null && serviceList.size() >0){
            for (ActivityManager.RunningServiceInfo item:serviceList){
                String pkg = item.process.split(":")[0];
                ActivityManager.RunningAppProcessInfo app = new ActivityManager.RunningAppProcessInfo();
                app.pkgList = new String[]{pkg};
                app.pid = item.pid;
                app.processName = item.process;
                app.uid = item.uid;
                ListAppInfo.add(app);
            }
        }
        if (ListAppInfo != null && ListAppInfo.size() > 0) {
            for (int i = 0; i < ListAppInfo.size(); i++) {
                try {
                    String cmpname = ListAppInfo.get(i).pkgList[0];
                    PackageManager packageManager = context.getPackageManager();
                    ApplicationInfo applicationInfo = packageManager
                            .getApplicationInfo(cmpname,
                                    0);
                    PackageInfo packageInfo = packageManager
                            .getPackageInfo(cmpname, PackageManager.GET_CONFIGURATIONS);
                    String applicationName = (String) packageManager
                            .getApplicationLabel(applicationInfo);
                    if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0) {
                        AppInfo appInfo = new AppInfo();
                        appInfo.appName = applicationName;
                        appInfo.packageName = packageInfo.packageName;
                        appInfo.versionName = packageInfo.versionName;
                        appInfo.versionCode = packageInfo.versionCode;
                        appList.add(appInfo);
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }

    }
}
