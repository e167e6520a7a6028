/*
 * On a tap, reads the trimmed search text into the activity, shows the location text, then starts
 * a factory search for that text and the user id and leaves the answer to the activity's handler;
 * it keeps no state of its own and works only through the activity's fields.
 */
package com.dalvario.app.user_info;

import android.view.View;

/**
 * 查看工厂信息的查询：显示定位，按输入的名称在所在城市之外不限地搜工厂
 */
final class GpsClickListener implements View.OnClickListener {
    private final GpsActivity activity;

    GpsClickListener(GpsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.searchText = activity.searchInput.getText().toString().trim();
        ((android.widget.TextView) activity.findViewById(com.dalvario.app.R.id.tv_GPS_info))
                .setText(activity.gpsHelper.getLocationText(activity));
        // Placeholder that stays until the handler writes the result or the error text.
        activity.resultView.setText("正在查询...");
        String params = activity.adapterHelper.getSearchFactoryParams(activity.searchText,
                activity.locationHelper.getUserId(), 0);
        activity.factoryHelper.load(params, null, activity.handler);
    }
}
