/*
 * Lists topic groups below a header that holds a search field. initData adds the inflated header
 * to the list and attaches a TopicGroupAdapter over groups. It sends one request whose
 * TopicGroupDataCallback is built with this activity, and registers a TopicGroupItemClickListener
 * for row taps. A tap on the search field opens TopicSearchActivity instead of searching inline,
 * and the back button finishes.
 */
package com.dalvario.dgq.topicgroup;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.base.BaseActivity;
import com.dalvario.dgq.TopicSearchActivity;
import com.dalvario.dgq.adapter.TopicGroupAdapter;
import com.dalvario.dgq.data.model.TopicModel;
import com.dalvario.dgq.entity.TopicGroup;
import com.dalvario.dgq.net.ApiUrls;
import com.dalvario.dgq.http.RequestSender;
import com.dalvario.dgq.view.AutoListView;
import com.dalvario.dgq.widget.LoadingDialog;
import com.sensorsdata.analytics.android.sdk.aop.ViewOnClickListenerAspectj;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * @Description:主题圈列表页
 *
 **/
public class TopicGroupActivity extends BaseActivity implements View.OnClickListener {
	private TextView backText; // 标题
	private ImageView backButton; // 返回按钮

	private AutoListView listView; // 滑动列表

	TopicModel dataHelper; // 主题数据类
	Context context; // 当前视图Activity
	private LoadingDialog  searchHelper; // 当前页面菊花加载框
	/**
	 * Inflated in initViews with no parent and added to the list as a header in initData.
	 */
	private View headerView; // 列表头部搜索组件

	private EditText searchEdit; // 搜索框控件
	/**
	 * Package-private, like the adapter and model, so the callback and click listener built with
	 * this activity can reach them.
	 */
	List<TopicGroup> groups; // 主题数据源
	TopicGroupAdapter groupAdapter; // 主题适配器

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_topic_group);
		initViews();
		initData();
	}

	/**
	 * *初始化View
	 * 
	 **/
	@Override
	protected final void initViews() {
		backText = (TextView) findViewById(R.id.tv_back);
		backButton = (ImageView) findViewById(R.id.btn_back);
		listView = (AutoListView) findViewById(R.id.alv_topic_group);
		headerView = View.inflate(this, R.layout.dgq_topic_group_top, null);
		// The search field is looked up inside the header view, not in the activity layout.
		searchEdit = (EditText) headerView
				.findViewById(R.id.dgq_topic_grop_et_search);
	}

	/**
	 * *初始化数据
	 * 
	 **/
	@Override
	protected final void initData() {
		context = this;
		dataHelper = new TopicModel();
		searchHelper = new LoadingDialog(context);
		backText.setText("");
		// A selector of color 0, which is fully transparent, so pressed rows show no highlight.
		listView.setSelector(new ColorDrawable(0));
		// The header is added before setAdapter, so it sits above the first group.
		listView.addHeaderView(headerView, context, false);
		groups = new ArrayList<TopicGroup>();
		groupAdapter = new TopicGroupAdapter(groups);
		listView.setAdapter(groupAdapter);
		// The groups are requested once per creation; no refresh or load listener is set.
		RequestSender.send(ApiUrls.getTopicGroupsUrl(), new TopicGroupDataCallback(this));
		listView.setOnItemClickListener(new TopicGroupItemClickListener(this));
		searchEdit.setOnClickListener(this);
		backText.setOnClickListener(this);
		backButton.setOnClickListener(this);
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
			// Tapping the header's search field opens the search screen.
			case R.id.dgq_topic_grop_et_search:
				openActivity(TopicSearchActivity.class);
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
		Factory factory = new Factory("TopicGroupActivity.java", TopicGroupActivity.class);
		onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.dalvario.dgq.TopicGroupActivity", "android.view.View", "", "", "void"), 154);
	}

	@Override
	protected void onDestroy() {
		// Swaps in the dgq_null_act layout before the base class handles destruction.
		setContentView(R.layout.dgq_null_act);
		super.onDestroy();
	}
}
