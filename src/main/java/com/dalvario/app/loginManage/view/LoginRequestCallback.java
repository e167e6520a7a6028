/*
 * Parses the login answer from AccountApi. When ret is "0" it stores both credential sets, the
 * token and the two user records in activity.sp, reloads the user caches, restarts IM login and
 * asks for push binding. It then passes a LoginInfo to activity.downloadUserData with type 1. A
 * missing JSON field stops the work part way and shows the "登录失败" toast, so the preferences
 * written before it stay written.
 */
package com.dalvario.app.loginManage.view;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.dalvario.app.entity.LoginInfo;
import com.dalvario.app.net.INetCallback;
import com.dalvario.app.net.JavaCommonBackData;
import com.dalvario.app.userManage.manager.UserManager;
import com.dalvario.base.BaseApp;
import com.hx.HXRegLogin;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The answer to the login request: on success the session (both services' credentials, the token and the user
 * records) is stored, IM login and push binding follow the new account, and the user's data is downloaded;
 * otherwise the server's message is shown.
 */
public class LoginRequestCallback implements INetCallback {
    private final Loging_Activity activity;

    public LoginRequestCallback(Loging_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void stateChange(int statusCode, int drawableResId, String[] args) {
    }

    @Override
    public void downloadFile(double progress) {
    }

    @Override
    public void succeed(JavaCommonBackData returnValues) {
        // A missing errorCode becomes "-1" in AccountApi, so an answer without one counts as
        // refused here and shows its errorStr.
        if (!"0".equals(returnValues.rsa.get("ret"))) {
            activity.showToast(returnValues.rsa.get("msg"));
            return;
        }
        try {
            // The whole answer (json) is parsed rather than data, because extraInfo and token sit
            // beside results.
            JSONObject object = new JSONObject(returnValues.json);
            JSONObject info = object.getJSONObject("extraInfo");
            JSONObject jjbAuthInfo = info.getJSONObject("jjbAuthInfo");
            // AccountApi reads these jjb values back as the Userid/Logintime/Checkcode headers of
            // every later request.
            activity.sp.putString("jjbuserid", jjbAuthInfo.getString("Userid"));
            activity.sp.putString("jjblogintime", jjbAuthInfo.getString("Logintime"));
            activity.sp.putString("jjbcheckcode", jjbAuthInfo.getString("Checkcode"));
            JSONObject dgqAuthInfo = info.getJSONObject("dgqAuthInfo");
            activity.sp.putString("dgquserid", dgqAuthInfo.getString("Userid"));
            activity.sp.putString("dgqlogintime", dgqAuthInfo.getString("Logintime"));
            activity.sp.putString("dgqcheckcode", dgqAuthInfo.getString("Checkcode"));
            // optString gives "" when token is absent, so such an answer still logs in, with an
            // empty token.
            BaseApp.getInstance().setToken(object.optString("token"));
            JSONObject results = object.getJSONObject("results");
            activity.sp.putString("jjbuser", results.getJSONObject("jjbResults").toString());
            activity.sp.putString("loginInfonew", results.getJSONObject("dgqResults").toString());
            // The reloads come after both records are stored, so they read the new account's
            // jjbuser and loginInfonew.
            BaseApp.userBaseInfos.load();
            UserManager.getInstance().reload();
            // The stored IM password is cleared and the old IM session logged out before the
            // hxlogin broadcast (hx_type 0) asks for a new IM login.
            activity.sp.putString("hx_pwd", "");
            HXRegLogin.hxLogout();
            Intent hxIntent = new Intent();
            hxIntent.putExtra("hx_type", 0);
            hxIntent.setAction("hxlogin");
            LocalBroadcastManager.getInstance(activity).sendBroadcast(hxIntent);
            Intent cidIntent = new Intent();
            cidIntent.setAction("bindcid");
            LocalBroadcastManager.getInstance(activity).sendBroadcast(cidIntent);
            LoginInfo loginInfo = new LoginInfo();
            loginInfo.Usr_ID = jjbAuthInfo.getString("Userid");
            // The mobile comes from the number entered on the screen, not from the answer.
            loginInfo.mobile = activity.phoneNum;
            loginInfo.isLogin = true;
            loginInfo.isReg = 1;
            activity.showToast("登录成功");
            // Type 1 travels to DataDownloadCallback, which passes it to onLoginSuccess whether or
            // not the download succeeds.
            activity.downloadUserData(loginInfo, 1);
        } catch (JSONException e) {
            e.printStackTrace();
            activity.showToast("登录失败");
        }
    }

    @Override
    public void failed() {
        // AccountApi calls failed when the request gets no answer or the body is not JSON.
        activity.showToast("请检查您的网络连接！");
    }
}
