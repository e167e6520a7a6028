/*
 * Shows one channel's posts in a pull-to-refresh list, with a "latest" tab on mainList and a
 * featured tab on searchList; each has its own adapter and post list, and both share one header
 * view. onCreate reads the channel from either a "topic" bundle or plain intent extras. Passing
 * "is_adm" switches mainList to a feed of featured posts across channels. The loaders send results
 * to showPosts, showSearchPosts or showFeaturedPosts, which parse into the post lists and copy the
 * first TopicDetail's fields (owner, follow mark, company binding, counts) into activity fields.
 * onClick later builds intents from those fields. onActivityResult applies what child screens
 * report back, and a registered receiver shows a chat-room banner that a countdown timer hides.
 */
package com.dalvario.dgq.postList.view;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvario.app.R;
import com.dalvario.base.BaseApp;
import com.dalvario.base.BaseActivity;
import com.dalvario.dgq.net.RequestBuilder;
import com.dalvario.dgq.net.RequestHelper;
import com.dalvario.dgq.net.RequestHelper2;
import com.dalvario.dgq.net.RequestManager;
import com.dalvario.dgq.net.RequestParams;
import com.dalvario.dgq.ChannelDetailsActivity;
import com.dalvario.dgq.CompanyListActivity;
import com.dalvario.dgq.RecommendTopicActivity;
import com.dalvario.dgq.RequestCallBack;
import com.dalvario.dgq.ShareNewActivity;
import com.dalvario.dgq.TopicManagerActivity;
import com.dalvario.app.adapter.PostListAdapter;
import com.dalvario.dgq.log.OpLogger;
import com.dalvario.dgq.personalcenter.view.PersionalCenterActivity;
import com.dalvario.dgq.post.UserPostActivity;
import com.hx.ChatActivity;
import com.dalvario.dgq.entity.MusicInfo;
import com.dalvario.dgq.entity.PostItem;
import com.dalvario.dgq.entity.TopicDetail;
import com.dalvario.dgq.entity.enums.ALVRefreshMode;
import com.dalvario.dgq.entity.enums.I1007Show;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.entity.enums.MusicPlayerStatus;
import com.dalvario.dgq.entity.enums.MyMsgType;
import com.dalvario.dgq.image.ImageOptions;
import com.dalvario.dgq.parser.impl.CompanyInfo;
import com.dalvario.app.loginManage.view.Loging_Activity;
import com.dalvario.dgq.view.AutoListView;
import com.dalvario.dgq.view.EmoticonsTextView;
import com.dalvario.dgq.view.RingView;
import com.dalvario.dgq.view.RoundImageView;
import com.dalvario.dgq.view.praiseanima.FavorLayout;
import com.dalvario.dgq.widget.ConfirmDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 频道的帖子列表
 */
