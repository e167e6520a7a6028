package com.dalvario.dgq.topicgroup;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.business_dgq.flow.model.FlowData;
import com.dalvario.common.utils.ImageLoadUtils;
import com.dalvario.dgq.postList.view.PostListActivity;
import com.dalvario.dgq.topicgroup.biz.TopicGroupBiz;
import com.dalvario.dgq.topicgroup.model.TopicGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * The categories of circles (圈子) of 打工圈: each category's name followed by its circles; a tap
 * on a circle opens its posts.
 */
public class TopicGroupActivity extends CustomBaseActivity<TopicGroupBiz> implements TopicGroupBiz.TopicGroupView {
    private ListView listView;
    private TextView emptyText;
    /** The rows: a category name (String) or a circle (FlowData.Topic). */
    private final List<Object> rows = new ArrayList<>();
    private GroupAdapter adapter;

    @Override
    public TopicGroupBiz createBiz() {
        return new TopicGroupBiz(this);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.dgq_topic_group;
    }

    @Override
    protected void initViews() {
        listView = (ListView) findViewById(R.id.lv_topic_group);
        emptyText = (TextView) findViewById(R.id.tv_topic_group_empty);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initEvents() {
        adapter = new GroupAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object row = rows.get(position);
                if (row instanceof FlowData.Topic) {
                    Intent intent = new Intent(TopicGroupActivity.this, PostListActivity.class);
                    intent.putExtra("tid", ((FlowData.Topic) row).tid);
                    startActivity(intent);
                }
            }
        });
        mvpBiz.loadGroups();
    }

    @Override
    public void showGroups(List<TopicGroup> list) {
        rows.clear();
        if (list != null) {
            for (TopicGroup group : list) {
                rows.add(group.name == null ? "" : group.name);
                if (group.topics != null) {
                    rows.addAll(group.topics);
                }
            }
        }
        adapter.notifyDataSetChanged();
        emptyText.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showError(String msg) {
        showShortToast(msg);
        emptyText.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private class GroupAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return rows.size();
        }

        @Override
        public Object getItem(int position) {
            return rows.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return rows.get(position) instanceof FlowData.Topic ? 1 : 0;
        }

        @Override
        public boolean isEnabled(int position) {
            return rows.get(position) instanceof FlowData.Topic;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Object row = rows.get(position);
            if (!(row instanceof FlowData.Topic)) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(TopicGroupActivity.this).inflate(R.layout.dgq_topic_group_title_item, parent, false);
                }
                ((TextView) convertView.findViewById(R.id.tv_topic_group_name)).setText((String) row);
                return convertView;
            }
            if (convertView == null) {
                convertView = LayoutInflater.from(TopicGroupActivity.this).inflate(R.layout.dgq_flow_topic_item, parent, false);
            }
            FlowData.Topic topic = (FlowData.Topic) row;
            ((TextView) convertView.findViewById(R.id.tv_flow_topic_name)).setText(topic.name);
            ((TextView) convertView.findViewById(R.id.tv_flow_topic_desc)).setText(topic.members + "人在聊 " + (topic.desc == null ? "" : topic.desc));
            ImageLoadUtils.init().setImageView((ImageView) convertView.findViewById(R.id.iv_flow_topic_icon))
                    .setRaadius(true).setUrl(topic.icon).loadUrl();
            return convertView;
        }
    }
}
