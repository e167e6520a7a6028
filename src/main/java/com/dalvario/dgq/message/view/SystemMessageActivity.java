/*
 * Shows the current user's locally stored messages in a list, with the message set and title
 * chosen by the integer "from" intent extra. onCreate inflates the layout and binds views, then
 * initEvents reads the extra, loads messages from MessageDbManager and builds the adapter around
 * the loaded list. Loading also updates a friend state through FriendDao. An empty result switches
 * the status view to its empty state.
 */
package com.dalvario.dgq.message.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.base.BaseActivity;
import com.dalvario.base.BaseApp;
import com.dalvario.dgq.dao.FriendDao;
import com.dalvario.dgq.dao.RecordNumberDao;
import com.dalvario.dgq.dao.impl.FriendDaoI;
import com.dalvario.dgq.dao.impl.RecordNumberDaoI;
import com.dalvario.dgq.dbmanager.MessageDbManager;
import com.dalvario.dgq.message.MessageEntity;
import com.dalvario.dgq.message.adapter.SystemMessageAdapater;
import com.dalvario.dgq.view.AutoListView;
import com.dalvario.widget.common.MultipleStatusView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

/**
 * 系统消息列表页
 */
public class SystemMessageActivity extends BaseActivity implements View.OnClickListener {
	private ImageView btn_back;
	private TextView tv_back;
	private AutoListView lv_sysmessage_list;
	SystemMessageAdapater adapater;
	Context context;
	private ArrayList<MessageEntity> messageEntities;
	private RecordNumberDao recordNumberDao;
	FriendDao friendDao;
	private int from;
	int maxId;
	private MultipleStatusView dgd_sys_message_mu;
	
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_system_message);
		context = this;
		// initViews must run first, because getDataMessage, called from initEvents, uses the
		// status view that initViews binds.
		initViews();
		initEvents();
	}
	@Override
	protected void initViews() {
		this.btn_back = (ImageView) findViewById(R.id.btn_back);
		this.tv_back = (TextView) findViewById(R.id.tv_back);
		this.dgd_sys_message_mu = (MultipleStatusView) findViewById(R.id.dgd_sys_message_mu);
		this.dgd_sys_message_mu.showContent();
		this.lv_sysmessage_list = (AutoListView) findViewById(R.id.lv_sysmessage_list);
		tv_back.setText("系统消息");
	}
	
	@Override
	protected void initEvents() {
		maxId = 0;
		friendDao=new FriendDaoI(context);
		recordNumberDao = new RecordNumberDaoI(context);
		// A missing extra defaults to 0, which keeps the system-message title; any other value
		// selects the second title and message set.
		from = getIntent().getIntExtra("from", 0);
		if (from == 0) {
			tv_back.setText("系统消息");
			
		} else {
			tv_back.setText("查工资小助手");
		}
		// Must come before the adapter is built, so the adapter receives the loaded list rather
		// than null.
		getDataMessage();
		adapater = new SystemMessageAdapater(context,messageEntities,from);
		lv_sysmessage_list.enableLoading();
		lv_sysmessage_list.setAdapter(adapater);
		btn_back.setOnClickListener(this);
	}
	

	
	/***
	 * 请求本地数据库
	 */
	protected void getDataMessage(){
		messageEntities=MessageDbManager.getInstance(context).getMessages(BaseApp.userBaseInfos.uid, this.from);
		if (from == 0) {
			friendDao.updateFriendState(BaseApp.userBaseInfos.uid, -100, 0);
		} else {
			friendDao.updateFriendState(BaseApp.userBaseInfos.uid, 10002, 0);
		}
		
		// A null or empty result is replaced by an empty list, so the adapter never receives null,
		// and the empty state is shown instead of the content.
		if (messageEntities == null||messageEntities.size()==0) {
			messageEntities=new ArrayList<MessageEntity>();
			dgd_sys_message_mu.showEmpty();
		}
	}
	
	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		if (v.getId()==R.id.btn_back) {
			finish();
		}
		// Tracking runs for every click, including the back button after finish() has been
		// requested.
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
	
	@Override
	protected void onDestroy() {
		setContentView(R.layout.dgq_null_act);
		super.onDestroy();
	}
}
