package com.dalvario.dgq.main;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.business_dgq.flow.model.FlowData;
import com.dalvario.common.utils.ImageLoadUtils;
import com.dalvario.dgq.main.biz.TopicListBiz;
import com.dalvario.dgq.postList.view.PostListActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * All circles (圈子) of 打工圈, hottest first, a page at a time; a tap opens the circle's posts.
 */
public class MoreTopicActivity extends CustomBaseActivity<TopicListBiz> implements TopicListBiz.TopicListView {
    private ListView listView;
    private TextView titleText;
    private TextView emptyText;
    private final List<FlowData.Topic> topics = new ArrayList<>();
    private TopicAdapter adapter;
    private int page = 1;
    private boolean loading = false;
    private boolean hasMore = true;

    @Override
    public TopicListBiz createBiz() {
        return new TopicListBiz(this);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.dgq_topic_more_activity;
    }

    @Override
    protected void initViews() {
        listView = (ListView) findViewById(R.id.lv_more);
        titleText = (TextView) findViewById(R.id.tv_title);
        emptyText = (TextView) findViewById(R.id.tv_more_empty);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initEvents() {
        titleText.setText("全部圈子");
        adapter = new TopicAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(MoreTopicActivity.this, PostListActivity.class);
                intent.putExtra("tid", topics.get(position).tid);
                startActivity(intent);
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The next page is asked for when the last row comes into view.
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount && hasMore && !loading) {
                    load(page + 1);
                }
            }
        });
        load(1);
    }

    private void load(int nextPage) {
        loading = true;
        mvpBiz.loadTopics(nextPage);
    }

    @Override
    public void showTopics(int loadedPage, List<FlowData.Topic> list) {
        loading = false;
        page = loadedPage;
        if (loadedPage == 1) {
            topics.clear();
        }
        if (list == null || list.isEmpty()) {
            hasMore = false;
        } else {
            topics.addAll(list);
        }
        adapter.notifyDataSetChanged();
        emptyText.setVisibility(topics.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showHuaTis(int page, List<FlowData.HuaTi> list) {
    }

    @Override
    public void showError(String msg) {
        loading = false;
        showShortToast(msg);
        emptyText.setVisibility(topics.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private class TopicAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return topics.size();
        }

        @Override
        public Object getItem(int position) {
            return topics.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(MoreTopicActivity.this).inflate(R.layout.dgq_flow_topic_item, parent, false);
            }
            FlowData.Topic topic = topics.get(position);
            ((TextView) convertView.findViewById(R.id.tv_flow_topic_name)).setText(topic.name);
            ((TextView) convertView.findViewById(R.id.tv_flow_topic_desc)).setText(topic.members + "人在聊 " + (topic.desc == null ? "" : topic.desc));
            ImageLoadUtils.init().setImageView((ImageView) convertView.findViewById(R.id.iv_flow_topic_icon))
                    .setRaadius(true).setUrl(topic.icon).loadUrl();
            return convertView;
        }
    }
}
