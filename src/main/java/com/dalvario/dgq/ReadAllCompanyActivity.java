/*
 * Shows every company circle that matches the search text passed in the query extra. onCreate
 * binds an empty result list to a TopicSearchAdapter and shows a progress dialog. It then sends
 * one search request, handing the same list and adapter to SearchTopicAllCallback for the reply.
 * Tapping a row goes through SearchItemClickListener, which opens that circle's post list.
 */
package com.dalvario.dgq;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.base.BaseActivity;
import com.dalvario.dgq.adapter.TopicSearchAdapter;
import com.dalvario.dgq.http.RequestSender;
import com.dalvario.dgq.net.ApiUrls;
import com.dalvario.dgq.postList.model.JjbTolkInfo;
import com.dalvario.dgq.view.AutoListView;

import java.util.ArrayList;

/**
 * 公司圈搜索的全部结果（关键词为 "query" extra）；点一个打开它的帖子列表
 */
public class ReadAllCompanyActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dgq_search_topic_all);
        ((TextView) findViewById(R.id.tv_back)).setText("所有公司结果");
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        AutoListView listView = (AutoListView) findViewById(R.id.search_tpall_listview);
        // This list is shared by the adapter and the reply callback, so the callback sees the same
        // rows the adapter displays.
        ArrayList<JjbTolkInfo> results = new ArrayList<JjbTolkInfo>();
        TopicSearchAdapter adapter = new TopicSearchAdapter(this, listView, results);
        String query = getIntent().getStringExtra("query");
        // The adapter gets the keyword as it came in, untrimmed and possibly null.
        adapter.setKeyword(query);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new SearchItemClickListener(this));
        showProgressDialog("正在搜索...");
        // A null query is sent as an empty string and other queries are trimmed. The request is
        // built with the fixed arguments 0 and 20.
        RequestSender.send(ApiUrls.allCompanySearch(query == null ? "" : query.trim(), 0, 20),
                new SearchTopicAllCallback(this, results, adapter));
    }
}
