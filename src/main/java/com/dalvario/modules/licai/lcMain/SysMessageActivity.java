/*
 * Shows system messages in a list that can both refresh and load further pages. initEvents clears
 * the "lcreddot" user value and attaches the refresh and load listeners. Based on login state it
 * then starts a refresh, runs a login request first, or hides the list. requestData sends a paged
 * request for a given listener type. onDataLoaded merges the parsed messages into entities,
 * switches between the list and the empty text, and records the end mark.
 */
package com.dalvario.modules.licai.lcMain;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.base.BaseApp;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.entity.enums.ALVRefreshMode;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.httpclient.JsonParser;
import com.dalvario.dgq.util.RequestSender;
import com.dalvario.dgq.view.AutoListView;
import com.dalvario.modules.licai.api.common.RequestParams;
import com.dalvario.modules.licai.lcMain.Model.SysMessageEntity;

import java.util.ArrayList;
import java.util.List;

public class SysMessageActivity extends CustomBaseActivity implements
		View.OnClickListener {
	private ImageView backView;
	private TextView emptyView, titleView;
	AutoListView listView;
	private List<SysMessageEntity> entities = new ArrayList<SysMessageEntity>();
	com.dalvario.modules.licai.lcMain.adapter.SysMessageAdapter adapter;
	@Override
	protected int getLayoutID() {
		return R.layout.activity_sysmessage;
	}

	@Override
	protected void initViews() {
		// context is set here because initEvents passes it to the adapter.
		context = this;
		backView = (ImageView) findViewById(R.id.iv_left_back);
		listView = (AutoListView) findViewById(R.id.lc_sysmessage_list);
		titleView = (TextView) findViewById(R.id.tv_center_txt);// 头部标题
		emptyView = (TextView) findViewById(R.id.tv_sysmessage_bottom_txt);
	}

	@Override
	protected void initEvents() {
		// Opening this screen resets the flag that HavingCommentsActivity sets to 1 after a
		// successful update.
		BaseApp.userInfo.setValue("lcreddot", 0);
		titleView.setText("系统消息");
		listView.setRefreshMode(ALVRefreshMode.BOTH);
		adapter = new com.dalvario.modules.licai.lcMain.adapter.SysMessageAdapter(context, entities, listView);

		listView.setOnRefreshListener(new SysMessageRefreshListener(this));

		listView.setOnLoadListener(new SysMessageLoadListener(this));
		// 已登录直接刷新；有tokenId则先请求登录；否则隐藏列表
		if (BaseApp.isLogin()&&BaseApp.userInfo.uid != 0) {
			listView.startRefresh();
		}else if (!"".equals(BaseApp.lcUserInfo.tokenId)&&!BaseApp.isLogin()&&!"0".equals(BaseApp.lcUserInfo.tokenId)) {
			com.dalvario.modules.licai.api.request.LoginRequest.login(new SysMessageLoginCallback(this), "", "");
		}else if ("".equals(BaseApp.lcUserInfo.tokenId)||"0".equals(BaseApp.lcUserInfo.tokenId)) {
			listView.setVisibility(View.GONE);
		}
		// The adapter is attached after the branches, so it is set even when the list was hidden.
		listView.setAdapter(adapter);
		backView.setOnClickListener(this);

	}

	protected void requestData(ListenerType type) {

		// The page id comes from the list's page helper for this listener type, and the type is
		// passed on to SysMessageRequestCallback with the activity.
		RequestSender.send(RequestParams.getSysMessageParams(listView.pageHelper
				.getPageID(type)), new SysMessageRequestCallback(this, type));
	}


	protected void onDataLoaded(ListenerType type, Object resultJsonObject) {

		// Refresh empties the list so the new page replaces old messages; a load keeps them and
		// the parsed items are appended.
		if (type == ListenerType.onRefresh) {
			entities.clear();
		}

		entities = JsonParser.parseList(resultJsonObject,
				SysMessageEntity.class, entities);
		
		// The emptiness test runs on the merged list, so a load that returns nothing keeps earlier
		// messages visible.
		if (entities.size()==0) {
			listView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		}else {
			listView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
		}

		// The end mark read from the response is handed to the list view.
		listView.setEndMark(JsonParser.getValue(
				resultJsonObject, "endMark"));
	}

	
	
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.iv_left_back:
			finish();
			break;

		default:
			break;
		}
	}

}
