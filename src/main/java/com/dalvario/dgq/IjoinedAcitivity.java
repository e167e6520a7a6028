/*
 * Shows two swipeable pages of posts under two tabs ("comments" and "agree"), each page an
 * AutoListView backed by its own PostListAdapter and list (MyMsgType.normal for page 0,
 * MyMsgType.icomments for page 1). loadList and showList are static and take the activity plus one
 * page's adapter, view and list, so the same request and parse code serves both pages; loadList
 * sends a request whose JoinedListCallback carries those same arguments. A cursor image under the
 * tabs slides to the selected tab when the pager changes page. On resume, a row index saved in
 * settings is removed from the first page's list.
 */
package com.dalvario.dgq;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.app.adapter.PostListAdapter;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.entity.PostItem;
import com.dalvario.dgq.entity.enums.ALVRefreshMode;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.entity.enums.MyMsgType;
import com.dalvario.app.adapter.TabClickListener;
import com.dalvario.dgq.parser.impl.CompanyInfo;
import com.dalvario.dgq.net.RequestBuilder;
import com.dalvario.dgq.net.RequestHelper2;
import com.dalvario.dgq.view.AutoListView;
import com.dalvario.dgq.view.praiseanima.FavorLayout;

import java.util.ArrayList;
import java.util.List;

public class IjoinedAcitivity extends BaseActivity implements View.OnClickListener {

	private Button backButton;
	private TextView commentsTab, agreeTab, titleView;
	private ImageView cursorView;
	private ViewPager viewPager; // 页卡内容
	private List<View> pageViews; // Tab页面列表
	private View page1, page2; // 各个页卡
	/**
	 * offset is the left margin that centres the cursor image inside one half-screen tab;
	 * cursorWidth is the cursor drawable's pixel width.
	 */
	private int offset = 0, cursorWidth;
	/**
	 * currentIndex is the page the cursor currently sits under and is the start point of the next
	 * slide animation; selectedIndex records the tab last highlighted by updateTabColors.
	 */
	private int currentIndex = 0, selectedIndex = 0; // 初始页卡
	
