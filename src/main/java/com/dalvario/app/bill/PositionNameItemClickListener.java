/*
 * Row click on the bill's position picker: copies the clicked position's name and pid onto the
 * activity, then calls getActivityName. The row index is looked up in positions, the filtered
 * list.
 */
package com.dalvario.app.bill;

import android.view.View;
import android.widget.AdapterView;

import com.dalvario.app.entity.PositionNameInfo;

/**
 * 账单选职位页选中一行：把职位交回账单
 */
final class PositionNameItemClickListener implements AdapterView.OnItemClickListener {
    private final TwoCreatePositionNameAcitivty activity;

    PositionNameItemClickListener(TwoCreatePositionNameAcitivty activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PositionNameInfo info = activity.positions.get(position);
        activity.positionName = info.positionName;
        activity.pid = info.pid;
        activity.getActivityName();
    }
}
