/*
 * Pull-to-refresh handler for the groups list: it fetches the user's groups from the server on a
 * new thread, keeping the blocking call off the UI thread, logs any exception, and then calls the
 * activity's applyExitAnimation on the UI thread.
 */
package com.dalvario.dgq.easemob.hxchat.activity;

import com.dalvario.dgq.view.AutoListView;
import com.easemob.chat.EMGroupManager;
import com.easemob.util.EMLog;

/**
 * 我的群组下拉刷新：后台从服务器重新取群组，回到界面线程后重新读取列表
 */
final class ReloadHandler implements AutoListView.OnRefreshListener {
    private final GroupsActivity activity;

    ReloadHandler(GroupsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    EMGroupManager.getInstance().getGroupsFromServer();
                } catch (Exception e) {
                    EMLog.e("GroupsActivity", "refresh groups failed: " + e.getMessage());
                }
                // Reached after a successful fetch and after a caught exception alike.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.applyExitAnimation();
                    }
                });
            }
        }).start();
    }
}
