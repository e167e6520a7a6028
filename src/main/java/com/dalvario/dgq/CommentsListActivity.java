/*
 * Shows the comments for one thid in a list that supports both pull-to-refresh and load-more. Both
 * gestures call loadComments, which asks listView's pager for the page id matching the gesture and
 * requests that page. A good response is parsed into the comments list shared with the adapter; a
 * refresh empties that list first. Once a response succeeds, the title shows the count passed in
 * the "good" extra.
 */
package com.dalvario.dgq;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.adapter.CommentsAdapter;
import com.dalvario.dgq.entity.CommentsList;
import com.dalvario.dgq.entity.enums.ALVRefreshMode;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.httpclient.FollowRequestFactory;
import com.dalvario.dgq.httpclient.HttpCallback;
import com.dalvario.dgq.httpclient.HttpClient2;
import com.dalvario.dgq.httpclient.JsonParser;
import com.dalvario.dgq.dalvario.api.CommentsApi;
import com.dalvario.dgq.view.AutoListView;
import com.dalvario.dgq.view.praiseanima.FavorLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class CommentsListActivity extends CustomBaseActivity implements
		OnClickListener {

	private ImageView backButton;
	private TextView titleTextView;
	private Context context;
	private AutoListView listView;
    private FavorLayout favorLayout;

	private CommentsAdapter commentsAdapter;
	private CommentsApi commentsApi;
	private List<CommentsList> comments;

	int uid;
	int thid;
	/**
	 * These values come from intent extras and each defaults to 0 when missing, so a missing thid
	 * sends 0 in the request.
	 */
	int goodCount;

	@Override
	protected void initViews() {
		context = this;
		backButton = (ImageView) findViewById(R.id.btn_back);
		titleTextView = (TextView) findViewById(R.id.tv_back);
		listView = (AutoListView) findViewById(R.id.pull_refresh_comments_list_view);
		listView.setRefreshMode(ALVRefreshMode.BOTH);
		// Shows a placeholder count of 0 until the first successful response replaces it with
		// goodCount.
		titleTextView.setText("有0人在乎");
        favorLayout = (FavorLayout) findViewById(R.id.fl_like_bg);
	}

	@Override
	protected void initEvents() {
		commentsApi = new CommentsApi();
		uid = getIntent().getIntExtra("uid", 0);
		thid = getIntent().getIntExtra("thid", 0);
		goodCount = getIntent().getIntExtra("good", 0);
		comments = new ArrayList<CommentsList>();
		commentsAdapter = new CommentsAdapter(context, comments,
				R.layout.dgq_comments_item_at, listView, uid);

		// Refresh and load-more differ only in the ListenerType passed. That type selects the page
		// id and whether showComments clears the list first.
		listView.setOnRefreshListener(new AutoListView.OnRefreshListener() {
			public void onRefresh() {
				loadComments(commentsAdapter, ListenerType.onRefresh,
						listView);
			}
		});

		listView.setOnLoadListener(new AutoListView.OnLoadListener() {
			public void onLoad() {
				loadComments(commentsAdapter, ListenerType.onload, listView);
			}
		});

		listView.refresh();
		listView.setAdapter(commentsAdapter);
		backButton.setOnClickListener(this);
		titleTextView.setOnClickListener(this);
	}

	protected void loadComments(final CommentsAdapter commentsAdapter,
			final ListenerType listenerType, final AutoListView listView) {
		HttpClient2.request(FollowRequestFactory.getCommentsRequest(listView
				.pager.getPageID(listenerType), thid),
				new HttpCallback() {

					@Override
					public void onSuccess(int thid, String message, Object object) {
						titleTextView.setText("有" + goodCount + "人在乎");
						if (thid == 0) {
							listView.finishLoading(true);
							showComments(commentsAdapter, listenerType, object, listView);
						} else {
							listView.finishLoading(false);
						}
					}

					@Override
					public void onFailure(int thid, String message, Object object) {
						listView.finishLoading(false);
					}


				});
	}

	protected void showComments(CommentsAdapter commentsAdapter,
			ListenerType listenerType, Object object, AutoListView listView) {
		if (listenerType.equals(ListenerType.onRefresh)) {
			comments.clear();
		}
		// The parsed result is stored back into comments. endMark from the same response is handed
		// to listView before the adapter redraws.
		comments = commentsApi.parseComments(comments, object);
		listView.setEndMark(JsonParser.getField(object, "endMark"));
		commentsAdapter.notifyDataSetChanged();
	}

	@SensorsDataInstrumented
    @Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
		case R.id.tv_back:
			finish();
			break;

		}
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@Override
	protected void onDestroy() {
		setContentView(R.layout.dgq_null_act);
		super.onDestroy();
	}

	@Override
	protected int getLayoutID() {
		return R.layout.dgq_comments_list;
	}


}
