/*
 * Shows two pages of recommended apps in a ViewPager, each page an AutoListView with its own
 * header, adapter and backing list, and a cursor under the two tabs that slides to the selected
 * page. initViews inflates the pages and headers and measures the cursor. initEvents creates the
 * lists, helpers and channel id, then builds both lists and wires the tabs and the pager.
 * initTrialList and initDeepList make a new adapter and register refresh and load listeners that
 * call loadList; they run from initEvents, again on every onResume and again when their page is
 * selected. loadList posts a request for the channel's apps and hands non-empty replies to the
 * parser together with the list to fill.
 */
package com.dalvario.dgq;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.base.BaseActivity;
import com.dalvario.base.BaseApp;
import com.dalvario.dgq.adapter.DownLoadAdapter;
import com.dalvario.dgq.data.parser.DownLoadModel2;
import com.dalvario.dgq.entity.DownLoadInfo;
import com.dalvario.dgq.entity.enums.ALVRefreshMode;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.net.ApiUrls;
import com.dalvario.dgq.http.LoadingDialog;
import com.dalvario.dgq.http.PostRequest;
import com.dalvario.dgq.net.RequestHelper;
import com.dalvario.dgq.listener.TabClickListener;
import com.dalvario.dgq.view.AutoListView;
import com.dalvario.dgq.view.AutoListView.OnLoadListener;
import com.dalvario.dgq.view.AutoListView.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class DownLoadAPPActivity extends BaseActivity implements OnClickListener{
	private ImageView backButton;
	private TextView titleText;
	private TextView topicText;
	private TextView trialTab;
	private TextView deepTab;
	private ImageView cursorImage;
	private int cursorOffset = 0; // 动画图片偏移量
	private int currentIndex = 0;// 当前页卡编号
	/**
	 * Pixel width of the decoded cursor bitmap; together with cursorOffset it gives the distance
	 * the cursor slides between tabs.
	 */
	private int cursorWidth;
	private Context context;
	/**
	 * Taken from the logged-in user's info in initEvents and passed to every adapter and every
	 * download request.
	 */
	String channelId;
	/**
	 * Created once in initEvents; every later adapter rebuild is handed these same list objects.
	 */
	List<DownLoadInfo> trialList;
	List<DownLoadInfo> deepList;
	AutoListView trialListView,deepListView;
	DownLoadAdapter trialAdapter,deepAdapter;
	private LoadingDialog downLoadHelper;
	private ViewPager viewPager;
	private List<View> pages;
	private View firstPage;
	private View secondPage;
	private View headView;
	private TextView headText1;
	private TextView headText2;
	private RequestHelper dataHelper;
	private DownLoadModel2 model;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_down_load_app);
		context = this;
		initViews();
		initEvents();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		initTrialList();
		initDeepList();
	}
	
	@Override
	protected final void initViews() {
		// The trial header is kept in fields because checkOutTab changes its texts later, while
		// the deep header is a local whose first text is hidden once.
		headView = View.inflate(context, R.layout.dgq_down_load_head_view, null);
		headText1 = (TextView) headView.findViewById(R.id.tv_down_load_txt);
		headText2 = (TextView) headView.findViewById(R.id.tv_down_load_txt1);
		
		backButton = (ImageView) findViewById(R.id.btn_back);
		titleText = (TextView) findViewById(R.id.tv_back);
		topicText = (TextView) findViewById(R.id.tv_topic);
		titleText.setText("应用推荐");
		trialTab = (TextView) findViewById(R.id.tv_down_load_trial);
		deepTab = (TextView) findViewById(R.id.tv_down_load_deep);
		cursorImage = (ImageView) findViewById(R.id.iv_down_load_cursor);
		viewPager = (ViewPager) findViewById(R.id.vp_down_load_joined);
		pages = new ArrayList<View>();
		LayoutInflater mLi = LayoutInflater.from(this);
		firstPage = mLi.inflate(R.layout.dgq_posted_listview, null);
		secondPage = mLi.inflate(R.layout.dgq_posted_listview, null);
		pages.add(firstPage);
		pages.add(secondPage);
		trialListView = (AutoListView) firstPage.findViewById(R.id.pull_refresh_list);
		deepListView = (AutoListView) secondPage.findViewById(R.id.pull_refresh_list);
		trialListView.setRefreshMode(ALVRefreshMode.BOTH);
		deepListView.setRefreshMode(ALVRefreshMode.BOTH);
		trialListView.addHeaderView(headView);
		View deepHeadView = View.inflate(context, R.layout.dgq_down_load_head_view, null);
		deepHeadView.findViewById(R.id.tv_down_load_txt).setVisibility(View.GONE);
		((TextView) deepHeadView.findViewById(R.id.tv_down_load_txt1)).setText(getResources().getString(R.string.reg_notify_txt2));
		deepListView.addHeaderView(deepHeadView);
		headText1.setText(getResources().getString(R.string.reg_notify_txt));
		headText2.setText(getResources().getString(R.string.reg_notify_txt1));
		// The bitmap is decoded only to read its width.
		Bitmap cursorBimap = BitmapFactory.decodeResource(getResources(), R.drawable.jjb_detail_cursor);
		cursorWidth = cursorBimap.getWidth();
		// Centers the cursor inside one half of the screen. With mScreenWidth 720 and a 60 px
		// cursor, the offset is (360 - 60) / 2 = 150.
		cursorOffset = ((mScreenWidth / 2) - cursorWidth) / 2;
		Matrix matrix = new Matrix();
		matrix.postTranslate(cursorOffset, 0);
		// The cursor view spans half the screen and is 4 px tall; the matrix shifts the image
		// inside it by cursorOffset so that it sits centred under the first tab.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(mScreenWidth/2, 4);
		cursorImage.setLayoutParams(lp);
		cursorImage.setImageMatrix(matrix);
	}

	@Override
	protected final void initEvents() {
		// The lists and helpers must exist before initTrialList and initDeepList run, since both
		// read them.
		model = new DownLoadModel2();
		downLoadHelper = new LoadingDialog(context);
		dataHelper = new RequestHelper();
		channelId = BaseApp.userInfo.channel;
		deepList = new ArrayList<DownLoadInfo>();
		trialList = new ArrayList<DownLoadInfo>();
		initTrialList();
		initDeepList();
		// Each tab is bound to its page index, 0 for trial and 1 for deep.
		trialTab.setOnClickListener(new TabClickListener(0,viewPager,""));
		deepTab.setOnClickListener(new TabClickListener(1,viewPager,""));
		trialTab.setTextColor(getResources().getColor(R.color.dgq_top_all));
		deepTab.setTextColor(getResources().getColor(R.color.dgq_color_888888));
		viewPager.setCurrentItem(0);
		viewPager.setAdapter(new ViewPagerAdapter(pages));
		viewPager.setOnPageChangeListener(new PageChangeListener());

		backButton.setOnClickListener(this);
		titleText.setOnClickListener(this);
		topicText.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) { 
		switch (v.getId()) {
		case R.id.btn_back:
		case R.id.tv_back:
			finish();
			break;

		default:
			break;
		}
		
	}

	/**
	 * Each call replaces trialAdapter and both listeners with new ones over the same trialList.
	 */
	private void initTrialList(){
		trialAdapter = new DownLoadAdapter(context,
				trialList, trialListView, 0,channelId);
		trialListView.setOnRefreshListener(new OnRefreshListener(){
			@Override
			public void onRefresh() {
				// A refresh passes onRefresh and page 0; loading more passes onLoad and 1.
				loadList(trialAdapter,trialListView,trialList,ListenerType.onRefresh,0);
			}
		});
		
		trialListView.setOnLoadListener(new OnLoadListener(){
			@Override
			public void onLoad() {
				loadList(trialAdapter,trialListView,trialList,ListenerType.onLoad,1);
			}
		});
		trialListView.autoRefresh();
		trialListView.setAdapter(trialAdapter);
	}
	
	/**
	 * Mirrors initTrialList for page 1, with adapter type 1 and deepList.
	 */
	private void initDeepList(){
		deepAdapter = new DownLoadAdapter(context,
				deepList, deepListView, 1,channelId);
		deepListView.setOnRefreshListener(new OnRefreshListener(){
			@Override
			public void onRefresh() {
				loadList(deepAdapter,deepListView,deepList,ListenerType.onRefresh,0);
			}
		});
		
		deepListView.setOnLoadListener(new OnLoadListener(){
			@Override
			public void onLoad() {
				loadList(deepAdapter,deepListView,deepList,ListenerType.onLoad,1);
			}
		});
		deepListView.autoRefresh();
		deepListView.setAdapter(deepAdapter);
	}
	
	/**
	 * Shared by both pages: the caller passes the adapter, view and list to update, and type tells
	 * the parser and the view whether this was a refresh or a load-more.
	 */
	protected final void loadList(final DownLoadAdapter adapter,
			final AutoListView listView,
			final List<DownLoadInfo> infoList,
			final ListenerType type,
			int pageIndex) {
		PostRequest request=ApiUrls.getDownloadApps(channelId);
		downLoadHelper.request(request, new RequestListener(){
			@Override
			public void onRequestListener(Object data) {
				// A null or empty reply skips parsing and lets the list view show the result for
				// this type; the adapter is notified in both cases.
				if (data!=null && !"".equals(data.toString())) {
					model.parseList(infoList, adapter, data, type, listView);
				} else {
					listView.showLoadResult(type, (String) data);
				}
				adapter.notifyDataSetChanged();
			}

		});
	}

	
