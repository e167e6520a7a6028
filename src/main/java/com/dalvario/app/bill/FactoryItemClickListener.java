/*
 * Passes the tapped factory's name, city code, city and cid to finishWithFactory on the search
 * screen.
 */
package com.dalvario.app.bill;

import android.view.View;
import android.widget.AdapterView;

import com.dalvario.app.entity.FactoryInfo;

/**
 * 工厂搜索选中一家：存为我的工厂
 */
final class FactoryItemClickListener implements AdapterView.OnItemClickListener {
    private final SearchFactoryActivity activity;

    FactoryItemClickListener(SearchFactoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row position maps straight into activity.factories, so the adapter must show that
        // same list in the same order.
        FactoryInfo info = activity.factories.get(position);
        activity.finishWithFactory(info.name, info.citycode, info.city, info.cid);
    }
}
