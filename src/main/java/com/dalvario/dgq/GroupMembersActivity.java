/*
 * Lists the members of the group named by the group_id extra in a paged AutoListView. initData
 * attaches refresh and load-more listeners and the adapter; loadMembers sends the groupMembers
 * request with the listener type riding on its callback, and onMembersLoaded merges the result,
 * sorts it, puts the owner first and refreshes the adapter.
 */
package com.dalvario.dgq;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.base.BaseActivity;
import com.dalvario.dgq.adapter.MemberAdapter;
import com.dalvario.dgq.entity.GroupMemberEntity;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.http.ApiParams;
import com.dalvario.dgq.httpclient.JsonParser;
import com.dalvario.dgq.http.RequestSender;
import com.dalvario.dgq.view.AutoListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GroupMembersActivity extends BaseActivity implements View.OnClickListener {
	private ImageView backButton;
	private TextView titleText;
	AutoListView listView;
	private List<GroupMemberEntity> members;
	private MemberAdapter memberAdapter;
	private Context context;
	private String groupId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_my_friends);
		context = this;
		initViews();
		initData();
	}

	@Override
	protected final void initViews() {
		backButton = (ImageView) findViewById(R.id.btn_back);
		titleText = (TextView) findViewById(R.id.tv_back);
		listView = (AutoListView) findViewById(R.id.alv_myfriends_list);
		titleText.setText("群成员");
	}

	@Override
	protected final void initData() {
		groupId = getIntent().getStringExtra("group_id");
		members = new ArrayList<GroupMemberEntity>();
		memberAdapter = new MemberAdapter(members, context);
		listView.setOnRefreshListener(new GroupMembersRefreshListener(this));
		listView.setOnLoadListener(new GroupMembersLoadMoreListener(this));
		listView.refresh();
		listView.setAdapter(memberAdapter);
		backButton.setOnClickListener(this);
	}

	protected final void loadMembers(ListenerType listenerType) {
		// Only groupId goes into the request; listenerType decides in onMembersLoaded whether old
		// rows are cleared or kept.
		RequestSender.send(ApiParams.groupMembers(groupId), new GroupMembersCallback(this, listenerType));
	}

	protected final void onMembersLoaded(Object json, ListenerType refresh) {
		int endMark = JsonParser.getInt(json, "endMark");
		if (refresh == ListenerType.onRefresh)
			members.clear();
		members = JsonParser.parseList(json, GroupMemberEntity.class, members, "uid");
		Collections.sort(members, new GroupMemberComparator(this));
		// 群主移到列表首位
		int index = -1;
		for (int i = 0; i < members.size(); i++) {
			if (members.get(i).isOwner == 1) {
				index = i;
				break;
			}
		}
		if (index >= 0) {
			GroupMemberEntity member = members.get(index);
			members.remove(index);
			members.add(0, member);
		}
		listView.setEndMark(endMark);
		// The adapter is given groupId on every load, after the rows are ready.
		memberAdapter.setGroupId(groupId);
		memberAdapter.notifyDataSetChanged();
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
