/*
 * Shows a paged list of topics that can be refreshed from the top and extended with more pages.
 * onCreate connects the list's refresh and load listeners to refreshData. refreshData sends a
 * request and, on success, merges the parsed topics into the topics list and notifies the adapter.
 * The adapter is built over that same topics list. Requests only start from the listeners, and
 * startRefresh is called before the adapter is attached.
 */
package com.dalvario.dgq;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.dgq.adapter.NewbieListAdapter;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.data.parser.TopicParser;
import com.dalvario.dgq.entity.TopicDetail;
import com.dalvario.dgq.entity.enums.ALVRefreshMode;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.net.RequestBuilder;
import com.dalvario.dgq.net.RequestHelper2;
import com.dalvario.dgq.view.AutoListView;
import com.dalvario.dgq.view.AutoListView.OnLoadListener;
import com.dalvario.dgq.view.AutoListView.OnRefreshListener;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.List;

public class NewbieActivity extends BaseActivity {

	private Context ctx;
	private TextView backText;// 标题栏
	private Button backButton;// 返回
	RequestHelper2 requestHelper;
	RequestBuilder requestBuilder;
	TopicParser topicParser;

	AutoListView listView;
	List<TopicDetail> topics;
	/**
	 * Page number passed to getFreshList; refreshData sets it back to 0 on each refresh.
	 */
	int page;
	NewbieListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_newbie);
		ctx = NewbieActivity.this;
		listView = (AutoListView) findViewById(R.id.lv_newbie_newest);
		backButton = (Button) findViewById(R.id.btn_back);
		backText = (TextView) findViewById(R.id.tv_back);
		backText.setText("新手必玩");
		requestHelper = new RequestHelper2(ctx);
		requestBuilder = new RequestBuilder(ctx);
		topicParser = new TopicParser(ctx);
		listView.setRefreshMode(ALVRefreshMode.BOTH);
		topics = new ArrayList<TopicDetail>();
		adapter = new NewbieListAdapter(ctx,listView,topics);
		listView.setOnRefreshListener(new OnRefreshListener() {
			
			@Override
			public void onRefresh() {
				refreshData(ListenerType.onRefresh);
			}
		});
		listView.setOnLoadListener(new OnLoadListener() {
			
			@Override
			public void onLoad() {
				refreshData(ListenerType.onLoad);
			}
		});
		listView.startRefresh();
		listView.setAdapter(adapter);
		backButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				NewbieActivity.this.finish();
			}
		});
	}

	/**
	 * A refresh and a load-more build the request the same way. They differ only in the pagination
	 * parameter the list returns for the given type, and in whether existing topics are cleared
	 * before the response is merged.
	 */
	private void refreshData(final ListenerType type) {
		// 刷新时从第一页开始
		if (type == ListenerType.onRefresh) {
			page = 0;
		}
		requestHelper.request(requestBuilder.getFreshList(page, listView.pagination.getPageParam(type)),
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						// Clearing only on refresh lets a load-more append the new page after the
						// topics already shown.
						if (type == ListenerType.onRefresh) {
							topics.clear();
						}
						// topics is reassigned to the list parseTopics returns. setLastPageSize
						// gets only the number of items added by the newest page.
						int sizeBefore = topics.size();
						topics = topicParser.parseTopics(topics, arg0.result);
						// Example: with 20 topics shown before and 30 after parsing,
						// setLastPageSize receives 10.
						listView.setLastPageSize(topics.size() - sizeBefore);
						adapter.notifyDataSetChanged();
					}

					// On failure the topics list and the adapter are left exactly as they were.
					@Override
					public void onFailure(HttpException arg0, String arg1) {
					}
				});
	}
}
