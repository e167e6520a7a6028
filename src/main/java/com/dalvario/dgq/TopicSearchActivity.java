/*
 * Runs a search screen for topics and companies: the user types a keyword and taps one of two
 * start rows, which sends a request whose reply feeds a list with an inflated header and footer.
 * initViews must run before initData, because initData sets click listeners, the adapter and the
 * presenter on views that initViews looks up, including those inside the header and footer. The
 * typed text is kept twice: rawQuery holds it as entered for the adapter, and query holds a
 * trimmed copy for the request. onClick routes taps by view id and reports each click to the
 * analytics aspect afterwards.
 */
package com.dalvario.dgq;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.app.loginManage.view.Loging_Activity;
import com.dalvario.base.BaseActivity;
import com.dalvario.base.BaseApp;
import com.dalvario.dgq.adapter.TopicSearchAdapter;
import com.dalvario.dgq.entity.SearchTopic;
import com.dalvario.dgq.net.ApiUrls;
import com.dalvario.dgq.http.RequestSender;
import com.dalvario.dgq.data.model.PostListModel;
import com.dalvario.dgq.presenter.common.ImageUploader;
import com.dalvario.dgq.postList.model.JjbTolkInfo;
import com.dalvario.dgq.view.AutoListView;
import com.dalvario.util.ClickLogger;
import com.sensorsdata.analytics.android.sdk.aop.ViewOnClickListenerAspectj;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 话题搜索界面.
 */
public class TopicSearchActivity extends BaseActivity implements View.OnClickListener {
	
	/**
	 * Static description of onClick, built once in the static block and combined with each tapped
	 * view to form the join point passed to the analytics aspect.
	 */
	private static final JoinPoint.StaticPart onClickJoinPoint;
	
	static {
		Factory factory = new Factory("TopicSearchActivity.java", TopicSearchActivity.class);
		onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.dalvario.dgq.TopicSearchActivity", "android.view.View", "", "", "void"), 412);
	}
	
	Context context;
	//公共搜索标题
	EditText searchEdit;
	private TextView searchButton;
	
	//无结果提示界面
	private LinearLayout searchStartLayout;
	TextView searchKeyText;
	LinearLayout searchExplainLayout;
	TextView searchExplainText;
	ImageView deleteAllButton;
	TextView createTopicText;
	
	//搜索公司结果提示界面
	private LinearLayout companySearchStartLayout;
	TextView companySearchKeyText;
	LinearLayout searchParentLayout;
	//公司搜索结果界面
	LinearLayout readAllTopicLayout;
	TextView readAllText;
	LinearLayout companyReadAllLayout;
	TextView companyReadAllText;
	
	// 话题搜索结果
	LinearLayout searchResultLayout;
	TextView topicResultText;
	
	private LinearLayout listCreateTopicLayout;
	TextView listCreateTopicText;

	
	AutoListView topicListView;
	
	LinearLayout topicFootLayout;
	LinearLayout topicResultLayout;

	LinearLayout noTopicLayout;
	
	TopicSearchAdapter topicSearchAdapter;
	PostListModel topicSearchHelper;
	List<JjbTolkInfo>tolkInfoList;
	ArrayList<SearchTopic>topicList;
	// 查询文本
	String query = "";
	//原始查询数据
	private String rawQuery = "";
	//公司查询文本
	String companyQuery= "";
	
