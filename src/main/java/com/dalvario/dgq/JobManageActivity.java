/*
 * Lists jobs for the current user and the "recom_id" passed in the Intent, page by page, through
 * loadData and its callback handleData. Pulling down resets the page to 1 and pulling up advances
 * it. When the merged list is empty, both the empty layout and the publish text are shown. Tapping
 * the publish text opens JobPushStepOneActivity with the company and department received from the
 * Intent.
 */
package com.dalvario.dgq;

import android.content.Context;
import android.content.Intent;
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
import com.dalvario.dgq.entity.enums.OpType;
import com.dalvario.dgq.http.ApiParams;
import com.dalvario.dgq.http.HttpResponse;
import com.dalvario.dgq.httpclient.JsonParser;
import com.dalvario.dgq.http.RequestSender;
import com.dalvario.dgq.view.AutoListView;

import java.util.ArrayList;
import java.util.List;

public class JobManageActivity extends BaseActivity implements View.OnClickListener {

	private Context context;
	private Button backButton;
	private TextView titleView;
	private LinearLayout emptyLayout;//默认显示
	private ImageView emptyImage;
	private TextView pushText;
	AutoListView listView;

	private List<JobData> jobs;
	private com.dalvario.dgq.adapter.JobManageAdapter adapter;

	private int recomId;
	private String company;
	private String department;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_job_manage);
		context = this;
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
		titleView.setText("职位管理");
	}

	@Override
	protected final void initData() {
		company = getIntent().getStringExtra("company");
		department = getIntent().getStringExtra("department");
		// A missing extra gives 0. The same value is stored in sp under "recom_id", handed to the
		// adapter and sent with every list request.
		recomId = getIntent().getIntExtra("recom_id",0);
		sp.putInt("recom_id", recomId);
		Bitmap bitmap = com.dalvario.dgq.util.BitmapUtil.readBitmap(context,R.drawable.setieditorial_default_top);
		emptyImage.setImageBitmap(bitmap);
		jobs = new ArrayList<JobData>();
		adapter = new com.dalvario.dgq.adapter.JobManageAdapter(jobs, context);
		adapter.setRecomId(recomId);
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
		pushText.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		// The list is refreshed each time the screen resumes, including right after onCreate.
		listView.startRefresh();
		super.onResume();
	}

	//根据上拉还是下拉发送请求
	protected final void loadData(final ListenerType listenerType) {
		// The user id comes from the global BaseApp.userInfo, and the page id is read for the
		// given pull type.
		RequestSender.send(ApiParams.manageJobList(BaseApp.userInfo.uid, listView.pageInfo.getPageID(listenerType), recomId), new HttpResponse() {
			public void handleMessage(Object rs) {
				handleData(rs, listenerType);
			}
		});
	}

	//数据的展现
	protected final void handleData(Object rs, ListenerType listenerType) {
		int endMark = JsonParser.getInt(rs, "endMark");
		// Only a refresh clears the list; a load appends to the earlier pages.
		if (listenerType == ListenerType.onRefresh) {
			jobs.clear();
		}
		// Parsed rows are appended into the current list, and the returned list replaces the
		// field.
		jobs = JsonParser.parseList(rs, JobData.class, jobs,"rid");
		// The publish text is visible only when no jobs are listed, and its visibility follows the
		// empty layout's.
		if (jobs.size() > 0) {
			emptyLayout.setVisibility(View.GONE);
			pushText.setVisibility(View.GONE);
		}
		else{
			emptyLayout.setVisibility(View.VISIBLE);
			pushText.setVisibility(View.VISIBLE);
		}
		listView.setEndMark(endMark);
		adapter.notifyDataSetChanged();	
	}

	@Override
	public void onClick(View view) {
		// The Intent is built on every click but used only by the publish branch.
		Intent intent = new Intent();	
		switch (view.getId()) {
		case R.id.btn_back:
			this.finish();
			break;
		case R.id.tv_job_manage_push:
			dgq_mgr.onEvent("315", OpType.onClick);
			intent.setClass(context, JobPushStepOneActivity.class);
			// Company and department are passed on exactly as received, which is null if the
			// Intent lacked them.
			intent.putExtra("company", company);
			intent.putExtra("department", department);
			startActivity(intent);
			break;
		}	
	}

}
