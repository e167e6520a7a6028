/*
 * Parses the sign-in status reply into a RegistrationInfo, saves today's date in the shared
 * preferences, stores the info on the activity and redraws the sign-in views through the
 * activity's static update method.
 */
package com.dalvario.dgq.sign.view;

import com.dalvario.dgq.entity.RegistrationInfo;
import com.dalvario.dgq.httpclient.HttpCallback;

import org.json.JSONObject;

/**
 * 签到信息的结果（data 为 {chanceCount, continueCount, chance15State, chance60State}）：刷新按钮和领取状态
 */
final class RegistrationInfoCallback extends HttpCallback {
    private final RegistrationActivity activity;

    RegistrationInfoCallback(RegistrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(int status, String msg, Object data) {
        RegistrationInfo info = new RegistrationInfo();
        try {
            JSONObject json = new JSONObject(String.valueOf(data));
            // The fields are accepted either inside a "data" object or at the top level of the
            // reply.
            JSONObject body = json.optJSONObject("data");
            if (body == null) {
                body = json;
            }
            info.chanceCount = body.optInt("chanceCount");
            info.continueCount = body.optInt("continueCount");
            // The two reward states default to -1 when absent, unlike the counts, which default to
            // 0.
            info.chance15State = body.optInt("chance15State", -1);
            info.chance60State = body.optInt("chance60State", -1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Today's sign-in was shown (DeviceUtil.isRegistrationDone: the older 记加班 home offers it once a day)
        com.dalvario.dgq.util.SharedPrefs.getInstance().put("registration_date",
                new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(new java.util.Date()));
        // The date above is written in Locale.US even when parsing failed. The activity field is
        // set before the static update, so both refer to the same object.
        activity.registrationInfo = info;
        RegistrationActivity.updateRegistrationViews(activity, info);
    }

    @Override
    public void onError(int status, String msg, Object data) {
        activity.showToast(msg == null || msg.length() == 0 ? "签到信息加载失败" : msg);
    }
}
