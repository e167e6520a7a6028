/*
 * Lists recommended topics in an AutoListView with a header and lets the user search topics by
 * keyword. The static startLoad and startSearch let same-package code reach the private loaders.
 * loadTopics requests pages of ten using the list's page ID, while searchTopics sends the trimmed
 * search text and shows a progress dialog. applyTopicResult and appendTopicResult take a response,
 * rebuild topics and set the list's page size to the new length.
 */
package com.dalvario.dgq;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.base.BaseActivity;
import com.dalvario.dgq.data.model.PostListModel;
import com.dalvario.dgq.entity.TopicDetail;
import com.dalvario.dgq.entity.enums.ALVRefreshMode;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.common.ApiRequest;
import com.dalvario.dgq.net.ApiUrls;
import com.dalvario.dgq.http.JsonUtils;
import com.dalvario.dgq.net.RequestHelper;
import com.dalvario.dgq.http.RequestSender;
import com.dalvario.dgq.view.AutoListView;
import com.dalvario.dgq.view.EmoticonsEditText;
import com.sensorsdata.analytics.android.sdk.aop.ViewOnClickListenerAspectj;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class RecommendTopicActivity extends BaseActivity  implements View.OnClickListener{

	// 点击统计埋点
	private static final JoinPoint.StaticPart ON_CLICK_JOIN_POINT;

	EmoticonsEditText searchEdit;
	private TextView searchButton;
	private Button cancelButton;
	
	private View headView;
	TextView headTextOne;
	TextView headTextTwo;
	LinearLayout textOneLayout;
	LinearLayout textTwoLayout;
	RelativeLayout textLayout;
	
	private String keyword;
	AutoListView listView; 
	Context context;
	private RequestHelper loader;
	List<TopicDetail> topics;
	/** 列表数据适配器 */
	com.dalvario.dgq.adapter.RecommendTopicAdapter adapter;
	private PostListModel helper;
	/**
	 * Equals topics.size() after each apply or append.
	 */
	int totalCount;

	static {
		Factory factory = new Factory("RecommendTopicActivity.java", RecommendTopicActivity.class);
		ON_CLICK_JOIN_POINT = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "onClick", "com.dalvario.dgq.RecommendTopicActivity", "android.view.View", "v", "", "void"),
				316);
	}

	/**
	 * Static bridge that lets same-package code call the private searchTopics.
	 */
	static void startSearch(RecommendTopicActivity activity, ListenerType type) {
		activity.searchTopics(type);
	}

	static void startLoad(RecommendTopicActivity activity, ListenerType type) {
		activity.loadTopics(type);
	}

	/**
	 * 重载
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_recommend_topic);
		initViews();
		initData();
	}

	/**
	 * 初始化
	 */
	@Override
	protected final void initViews() {
		this.context=RecommendTopicActivity.this;
		headView = View.inflate(this, R.layout.dgq_recommend_listitem_head, null);
		headTextOne = (TextView) headView.findViewById(R.id.tv_recommend_head);
		headTextTwo = (TextView) headView.findViewById(R.id.tv_recommend_head_two);
		searchEdit = (EmoticonsEditText) findViewById(R.id.et_recommend_search);
		cancelButton = (Button) findViewById(R.id.tv_recommend_cancel_search);
		listView = (AutoListView) findViewById(R.id.alv_recommend_minetopic);
		textLayout = (RelativeLayout) findViewById(R.id.rl_recommend_textview);
		textOneLayout = (LinearLayout) findViewById(R.id.ll_recommend_textview_one);
		textTwoLayout = (LinearLayout) findViewById(R.id.ll_recommend_textview_two);
		searchButton = (TextView) findViewById(R.id.tv_recommend_search);
	}
 
	/**
	 * 数据逻辑处理
	 */
	@Override
	protected final void initData() {
		this.loader = new RequestHelper();
		this.helper = new PostListModel();

		// Refresh is enabled in both directions, and the header is added before the adapter is
		// set.
		listView.setRefreshMode(ALVRefreshMode.BOTH);
		listView.addHeaderView(headView);
		topics = new ArrayList<TopicDetail>();
		
		// When the search field is empty at start, the list is shown, the first page is requested
		// as a refresh, and the adapter and paging listeners are attached.
		if(searchEdit.getText().toString().trim() ==null ||searchEdit.getText().toString().trim().equals("")){
			listView.setVisibility(View.VISIBLE);
			//加载页面
			loadTopics(ListenerType.onRefresh);//初始化
			adapter = new com.dalvario.dgq.adapter.RecommendTopicAdapter(context, topics, listView);	
			listView.setOnLoadListener(new RecommendTopicLoadListener(this));
			listView.setOnRefreshListener(new RecommendTopicRefreshListener(this));
			listView.initLoad();
			listView.setAdapter(adapter);
		}
		
		//item监听
		listView.setOnItemClickListener(new RecommendTopicItemClickListener(this));
		//事件监听
		searchEdit.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
	}

	// 加载种页面
	private void loadTopics(final ListenerType type) {
		// 10 is the page size sent with the list's current page ID for this type.
		RequestSender.send(ApiUrls.recommendTopics(listView.pageInfo.getPageID(type), 10),
				new RecommendTopicLoadCallback(this, type));
	}

	// 搜索圈子
	private void searchTopics(final ListenerType type) {
		// keyword is set in onClick before this runs, and the progress dialog stays up while the
		// request is pending.
		ApiRequest req = ApiUrls.topicSearch(keyword);
		showProgressDialog("正在搜索...");
		RequestSender.send(req, new RecommendTopicSearchCallback(this, type));
	}

	/**
	 * 应用结果，初始化
	 * 
	 * @param type
	 * @param obj
	 */
	protected final void applyTopicResult(ListenerType type, Object obj) {
		// A refresh clears the list first, and parseTopics returns the list that replaces topics.
		// For example, a refresh that returns 10 topics leaves totalCount and the page size at 10.
		if (type.equals(ListenerType.onRefresh)) {
			topics.clear();
		}
		topics = PostListModel.parseTopics(topics, obj);
		totalCount = topics.size();
		listView.setPageSize(topics.size());
	}

	/**
	 * 应用结果，追加，分页
	 * 
	 * @param type
	 * @param obj
	 */
	protected final void appendTopicResult(ListenerType type, Object obj) {
		// Both refresh and load clear the list first, so for these types it holds only the newest
		// response.
		if (type.equals(ListenerType.onRefresh)
				|| type.equals(ListenerType.onload)) {
			topics.clear();
		}
		topics.addAll(JsonUtils.parseList(obj, TopicDetail.class, new ArrayList<TopicDetail>()));
		totalCount = topics.size();
		listView.setPageSize(topics.size());
	}
	
	/**
	 * 点击事件
	 * 
	 * @param v
	 */
	@Override
	public void onClick(View v) {
		JoinPoint joinPoint = Factory.makeJP(ON_CLICK_JOIN_POINT, this, this, v);
		try {
			switch (v.getId()) {
			case R.id.tv_recommend_cancel_search:
				finish();
				break;
			case R.id.tv_recommend_search:	
				// The trimmed text is stored so searchTopics reads the same keyword.
				keyword = searchEdit.getText().toString().trim();
				//加载页面
				searchTopics(ListenerType.onRefresh);
				break;

			default:
				break;
			}
		} finally {
			ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
		}
	}
	/**
	 * onDestroy
	 */
	@Override
	protected void onDestroy() {
		// 空页面
		this.setContentView(R.layout.dgq_null_act);
		super.onDestroy();
	}
}
