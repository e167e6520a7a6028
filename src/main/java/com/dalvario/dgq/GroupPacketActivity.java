/*
 * Shows the list of chat groups in a paged AutoListView. initData reads the from extra, builds the
 * adapter with it and attaches refresh, load-more and item-click listeners. The static loadGroups
 * sends the groupList request with the listener type carried by its callback, and onGroupsLoaded
 * merges the response and re-sorts by groupType only when from is "dgq".
 */
package com.dalvario.dgq;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.base.BaseActivity;
import com.dalvario.dgq.adapter.GroupAdapter;
import com.dalvario.dgq.easemob.hxchat.domain.GroupInfo;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.http.ApiParams;
import com.dalvario.dgq.httpclient.JsonParser;
import com.dalvario.dgq.http.RequestSender;
import com.dalvario.dgq.util.FieldComparator;
import com.dalvario.dgq.view.AutoListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GroupPacketActivity extends BaseActivity implements
		View.OnClickListener {
	private Button backButton;
	private TextView titleText;
	AutoListView listView;
	List<GroupInfo> groups;
	private GroupAdapter groupAdapter;
	Context context;
	private String from;

	/**
	 * Static so listener classes holding the activity can start a request; no page arguments are
	 * sent, so load-more and refresh send the same request.
	 */
	static void loadGroups(GroupPacketActivity activity, ListenerType listenerType) {
		RequestSender.send(ApiParams.groupList(), new GroupPacketCallback(activity, listenerType));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_public_groups);
		context = this;
		initViews();
		initData();
	}

	@Override
	protected final void initViews() {
		backButton = (Button) findViewById(R.id.btn_back);
		titleText = (TextView) findViewById(R.id.tv_back);
		listView = (AutoListView) findViewById(R.id.list);
		// Created here because initData builds the adapter over this list, so initViews must run
		// first.
		groups = new ArrayList<GroupInfo>();
		titleText.setText("群组列表");
	}

	@Override
	protected final void initData() {
		// "from" names the caller; a start with no "from" (by class) keeps the response order.
		from = getIntent().getStringExtra("from");
		groupAdapter = new GroupAdapter(groups, from);
		listView.setOnRefreshListener(new GroupPacketRefreshListener(this));
		listView.setOnLoadListener(new GroupPacketLoadMoreListener(this));
		listView.refresh();
		listView.setAdapter(groupAdapter);
		listView.setOnItemClickListener(new GroupPacketItemClickListener(this));
		backButton.setOnClickListener(this);
	}

	protected final void onGroupsLoaded(ListenerType listenerType, Object json) {
		int endMark = JsonParser.getInt(json, "endMark");
		// A refresh clears the rows; any other type appends to them.
		if (listenerType == ListenerType.onRefresh) {
			groups.clear();
		}
		groups = JsonParser.parseList(json, GroupInfo.class, groups,
				"groupId");
		// The literal is the receiver, so a null from skips the sort instead of throwing.
		if ("dgq".equals(from)) {
			FieldComparator comparator = new FieldComparator("groupType");
			Collections.sort(groups, comparator);
		}
		listView.setEndMark(endMark);
		groupAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_back:
			finish();
			break;
		default:
			break;
		}
	}
}
