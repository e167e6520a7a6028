/*
 * Lists channels waiting to be opened, in an AutoListView that supports both pull-to-refresh and
 * load-more. loadChannels sends a page request, and ChannelListCallback receives the reply.
 * onChannelsLoaded then updates the page cursor and the channels list that the adapter and both
 * listeners share. A stored first-visit flag is passed to the adapter and cleared after every
 * creation.
 */
package com.dalvario.dgq;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.dgq.adapter.ChannelAdapter;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.data.parser.ChannelPresenter;
import com.dalvario.dgq.entity.enums.ALVRefreshMode;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.entity.message.UnOpenChannel;
import com.dalvario.dgq.net.RequestBuilder;
import com.dalvario.dgq.net.RequestHelper2;
import com.dalvario.dgq.view.AutoListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 待开通频道列表
 */
public class UnOpenChannelListActivity extends BaseActivity implements View.OnClickListener{
	AutoListView listView;
	RequestHelper2 requestHelper;
	RequestBuilder requestBuilder;
	private List<UnOpenChannel> channels;
	private ChannelAdapter channelAdapter;
	int page ;
	ChannelPresenter channelPresenter;
	private Context context;
	private TextView titleText; 
	private Button backButton;
	/**
	 * Holds the stored value read in onCreate: true until this screen has been created once, false
	 * afterwards.
	 */
	private Boolean isFirst;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_unopen_channel_list);
		//控件初始化
		titleText = (TextView) findViewById(R.id.tv_back);
		titleText.setText("待开通频道");
		backButton = (Button) findViewById(R.id.btn_back);
		listView = (AutoListView) findViewById(R.id.lv_upopen_channel);
		context = this;
		backButton.setOnClickListener(this);
		//请求相关初始化
		requestHelper = new RequestHelper2(context);
		requestBuilder = new RequestBuilder(context);
		channelPresenter = new ChannelPresenter();
		// The key is spelled "isfrist", and the write at the end of onCreate must use the same
		// spelling.
		isFirst = PreferenceStore.getBoolean("isfrist", true);
		//设置频道列表的数据，以及设置ChannelAdapter，并添加listView刷新和加载的监听，开始加载数据
		channels = new ArrayList<UnOpenChannel>();
		// The adapter and both listeners get the same channels list, so rows changed in
		// onChannelsLoaded show after notifyDataSetChanged.
		channelAdapter = new ChannelAdapter(context, channels, listView, isFirst);
		listView.setRefreshMode(ALVRefreshMode.BOTH);
		ChannelAdapter adapter = channelAdapter;
		AutoListView lv = listView;
		List<UnOpenChannel> data = channels;
		lv.setOnLoadListener(new ChannelLoadListener(this, adapter, data));
		lv.setOnRefreshListener(new ChannelRefreshListener(this, adapter,
					lv, data));
		lv.refresh();
		lv.setAdapter(adapter);
		// The adapter has already taken the old value, so this visit keeps it and later visits
		// read false.
		PreferenceStore.putBoolean("isfrist", false);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	static void loadChannels(UnOpenChannelListActivity activity, ChannelAdapter adapter, AutoListView view,
			List list, ListenerType type) {
		Log.d("demo_user", "getMsgData");
		//刷新时从第一页开始
		if (type == ListenerType.onRefresh) {
			activity.page = 0;
		}
		// The page cursor and the view pager's parameter for this listener type go into the
		// request; ChannelListCallback receives the reply.
		String request = activity.requestBuilder.buildUnopenChannelRequest(activity.page, view.pager.getPageParam(type));
		activity.requestHelper.sendRequest(request, new ChannelListCallback(activity, view, adapter, list, type));
	}

	static void onChannelsLoaded(UnOpenChannelListActivity activity, ChannelAdapter adapter, AutoListView view,
			List list, ListenerType type, Object result) {
		// The reply's "max" becomes the next page value; for example "40" makes the next load-more
		// request use page 40. A missing or empty max keeps the old page, and a non-numeric one
		// makes Integer.valueOf throw.
		String max = RequestHelper2.getJsonValue(result, "max");
		if (max != null && !max.equals("")) {
			activity.page = Integer.valueOf(max);
		}
		if (type.equals(ListenerType.onRefresh)) {
			// Rows from before the refresh are dropped before the new reply is parsed.
			list.clear();
		}
		// The count that parseChannels returns for this reply goes to setPageSize.
		view.setPageSize(ChannelPresenter.parseChannels(list, result).size());
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//返回
		case R.id.btn_back:
			finish();
			break;

		default:
			break;
		}
		
	}

}
