/*
 * Lists all circles using MoreListActivity's paging. loadPage asks TopicListBiz for topics, the
 * answer arrives in showTopics and goes on to showPage, and a tap opens PostListActivity with the
 * circle's tid.
 */
package com.dalvario.dgq.main;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.business_dgq.flow.model.FlowData;
import com.dalvario.common.utils.ImageLoadUtils;
import com.dalvario.dgq.postList.view.PostListActivity;

import java.util.List;

/**
 * All circles (圈子) of 打工圈, hottest first, a page at a time; a tap opens the circle's posts.
 */
public class MoreTopicActivity extends MoreListActivity<FlowData.Topic> {

    @Override
    protected String getTitleText() {
        return "全部圈子";
    }

    @Override
    protected void loadPage(int nextPage) {
        mvpBiz.loadTopics(nextPage);
    }

    @Override
    protected int getItemLayout() {
        return R.layout.dgq_flow_topic_item;
    }

    /**
     * The second line is the member count, then 人在聊 and the description; for example, 12 members
     * with a null desc give "12人在聊 ".
     */
    @Override
    protected void bindItem(View row, FlowData.Topic topic) {
        ((TextView) row.findViewById(R.id.tv_flow_topic_name)).setText(topic.name);
        ((TextView) row.findViewById(R.id.tv_flow_topic_desc)).setText(topic.members + "人在聊 " + (topic.desc == null ? "" : topic.desc));
        ImageLoadUtils.init().setImageView((ImageView) row.findViewById(R.id.iv_flow_topic_icon))
                .setRaadius(true).setUrl(topic.icon).loadUrl();
    }

    @Override
    protected void openItem(FlowData.Topic topic) {
        Intent intent = new Intent(this, PostListActivity.class);
        intent.putExtra("tid", topic.tid);
        startActivity(intent);
    }

    @Override
    public void showTopics(int loadedPage, List<FlowData.Topic> list) {
        showPage(loadedPage, list);
    }

    /**
     * loadPage only requests topics, so no 话题 answer comes here and this stays empty.
     */
    @Override
    public void showHuaTis(int page, List<FlowData.HuaTi> list) {
    }
}
