/*
 * Handles taps on the public group list. It checks that the row holds an EMGroupInfo and that a
 * chat user is set. It then joins the group on a new thread and returns to the UI thread to
 * report. On success it sets RESULT_OK and closes, so the screen that opened it receives that
 * result.
 */
package com.dalvario.dgq.easemob.hxchat.activity;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupInfo;
import com.easemob.chat.EMGroupManager;

/**
 * 点击一个公开群组：已登录聊天时加入该群，成功后回到我的群组（列表里就有它了）；未登录时提示
 */
final class LoginCheckCallback implements AdapterView.OnItemClickListener {
    private final PublicGroupsActivity activity;

    LoginCheckCallback(PublicGroupsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        // Rows without an EMGroupInfo item, such as added header or footer views, are ignored.
        if (!(item instanceof EMGroupInfo)) {
            return;
        }
        // With no current chat user, nothing is sent and the user is asked to log in.
        if (EMChatManager.getInstance().getCurrentUser() == null) {
            activity.showShortToast("请先登录");
            return;
        }
        final EMGroupInfo group = (EMGroupInfo) item;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // joinGroup blocks and reports failure by throwing, hence the worker thread
                    // and the try block.
                    EMGroupManager.getInstance().joinGroup(group.getGroupId());
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            activity.showShortToast("已加入" + group.getGroupName());
                            // The result is set before finish so that the caller sees RESULT_OK.
                            activity.setResult(Activity.RESULT_OK);
                            activity.finish();
                        }
                    });
                } catch (final Exception e) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            activity.showShortToast("加入群聊失败");
                        }
                    });
                }
            }
        }).start();
    }
}