/**
 * Serves the two prebuilt page views by index; the item object is the page view itself, which is
 * why isViewFromObject compares by identity.
 */
public final class ViewPagerAdapter extends PagerAdapter {

	private List<View> pages;
	private int mChildCount = 0;

	public ViewPagerAdapter(List<View> pages) {
		this.pages = pages;
	}

	@Override
	public final void destroyItem(ViewGroup arg0, int arg1, Object arg2) {
		arg0.removeView(pages.get(arg1));

	}

	@Override
	public final Object instantiateItem(ViewGroup arg0, int arg1) {
		// The page is added at child index 0 of the container and returned as its own key.
		arg0.addView(pages.get(arg1), 0);
		return pages.get(arg1);
	}

	@Override
	public final int getCount() {
		return pages.size();
	}

	@Override
	public final boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}
	
	/**
	 * Sets mChildCount to the page count so the next getItemPosition calls return POSITION_NONE
	 * and the pager recreates the pages; with 2 pages the first two calls do this, and later calls
	 * fall back to the default.
	 */
	@Override
	public final void notifyDataSetChanged() {
		mChildCount = getCount();
		super.notifyDataSetChanged();
	}

	@Override
	public final int getItemPosition(Object object) {
		if (mChildCount > 0) {
			mChildCount--;
			return POSITION_NONE;
		}
		return super.getItemPosition(object);
	}
}

