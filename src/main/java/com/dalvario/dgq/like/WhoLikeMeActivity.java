/*
 * Shows two pageable lists of likes in tabs: users who like the current user and users the current
 * user likes. initData gives each AutoListView refresh and load listeners and starts a refresh on
 * both, so both lists load at once whichever tab is shown. Requests go through the static load
 * helpers, which take the page id from that list's pager for the given listener type. Replies come
 * back to callback objects that hold the activity and that type. onLikeMeLoaded and onIlikeLoaded
 * clear on refresh, merge the result and redraw, and onClick switches tabs by swapping colours,
 * underlines and list visibility.
 */
package com.dalvario.dgq.like;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.base.BaseActivity;
import com.dalvario.dgq.adapter.UserLikeAdapter;
import com.dalvario.dgq.entity.UserLikeData;
import com.dalvario.dgq.entity.enums.ALVRefreshMode;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.entity.enums.WhoLikeMeType;
import com.dalvario.dgq.net.ApiUrls;
import com.dalvario.dgq.http.RequestSender;
import com.dalvario.dgq.data.model.ListMerger;
import com.dalvario.dgq.view.AutoListView;
import com.sensorsdata.analytics.android.sdk.aop.ViewOnClickListenerAspectj;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 谁喜欢我界面
 */
