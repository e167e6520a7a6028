/*
 * Opens PostListActivity with the tapped topic's tid. Rows of any other type, such as group name
 * rows, do nothing.
 */
package com.dalvario.dgq.topicgroup;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dalvario.business_dgq.flow.model.FlowData;
import com.dalvario.dgq.postList.view.PostListActivity;

/**
 * 圈子分类页的行：点一个圈子打开它的帖子列表（分类名的行不响应）
 */
final class TopicGroupItemClickListener implements AdapterView.OnItemClickListener {
    private final TopicGroupActivity activity;

    TopicGroupItemClickListener(TopicGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads through the adapter view, so the object matches the tapped row even when the list
        // has header rows.
        Object row = parent.getItemAtPosition(position);
        if (row instanceof FlowData.Topic) {
            Intent intent = new Intent(activity, PostListActivity.class);
            intent.putExtra("tid", ((FlowData.Topic) row).tid);
            activity.startActivity(intent);
        }
    }
}
