/*
 * Row click on the position-name page: stores the clicked row's positionName as inputText, then
 * calls createAndOpenBill. The position is looked up in positionNames, the list the filter
 * rebuilds.
 */
package com.dalvario.app.bill;

import android.view.View;
import android.widget.AdapterView;

/**
 * 职位名称页选中一行：存下这个职位，打开工资账单
 */
final class PositionItemClickListener implements AdapterView.OnItemClickListener {
    private final CreatePositionNameAcitivty activity;

    PositionItemClickListener(CreatePositionNameAcitivty activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.inputText = activity.positionNames.get(position).positionName;
        activity.createAndOpenBill();
    }
}
