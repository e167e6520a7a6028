package com.dalvario.dgq.main.biz;

import android.app.Activity;
import android.content.Context;

import com.dalvario.app.util.DateFormatUtil;
import com.dalvario.base.BaseApp;
import com.dalvario.base.CustomBaseBiz;
import com.dalvario.common.utils.LogUtils;
import com.dalvario.dgq.httpclient.FollowRequestFactory;
import com.dalvario.dgq.httpclient.HttpCallback;
import com.dalvario.dgq.httpclient.HttpClient2;
import com.dalvario.dgq.main.view.MainView;
import com.dalvario.dgq.util.SharedPrefs;
import com.dalvario.util.AppConfigManager;
import com.dalvario.util.StringUtil;
import com.hx.HXRegLogin;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

import java.util.Date;

import org.json.JSONObject;

/**
 * Home-screen logic: the data loaded when the screen opens, the unread-message check on every
 * return to it, the chat (Hyphenate) login, and which day the find-job bubble is shown.
 */
public class MainBiz extends CustomBaseBiz<MainView> {
    private final Context context;
    private final Activity activity;
    private final SharedPrefs prefs;
    private boolean hxLoginRunning = false;

    public MainBiz(MainView view, Context context, Activity activity) {
        super(view);
        this.context = context;
        this.activity = activity;
        this.prefs = SharedPrefs.getInstance();
    }

    /**
     * Loads what the home screen needs once: the system's first message (posted on EventBus as a
     * MessageEntity and shown as a notification by the screen) and, for a logged-in user, the
     * user-center info.
     */
    public void initData() {
        AppConfigManager appConfigManager = AppConfigManager.getInstance(context);
        appConfigManager.loadSysMessage();
        if (BaseApp.isLogin()) {
            appConfigManager.loadUserCenterInfo();
        }
    }

    /**
     * Runs each time the home screen comes back: unread chat messages light the message dots.
     */
    public void refreshData() {
        if (BaseApp.isLogin() && HXRegLogin.hxIsLogin()) {
            int unread = EMClient.getInstance().chatManager().getUnreadMsgsCount();
            if (unread > 0 && mvpView != null) {
                mvpView.updateUnreadAddressLable();
            }
        }
    }

    /**
     * Logs the user into chat: the chat password is fetched from the server (the last one is kept
     * under "hxpassword" and used when the request fails), the user name is "dgquserid".
     *
     * @param hxType where the login was asked for (0 the home screen, 1 customer service)
     */
    public void loginHuanXin(int hxType) {
        if (!BaseApp.isLogin() || HXRegLogin.hxIsLogin() || hxLoginRunning) {
            return;
        }
        hxLoginRunning = true;
        HttpClient2.request(FollowRequestFactory.buildHxPasswordRequest(hxType), new HttpCallback() {
            @Override
            public void onSuccess(int status, String msg, Object data) {
                String password = "";
                try {
                    JSONObject jsonObject = new JSONObject(String.valueOf(data));
                    password = jsonObject.optString("results");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!StringUtil.isEmpty(password)) {
                    prefs.putString("hxpassword", password);
                }
                loginWithPassword(prefs.getString("hxpassword", ""));
            }

            @Override
            public void onFailure(int status, String msg, Object data) {
                loginWithPassword(prefs.getString("hxpassword", ""));
            }
        });
    }

    private void loginWithPassword(String password) {
        String userName = prefs.getString("dgquserid", "");
        if (StringUtil.isEmpty(userName) || StringUtil.isEmpty(password)) {
            hxLoginRunning = false;
            return;
        }
        EMClient.getInstance().login(userName, password, new EMCallBack() {
            @Override
            public void onSuccess() {
                hxLoginRunning = false;
                LogUtils.dTag("hxlogin", "chat login ok");
            }

            @Override
            public void onError(int code, String message) {
                hxLoginRunning = false;
                LogUtils.dTag("hxlogin", "chat login failed: " + message);
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    /**
     * The find-job bubble belongs to day 3 of the week (Calendar numbering, Sunday is 1), the
     * day a tap on the bubble opens the job tab.
     */
    public boolean isTodayOpen() {
        return DateFormatUtil.getDayOfWeek(new Date()) == 3;
    }
}