	String pendingKeyword = "";
	private View searchHeaderView;
	//获取当前用户id
	String currentUserId = "";
	
	
	/**
	 * Created and bound in initData and destroyed in onDestroy, so bind and destroy bracket the
	 * screen's lifetime.
	 */
	private ImageUploader searchPresenter;
	boolean searchFlag = false;
	String inputText = "";

	
	//销毁Presenter
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Relies on initData having run during onCreate, because this field is assigned nowhere
		// else.
		searchPresenter.destroy();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_topic_search);
		
		context = this;
		// Order matters: initData registers listeners on fields that stay null until initViews has
		// looked them up.
		initViews();
		initData();
	}
	
	@Override
	protected final void initViews() {
		// 实例化
		topicListView = (AutoListView) findViewById(R.id.topic_listview);
		// 搜索标题布局
		searchEdit = (EditText) findViewById(R.id.et_search);
		searchButton = (TextView) findViewById(R.id.tv_search);
		// 无结果布局
		searchExplainText = (TextView) findViewById(R.id.tv_search_explain);
		searchExplainLayout = (LinearLayout)findViewById(R.id.ll_search_explain);
		searchResultLayout = (LinearLayout)findViewById(R.id.ll_search_result);
		noTopicLayout = (LinearLayout)findViewById(R.id.ll_noTopic);
		createTopicText = (TextView) findViewById(R.id.tv_create_Topic);
		searchStartLayout = (LinearLayout)findViewById(R.id.ll_search_start);
		searchKeyText = (TextView) findViewById(R.id.tv_search_key);
		deleteAllButton = (ImageView) findViewById(R.id.delete_all);
		searchParentLayout = (LinearLayout)findViewById(R.id.ll_search_parent);
		//搜索公司标题栏
		companySearchStartLayout = (LinearLayout)findViewById(R.id.ll_search_company_start);
		companySearchKeyText = (TextView) findViewById(R.id.tv_search_company_key);
		
		//listview头部局
		searchHeaderView = View.inflate(this, R.layout.dgq_search_listhead, null);
		// The header is added here, before initData sets the adapter. Its result views live inside
		// the inflated header, not the activity layout, so they are found through
		// searchHeaderView.
		topicListView.addHeaderView(searchHeaderView);
		topicResultLayout = (LinearLayout)searchHeaderView.findViewById(R.id.ll_search_topic_result);
		topicResultText = (TextView)searchHeaderView.findViewById(R.id.tv_search_topic_result);
		
		//listview脚布局
		View searchFootView = View.inflate(this, R.layout.dgq_search_list_foot, null);
		// Footer views are likewise looked up on the inflated footer view; initData then puts
		// click listeners on its create-topic and read-all rows.
		topicListView.addFooterView(searchFootView);
		listCreateTopicText = (TextView)searchFootView.findViewById(R.id.tv_list_create_Topic);
		readAllText = (TextView)searchFootView.findViewById(R.id.tv_readall);
		listCreateTopicLayout = (LinearLayout)searchFootView.findViewById(R.id.ll_create_list_topic);
		readAllTopicLayout = (LinearLayout)searchFootView.findViewById(R.id.ll_readall_topic);
		topicFootLayout = (LinearLayout)searchFootView.findViewById(R.id.ll_topic_foot);
		companyReadAllLayout = (LinearLayout)searchFootView.findViewById(R.id.ll_readall_company);
		companyReadAllText = (TextView)searchFootView.findViewById(R.id.tv_readall_company);
		
	}
	
	@Override
	protected final void initData() {
		// 实例化
		topicSearchHelper = new PostListModel();
		tolkInfoList = new ArrayList<JjbTolkInfo>();
		topicList = new ArrayList<SearchTopic>();
		// 标题按钮绑定监听
		searchButton.setOnClickListener(this);
		//无结果布局 绑定监听
		searchStartLayout.setOnClickListener(this);
		noTopicLayout.setOnClickListener(this);
		listCreateTopicLayout.setOnClickListener(this);
		readAllTopicLayout.setOnClickListener(this);
		companyReadAllLayout.setOnClickListener(this);
		companySearchStartLayout.setOnClickListener(this);
		deleteAllButton.setOnClickListener(this);
		
		//实例化adapter
		topicSearchAdapter= new TopicSearchAdapter(context, topicListView, tolkInfoList);
		// The adapter is given tolkInfoList itself, so rows added to that list show after a
		// data-set change.
		topicListView.setAdapter(topicSearchAdapter);
		//获取当前用户id
	    currentUserId = String.valueOf(BaseApp.userInfo.userId);
		
		//实例化presenter
		searchPresenter = new ImageUploader(new SearchPresenterListener(this));
		//绑定presenter调用接口
		searchPresenter.bind();

		// Taps on the edit field, text changes and list item taps go to separate helper listeners,
		// each of which receives this activity.
		searchEdit.setOnClickListener(new SearchEditClickListener(this));
		searchEdit.addTextChangedListener(new SearchTextWatcher(this));
		topicListView.setOnItemClickListener(new SearchItemClickListener(this));
		
	};
	
	
	@Override
	public void onClick(View view) {
		// Built before the switch so that the finally block can report the click even if a branch
		// throws.
		JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
		try {
			switch (view.getId()) {
				case R.id.tv_search:
					// 标题-搜索按钮
					ClickLogger.log("", searchButton);
					// The title-bar button with id tv_search closes the screen rather than
					// starting a search.
					finish();
					break;
					
				case R.id.ll_search_start: {
					//无结果页面的搜索按钮
					if (BaseApp.isLoggedIn()) {
						// 获取搜索关键词
						rawQuery = searchEdit.getText().toString();
						// For input "  java ", rawQuery keeps "  java " while query becomes
						// "java". Only the trimmed copy goes into the request.
						query = searchEdit.getText().toString().trim();
						showLoading("");
						// 发起搜索请求
						RequestSender.send(ApiUrls.search(query, 0, 4), new TopicSearchCallback(this));
						// The adapter gets the untrimmed text, so its keyword can differ from the
						// one sent to the server by leading or trailing spaces.
						topicSearchAdapter.setKeyword(rawQuery);
					} else {
						Bundle bundle = new Bundle();
						bundle.putInt("type", 0);
						// When nobody is logged in, this opens the login screen with type 0 and
						// sends no request.
						openActivity(Loging_Activity.class, bundle);
					}
				}
					break;
				// Same steps as the topic branch, except that the second search argument is 1 and
				// a CompanySearchCallback handles the reply.
				case R.id.ll_search_company_start: {
					// 无结果页面的搜索公司按钮
					if (BaseApp.isLoggedIn()) {
						// 获取搜索关键词
						rawQuery = searchEdit.getText().toString();
						query = searchEdit.getText().toString().trim();
						showLoading("");
						// 发起搜索请求
						RequestSender.send(ApiUrls.search(query, 1, 4), new CompanySearchCallback(this));
						topicSearchAdapter.setKeyword(rawQuery);
					} else {
						Bundle bundle = new Bundle();
						bundle.putInt("type", 0);
						openActivity(Loging_Activity.class, bundle);
					}
				}
					break;
				case R.id.ll_noTopic: {
					//没有结果的默认界面
					Intent intent = new Intent();
					// Both this row and the footer's create row open FoundTopicActivity with the
					// trimmed text under key "et_search".
					intent.setClass(context, FoundTopicActivity.class);
					intent.putExtra("et_search", searchEdit.getText().toString().trim());
					startActivity(intent);
				}
					break;
				case R.id.ll_create_list_topic: {
					//跳转话题创建界面
					Intent intent = new Intent();
					intent.setClass(context, FoundTopicActivity.class);
					intent.putExtra("et_search", searchEdit.getText().toString().trim());
					startActivity(intent);
				}
					break;
				case R.id.ll_readall_topic: {
					// 查看全部话题搜索结果
					Intent intent = new Intent(getApplication(), SearchTopicAllActivity.class);
					// query is overwritten with untrimmed text here, so after this tap it no
					// longer holds the trimmed copy from the last search.
					query = searchEdit.getText().toString();
					intent.putExtra("query", query);
					startActivity(intent);
				}
					break;
				case R.id.ll_readall_company: {
					// 查看全部公司搜索结果
					Intent intent = new Intent(getApplication(), ReadAllCompanyActivity.class);
					// This passes the untrimmed text, as the topic read-all branch does.
					query = searchEdit.getText().toString();
					intent.putExtra("query", query);
					startActivity(intent);
				}
					break;
				case R.id.delete_all:
					// 删除所有的搜索关键词
					searchEdit.setText("");
					break;
			}
		} finally {
			// This runs in finally, so the aspect is called once per tap whichever branch ran.
			ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
		}
	}
	
}
