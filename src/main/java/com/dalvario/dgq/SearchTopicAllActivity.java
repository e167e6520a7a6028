/*
 * Shows all topics that match a query passed in by the caller as the "query" extra. initData binds
 * an empty results list to the adapter, shows a progress dialog and sends one search for the first
 * 20 matches from offset 0. SearchTopicAllCallback receives the response.
 */
package com.dalvario.dgq;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.base.BaseActivity;
import com.dalvario.dgq.adapter.TopicSearchAdapter;
import com.dalvario.dgq.data.model.PostListModel;
import com.dalvario.dgq.http.RequestSender;
import com.dalvario.dgq.net.ApiUrls;
import com.dalvario.dgq.net.RequestHelper;
import com.dalvario.dgq.postList.model.JjbTolkInfo;
import com.dalvario.dgq.view.AutoListView;

import java.util.ArrayList;

public class SearchTopicAllActivity extends BaseActivity {

	private TextView titleText;
	private ImageView backButton;

	AutoListView listView;

	private Context context;
	PostListModel helper;
	ArrayList<JjbTolkInfo> results;

	TopicSearchAdapter adapter;

	private RequestHelper loader;
	private String query;

	/**
	 * 重载
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_search_topic_all);
		context = this;
		initViews();
		initData();
	}

	/**
	 * 初始化
	 */
	@Override
	protected final void initViews() {
		titleText = (TextView) findViewById(R.id.tv_back);
		titleText.setText("所有圈子结果");
		backButton = (ImageView) findViewById(R.id.btn_back);
		listView = (AutoListView) findViewById(R.id.search_tpall_listview);
	}

	/**
	 * 数据逻辑处理
	 */
	@Override
	protected final void initData() {

		backButton.setOnClickListener(new SearchTopicAllBackListener(this));

		this.loader = new RequestHelper();
		this.helper = new PostListModel();

		results = new ArrayList<JjbTolkInfo>();
		// The adapter wraps the same results list that is created just above, before any data
		// arrives.
		adapter = new TopicSearchAdapter(context, listView, results);
		listView.setAdapter(adapter);

		// If the extra is missing, query is null and is passed to the request as is.
		query = getIntent().getStringExtra("query");

		showProgressDialog("正在搜索...");
		// Only this single request is sent; no load or refresh listener is attached to the list
		// here.
		RequestSender.send(ApiUrls.allTopicSearch(query, 0, 20), new SearchTopicAllCallback(this));

	}

	/**
	 * onDestroy
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
