package com.dalvario.app.net;

import android.content.Context;

import com.dalvario.app.UserAccount;
import com.dalvario.dgq.util.SharedPrefs;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the user's promotion figures from the jjb server: the number of users they brought in
 * ("myPromoteCountServer") and of all users ("IDCountServer"), kept for the red-pack amount, the state of their
 * phone-credit application ("isMobileFeeSubmited": -1 none, 0 applied, 1 paid) and their invite code.
 */
public class DownloadService {
    private final AccountApi api;

    public DownloadService(Context context) {
        api = new AccountApi(context);
    }

    public void loadData() {
        api.send(api.requestFactory.promoteInfoRequest(), false, "", new INetCallback() {
            @Override
            public void stateChange(int statusCode, int drawableResId, String[] args) {
            }

            @Override
            public void downloadFile(double progress) {
            }

            @Override
            public void succeed(JavaCommonBackData returnValues) {
                if (!"0".equals(returnValues.rsa.get("ret"))) {
                    return;
                }
                try {
                    JSONObject info = new JSONObject(returnValues.data);
                    SharedPrefs prefs = SharedPrefs.getInstance();
                    prefs.putInt("myPromoteCountServer", info.optInt("promote_count"));
                    prefs.putInt("IDCountServer", info.optInt("id_count"));
                    prefs.putInt("isMobileFeeSubmited", info.optInt("mobile_fee_status", -1));
                    if (info.optString("inviter").length() > 0) {
                        prefs.putString("Inviter", info.optString("inviter"));
                    }
                    UserAccount.inviteCode = info.optString("invite_code");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failed() {
            }
        });
    }
}
