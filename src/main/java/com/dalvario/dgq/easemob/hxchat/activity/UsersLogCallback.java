/*
 * Background Runnable that fetches all public groups with EMGroupManager. On the UI thread it then
 * fills the activity's list and shows it, or shows a failure toast if the fetch threw. The
 * activity's loading flag is set before the fetch and cleared in both outcomes.
 */
package com.dalvario.dgq.easemob.hxchat.activity;

import android.view.View;

import com.easemob.chat.EMGroupInfo;
import com.easemob.chat.EMGroupManager;

import java.util.List;

/**
 * 后台从服务器取公开群组，回到界面线程后显示在列表里
 */
final class UsersLogCallback implements Runnable {
    private final PublicGroupsActivity activity;

    UsersLogCallback(PublicGroupsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Set on the worker thread itself, before the blocking server call.
        activity.loading = true;
        try {
            final List<EMGroupInfo> result = EMGroupManager.getInstance().getAllPublicGroupsFromServer();
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Clearing and refilling the same list object keeps the adapter, which holds
                    // that list, in sync.
                    activity.groups.clear();
                    activity.groups.addAll(result);
                    // 服务器一次给出全部公开群组
                    activity.hasMore = false;
                    activity.loading = false;
                    activity.progressBar.setVisibility(View.GONE);
                    activity.footerLayout.setVisibility(View.GONE);
                    // The first successful load creates the adapter over activity.groups and
                    // attaches it; later loads only notify it.
                    if (activity.adapter == null) {
                        activity.adapter = activity.new GroupInfoAdapter(activity, activity.groups);
                        activity.listView.setAdapter(activity.adapter);
                    } else {
                        activity.adapter.notifyDataSetChanged();
                    }
                }
            });
        } catch (final Exception e) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.loading = false;
                    activity.progressBar.setVisibility(View.GONE);
                    activity.showShortToast("加载数据失败，请检查网络或稍后重试");
                }
            });
        }
    }
}
