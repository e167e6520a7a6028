/*
 * Lists job positions for the current user (BaseApp.userInfo.uid) page by page. Pulling down
 * resets the page to 1 and pulling up advances it, and both go through loadData, whose callback
 * handleData merges the results into the list the adapter displays. A merged list whose first
 * item's modelType is not "JllJobPosition" is discarded whole. The layout is the same one
 * JobManageActivity uses, but this screen hides the publish text.
 */
package com.dalvario.dgq;

import android.app.Activity;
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
import com.dalvario.dgq.entity.JobData;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.http.ApiParams;
import com.dalvario.dgq.http.HttpResponse;
import com.dalvario.dgq.httpclient.JsonParser;
import com.dalvario.dgq.http.RequestSender;
import com.dalvario.dgq.view.AutoListView;

import java.util.ArrayList;
import java.util.List;

public class JobGroupListActivity extends BaseActivity implements View.OnClickListener {

	private Context context;
	private Activity activity;
	private Button backButton;
	private TextView titleView;
	private LinearLayout emptyLayout;//默认显示
	private ImageView emptyImage;
	private TextView pushText;
	AutoListView listView;
	
	private List<JobData> jobs;
	private com.dalvario.dgq.adapter.JobGroupListAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_job_manage);
		context = this;
		activity = this;
		initViews();
		initData();
	}

	@Override
	protected final void initViews() {
		backButton = (Button) findViewById(R.id.btn_back);
		titleView = (TextView) findViewById(R.id.tv_back);
		listView = (AutoListView)findViewById(R.id.lv_job_manage_list);
		emptyLayout = (LinearLayout)findViewById(R.id.ll_job_manage_default);
		emptyImage = (ImageView)findViewById(R.id.iv_job_manage_default);
		pushText = (TextView)findViewById(R.id.tv_job_manage_push);
		// The publish text is hidden here, never shown again, and gets no click listener in this
		// class.
		pushText.setVisibility(View.GONE);
		titleView.setText("职位管理");
	}

	@Override
	protected final void initData() {
		Bitmap bitmap = com.dalvario.dgq.util.BitmapUtil.readBitmap(context,R.drawable.setieditorial_default_top);
		emptyImage.setImageBitmap(bitmap);
		jobs = new ArrayList<JobData>();
		adapter = new com.dalvario.dgq.adapter.JobGroupListAdapter(jobs, context,activity);
		listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		listView.setOnRefreshListener(new AutoListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// The page is reset to 1 before loading, so loadData reads page 1 for a refresh.
				listView.pageInfo.setPageID(1, ListenerType.onRefresh);
				loadData(ListenerType.onRefresh);
				
			}
		});
		listView.setOnLoadListener(new AutoListView.OnLoadListener() {
			@Override
			public void onLoad() {
				listView.pageInfo.increasePageID(ListenerType.onLoad);
				loadData(ListenerType.onLoad);
			}
		});
		listView.startRefresh();
		listView.setAdapter(adapter);
		backButton.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		// Refreshing on every resume reloads the list after returning from another screen.
		listView.startRefresh();
		super.onResume();
	}

	//根据上拉还是下拉发送请求
	protected final void loadData(final ListenerType listenerType) {
		// The user id comes from the global BaseApp.userInfo, so it must be set before this screen
		// loads.
		RequestSender.send(ApiParams.groupJobList(BaseApp.userInfo.uid, listView.pageInfo.getPageID(listenerType)), new HttpResponse() {
			public void handleMessage(Object rs) {
				handleData(rs, listenerType);
			}
		});
	}

	//数据的展现
	protected final void handleData(Object rs, ListenerType listenerType) {
		int endMark = JsonParser.getInt(rs, "endMark");
		if (listenerType == ListenerType.onRefresh) {
			jobs.clear();
		}
		// Parsed rows are appended into the current list, and the returned list replaces the
		// field.
		jobs = JsonParser.parseList(rs, JobData.class, jobs,"rid");
		// Only index 0 of the merged list is tested, so on a load that index holds the first
		// page's first row. A mismatch clears every page loaded so far.
		if (jobs.size() > 0 &&!jobs.get(0).modelType.equals("JllJobPosition")) {
			jobs.clear();
		}
		// An empty list after filtering shows the empty layout.
		if (jobs.size() > 0) {
			emptyLayout.setVisibility(View.GONE);
		}
		else{
			emptyLayout.setVisibility(View.VISIBLE);
		}
		listView.setEndMark(endMark);
		adapter.notifyDataSetChanged();	
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_back:
			this.finish();
			break;
		}
		
	}

}
