/*
 * Follows a recommended topic when its row is tapped. It sends a follow request, and on success
 * marks the topic followed, refreshes the adapter and toasts the topic's name.
 */
package com.dalvario.dgq.login;

import android.view.View;
import android.widget.AdapterView;

import com.dalvario.dgq.entity.TopicDetail;
import com.dalvario.dgq.httpclient.HttpCallback;
import com.dalvario.dgq.net.RequestBuilder;
import com.dalvario.dgq.net.RequestHelper2;

/**
 * 点一个推荐频道：关注它（关注了标为已关注）
 */
final class AddTopicItemClickListener implements AdapterView.OnItemClickListener {
    private final AddAttentionTopic activity;

    AddTopicItemClickListener(AddAttentionTopic activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        // Header or footer rows, null items and any item that is not a topic are ignored.
        if (!(item instanceof TopicDetail)) {
            return;
        }
        // Final so that the callback updates the same object the adapter is showing.
        final TopicDetail topic = (TopicDetail) item;
        new RequestHelper2(activity).request(new RequestBuilder(activity).buildFollowTopic(topic.tid), new HttpCallback() {
            @Override
            public void onResponse(int status, String msg, Object data) {
                // mark is set to 1 only after the server accepts, so a failed request leaves the
                // row unchanged.
                topic.mark = 1;
                activity.topicAdapter.notifyDataSetChanged();
                activity.showShortToast("已关注" + topic.towntalk);
            }

            @Override
            public void onError(int status, String msg, Object data) {
                activity.showShortToast(msg);
            }
        });
    }
}
