/*
 * A profile screen for the user given by the "uid" intent extra. A single header view (avatar,
 * background, rank, counters, and follow and chat buttons) is attached to three tabbed lists:
 * topics built from the profile, the user's published posts, and followed channels. onCreate binds
 * the views and requests the profile. parseProfile then copies the parsed MyInfo into fields and
 * redraws the header through refreshHeader. The post and channel lists page with maxId cursors,
 * which reset on refresh and advance from each response's "max" field. Avatar, background and
 * profile edits apply when the uid matches BaseApp.appConfig.uid; otherwise follow, chat,
 * blacklist and report actions apply.
 */
package com.dalvario.dgq;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.base.BaseApp;
import com.dalvario.dgq.personalcenter.view.SetIEditorialTwoActivity;
import com.dalvario.dgq.adapter.AttentionListAdapter;
import com.dalvario.app.adapter.PostListAdapter;
import com.dalvario.dgq.adapter.TopicListAdapter;
import com.dalvario.dgq.base.AppConfig;
import com.dalvario.dgq.base.BaseActivity;
import com.dalvario.dgq.data.parser.MyInfoParser;
import com.dalvario.dgq.dalvario.api.PostParser;
import com.dalvario.dgq.data.parser.TopicDetailParser;
import com.dalvario.dgq.data.parser.UserItemParser;
import com.dalvario.dgq.data.parser.UserParser;
import com.hx.ChatActivity;
import com.dalvario.dgq.easemob.hxchat.activity.ChatManager;
import com.dalvario.dgq.entity.MyInfo;
import com.dalvario.dgq.entity.Photo;
import com.dalvario.dgq.entity.PostItem;
import com.dalvario.dgq.entity.TopicDetail;
import com.dalvario.dgq.entity.TopicItem;
import com.dalvario.dgq.entity.UserItem;
import com.dalvario.dgq.entity.enums.ALVRefreshMode;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.entity.enums.MyMsgType;
import com.dalvario.dgq.image.AvatarImageOptions;
import com.dalvario.app.loginManage.view.Loging_Activity;
import com.dalvario.dgq.main.view.MainFragmentActivity;
import com.dalvario.dgq.net.ApiUrls;
import com.dalvario.dgq.service.HttpHelper;
import com.dalvario.dgq.net.RequestManager;
import com.dalvario.dgq.net.RequestParams;
import com.dalvario.dgq.crypto.EncryptUtil;
import com.dalvario.dgq.util.BitmapUtil;
import com.dalvario.app.util.DateUtil;
import com.dalvario.app.webview.WhiteWebviewActivity;
import com.dalvario.dgq.view.AutoListView;
import com.dalvario.dgq.view.RoundImageView;
import com.dalvario.dgq.view.ScaleImageView;
import com.dalvario.dgq.view.util.AvatarUtils;
import com.dalvario.dgq.view.helper.TopMarkHelper;
import com.dalvario.dgq.view.praiseanima.FavorLayout;
import com.dalvario.dgq.widget.ConfirmDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SetIEditorialActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Shown in the second tab label by refreshHeader. It is 0 until parseProfile copies
	 * myInfo.publish.
	 */
	int publishCount;// 帖子数
	int townTalkCount;// 频道数
	private Button backButton;
	private TextView titleText;
	Context context;
	RoundImageView avatarImage;// 头像
	RelativeLayout compileLayout;
	ImageView compileIcon;
	TextView compileText;
	private RelativeLayout privateLayout;
	private ImageView privateIcon;
	private TextView privateText;
	private ImageView sexIcon;
	private TextView nicknameText;
	private ImageView rankIcon;
	private TextView rankNameText;
	private TextView commentNumberText;
	private TextView fellowNumberText;
	private TextView salaryNumberText;
	private TextView statusEditText;
	ProgressBar compileProgress;
	private LinearLayout tab0Layout, tab1Layout, tab2Layout;
	private TextView tabText0, tabText1, tabText2;
	/**
	 * Stays null until parseProfile runs. Most onClick branches check it first, so those taps do
	 * nothing until the profile has arrived.
	 */
	MyInfo myInfo;
	/**
	 * All three lists share the same header view. Only the list for the selected tab is visible,
	 * set in onClick.
	 */
	AutoListView topicList, publishedList, favorList;
	List<TopicItem> topicItems;
	List<PostItem> publishedItems;
	List<TopicDetail> favorItems;
	HttpHelper httpHelper;
	ApiUrls apiUrls;
	PostParser publishedParser;
	MyInfoParser topicParser;
	UserParser userParser;
	private TopicDetailParser favorParser;
	int rank;
	String rankName;
	private ImageView guideImage;
	private boolean guideFirstTime;// 第一次进来显示指导
	private TextView commentLabel, fellowLabel, salaryLabel;
	private ImageView tabCursor, tabCursorOne, tabCursorTwo;
	ScaleImageView backgroundImage;
	private LinearLayout ageLayout;
	private TextView ageText;
	TopicListAdapter topicAdapter;
	AttentionListAdapter favorAdapter;
	PostListAdapter publishedAdapter;// 帖子适配器
	Bitmap pickedBitmap;
	private TextView rankingText;
	private LinearLayout hongLayout;
	private ImageView hongImage;
	private LinearLayout backgroundLayout;
	LinearLayout defaultLayout;// 默认图片布局
	private FavorLayout favorLayout;
	ImageView defaultImage;
	private ImageButton arrowButton;
	ConfirmDialog blackListDialog;
	private UserItemParser dataParser;
	private List<UserItem> userItems, cachedUserItems;
	int topMark;
	private AlertDialog menuDialog;
	private AlertDialog reportDialog;
	private RequestManager editorialLoader;
	/**
	 * Holds the path of the last saved picked bitmap. uploadAvatar and uploadBackground both read
	 * it, so it must be set just before either call.
	 */
	String avatarPath;
	String nickname;
	String webUrl;
	boolean loaded;
	int uid;
	String author;
	String avatarUrl;
	int sex;
	/**
	 * topicMaxId is the paging cursor for loadPublished, and favorMaxId is the cursor for
	 * loadFavors. Each resets to 0 on a refresh and takes the response's "max" value after every
	 * page.
	 */
	int topicMaxId, favorMaxId;// api返回的maxId
	/**
	 * Copied from the raw "online" field. A nonzero value makes statusEditText visible for other
	 * users' profiles.
	 */
	int onlineStatus;// 在线状态
	boolean isImEnabled;
	int listPosition;// 帖子列表的位置
	boolean isPost;
	int goodCount;// 赞数
	View headerView;// 个人信息栏
	int followCount, fansCount, moneyCount;
	/**
	 * Mirrors myInfo.is_follow after parseProfile: 0 gives false and any other value gives true.
	 */
	boolean isFollowing = false;
	String rankIconUrl = null;// 等级图片
	String backgroundUrl = null;// 编辑页面的背景
	String affectiveStatus = "";
	String signature = "";
	String hometown = "";
	String residence = "";
	String interest = "";
	int birthYear = 0;
	int birthMonth = 0;
	int birthDay = 0;
	int photoCount = 0;
	int medalCount = 0;
	List<Photo> photos = null;
	boolean profileLoaded = false;
	/**
	 * Starts at 1 and is overwritten from myInfo.todaySigned once a profile is parsed.
	 * lastSignType follows the same rule.
	 */
	int todaySigned = 1;
	int lastSignType = 1;
	final Handler handler = new EditorialHandler(this);

	/**
	 * Clears the flag that parseProfile sets, so a caller can tell whether a profile has been
	 * parsed since.
	 */
	void resetProfileLoaded() {
		profileLoaded = false;
	}

	/**
	 * Binds the widgets, reads the target user from the intent, adds the shared header to all
	 * three lists, and sets up the post and channel lists with their listeners. It finishes with
	 * the first profile request. onResume runs right after this on first start and calls
	 * loadEditorial again.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_set_ieditorial_new);
		context = this;
		backButton = (Button) findViewById(R.id.btn_back);
		titleText = (TextView) findViewById(R.id.tv_back);
		arrowButton = (ImageButton) findViewById(R.id.ib_arrow);
		statusEditText = (TextView) findViewById(R.id.tv_stauts_edit);
		
		// Inflated once, without a parent, so the same header instance can be added to each
		// AutoListView below. Its child widgets are looked up here rather than through the
		// activity.
		headerView = View.inflate(this,R.layout.dgq_set_ieditorial_new_botton, null);
		if (headerView != null) {
			backgroundImage = (ScaleImageView) headerView.findViewById(R.id.iv_editoer_bg);//背景
			backgroundLayout = (LinearLayout) headerView.findViewById(R.id.ll_editoer_bg);
			avatarImage = (RoundImageView) headerView.findViewById(R.id.iv_seteditorial_user_avater);//头像
			compileLayout = (RelativeLayout) headerView.findViewById(R.id.rl_editorial_user_compile);
			compileIcon = (ImageView) headerView.findViewById(R.id.iv_editorial_user_compile);
			compileText = (TextView) headerView.findViewById(R.id.tv_editorial_user_compile);
			compileProgress = (ProgressBar) headerView.findViewById(R.id.pb_editorial_user_compile);
			privateLayout = (RelativeLayout) headerView.findViewById(R.id.ll_editorial_user_private);
			privateIcon = (ImageView) headerView.findViewById(R.id.iv_editorial_user_private);
			privateText = (TextView) headerView.findViewById(R.id.tv_editorial_user_private);
			sexIcon = (ImageView) headerView.findViewById(R.id.iv_editorial_user_sex);//性别
			nicknameText = (TextView) headerView.findViewById(R.id.tv_editorial_user_nickname);//昵称
			rankIcon = (ImageView) headerView.findViewById(R.id.iv_editorial_user_rank);
			rankNameText = (TextView) headerView.findViewById(R.id.iv_editorial_user_rankname);
			commentNumberText = (TextView) headerView.findViewById(R.id.tv_editoer_comment_number);
			fellowNumberText = (TextView) headerView.findViewById(R.id.tv_editoer_fellow_number);
			salaryNumberText = (TextView) headerView.findViewById(R.id.tv_editoer_salary_number);
			commentLabel = (TextView) headerView.findViewById(R.id.tv_editoer_comment);
			fellowLabel = (TextView) headerView.findViewById(R.id.tv_editoer_fellow);
			salaryLabel = (TextView) headerView.findViewById(R.id.tv_editoer_salary);
			ageLayout = (LinearLayout) headerView.findViewById(R.id.ll_editorial_user_age);
			ageText = (TextView) headerView.findViewById(R.id.tv_editorial_user_age);
			rankingText = (TextView) headerView.findViewById(R.id.iv_setie_ranking);
			hongLayout = (LinearLayout) headerView.findViewById(R.id.ll_hong_background);
			hongImage = (ImageView) headerView.findViewById(R.id.iv_hong_image);
			tab0Layout = (LinearLayout) headerView.findViewById(R.id.ll_editore_tab0);
			tab1Layout = (LinearLayout) headerView.findViewById(R.id.ll_editore_tab1);
			tab2Layout = (LinearLayout) headerView.findViewById(R.id.ll_editore_tab2);
			tabText0 = (TextView) headerView.findViewById(R.id.tv_editore_tab);
			tabText1 = (TextView) headerView.findViewById(R.id.tv_editore_tab1);
			tabText2 = (TextView) headerView.findViewById(R.id.tv_editore_tab2);
			tabCursor = (ImageView) headerView.findViewById(R.id.iv_editoer_cursor);
			tabCursorOne = (ImageView) headerView.findViewById(R.id.iv_editoer_cursor_one);
			tabCursorTwo = (ImageView) headerView.findViewById(R.id.iv_editoer_cursor_two);
			guideImage = (ImageView) headerView.findViewById(R.id.iv_dgq_guide_five);
		}

		topicList = (AutoListView) findViewById(R.id.alv_ieditorial_new_list);
		publishedList = (AutoListView) findViewById(R.id.alv_ieditorial_new_list_one);
		favorList = (AutoListView) findViewById(R.id.alv_ieditorial_new_list_two);
		defaultLayout = (LinearLayout) findViewById(R.id.ll_setieditorial_default);
		defaultImage = (ImageView) findViewById(R.id.iv_setieditorial_default);

		// 获取数据
		Intent intent = getIntent();
		// Missing extras fall back to defaults. With no "uid" the screen targets uid 0, which
		// startChat later refuses.
		listPosition = getIntent().getIntExtra("position", 0);
		isPost = getIntent().getBooleanExtra("isPost", false);
		uid = getIntent().getIntExtra("uid", 0);
		this.rank = intent.getIntExtra("rank", 0);
		avatarUrl = intent.getStringExtra("avatar");
		author = intent.getStringExtra("author");
		this.sex = intent.getIntExtra("sex", 0);
		// The change-background row appears only on the viewer's own profile.
		if (uid == BaseApp.appConfig.uid) {
			backgroundLayout.setVisibility(View.VISIBLE);
		} else {
			backgroundLayout.setVisibility(View.GONE);
		}

		topicList.addHeaderView(headerView);
		publishedList.addHeaderView(headerView);
		favorList.addHeaderView(headerView);
		// Runs before any response, so the header shows the intent's avatar, sex and rank with
		// zero counters. With myInfo still null, the follow button takes its not-followed style.
		refreshHeader();
		isImEnabled = false;
		httpHelper = new HttpHelper(context);
		apiUrls = new ApiUrls(context);
		favorParser = new TopicDetailParser(context);
		publishedParser = new PostParser();
		topicParser = new MyInfoParser();
		userParser = new UserParser();
		loaded = false;
		dataParser = new UserItemParser();
		cachedUserItems = new ArrayList<UserItem>();
		userItems = new ArrayList<UserItem>();
		favorLayout = (FavorLayout) findViewById(R.id.fl_like_bg);
		// On the viewer's own profile the guide image is handled by showGuide when the config flag
		// is set. Otherwise both the guide and the menu arrow are hidden.
		if (uid == BaseApp.appConfig.uid) {
			if (BaseApp.isConfigFlagSet()) {
				showGuide(guideImage);
			}else{
				arrowButton.setVisibility(View.GONE);
				guideImage.setVisibility(View.GONE);
			}
		} else {
			// For other users the menu arrow is shown, except when the uid is 600000039.
			if (uid != 600000039) {
				arrowButton.setVisibility(View.VISIBLE);
			} else {
				arrowButton.setVisibility(View.GONE);
			}
			guideImage.setVisibility(View.GONE);
			
		}
		editorialLoader = new RequestManager(context);
		topicItems = new ArrayList<TopicItem>();
		publishedItems = new ArrayList<PostItem>();
		favorItems = new ArrayList<TopicDetail>();
		blackListDialog = new ConfirmDialog(context);
		// Refresh mode for the post list is set before its listeners, prepare and adapter.
		publishedList.setRefreshMode(ALVRefreshMode.FOOT);
		//更新帖子列表
		publishedAdapter = new PostListAdapter(context, publishedList,
				publishedItems, MyMsgType.ipublished, screenWidth,this);
		// The refresh and load listeners receive this activity. Their refresh and load modes reach
		// loadPublished as a ListenerType.
		publishedList.setOnRefreshListener(new PublishedRefreshListener(this));
		publishedList.setOnLoadListener(new PublishedLoadListener(this));
		publishedList.prepare();
		publishedList.setAdapter(publishedAdapter);
		//更新频道列表
		favorList.setRefreshMode(ALVRefreshMode.FOOT);
		// The channel list repeats the setup of the post list, with its own adapter and listeners,
		// plus an item click listener.
		favorAdapter = new AttentionListAdapter(this, favorList,
				favorItems, false);
		favorList.setOnRefreshListener(new FavorRefreshListener(this));
		favorList.setOnLoadListener(new FavorLoadListener(this));
		favorList.prepare();
		favorList.setAdapter(favorAdapter);
		favorList.setOnItemClickListener(new FavorItemClickListener(this));


		backButton.setOnClickListener(this);
		titleText.setOnClickListener(this);
		avatarImage.setOnClickListener(this);
		compileIcon.setOnClickListener(this);
		compileText.setOnClickListener(this);
		tab0Layout.setOnClickListener(this);
		tab1Layout.setOnClickListener(this);
		tab2Layout.setOnClickListener(this);
		tabText0.setOnClickListener(this);
		tabText1.setOnClickListener(this);
		tabText2.setOnClickListener(this);
		backgroundImage.setOnClickListener(this);
		backgroundLayout.setOnClickListener(this);
		privateLayout.setOnClickListener(this);
		rankIcon.setOnClickListener(this);
		rankNameText.setOnClickListener(this);
		arrowButton.setOnClickListener(this);
		// The background header image is sized to the full screen width and 141dp tall, converted
		// to pixels by AppConfig.dpToPx.
		backgroundImage.setImageHeight(AppConfig.dpToPx(141.0F));
		backgroundImage.setImageWidth(screenWidth);
		loadEditorial();
	}

	/**
	 * 单击红心添加一个红心方法
	 * 
	 * @param x
	 * @param y
	 */
	public final void addFavor(int x, int y) {// 点赞时方法
		// The start point must be set before addFavor so the new heart animates from the tapped x
		// and y.
		favorLayout.setStartPoint(x, y);
		favorLayout.addFavor();
	}

	void loadEditorial() {
		// The profile request carries only the target uid; the callback receives this activity.
		RequestParams params = editorialLoader.helper.buildParams(uid);
		editorialLoader.request(params, new EditorialCallback(this));
	}

	/**
	 * Parses a profile response. The raw "online" field is read first, then the payload is parsed
	 * into MyInfo, copied into fields, and the topic list is rebuilt before the header is redrawn.
	 */
	void parseProfile(Object retData) {
		// An absent or empty "online" value keeps the previous onlineStatus. A non-numeric value
		// makes Integer.valueOf throw NumberFormatException.
		String payload = httpHelper.parseField(retData, "online");
		if (payload != null && !payload.equals("")) {
			onlineStatus = Integer.valueOf(payload);
		}
		profileLoaded = true;
		retData.toString();
		// Later lines read myInfo fields directly, so the parser must return a non-null MyInfo.
		myInfo = topicParser.parseProfile(retData);
		todaySigned = myInfo.todaySigned;
		lastSignType = myInfo.last_sign_type;
		rankIconUrl = myInfo.rank_icon;// 获取等级的图片
		backgroundUrl = myInfo.background;// 编辑页面的背景
		avatarUrl = myInfo.avatar;
		sex = myInfo.sex;
		rank = myInfo.rank;
		nickname = myInfo.nickname;
		rankName = myInfo.rank_name;
		followCount = myInfo.follow;
		fansCount = myInfo.fans;
		moneyCount = myInfo.money;
		publishCount = myInfo.publish;
		townTalkCount = myInfo.towntalk;
		birthYear = myInfo.birthyear;
		goodCount = myInfo.good;
		affectiveStatus = myInfo.affectivestatus;
		signature = myInfo.signature;
		hometown = myInfo.hometown;
		// Residence is rebuilt only when province or city is non-empty, joined by two spaces. For
		// example, province "P" and city "C" give "P  C". If both are empty, the previous value,
		// initially "", is kept.
		if ((myInfo.resideprovince != null && !myInfo.resideprovince.equals(""))
				|| (myInfo.residecity != null && !myInfo.residecity.equals(""))) {
			residence = myInfo.resideprovince + "  " + myInfo.residecity;
		}
		interest = myInfo.interest;
		birthYear = myInfo.birthyear;
		birthMonth = myInfo.birthmonth;
		birthDay = myInfo.birthday;
		photos = myInfo.photoInfoList;
		photoCount = myInfo.photo_number;
		medalCount = myInfo.medal_number;
		topMark = myInfo.topMark;
		// Only an exact 0 means not following. im_status below uses the same rule for isImEnabled.
		if (myInfo.is_follow == 0) {
			isFollowing = false;
		} else {
			isFollowing = true;
		}

		if (myInfo.im_status == 0) {
			isImEnabled = false;
		} else {
			isImEnabled = true;
		}

		// The topic tab never pulls to refresh. Each profile load, including the one from every
		// onResume, creates a new TopicListAdapter and listener over the current topicItems.
		topicList.setRefreshMode(ALVRefreshMode.DISABLE);
		if (topicItems == null) {
			topicItems = new ArrayList<TopicItem>();
		}
		topicAdapter = new TopicListAdapter(context, topicItems, topicList, uid);
		topicList.setOnRefreshListener(new TopicRefreshListener(this));
		topicList.prepare();
		topicList.setAdapter(topicAdapter);
		refreshHeader();
	}

	/**
	 * Draws the header from fields alone, so it can run before the first profile arrives. The only
	 * myInfo access here is behind a null check.
	 */
	final void refreshHeader() {
		// The tab labels embed the counts: a publishCount of 12 shows "帖子(12)".
		tabText1.setText("帖子(" + publishCount + ")");
		tabText2.setText("频道(" + townTalkCount + ")");
		commentNumberText.setText(followCount + "");// 关注数
		fellowNumberText.setText(fansCount + "");// 同事
		salaryNumberText.setText(goodCount + "");// 赞
		rankNameText.setText(rankName);
		titleText.setText(nickname);
		String url = avatarUrl;
		TextView tv = nicknameText;
		int type = sex;
		String name = nickname;
		// sexIcon first gets the default avatar drawable for the sex value. The avatar image loads
		// asynchronously only for a non-empty URL, using sex-specific options and listener.
		sexIcon.setImageDrawable(getResources().getDrawable(
				AvatarUtils.getDefaultAvatar(type)));
		/* 头像处理 */
		if ((url != null && !url.equals("")))
			ImageLoader.getInstance().displayImage(url,
					avatarImage, AvatarImageOptions.forSex(type).getOptions(),
					AvatarImageOptions.forSex(type).getListener());
		else {// 如果没有获取到头像路径使用默认图片
			// Without an avatar URL, sexIcon gets a bitmap of the same default drawable. The
			// avatar background is women's for sex 0 and men's for any other value.
			Drawable drawable = getResources().getDrawable(
					AvatarUtils.getDefaultAvatar(type));
			Bitmap bitmap = BitmapUtil.drawableToBitmap(drawable);
			sexIcon.setImageBitmap(bitmap);
			if (type == 0) {
				avatarImage.setBackgroundResource(R.drawable.defult_women);
			} else {
				avatarImage.setBackgroundResource(R.drawable.defult_man);
			}
		}
		tv.setText(name);// 设置昵称
		/* 等级标志图片处理 */
		if (rankIconUrl != null && !rankIconUrl.equals("")) {
			// The rank icon loads through loadRankIcon, which uses ImageLoader with default
			// options.
			loadRankIcon(rankIconUrl);
		} else {
			// With no rank icon from the server, the icon is cleared.
			rankIcon.setImageDrawable(null);
		}
		// The age badge background follows the same sex rule: 0 picks the women shape and anything
		// else the man shape.
		if (sex == 0) {
			ageLayout.setBackgroundResource(R.drawable.dgq_editorail_women_shape);
		} else {
			ageLayout.setBackgroundResource(R.drawable.dgq_editorail_man_shape);
		}
		/* 背景处理 */
		if (backgroundUrl == null || backgroundUrl.equals("")) {// 如果没有获取到图片路径使用默认图片
			// A null or empty background URL uses the bundled default. The catch blocks apply the
			// same default only for errors thrown synchronously by displayImage, including
			// OutOfMemoryError.
			BitmapUtil.drawableToBitmap(context, R.drawable.ad_lunbo);
			backgroundImage.setBackgroundResource(R.drawable.ad_lunbo);
		} else {
			try {
				ImageLoader.getInstance()
						.displayImage(backgroundUrl, backgroundImage);
			} catch (Exception e) {
				backgroundImage.setBackgroundResource(R.drawable.ad_lunbo);
			} catch (OutOfMemoryError e) {
				backgroundImage.setBackgroundResource(R.drawable.ad_lunbo);
			}
		}
		/* 界面右侧操作处理 */
		if (uid != BaseApp.appConfig.uid) {// 如果不是登陆者
			// On another user's profile the chat row is shown. The status text appears only when
			// onlineStatus is nonzero. The follow button shows "关注" on a white tint when is_follow
			// is 0, or before any profile, and "已关注" in grey otherwise.
			privateLayout.setVisibility(View.VISIBLE);
			statusEditText.setVisibility(View.GONE);
			if (onlineStatus != 0) {
				statusEditText.setVisibility(View.VISIBLE);
			}
			if (myInfo != null) {
				if (myInfo.is_follow == 0) {
					compileLayout
							.setBackgroundResource(R.drawable.set_add_attention_bg);
					compileIcon
							.setImageResource(R.drawable.set_add_attention);
					compileText.setTextColor(Color.WHITE);
					compileText.setText("关注");
				} else {
					compileLayout
							.setBackgroundResource(R.drawable.set_private_dwon);
					compileIcon
							.setImageResource(R.drawable.attention_sccusse);
					compileText.setTextColor(Color.parseColor("#888888"));
					compileText.setText("已关注");
				}
			}else{
				compileLayout
						.setBackgroundResource(R.drawable.set_add_attention_bg);
				compileIcon
						.setImageResource(R.drawable.set_add_attention);
				compileText.setTextColor(Color.WHITE);
				compileText.setText("关注");
			}
		} else {
			// On the viewer's own profile the chat row is hidden and the compile button is
			// restyled with a white background and blue text. Its icon keeps the layout default.
			privateLayout.setVisibility(View.GONE);
			compileLayout.setBackgroundColor(Color.WHITE);
			compileText.setTextColor(Color.parseColor("#399cff"));
		}
		// 年龄
		if (birthYear != 0) {
			// Age is the current year from DateUtil minus birthYear. For example, a current year
			// 30 above birthYear shows "30". birthYear 0 hides the age, and a non-numeric year
			// string makes parseInt throw.
			int sysYear = Integer.parseInt(DateUtil.getCurrentYear());
			int str = sysYear - birthYear;
			ageText.setVisibility(View.VISIBLE);
			ageText.setText(str + "");
		} else {
			ageText.setVisibility(View.GONE);
		}
		// TopMarkHelper decides the badge from topMark, which stays 0 until a profile is parsed.
		TopMarkHelper.showTopMark(context, hongLayout, hongImage, topMark);
	}

	protected final void loadTopics(ListenerType onfreshmode) {
		// Builds the topic tab locally from myInfo, without a network call. A refresh clears the
		// list first; any other mode passes the existing list to parseTopics, and whatever list it
		// returns replaces topicItems. This needs parseProfile to have run, because topicAdapter
		// and myInfo are created there.
		if (topicItems != null) {
			if (onfreshmode == ListenerType.onRefresh) {
				topicItems.clear();
			}
		} else {
			topicItems = new ArrayList<TopicItem>();
		}
		topicItems = topicParser.parseTopics(topicItems, myInfo);
		topicAdapter.setPhotoCount(photoCount);
		topicAdapter.setMedalCount(medalCount);
		// The page size is set to the full item count, so AutoListView sees the whole topic list
		// as one page.
		topicList.setPageSize(topicItems.size());
	}

	/**
	 * 加载发表的帖子，加载更多
	 * 
	 * @param onfreshmode
	 */
	protected final void loadPublished(ListenerType onfreshmode) {
		// A refresh resets the cursor to 0 to start from the first page. A load-more keeps the
		// last "max" value, so the request continues after it. The page size comes from the list's
		// pageHelper for the mode.
		if (onfreshmode == ListenerType.onRefresh) {
			topicMaxId = 0;
		}
		int page_size = publishedList.pageHelper.getPageSize(onfreshmode);
		String buildTopicUrl = apiUrls.buildTopicUrl(uid, topicMaxId, page_size);
		httpHelper.send(buildTopicUrl, new PublishedCallback(this, onfreshmode));
	}

	/**
	 * Handles one page of posts. For example, a refresh that returns 10 posts with max 57 sets
	 * topicMaxId to 57, clears and refills the list to 10 items, and sets the page size to 10. The
	 * next load-more then asks from 57 and grows the list to 20.
	 */
	void onPublishedLoaded(ListenerType onfreshmode, Object retData) {
		String payload = httpHelper.parseField(retData, "max");
		if (payload != null && !payload.equals("")) {
			topicMaxId = Integer.valueOf(payload);
		}

		if (onfreshmode.equals(ListenerType.onRefresh)) {
			publishedItems.clear();
		}

		// The parser receives the current list and its return value replaces publishedItems. On a
		// load-more the new page is therefore combined with what was already there.
		publishedItems = publishedParser.parse(publishedItems, retData, null);
		publishedList.setPageSize(publishedItems.size());
		if (publishedItems.size() != 0
				&& publishedItems.size() >= 0) {// 列表有数据时隐藏默认图
			// defaultLayout is shared with the channel tab, so whichever of the two lists loaded
			// last decides whether the empty-state image shows.
			defaultLayout.setVisibility(View.GONE);
		} else {
			defaultLayout.setVisibility(View.VISIBLE);
			Bitmap bitmap = BitmapUtil.drawableToBitmap(context,
					R.drawable.setieditorial_default_top);
			defaultImage.setImageBitmap(bitmap);
			publishedList.showEmptyView();
		}
		publishedAdapter.notifyDataSetChanged();
	}

	/**
	 * 频道列表加载
	 * 
	 * @param onfreshmode
	 */
	protected final void loadFavors(ListenerType onfreshmode) {
		// Mirrors loadPublished for the channel tab, using favorMaxId as the cursor and
		// FavorCallback for the response.
		if (onfreshmode == ListenerType.onRefresh) {
			favorMaxId = 0;
		}
		int page_size = favorList.pageHelper.getPageSize(onfreshmode);
		String buildFavorUrl = apiUrls.buildFavorUrl(uid, favorMaxId, page_size);
		httpHelper.send(buildFavorUrl, new FavorCallback(this, onfreshmode));
	}

	protected final void onFavorsLoaded(ListenerType onfreshmode,
			Object retData) {
		// 加载最大值
		String payload = httpHelper.parseField(retData, "max");
		// Same flow as onPublishedLoaded: "max" advances favorMaxId, a refresh clears favorItems
		// before parsing, and an empty result shows the shared default image.
		if (payload != null && !payload.equals("")) {
			favorMaxId = Integer.valueOf(payload);
		}

		if (onfreshmode.equals(ListenerType.onRefresh)) {
			favorItems.clear();
		}
		favorItems = favorParser.parse(favorItems, retData);
		favorList.setPageSize(favorItems.size());
		if (favorItems.size() != 0 && favorItems.size() >= 0) {// 列表有数据时隐藏默认图
			defaultLayout.setVisibility(View.GONE);
		} else {
			defaultLayout.setVisibility(View.VISIBLE);
			Bitmap bitmap = BitmapUtil.drawableToBitmap(context,
					R.drawable.setieditorial_default_top);
			defaultImage.setImageBitmap(bitmap);
			favorList.showEmptyView();
		}
		favorAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onDestroy() {
		// The picked-image paths are removed so a later instance of this screen does not find and
		// upload them again.
		super.onDestroy();
		settings.removeData("headImage");
		settings.removeData("bgOutImage");
	}

	/**
	 * 当前页面可见时所做的动作
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// The profile is reloaded every time the screen becomes visible, which also rebuilds the
		// topic adapter in parseProfile.
		loadEditorial();
		// Another screen may leave a post position and thread id in settings. The post is removed
		// locally only when the id matches the item at that position; for example, position 3 with
		// thid 880 matches when publishedItems.get(3).thid is 880. After a removal the position is
		// reset to -1, but a mismatch leaves both values stored.
		int position = settings.getData("position", -1);
		int threadId = settings.getData("thid", 0);
		if (position >= 0) {
			if (publishedItems.size() > 0 && position < publishedItems.size()) {
				if (threadId == publishedItems.get(position).thid) {
					publishedItems.remove(position);
					publishedAdapter.notifyDataSetChanged();
					publishedList.invalidate();
					settings.putData("position", -1);
				}
			}
		}
		// A cropped avatar path is read, scaled to 200 by 200, saved to a file whose path goes
		// into avatarPath, and uploaded. The path stays in settings until onDestroy removes it,
		// and this check runs on every onResume.
		String imageOut = settings.getData("headImage", "");
		if (!imageOut.equals("")) {// 头像
			sendRequest("剪切后获取图片成功");
			pickedBitmap = BitmapUtil.readBitmap(imageOut);
			if (pickedBitmap != null) {
				pickedBitmap = BitmapUtil.scaleBitmap(pickedBitmap, 200, 200);
				avatarPath = BitmapUtil.saveBitmapToPath(pickedBitmap);
				uploadAvatar();
			}
		}
		String imageOutBg = settings.getData("bgOutImage", "");
		if (!imageOutBg.equals("")) {// 页面背景
			// The background image is saved without scaling. It reuses avatarPath, which
			// uploadBackground reads.
			pickedBitmap = BitmapUtil.readBitmap(imageOutBg);
			if (pickedBitmap != null) {
				avatarPath = BitmapUtil.saveBitmapToPath(pickedBitmap);
				uploadBackground();
			}
		}
		if (uid == BaseApp.appConfig.uid) {
			if (BaseApp.isConfigFlagSet()) {
				guideImage.setVisibility(View.VISIBLE);
				showGuide(guideImage);
			}else{
				guideImage.setVisibility(View.GONE);
			}
		}else{
			guideImage.setVisibility(View.GONE);
		}
		if (uid != BaseApp.appConfig.uid) {
			// Editing taps on the avatar, background and rank work only on the viewer's own
			// profile. The onClick branches for them also need myInfo.
			avatarImage.setEnabled(false);
			backgroundImage.setEnabled(false);
			rankIcon.setEnabled(false);
			rankNameText.setEnabled(false);
		} else {
			avatarImage.setEnabled(true);
			backgroundImage.setEnabled(true);
			rankIcon.setEnabled(true);
			rankNameText.setEnabled(true);
		}
		if (uid == BaseApp.appConfig.uid) {
			// Shows the locally known name right away. refreshHeader replaces it with the profile
			// nickname once parseProfile handles the response.
			titleText.setText(BaseApp.appConfig.nickname);
			nicknameText.setText(BaseApp.appConfig.nickname);
		} else {
			titleText.setText(author);
			nicknameText.setText(author);
		}
		if (rankIconUrl != null) {
			ImageLoader.getInstance().displayImage(
					rankIconUrl,
					rankIcon);
		}
		// With no avatar URL the fallback picture follows BaseApp.appConfig.sex, not the sex field
		// of this profile.
		if (avatarUrl != null) {
			ImageLoader.getInstance().displayImage(
					avatarUrl, avatarImage);
		} else {
			if (BaseApp.appConfig.sex == 0) {
				avatarImage.setBackgroundResource(R.drawable.defult_women);
			}else{
				avatarImage.setBackgroundResource(R.drawable.defult_man);
			}
		}
	}

	/** 点击监听 */
	@Override
	public void onClick(View view) {
		// One shared Intent is filled only by the branches that start a screen. Report reasons,
		// tabs and header buttons all go through this switch.
		Intent intent = new Intent();
		switch (view.getId()) {
		// Each tab shows its own list and cursor and colours its label blue. It hides the other
		// two lists, makes their cursors invisible, and greys their labels; the shared header
		// moves with whichever list is shown.
		case R.id.ll_editore_tab0:
		case R.id.tv_editore_tab:// 更改tab监听事件
			topicList.setVisibility(View.VISIBLE);
			tabCursor.setVisibility(View.VISIBLE);
			tabText0.setTextColor(Color.parseColor("#399cff"));
			tabText1.setTextColor(Color.parseColor("#888888"));
			tabText2.setTextColor(Color.parseColor("#888888"));
			publishedList.setVisibility(View.GONE);
			tabCursorOne.setVisibility(View.INVISIBLE);
			favorList.setVisibility(View.GONE);
			tabCursorTwo.setVisibility(View.INVISIBLE);
			break;
		case R.id.ll_editore_tab1:
		case R.id.tv_editore_tab1:
			publishedList.setVisibility(View.VISIBLE);
			tabCursorOne.setVisibility(View.VISIBLE);
			tabText1.setTextColor(Color.parseColor("#399cff"));
			tabText2.setTextColor(Color.parseColor("#888888"));
			tabText0.setTextColor(Color.parseColor("#888888"));
			topicList.setVisibility(View.GONE);
			tabCursor.setVisibility(View.INVISIBLE);
			favorList.setVisibility(View.GONE);
			tabCursorTwo.setVisibility(View.INVISIBLE);
			break;
		case R.id.ll_editore_tab2:
		case R.id.tv_editore_tab2:
			publishedList.setVisibility(View.GONE);
			tabCursorOne.setVisibility(View.INVISIBLE);
			tabText1.setTextColor(Color.parseColor("#888888"));
			tabText2.setTextColor(Color.parseColor("#399cff"));
			tabText0.setTextColor(Color.parseColor("#888888"));
			topicList.setVisibility(View.GONE);
			tabCursor.setVisibility(View.INVISIBLE);
			favorList.setVisibility(View.VISIBLE);
			tabCursorTwo.setVisibility(View.VISIBLE);
			break;
		case R.id.btn_back:// 返回键
		case R.id.tv_back:
			finish();
			break;
		case R.id.ib_arrow:// 右上角标志
			// show() comes before setContentView because AlertDialog installs its own layout when
			// first shown, which would replace content set earlier. showReportDialog relies on the
			// same order.
			menuDialog = new AlertDialog.Builder(context).create();
			menuDialog.setCancelable(true);
			menuDialog.show();
			Window window = menuDialog.getWindow();
			window.setContentView(R.layout.dgq_set_editorial_dialog);
			window.findViewById(R.id.tv_set_editorial_black_list)
					.setOnClickListener(new BlackListClickListener(this));
			window.findViewById(R.id.tv_set_editorial_jubao)
					.setOnClickListener(new ReportClickListener(this));
			break;
		// These ids exist only in the report dialog, whose options showReportDialog routes to this
		// listener. reportDialog is therefore set whenever these cases run, and each case sends
		// the target uid with a fixed reason string.
		case R.id.tv_jubao_seqing:
			reportUser(uid, "色情暴力");
			reportDialog.cancel();
			break;
		case R.id.tv_jubao_weifa:
			reportUser(uid, "不符合频道主题");
			reportDialog.cancel();
			break;
		case R.id.tv_jubao_lajigg:
			reportUser(uid, "广告欺诈");
			reportDialog.cancel();
			break;
		case R.id.tv_jubao_reshengj:
			reportUser(uid, "谩骂诽谤");
			reportDialog.cancel();
			break;
		case R.id.tv_jubao_xujiagg:
			reportUser(uid, "大量发水帖/刷回复");
			reportDialog.cancel();
			break;
		case R.id.iv_editoer_bg:
		case R.id.ll_editoer_bg:// 更换背景
			// The picture source list is the same array handed to the listener, so the listener
			// can tell which item was chosen.
			if (myInfo != null) {
				final CharSequence[] brr = { "相册", "相机" };
				AlertDialog.Builder builder = new AlertDialog.Builder(
						SetIEditorialActivity.this);
				builder.setTitle("请选择图片来源");
				builder.setItems(brr, new BackgroundSourceListener(this, brr));
				builder.create().show();
			}
			break;
		case R.id.iv_seteditorial_user_avater:// 更换头像
			if (myInfo != null) {
				final CharSequence[] arr = { "相册", "相机" };
				AlertDialog.Builder buil = new AlertDialog.Builder(
						SetIEditorialActivity.this);
				buil.setTitle("请选择图片来源");
				buil.setItems(arr, new AvatarSourceListener(this, arr));
				buil.create().show();
			}
			break;
		case R.id.iv_editorial_user_compile:
		case R.id.tv_editorial_user_compile:// 操作关注
			// When BaseApp.isConfigFlagSet() is false, the login screen opens with type 0.
			// Otherwise, the viewer's own profile opens the edit screen with request code 222, and
			// another user's profile toggles follow by is_follow, showing a progress spinner in
			// place of the icon.
			if (myInfo != null) {
				if (BaseApp.isConfigFlagSet()) {
					if (uid == BaseApp.appConfig.uid) {
						settings.putData("is_first_type_guide_five", false);// 设置不是第一次显示
						guideImage.setVisibility(View.GONE);
						intent.setClass(context, SetIEditorialTwoActivity.class);
						intent.putExtra("MyInfo", myInfo);
						startActivityForResult(intent, 222);
					} else {
						compileProgress.setVisibility(View.VISIBLE);
						compileIcon.setVisibility(View.GONE);
						if (myInfo.is_follow == 1) {// 已关注时取消关注
							final String buildUnfollowUrl = apiUrls
									.buildUnfollowUrl(uid);
							httpHelper.send(buildUnfollowUrl, new UnfollowCallback(this));
						} else {// 未关注时关注
							final String buildFollowUrl = apiUrls
									.buildFollowUrl(uid);
							httpHelper.send(buildFollowUrl, new FollowCallback(this));
						}
					}
				} else {// 没有登录时
					Bundle bundle = new Bundle();
					bundle.putInt("type", 0);// 登录入口-个人资料
					openActivity(Loging_Activity.class, bundle);
				}
			}
			break;
		case R.id.ll_editorial_user_private:// 私聊
			if (myInfo != null) {
				if (isImEnabled) {
					// With IM enabled, chat needs both that the other user follows back (is_fans
					// == 1) and level 2 or higher, and the message names whichever is missing.
					if (myInfo.is_fans == 1 && BaseApp.appConfig.level >= 2) {
						startChat();
					} else if (myInfo.is_fans != 1) {
						showLoading("Ta还未关注你，不能和Ta私聊");
					} else {
						showLoading("您还没有2级，不能进行私聊");
					}
				} else {
					// With IM disabled, only the level of at least 2 is checked.
					if (BaseApp.appConfig.level >= 2) {
						startChat();
					} else {
						showLoading("您还没有2级，不能进行私聊");
					}
				}
			}
			break;
		case R.id.iv_editorial_user_rank:
		case R.id.iv_editorial_user_rankname:// 我的等级
			if (myInfo != null) {
				try {
					// The web view URL carries the check code encrypted by EncryptUtil. If
					// encryption throws, the trace is printed and no screen opens.
					String url = "https://api.service.example/index.php?m=Dgq&c=Order&data="
							+ EncryptUtil.encrypt(BaseApp.appConfig.checkCode);
					intent.setClass(context, WhiteWebviewActivity.class);
					intent.putExtra("loadurl", url);
					intent.putExtra("webView_title", "我的等级");
					context.startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			break;
		case R.id.tv_editoer_comment_number:// 关注数
		case R.id.tv_editoer_comment:
			if (myInfo != null) {
				// The following list opens only on the viewer's own profile and only after a
				// profile is loaded. The colleague and like branches below check just the uid.
				if (uid == BaseApp.appConfig.uid) {// 当在个人信息主页时才有跳转关注列表
					intent.setClass(context, MyAttentionActivity.class);
					intent.putExtra("uid", uid);
					startActivity(intent);
				}
			}
			break;
		case R.id.tv_editoer_fellow_number:
		case R.id.tv_editoer_fellow:// 同事
			if (uid == BaseApp.appConfig.uid) {// 当在个人信息主页时才有跳转同事列表
				intent.setClass(context, MyFellowActivity.class);
				intent.putExtra("uid", uid);
				startActivity(intent);
			}
			break;
		case R.id.tv_editoer_salary_number:// 好工资 获取点赞
		case R.id.tv_editoer_salary:
			if (uid == BaseApp.appConfig.uid) {// 当在个人信息主页时才有跳转好工资列表
				intent.setClass(context, MineMyCircleActivity.class);
				startActivity(intent);
			}
			break;
		}
	}

	/** 拉黑确认框 */
	void showBlackListDialog() {
		// The confirm listener receives this activity, so the blacklist request and its result are
		// handled there.
		blackListDialog.showConfirm("是否关进小黑屋!!!", new BlackListConfirmListener(this));
	}

	/** 举报弹出窗口*/
	public final void showReportDialog() {
		// A new report dialog is built on every call. It closes the menu dialog that launched it,
		// hides one reason, and routes the remaining options to onClick.
		reportDialog = new AlertDialog.Builder(this).create();
		reportDialog.show();
		Window windowreport = reportDialog.getWindow();
		windowreport.setContentView(R.layout.dgq_jubao_item_dialog);
		TextView jubao_seqing = (TextView) windowreport.findViewById(R.id.tv_jubao_seqing);
		TextView jubao_weifa = (TextView) windowreport.findViewById(R.id.tv_jubao_weifa);
		TextView jubao_lajigg = (TextView) windowreport.findViewById(R.id.tv_jubao_lajigg);
		TextView jubao_reshengj = (TextView) windowreport.findViewById(R.id.tv_jubao_reshengj);
		TextView jubao_xujia = (TextView) windowreport.findViewById(R.id.tv_jubao_xujiagg);

		// 菜单的消失
		if (menuDialog != null) {
			if (menuDialog.isShowing()) {
				menuDialog.cancel();
			}
		}
		jubao_weifa.setVisibility(View.GONE);
		jubao_seqing.setOnClickListener(this);
		jubao_weifa.setOnClickListener(this);
		jubao_lajigg.setOnClickListener(this);
		jubao_reshengj.setOnClickListener(this);
		jubao_xujia.setOnClickListener(this);
	}

	/** 举报用户请求发送方法*/
	private void reportUser(int userId, String reason) {// 举报用户
		// The reason text goes to ApiUrls to build the report URL, and ReportCallback handles the
		// response.
		String buildReportUrl = apiUrls.buildReportUrl(userId, reason);
		httpHelper.send(buildReportUrl, new ReportCallback(this));
	}

	private void startChat() {
		Intent intent = new Intent();
		// Chat opens only for a nonzero uid when ChatManager reports chat available; otherwise the
		// tap does nothing. It passes the profile's nickname, avatar, rank and sex, then finishes
		// this screen so Back from the chat does not return here.
		if (uid != 0) {
			if (ChatManager.isChatAvailable()) {
				intent.setClass(context, ChatActivity.class);
				intent.putExtra("author", myInfo.nickname);// 私聊时 昵称
				intent.putExtra("userId", uid + "");// 私聊用户userId
				intent.putExtra("chatType", 1);// 标记 私聊
				intent.putExtra("avatar", myInfo.avatar);// 头像地址url
				intent.putExtra("rank", myInfo.rank);// 等级
				intent.putExtra("sex", myInfo.sex);// 性别
				context.startActivity(intent);
				finish();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 201 is handled, whatever the request code. The profile is reloaded and
		// the returned nickname is stored and shown at once. data must be non-null with this code.
		if (resultCode == 201) {
			loadEditorial();
			String nickname = data.getStringExtra("nickname");
			settings.putData("NICK_NAME", nickname);
			String url = data.getStringExtra("url");
			titleText.setText(nickname);
			nicknameText.setText(nickname);
			ImageLoader.getInstance().displayImage(
					url, avatarImage);
		}
	}

	/** 头像上传 */
	final void uploadAvatar() {
		// Sends one image entry named "photo" at avatarPath, or a null list when the path is
		// empty. avatarPath must be non-null, since length() is called on it.
		List<Map<String, Object>> imageInfo = null;
		if (avatarPath.length() == 0 || avatarPath.equals("")) {
			imageInfo = null;
		} else {
			imageInfo = new ArrayList<Map<String, Object>>();
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("imageName", "photo");
			map.put("imagePath", avatarPath);
			imageInfo.add(map);
		}
		final String buildAvatarUploadUrl = apiUrls.buildAvatarUploadUrl();
		httpHelper.sendWithImages(
				buildAvatarUploadUrl, imageInfo, true, "正在更换头像...",
				new AvatarUploadCallback(this));
	}

	/** 背景上传 */
	protected final void uploadBackground() {
		// Same payload rule as uploadAvatar, sent to the background upload URL with its own
		// progress text and callback.
		List<Map<String, Object>> imageInfo = null;
		if (avatarPath.length() == 0 || avatarPath.equals("")) {
			imageInfo = null;
		} else {
			imageInfo = new ArrayList<Map<String, Object>>();
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("imageName", "photo");
			map.put("imagePath", avatarPath);
			imageInfo.add(map);
		}
		final String buildBackgroundUploadUrl = apiUrls
				.buildBackgroundUploadUrl();
		httpHelper.sendWithImages(
				buildBackgroundUploadUrl, imageInfo, true, "正在更换背景...",
				new BackgroundUploadCallback(this));
	}

	/** 退出键 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back sets result 201 with the current nickname and the webUrl field as "url", then
		// finishes. Other keys go unhandled.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			Intent intent = new Intent();
			intent.setClass(context, MainFragmentActivity.class);
			intent.putExtra("nickname", nickname);
			intent.putExtra("url", webUrl);
			((Activity) context).setResult(201, intent);
			finish();
			break;
		}
		return false;
	}

	/** 等级icon设置 */
	private void loadRankIcon(String url) {
		// The rank icon loads with ImageLoader's default options, unlike the avatar, which uses
		// sex-specific options.
		ImageLoader.getInstance().displayImage(
				url,
				rankIcon);
	}

	/** 指导页面 */
	private void showGuide(final View view) {// 第五张指导图显示
		// The guide shows only the first time. The flag defaults to true and is stored as false as
		// soon as the guide appears, and tapping it hides it.
		guideFirstTime = settings.getData("is_first_type_guide_five_dgq", true);// 获取是第一次显示
		if (guideFirstTime) {
			view.setVisibility(View.VISIBLE);
			settings.putData("is_first_type_guide_five_dgq", false);// 将第一次显示改为不是
			view.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					view.setVisibility(View.GONE);
				}
			});
		} else {
			view.setVisibility(View.GONE);
		}
	}
}
