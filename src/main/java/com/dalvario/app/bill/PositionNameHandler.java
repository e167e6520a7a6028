/*
 * Every message hides the progress bar, and only the success code loads data. The parsed full list
 * is kept in pendingData for filtering and copied into positionNames for display.
 */
package com.dalvario.app.bill;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dalvario.app.entity.PositionNameInfo;
import com.dalvario.app.request.FactoryHelper;

import java.util.List;

/**
 * 职位名称页的请求结果：列表到了就显示（全部留在 pendingData 供输入时筛选）；新建的回复（what 10）只收起进度条
 */
final class PositionNameHandler extends Handler {
    private final CreatePositionNameAcitivty activity;

    PositionNameHandler(CreatePositionNameAcitivty activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.progressBar.setVisibility(View.GONE);
        if (msg.what == FactoryHelper.SUCCESS) {
            List<PositionNameInfo> all = activity.searchHelper.parse(msg.obj);
            // The full list is kept apart so a narrowed positionNames can be rebuilt from it when
            // the input changes.
            activity.pendingData = all;
            activity.positionNames.clear();
            activity.positionNames.addAll(all);
            activity.adapter.notifyDataSetChanged();
        }
    }
}
