/*
 * Runs the startup work behind the front cover screen. It fetches splash data, registers a guest
 * account, merges server user data into the stored user, sets up push, schedules a backup
 * reminder, and records a device token and a location. Network calls go through httpRequestDetail,
 * and their callbacks either report to the listener held as mvpView or write results into
 * SharedPrefs keys. loginGuest itself calls preloadMobileLogin when it stores a new guest.
 * syncUserInfo uses the stored "user_version" so that a logged-in user's data is fetched again
 * only when the app version changes. No call order between the public methods is enforced here.
 */
package com.dalvario.app.frontCover.startup;

import android.content.Context;
import android.net.Uri;

import com.igexin.sdk.PushManager;
import com.dalvario.app.frontCover.FrontCoverListener;
import com.dalvario.app.frontCover.FrontCoverNavigator;
import com.dalvario.app.frontCover.model.FrontCover;
import com.dalvario.app.greendao.dao.manager.DaoManager;
import com.dalvario.user.bean.JjbUser;
import com.dalvario.app.user_info.Backup_remind_info;
import com.dalvario.app.userManage.manager.UserManager;
import com.dalvario.app.util.DateFormatUtil;
import com.dalvario.base.BaseApp;
import com.dalvario.base.CustomBaseBiz;
import com.dalvario.common.utils.LogUtils;
import com.dalvario.dgq.getui.GetuiIntentService;
import com.dalvario.dgq.util.DateUtils;
import com.dalvario.dgq.util.SharedPrefs;
import com.dalvario.getui.GetuiService;
import com.dalvario.model.BaiduLocation;
import com.dalvario.retrofit.OnRequestCallback;
import com.dalvario.retrofit.Result;
import com.dalvario.util.MiscUtil;
import com.dalvario.util.AppConfigManager;
import com.dalvario.util.StringUtil;
import com.dalvario.dgq.httpclient.JsonParser;
import com.dalvario.dgq.base.DeviceInfo;
import com.dalvario.dgq.location.baidu.LocationHelper;
import com.dalvario.app.base.AppBaseInfo;
import com.push.JjbPushActvity;