	AutoListView listView1, listView2;
	PostListAdapter adapter1, adapter2;
	RequestHelper2 requestHelper;
	RequestBuilder paramsBuilder;
	CompanyInfo joinedParser;
	List<PostItem> list1, list2;
	private FavorLayout favorLayout;
	Context context;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.dgq_mine_ijoined);
		context = this;
		backButton = (Button) findViewById(R.id.btn_back);
		titleView = (TextView) findViewById(R.id.tv_back);
		titleView.setText("我参与的");
		commentsTab = (TextView) findViewById(R.id.tv_mian_mine_comments);
		agreeTab = (TextView) findViewById(R.id.tv_mian_mine_iagree);
		viewPager = (ViewPager) findViewById(R.id.vp_mine_joined);
		pageViews = new ArrayList<View>();
		LayoutInflater inflater = LayoutInflater.from(this); // 布局控件对象
		page1 = inflater.inflate(R.layout.dgq_posted_listview, null);
		page2 = inflater.inflate(R.layout.dgq_posted_listview, null);
		pageViews.add(page1);
		pageViews.add(page2);
		listView1 = (AutoListView) page1.findViewById(R.id.pull_refresh_list);
		listView2 = (AutoListView) page2.findViewById(R.id.pull_refresh_list);
		listView1.setRefreshMode(ALVRefreshMode.BOTH);
		listView2.setRefreshMode(ALVRefreshMode.BOTH);
		cursorView = (ImageView) findViewById(R.id.iv_main_mine_cursor);
		favorLayout = (FavorLayout) findViewById(R.id.fl_like_bg);
		cursorWidth = BitmapFactory.decodeResource(getResources(),
				R.drawable.cursor).getWidth();// 获取图片宽度
		// Example: screenWidth 1080 and cursorWidth 100 give (540 - 100) / 2 = 220 pixels on each
		// side of the cursor.
		offset = (screenWidth / 2 - cursorWidth) / 2;// 计算偏移量
		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);
		// The cursor view spans exactly one tab (half the screen) and is 4 pixels high; the matrix
		// then shifts its image right by offset.
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams((screenWidth / 2), 4);
		cursorView.setLayoutParams(param);
		cursorView.setImageMatrix(matrix);

		requestHelper = new RequestHelper2(context);
		paramsBuilder = new RequestBuilder(this);
		joinedParser = new CompanyInfo();
		list1 = new ArrayList<PostItem>();
		list2 = new ArrayList<PostItem>();
		adapter1 = new PostListAdapter(context,listView1,list1,MyMsgType.normal,screenWidth,IjoinedAcitivity.this);
		listView1.setOnRefreshListener(new JoinedRefreshListener(this));
		listView1.setOnLoadListener(new JoinedLoadListener(this));
		listView1.initLoad();
		listView1.setAdapter(adapter1);
		
		adapter2 = new PostListAdapter(context,listView2,list2,MyMsgType.icomments, screenWidth,IjoinedAcitivity.this);
		listView2.setOnRefreshListener(new CommentsRefreshListener(this));
		listView2.setOnLoadListener(new CommentsLoadListener(this));
		listView2.initLoad();
		listView2.setAdapter(adapter2);
		
		// Tab indices 0 and 1 match the order page1 and page2 were added to pageViews.
		commentsTab.setOnClickListener(new TabClickListener(0,viewPager));
		agreeTab.setOnClickListener(new TabClickListener(1,viewPager));
		commentsTab.setTextColor(getResources().getColor(R.color.dgq_top_all)); // 初始选中第一个页签
		agreeTab.setTextColor(getResources().getColor(R.color.dgq_color_888888));// 第二个页签未选中
		viewPager.setCurrentItem(0);
		viewPager.setAdapter(new MyPagerAdapter(pageViews));
		viewPager.setOnPageChangeListener(new PageChangeListener());

		backButton.setOnClickListener(this);
		titleView.setOnClickListener(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Only the first page's list is touched. The size check makes an index past the end a
		// no-op, but the adapter is still notified and the flag is reset to -1 so the same row is
		// never removed twice; e.g. position 2 on a 5-item list drops the third item.
		int position = settings.getInt("position", -1);// -1 表示没有需要移除的条目
		if (position >= 0) {
			if (list1.size() > position) {
				list1.remove(position);
			}
			adapter1.notifyDataSetChanged();
			listView1.invalidate();
			settings.putInt("position", -1);
		}
	}


	/**
	 * Moves the favor layout's start point to (x, y) and then adds one animated favor there.
	 */
	public final void showFavor(int x, int y) { // 点个赞的动画
		this.favorLayout.setStartPosition(x, y);
		this.favorLayout.addFavor();
	}

	/**
	 * 请求列表数据，刷新时从头开始，加载更多时从当前最大 ID 继续
	 */
	static void loadList(IjoinedAcitivity activity, PostListAdapter adapter, AutoListView listView, List list,
			ListenerType type, int listType) {
		int maxId;
		// A refresh asks from ID 0 so the server returns the newest items; load-more continues
		// from the largest ID the list view already holds.
		if (type == ListenerType.onRefresh) {
			maxId = 0;
		} else {
			maxId = listView.getMaxID();
		}
		// The page number comes from the view's own pagination for this listener type, so each
		// page keeps its own paging state.
		int page = listView.pagination.getPage(type);
		// listType 1 selects typeOneParams; any other value uses otherTypeParams with the same
		// maxId and page.
		String params = listType == 1 ? activity.paramsBuilder.typeOneParams(maxId, page)
				: activity.paramsBuilder.otherTypeParams(maxId, page);
		activity.requestHelper.doRequest(params, new JoinedListCallback(activity, listView, adapter, list, type, listType));
	}

	/**
	 * 解析返回的数据并刷新列表
	 */
	static void showList(IjoinedAcitivity activity, PostListAdapter adapter, AutoListView listView, List list,
			ListenerType type, Object result) {
		// Clearing before parsing makes a refresh replace the list instead of appending to it.
		if (type.equals(ListenerType.onRefresh)) {
			list.clear();
		}
		// setLastPageSize gets the count of items beyond the old size: 20 items before and 30
		// after gives 10; after a refresh sizeBefore is 0, so it is the whole batch.
		int sizeBefore = list.size();
		List<PostItem> items = activity.joinedParser.parse(list, result, null);
		listView.setLastPageSize(items.size() - sizeBefore);
		items.size();
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		// The back button and the title text both close the screen.
		switch (v.getId()) {
		case R.id.btn_back:
		case R.id.tv_back:
			finish();
			break;
		}
	}
	
	/**
	 * Serves a fixed list of prebuilt page views; instantiateItem returns the view itself as the
	 * page key, which is why isViewFromObject compares by identity.
	 */
	public class MyPagerAdapter extends PagerAdapter {
		private List<View> pageViews;
		public MyPagerAdapter(List<View> pageViews) {
			this.pageViews = pageViews;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object arg2) {
			container.removeView(pageViews.get(position)); // 划出当前左右屏view就被remove, 超过两侧，划回来时view先被add再fill
		}
		
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(pageViews.get(position), 0); // 显示在最前面，划出去被自动remove
			return pageViews.get(position);
		}

		@Override
		public int getCount() {
			return pageViews.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		/**
		 * Counts how many upcoming getItemPosition calls must still report POSITION_NONE after a
		 * data change.
		 */
		private int pendingResets = 0;

		@Override
		public void notifyDataSetChanged() {
			// Arming the counter with the page count before the superclass notifies the pager
			// means each current page gets one POSITION_NONE.
			pendingResets = getCount();
			super.notifyDataSetChanged();
		}

		// 数据变化后让每个页面都重新创建一次
		@Override
		public int getItemPosition(Object object) {
			// With two pages, the first two calls return POSITION_NONE, making the pager destroy
			// and re-instantiate both views; later calls fall back to the superclass result.
			if (pendingResets > 0) {
				pendingResets--;
				return POSITION_NONE;
			} else {
				return super.getItemPosition(object);
			}
		}
	}
	
	/**
	 * 页卡切换监听
	 */
	final class PageChangeListener implements ViewPager.OnPageChangeListener {

		// 相邻页签之间游标的移动距离
		int cursorStep = offset * 2 + cursorWidth;
		int doubleCursorStep = cursorStep * 2;

		public void onPageScrollStateChanged(int arg0) {
		}

		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
		}

		/**
		 * Slides the cursor from the current tab to the new one. Example: offset 220 and
		 * cursorWidth 100 give a step of 540, so selecting page 1 from page 0 moves it from x 0 to
		 * x 540 over 300 ms.
		 */
		public void onPageSelected(int position) {
			// Recomputed on each selection, so the step uses the offset and cursorWidth in effect
			// now rather than those captured when the listener was created.
			cursorStep = offset * 2 + cursorWidth;
			Animation animation = new TranslateAnimation(cursorStep
					* currentIndex, cursorStep * position, 0, 0);
			updateTabColors(position);
			// Updated only after the animation is built, since the old index is its start point.
			currentIndex = position;
			animation.setFillAfter(true); // true:设置图片停在动画结束位置
			animation.setDuration(300);
			cursorView.startAnimation(animation);
		}

		/**
		 * Highlights the tab at position with colour 399cff and greys every other tab with 888888.
		 */
		private void updateTabColors(int position) {
			TextView[] tabs = new TextView[] { commentsTab, agreeTab, };
			for (int i = 0; i < tabs.length; i++) {
				if (i == position) {
					tabs[i].setTextColor(getResources().getColor(
							R.color.dgq_color_399cff));
					selectedIndex = i;
				} else {
					tabs[i].setTextColor(getResources().getColor(
							R.color.dgq_color_888888));
				}
			}
		}
	}
}
