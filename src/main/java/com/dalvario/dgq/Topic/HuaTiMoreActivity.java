package com.dalvario.dgq.Topic;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.app.webview.WhiteWebviewActivity;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.business_dgq.flow.model.FlowData;
import com.dalvario.dgq.main.biz.TopicListBiz;

import java.util.ArrayList;
import java.util.List;

/**
 * All 话题 of 打工圈, hottest first, a page at a time; a tap opens the 话题's page.
 */
public class HuaTiMoreActivity extends CustomBaseActivity<TopicListBiz> implements TopicListBiz.TopicListView {
    private ListView listView;
    private TextView titleText;
    private TextView emptyText;
    private final List<FlowData.HuaTi> huatis = new ArrayList<>();
    private HuaTiAdapter adapter;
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
        titleText.setText("全部话题");
        adapter = new HuaTiAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(HuaTiMoreActivity.this, WhiteWebviewActivity.class);
                intent.putExtra("loadurl", huatis.get(position).url);
                startActivity(intent);
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount && hasMore && !loading) {
                    load(page + 1);
                }
            }
        });
        load(1);
    }

    private void load(int nextPage) {
        loading = true;
        mvpBiz.loadHuaTis(nextPage);
    }

    @Override
    public void showTopics(int page, List<FlowData.Topic> list) {
    }

    @Override
    public void showHuaTis(int loadedPage, List<FlowData.HuaTi> list) {
        loading = false;
        page = loadedPage;
        if (loadedPage == 1) {
            huatis.clear();
        }
        if (list == null || list.isEmpty()) {
            hasMore = false;
        } else {
            huatis.addAll(list);
        }
        adapter.notifyDataSetChanged();
        emptyText.setVisibility(huatis.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showError(String msg) {
        loading = false;
        showShortToast(msg);
        emptyText.setVisibility(huatis.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private class HuaTiAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return huatis.size();
        }

        @Override
        public Object getItem(int position) {
            return huatis.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(HuaTiMoreActivity.this).inflate(R.layout.dgq_flow_huati_item, parent, false);
            }
            FlowData.HuaTi huati = huatis.get(position);
            ((TextView) convertView.findViewById(R.id.tv_flow_huati_title)).setText("#" + huati.title + "#");
            ((TextView) convertView.findViewById(R.id.tv_flow_huati_posts)).setText(huati.posts + "帖");
            return convertView;
        }
    }
}
