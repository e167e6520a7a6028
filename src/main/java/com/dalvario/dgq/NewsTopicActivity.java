/*
 * Shows three swipeable pages in a ViewPager: new posts, new topics and unopened channels, with
 * tab labels and a sliding cursor under them. Each page inflates the same list layout and gets its
 * own AutoListView, backing list and adapter. Each list's refresh and load listeners call a
 * request method. On success, that method clears the list on refresh, parses the response into the
 * list, reports a size to the view and notifies the adapter. New posts go through RequestHelper2
 * with a RequestBuilder URL, new topics through RequestManager with an ApiRequest, and channels
 * use their own channelPage cursor. PageChangeListener moves the cursor and recolours the tabs,
 * and a stored flag drives a first-visit red dot.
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
import com.dalvario.dgq.adapter.ChannelAdapter;
import com.dalvario.dgq.adapter.TopicListAdapter;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.data.parser.ChannelPresenter;
import com.dalvario.dgq.data.parser.TopicParser;
import com.dalvario.dgq.entity.TopicDetail;
import com.dalvario.dgq.entity.enums.ALVRefreshMode;
import com.dalvario.dgq.entity.enums.I1008Show;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.entity.message.UnOpenChannel;
import com.dalvario.app.adapter.TabClickListener;
import com.dalvario.dgq.common.ApiRequest;
import com.dalvario.dgq.net.ApiRequestFactory;
import com.dalvario.dgq.net.RequestBuilder;
import com.dalvario.dgq.net.RequestHelper2;
import com.dalvario.dgq.net.RequestManager;
import com.dalvario.dgq.view.AutoListView;
import com.dalvario.dgq.view.AutoListView.OnLoadListener;
import com.dalvario.dgq.view.AutoListView.OnRefreshListener;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.util.ArrayList;
import java.util.List;

public class NewsTopicActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Margin of the cursor image inside one third of the screen; initTopPager computes it, and
	 * PageChangeListener uses it to place the cursor under each tab.
	 */
	private int cursorOffset = 0;
	private ImageView cursorView;
	private int cursorWidth;
	private ViewPager viewPager;
	/**
	 * The order here is the tab index used everywhere else: 0 new posts, 1 new topics, 2 unopened
	 * channels. TabClickListener indices and the highlightTab array follow it.
	 */
	private ArrayList<View> pageViews;
	private View newPostPage;
	private View newTopicPage;
	private View unattentionPage;
	AutoListView newPostList;
	AutoListView newTopicList;
	AutoListView unattentionList;
	private Context ctx;
	private TextView backText, closeText, newPostTab, newTopicTab,
			unattentionTab;
	private Button backButton;
	TopicListAdapter topicAdapter;
	List<TopicDetail> newTopics, newPosts, unattentionTopics;
	private ArrayList<UnOpenChannel> unOpenChannels;
	RequestHelper2 requestHelper;
	RequestManager requestMgr;
	RequestBuilder requestBuilder;
	TopicParser topicParser;
	ChannelPresenter channelPresenter;
	int page;
	/**
	 * Start point for the next channel request. A refresh sets it to 0, and showUnattention
	 * replaces it with the max value from each response.
	 */
	int channelPage;
	private TopicListAdapter postAdapter;
	private ChannelAdapter channelAdapter;
	/**
	 * True only while the "isfrist" key has not yet been stored as false. It is passed to
	 * ChannelAdapter and decides whether the red dot shows.
	 */
	private boolean isFirst;
	private TextView redDot;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_main_topic_newest);
		ctx = NewsTopicActivity.this;
		backButton = (Button) findViewById(R.id.btn_back);
		backText = (TextView) findViewById(R.id.tv_back);
		closeText = (TextView) findViewById(R.id.btn_close);
		closeText.setVisibility(View.GONE);
		backText.setText("最新频道");
		newPostTab = (TextView) findViewById(R.id.dgq_myTopic_tv_newpost);
		newTopicTab = (TextView) findViewById(R.id.dgq_myTopic_tv_newtopic);
		unattentionTab = (TextView) findViewById(R.id.dgq_myTopic_tv_unattention_topic);
		redDot = (TextView) findViewById(R.id.dgq_myTopic_tv_unattention_topic_red);
		viewPager = (ViewPager) findViewById(R.id.dgq_myTopic_viewpager);
		pageViews = new ArrayList<View>();
		LayoutInflater inflater = LayoutInflater.from(this);
		// All three pages inflate the same layout, so each findViewById below finds that page's
		// own list under the shared id.
		newPostPage = inflater.inflate(R.layout.dgq_posted_listview, null);
		newTopicPage = inflater.inflate(R.layout.dgq_posted_listview, null);
		unattentionPage = inflater.inflate(R.layout.dgq_posted_listview, null);
		pageViews.add(newPostPage);
		pageViews.add(newTopicPage);
		pageViews.add(unattentionPage);
		newPostList = (AutoListView) newPostPage
				.findViewById(R.id.pull_refresh_list);
		newTopicList = (AutoListView) newTopicPage
				.findViewById(R.id.pull_refresh_list);
		unattentionList = (AutoListView) unattentionPage
				.findViewById(R.id.pull_refresh_list);
		newPostList.setRefreshMode(ALVRefreshMode.BOTH);
		newTopicList.setRefreshMode(ALVRefreshMode.BOTH);
		unattentionList.setRefreshMode(ALVRefreshMode.BOTH);
		// Must run before PageChangeListener is constructed, because that listener's field
		// initializers read cursorOffset and cursorWidth.
		initTopPager();
		requestHelper = new RequestHelper2(ctx);
		requestMgr = new RequestManager(ctx);
		requestBuilder = new RequestBuilder(ctx);
		topicParser = new TopicParser(ctx);
		channelPresenter = new ChannelPresenter();
		newTopics = new ArrayList<TopicDetail>();
		newPosts = new ArrayList<TopicDetail>();
		unattentionTopics = new ArrayList<TopicDetail>();
		unOpenChannels = new ArrayList<UnOpenChannel>();
		// This is read before setup writes false under the same key, so only a creation that finds
		// the key unset sees true.
		isFirst = settings.getBoolean("isfrist", true);
		channelAdapter = new ChannelAdapter(context, unOpenChannels,
				unattentionList, isFirst);
		if (isFirst) {
			redDot.setVisibility(View.VISIBLE);
		} else {
			redDot.setVisibility(View.GONE);
		}
		postAdapter = new TopicListAdapter(ctx, newPostList, newPosts,
				"newpost");
		newPostList.setOnLoadListener(new OnLoadListener() {
			@Override
			public void onLoad() {
				refreshPost(I1008Show.newpost, ListenerType.onLoad);
			}
		});
		newPostList.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				refreshPost(I1008Show.newpost, ListenerType.onRefresh);
			}
		});
		newPostList.startRefresh();
		newPostList.setAdapter(postAdapter);
		// topicAdapter refers to the new-topic adapter. newPostList uses postAdapter, which
		// refreshPost notifies; showNewTopics notifies this field.
		topicAdapter = new TopicListAdapter(ctx, newTopicList, newTopics,
				"newtopic");
		newTopicList.setOnLoadListener(new OnLoadListener() {
			@Override
			public void onLoad() {
				refreshNewTopic(ListenerType.onLoad);
			}
		});
		newTopicList.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				refreshNewTopic(ListenerType.onRefresh);
			}
		});
		newTopicList.startRefresh();
		newTopicList.setAdapter(topicAdapter);
		unattentionList.setOnLoadListener(new OnLoadListener() {
			@Override
			public void onLoad() {
				refreshUnattention(channelAdapter, unattentionList,
						unOpenChannels, ListenerType.onLoad);
			}
		});
		unattentionList.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				refreshUnattention(channelAdapter, unattentionList,
						unOpenChannels, ListenerType.onRefresh);
			}
		});
		unattentionList.startRefresh();
		unattentionList.setAdapter(channelAdapter);
		// Written only after the adapter and red dot have used the old value; later creations read
		// false.
		settings.putBoolean("isfrist", false);
		// Each tab selects the page at the same index in pageViews.
		newPostTab.setOnClickListener(new TabClickListener(0, viewPager));
		newTopicTab.setOnClickListener(new TabClickListener(1, viewPager));
		unattentionTab.setOnClickListener(new TabClickListener(2, viewPager));
		newPostTab.setTextColor(getResources().getColor(R.color.dgq_top_all));
		newTopicTab.setTextColor(getResources()
				.getColor(R.color.dgq_color_a1a1a1));
		unattentionTab.setTextColor(getResources().getColor(
				R.color.dgq_color_a1a1a1));
		viewPager.setCurrentItem(0);
		viewPager.setAdapter(new MyPagerAdapter(pageViews));
		viewPager.setOnPageChangeListener(new PageChangeListener());
		backButton.setOnClickListener(this);
		closeText.setOnClickListener(this);
	}

	/**
	 * Makes the cursor one third of screenWidth wide and 4 pixels high, and shifts its image right
	 * by cursorOffset. Example: screenWidth 1080 and a 60-pixel cursor image give a 360-pixel
	 * cursor and cursorOffset (360 - 60) / 3 = 100.
	 */
	private void initTopPager() {
		cursorView = (ImageView) findViewById(R.id.dgq_myTopic_cursor);
		cursorWidth = BitmapFactory.decodeResource(getResources(),
				R.drawable.cursor).getWidth();// 获取图片宽度
		cursorOffset = (screenWidth / 3 - cursorWidth) / 3;// 计算偏移量
		android.graphics.Matrix matrix = new android.graphics.Matrix();
		matrix.postTranslate(cursorOffset, 0);
		LinearLayout.LayoutParams cursorParams = new LinearLayout.LayoutParams(
				screenWidth / 3, 4);
		cursorView.setLayoutParams(cursorParams);
		cursorView.setImageMatrix(matrix);// 设置动画初始位置
	}

	/**
	 * Unlike refreshPost, the request is built only from the list's pagination parameter for this
	 * type; the response goes to showNewTopics.
	 */
	private void refreshNewTopic(final ListenerType type) {
		if (type == ListenerType.onRefresh) {
			// page is one field shared by the new-topic and new-post lists, so a refresh on either
			// tab resets it for the other too.
			page = 0;
		}
		ApiRequest request = ApiRequestFactory
				.createNewTopicRequest(newTopicList.pagination.getPageParam(type));
		requestMgr.send(request, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				showNewTopics(type, arg0.result);
			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
			}
		});
	}

	/**
	 * Follows the same clear, parse and count steps as the new-post callback. Example: 0 topics
	 * before and 15 after parsing give a last page size of 15.
	 */
	private void showNewTopics(ListenerType type, Object result) {
		if (type == ListenerType.onRefresh) {
			newTopics.clear();
		}
		int sizeBefore = newTopics.size();
		newTopics = topicParser.parseTopics(newTopics, result);
		newTopicList.setLastPageSize(newTopics.size() - sizeBefore);
		topicAdapter.notifyDataSetChanged();
	}

	/**
	 * show chooses the kind of post list passed to getNewPost; both listeners of newPostList pass
	 * I1008Show.newpost.
	 */
	private void refreshPost(I1008Show show, final ListenerType type) {
		if (type == ListenerType.onRefresh) {
			page = 0;
		}
		requestHelper.request(requestBuilder.getNewPost(show, page,
				newPostList.pagination.getPageParam(type)),
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						if (type == ListenerType.onRefresh) {
							newPosts.clear();
						}
						int sizeBefore = newPosts.size();
						newPosts = topicParser.parseTopics(newPosts, arg0.result);
						newPostList.setLastPageSize(newPosts.size() - sizeBefore);
						postAdapter.notifyDataSetChanged();
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
					}
				});
	}

	/**
	 * The adapter, view and list arrive as parameters and are handed unchanged to showUnattention
	 * when the request succeeds.
	 */
	private void refreshUnattention(final ChannelAdapter adapter,
			final AutoListView view, final List<UnOpenChannel> list,
			final ListenerType type) {
		if (type == ListenerType.onRefresh) {
			channelPage = 0;
		}
		requestHelper.request(requestBuilder.getUnOpenChannels(channelPage,
				view.pagination.getPageParam(type)),
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						showUnattention(adapter, view, list, type, arg0.result);
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
					}
				});
	}

	private void showUnattention(ChannelAdapter adapter, AutoListView view,
			List<UnOpenChannel> list, ListenerType type, Object result) {
		// 服务器返回的 max 作为下一页的起点
		String max = RequestHelper2.getJsonValue(result, "max");
		// An absent or empty max keeps the current channelPage; a max that is not a number makes
		// Integer.valueOf throw NumberFormatException.
		if (max != null && !max.equals("")) {
			channelPage = Integer.valueOf(max);
		}
		if (type.equals(ListenerType.onRefresh)) {
			list.clear();
		}
		// Unlike the topic lists, this passes the full size of the list parseChannels returns to
		// setPageSize, not the count this page added. Example: 20 channels kept plus 10 parsed
		// report 30 if the returned list holds all of them.
		view.setPageSize(ChannelPresenter.parseChannels(list, result).size());
		adapter.notifyDataSetChanged();
	}

	/**
	 * Serves the three prebuilt page views by position. instantiateItem adds the stored view and
	 * returns that view as the page key, and isViewFromObject matches keys by identity.
	 */
	public class MyPagerAdapter extends PagerAdapter {
		private List<View> views;
		/**
		 * Number of upcoming getItemPosition calls that must answer POSITION_NONE; each
		 * notifyDataSetChanged sets it to the page count.
		 */
		private int pendingRefresh = 0;

		public MyPagerAdapter(List<View> views) {
			this.views = views;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(views.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(views.get(position), 0);
			return views.get(position);
		}

		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		/**
		 * 当调用notifyDataSetChanged()的时候ViewPager的该方法会返回POSITION_NONE，此时ViewPager会重新调用instantiateItem方法来重新实例化item
		 */
		public void notifyDataSetChanged() {
			pendingRefresh = getCount();
			super.notifyDataSetChanged();
		}

		/**
		 *
		 * 在notifyDataSetChanged时，强制界面全体刷新
		 *
		 */
		@Override
		public int getItemPosition(Object object) {
			// With three pages, the first three calls after a notify return POSITION_NONE, so
			// ViewPager recreates every page. Later calls fall back to the default answer,
			// POSITION_UNCHANGED.
			if (pendingRefresh > 0) {
				pendingRefresh--;

				return POSITION_NONE;
			} else {
				return super.getItemPosition(object);
			}
		}
	}

	/**
	 * tabOffset is the width of one tab slot. With cursorOffset 100 and cursorWidth 60 it is 100 *
	 * 3 + 60 = 360, one third of a 1080-pixel screen.
	 */
	final class PageChangeListener implements ViewPager.OnPageChangeListener {

		int tabOffset = cursorOffset * 3 + cursorWidth;
		int tabStep = tabOffset * 3;

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageSelected(int pageIndex) {
			tabOffset = cursorOffset * 3 + cursorWidth;
			// Moves the cursor from the previously selected slot to the new one. Example: going
			// from page 0 to page 2 with tabOffset 360 animates x from 0 to 720.
			Animation animation = new TranslateAnimation(
					tabOffset * currentPage, tabOffset * pageIndex, 0, 0);
			highlightTab(pageIndex);
			// Updated only after the animation is built, because the animation's start position
			// reads the previous page.
			currentPage = pageIndex;
			// setFillAfter keeps the cursor at the end position once the animation finishes
			// instead of snapping back.
			animation.setFillAfter(true);
			animation.setDuration(300);
			cursorView.startAnimation(animation);
		}

		/**
		 * Colours the selected tab and greys the other two; position uses the same tab order as
		 * pageViews.
		 */
		private void highlightTab(int position) {
			TextView[] tabs = { newPostTab, newTopicTab, unattentionTab };
			for (int i = 0; i < 3; i++) {
				if (i == position) {
					tabs[i].setTextColor(getResources().getColor(
							R.color.dgq_color_399cff));
				} else {
					tabs[i].setTextColor(getResources().getColor(
							R.color.dgq_color_888888));
				}
			}
		}
	}

	/**
	 * Index of the last selected page. It starts at 0 to match setCurrentItem(0), and
	 * onPageSelected reads it as the animation's start.
	 */
	private int currentPage = 0;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
		// The close button is hidden in onCreate, but it shares the back button's action.
		case R.id.btn_close:
			NewsTopicActivity.this.finish();
			break;
		default:
			break;
		}
	}
}