import java.lang.reflect.Method;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class FrontCoverBiz extends CustomBaseBiz<FrontCoverListener> {

    /**
     * Context kept from construction. It is used for navigation, AppConfigManager, push
     * initialize, the backup reminder and the token and location calls, while some push and login
     * calls take BaseApp.getAppContext() instead.
     */
    private Context context;

    public FrontCoverBiz(FrontCoverListener listener, Context context) {
        super(listener);
        this.context = context;

    }

    /**
     * Requests splash data with the current user id, app info, the given sleepTime and a login
     * flag of 1 when logged in or 0 when not. On success the bean goes to the listener first, and
     * then the server's timeNow is parsed, reformatted and stored as "splashTime". On failure only
     * the error description is passed on.
     */
    public void loadSplash(int sleepTime) {
        boolean isLogin = BaseApp.isLogin();
        int i = isLogin ? 1 : 0;
        httpRequestDetail(jjbApiStores.getSplashData(UserManager.getInstance().user.id, AppBaseInfo.getAppInfo(), sleepTime, i), new OnRequestCallback<FrontCover>() {
            @Override
            public void onSuccess(FrontCover bean, Result result) {
                mvpView.success(bean);
                String timeNow = result.getTimeNow();
                // The stored time comes from the response, not from the device clock.
                SharedPrefs.getInstance().put("splashTime", DateFormatUtil.format(DateUtils.parse(timeNow)));
            }

            @Override
            public void onFailure(int errCode, String errDesc) {
                mvpView.frontCoverFailure(errDesc);
            }
        });
    }

    /**
     * Reloads the stored user and returns early unless jjbUid is empty or "Guest_User". For
     * example, jjbUid "Guest_User" goes on to request a guest account, while any other non-empty
     * id returns at once.
     */
    public void loginGuest() {
        UserManager userManager = UserManager.getInstance();
        userManager.reload();
        if (!StringUtil.isEmpty(userManager.user.jjbUid) && !"Guest_User".equals(userManager.user.jjbUid))
            return;
        httpRequestDetail(jjbApiStores.getGuest(), new OnRequestCallback<Object>() {
            @Override
            public void onSuccess(Object bean, Result result) {
                try {
                    // The same check is repeated when the reply arrives, so a real user saved
                    // while the request was in flight is not overwritten by the guest.
                    if (StringUtil.isEmpty(userManager.user.jjbUid) || "Guest_User".equals(userManager.user.jjbUid)) {
                        // Runs before the JSON is parsed, so it still runs when parsing later
                        // fails.
                        preloadMobileLogin();
                        // extraInfo.authInfo supplies Userid, Logintime and Checkcode, each stored
                        // under its own key, and "results" is the user record passed to saveUser.
                        // A missing key throws JSONException, which is only printed, so every step
                        // after the failed read is skipped.
                        JSONObject json = new JSONObject(result.getJson());
                        JSONObject extra = json.getJSONObject("extraInfo");
                        JSONObject authInfo = extra.getJSONObject("authInfo");
                        JSONObject results = json.getJSONObject("results");
                        String Userid = authInfo.getString("Userid");
                        String Logintime = authInfo.getString("Logintime");
                        String Checkcode = authInfo.getString("Checkcode");
                        SharedPrefs.getInstance().put("jjbuserid", Userid);
                        SharedPrefs.getInstance().put("jjblogintime", Logintime);
                        SharedPrefs.getInstance().put("jjbcheckcode", Checkcode);
                        userManager.saveUser(results.toString());
                        DaoManager.init();
                        DaoManager.resetDatabase();
                        // Config sync and the A/B rule fetch run only while "userinit" is empty;
                        // nothing in this class writes that key.
                        String uinitFlag = SharedPrefs.getInstance().getString("userinit", "");
                        if (StringUtil.isEmpty(uinitFlag)) {
                            AppConfigManager.getInstance(context).syncUserConfig().fetchAbTestRule();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // A failed guest request is ignored and leaves the stored user as it was.
            @Override
            public void onFailure(int errCode, String errDesc) {

            }
        });
    }

    /**
     * Only triggers a holiday sync; the stored user is not changed here.
     */
    public void resetUser() {
        AppConfigManager.getInstance(context).syncHolidays();
    }

    public void saveCoverUrl(String url) {
        if (!StringUtil.isEmpty(url))
            FrontCoverNavigator.handleUriString(context, url);
    }

    public void openCoverLink(Uri uri) {
        if (uri != null) {
            FrontCoverNavigator.handleUri(context, uri, 0);
        }
    }

    /**
     * Looks up the push manager's declared registerPushActivity method, makes it accessible and
     * invokes it with JjbPushActvity. Any Throwable from that reflective step is caught and
     * printed, so initialize and the intent service registration below still run.
     */
    public void initPush() {
        try {
            Method createPushManager = PushManager.class.getDeclaredMethod("registerPushActivity", Context.class, Class.class);
            createPushManager.setAccessible(true);
            createPushManager.invoke(PushManager.getInstance(), BaseApp.getAppContext(), JjbPushActvity.class);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        PushManager.getInstance().initialize(context, GetuiService.class);
        PushManager.getInstance().registerPushIntentService(BaseApp.getAppContext(), GetuiIntentService.class);
    }

    /**
     * Asks AppConfigManager for last-login data only when "last_login_data" is empty. It then
     * starts a call whose callback stores "resultCode" under "mobile_login_pre_resultcode". A null
     * result stores an empty string, and optString also yields an empty string when the key is
     * absent.
     */
    public void preloadMobileLogin() {
        String loginData = SharedPrefs.getInstance().getString("last_login_data", "");
        if (StringUtil.isEmpty(loginData)) {
            LogUtils.iTag("请求", "请求");
            AppConfigManager.getInstance(context).fetchLastLogin();
        }
        com.cmic.sso.sdk.c.a.a(context).a("YOUR_CMCC_APP_ID", "YOUR_CMCC_APP_KEY", new com.cmic.sso.sdk.c.b() {
            @Override
            public void a(JSONObject resultJson) {
                if (resultJson != null) {
                    String resultcode = resultJson.optString("resultCode");
                    SharedPrefs.getInstance().put("mobile_login_pre_resultcode", resultcode);
                } else {
                    SharedPrefs.getInstance().put("mobile_login_pre_resultcode", "");
                }
            }
        });
    }

    /**
     * When the user is logged in and the stored "user_version" fails the isEqualNonEmpty check
     * against the current version, the user is fetched from the server. When the user is logged
     * out, the current version is just recorded, so a later login on the same version skips the
     * fetch.
     */
    public void syncUserInfo() {
        String baseVersion = DeviceInfo.getVersion();
        if (BaseApp.isLogin()) {
            if (!StringUtil.isEqualNonEmpty(baseVersion, SharedPrefs.getInstance().getString("user_version", ""))) { // 用户数据是否是最新版
                httpRequestDetail(jjbApiStores.getJjbUser(), new OnRequestCallback<JjbUser>() {
                    @Override
                    public void onSuccess(JjbUser bean, Result result) {
                        if (result != null) {
                            String json = result.getJson();
                            if (!StringUtil.isEmpty(json)) {
                                JSONObject obj = JsonParser.getJSONObject(json, "results");
                                if (obj != null) {
                                    String user_data = SharedPrefs.getInstance().getString("jjbuser", "");
                                    try {
                                        if (!StringUtil.isEmpty(user_data)) {
                                            JSONObject local_obj;
                                            // Merges the server's "results" into the stored
                                            // "jjbuser" JSON. Each server key with a non-null
                                            // value adds to or overwrites the local copy, and
                                            // local-only keys stay. For example, local {a:1,b:2}
                                            // and server {b:3,c:4} give {a:1,b:3,c:4}. When no
                                            // local user is stored, nothing is merged.
                                            Iterator<String> iterator = obj.keys();
                                            local_obj = new JSONObject(user_data);
                                            while (iterator.hasNext()) {
                                                String key = iterator.next();
                                                Object value = obj.opt(key);
                                                if (!StringUtil.isEmpty(key) && value != null) {
                                                    local_obj.put(key, value);
                                                }
                                            }
                                            UserManager.getInstance().saveUser(local_obj.toString());
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // The version is recorded even when there was no local user or
                                    // the merge threw, so no retry happens until the version
                                    // changes. It is not recorded when the response, its JSON or
                                    // "results" is missing.
                                    SharedPrefs.getInstance().put("user_version", baseVersion); // 存储同步到当前版本的用户数据
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(int errCode, String errDesc) {

                    }
                });
            }
        } else {
            SharedPrefs.getInstance().put("user_version", baseVersion); // 本地保存当前版本号
        }
    }

    /**
     * Derives a reminder time from "20:45" with an offset of 21 through MiscUtil, then splits it
     * at ":". The first part is parsed to an int hour and the second part is passed as a string to
     * setRemindTime. A non-numeric hour makes parseInt throw NumberFormatException, which is not
     * caught here.
     */
    public void scheduleBackupRemind() {
        String backup_setting_time = "20:45";
        String time = MiscUtil.getTimeWithOffset(backup_setting_time, 21);
        if (!StringUtil.isEmpty(time)) {
            String[] time_split = time.split(":");
            if (time_split != null && time_split.length > 0) {
                Backup_remind_info jobInfo = new Backup_remind_info(context);
                int key = Integer.parseInt(time_split[0]);
                jobInfo.setRemindTime(key, time_split[1]);
            }
        }
    }

    /**
     * Starts two independent callbacks. The first stores its string under "yidun_token" when the
     * int code is 0 and logs otherwise. The second stores the location's lat and lng as strings.
     */
    public void initDeviceAndLocation() {
        com.alipay.deviceid.a.a(context).a("yidun", "YOUR_YIDUN_APP_KEY", new com.alipay.deviceid.a.a_2() {
            @Override
            public void a(String s, int i) {
                if (i == 0) {
                    SharedPrefs.getInstance().put("yidun_token", s);
                } else {
                    LogUtils.e("777", "初始化失败");
                }
            }
        });
        LocationHelper.getInstance(context).requestLocation(new LocationHelper.LocationCallback() {
            @Override
            public void onLocation(BaiduLocation location) {
                SharedPrefs.getInstance().put("lat", "" + location.lat);
                SharedPrefs.getInstance().put("lng", "" + location.lng);
            }

            @Override
            public void onError(int errCode) {

            }
        });
    }
}
