/*
 * Shows a list of topics that can be refreshed or extended, filled from a topic query for 100
 * items, with login and back controls that open the main screen. onCreate builds the request, URL
 * and parser helpers and issues the first load. It then hands the same topics list to the adapter
 * and wires list listeners constructed with this activity. onTopicsLoaded clears the list only for
 * a refresh, merges parsed results into it and reports the new size to the list view.
 */
package com.dalvario.dgq.login;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.dgq.adapter.TopicAdapter2;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.entity.TopicDetail;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.net.RequestBuilder;
import com.dalvario.dgq.net.RequestHelper2;
import com.dalvario.dgq.logic.impl.TopicParser;
import com.dalvario.dgq.main.view.MainFragmentActivity;
import com.dalvario.dgq.view.AutoListView;

import java.util.ArrayList;
import java.util.List;

public class AddAttentionTopic extends BaseActivity implements
		View.OnClickListener {
	private TextView loginText;// 立即登陆按钮
	private ImageView backButton;// 返回按钮
	private Context activityContext;
	AutoListView listView;
	List<TopicDetail> topics;
	private RequestHelper2 topicLoader;
	private RequestBuilder dataStore;
	TopicAdapter2 topicAdapter;
	private TopicParser topicParser;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_register_three);
		activityContext=this;
		listView =  (AutoListView) findViewById(R.id.dgq_alv_post_push_list);
		loginText = (TextView) findViewById(R.id.tv_register_three_login);
		backButton = (ImageView) findViewById(R.id.iv_register_three_back);
		topicLoader = new RequestHelper2(activityContext);
		dataStore = new RequestBuilder(activityContext);
		topicParser = new TopicParser(activityContext);
		topics = new ArrayList<TopicDetail>();
		
		// The first load is requested before the adapter is built; the adapter is then given this
		// same topics list instance.
		loadTopics(ListenerType.onRefresh);
		topicAdapter = new TopicAdapter2(activityContext,topics,listView);
		listView.setOnLoadListener(new AddTopicLoadListener(this));
		listView.setOnRefreshListener(new AddTopicRefreshListener(this));
		listView.startRefresh();
		listView.setAdapter(topicAdapter);
		listView.setOnItemClickListener(new AddTopicItemClickListener(this));
		// 立即登陆
		loginText.setOnClickListener(this);
		// 点击返回
		backButton.setOnClickListener(this);
	}
	
	/**
	 * Every load asks for the same 100-item query. The type is handed to the callback, matching
	 * the type parameter that onTopicsLoaded acts on.
	 */
	protected final void loadTopics(final ListenerType type) {
		String url = dataStore.buildTopicQuery(100);
		topicLoader.request(url, new AddTopicLoadCallback(this, type));

	}
	
	protected final void onTopicsLoaded(ListenerType type, Object object) {
		// A refresh empties the list first so results replace the old items; any other type keeps
		// them, so new results are added after them.
		if (type == ListenerType.onRefresh) {
			topics.clear();
		}

		// The parser receives the current list, and its return value becomes the topics list.
		topics = topicParser.parseTopics(topics, object);

		// Passes the total item count after the merge, not the size of this page alone.
		listView.setLastPageSize(topics.size());
	}

	/**
	 * 点击返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key opens the main screen and then still goes on to the superclass handler.
			openActivity(MainFragmentActivity.class);
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_register_three_login:// 立即登陆
			// Login opens the main screen and finishes this one; the back image opens it without
			// finishing this activity.
			openActivity(MainFragmentActivity.class);
			finish();
			break;
		case R.id.iv_register_three_back:// 返回
			openActivity(MainFragmentActivity.class);
			break;
		}
	}

}
