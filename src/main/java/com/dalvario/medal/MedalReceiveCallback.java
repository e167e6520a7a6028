package com.dalvario.medal;

import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.dgq.httpclient.HttpCallback;
import com.dalvario.dgq.util.SharedPrefs;

/**
 * 领取勋章的结果：成功后弹窗改为“领取成功 / 点我炫耀一下”，并记下 is_get 让勋章中心回来时重新加载
 */
final class MedalReceiveCallback extends HttpCallback {
    private final MedalAlertDailogActivity activity;

    MedalReceiveCallback(MedalAlertDailogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(int status, String msg, Object data) {
        activity.isGot = 1;
        SharedPrefs.getInstance().putInt("is_get", 1);
        TextView award = (TextView) activity.findViewById(R.id.tv_medal_award);
        TextView statusText = (TextView) activity.findViewById(R.id.tv_medal_status);
        if (award == null || statusText == null) {
            return;
        }
        award.setText("奖励" + activity.money + "工钱，领取成功！");
        statusText.setText("点我炫耀一下");
    }

    @Override
    public void onError(int status, String msg, Object data) {
        activity.showToast(msg == null || msg.length() == 0 ? "勋章领取失败" : msg);
    }
}
