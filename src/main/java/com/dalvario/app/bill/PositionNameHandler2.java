/*
 * Every message hides the progress bar. The success code stores the parsed list in placeholder and
 * shows a copy in positions. Code 10 takes the pid from the create reply and calls
 * getActivityName.
 */
package com.dalvario.app.bill;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dalvario.app.entity.PositionNameInfo;
import com.dalvario.app.request.FactoryHelper;

import java.util.List;

/**
 * 账单选职位页的请求结果：列表到了就显示（全部留在 placeholder 供输入时筛选）；新建的回复（what 10）带回新职位的 pid 交回账单
 */
final class PositionNameHandler2 extends Handler {
    private final TwoCreatePositionNameAcitivty activity;

    PositionNameHandler2(TwoCreatePositionNameAcitivty activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.progressBar.setVisibility(View.GONE);
        if (msg.what == FactoryHelper.SUCCESS) {
            List<PositionNameInfo> all = activity.positionInfo.parse(msg.obj);
            activity.placeholder = all;
            activity.positions.clear();
            activity.positions.addAll(all);
            activity.positionAdapter.notifyDataSetChanged();
        } else if (msg.what == 10) {
            // The pid is set first, as in the row-click path, and then getActivityName is called.
            activity.pid = activity.positionInfo.parseCreatedPid(msg.obj);
            activity.getActivityName();
        }
    }
}
