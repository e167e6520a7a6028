package com.dalvario.app.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dalvario.app.crypto.CryptoUtil2;
import com.dalvario.app.entity.LoginInfo;
import com.dalvario.base.BaseApp;
import com.dalvario.dgq.util.SharedPrefs;
import com.dalvario.dgq.widget.CProgressDialog;
import com.dalvario.retrofit.Domain;

import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The older 记加班 request layer: builds a request (requestFactory, also reached as requests and requestBuilder) and sends
 * it to the jjb server as a form post with the signed-in user's Userid/Logintime/Checkcode, showing a loading dialog when
 * asked. The answer (errorCode, errorStr, results) reaches the callback on the main thread as rsa "ret"/"msg" and data.
 */
public class AccountApi {
    private static final OkHttpClient client = new OkHttpClient();

    private final Context context;
    public final RequestFactory requestFactory = new RequestFactory();
    public final RequestFactory requests = requestFactory;
    public final RequestFactory requestBuilder = requestFactory;
    public final RequestFactory dataBuilder = requestFactory; // as the older register screen calls it

    public AccountApi(Context context) {
        this.context = context;
    }

    public void send(RequestData request, boolean showDialog, String dialogText, INetCallback callback) {
        sendRequest(request, showDialog, true, dialogText, callback);
    }

    // For the older register and password screens: the same send, called with four arguments, and as post
    public void post(RequestData request, boolean showDialog, String dialogText, INetCallback callback) {
        send(request, showDialog, dialogText, callback);
    }

    public void sendRequest(RequestData request, boolean showDialog, String dialogText, INetCallback callback) {
        send(request, showDialog, dialogText, callback);
    }

    public void sendRequest(RequestData request, boolean showDialog, boolean cancelable, String dialogText,
                            final INetCallback callback) {
        final CProgressDialog dialog = showDialog ? new CProgressDialog(context) : null;
        if (dialog != null) {
            dialog.showLoading(dialogText, cancelable);
        }
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, Object> e : request.getParams().entrySet()) {
            form.add(e.getKey(), String.valueOf(e.getValue()));
        }
        SharedPrefs prefs = SharedPrefs.getInstance();
        Request http = new Request.Builder().url(Domain.URL_JJB + request.getEndpoint()).post(form.build())
                .addHeader("Userid", prefs.getString("jjbuserid", ""))
                .addHeader("Logintime", prefs.getString("jjblogintime", ""))
                .addHeader("Checkcode", prefs.getString("jjbcheckcode", ""))
                .addHeader("Authorization", "Bearer " + BaseApp.getInstance().getToken())
                .build();
        final Handler main = new Handler(Looper.getMainLooper());
        client.newCall(http).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (dialog != null) dialog.dismissLoading();
                        callback.failed();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final JavaCommonBackData back = new JavaCommonBackData();
                boolean answered;
                try {
                    String text = response.body().string();
                    JSONObject json = new JSONObject(text);
                    back.json = text;
                    back.rsa.put("ret", String.valueOf(json.optInt("errorCode", -1)));
                    back.rsa.put("msg", json.optString("errorStr", ""));
                    back.data = json.has("results") ? String.valueOf(json.get("results")) : "";
                    answered = true;
                } catch (Exception e) {
                    answered = false;
                }
                final boolean ok = answered;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (dialog != null) dialog.dismissLoading();
                        if (ok) {
                            callback.succeed(back);
                        } else {
                            callback.failed();
                        }
                    }
                });
            }
        });
    }

    /**
     * The requests of this layer that the app sends.
     */
    public static class RequestFactory {
        /** Phone + password login; the password goes as the app encrypts it (CryptoUtil2). */
        public RequestData login(String phone, String password) {
            return new RequestData("login").put("mobile", phone).put("pwd", CryptoUtil2.encrypt(password));
        }

        /** The signed-in user's record (the login's user data), for the user named in info. */
        public RequestData downloadData(LoginInfo info) {
            return new RequestData("getJjbUser").put("userid", info.Usr_ID);
        }

        /** Saves the user's details that are kept on the server (the caller adds them, e.g. "inviter"). */
        public RequestData savesync() {
            return new RequestData("savesync");
        }

        /** Asks for phone credit for the red-pack money. */
        public RequestData createExchangeRequest(String phone, String name) {
            return new RequestData("exchangeMobileFee").put("phone", phone).put("name", name);
        }

        /** The users this user brought in, by day, week and month. */
        public RequestData promoteRecordRequest() {
            return new RequestData("getPromoteRecord");
        }

        /** This user's invite code and number of promotions, and the number of users. */
        public RequestData promoteInfoRequest() {
            return new RequestData("getPromoteInfo");
        }

        /** The inviters ranked by the users they brought in this week and last week, with this user's place. */
        public RequestData createRankingRequest() {
            return new RequestData("getPromoteRanking");
        }

        /** Names the user who invited this one, by their 6-character invite code. */
        public RequestData inviteCodeRequest(String code) {
            return new RequestData("submitInviteCode").put("code", code);
        }
    
        // ---- The older register and password screens

        /** Sends an SMS code to the phone (type 0 register, 1 reset password). */
        public RequestData buildSendCodeRequest(String phone, int type) {
            return new RequestData("sendSmsCode").put("mobile", phone).put("type", type);
        }

        /** Resets the password of the phone with its SMS code; the password goes encrypted (CryptoUtil2). */
        public RequestData buildResetPwdRequest(String phone, String code, String password) {
            return new RequestData("resetPassword").put("mobile", phone).put("code", code)
                    .put("pwd", CryptoUtil2.encrypt(password));
        }

        /** Registers the phone with its SMS code and password (encrypted, CryptoUtil2), for the current guest user. */
        public RequestData buildRegisterRequest(String phone, String code, String password) {
            return new RequestData("register").put("userid", SharedPrefs.getInstance().getString("jjbuserid", ""))
                    .put("mobile", phone).put("pwd", CryptoUtil2.encrypt(password)).put("code", code);
        }
        /** Registers the phone with its SMS code, password (encrypted, CryptoUtil2) and nickname. */
        public RequestData buildRegisterData(String phone, String password, String nickName, String code) {
            return buildRegisterRequest(phone, code, password).put("nickname", nickName);
        }
    }
}