public class WhoLikeMeActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Static description of onClick, combined with each tapped view to build the join point passed
	 * to the analytics aspect.
	 */
	private static final JoinPoint.StaticPart onClickJoinPoint;

	static {
		Factory factory = new Factory("WhoLikeMeActivity.java", WhoLikeMeActivity.class);
		onClickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.dalvario.dgq.WhoLikeMeActivity", "android.view.View", "view", "", "void"), 232);
	}
	
	private TextView likeTab, ilikeTab, backText;
	private ImageView backButton;
	private View likeBottomLine, ilikeBottomLine;
	AutoListView likeMeListView, ilikeListView;
	private List<UserLikeData> likeMeData, ilikeData;
	private UserLikeAdapter likeMeAdapter;
	UserLikeAdapter ilikeAdapter;
	private ListMerger userLikeHelper;

	//请求谁喜欢我数据
	static void loadLikeMeData(WhoLikeMeActivity activity, ListenerType type) {
		// The page id comes from this list's pager for the given type, so the same helper serves
		// both refresh and load-more.
		RequestSender.send(ApiUrls.likeMeList(activity.likeMeListView.pager.getPageID(type)), new LikeMeCallback(activity, type));
	}

	//请求我喜欢数据
	static void loadIlikeData(WhoLikeMeActivity activity, ListenerType type) {
		RequestSender.send(ApiUrls.ilikeList(activity.ilikeListView.pager.getPageID(type)), new IlikeCallback(activity, type));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_who_like_me);
		
		initViews();
		initData();
	}

	@Override
	protected final void initViews() {
		backButton = (ImageView) findViewById(R.id.btn_back);
		backText = (TextView) findViewById(R.id.tv_back);
		// Blanks the back label, leaving only the back icon.
		backText.setText("");
		likeTab = (TextView) findViewById(R.id.tv_like_tab);
		ilikeTab = (TextView) findViewById(R.id.tv_like_tab1);
		likeBottomLine = findViewById(R.id.iv_bottom_line);
		ilikeBottomLine = findViewById(R.id.iv_bottom_line1);
		
		likeMeListView = (AutoListView) findViewById(R.id.alv_like_me_list);
		ilikeListView = (AutoListView) findViewById(R.id.alv_like_me_list1);
	}

	@Override
	protected final void initData() {
		//实例化
		userLikeHelper = new ListMerger();
		likeMeData = new ArrayList<UserLikeData>();
		ilikeData = new ArrayList<UserLikeData>();
		
		//谁喜欢我Tab数据
		likeMeListView.setRefreshMode(ALVRefreshMode.BOTH);
		//实例化adapter
		likeMeAdapter = new UserLikeAdapter(context, likeMeData, likeMeListView, WhoLikeMeType.LikeMe);
		//设置刷新
		likeMeListView.setOnRefreshListener(new LikeMeRefreshListener(this));
		likeMeListView.setOnLoadListener(new LikeMeLoadListener(this));
		likeMeListView.startRefresh();
		// The like-me adapter is attached here, while the ilike adapter is created only when its
		// first result arrives.
		likeMeListView.setAdapter(likeMeAdapter);
		
		//我喜欢Tab数据
		ilikeListView.setRefreshMode(ALVRefreshMode.BOTH);
		ilikeListView.setOnRefreshListener(new IlikeRefreshListener(this));
		ilikeListView.setOnLoadListener(new IlikeLoadListener(this));
		// No adapter is set for ilikeListView here; onIlikeLoaded creates and attaches one on its
		// first call.
		ilikeListView.startRefresh();
		
		//这是监听
		backButton.setOnClickListener(this);
		likeTab.setOnClickListener(this);
		ilikeTab.setOnClickListener(this);
	}
	
	
	
	//谁喜欢我回调
	protected final void onLikeMeLoaded(ListenerType type, Object result){
		// On refresh the old rows are cleared before merging, so the result replaces them. A
		// load-more type skips the clear, so the new page is merged onto the rows already shown.
		if(type.equals(ListenerType.onRefresh)){
			likeMeData.clear();
		}
		// The merged list is assigned back to the field, and setPageSize then receives the total
		// row count after merging, not the size of the new page.
		likeMeData = ListMerger.merge(likeMeData, result);
		likeMeListView.setPageSize(likeMeData.size());
		likeMeAdapter.notifyDataSetChanged();
	}
	
	//我喜欢回调
	protected final void onIlikeLoaded(ListenerType type, Object result){
		if(type.equals(ListenerType.onRefresh)){
			ilikeData.clear();
		}
		ilikeData = ListMerger.merge(ilikeData, result);
		// Lazy creation: the first result builds the adapter over ilikeData and attaches it. Later
		// calls only update the page size and notify the adapter.
		if (ilikeAdapter == null) {
			ilikeAdapter=new UserLikeAdapter(context, ilikeData, ilikeListView, WhoLikeMeType.Ilike);
			ilikeListView.setAdapter(ilikeAdapter);
		}
		ilikeListView.setPageSize(ilikeData.size());
		ilikeAdapter.notifyDataSetChanged();
	}
	
	@Override
	public void onClick(View view) {
		JoinPoint joinPoint = Factory.makeJP(onClickJoinPoint, this, this, view);
		try {
			switch (view.getId()) {
				case R.id.btn_back:
					finish();
					break;
				case R.id.tv_like_tab: {
					//谁喜欢我tab
					likeTab.setTextColor(getResources().getColor(R.color.dgq_top_all));
					ilikeTab.setTextColor(getResources().getColor(R.color.color_BBBBBB));
					likeBottomLine.setVisibility(View.VISIBLE);
					// INVISIBLE hides the inactive underline but keeps its space so the tab row
					// does not shift, while GONE removes the hidden list from layout.
					ilikeBottomLine.setVisibility(View.INVISIBLE);
					likeMeListView.setVisibility(View.VISIBLE);
					ilikeListView.setVisibility(View.GONE);
				}
					break;
				case R.id.tv_like_tab1: {
					//我喜欢tab
					likeTab.setTextColor(getResources().getColor(R.color.color_BBBBBB));
					ilikeTab.setTextColor(getResources().getColor(R.color.dgq_top_all));
					likeBottomLine.setVisibility(View.INVISIBLE);
					ilikeBottomLine.setVisibility(View.VISIBLE);
					likeMeListView.setVisibility(View.GONE);
					ilikeListView.setVisibility(View.VISIBLE);
				}
					break;
			}
		} finally {
			ViewOnClickListenerAspectj.aspectOf().onViewClickAOP(joinPoint);
		}
	}

	
	@Override
	protected void onDestroy() {
		// 销毁前切换为空布局
		setContentView(R.layout.dgq_null_act);
		super.onDestroy();
	}

}
