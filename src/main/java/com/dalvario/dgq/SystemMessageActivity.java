/*
 * Shows paged system notices in an AutoListView that supports both pull-to-refresh and load-more.
 * Both listeners call requestData, which asks listView.pageData for the page ID and sends the
 * request with a SystemMessageDataCallback. onDataReceived first resets the current user's
 * counters through the PostModel and FansServiceImpl instances. It then replaces the list on a
 * refresh or appends to it on a load, and updates the adapter. The back button only finishes the
 * activity.
 */
package com.dalvario.dgq;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.base.BaseActivity;
import com.dalvario.base.BaseApp;
import com.dalvario.dgq.adapter.SystemMessageAdapter;
import com.dalvario.dgq.dao.DataPresenter;
import com.dalvario.dgq.dao.FansService;
import com.dalvario.dgq.dao.impl.FansServiceImpl;
import com.dalvario.dgq.dao.impl.PostModel;
import com.dalvario.dgq.data.model.MessageModel;
import com.dalvario.dgq.entity.SystemMessage;
import com.dalvario.dgq.entity.enums.ALVRefreshMode;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.net.ApiUrls;
import com.dalvario.dgq.net.RequestHelper;
import com.dalvario.dgq.net.RequestSender;
import com.dalvario.dgq.view.AutoListView;
import com.sensorsdata.analytics.android.sdk.aop.ViewOnClickListenerAspectj;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * @Description:通知消息
 *
 **/
public class SystemMessageActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageView backButton; // 返回按钮
	private TextView backText; // 标题
	/**
	 * Its pageData supplies the page ID for each request.
	 */
	AutoListView listView; // 滑动列表

	private MessageModel dataHelper; // 系统消息数据类
	private List<SystemMessage> messages; // 系统消息列表
	int pageIndex; // 查询页码
	Context context;
	SystemMessageAdapter adapter; // 系统消息Adapter
	RequestHelper helper; 
	/**
	 * Created as a PostModel; onDataReceived uses it to clear the user's "post" count.
	 */
	private DataPresenter postLogger;
	FansService statistics; // 统计

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_system_message);
		context = this;
		initViews();
		initData();
	}

	/**
	 * *初始化控件
	 */
	@Override
	protected final void initViews() {
		backButton = (ImageView) findViewById(R.id.btn_back);
		backText = (TextView) findViewById(R.id.tv_back);
		listView = (AutoListView) findViewById(R.id.lv_sysmessage_list);
		// Turns on both modes, the refresh and the load that initData's listeners answer.
		listView.setRefreshMode(ALVRefreshMode.BOTH);
		backText.setText("");
	}

	/**
	 * *初始化数据
	 */
	@Override
	protected final void initData() {
		pageIndex = 0;
		helper = new RequestHelper();
		statistics = new FansServiceImpl();
		messages = new ArrayList<SystemMessage>();
		dataHelper = new MessageModel();
		postLogger = new PostModel();
		// The adapter holds the messages list, which onDataReceived changes in place, and also the
		// list view.
		adapter = new SystemMessageAdapter(context, messages, listView);
		listView.setOnRefreshListener(new com.dalvario.dgq.view.AutoListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				requestData(ListenerType.onRefresh);
			}
		});
		listView.setOnLoadListener(new com.dalvario.dgq.view.AutoListView.OnLoadListener() {
			@Override
			public void onLoad() {
				requestData(ListenerType.onLoad);
			}
		});
		// The listeners are set first, so a refresh started here can reach requestData.
		listView.refresh();
		listView.setAdapter(adapter);
		backButton.setOnClickListener(this);
	}

	/**
	 * *获取数据
	 */
	protected final void requestData(final ListenerType type) {
		if (type == ListenerType.onRefresh) {
			pageIndex = 0;
		}
		// The page ID comes from the list's page data for this listener type.
		String url = ApiUrls.getSystemMessageUrl(listView.pageData
				.getPageID(type));

		RequestSender.send(url, new SystemMessageDataCallback(this, type));
	}

	/**
	 * * 数据请求成功后的处理
	 * 
	 * @param type
	 * @param jsonArray
	 **/
	protected final void onDataReceived(final ListenerType type,
			final Object jsonArray) {
		// Runs for every page that arrives, refresh or load, and always before the list changes:
		// the "post" count is cleared and updateCount is called with -100 and 0 for the same uid.
		postLogger.clearCount("post", BaseApp.userInfo.uid);
		statistics.updateCount(BaseApp.userInfo.uid, -100, 0);
		// Only a refresh clears the list; a load keeps the entries and appends the parsed ones.
		if (type == ListenerType.onRefresh) {
			messages.clear();
		}
		// The current list is passed to parseSystemMessages, and the list it returns is appended.
		messages.addAll(dataHelper.parseSystemMessages(messages,
				jsonArray));
		// The page size passed here is the total number of messages, not only those this response
		// added.
		listView.setPageSize(messages.size());
		listView.setEndMark(1);
		// Needed because the list is changed in place.
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		// Builds the join point for the analytics aspect, which is called in finally.
		JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, v);
		try {
			switch (v.getId()) {
			case R.id.btn_back:
				finish();
				break;
			default:
				break;
			}
		}finally {
			ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
		}
	}

	private static final JoinPoint.StaticPart onClickJoinPoint;

	static {
		Factory factory = new Factory("SystemMessageActivity.java", SystemMessageActivity.class);
		onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.dalvario.dgq.SystemMessageActivity", "android.view.View", "arg0", "", "void"), 182);
	}

	@Override
	protected void onDestroy() {
		// Swaps in the dgq_null_act layout before the base class handles destruction.
		setContentView(R.layout.dgq_null_act);
		super.onDestroy();
	}
}