public class PostListActivity extends BaseActivity implements View.OnClickListener,
		View.OnTouchListener {
	/**
	 * Read only from the plain-extras path, defaulting to 0. A value of 1 makes onCreate open
	 * ChannelDetailsActivity at once; -1 blocks posting and turns the top button into a share
	 * action.
	 */
	private int postStatus;
	/**
	 * Reset to 0 in onCreate and filled only when the extras arrive inside the "topic" bundle.
	 */
	private int pushId;// push发送过来的id
	/**
	 * Channel id sent with every list request and follow call; the value 2 swaps the post button
	 * for enterText, and posting there opens RecommendTopicActivity for users at level 4 or above.
	 */
	private int topicId;
	/**
	 * Taken from extras with a default of -1; onResume declares its own local of the same name,
	 * which comes from shared preferences instead.
	 */
	private int position;
	/**
	 * Paging cursor passed to topicPostsUrl. Each refresh resets it to 0, and loadFeaturedPosts
	 * sets it from mainList.getMaxID() when loading more.
	 */
	int maxId;

	private String topicIconUrl;
	String icon;
	String towntalk;
	String author;
	String avatar;
	private String feeling;
	/**
	 * Static, so the value set by the most recently created instance is the one seen through the
	 * class; it falls back to a fixed ARGB hex string when the extra is missing or empty.
	 */
	public static String color;
	String description;
	/**
	 * Only the exact string "is_adm" selects the cross-channel featured mode.
	 */
	private String isAdm;

	/**
	 * Copied from each parsed TopicDetail, set to 1 after a successful follow request, and updated
	 * from result 259.
	 */
	int mark;// 0 表示没关注，1 表示已关注
	int sex;
	int uid;
	/**
	 * When 1, the top button is labelled for changing company and opens CompanyListActivity
	 * instead of following.
	 */
	int binding;// 为1表示绑定了公司
	int members;// 成员数
	/**
	 * Size of whichever post list was parsed last; it becomes the list's page size.
	 */
	int postCount = 0;
	/**
	 * Starts as the extras value but is overwritten with the channel's posttype after each parse.
	 * A value of 1 shows the music icon and makes result 500 build a song post; 2 and 3 choose the
	 * first-visit dialogs in onResume.
	 */
	int postType;
	/**
	 * Channel type from the server. A value of 2 appends a suffix to the title and hides the top
	 * button.
	 */
	int topicPostType;
	int isDisabled;
	String threads;
	String dateTime;

	private ImageView tab1Icon;
	private ImageView tab2Icon;
	private ImageView tab1IconTop;
	private ImageView tab2IconTop;
	boolean firstPost = false;
	/**
	 * Cleared after its dialog is shown, so the type-3 dialog appears on the first resume only.
	 */
	boolean commentFirst = false;
	ProgressBar topicProgress;
	AlertDialog dialog;
	/**
	 * Chat room id from the last broadcast; the banner opens a chat only when this is non-empty.
	 */
	private String roomId;

	private FavorLayout likeLayout;
	RelativeLayout messageNotify;
	private EmoticonsTextView messageText;
	private ImageView messageClose;
	private BroadcastReceiver chatReceiver;
	/**
	 * Five-second countdown whose ticks do nothing. onFinish hides the chat banner; the timer is
	 * started by each broadcast and cancelled when the banner is closed and in onDestroy.
	 */
	private CountDownTimer hideTimer = new CountDownTimer(5000, 1000) {
		public void onTick(long millisUntilFinished) {

		}

		public void onFinish() {
			messageNotify.setVisibility(View.GONE);
		}
	};

	/**
	 * Sends GET requests built from URLs (latest posts, follow). topicRequester below sends
	 * RequestParams objects (featured feeds).
	 */
	RequestHelper2 topicLoader;
	RequestManager topicRequester;

	private RequestBuilder topicApi;
	CompanyInfo topicParser;

	private ConfirmDialog pageLoader;
	private ConfirmDialog searchPageLoader;

	/**
	 * Replaced on every latest-list parse; a non-empty list is what lets the header bar open
	 * ChannelDetailsActivity.
	 */
	List<TopicDetail> topicDetails;
	/**
	 * The adapter receives this reference when it is built, so reassigning the field after parsing
	 * keeps the display in step only while the parser returns the same list it was given.
	 */
	List<PostItem> posts;
	List<PostItem> searchPosts;
	Context activityContext;

	private Button backButton;
	TextView topicButton;
	private TextView enterText;
	private TextView likeOneText;
	TextView titleText;
	private TextView topicTitleText;

	LinearLayout rootLayout;
	LinearLayout bottomBar;
	LinearLayout emptyView;
	/**
	 * mainList and searchList share the header bottomView, but only mainList gets the footer that
	 * holds emptyView.
	 */
	AutoListView mainList;
	AutoListView searchList;
	PostListAdapter adapter;
	PostListAdapter searchAdapter;

	private RingView ringView;
	private ImageView enterButton;

	TextView membersText;
	TextView descText;
	TextView threadsText;

	private RelativeLayout listLayout;
	private RelativeLayout searchLayout;

	LinearLayout topNavigation;
	LinearLayout topicNavigation;

	private LinearLayout tab1Layout;
	private LinearLayout tab2Layout;
	private TextView tab1Text;
	private TextView tab2Text;
	private TextView bottomTab1Text;
	private TextView bottomTab2Text;

	private LinearLayout bottomTab1Layout;
	private LinearLayout bottomTab2Layout;

	RoundImageView bottomLeaderHead;
	RoundImageView leaderHead;

	private RelativeLayout passLayout;

	/**
	 * Header inflated once in onCreate and added to both lists.
	 */
	private View bottomView;

	Handler musicHandler;
	OpLogger opLogger = new OpLogger(this);

	// 计算双击相关数据
	private long lastTapTime;
	/**
	 * Time of the second down event, compared with lastTapTime against a 300 ms window.
	 */
	private long tapTime;
	/**
	 * Down events counted since the window last reset; reaching 2 within the window counts as a
	 * double tap.
	 */
	private int tapCount;

	/**
	 * Page number from the active list's pager, shared by the two featured loaders.
	 */
	int requestType = 1;

	/**
	 * Builds the screen in a fixed order: it finds views and inflates the header, registers the
	 * receiver, reads extras, chooses featured or latest mode, wires click listeners, and may
	 * forward to channel details. The list mode must come after the extras because it needs isAdm
	 * and towntalk.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_post_list);

		activityContext = this;

		// Fresh value for every creation; only the "topic" bundle can replace it.
		this.pushId = 0;

		backButton = (Button) findViewById(R.id.btn_back);
		ringView = (RingView) findViewById(R.id.add_post_bg);
		rootLayout = (LinearLayout) findViewById(R.id.ll_post_list_root);
		mainList = (AutoListView) findViewById(R.id.alv_post_list);
		enterButton = (ImageView) findViewById(R.id.btn_post_list_enter);
		enterText = (TextView) findViewById(R.id.tv_post_list_enter);
		titleText = (TextView) findViewById(R.id.tv_back);
		topicButton = (TextView) findViewById(R.id.tv_topic);
		// Visible until the first showPosts decides from follow, owner and binding state.
		topicButton.setVisibility(View.VISIBLE);
		topicProgress = (ProgressBar) findViewById(R.id.pb_topic);
		listLayout = (RelativeLayout) findViewById(R.id.rl_post_list);

		searchLayout = (RelativeLayout) findViewById(R.id.rl_post_list2);
		searchList = (AutoListView) findViewById(R.id.alv_post_list2);

		// BOTH enables pull-to-refresh and load-more, which reach the listeners as onRefresh and
		// onLoad.
		mainList.setRefreshMode(ALVRefreshMode.BOTH);
		searchList.setRefreshMode(ALVRefreshMode.BOTH);

		topNavigation = (LinearLayout) findViewById(R.id.ll_topic_top_navigetion);
		leaderHead = (RoundImageView) findViewById(R.id.iv_topic_leader_head);
		tab1Layout = (LinearLayout) findViewById(R.id.ll_editore_tab1);
		tab2Layout = (LinearLayout) findViewById(R.id.ll_editore_tab2);
		tab1Text = (TextView) findViewById(R.id.tv_editore_tab1);
		tab2Text = (TextView) findViewById(R.id.tv_editore_tab2);
		tab1IconTop = (ImageView) findViewById(R.id.iv_editore_tab1);
		tab2IconTop = (ImageView) findViewById(R.id.iv_editore_tab2);

		// The header layout reuses ids from the activity layout (iv_topic_leader_head,
		// ll_editore_tab1 and others). Lookups on the activity give the top-bar copy, lookups on
		// editoreView give the header copy, and onClick handles both under the same case.
		View editoreView = View.inflate(this, R.layout.dgq_post_list_botton,
				null);
		this.bottomView = editoreView;

		mainList.addHeaderView(editoreView);
		searchList.addHeaderView(editoreView);
		bottomBar = (LinearLayout) editoreView
				.findViewById(R.id.ll_post_list_botton);
		passLayout = (RelativeLayout) editoreView
				.findViewById(R.id.rl_post_pass);

		descText = (TextView) findViewById(R.id.tv_post_list_botton_desc);
		threadsText = (TextView) findViewById(R.id.tv_post_list_botton_topic);
		membersText = (TextView) findViewById(R.id.tv_post_list_botton_attention_one);
		likeOneText = (TextView) editoreView
				.findViewById(R.id.tv_post_list_botton_like_one);
		topicTitleText = (TextView) editoreView
				.findViewById(R.id.tv_topic_title);

		bottomLeaderHead = (RoundImageView) editoreView
				.findViewById(R.id.iv_topic_leader_head);
		bottomTab1Layout = (LinearLayout) editoreView
				.findViewById(R.id.ll_editore_tab1);
		bottomTab2Layout = (LinearLayout) editoreView
				.findViewById(R.id.ll_editore_tab2);
		bottomTab1Text = (TextView) editoreView
				.findViewById(R.id.tv_editore_tab1);
		bottomTab2Text = (TextView) editoreView
				.findViewById(R.id.tv_editore_tab2);
		tab1Icon = (ImageView) editoreView.findViewById(R.id.iv_editore_tab1);
		tab2Icon = (ImageView) editoreView.findViewById(R.id.iv_editore_tab2);

		topicNavigation = (LinearLayout) editoreView
				.findViewById(R.id.ll_topic_navigation);

		// Footer for mainList only; its emptyView is also handed to the featured adapter.
		View searchView = View.inflate(this, R.layout.topit_no_count, null);
		mainList.addFooterView(searchView);

		emptyView = (LinearLayout) searchView.findViewById(R.id.ll_post_empty);

		likeLayout = (FavorLayout) findViewById(R.id.fl_like_bg);

		messageNotify = (RelativeLayout) findViewById(R.id.rl_room_message_notify);
		messageText = (EmoticonsTextView) findViewById(R.id.tv_room_message_notify);
		messageClose = (ImageView) findViewById(R.id.iv_room_message_notify);

		// Receives only the "chatroomaction" action; onDestroy unregisters it.
		chatReceiver = new MyBroadcastReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("chatroomaction");
		// From API 33 the three-argument form marks the receiver as not exported, so only
		// broadcasts from within the app reach it.
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(chatReceiver, intentFilter,
					Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(chatReceiver, intentFilter);
		}

		topicDetails = new ArrayList<TopicDetail>();
		posts = new ArrayList<PostItem>();
		searchPosts = new ArrayList<PostItem>();
		topicLoader = new RequestHelper2(this);
		topicRequester = new RequestManager(this);
		topicApi = new RequestBuilder(this);
		topicParser = new CompanyInfo();
		searchPageLoader = new ConfirmDialog(activityContext);
		pageLoader = new ConfirmDialog(activityContext);

		BaseApp.isLogin();

		topicPostType = 0;
		Intent intent = getIntent();
		isAdm = intent.getStringExtra("is_adm");
		// The two sources carry different keys. The bundle path sets pushId but not postStatus,
		// firstPost, commentFirst, icon or threads; the plain-extras path sets those but not
		// pushId.
		Bundle bundle = intent.getBundleExtra("topic");
		if (bundle != null) {
			topicId = bundle.getInt("tid");
			towntalk = bundle.getString("towntalk");
			color = bundle.getString("color");
			feeling = bundle.getString("feeling");
			position = bundle.getInt("position", -1);
			postType = bundle.getInt("posttype",0);
			pushId = bundle.getInt("pushid");
		} else {
			if (intent != null && !intent.equals("")) {
				topicId = intent.getIntExtra("tid", 0);
				towntalk = intent.getStringExtra("towntalk");
				color = intent.getStringExtra("color");
				feeling = intent.getStringExtra("feeling");
				position = intent.getIntExtra("position", -1);
				postStatus= intent.getIntExtra("postStatus", 0);
				postType = intent.getIntExtra("posttype", 0);
				firstPost = intent.getBooleanExtra("isfFrist", false);
				commentFirst = intent.getBooleanExtra("iscFrist", false);
				topicIconUrl = intent.getStringExtra("icon");
				threads = intent.getStringExtra("threads");
			}
		}
		opLogger.recordTopic(topicId);

		if (color == null || color.length() == 0) {
			color = "#ff72c1f5";
		}

		ringView.setPx(40);
		ringView.setColor(getResources().getColor(R.color.dgq_color_399cff));
		ringView = new RingView(this);
		// Names under 10 characters show in full; longer ones show their first 9 characters plus
		// "...". A 12-character name therefore shows 9 characters and the ellipsis. showPosts and
		// showSearchPosts repeat this rule.
		if (towntalk != null) {
			if (towntalk.length() < 10) {
				titleText.setText(towntalk);
			} else {
				titleText.setText(towntalk.substring(0, 9) + "...");
			}
		} else {
			titleText.setText("");
		}

		// Featured mode: the adapter gets the isAdm string, and both list listeners go to
		// loadFeaturedPosts. They are set before refresh() so the first refresh goes to that
		// loader.
		if (isAdm != null && isAdm.equals("is_adm")) {
			adapter = new PostListAdapter(this, mainList, posts,
					MyMsgType.topic, emptyView, towntalk, mScreenWidth, this,
					isAdm);
			mainList.setOnRefreshListener(new AutoListView.OnRefreshListener() {

				@Override
				public void onRefresh() {
					ListenerType listenerType = ListenerType.onRefresh;
					loadFeaturedPosts(listenerType);
				}
			});

			mainList.setOnLoadListener(new AutoListView.OnLoadListener() {

				@Override
				public void onLoad() {
					ListenerType listenerType = ListenerType.onLoad;
					loadFeaturedPosts(listenerType);
				}
			});
			mainList.refresh();
			mainList.setAdapter(adapter);
		} else {
			// Latest mode installs loadData listeners and its own adapter.
			initList(I1007Show.news);// 刷新最新
		}

		// Decided from the extras, before any server data arrives; topic 2 shows the text entry
		// instead of the image button.
		if (postType == 1) {
			enterButton.setVisibility(View.VISIBLE);
			enterButton.setImageResource(R.drawable.music_type);
		} else if (topicId == 2) {
			enterText.setVisibility(View.VISIBLE);
			enterButton.setVisibility(View.GONE);
		} else {
			enterButton.setVisibility(View.VISIBLE);
			enterButton.setImageResource(R.drawable.btn_add_post);
		}

		// No response has arrived yet, so members is still 0 and the members label reads "0".
		if (isAdm != null && isAdm.equals("is_adm")) {
			titleText.setText("频道精选");
			descText.setText("频道精选");
			if (threads == null) {
				threadsText.setText("0");
			} else {
				threadsText.setText(threads + "");
			}
			membersText.setText(members + "");
		}

		backButton.setOnClickListener(this);
		topicButton.setOnClickListener(this);
		bottomBar.setOnClickListener(this);
		enterButton.setOnClickListener(this);
		enterText.setOnClickListener(this);

		tab1Layout.setOnClickListener(this);
		tab2Layout.setOnClickListener(this);
		tab1Text.setOnClickListener(this);
		tab2Text.setOnClickListener(this);
		tab1IconTop.setOnClickListener(this);
		tab2IconTop.setOnClickListener(this);

		bottomTab1Layout.setOnClickListener(this);
		bottomTab2Layout.setOnClickListener(this);
		bottomTab1Text.setOnClickListener(this);
		bottomTab2Text.setOnClickListener(this);
		tab1Icon.setOnClickListener(this);
		tab2Icon.setOnClickListener(this);

		topicButton.setOnClickListener(this);
		leaderHead.setOnClickListener(this);
		bottomLeaderHead.setOnClickListener(this);

		messageNotify.setOnClickListener(this);
		messageText.setOnClickListener(this);
		messageClose.setOnClickListener(this);

		// The details intent is built before any response, so author, description, mark, uid,
		// avatar, sex and icon are still their defaults (null or 0) here.
		if (postStatus == 1) {
			Intent detailsIntent = new Intent(getApplication(),
					ChannelDetailsActivity.class);
			detailsIntent.putExtra("towntalk", towntalk);
			detailsIntent.putExtra("author", author);
			detailsIntent.putExtra("desc", description);
			detailsIntent.putExtra("mark", mark);
			detailsIntent.putExtra("tid", topicId);
			detailsIntent.putExtra("uid", uid);
			detailsIntent.putExtra("avatar", avatar);
			detailsIntent.putExtra("sex", sex);
			detailsIntent.putExtra("image", icon);
			detailsIntent.putExtra("threads", threads);
			detailsIntent.putExtra("members", members);
			detailsIntent.putExtra("posttype", postType);
			detailsIntent.putExtra("postStatus", postStatus);
			startActivityForResult(detailsIntent, 259);
		} else {
			passLayout.setVisibility(View.VISIBLE);

		}

	}

	/**
	 * Removes a post that another screen deleted: the index and thread id wait in shared
	 * preferences. Example: position 3 with thid 57 matching posts.get(3).thid removes that row
	 * and writes -1 back. A mismatch leaves both keys as they are.
	 */
	@Override
	protected void onResume() {

		super.onResume();

		// 位置与帖子 id 都匹配时移除该帖子
		int position = dgq_sp.getInt(
				"position", -1);
		if (position >= 0 && this.posts.size() > position) {
			int thid = dgq_sp.getInt("thid",
					0);
			if (position >= 0 && this.posts.size() > 0
					&& thid == this.posts.get(position).thid) {
				this.posts.remove(position);
				adapter.notifyDataSetChanged();
				mainList.invalidate();
				dgq_sp.putInt("position", -1);
			}
		}

		// Type-2 and type-3 channels show a one-button intro dialog when the matching flag came in
		// the extras.
		if (postType == 2) {
			if (firstPost)
				showDialog("你老乡的帖子都在这里,赶紧和他们互动起来吧！");
		} else if (postType == 3) {
			if (commentFirst) {
				showDialog("你公司同事的帖子都在这里,赶紧和他们互动起来吧！");
				commentFirst = false;
			}
		}

	}

	/**
	 * Balances the registration in onCreate and stops the timer so its onFinish cannot touch the
	 * banner after destroy.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(chatReceiver);
		hideTimer.cancel();
	}

	/**
	 * Places the like animation's start point in likeLayout and then adds one animated item.
	 */
	public final void showFavor(final int x, final int y) {
		likeLayout.setStartPoint(x, y);
		likeLayout.addFavor();
	}

	/**
	 * Reveals the top navigation when the user drags the list or when the header (position 0) has
	 * scrolled past; nothing here hides it again. Below the header, topicNavigation is shown only
	 * while the top bar is already visible.
	 */
	private void setScrollListener(AutoListView list) {
		list.set_OnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
					topNavigation.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				if (firstVisibleItem >= 1) {
					topNavigation.setVisibility(View.VISIBLE);
					topicNavigation.setVisibility(View.VISIBLE);

				} else {
					if (topNavigation.getVisibility() == View.VISIBLE) {
						topicNavigation.setVisibility(View.VISIBLE);
					}
				}
			}

		});
	}

	/**
	 * Reads the avatar and sex fields, so it must run after they are copied from a TopicDetail;
	 * sex picks the image options and loading listener.
	 */
	private void loadAvatar(RoundImageView view) {
		ImageLoader.getInstance()
				.displayImage(
						avatar,
						view,
						ImageOptions.forSex(sex)
								.getDisplayOptions(), ImageOptions.forSex(sex)
								.getLoadingListener());
	}

	/**
	 * Replaces both listeners and builds a new adapter on every call, so a tab switch or double
	 * tap reloads the latest list from scratch; this adapter always gets false rather than isAdm.
	 */
	private void initList(final I1007Show show) {
		mainList.setOnRefreshListener(new AutoListView.OnRefreshListener() {

			@Override
			public void onRefresh() {
				ListenerType listenerType = ListenerType.onRefresh;
				loadData(listenerType, mainList, show);
			}
		});

		mainList.setOnLoadListener(new AutoListView.OnLoadListener() {

			@Override
			public void onLoad() {
				ListenerType listenerType = ListenerType.onLoad;
				loadData(listenerType, mainList, show);
			}
		});
		adapter = new PostListAdapter(this, mainList, posts, MyMsgType.topic,
				emptyView, towntalk, mScreenWidth, this, false);
		mainList.refresh();
		mainList.setAdapter(adapter);
	}

	/**
	 * One handler serves the top bar, the header copies, the banner and the post button. Intents
	 * are built from fields that the latest parse or a child result filled in.
	 */
	@Override
	public void onClick(View view) {

		Intent intent = new Intent();
		switch (view.getId()) {
		// Restyles the top-bar and header copies of both tabs with the "all" tab selected, then
		// rebuilds the latest list.
		case R.id.ll_editore_tab1:
		case R.id.tv_editore_tab1:
		case R.id.iv_editore_tab1:
			// 全部
			listLayout.setVisibility(View.VISIBLE);
			searchLayout.setVisibility(View.GONE);

			bottomTab1Layout
					.setBackgroundResource(R.drawable.dgq_canvas_bg_topic_orange);
			bottomTab2Layout
					.setBackgroundResource(R.drawable.dgq_shape_bg_topic_orange);
			tab1Icon.setBackgroundResource(R.drawable.all_post_selected);
			tab2Icon.setBackgroundResource(R.drawable.select_post);

			bottomTab1Text.setTextColor(Color.parseColor("#ffffff"));
			bottomTab2Text.setTextColor(Color.parseColor("#ff9f00"));

			tab1Layout
					.setBackgroundResource(R.drawable.dgq_canvas_bg_topic_orange);
			tab2Layout
					.setBackgroundResource(R.drawable.dgq_shape_bg_topic_orange);
			tab1IconTop.setBackgroundResource(R.drawable.all_post_selected);
			tab2IconTop.setBackgroundResource(R.drawable.select_post);

			tab1Text.setTextColor(Color.parseColor("#ffffff"));
			tab2Text.setTextColor(Color.parseColor("#ff9f00"));

			initList(I1007Show.news);
			break;
		// Featured tab: listeners and a new adapter are built on each opening, and refresh() loads
		// page one. After this, searchAdapter is non-null, which result 300 checks.
		case R.id.ll_editore_tab2:
		case R.id.tv_editore_tab2:
		case R.id.iv_editore_tab2:

			// 精选
			searchLayout.setVisibility(View.VISIBLE);
			listLayout.setVisibility(View.GONE);

			bottomTab2Layout
					.setBackgroundResource(R.drawable.dgq_canvas_bg_topic_orange);
			bottomTab1Layout
					.setBackgroundResource(R.drawable.dgq_shape_bg_topic_orange);
			tab1Icon.setBackgroundResource(R.drawable.all_post);
			tab2Icon.setBackgroundResource(R.drawable.select_post_selected);

			bottomTab1Text.setTextColor(Color.parseColor("#ff9f00"));
			bottomTab2Text.setTextColor(Color.parseColor("#ffffff"));

			tab2Layout
					.setBackgroundResource(R.drawable.dgq_canvas_bg_topic_orange);
			tab1Layout
					.setBackgroundResource(R.drawable.dgq_shape_bg_topic_orange);
			tab1IconTop.setBackgroundResource(R.drawable.all_post);
			tab2IconTop.setBackgroundResource(R.drawable.select_post_selected);

			tab1Text.setTextColor(Color.parseColor("#ff9f00"));
			tab2Text.setTextColor(Color.parseColor("#ffffff"));

			searchList.setOnRefreshListener(new AutoListView.OnRefreshListener() {
				@Override
				public void onRefresh() {
					ListenerType listenerType = ListenerType.onRefresh;
					loadSearchData(listenerType);
				}
			});

			searchList.setOnLoadListener(new AutoListView.OnLoadListener() {
				@Override
				public void onLoad() {
					ListenerType listenerType = ListenerType.onLoad;
					loadSearchData(listenerType);
				}
			});

			searchAdapter = new PostListAdapter(this, searchList, searchPosts,
					MyMsgType.topic, emptyView, towntalk, mScreenWidth, this,
					true);
			searchList.refresh();
			searchList.setAdapter(searchAdapter);

			break;
		case R.id.btn_back:
			finish();
			break;
		case R.id.tv_topic:
			// Not opened: the button shares the channel instead of following it.
			if (postStatus == -1) {// 等于-1说明没有开通
				intent = new Intent();
				intent.setClass(activityContext, ShareNewActivity.class);
				intent.putExtra("from_where", "ChannelDetailsActivity");
				intent.putExtra("tid", topicId);
				intent.putExtra("towntalk", towntalk);
				intent.putExtra("shareType", 2);
				intent.putExtra("image", icon);
				intent.putExtra("message", description);
				intent.putExtra("author", author);
				startActivity(intent);
			} else {// 频道已经开通
				if (BaseApp.isLogin()) {
					// CompanyListActivity reads the static openType, so it is set before the
					// start.
					if (binding == 1) {
						CompanyListActivity.openType = 3;
						intent.setClass(this, CompanyListActivity.class);
						startActivityForResult(intent, 400);
					} else {
						// The owner gets the management screen, passing the current description,
						// counts and icon.
						if (uid == BaseApp.userInfo.userId) {
							Intent intent_m = new Intent(activityContext,
									TopicManagerActivity.class);
							intent_m.putExtra("tid", topicId);
							intent_m.putExtra("desc", description);
							intent_m.putExtra("members", members);
							intent_m.putExtra("threads", threads);
							intent_m.putExtra("towntalk", towntalk);
							intent_m.putExtra("topicIcon", icon);
							startActivityForResult(intent_m, 501);
						} else {
							// Follow request: the button is hidden and the spinner shown while it
							// runs. On success mark becomes 1 and the button stays hidden; on
							// failure the button comes back. With mark 1 the tap does nothing.
							if (mark == 0) {
								topicProgress.setVisibility(View.VISIBLE);
								topicButton.setVisibility(View.GONE);

								int tid = topicId;
								String url = topicApi.followTopicUrl(tid);
								topicLoader.get(url, new RequestCallBack() {
									@Override
									public void onSuccess(int status,
											String message, Object data) {
										mark = 1;
										topicProgress.setVisibility(View.GONE);
									}

									@Override
									public void onFailure(int status,
											String message, Object data) {
										topicProgress.setVisibility(View.GONE);
										topicButton.setVisibility(View.VISIBLE);
									}
								});
							}
						}
					}
				} else {
					Bundle bundle = new Bundle();
					bundle.putInt("type", 0);
					openActivity(Loging_Activity.class, bundle);
				}
			}

			break;
		// Both leader-head copies share this id; logged-out users go to the login screen with type
		// 0.
		case R.id.iv_topic_leader_head:
			if (BaseApp.isLogin()) {
				Intent intent_editor = new Intent(activityContext,
						PersionalCenterActivity.class);
				intent_editor.putExtra("author", author);
				intent_editor.putExtra("uid", uid);
				intent_editor.putExtra("avatar", avatar);
				intent_editor.putExtra("sex", sex);
				startActivityForResult(intent_editor, 410);
			} else {
				intent = new Intent();
				intent.setClass(this, Loging_Activity.class);
				intent.putExtra("type", 0);
				startActivity(intent);
			}
			break;
		case R.id.rl_room_message_notify:
		case R.id.tv_room_message_notify:
			// Chat opens only after a broadcast has supplied a room id.
			if (roomId != null && !roomId.equals("")) {
				intent.setClass(activityContext, ChatActivity.class);
				intent.putExtra("groupId", roomId);
				intent.putExtra("chatType", 3);
				intent.putExtra("isEntryAgain", 1);
				startActivity(intent);
			}
			break;
		// Closing by hand also stops the pending auto-hide.
		case R.id.iv_room_message_notify:
			messageNotify.setVisibility(View.GONE);
			if (hideTimer != null) {
				hideTimer.cancel();
			}
			break;
		case R.id.tv_post_list_enter:
		case R.id.btn_post_list_enter:

			// Order of checks: login first, then an unopened channel (-1) gets a toast, then topic
			// 2 needs level 4 for recommending; every other channel opens the post editor. Request
			// code 102 is used for both editors, and onActivityResult handles result 500.
			boolean loggedIn = BaseApp.isLogin();
			if (loggedIn) {
				if (postStatus == -1) {
					showLongToast("该频道尚未开通,不能发帖");
				} else {
					if (this.topicId == 2) {
						if (BaseApp.userInfo.level >= 4) {
							intent.setClass(this, RecommendTopicActivity.class);
							startActivityForResult(intent, 102);
						} else {
							Toast.makeText(PostListActivity.this,
									"亲！至少四级才能推荐频道哦！", Toast.LENGTH_LONG)
									.show();
						}

					} else {
						intent.setClass(this, UserPostActivity.class);
						intent.putExtra("tid", this.topicId);
						intent.putExtra("tv_post_list_title", towntalk);
						intent.putExtra("posttype", postType);
						intent.putExtra("isTopic", false);
						startActivityForResult(intent, 102);
					}
				}
			} else {
				openActivity(Loging_Activity.class);
			}

			break;
		case R.id.ll_post_list_botton:
			// Empty until a latest-list response has parsed, so early taps are ignored.
			if (topicDetails.size() > 0) {
				Intent intent2 = new Intent(getApplication(),
						ChannelDetailsActivity.class);
				intent2.putExtra("binding", binding);
				intent2.putExtra("towntalk", towntalk);
				intent2.putExtra("author", author);
				intent2.putExtra("desc", description);
				intent2.putExtra("mark", mark);
				intent2.putExtra("tid", topicId);
				intent2.putExtra("uid", uid);
				intent2.putExtra("avatar", avatar);
				intent2.putExtra("sex", sex);
				intent2.putExtra("image", icon);
				intent2.putExtra("threads", threads);
				intent2.putExtra("members", members);
				intent2.putExtra("posttype", postType);
				intent2.putExtra("postStatus", postStatus);
				startActivityForResult(intent2, 259);
			}
			break;
		case R.id.btn_topic_desc_share:
			intent = new Intent();
			intent.putExtra("tid", topicId);
			intent.putExtra("shareType", 2);
			intent.putExtra("towntalk", towntalk);
			intent.putExtra("image", icon);
			intent.putExtra("message", description);
			intent.setClass(this, ShareNewActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * Loads the cross-channel featured feed. A refresh resets maxId; load-more takes it from the
	 * list. Only the pager's page number goes into the request, and failures leave the list
	 * unchanged.
	 */
	private void loadFeaturedPosts(final ListenerType listenerType) {
		if (listenerType == ListenerType.onRefresh) {
			maxId = 0;
		} else {
			maxId = mainList.getMaxID();
		}
		requestType = mainList.pager.getPage(listenerType);
		RequestParams requestParams = RequestHelper.featuredPosts(requestType);
		topicRequester.request(requestParams, new RequestCallBack() {
			@Override
			public void onSuccess(int status, String message, Object data) {
				showFeaturedPosts(listenerType, data);
			}

			@Override
			public void onFailure(int status, String message, Object data) {
			}
		});
	}

	/**
	 * Fetches this channel's latest posts by GET using topicId, maxId and the pager's page. Only a
	 * refresh resets maxId here.
	 */
	final void loadData(final ListenerType listenerType,
			final AutoListView list, final I1007Show show) {
		if (listenerType == ListenerType.onRefresh)
			maxId = 0;
		String url = topicApi.topicPostsUrl(topicId, maxId, list.pager.getPage(listenerType));
		topicLoader.get(url, new RequestCallBack() {
			@Override
			public void onSuccess(int status, String message, Object data) {
				showPosts(listenerType, data);
			}

			@Override
			public void onFailure(int status, String message, Object data) {
			}
		});
	}

	/**
	 * Fetches this channel's featured posts by page number alone; there is no maxId cursor.
	 */
	private void loadSearchData(final ListenerType listenerType) {
		requestType = searchList.pager.getPage(listenerType);
		RequestParams requestParams = RequestHelper.topicFeaturedPosts(
				topicId, requestType);
		topicRequester.request(requestParams, new RequestCallBack() {
			@Override
			public void onSuccess(int status, String message, Object data) {
				showSearchPosts(listenerType, data);
			}

			@Override
			public void onFailure(int status, String message, Object data) {
			}
		});
	}

	/**
	 * Handles one page of latest posts. A refresh clears first, so load-more appends. The channel
	 * fields are then refreshed from the first TopicDetail, and the adapter and top button are
	 * updated from them.
	 */
	private void showPosts(ListenerType listenerType, Object data) {
		if (listenerType.equals(ListenerType.onRefresh)) {
			posts.clear();
		}
		posts = topicParser.parsePosts(posts, data, null);
		postCount = posts.size();
		RequestManager.getValue(data, "total");
		mainList.setLastPageSize(postCount);
		adapter.notifyDataSetChanged();
		topicDetails = CompanyInfo.parseTopicDetails(data);
		if (topicDetails.size() > 0) {
			binding = topicDetails.get(0).binding;
			mark = topicDetails.get(0).mark;
			// towntalk is reloaded from the detail before the suffix is added, so repeated
			// refreshes of a type-2 channel don't stack it; "X" becomes "X老乡".
			towntalk = topicDetails.get(0).towntalk;
			dateTime = topicDetails.get(0).datetime;
			description = topicDetails.get(0).desc;
			members = topicDetails.get(0).members;
			threads = topicDetails.get(0).threads;
			author = topicDetails.get(0).author;
			avatar = topicDetails.get(0).avatar;
			sex = topicDetails.get(0).sex;
			uid = topicDetails.get(0).uid;
			icon = topicDetails.get(0).icon;
			topicPostType = topicDetails.get(0).posttype;
			int total = topicDetails.get(0).total;
			isDisabled = topicDetails.get(0).is_disabled;
			postType = topicPostType;
			loadAvatar(bottomLeaderHead);
			loadAvatar(leaderHead);
			if (topicPostType == 2) {
				towntalk = towntalk + "老乡";
				topicButton.setVisibility(View.GONE);
			} else {
				topicButton.setVisibility(View.VISIBLE);
			}
			if (towntalk.length() < 10) {
				titleText.setText(towntalk);
			} else {
				titleText.setText(towntalk.substring(0, 9) + "...");
			}
		}
		// Zero means no owner is known yet, so the adapter keeps its previous owner.
		if (uid != 0) {
			adapter.setOwnerUid(uid);
		}
		adapter.setPostType(topicPostType);
		adapter.setTowntalk(towntalk);
		// Precedence: a bound company wins, then type 2 hides the button. Otherwise the scroll
		// listener is installed: the owner and followers see no button, and everyone else sees the
		// follow label.
		if (binding == 1) {
			topicButton.setText("更换公司");
		} else if (topicPostType == 2) {
			topicButton.setVisibility(View.GONE);
		} else {
			setScrollListener(mainList);
			if (uid == BaseApp.userInfo.userId) {
				topicButton.setText("管理频道");
				topicButton.setVisibility(View.GONE);
			} else if (mark == 1) {
				topicButton.setVisibility(View.GONE);
			} else {
				topicButton.setVisibility(View.VISIBLE);
				topicButton.setText("关注");
			}
		}
		// Empty or missing descriptions get a placeholder text.
		if (description != null && !description.equals("")) {
			descText.setText(description);
		} else {
			descText.setText("此频道主很懒，没有写简介~");
		}
		membersText.setText(members + "");
		threadsText.setText(threads + "");
	}

	/**
	 * The featured feed carries no channel details, so only the list is refreshed.
	 */
	private void showFeaturedPosts(ListenerType listenerType, Object data) {
		if (listenerType.equals(ListenerType.onRefresh)) {
			posts.clear();
		}
		posts = topicParser.parseFeaturedPosts(posts, data);
		postCount = posts.size();
		mainList.setLastPageSize(postCount);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Mirrors showPosts for the featured tab, with two differences: the list gets setPageSize, and
	 * details go into a local list. topicDetails stays as the latest list left it, so the
	 * header-bar gate still depends on the latest list.
	 */
	private void showSearchPosts(ListenerType listenerType, Object data) {
		if (listenerType.equals(ListenerType.onRefresh)) {
			searchPosts.clear();
		}
		searchPosts = topicParser.parsePosts(searchPosts, data, null);
		postCount = searchPosts.size();
		RequestManager.getValue(data, "total");
		searchList.setPageSize(postCount);
		List<TopicDetail> details = new ArrayList<TopicDetail>();
		details = CompanyInfo.parseTopicDetails(data);
		if (details.size() > 0) {
			binding = details.get(0).binding;
			mark = details.get(0).mark;
			towntalk = details.get(0).towntalk;
			dateTime = details.get(0).datetime;
			description = details.get(0).desc;
			members = details.get(0).members;
			threads = details.get(0).threads;
			author = details.get(0).author;
			avatar = details.get(0).avatar;
			sex = details.get(0).sex;
			uid = details.get(0).uid;
			icon = details.get(0).icon;
			topicPostType = details.get(0).posttype;
			int total = details.get(0).total;
			isDisabled = details.get(0).is_disabled;
			postType = topicPostType;
			loadAvatar(bottomLeaderHead);
			loadAvatar(leaderHead);
			if (topicPostType == 2) {
				towntalk = towntalk + "老乡";
				topicButton.setVisibility(View.GONE);
			} else {
				topicButton.setVisibility(View.VISIBLE);
			}
			if (towntalk.length() < 10) {
				titleText.setText(towntalk);
			} else {
				titleText.setText(towntalk.substring(0, 9) + "...");
			}
		}
		if (uid != 0) {
			searchAdapter.setOwnerUid(uid);
		}
		searchAdapter.setPostType(topicPostType);
		searchAdapter.setTowntalk(towntalk);
		if (binding == 1) {
			topicButton.setText("更换公司");
		} else if (topicPostType == 2) {
			topicButton.setVisibility(View.GONE);
		} else {
			setScrollListener(searchList);
			if (uid == BaseApp.userInfo.userId) {
				topicButton.setText("管理频道");
				topicButton.setVisibility(View.GONE);
			} else if (mark == 1) {
				topicButton.setVisibility(View.GONE);
			} else {
				topicButton.setVisibility(View.VISIBLE);
				topicButton.setText("关注");
			}
		}
		if (description != null && !description.equals("")) {
			descText.setText(description);
		} else {
			descText.setText("此频道主很懒，没有写简介~");
		}
		membersText.setText(members + "");
		threadsText.setText(threads + "");
	}

	/**
	 * The dialog is shown before its window content is replaced with the custom layout. Outside
	 * touches don't cancel it, so only the confirm button dismisses it.
	 */
	private void showDialog(String text) {

		dialog = new AlertDialog.Builder(this).create();
		dialog.show();

		dialog.setCanceledOnTouchOutside(false);
		Window window = dialog.getWindow();
		window.setContentView(R.layout.dgq_post_list_dialog);
		TextView textView = (TextView) window
				.findViewById(R.id.tv_post_dialog_text);
		textView.setText(text);
		View confirm = window
				.findViewById(R.id.btn_post_comm_confrim);
		confirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Dispatches on resultCode, not requestCode: each child screen reports what changed
		// through its result code. 259 refreshes follow state and description, 300 switches to
		// another topic and reloads its lists, 400 closes this screen, 500 inserts a
		// just-published post, and 520 updates only the description.
		switch (resultCode) {
		// members and mark keep their current values if the extras are absent, while desc and
		// topicIcon become null.
		case 259:
			members = data.getIntExtra("members", members);
			description = data.getStringExtra("desc");
			mark = data.getIntExtra("mark", mark);
			icon = data.getStringExtra("topicIcon");
			if (mark == 0) {
				topicButton.setVisibility(View.VISIBLE);
				topicButton.setText("关注");
			} else {
				topicButton.setVisibility(View.GONE);
			}
			membersText.setText(members + "");
			descText.setText(description);
			break;
		case 300:
			topicId = data.getIntExtra("tid", 0);
			towntalk = data.getStringExtra("towntalk");

			// After switching topic the lists reload from the first page with the new topicId. The
			// featured list has no adapter until its tab is first opened, and opening it loads it.
			ListenerType type = ListenerType.onRefresh;
			loadData(type, mainList, I1007Show.news);
			if (searchAdapter != null) {
				loadSearchData(ListenerType.onRefresh);
			}
			break;
		case 400:
			finish();
			break;
		// Builds the new post locally from the editor's extras instead of reloading. Its time is
		// the current clock as "HH:mm", e.g. 14:05, and author fields come from the logged-in
		// user.
		case 500:
			Date date = new Date();
			SimpleDateFormat format = new SimpleDateFormat("HH:mm");
			String time = format.format(date);
			String imagePath = data.getStringExtra("imagePath");
			String color = data.getStringExtra("color");
			String message = data.getStringExtra("message");
			String result = data.getStringExtra("result");
			String city = data.getStringExtra("city");
			int thid = data.getIntExtra("thid", 0);

			PostItem post = new PostItem();
			if (postType == 1) {
				String singer = data.getStringExtra("singer");
				String songName = data.getStringExtra("songname");
				String songId = data.getStringExtra("songid");
				String pic_url = data.getStringExtra("songlink");

				post.postType = postType;
				post.songId = songId;
				post.songName = songName;
				post.singer = singer;

				// A song is handed to the player only when nothing is playing: a paused MusicInfo
				// goes to the stored handler as message 0. musicInfo is stored even without a
				// handler, and then its fields stay unset.
				if (baseApp.getMusicPlayerStatus() != MusicPlayerStatus.playing) {
					Object obj = baseApp.getDataTable("musicPlayerHandler", false);
					MusicInfo musicInfo = new MusicInfo();
					if (obj != null) {
						musicInfo.setSongId(songId);
						musicInfo.setImageUrl(imagePath);
						musicInfo.setSinger(singer);
						musicInfo.setThumbUrl(imagePath);
						musicInfo.setSongName(songName);
						musicInfo.setTid(topicId);
						musicInfo.setStatus(MusicPlayerStatus.pause);
						musicInfo.setSongLink(pic_url);
						musicInfo.setThid(thid);

						musicHandler = (Handler) obj;
						Message m = new Message();
						m.what = 0;
						m.obj = musicInfo;
						musicHandler.sendMessage(m);
					}
					baseApp.setDataTable("musicInfo", musicInfo);
				}
			}
			post.imagePath = imagePath;
			post.message = message;
			post.time = time;
			// A post with an image keeps the color field unset; only a text-only post carries the
			// chosen color.
			if (imagePath.equals("")) {
				post.color = color;
			}

			post.userId = BaseApp.userInfo.userId;
			post.nickname = BaseApp.userInfo.nickname;
			post.avatar = BaseApp.userInfo.avatar;
			post.sex = BaseApp.userInfo.sex;
			post.favorCount = 0;
			post.commentCount = 0;
			post.thid = data.getIntExtra("thid", 0);
			post.tid = topicId;
			post.towntalk = towntalk;

			if (city != null)
				post.city = city;

			// The new post goes to the top. The list is given the old count: with 20 posts before,
			// there are now 21 and setLastPageSize gets 20.
			posts.add(0, post);
			mainList.setLastPageSize(posts.size()-1);
			
			if(posts.size()>0){
				emptyView.setVisibility(View.GONE);
			}

			adapter.notifyDataSetChanged();
			mainList.smoothScrollToPosition(0);
			break;
		case 520:
			description = data.getStringExtra("desc");
			descText.setText(description);
			break;
		default:
			break;
		}
	}

	/**
	 * Back finishes the screen directly; the method returns false for every key, back included.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		switch (keyCode) {

		case KeyEvent.KEYCODE_BACK:
			finish();
			break;
		default:
			break;

		}

		return false;

	}

	/**
	 * Double-tap detection on the tab text. A first down at t=1000 sets lastTapTime; a second at
	 * t=1200 gives a 200 ms gap, under 300, so the latest list rebuilds. lastTapTime isn't updated
	 * on the second tap, so the count resets only once a down comes more than 300 ms after the
	 * first tap. All events are consumed.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (lastTapTime != 0
					&& System.currentTimeMillis() - lastTapTime > 300) {
				tapCount = 0;
			}

			++tapCount;

			if (tapCount == 1) {
				lastTapTime = System.currentTimeMillis();
			} else if (tapCount == 2) {
				tapTime = System.currentTimeMillis();

				if (tapTime - lastTapTime < 300) {

					switch (v.getId()) {
					case R.id.tv_editore_tab1:

						initList(I1007Show.news);

						break;
					}

				}
			}
			break;
		default:
			break;
		}

		return true;
	}

	/**
	 * For "chatroomaction" it stores the room id, shows the banner with the message text, and
	 * starts the auto-hide timer.
	 */
	public class MyBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			String message = intent.getStringExtra("message");
			if (action.equals("chatroomaction")) {
				roomId = intent.getStringExtra("roomid");
				messageNotify.setVisibility(View.VISIBLE);
				messageText.setText(message);
				hideTimer.start();
			}

		}

	}


}
