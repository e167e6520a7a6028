/*
 * Lets the user pick a topic to post into, first from the topics they have joined and, after the
 * icon button is tapped, from recommended ones. Extras from the launching Intent set fromPost,
 * which goes to the adapter, and postType. requestTopics picks the endpoint by the showHint flag
 * and sends it with a PostPushDataCallback that keeps the listener type and flag. showTopics
 * merges the parsed result, drops entries with Ttype 1 and switches between the list and the empty
 * layout. Item clicks, refresh and load-more go to listener classes built on this activity.
 */
package com.dalvario.dgq;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.base.BaseActivity;
import com.dalvario.dgq.adapter.PostPushAdapter;
import com.dalvario.dgq.common.ApiRequest;
import com.dalvario.dgq.net.ApiUrls;
import com.dalvario.dgq.net.JsonUtils;
import com.dalvario.dgq.net.RequestHelper;
import com.dalvario.dgq.http.RequestSender;
import com.dalvario.dgq.data.model.PostListModel;
import com.dalvario.dgq.entity.enums.ALVRefreshMode;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.postList.model.JjbTolkInfo;
import com.dalvario.dgq.view.AutoListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择圈子用来发表图文
 */
public class MainPostPushActivity extends BaseActivity implements
		View.OnClickListener {
	int pageIndex;
	Context context;
	int postType;
	boolean fromPost;
	List<JjbTolkInfo> topics;
	AutoListView listView;
	PostPushAdapter adapter;
	private LinearLayout emptyLayout;
	private TextView emptyText;
	private Button iconButton;

	private ImageView backButton;
	private TextView titleText;
	private RequestHelper pushManager;
	private PostListModel presenter;
	boolean showHint;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_main_post_push);
		context = this;
		initViews();
		initEvents();
	}

	@Override
	protected final void initViews() {
		listView = (AutoListView) findViewById(R.id.lv_post_push_list);
		emptyLayout = (LinearLayout) findViewById(R.id.ll_post_push_no_data);
		emptyText = (TextView) findViewById(R.id.tv_post_push_txt);
		iconButton = (Button) findViewById(R.id.btn_post_push_icon);
		backButton = (ImageView) findViewById(R.id.btn_back);
		titleText = (TextView) findViewById(R.id.tv_back);
		titleText.setText("选择要发布的圈子");
		Intent pushIntent = getIntent();
		fromPost = pushIntent.getBooleanExtra("is_from_post", false);
		postType = pushIntent.getIntExtra("the_type", 0);
		// Starts in joined-topics mode; onClick turns it off for the rest of this activity's life.
		showHint = true;
	}

	@Override
	protected final void initEvents() {
		pushManager = new RequestHelper();
		presenter = new PostListModel();
		listView.setRefreshMode(ALVRefreshMode.BOTH);
		topics = new ArrayList<JjbTolkInfo>();
		adapter = new PostPushAdapter(context, listView, topics, fromPost);
		listView.setOnLoadListener(new PostPushLoadMoreListener(this));
		listView.setOnRefreshListener(new PostPushRefreshListener(this));
		listView.startRefresh();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new PostPushItemClickListener(this));

		backButton.setOnClickListener(this);
		iconButton.setOnClickListener(this);
	}

	protected final void requestTopics(ListenerType what, boolean showHint) {
		if (what == ListenerType.onRefresh) {
			// pageIndex is reset on refresh but is not read in this class; the page id comes from
			// the page manager.
			pageIndex = 0;
		}
		int pageId = listView.pageManager.getPageID(what);
		// Joined topics are requested with the extra argument 10; recommended ones take only the
		// page id.
		ApiRequest request = showHint ? ApiUrls.getJoinedTopics(pageId,
				10) : ApiUrls.getRecommendTopics(pageId);
		RequestSender.send(request, new PostPushDataCallback(this, what, showHint));
	}

	protected final void showTopics(ListenerType what, Object data) {
		if (what == ListenerType.onRefresh) {
			topics.clear();
		}
		// The parser receives the current list, cleared on refresh and kept on load-more, and its
		// return value replaces the field.
		topics = PostListModel.parsePostTopics(topics, data);
		if (topics != null && topics.size() > 0) {
			// Walks backwards so that removing index i does not shift entries still to be checked.
			// For example, with Ttype values 1, 0, 1, index 2 and then index 0 are removed,
			// leaving one topic.
			for (int i = topics.size() - 1; i >= 0; i--) {
				JjbTolkInfo info = topics.get(i);
				if (info.Ttype == 1) {
					topics.remove(i);
				}
			}
		}
		// Visibility follows the count after filtering. None shows only the empty layout. One to
		// four in joined mode shows the list plus the empty layout with its text hidden. Five or
		// more, or recommended mode, shows only the list.
		if (topics.size() == 0) {
			listView.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.VISIBLE);
		} else if (topics.size() > 0 && topics.size() < 5) {
			if (showHint) {
				listView.setVisibility(View.VISIBLE);
				emptyLayout.setVisibility(View.VISIBLE);
				emptyText.setVisibility(View.GONE);
			} else {
				listView.setVisibility(View.VISIBLE);
				emptyLayout.setVisibility(View.GONE);
			}
		} else {
			listView.setVisibility(View.VISIBLE);
			emptyLayout.setVisibility(View.GONE);
		}
		// Read from the raw response, so dropping the Ttype 1 entries does not change it.
		listView.setEndMark(JsonUtils.getInt(data, "endMark"));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_post_push_icon:
			// Switches to recommended topics and reloads as a refresh, which clears the current
			// list when the result arrives.
			showHint = false;
			requestTopics(ListenerType.onRefresh, showHint);
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Other keys are passed on to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// Swaps in a separate layout before the base teardown, so this screen's views are no
		// longer the content view.
		setContentView(R.layout.dgq_null_act);
		super.onDestroy();
	}

}
