/*
 * Lists the topics of one group in a pull-to-refresh, load-more AutoListView. The group id and
 * name come from the launching Intent, and the refresh and load-more listeners are handed this
 * activity. requestTopics sends a page request whose GroupTopicDataCallback carries the listener
 * type. updateTopics applies a result: a refresh clears the list first, parsed topics are merged
 * in, the end mark is set from the response, and the list view is hidden when the list is empty.
 */
package com.dalvario.dgq;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.base.BaseActivity;
import com.dalvario.dgq.adapter.TopicAdapter;
import com.dalvario.dgq.net.ApiUrls;
import com.dalvario.dgq.net.JsonUtils;
import com.dalvario.dgq.http.RequestSender;
import com.dalvario.dgq.data.model.TopicModel;
import com.dalvario.dgq.entity.enums.ALVRefreshMode;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.postList.model.JjbTolkInfo;
import com.dalvario.dgq.view.AutoListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 类说明：群组的话题列表
 */
public class GroupTopicActivity extends BaseActivity implements View.OnClickListener {

	private Context context;
	int groupId;

	private ImageView backButton;

	private TextView titleText;

	private List<JjbTolkInfo> topics;

	private TopicAdapter adapter;

	AutoListView listView;

	private String groupName;

	private int totalCount;

	private TopicModel presenter;

	// 请求该群组的话题列表
	static void requestTopics(GroupTopicActivity activity, ListenerType type) {
		// The page manager chooses the page id from the listener type; the callback gets the same
		// type, so the result can be applied as a refresh or a load-more.
		RequestSender.send(ApiUrls.getGroupTopics(
				activity.listView.pageManager.getPageID(type), activity.groupId),
				new GroupTopicDataCallback(activity, type));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_group_topic);
		initViews();
		initEvents();
	}

	@Override
	protected final void initViews() {
		titleText = (TextView) findViewById(R.id.tv_back);
		backButton = (ImageView) findViewById(R.id.btn_back);
		listView = (AutoListView) findViewById(R.id.alv_grouptopic_list);
		listView.setRefreshMode(ALVRefreshMode.BOTH);
		View headView = View.inflate(this, R.layout.dgq_list_gray_head, null);
		listView.addHeaderView(headView);
	}

	@Override
	protected final void initEvents() {
		context = this;
		presenter = new TopicModel();
		Intent topicIntent = getIntent();
		groupName = topicIntent.getStringExtra("group_name");
		// A missing extra gives group 0; a missing name leaves the title text as the layout set
		// it.
		groupId = topicIntent.getIntExtra("group_id", 0);
		if (groupName != null) {
			titleText.setText(groupName);
		}
		topics = new ArrayList<JjbTolkInfo>();
		adapter = new TopicAdapter(context, listView, topics);
		listView.setOnLoadListener(new TopicLoadMoreListener(this));
		listView.setOnRefreshListener(new TopicRefreshListener(this));
		// Refresh starts before the adapter is attached; the adapter already wraps the topics list
		// that updateTopics fills.
		listView.startRefresh();
		listView.setAdapter(adapter);
		backButton.setOnClickListener(this);
	}

	protected final void updateTopics(ListenerType what, Object data) {
		if (what.equals(ListenerType.onRefresh)) {
			topics.clear();
		}
		// The parser receives the current list, cleared on refresh and kept on load-more, and its
		// return value becomes the field.
		topics = TopicModel.parseGroupTopics(topics, data);
		totalCount = topics.size();
		listView.setEndMark(JsonUtils.getInt(data, "endMark"));
		// An empty result hides the whole list view, header included; any topics show it again.
		if (totalCount == 0) {
			listView.setVisibility(View.GONE);
		} else {
			listView.setVisibility(View.VISIBLE);
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
		// Swaps in a separate layout before the base teardown, so this screen's views are no
		// longer the content view.
		setContentView(R.layout.dgq_null_act);
		super.onDestroy();
	}

}
