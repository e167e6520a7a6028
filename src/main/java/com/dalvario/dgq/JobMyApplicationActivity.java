/*
 * Shows a paged list of the current user's job applications in an AutoListView, with an
 * empty-state layout when no rows are present. initData wires the list's refresh and load-more
 * listeners, each given this activity, and starts a refresh. loadPage sends a request whose page
 * ID comes from the list's page manager for the given listener type, and passes the same type to
 * its callback. onDataLoaded merges the parsed rows into the entities list the adapter was built
 * on, so notifying the adapter redraws them.
 */
package com.dalvario.dgq;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.base.BaseActivity;
import com.dalvario.base.BaseApp;
import com.dalvario.dgq.adapter.JobApplicationAdapter;
import com.dalvario.dgq.entity.InterViewEntity;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.http.ApiParams;
import com.dalvario.dgq.httpclient.JsonParser;
import com.dalvario.dgq.http.RequestSender;
import com.dalvario.dgq.util.BitmapUtil;
import com.dalvario.dgq.view.AutoListView;

import java.util.ArrayList;
import java.util.List;

public class JobMyApplicationActivity extends BaseActivity implements View.OnClickListener {
	// Context
	private Context appContext;
	// View
	private Button backButton;
	private TextView titleText;
	AutoListView listView;
	private LinearLayout emptyLayout;
	private ImageView emptyImage;
	// Adapter
	private JobApplicationAdapter adapter;
	/**
	 * Backing list handed to the adapter once; it is cleared and refilled in place, never
	 * replaced, so the adapter keeps seeing the same list.
	 */
	private List<InterViewEntity> entities;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_job_my_application);
		appContext = this;
		initViews();
		initData();
	}

	@Override
	protected final void initViews() {
		backButton = (Button) findViewById(R.id.btn_back);
		titleText = (TextView) findViewById(R.id.tv_back);
		listView = (AutoListView) findViewById(R.id.lv_appl_list);
		emptyLayout = (LinearLayout) this.findViewById(R.id.ll_appl_manage_default);
		emptyImage = (ImageView) this.findViewById(R.id.iv_appl_manage_default);

		titleText.setText("我报名的工作");
	}

	@Override
	protected final void initData() {
		Bitmap emptyBmp = BitmapUtil.readBitmap(appContext, R.drawable.setieditorial_default_top);
		emptyImage.setImageBitmap(emptyBmp);
		entities = new ArrayList<InterViewEntity>();
		adapter = new JobApplicationAdapter(appContext, entities);
		listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		listView.setOnRefreshListener(new MyApplicationRefreshListener(this));
		listView.setOnLoadListener(new MyApplicationLoadMoreListener(this));
		listView.startRefresh();
		listView.setAdapter(adapter);
		backButton.setOnClickListener(this);
		titleText.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		// Runs on every return to this screen, so the list reloads after a screen opened on top of
		// it closes.
		listView.startRefresh();
		super.onResume();
	}

	protected final void loadPage(ListenerType type) {
		// 向服务器发送请求
		RequestSender.send(ApiParams.getMyApplicationParams(BaseApp.userInfo.userId,
				listView.pageManager.getPageID(type)), new MyApplicationPageCallback(this,type));
	}
	

	protected final void onDataLoaded(Object response, ListenerType type) {
		int end = JsonParser.getInt(response, 
				"endMark");
		// A refresh replaces the list; any other type appends to what earlier pages loaded.
		if (type == ListenerType.onRefresh) {
			entities.clear();
		}
		List<InterViewEntity> newdatas = JsonParser.parseList(response, InterViewEntity.class, new ArrayList<InterViewEntity>(), "uid");
		// manageType为1的条目置顶
		for (int i = 0; i < newdatas.size(); i++) {
			if (newdatas.get(i).manageType == 1) {
				entities.add(0, newdatas.get(i));
			} else {
				entities.add(newdatas.get(i));
			}
		}
		// The empty layout is toggled after the merge, so a load-more page with no rows keeps it
		// hidden while earlier rows remain.
		if (entities.size() > 0) {
			emptyLayout.setVisibility(View.GONE);
		} else {
			emptyLayout.setVisibility(View.VISIBLE);
		}

		listView.setEndMark(end);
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

}
