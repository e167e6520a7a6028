package com.dalvario.dgq;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.base.BaseApp;
import com.dalvario.dgq.adapter.AttentionListAdapter;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.entity.TopicDetail;
import com.dalvario.dgq.entity.enums.ALVRefreshMode;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.app.loginManage.view.Loging_Activity;
import com.dalvario.app.loginManage.view.UserRegisterActivity;
import com.dalvario.dgq.data.parser.TopicParser;
import com.dalvario.dgq.net.RequestBuilder;
import com.dalvario.dgq.net.RequestHelper2;
import com.dalvario.dgq.view.AutoListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @description  我关注的
 * 
 */
public class MineAttentionActivity extends BaseActivity implements
		View.OnClickListener {

	private Button backButton;
	private RelativeLayout loginLayout;
	private Button loginButton, registerButton;
	private TextView titleView;
	AutoListView listView;
	int pageIndex, companyId;
	List<TopicDetail> topics;
	RequestHelper2 requestHelper;
	RequestBuilder paramsBuilder;
	AttentionListAdapter adapter; // 解析到的数据 创建页面填充所需
	TopicParser attentionParser; // 解析网络数据
	String savedCompany = "", currentCompany = "";
	Context context;
	boolean bound = false;
	View headerView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_main_topic_attention);
		backButton = (Button) findViewById(R.id.btn_back);
		titleView = (TextView) findViewById(R.id.tv_back);
		listView = (AutoListView) findViewById(R.id.myTopic_listview_attention);
		loginLayout = (RelativeLayout) findViewById(R.id.ll_login);
		registerButton = (Button) findViewById(R.id.btn_register);
		loginButton = (Button) findViewById(R.id.btn_login);
		headerView = View.inflate(this, R.layout.dgq_main_topic_item_head, null);
		titleView.setText("我关注的");

		context = this;
		requestHelper = new RequestHelper2(context);
		paramsBuilder = new RequestBuilder(context);
		attentionParser = new TopicParser(context);
		listView.setRefreshMode(ALVRefreshMode.BOTH);
		topics = new ArrayList<TopicDetail>();
		listView.addHeaderView(headerView);
		adapter = new AttentionListAdapter(context, listView, topics, false);
		listView.setOnLoadListener(new AttentionLoadListener(this));
		listView.setOnRefreshListener(new AttentionRefreshListener(this));
		listView.initLoad();
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AttentionItemClickListener(this));

		backButton.setOnClickListener(this);
		titleView.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
		case R.id.tv_back:
			finish();
			break;
		case R.id.btn_login:
			Bundle bundle = new Bundle();
			bundle.putInt("type", 0);
			openActivity(Loging_Activity.class, bundle);
			break;
		case R.id.btn_register:
			Intent intent = new Intent();
			intent.setClass(context, UserRegisterActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * 请求关注的话题列表，刷新时从第一页开始
	 */
	static void loadTopics(MineAttentionActivity activity, ListenerType type) {
		if (type == ListenerType.onRefresh) {
			activity.pageIndex = 0;
		}
		String params = activity.paramsBuilder.attentionParams(activity.pageIndex, activity.listView.pagination.getPage(type));
		activity.requestHelper.doRequest(params, new AttentionListCallback(activity, type));
	}

	/**
	 * 解析返回的话题数据，并处理绑定的公司
	 */
	static void showTopics(MineAttentionActivity activity, ListenerType type, Object result) {
		if (type == ListenerType.onRefresh) {
			activity.topics.clear();
		}
		activity.topics = activity.attentionParser.parseTopics(activity.topics, result, false, activity.appData);
		TopicDetail detail = activity.attentionParser.parseTopicDetail(result, activity.appData);
		// The company block runs only when currentCompany differs from savedCompany, ignoring
		// case. Otherwise only the first parse applies and the page size is left as it was.
		if (!activity.currentCompany.equalsIgnoreCase(activity.savedCompany)) {
			String company = RequestHelper2.getString(result, "company");
			// An empty company string means no binding: BindCompanyOK is set false and companyId
			// keeps its earlier value.
			if (company.length() > 0) {
				activity.companyId = RequestHelper2.getInt(company, "tid");
				activity.preferences.putBoolean("BindCompanyOK", true);
				// tid is kept in companyId and also saved to the app config under "binding".
				BaseApp.appConfig.putInt("binding", activity.companyId);
			} else {
				activity.preferences.putBoolean("BindCompanyOK", false);
			}
			activity.bound = true;
			activity.topics = activity.attentionParser.parseTopics(activity.topics, result, activity.bound, activity.appData);
			// The extra detail row is added only on refresh with a non-empty towntalk. It goes at
			// index 1, after the first topic, or at 0 when the list is empty.
			if (type == ListenerType.onRefresh && detail != null && detail.towntalk != null
					&& !detail.towntalk.equals("")) {
				if (activity.topics.size() > 0) {
					activity.topics.add(1, detail);
				} else {
					activity.topics.add(0, detail);
				}
			}
			// 插入的额外条目不计入分页大小
			if (activity.topics.size() > 0 && activity.companyId != 0 && detail != null) {
				// With a company and a detail, two rows are extra: 22 rows give a page size of 20.
				activity.listView.setPageSize(activity.topics.size() - 2);
			} else if (activity.topics.size() > 0 && activity.companyId == 0 && detail == null) {
				activity.listView.setPageSize(activity.topics.size());
			} else if (activity.topics.size() == 0) {
				activity.listView.setPageSize(activity.topics.size());
			} else {
				// Any other non-empty case counts one extra row.
				activity.listView.setPageSize(activity.topics.size() - 1);
			}
		}
	}
}
