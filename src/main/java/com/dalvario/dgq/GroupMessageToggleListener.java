/*
 * Keeps the group-message switch in two places: the activity's joined flag for the current screen,
 * and a per-group boolean preference.
 */
package com.dalvario.dgq;

import android.widget.CompoundButton;

/**
 * 群消息开关：记在 prefs 的 "is_group" + 群号 下（GroupInfoActivity 打开时读它）
 */
final class GroupMessageToggleListener implements CompoundButton.OnCheckedChangeListener {
    private final GroupInfoActivity activity;

    GroupMessageToggleListener(GroupInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.joined = isChecked;
        // The key is the prefix plus the group id, so group 42 is stored under "is_group42".
        activity.dgq_sp.putBoolean("is_group" + activity.groupId, isChecked);
    }
}
