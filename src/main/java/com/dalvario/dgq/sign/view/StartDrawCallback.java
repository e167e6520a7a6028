/*
 * Handles the draw reply. It reads money, experience and desc, plays the activity's loaded sound,
 * opens RegistrationResultActivity with the three values as extras, and runs the exit animation.
 */
package com.dalvario.dgq.sign.view;

import android.content.Intent;

import com.dalvario.dgq.RegistrationResultActivity;
import com.dalvario.dgq.httpclient.HttpCallback;

import org.json.JSONObject;

/**
 * 捞一次的结果（data 为 {money, experience, desc}）：响一声，打开领取报告，再刷新签到信息
 */
final class StartDrawCallback extends HttpCallback {
    private final RegistrationActivity activity;

    StartDrawCallback(RegistrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(int status, String msg, Object data) {
        // These defaults are used when the reply lacks fields or fails to parse, so the result
        // screen opens either way.
        int money = 0;
        String experience = "0";
        String desc = "";
        try {
            JSONObject json = new JSONObject(String.valueOf(data));
            JSONObject body = json.optJSONObject("data");
            if (body == null) {
                body = json;
            }
            money = body.optInt("money");
            // experience is read as a number and sent as a string: 12 becomes "12", and a missing
            // value becomes "0".
            experience = String.valueOf(body.optInt("experience"));
            desc = body.optString("desc");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Full volume on both channels, priority 0, no loop, normal playback rate.
        activity.soundPool.play(activity.soundId, 1f, 1f, 0, 0, 1f);
        Intent intent = new Intent(activity, RegistrationResultActivity.class);
        intent.putExtra("money", money);
        intent.putExtra("experience", experience);
        intent.putExtra("desc", desc);
        activity.startActivity(intent);
        activity.applyExitAnimation();
    }

    @Override
    public void onError(int status, String msg, Object data) {
        activity.showToast(msg == null || msg.length() == 0 ? "这次没捞到，再试试吧" : msg);
    }
}