final class PageChangeListener implements OnPageChangeListener{
	/**
	 * Distance between the two cursor slots: left margin, cursor, right margin. With cursorOffset
	 * 150 and width 60 it is 150 * 2 + 60 = 360, half of a 720 px screen. It is first computed
	 * when the listener is created in initEvents, after initViews has set both inputs.
	 */
	int offset = cursorOffset * 2 + cursorWidth;
	int one = offset * 2;

	@Override
	public final void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public final void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public final void onPageSelected(int position) {
		switch (position) {
		case 0:
			initTrialList();
			break;
		case 1:
			initDeepList();
			break;
		default:
			break;
		}
		// Recomputed on each selection from the current cursor fields.
		offset = cursorOffset * 2 + cursorWidth;
		// Moves from the old page's slot to the new one, for example from 0 to 360 when going from
		// page 0 to page 1 with the numbers above.
		Animation animation = new TranslateAnimation(offset * currentIndex, offset
				* position, 0, 0);
		checkOutTab(position);
		// Updated only after the animation is built, because its start point uses the previous
		// index.
		currentIndex = position;
		// Fill-after keeps the cursor where the animation ends instead of jumping back.
		animation.setFillAfter(true);
		animation.setDuration(300);
		cursorImage.startAnimation(animation);
	}

	/**
	 * Colours the selected tab and the other one grey. The header texts are set on every pass, so
	 * the last pass (i = 1) decides them: position 1 hides headText1 and shows reg_notify_txt2,
	 * position 0 shows headText1 with reg_notify_txt and reg_notify_txt1.
	 */
	private void checkOutTab(int position) {
		TextView[] tabs = new TextView[] { trialTab, deepTab };
		for (int i = 0; i < tabs.length; i++) {

			if (i == position) {
				tabs[i].setTextColor(getResources().getColor(R.color.dgq_color_399cff));
				headText1.setVisibility(View.GONE);
				headText2.setText(getResources().getString(R.string.reg_notify_txt2));
			} else {
				tabs[i].setTextColor(getResources().getColor(R.color.dgq_color_888888));
				headText1.setVisibility(View.VISIBLE);
				headText1.setText(getResources().getString(R.string.reg_notify_txt));
				headText2.setText(getResources().getString(R.string.reg_notify_txt1));
			}
		}
	}

}

@Override
protected void onDestroy() {
	// Swaps in the dgq_null_act layout before the base teardown runs.
	setContentView(R.layout.dgq_null_act);
	super.onDestroy();
}
}
