package com.dalvario.dgq;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.dgq.adapter.PostAdapter;
import com.dalvario.dgq.base.AppConfig;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.entity.PostItem;
import com.dalvario.dgq.entity.enums.I1007Show;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.entity.enums.MyMsgType;
import com.dalvario.dgq.entity.enums.OpType;
import com.dalvario.dgq.net.RequestHelper2;
import com.dalvario.dgq.common.loader.PostLoader;
import com.dalvario.dgq.parser.impl.CompanyInfo;
import com.dalvario.dgq.view.praiseanima.FavorLayout;
import com.dalvario.dgq.view.waterpull.XListView;

import java.util.ArrayList;
import java.util.List;

/** 最新帖子 */
public class NewPostActivity extends BaseActivity implements View.OnClickListener {

	private Button backButton;
	private TextView titleText;// 返回
	PostAdapter postAdapter;
	List<PostItem> postList;
	CompanyInfo postApi;
	int maxPage;
	/**
	 * These static flags are shared by every instance and outlive the activity. onResume rebuilds
	 * the list only when both are true.
	 */
	public static Boolean needRefresh = false;// 刷新标识
	int pageNumber = 1;// 页码
	XListView listView;
	public String keyword = "";
	public String topicKeyword = "";
	public String cityName = "";
	public static Boolean filterChanged = false;
	public PostLoader postLoader;
	private int onlineFilter;// 筛选在线情况
	private View twoLayout;// 列表头部布局
	private View sevenLayout;// 增加的头部布局
	private FavorLayout favorLayout;
	private TextView filterText;// 筛选

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_waterfall_news);
		backButton = (Button) findViewById(R.id.btn_back);// 返回按钮
		titleText = (TextView) findViewById(R.id.tv_back);// 返回文本
		titleText.setText("最新帖子");
		filterText = (TextView) findViewById(R.id.tv_topic);
		filterText.setText("筛选");
		filterText.setVisibility(View.VISIBLE);
		listView = (XListView) findViewById(R.id.mlv_waterpull);// 列表
		View dgq_list_gray_head = View.inflate(context, R.layout.dgq_list_gray_head, null);
		sevenLayout = dgq_list_gray_head.findViewById(R.id.v_seven);
		twoLayout = dgq_list_gray_head.findViewById(R.id.v_two);
		sevenLayout.setVisibility(View.GONE);// 默认隐藏
		twoLayout.setVisibility(View.VISIBLE);// 默认显示
		listView.addHeader(dgq_list_gray_head);// 添加头部
		favorLayout = (FavorLayout) findViewById(R.id.fl_like_bg);
		postApi = new CompanyInfo();
		postList = new ArrayList<PostItem>();// 实例化帖子列表
		initAdapter(I1007Show.news);
		// 刷新筛选
		onlineFilter = settings.getInt("screen_online", -1);
		// The label reads "筛选" only when sex and online are both -1 and city filtering is off. Any
		// other value counts as filtered. onResume repeats the same test.
		if (settings.getInt("screen_sex", -1) == -1
				&& !settings.getBoolean("is_screen_city", false)
				&& settings.getInt("screen_online", -1) == -1) {
			filterText.setText("筛选");
		} else {
			filterText.setText("已筛选");
		}
		// The loader is started here and stopped in onDestroy.
		postLoader = new PostLoader(new UILoader());// 帖子加载器
		postLoader.start();
		listView.setXListViewListener(new IXListViewListener() {
			// 刷新
			@Override
			public void onRefresh() {
				requestPosts(I1007Show.news, ListenerType.onRefresh);
			}

			// 加载
			@Override
			public void onLoadMore() {
				requestPosts(I1007Show.news, ListenerType.onLoad);
			}
		});
		backButton.setOnClickListener(this);
		filterText.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Only needRefresh is cleared, so filterChanged stays true for later resumes.
		if (filterChanged && needRefresh) {
			if (settings.getInt("screen_sex", -1) == -1
					&& !settings.getBoolean("is_screen_city", false)
					&& settings.getInt("screen_online", -1) == -1) {
				filterText.setText("筛选");
			} else {
				filterText.setText("已筛选");
			}
			initAdapter(I1007Show.news);
			needRefresh = false;
		}
	}

	/**
	 * 播放点赞动画
	 */
	public final void playFavorAnimation(int x, int y) {
		favorLayout.setStartPosition(x, y);
		favorLayout.addFavor();
	}

	/** 初始化适配器 */
	private void initAdapter(I1007Show flag) {
		// Each call creates a new adapter over the same postList and issues a refresh before
		// attaching it.
		postAdapter = new PostAdapter(context, listView, postList, MyMsgType.normal, flag, screenWidth,this);
		requestPosts(flag, ListenerType.onRefresh);
		listView.setAdapter(postAdapter);
	}

	/**
	 * 请求帖子列表
	 * 
	 * @param flag
	 *            帖子显示类型
	 * @param onrefresh
	 *            刷新或加载
	 */
	private void requestPosts(final I1007Show flag, ListenerType onrefresh) {
		String cityS = "";
		// The city is sent only when city filtering is on; otherwise an empty string is sent.
		if (settings.getBoolean("is_screen_city", false)) {
			cityS = cityName;
		}
		int sex = settings.getInt("screen_sex", -1);
		int online = settings.getInt("screen_online", -1);
		String url = "";
		// 刷新
		if (onrefresh == ListenerType.onRefresh) {
			// An online refresh requests page arguments 0 and 1. An offline refresh reuses maxPage
			// and pageNumber, the same as a load.
			if (AppConfig.isNetworkAvailable(context)) {
				url = requestParams.postListUrl(flag, 0, 1, keyword, topicKeyword, sex, cityS, online, 0);
			} else {
				url = requestParams.postListUrl(flag, maxPage, pageNumber, keyword, topicKeyword, sex, cityS, online,  0);
			}
		} else {// 加载
			url = requestParams.postListUrl(flag, maxPage, pageNumber, keyword, topicKeyword, sex, cityS, online,  0);
		}
		requestManager.request(url, new HttpCallback(onrefresh) {
			@Override
			public void onMsgSuccess(String result, String url, int all) {
				handlePosts(postList, result, flag, getListenerType(), all);
			}
		});
	}

	/** 处理帖子列表返回结果 */
	private void handlePosts(List<PostItem> list, Object result, I1007Show flag, ListenerType type, int status) {
		// Only statuses 0, 1000 and 2000 update maxPage. "total" is read and discarded.
		if (status == 0 || status == 1000 || status == 2000) {
			maxPage = RequestHelper2.getInt(result, "max");
			RequestHelper2.getInt(result, "total");
		}
		// A refresh that returns status 1000 keeps the existing items, and parse appends to them.
		if (type == ListenerType.onRefresh && status != 1000) {
			list.clear();
		}
		postApi.parse(list, result, flag);
		postAdapter.notifyDataSetChanged();
	}

	/** 帖子加载监听 */
	class UILoader implements OnPostLoaderListener {

		@Override
		public void onTopicLoaded(TopicConfig config) {
		}

		@Override
		public void onFriendLoaded(FriendsDetailRequest request) {
		}

		@Override
		public void onFriendLoaded(CommentRequest request) {
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The loader is stopped after super.onDestroy has run.
		postLoader.stop();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.tv_topic:// 筛选
			// "124" is the event id passed to the click logger as is.
			clickLogger.log("124", OpType.onClick);
			openActivity(FoundScreenActivity.class);
			break;
		default:
			break;
		}
	}

}
