/*
 * Hides the progress bar and replaces factories when a success reply holds a "data" array. It
 * handles code 10 as the create reply and refreshes the located-city title on every message.
 */
package com.dalvario.app.bill;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dalvario.app.entity.FactoryInfo;
import com.dalvario.app.request.FactoryHelper;

import java.util.List;

/**
 * 工厂搜索的结果：列出工厂，标题显示所在城市；新建的回复（what 10）带回新工厂的 cid 交回账单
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
        } else if (msg.what == 10) {
            List<FactoryInfo> created = FactoryListParser.parse(msg.obj);
            // The cid comes from the first parsed entry; when nothing parses, cid is set to null
            // before getActivityName runs.
            activity.cid = created.isEmpty() ? null : created.get(0).cid;
            activity.getActivityName();
        }
        // Runs after either branch, and also for messages that matched neither.
        TwoSearchFactoryActivity.showLocatedCity(activity);
    }
}
