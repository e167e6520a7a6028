/*
 * Shows a paged list of interviews for the user id ("uid") and recruitment id ("rid") passed in
 * the Intent. Pulling down resets the page to 1 and pulling up advances it, and both go through
 * loadData, whose callback handleData merges the parsed entries into the list the adapter shares.
 * A refresh is started during setup and again on every onResume, and the empty layout appears
 * whenever the merged list is empty.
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
import com.dalvario.dgq.entity.InterViewEntity;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.http.ApiParams;
import com.dalvario.dgq.http.HttpResponse;
import com.dalvario.dgq.httpclient.JsonParser;
import com.dalvario.dgq.http.RequestSender;
import com.dalvario.dgq.view.AutoListView;

import java.util.ArrayList;
import java.util.List;

public class InterviewManageActivity extends BaseActivity implements View.OnClickListener {

	private Context context;

	private Button backButton;
	private TextView titleView;
	private LinearLayout emptyLayout;//默认显示
	private ImageView emptyImage;
	AutoListView listView;

	/**
	 * The adapter holds this same list object, and handleData only mutates it in place, so
	 * notifyDataSetChanged is enough to show new rows.
	 */
	private List<InterViewEntity> interviews;
	private com.dalvario.dgq.adapter.InterviewManageAdapter adapter;

	private int userId;//用户ID
	private int recruitId;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_interview_manage);
		context = this;
		initViews();
		initData();
	}

	@Override
	protected final void initViews() {
		backButton = (Button) findViewById(R.id.btn_back);
		titleView = (TextView) findViewById(R.id.tv_back);
		emptyLayout = (LinearLayout)findViewById(R.id.ll_interview_manage_default);
		emptyImage = (ImageView)findViewById(R.id.iv_interview_manage_default);
		listView = (AutoListView)findViewById(R.id.lv_interview_manage_list);
		titleView.setText("面试管理");
	}

	@Override
	protected final void initData() {
		// Missing extras fall back to 0, and that value is sent in the request unchanged.
		userId = getIntent().getIntExtra("uid", 0);
		recruitId = getIntent().getIntExtra("rid", 0);
		Bitmap bitmap = com.dalvario.dgq.util.BitmapUtil.readBitmap(context,R.drawable.setieditorial_default_top);
		emptyImage.setImageBitmap(bitmap);
		interviews = new ArrayList<InterViewEntity>();
		adapter = new com.dalvario.dgq.adapter.InterviewManageAdapter(interviews, context);
		listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		listView.setOnRefreshListener(new AutoListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// The page is reset to 1 before loading, so loadData's getPageID call reads page 1
				// for this refresh.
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
		// onResume also calls startRefresh, and onResume follows onCreate on first launch.
		listView.startRefresh();
		listView.setAdapter(adapter);
		backButton.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		listView.startRefresh();
		super.onResume();
	}

	//根据上拉还是下拉发送请求
	protected final void loadData(final ListenerType listenerType) {
		// The page id is read for the given listenerType, and listenerType is captured so the
		// callback knows whether to clear or append.
		RequestSender.send(ApiParams.interviewList(userId, listView.pageInfo.getPageID(listenerType), recruitId), new HttpResponse() {
			public void handleMessage(Object rs) {
				handleData(rs, listenerType);
			}
		});
	}

	//数据的展现
	protected final void handleData(Object rs, ListenerType listenerType) {
		int endMark = JsonParser.getInt(rs, "endMark");
		if (listenerType == ListenerType.onRefresh) {
			// Only a refresh clears the list; a load appends to what earlier pages put there.
			interviews.clear();
		}
		List<InterViewEntity> interviewlist = JsonParser.parseList(rs, InterViewEntity.class, new ArrayList<InterViewEntity>(), "uid");
		for (int i = 0; i < interviewlist.size(); i++) {
			// An entry with manageType 1 goes to index 0, so each one jumps ahead of everything,
			// including earlier pages; for a response [A(1), B(0), C(1)] the order becomes [C, A,
			// B].
			if (interviewlist.get(i).manageType == 1) {
				interviews.add(0, interviewlist.get(i));
			}
			else {
				interviews.add(interviewlist.get(i));
			}
		}
	    // The check runs on the merged list, so a load that returns nothing keeps the layout
	    // hidden while earlier rows remain.
	    if (interviews.size() > 0) {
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
