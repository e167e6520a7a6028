package com.dalvario.app.bill;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dalvario.app.request.FactoryHelper;

/**
 * 工厂搜索的结果：列出工厂（新建的回复同样刷新），标题显示所在城市
 */
final class TwoSearchFactoryHandler extends Handler {
    private final TwoSearchFactoryActivity activity;

    TwoSearchFactoryHandler(TwoSearchFactoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.progressBar.setVisibility(View.GONE);
        if (msg.what == FactoryHelper.SUCCESS && msg.obj != null
                && String.valueOf(msg.obj).contains("\"data\":[")) {
            activity.factories.clear();
            activity.factories.addAll(FactoryListParser.parse(msg.obj));
            activity.adapter.setShowAll(activity.showAll);
            activity.adapter.notifyDataSetChanged();
        }
        TwoSearchFactoryActivity.showLocatedCity(activity);
    }
}
