/*
 * Shows three tabbed pages in a ViewPager, each inflated from the same list layout so each holds
 * its own AutoListView under the same id. The pages are added in the order first, third, second.
 * The tab array given to MyOnPagerViewListener is ordered self-portrait, hometown people, posts,
 * so pager index i lines up with tabs[i]. On each page change the listener stores the index,
 * highlights that tab and shows the matching cursor image under it.
 */
package com.dalvario.dgq;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.dgq.adapter.BasePagerAdapter;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.entity.PostItem;
import com.dalvario.dgq.entity.enums.MyHomeEnums;
import com.dalvario.dgq.view.AutoListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的老乡
 * 
 */
public class MyTownsmanActivity extends BaseActivity implements View.OnClickListener {
	private Button backButton;// 回退条
	private TextView titleText;
	private TextView selfprotraitTab;// 自拍
	private TextView postlistTab;// 帖子
	private TextView homemanTab;// 同城老乡
	private List<PostItem> firstData, secondData, thirdData;// 3个分页的数据集
	private ImageView cursor1;// 动画图片
	private ImageView cursor2;// 动画图片
	private ImageView cursor3;// 动画图片
	private ViewPager pager;// 页卡内容
	private List<View> pageViews;
	private View firstPage, secondPage, thirdPage;
	private AutoListView firstList;
	private AutoListView secondList;
	private AutoListView thirdList;
	private Context ctx;// 上下文
	private int currentPage = 0;// 当前界面

	@SuppressWarnings("unused")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_my_townsman);
		ctx = MyTownsmanActivity.this;
		backButton = (Button) findViewById(R.id.btn_back);
		titleText = (TextView) findViewById(R.id.tv_back);
		selfprotraitTab = (TextView) findViewById(R.id.tv_my_hometown_selfprotrait);
		postlistTab = (TextView) findViewById(R.id.tv_my_hometown_postlist);
		homemanTab = (TextView) findViewById(R.id.tv_my_hometown_homeman);
		cursor1 = (ImageView) findViewById(R.id.iv_my_hometown_cursor);
		cursor2 = (ImageView) findViewById(R.id.iv_my_hometown_cursor1);
		cursor3 = (ImageView) findViewById(R.id.iv_my_hometown_cursor2);
		pager = (ViewPager) findViewById(R.id.vp_my_hometown_list);
		// 将要分页显示的View装入数组中
		pageViews = new ArrayList<View>();
		LayoutInflater mInflater = LayoutInflater.from(ctx);
		// All three pages come from one layout; each inflate call returns a separate view tree.
		firstPage = mInflater.inflate(R.layout.dgq_nymph_list_view, null);
		secondPage = mInflater.inflate(R.layout.dgq_nymph_list_view, null);
		thirdPage = mInflater.inflate(R.layout.dgq_nymph_list_view, null);
		// Pages are added first, third, second, and this order sets the pager indexes that
		// onPageSelected and the tab array rely on.
		pageViews.add(firstPage);
		pageViews.add(thirdPage);
		pageViews.add(secondPage);
		// 各分页的列表
		firstList = (AutoListView) firstPage.findViewById(R.id.pull_nymph_list);
		secondList = (AutoListView) secondPage
				.findViewById(R.id.pull_nymph_list);
		thirdList = (AutoListView) thirdPage.findViewById(R.id.pull_nymph_list);
		// 列表数据
		firstData = new ArrayList<PostItem>();
		secondData = new ArrayList<PostItem>();
		thirdData = new ArrayList<PostItem>();
		MyHomeEnums myHomeEnums = MyHomeEnums.selfprotrait;
		myHomeEnums = MyHomeEnums.postlist;
		myHomeEnums = MyHomeEnums.homeman;
		// 设置默认第一页
		pager.setCurrentItem(0);
		pager.setAdapter(new BasePagerAdapter(pageViews));
		// The tab order matches the page order, so setColor can highlight tabs[index] directly.
		TextView[] tvArray = new TextView[] { selfprotraitTab, homemanTab,
				postlistTab };
		pager.setOnPageChangeListener(new MyOnPagerViewListener(tvArray));
		backButton.setOnClickListener(this);// 注册回退按钮监听
	}

	@Override
	public void onClick(View v) {
	}

	/**
	 * 控件分页监听
	 */
	public class MyOnPagerViewListener implements ViewPager.OnPageChangeListener {
		// 未选中颜色
		int unselectedColor = Color.parseColor("#4cFFFFFF");
		// 选中颜色
		int selectedColor = Color.parseColor("#FFFFFF");
		/**
		 * Indexed the same way as the pager pages; setColor walks all of them on every page
		 * change.
		 */
		private TextView[] tabs;

		MyOnPagerViewListener(TextView[] tabs) {
			this.tabs = tabs;
		}

		public void onPageScrollStateChanged(int state) {
		}

		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
		}

		/**
		 * Page 1 shows cursor3 and page 2 shows
		 * cursor2, matching the swapped page order. Any other index only updates currentPage.
		 */
		public void onPageSelected(int index) {
			currentPage = index;
			if (index == 0) {
				setColor(index);
				cursor1.setVisibility(View.VISIBLE);
				cursor2.setVisibility(View.INVISIBLE);
				cursor3.setVisibility(View.INVISIBLE);
			} else if (index == 1) {
				setColor(index);
				cursor1.setVisibility(View.INVISIBLE);
				cursor2.setVisibility(View.INVISIBLE);
				cursor3.setVisibility(View.VISIBLE);
			} else if (index == 2) {
				setColor(index);
				cursor1.setVisibility(View.INVISIBLE);
				cursor2.setVisibility(View.VISIBLE);
				cursor3.setVisibility(View.INVISIBLE);
			}
		}

		/**
		 * 设置顶部颜色
		 */
		private void setColor(int index) {
			// Only the tab at the selected index gets opaque white; the others get white with
			// alpha 0x4c (about 30 percent). For index 1, homemanTab is highlighted and the other
			// two are dimmed.
			for (int i = 0; i < tabs.length; i++) {
				if (i == index)
					tabs[i].setTextColor(selectedColor);
				else
					tabs[i].setTextColor(unselectedColor);
			}
		}
	}
}
