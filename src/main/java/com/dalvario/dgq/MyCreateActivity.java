package com.dalvario.dgq;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.dgq.adapter.TopicAdapter;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.entity.TopicDetail;
import com.dalvario.dgq.entity.enums.ALVRefreshMode;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.net.RequestBuilder;
import com.dalvario.dgq.net.RequestHelper2;
import com.dalvario.dgq.data.parser.TopicParser;
import com.dalvario.dgq.view.AutoListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的频道--我创建的
 * 
 */
public class MyCreateActivity extends BaseActivity implements View.OnClickListener {
	private Button backButton;
	private TextView titleText;
	List<TopicDetail> topicList;
	AutoListView listView;
	Context ctx;
	TopicAdapter topicAdapter;
	RequestHelper2 accountApi;
	RequestBuilder userSession;
	TopicParser topicApi;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_my_create);
		backButton = (Button) findViewById(R.id.btn_back);
		titleText = (TextView) findViewById(R.id.tv_back);
		titleText.setText("我创建的频道");
		listView = (AutoListView) findViewById(R.id.myTopic_listview_create);
		View view = View.inflate(MyCreateActivity.this,
				R.layout.dgq_list_gray_head, null);
		// The header is added before setAdapter, which ListView requires on older platform
		// versions.
		listView.addHeaderView(view);
		ctx = MyCreateActivity.this;
		accountApi = new RequestHelper2(ctx);
		userSession = new RequestBuilder(ctx);
		topicApi = new TopicParser(ctx);
		topicList = new ArrayList<TopicDetail>();
		// Only a refresh listener is registered, so every fetch on this screen replaces the list.
		listView.setRefreshMode(ALVRefreshMode.BOTH);
		topicAdapter = new TopicAdapter(ctx, listView, topicList);
		listView.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				requestTopics(ListenerType.onRefresh);
			}
		});
		// startRefresh fires the listener registered above, so the first load goes through
		// requestTopics as a refresh.
		listView.startRefresh();
		listView.setAdapter(topicAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 判断点击到头尾
				if (id != -1) {
					// 获取频道类型
					TopicDetail topicDetail = topicList.get((int) id);
					int topicType = topicDetail.type;
					// Topics of type 0 do not open a detail screen.
					if (topicType != 0) {
						Intent intent = new Intent(ctx, TopicActivity.class);
						intent.putExtra("topicModel", topicDetail);
						startActivity(intent);
					}
				}
			}
		});
		backButton.setOnClickListener(this);// 注册回退按钮监听
		titleText.setOnClickListener(this);// 注册点击回退文本监听
	}

	/**
	 * 请求我创建的频道列表
	 */
	private void requestTopics(ListenerType type) {
		String url = userSession.myTopicsUrl();
		accountApi.request(url, new HttpCallback(type) {
			@Override
			public void onMsgSuccess(String result, String url, int all) {
				// A refresh replaces the list; any other type appends the parsed topics.
				if (getListenerType() == ListenerType.onRefresh) {
					topicList.clear();
				}
				topicList.addAll(topicApi.parse(result));
				topicAdapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:// 回退按钮
			finish();
			break;
		case R.id.tv_back:// 点击回退文本
			finish();
			break;
		default:
			break;
		}
	}
}
