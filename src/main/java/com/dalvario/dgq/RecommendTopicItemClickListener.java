/*
 * Turns a tap on a recommended channel row into an activity result and closes
 * RecommendTopicActivity.
 */
package com.dalvario.dgq;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dalvario.dgq.entity.TopicDetail;

/**
 * 选中一个推荐的频道：带着它的 tid 与名称以结果 300 回到频道页（频道页换到这个频道）
 */
class RecommendTopicItemClickListener implements AdapterView.OnItemClickListener {
    private final RecommendTopicActivity activity;

    RecommendTopicItemClickListener(RecommendTopicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header rows shift positions, so the header count is subtracted. For example, with one
        // header, position 1 maps to topics index 0. The header itself (index -1) and any row past
        // the end of topics are ignored.
        int index = position - activity.listView.getHeaderViewsCount();
        if (index < 0 || index >= activity.topics.size()) {
            return;
        }
        TopicDetail topic = activity.topics.get(index);
        Intent data = new Intent();
        data.putExtra("tid", topic.tid);
        data.putExtra("towntalk", topic.towntalk);
        activity.setResult(300, data);
        activity.finish();
    }
}
