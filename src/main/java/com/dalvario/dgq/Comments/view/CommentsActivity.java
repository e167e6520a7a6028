/*
 * Shows one post together with its paged comment list, and handles every tap on that screen.
 * onCreate reads the post either from a "thread" bundle or from flat intent extras, fills the
 * thread object and binds the header view. loadComments then builds a page request, and
 * handleCommentsResult merges the parsed comments, replaces thread with the server copy and
 * rebinds the header and title. onClick dispatches by view id to replying, liking, music
 * play/pause, the moderation dialog, reporting and navigation. Which action applies, and to whom,
 * depends on the shared fields thread, comments, selectedIndex, isPostReply and replyFloor. A
 * broadcast receiver registered in initUI and unregistered in onDestroy shows chat-room notices,
 * and a timer hides them.
 */
package com.dalvario.dgq.Comments.view;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.base.BaseApp;
import com.dalvario.dgq.base.AppConfig;
import com.dalvario.dgq.base.AppConstants;
import com.dalvario.base.BaseActivity;
import com.dalvario.dgq.net.RequestBuilder;
import com.dalvario.dgq.net.RequestHelper2;
import com.dalvario.dgq.net.RequestManager;
import com.dalvario.dgq.net.RequestParams;
import com.hx.ChatActivity;
import com.dalvario.dgq.entity.CommentItem;
import com.dalvario.dgq.entity.LikeUser;
import com.dalvario.dgq.entity.MusicInfo;
import com.dalvario.dgq.entity.ThreadInfo;
import com.dalvario.dgq.entity.enums.ALVRefreshMode;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.entity.enums.MusicPlayerStatus;
import com.dalvario.dgq.image.ImageOptions;
import com.dalvario.dgq.data.parser.CommentParser;
import com.dalvario.app.loginManage.view.Loging_Activity;
import com.dalvario.dgq.view.AutoListView;
import com.dalvario.dgq.view.EmoteInputView;
import com.dalvario.dgq.view.EmoticonsEditText;
import com.dalvario.dgq.view.EmoticonsTextView;
import com.dalvario.dgq.view.RoundImageView;
import com.dalvario.dgq.view.helper.DefaultAvatarHelper;
import com.dalvario.dgq.view.helper.HeaderViewBinder;
import com.dalvario.dgq.view.helper.RankIconHelper;
import com.dalvario.dgq.view.praiseanima.FavorLayout;
import com.dalvario.dgq.widget.ConfirmDialog;
import com.dalvario.dgq.util.BitmapUtil;
import com.dalvario.dgq.adapter.CommentsAdapter;
import com.dalvario.dgq.CommentsListActivity;
import com.dalvario.dgq.ShareNewActivity;
import com.dalvario.dgq.TopicStatusAcivity;
import com.dalvario.dgq.personalcenter.view.PersionalCenterActivity;
import com.dalvario.dgq.postList.view.PostListActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论页
 */
@SuppressLint(value = {"HandlerLeak", "ResourceAsColor"})
public class CommentsActivity extends BaseActivity implements
		View.OnClickListener {

	// While false, onCreate wires the author avatar click and bindHeader binds the rank header
	// views.
	private boolean isReadOnly = false;
	Context context;
	// Created in initUI, so it already exists when onCreate hands it to the adapter;
	// handleCommentsResult also calls it directly to open a reply to row 0.
	ReplyClickHandler replyClickHandler;
	// Taken from baseApp in onCreate; sendResultMessage posts the reply count, like count and like
	// state to it, and skips sending when it is null.
	Handler handler;
	int tid;
	// Key of the post whose comments are shown; it feeds the comment-list, reply, pin, pause and
	// post-report requests and is overwritten from the parsed thread after each load.
	int thid;
	String towntalk;
	String imageUrl;
	String color;
	int authorUid;
	// Read only from the flat-extras path ("tuid"), so it stays 0 when a "thread" bundle is given;
	// the hide action and showMoreDialog compare it with the logged-in user id.
	int targetUid;
	// initUI resets this to 0 before onCreate reads the intent, so a "pushid" value from the
	// bundle survives.
	private int pushId;
	String message;// 帖子正文
	private String datetime;// 发帖时间
	String author;// 作者
	String feeling;// 个性签名
	int good;// 赞
	// 1 means the current user has liked the post; bindHeader switches the like buttons to the
	// blue style for that value.
	int goodStatus;

	// Reply count that sendResultMessage reports upward; handleCommentsResult refreshes it from
	// thread.replyCount.
	int posts;
	// Sort order passed to buildCommentList; it defaults to 1 on the flat-extras path and stays 0
	// when a bundle is given.
	int sort;
	int rank;
	int sex;
	String headImageUrl;
	ThreadInfo thread;
	// Same list object the adapter is built with; a refresh clears it before parsing so that the
	// parser's result starts empty.
	List<CommentItem> comments;
	CommentsAdapter adapter;
	AutoListView listView;
	private ConfirmDialog confirmDialog;
	RequestHelper2 networkRequester;
	private RequestManager chatRequester;
	RequestBuilder requestBuilder;
	CommentParser commentParser;
	EmoticonsEditText commentEditText;
	EmoticonsTextView messageText;
	private Button backButton;
	Button sendButton;
	Button goodButton;
	Button goodCommentButton;
	private ImageButton arrowButton;
	private RelativeLayout arrowLayout;
	ImageButton userArrowButton;
	ImageButton adminButton;// 管理员按钮
	ImageButton disableUserButton;// 是否启用账号
	RelativeLayout musicLayout;//音乐及封面信息栏
	ImageView playImage;
	ImageView pauseImage;
	private ImageView headerImage;//顶部大图
	private ImageView musicImage;//音乐封面图
	RoundImageView headImage;
	private ImageView likeImage;//赞
	ImageView likeEntryImage;//赞列表入口
	RoundImageView likeAvatar0;//赞的用户头像1
	RoundImageView likeAvatar1;//赞的用户头像2
	RoundImageView likeAvatar2;//赞的用户头像3
	RoundImageView likeAvatar3;//赞的用户头像4
	RoundImageView likeAvatar4;//赞的用户头像5
	RoundImageView likeAvatar5;//赞的用户头像6
	ImageView sexImage;
	ImageView keyboardImage;//键盘图标
	ImageView emoticonsImage;//表情图标
	TextView nicknameText;// 昵称
	TextView rankIconText;// 等级标志
	private TextView titleText; // 标题
	private TextView towntalkText;//顶部话题
	TextView listenCountText;//收听人数
	TextView locationText;// 定位
	private TextView fromText;
	TextView goodText;
	TextView goodCommentText;
	TextView commentNumText;// 评论数量
	TextView commentTxt1;//评论标记1 ：{已有-立即回复抢沙发}
	TextView commentTxt2;//评论标记2 : {回复}
	TextView datetimeText;// 时间
	TextView feelingText;// 签名
	private TextView rankText;// 等级
	TextView commentDisplaysText; // 围观人数
	View headerView;
	LinearLayout commentEditBox;//评论框编辑框体
	EmoteInputView emoteInputView;//表情控件
	private LinearLayout newBottomLayout;
	private LinearLayout imageContainer;
	private LinearLayout hongBackgroundLayout;//榜单红色背景
	LinearLayout likeLayout;
	LinearLayout goodLayout;
	LinearLayout goodCommentLayout;
	private LinearLayout commentDisplaysLayout;
	private ImageView hongImage;//榜单红色图标
	TextView singerText;
	TextView musicNameText;
	private FavorLayout likeAnimLayout;
	RelativeLayout notifyLayout;

	private EmoticonsTextView notifyText;
	private ImageView notifyImage;
	private BroadcastReceiver receiver;
	private String chatRoomId;
	private ImageView topicIcon;// 话题图标
	private TextView topicTitleText;// 话题标题
	private RelativeLayout topicLayout;

	private int recommendTid;// 推荐帖子的tid
	//音乐播放相关
	Handler musicHandler;
	// Replaced in bindHeader by the app-wide "musicInfo" object when one exists; onClick fills it
	// and marks it playing before a new track request.
	MusicInfo musicInfo = new MusicInfo();
	// thid of the track the app-wide player reports; compared with thread.thid to decide whether
	// the player state belongs to this post.
	private int musicThid = 0;
	boolean openKeyboard = false;//是否打开键盘
	boolean musicPlaying = false;// 音乐播放
	private String musicId;// 音乐ID
	private String musicUrl;// 音乐地址
	private String musicName;// 音乐名称
	private String singer;// 歌手
	private String songPicUrl;// 歌曲封面
	private String lyricUrl;// 歌词url
	int musicListenCount;// 听过次数
	// Server offset for the next page: 0 after a refresh, otherwise the "max" value of the last
	// response.
	int pageOffset;
	// initUI sets these to 0, 1 and 0; loadComments later takes the size from the list's page
	// helper, and totalCount counts loaded comments minus the adjustments in handleCommentsResult.
	int pageSize;
	int totalCount;
	private boolean autoRefreshedFlag = false;
	private boolean musicPausedFlag = false;
	//是否是文章or评论
	boolean isPostReply;//是否是文章回复，true为文章，起始位置，false为评论回复
	private int postType;
	boolean fromMyComment = false;
	private boolean isPost = false;//是点击评论还是点击帖子
	// -1 means no comment is selected; onClick, showMoreDialog and the comment branches of seal
	// and delete index comments with it.
	int selectedIndex;//选中行号，
	AlertDialog reportDialog;// 举报弹窗
	//评论回复相关
	int replyFloor = 0;//评论的相应楼层号
	boolean isRefreshable = true;
	// Comment count after the last refresh; with fromMyComment, a value above 30 makes
	// handleCommentsResult lower totalCount by one.
	int refreshCount = 0;
	// uid chosen by the seal action: the post author at post level, the selected comment's author
	// at comment level.
	int sealUid = 0;//封号

	AlertDialog moreDialog;

	ConfirmDialog loadingDialog;
	// Loaded once in onCreate and wrapped in backgroundDrawable, which is handed to the adapter.
	private Bitmap background = null;//设置背景
	private BitmapDrawable backgroundDrawable = null;//可做平铺使用

	// Started on every chat-room broadcast; the close icon and onDestroy cancel it so no hide
	// callback runs late.
	private CountDownTimer hideNotifyTimer = new HideNotifyTimer(this);//隐藏聊天室消息提示时间
	//新手引导
	boolean firstGuideShown ;//是否第一次显示新手引导
	boolean isFirstComment ;//是第一条评论过来的

	// Static so that helper classes holding the activity can switch refreshing off.
	static void disableRefresh(CommentsActivity activity) {
		activity.isRefreshable = false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout must be set and headerView inflated before initUI, because initUI looks up
		// most widgets inside headerView.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dgq_comments);
		context = this;
		headerView = View.inflate(context, R.layout.dgq_comments_head_view, null);
		initUI();
		// Links the emoticon panel to the reply box so chosen emoticons go into commentEditText.
		emoteInputView.setEditText(commentEditText);

		// 初始化对象
		networkRequester = new RequestHelper2(context);
		chatRequester = new RequestManager(context);
		requestBuilder = new RequestBuilder(context);
		commentParser = new CommentParser();
		loadingDialog = new ConfirmDialog(context);
		comments = new ArrayList<CommentItem>();
		confirmDialog = new ConfirmDialog(context);
		thread = new ThreadInfo();
		// Reading the intent happens after initUI, so intent values override the defaults initUI
		// wrote (pushId, for example).
		handler = baseApp.getHandler();
		// 接收intent数据
		Intent intent = getIntent();
		// Topic row and like image start hidden; the postType 4 branch and bindHeader show the
		// topic row again when needed.
		topicLayout.setVisibility(View.GONE);
		likeImage.setVisibility(View.GONE);//赞的图片先不显示
		goodCommentLayout.setVisibility(View.VISIBLE);//赞评论按钮显示
		// Two sources of post data: a "thread" bundle, or flat extras that also carry reply flags,
		// like state, sort and music fields the bundle path does not read.
		Bundle extras = intent.getBundleExtra("thread");

		if (extras != null) {
			// 绑定主贴数据
			thread.imageUrl = extras.getString("url");
			thread.tid = extras.getInt("tid");
			thread.thid = extras.getInt("thid");
			tid = extras.getInt("tid");
			thid = extras.getInt("thid");
			author = extras.getString("author");
			authorUid = extras.getInt("uid");
			pushId = extras.getInt("pushid");
			thread.message = extras.getString("message");
			thread.author = author;
			thread.location = extras.getString("tag");
			thread.towntalk = extras.getString("towntalk");
			thread.tid = tid;
			thread.thid = thid;
			thread.color = extras.getString("color");
			datetime = extras.getString("datetime");
			thread.datetime = datetime;
			thread.avatarUrl = extras.getString("avatar");
			thread.sex = extras.getInt("sex");
			thread.feeling = extras.getString("feeling");
			// Type 0 is the default; type 1 carries music data and type 4 carries a recommended
			// topic in the flat-extras branch and in bindHeader.
			postType = extras.getInt("posttype", 0);
			thread.postType = extras.getInt("posttype", 0);
			thread.rank = extras.getInt("rank", 0);
		} else {
			// 判断是否来自“我的评论”
			fromMyComment = intent.getBooleanExtra("from_comment_mine", false);
			// 判断是点击评论还是点击帖子
			isPost = intent.getBooleanExtra("is_post", false);
			// 判断是否打开键盘
			openKeyboard = intent.getBooleanExtra("openKB", false);
			// 第一次评论提示
			isFirstComment = intent.getBooleanExtra("isFristComm", false);
			authorUid = intent.getIntExtra("uid", 0);
			thread.towntalk = intent.getStringExtra("towntalk");
			tid = intent.getIntExtra("tid", 0);
			thid = intent.getIntExtra("thid", 0);
			author = intent.getStringExtra("author");
			datetime = intent.getStringExtra("datetime");
			sort = intent.getIntExtra("sort", 1);
			thread.imageUrl = intent.getStringExtra("url");
			targetUid = intent.getIntExtra("tuid", 0);

			thread.tid = tid;
			thread.thid = thid;
			thread.location = intent.getStringExtra("tag");
			good = intent.getIntExtra("good", 0);
			goodStatus = intent.getIntExtra("goodstatus", 0);

			posts = intent.getIntExtra("posts", 0);
			thread.color = intent.getStringExtra("color");
			thread.message = intent.getStringExtra("message");
			thread.author = author;
			thread.datetime = datetime;
			thread.avatarUrl = intent.getStringExtra("avatar");
			// Ensures feeling is non-null on this path.
			if (intent.getStringExtra("feeling") == null) {
				thread.feeling = "";
			} else {
				thread.feeling = intent.getStringExtra("feeling");
			}
			thread.sex = intent.getIntExtra("sex", 0);

			thread.postType = intent.getIntExtra("posttype", 0);
			thread.rank = intent.getIntExtra("rank", 0);

			postType = intent.getIntExtra("posttype", 0);
			// Music fields are copied onto thread so that bindHeader and the play handler can use
			// them before the first server response.
			if (postType == 1) {
				musicId = intent.getStringExtra("musicID");
				musicUrl = intent.getStringExtra("musicURL");
				singer = intent.getStringExtra("singer");
				musicName = intent.getStringExtra("musicName");
				songPicUrl = intent.getStringExtra("songPic");
				lyricUrl = intent.getStringExtra("lyric_url");
				musicListenCount = intent.getIntExtra("music_listen", 0);
				thread.musicId = musicId;
				thread.musicUrl = musicUrl;
				thread.singer = singer;
				thread.musicName = musicName;
				thread.songPicUrl = songPicUrl;
				thread.lyricUrl = lyricUrl;
				thread.listenCount = musicListenCount;
			} else if (postType == 4) {
				recommendTid = intent.getIntExtra("recommendTid", 0);
				topicLayout.setVisibility(View.VISIBLE);//推荐帖显示话题
				// bindHeader later sets the same "topicicon" plus icon string tag when it rebinds
				// a type 4 post.
				topicIcon.setTag("topicicon"
						+ intent.getStringExtra("recommendIcon"));
				loadTopicIcon(topicIcon,
						intent.getStringExtra("recommendIcon"));
				topicTitleText.setText(intent.getStringExtra("recommendTitle"));
			}
		}
		// 设置TitleBar
		initTitleBar();

		// With openKB set, the reply box is shown and focused at once; otherwise a GuideHandler
		// message with what = 1 is posted after 1000 ms.
		if (openKeyboard) {
			commentEditBox.setVisibility(View.VISIBLE);
			commentEditText.requestFocus();
		}else{
			firstGuideShown = this.sp.getBoolean("is_first_type_guide_comments_activity", true);
			Handler guideHandler = new GuideHandler(this);
			Message msg = new Message();
			msg.what = 1;
			guideHandler.sendMessageDelayed(msg, 1000L);
		}
		// 绑定头部view
		bindHeader();
		// 设置上滑加载下拉刷新
		listView.setRefreshMode(ALVRefreshMode.BOTH);
		background = BitmapUtil.loadBitmap(context,
				R.drawable.re_comments_bg);
		backgroundDrawable = new BitmapDrawable(context.getResources(),
				background);
		// replyClickHandler and thread must already exist here, because the adapter receives both
		// at construction.
		adapter = new CommentsAdapter(context, listView, comments,
				replyClickHandler, thread, backgroundDrawable);
		adapter.setFromMyComment(fromMyComment);
		// Both listeners receive the activity itself, so they can reach its static helpers and
		// package fields.
		listView.setOnRefreshListener(new RefreshListener2(this));
		listView.setOnLoadListener(new LoadListener(this));
		// 为ListView添加头部view
		listView.addHeaderView(headerView);
		// 绑定adapter
		listView.init();
		listView.setAdapter(adapter);
		// 为listview添加点击事件
		listView.setOnItemClickListener(new ItemClickListener(this));
		listView.setOnItemLongClickListener(new ItemLongClickListener(this));
		// thread.tid of 1 hides the topic link and shows a fixed origin label; onClick also
		// refuses topic navigation for that tid.
		if (thread.tid == 1) {
			towntalkText.setVisibility(View.GONE);
			fromText.setText("来自TA的动态");
		}
		if (!isReadOnly) {
			headImage.setOnClickListener(this);
		}

		// 监听
		backButton.setOnClickListener(this);
		titleText.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		commentEditText.setOnClickListener(this);
		arrowLayout.setOnClickListener(this);
		arrowButton.setOnClickListener(this);
		keyboardImage.setOnClickListener(this);
		emoticonsImage.setOnClickListener(this);
		likeLayout.setOnClickListener(this);
		goodLayout.setOnClickListener(this);
		goodCommentLayout.setOnClickListener(this);
		goodButton.setOnClickListener(this);
		goodCommentButton.setOnClickListener(this);
		goodText.setOnClickListener(this);
		goodCommentText.setOnClickListener(this);
		userArrowButton.setOnClickListener(this);
		playImage.setOnClickListener(this);
		pauseImage.setOnClickListener(this);
		adminButton.setOnClickListener(this);
		disableUserButton.setOnClickListener(this);
		towntalkText.setOnClickListener(this);
		topicLayout.setOnClickListener(this);
		notifyLayout.setOnClickListener(this);
		notifyText.setOnClickListener(this);
		notifyImage.setOnClickListener(this);
		likeAvatar0.setOnClickListener(this);
		likeAvatar1.setOnClickListener(this);
		likeAvatar2.setOnClickListener(this);
		likeAvatar3.setOnClickListener(this);
		likeAvatar4.setOnClickListener(this);
		likeAvatar5.setOnClickListener(this);
		likeEntryImage.setOnClickListener(this);
	}

	// Header widgets are looked up in headerView, while the bottom reply bar, list and
	// notification bar are looked up in the activity layout.
	private void initUI() {
		// 评论头部view控件
		messageText = (EmoticonsTextView) headerView.findViewById(R.id.tv_message);
		headerImage = (ImageView) headerView.findViewById(R.id.iv_include_item_image);
		feelingText = (TextView) headerView.findViewById(R.id.tv_include_item_head_user_feeling);
		sexImage = (ImageView) headerView.findViewById(R.id.iv_include_item_user_sex_image);
		headImage = (RoundImageView) headerView.findViewById(R.id.iv_include_item_user_head_image);
		hongBackgroundLayout = (LinearLayout) headerView.findViewById(R.id.ll_hong_background);
		hongImage = (ImageView) headerView.findViewById(R.id.iv_hong_image);
		rankText = (TextView) headerView.findViewById(R.id.tv_postlist_ranking);
		arrowLayout = (RelativeLayout) headerView.findViewById(R.id.ib_comments_arrow);
		arrowButton = (ImageButton) headerView.findViewById(R.id.ib_comments_arrow_btn);
		arrowLayout.setVisibility(View.VISIBLE);
		nicknameText = (TextView) headerView.findViewById(R.id.tv_include_item_head_user_nickname);
		towntalkText = (TextView) headerView.findViewById(R.id.tv_include_item_towntalk);
		fromText = (TextView) headerView.findViewById(R.id.tv_include_item_towntalk_from);
		datetimeText = (TextView) headerView.findViewById(R.id.tv_include_item_head_user_datetime_jingxuan);
		rankIconText = (TextView) headerView.findViewById(R.id.tv_include_item_user_rank_image);
		adminButton = (ImageButton) headerView.findViewById(R.id.ib_include_item_head_user_admin);
		disableUserButton = (ImageButton) headerView.findViewById(R.id.ib_include_item_head_disable_user);
		locationText = (TextView) headerView.findViewById(R.id.tv_include_item_bottom_location);
		rankIconText.setVisibility(View.VISIBLE);
		goodLayout = (LinearLayout) headerView.findViewById(R.id.ll_include_item_bottom_good);
		goodButton = (Button) headerView.findViewById(R.id.btn_include_item_bottom_good);
		goodText = (TextView) headerView.findViewById(R.id.tv_include_item_bottom_good);
		likeLayout = (LinearLayout) headerView.findViewById(R.id.ll_include_item_bottom_image_new_like);
		// The six liker avatars, like image and like-list entry all live inside the
		// ll_include_like container of the header.
		likeAvatar0 = (RoundImageView) headerView.findViewById(R.id.ll_include_like)
				.findViewById(R.id.iv_include_item_bottom_image_new_like0);
		likeAvatar1 = (RoundImageView) headerView.findViewById(R.id.ll_include_like)
				.findViewById(R.id.iv_include_item_bottom_image_new_like1);
		likeAvatar2 = (RoundImageView) headerView.findViewById(R.id.ll_include_like)
				.findViewById(R.id.iv_include_item_bottom_image_new_like2);
		likeAvatar3 = (RoundImageView) headerView.findViewById(R.id.ll_include_like)
				.findViewById(R.id.iv_include_item_bottom_image_new_like3);
		likeAvatar4 = (RoundImageView) headerView.findViewById(R.id.ll_include_like)
				.findViewById(R.id.iv_include_item_bottom_image_new_like4);
		likeAvatar5 = (RoundImageView) headerView.findViewById(R.id.ll_include_like)
				.findViewById(R.id.iv_include_item_bottom_image_new_like5);
		likeImage = (ImageView) headerView.findViewById(R.id.ll_include_like)
				.findViewById(R.id.iv_include_item_like_img);
		likeEntryImage = (ImageView) headerView.findViewById(R.id.ll_include_like)
				.findViewById(R.id.iv_include_item_like_entry);
		goodCommentLayout = (LinearLayout) headerView.findViewById(R.id.ll_include_item_bottom_good_comment);
		goodCommentButton = (Button) headerView.findViewById(R.id.btn_include_item_bottom_good_comment);
		goodCommentText = (TextView) headerView.findViewById(R.id.tv_include_item_bottom_good_comment);
		userArrowButton = (ImageButton) headerView.findViewById(R.id.ib_include_item_head_user_arrow);
		commentTxt1 = (TextView) headerView.findViewById(R.id.tv_include_item_bottom_comment_txt1);
		commentNumText = (TextView) headerView.findViewById(R.id.tv_include_item_bottom_comment_num);
		commentTxt2 = (TextView) headerView.findViewById(R.id.tv_include_item_bottom_comment_txt2);
		newBottomLayout = (LinearLayout) headerView.findViewById(R.id.ll_new_bottom);
		commentDisplaysText = (TextView) headerView.findViewById(R.id.tv_include_item_head_user_comment_displays);
		commentDisplaysLayout = (LinearLayout) headerView.findViewById(R.id.ll_include_item_head_user_comment_displays);
		// Hidden until bindHeader shows it for a post with no replies.
		newBottomLayout.setVisibility(View.GONE);
		musicLayout = (RelativeLayout) headerView.findViewById(R.id.rl_include_item_music);
		playImage = (ImageView) headerView.findViewById(R.id.iv_include_item_play);
		pauseImage = (ImageView) headerView.findViewById(R.id.iv_include_item_pause);
		singerText = (TextView) headerView.findViewById(R.id.tv_include_item_singer);
		musicNameText = (TextView) headerView.findViewById(R.id.tv_include_item_musicname);
		listenCountText = (TextView) headerView.findViewById(R.id.tv_include_item_musiclisten);
		topicLayout = (RelativeLayout) headerView.findViewById(R.id.rl_recommend_topic);
		topicIcon = (ImageView) headerView.findViewById(R.id.iv_recommend_topicicon);
		topicTitleText = (TextView) headerView.findViewById(R.id.tv_recommend_topictitle);
		imageContainer = (LinearLayout) headerView.findViewById(R.id.LL_image);
		musicImage = (ImageView) headerView.findViewById(R.id.iv_include_item_music_image);

		sendButton = (Button) findViewById(R.id.btn_send);
		backButton = (Button) findViewById(R.id.btn_back);
		titleText = (TextView) findViewById(R.id.tv_back);
		commentEditBox = (LinearLayout) findViewById(R.id.LL_comment_editBox);// 回复框
		emoteInputView = (EmoteInputView) findViewById(R.id.eiv_common_emoticons);// 表情
		emoticonsImage = (ImageView) findViewById(R.id.iv_common_emoticons);// 表情按钮
		keyboardImage = (ImageView) findViewById(R.id.iv_common_keyboard);// 键盘按钮
		commentEditText = (EmoticonsEditText) findViewById(R.id.et_comment);// 编辑框

		listView = (AutoListView) findViewById(R.id.pull_refresh_list_comments);
		likeAnimLayout = (FavorLayout) findViewById(R.id.fl_like_bg);// 点赞动画
		notifyLayout = (RelativeLayout) findViewById(R.id.rl_room_message_notify);
		notifyText = (EmoticonsTextView) findViewById(R.id.tv_room_message_notify);
		notifyImage = (ImageView) findViewById(R.id.iv_room_message_notify);

		// Listens for "chatroomaction"; onDestroy unregisters this same receiver.
		receiver = new MyBroadcastReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction("chatroomaction");
		// From API 33 the receiver is registered as not exported, so broadcasts from other apps
		// are not delivered to it.
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(receiver, filter);
		}


		keyboardImage.setImageDrawable(getResources().getDrawable(
				R.drawable.chatting_setmode_keyboard_btn));
		emoticonsImage.setImageDrawable(getResources().getDrawable(
				R.drawable.ic_chat_plus_normal));
		// Defaults that onCreate may overwrite from the intent afterward; selectedIndex -1 means
		// no comment is selected.
		pageOffset = 0;
		pageSize = 1;
		totalCount = 0;
		pushId = 0;
		isPostReply = true;
		selectedIndex = -1;
		// 用于接收评论项中回复事件的处理句柄
		replyClickHandler = new ReplyClickHandler();

	}

	/**
	 * 请求评论列表
	 */
	static void loadComments(CommentsActivity activity, ListenerType type) {
		// A refresh restarts at offset 0; a load keeps the offset stored from the previous
		// response's "max".
		if (type == ListenerType.onRefresh) {
			activity.pageOffset = 0;
		}
		// Page size comes from the list's page helper for this listener type, and the URL combines
		// thid, offset, size and sort.
		activity.pageSize = activity.listView.pageHelper.getPage(type);
		String url = activity.requestBuilder.buildCommentList(activity.thid,
				activity.pageOffset, activity.pageSize, activity.sort);
		// The callback carries the same type so the result handler knows whether to clear the
		// list.
		activity.networkRequester.request(url, new CommentsLoadCallback(activity, type));
	}

	/**
	 * 解析评论列表结果并刷新界面
	 */
	static void handleCommentsResult(CommentsActivity activity, ListenerType type, Object result) {
		try {
			// "max" is read before parsing; after binding it becomes the offset for the next page.
			String max = RequestHelper2.getValue(result, "max");
			if (type == ListenerType.onRefresh) {
				// Clearing happens before parseComments so a refresh replaces the list while a
				// load appends to it.
				activity.comments.clear();
			}
			activity.comments = activity.commentParser.parseComments(activity.comments, result);
			// The parsed thread replaces the current one, and the fields below are copied from it
			// so share, report and result messages use server values.
			activity.thread = CommentParser.parseThread(result, activity.sp);
			activity.adapter.setParseState(activity.commentParser.parseState);
			activity.adapter.setReplyCount(activity.thread.replyCount);
			activity.adapter.setDisplayCount(activity.thread.displayCount);
			activity.color = activity.thread.color;
			activity.towntalk = activity.thread.towntalk;
			activity.author = activity.thread.author;
			activity.sex = activity.thread.sex;
			activity.authorUid = activity.thread.authorUid;
			activity.tid = activity.thread.tid;
			activity.thid = activity.thread.thid;
			activity.message = activity.thread.message;
			activity.imageUrl = activity.thread.imageUrl;
			activity.headImageUrl = activity.thread.avatarUrl;
			activity.good = activity.thread.goodCount;
			activity.goodStatus = activity.thread.goodStatus;
			activity.posts = activity.thread.replyCount;
			activity.feeling = activity.thread.feeling;
			activity.rank = activity.thread.rank;
			activity.postType = activity.thread.postType;
			// The title and header are rebound after every response, so counts, like state and
			// likers follow the server.
			activity.initTitleBar();
			activity.bindHeader();
			activity.totalCount = activity.comments.size();
			// Empty or missing "max" leaves pageOffset unchanged; "40", for example, makes the
			// next load start at 40.
			if (max != null && !max.equals("")) {
				activity.pageOffset = Integer.valueOf(max);
			}
			if (type == ListenerType.onRefresh) {
				activity.refreshCount = activity.comments.size();
			}
			// Example with fromMyComment: a refresh returning 31 comments sets refreshCount to 31,
			// which is above 30, so totalCount drops to 30 before setPageSize.
			if (activity.fromMyComment && activity.refreshCount > 30) {
				activity.totalCount--;
			}
			activity.listView.setPageSize(activity.totalCount);
			// && binds tighter than ||, so this reads as (fromMyComment with 1 to 30 comments on a
			// refresh) or (isFirstComment with at least one reply); in the 31-comment example, 30
			// passes and the list scrolls after 100 ms.
			if (activity.fromMyComment && activity.totalCount > 0 && activity.totalCount < 31
					&& type == ListenerType.onRefresh
					|| activity.isFirstComment && activity.thread.replyCount > 0) {
				// Cleared so the first-comment scroll happens once per screen.
				activity.isFirstComment = false;
				activity.listView.postDelayed(new ScrollToCommentsRunnable(activity), 100L);
			}
			// From "my comment", a reply to row 0 is opened right away and totalCount is lowered
			// once more; in the example it ends at 29.
			if (activity.fromMyComment && activity.comments.size() > 0) {
				activity.replyClickHandler.replyTo(0);
				activity.totalCount--;
			}
		} catch (Exception e) {
			// A parse failure is only logged; the adapter is still notified below with whatever
			// the list holds.
			e.printStackTrace();
		}
		activity.adapter.notifyDataSetChanged();
	}

	/**
	 * 通过logo地址链接获取Topic图片
	 *
	 * @param imageview 显示图片的控件
	 * @param imageUrl 图片地址
	 */
	private static void loadTopicIcon(ImageView imageview, String imageUrl) {
		// Null or empty addresses are skipped, leaving the view as it was.
		if (imageUrl != null && !imageUrl.equals("")) {
			ImageLoader.getInstance().displayImage(imageUrl, imageview,
					ImageOptions.getInstance().getOptions(),
					ImageOptions.getInstance().getListener());
		}
	}

	/**
	 * 从网络获取head头像
	 */
	final void bindLikeAvatar(ImageView head, String avatarUrl) {
		// An empty address shows the default avatar for the activity's sex field, not for the
		// liker's.
		if (avatarUrl.equals("")) {
			head.setImageDrawable(context.getResources().getDrawable(DefaultAvatarHelper.getDefaultResId(sex)));
		} else {
			try {
				ImageLoader.getInstance().displayImage(avatarUrl, head, ImageOptions.forSex(sex).getOptions(),  ImageOptions.forSex(sex).getListener());
			} catch (Exception | OutOfMemoryError e) {
				head.setImageBitmap(DefaultAvatarHelper.createDefaultBitmap(context, sex));
			}
		}

	}


	/**
	 * 设置TitleBar
	 */
	final void initTitleBar() {
		// Writes the fallback color into the color field; the title text is fixed.
		if (color == null || color.equals("")) {
			color = "#ff72c1f5";
		}
		titleText.setText("帖子详情");
	}

	/**
	 * 显示回复框；withKeyboard为true时需登录并弹出键盘，否则清空输入内容
	 */
	static void showReplyBox(CommentsActivity activity, boolean withKeyboard) {
		// With a keyboard, a login is required first: when BaseApp.isConfigFlagSet() is false,
		// Loging_Activity opens instead of the box.
		if (withKeyboard) {
			if (!BaseApp.isConfigFlagSet()) {
				activity.openActivity(Loging_Activity.class);
			} else {
				activity.commentEditBox.setVisibility(View.VISIBLE);
				activity.commentEditText.requestFocus();
				activity.showKeyboard();
			}
		} else {
			// Without a keyboard, no login check runs and the box is shown with its text cleared.
			activity.commentEditText.setText(null);
			activity.commentEditBox.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 监听控件
	 */
	@Override
	public void onClick(View v) {
		// The author uid of the selected comment is read up front; only the report cases use it.
		int replyTarget = 0;
		if(this.selectedIndex >= 0){
			replyTarget = comments.get(this.selectedIndex).uid;
		}
		final Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.btn_about_back:
			finish();
			break;
		// 键盘按钮
		case R.id.iv_common_keyboard:
			emoticonsImage.setVisibility(View.VISIBLE);
			keyboardImage.setVisibility(View.GONE);
			if (emoteInputView.isShown()) {
				emoteInputView.setVisibility(View.GONE);
				showKeyboard();
			} else {
				showKeyboard();
			}
			break;
		// 表情按钮
		case R.id.iv_common_emoticons:
			keyboardImage.setVisibility(View.VISIBLE);
			emoticonsImage.setVisibility(View.GONE);
			if (emoteInputView.isShown()) {
				applyExitAnimation();
				emoteInputView.setVisibility(View.GONE);
			} else {
				applyExitAnimation();
				emoteInputView.setVisibility(View.VISIBLE);
			}
			break;

		case R.id.et_comment:
			emoticonsImage.setVisibility(View.VISIBLE);
			keyboardImage.setVisibility(View.GONE);
			if (emoteInputView.isShown()) {
				emoteInputView.setVisibility(View.GONE);
				showKeyboard();
			} else {
				showKeyboard();
			}
			break;
		// 点击发送按钮
		case R.id.btn_send:
			// 提交评论数据
			final String comment = commentEditText.getText().toString()
					.trim();
			if (comment != null && !comment.equals("")) {
				// replyFloor is copied so the callback sees the floor the reply was sent to, even
				// if a later tap changes the field.
				final int replyTo = replyFloor;
				String url = requestBuilder.buildReply(thid, replyFloor,
						comment);
				networkRequester.requestWithLoading(url, "",
						new SendCallback(this, comment, replyTo));
			} else {
				if (comment.equals("") || comment.toString() == null) {
					commentEditText.setText("");
				}
				showLongToast("回复不能为空,请输入内容！");
			}
			break;
		// 分享到...
		case R.id.tv_share:
			// When not logged in, the same intent opens Loging_Activity instead of the share
			// screen.
			if (BaseApp.isConfigFlagSet()) {
				intent.setClass(context, ShareNewActivity.class);
				intent.putExtra("from_where", "PostedAdapter");
				intent.putExtra("thid", thid);
				intent.putExtra("tid", tid);
				intent.putExtra("towntalk", towntalk);
				intent.putExtra("shareType", 1);
				intent.putExtra("controllType", 1);
				intent.putExtra("image", imageUrl);
				intent.putExtra("message", message);
				intent.putExtra("author", author);
				intent.putExtra("uid", authorUid);
				intent.putExtra("headImage_url", headImageUrl);
				intent.putExtra("sex", sex);
				intent.putExtra("rank", rank);
			} else {
				intent.setClass(context, Loging_Activity.class);
			}
			context.startActivity(intent);
			break;
		// 隐藏
		case R.id.tv_hidden:
			// Hiding is allowed for the user whose uid matches targetUid, or when adminFlag is 1;
			// otherwise the tap does nothing.
			if ((BaseApp.isConfigFlagSet() && (Integer
					.valueOf(targetUid).intValue() == BaseApp.appConfig.userId))
					|| thread.adminFlag == 1) {
				String urlstr = requestBuilder.buildHide(tid, thread.thid);
				networkRequester.requestWithLoading(urlstr, "正在隐藏...",
						new HideCallback(this));
			}
			break;
		// 推荐到热门
		case R.id.tv_featured:
			// Admin-only action, confirmed by a dialog before FeatureCallback runs.
			if (BaseApp.isConfigFlagSet() && thread.adminFlag == 1) {
				confirmDialog.showConfirm("推荐到热门",
						new FeatureCallback(this));
			}
			break;
		// 封号
		case R.id.tv_seal:
			if (BaseApp.isConfigFlagSet() && thread.adminFlag == 1) {
				String authorName = null;
				// At post level the author and sealUid come from thread; at comment level they
				// come from the selected comment.
				if (isPostReply) {
					authorName = thread.author;
					this.sealUid = thread.authorUid;
				} else {
					if (this.selectedIndex >= 0) {
						authorName = this.comments
								.get(this.selectedIndex).nickname;
						this.sealUid = this.comments
								.get(this.selectedIndex).uid;
					}
				}
				confirmDialog.showConfirm("是否封号【" + authorName + "】",
						new SealCallback(this));
			}
			break;
		// 删除
		case R.id.tv_delete_th:
			if (BaseApp.isConfigFlagSet()) {
				String hint;
				// The comment variant reads the selected comment's nickname, so selectedIndex must
				// point at a valid row.
				if (isPostReply) {
					hint = "是否删除该帖子";
				} else {
					hint = "确定要删除'"
							+ this.comments.get(this.selectedIndex).nickname
							+ "'的回复";
				}
				confirmDialog.showConfirm(hint,
						new DeleteCallback(this));
			}
			break;
		// 举报
		case R.id.tv_jubao_th:
			// The more dialog is closed first so the report dialog replaces it.
			if (moreDialog != null && moreDialog.isShowing()) {
				moreDialog.cancel();
			}
			reportDialog = new AlertDialog.Builder(this).create();
			reportDialog.show();
			Window dialogWindow = reportDialog.getWindow();
			dialogWindow.setContentView(R.layout.dgq_jubao_item_dialog);
			TextView jubaoSexView = (TextView) dialogWindow
					.findViewById(R.id.tv_jubao_seqing);
			TextView jubaoWeifaView = (TextView) dialogWindow
					.findViewById(R.id.tv_jubao_weifa);
			TextView jubaoXujiaggView = (TextView) dialogWindow
					.findViewById(R.id.tv_jubao_lajigg);
			TextView jubaoReshengjView = (TextView) dialogWindow
					.findViewById(R.id.tv_jubao_reshengj);
			TextView jubaoRenheiView = (TextView) dialogWindow
					.findViewById(R.id.tv_jubao_xujiagg);
			// tv_jubao_xujiagg is always hidden; a comment hides tv_jubao_weifa, and a post hides
			// tv_jubao_reshengj when isPost is set and tv_jubao_weifa otherwise.
			jubaoRenheiView.setVisibility(View.GONE);
			// 判断是否是评论
			if (!isPostReply) {
				jubaoWeifaView.setVisibility(View.GONE);
			} else {
				// 判断是点击评论还是点击帖子
				if (isPost) {
					jubaoReshengjView.setVisibility(View.GONE);
				} else {
					jubaoWeifaView.setVisibility(View.GONE);
				}

			}
			// Each reason view calls back into onClick, where reportPost sends the matching
			// reason.
			jubaoSexView.setOnClickListener(this);
			jubaoWeifaView.setOnClickListener(this);
			jubaoXujiaggView.setOnClickListener(this);
			jubaoReshengjView.setOnClickListener(this);
			// 虚假
			jubaoRenheiView.setOnClickListener(this);
			break;
		// 屏蔽
		case R.id.tv_pinbi_th:
			// Pinning applies only at post level, with value 1 for thid.
			if (isPostReply) {
				if (moreDialog != null && moreDialog.isShowing()) {
					moreDialog.cancel();
				}
				String shieldUrl = requestBuilder.buildPin(thid, 1);
				networkRequester.request(shieldUrl, new PinCallback(this));
			}
			break;
		// 设置话题
		case R.id.tv_set_topic_th:
			// Sent through chatRequester rather than networkRequester, with a "loading" message
			// shown.
			RequestParams request = chatRequester.requestHelper.create(thid);
			request.setShowLoading();
			request.setMessage("正在加载...");
			chatRequester.request(request, new TopicSetCallback(this));
			break;
		// Six ids share one like action: the header like and the comment-like widgets.
		case R.id.ll_include_item_bottom_good:
		case R.id.btn_include_item_bottom_good:
		case R.id.tv_include_item_bottom_good:
		case R.id.ll_include_item_bottom_good_comment:
		case R.id.btn_include_item_bottom_good_comment:
		case R.id.tv_include_item_bottom_good_comment:
			if (BaseApp.isConfigFlagSet()) {
				// A like goes through only when likes are enabled, AppConfig allows it and the
				// post is not already liked; state and count update before the request returns.
				if (BaseApp.appConfig.likeEnabled && AppConfig.isEnabled(context)
						&& thread.goodStatus == 0) {
					thread.goodStatus = 1;
					thread.goodCount++;
					//点赞效果
					int[] location = new int[2];
					goodButton.getLocationInWindow(location);
					// The second call overwrites location, so the animation starts from
					// goodCommentButton's window position.
					goodCommentButton.getLocationInWindow(location);
					// 获取在整个屏幕内的绝对坐标
					int startLocationX = location[0];
					int startLocationY = location[1];
					likeAnimLayout.setStartPosition(startLocationX, startLocationY);
					likeAnimLayout.addFavor();
					String goodUrl = requestBuilder
							.buildLike(thread.thid);
					networkRequester.request(goodUrl,
							new GoodCallback(this));
				}
			} else {
				openActivity(Loging_Activity.class);
			}
			break;
			// 箭头的跳转
		case R.id.ib_include_item_head_user_arrow:
			if (BaseApp.isConfigFlagSet()) {
				// towntalk falls back to the activity's value when the thread has none.
				ThreadInfo po = thread;
				intent.setClass(context, ShareNewActivity.class);
				intent.putExtra("from_where", "CommentsActivity");
				intent.putExtra("thid", po.thid);
				intent.putExtra("uid", po.authorUid);
				intent.putExtra("tid", po.tid);
				intent.putExtra("color", po.color);
				if (po.towntalk == null || po.towntalk.equals("")) {
					intent.putExtra("towntalk", towntalk);
				} else {
					intent.putExtra("towntalk", po.towntalk);
				}
				intent.putExtra("shareType", 1);
				intent.putExtra("image", po.imageUrl);
				intent.putExtra("message", po.message);
				intent.putExtra("feeling", po.feeling);
				intent.putExtra("rank", po.rank);
				context.startActivity(intent);
			} else {
				openActivity(Loging_Activity.class);
			}
			break;

		// Each of the six avatars opens the profile of the liker at the same index; without a
		// login, Loging_Activity opens.
		case R.id.iv_include_item_bottom_image_new_like0: {
			if (BaseApp.isConfigFlagSet()) {
				openLikerProfile(0);
			} else {
				intent.setClass(context, Loging_Activity.class);
				context.startActivity(intent);
			}
			break;
		}
		case R.id.iv_include_item_bottom_image_new_like1: {
			if (BaseApp.isConfigFlagSet()) {
				openLikerProfile(1);
			} else {
				intent.setClass(context, Loging_Activity.class);
				context.startActivity(intent);
			}
			break;
		}
		case R.id.iv_include_item_bottom_image_new_like2: {
			if (BaseApp.isConfigFlagSet()) {
				openLikerProfile(2);
			} else {
				intent.setClass(context, Loging_Activity.class);
				context.startActivity(intent);
			}
			break;
		}
		case R.id.iv_include_item_bottom_image_new_like3: {
			if (BaseApp.isConfigFlagSet()) {
				openLikerProfile(3);
			} else {
				intent.setClass(context, Loging_Activity.class);
				context.startActivity(intent);
			}
			break;
		}
		case R.id.iv_include_item_bottom_image_new_like4: {
			if (BaseApp.isConfigFlagSet()) {
				openLikerProfile(4);
			} else {
				intent.setClass(context, Loging_Activity.class);
				context.startActivity(intent);
			}
			break;
		}
		case R.id.iv_include_item_bottom_image_new_like5: {
			if (BaseApp.isConfigFlagSet()) {
				openLikerProfile(5);
			} else {
				intent.setClass(context, Loging_Activity.class);
				context.startActivity(intent);
			}
			break;
		}
		case R.id.iv_include_item_like_entry: {
			// 赞过的列表入口
			if (BaseApp.isConfigFlagSet()) {
				// Opens the full liker list with the post's author uid, thid and like count.
				intent.setClass(context, CommentsListActivity.class);
				intent.putExtra("uid", thread.authorUid);
				intent.putExtra("thid", thread.thid);
				intent.putExtra("good", thread.goodCount);
				startActivity(intent);
			} else {
				openActivity(Loging_Activity.class);
			}
			break;
		}
		// 进入好友资料页
		case R.id.iv_include_item_user_head_image:
			if (BaseApp.isConfigFlagSet()) {
				intent.setClass(context, PersionalCenterActivity.class);
				intent.putExtra("author", thread.author);
				intent.putExtra("uid", thread.authorUid);
				intent.putExtra("avatar", thread.avatarUrl);
				intent.putExtra("sex", thread.sex);
				intent.putExtra("rank", thread.rank);
				context.startActivity(intent);
			} else {
				openActivity(Loging_Activity.class);
			}
			break;
		// 列表“我”的评论，头部箭头点击
		case R.id.ib_comments_arrow:
		case R.id.ib_comments_arrow_btn:
			// 设置弹窗
			isPostReply = true;
			if (BaseApp.isConfigFlagSet()) {
				showMoreDialog();
			} else {
				openActivity(Loging_Activity.class);
			}

			break;

		case R.id.rl_recommend_topic:
			if (BaseApp.isConfigFlagSet())
			{
				intent.setClass(context, TopicStatusAcivity.class);
				intent.putExtra("tid", recommendTid);
				context.startActivity(intent);
			}else {
				intent.setClass(context, Loging_Activity.class);
				context.startActivity(intent);
			}
			break;
		// 音乐图标的暂停按钮
		case R.id.iv_include_item_pause:
			playImage.setVisibility(View.VISIBLE);
			pauseImage.setVisibility(View.GONE);
			String url = requestBuilder.buildPauseRequest(thid);
			networkRequester.request(url, new PlayStateCallback(
					this));
			// 判断是否音乐类型
			if (thread.postType == 1) {
				// If the app player is paused on this same post, what = 1 goes to the stored
				// player handler; otherwise musicInfo is filled from thread and the track is
				// requested.
				if (baseApp.getMusicPlayerStatus() == MusicPlayerStatus.pause
						&& thread.thid == musicThid) {
					Object musicHandlerData = baseApp
							.getDataTable("musicPlayerHandler", false);
					if (musicHandlerData != null) {
						musicHandler = (Handler) musicHandlerData;
						Message message = new Message();
						message.what = 1;
						musicHandler.sendMessage(message);
					}
				} else {
					musicInfo.setMusicId(thread.musicId);
					musicInfo.setSongPicUrl(thread.songPicUrl);
					musicInfo.setSinger(thread.singer);
					musicInfo.setCoverUrl(thread.songPicUrl);
					musicInfo.setLyricUrl(thread.lyricUrl);
					musicInfo.setMusicName(thread.musicName);
					musicInfo.setThid(thread.thid);
					musicInfo.setStatus(MusicPlayerStatus.playing);
					url = requestBuilder.buildMusicRequest(thread.musicId);
					networkRequester.requestWithType(AppConstants.musicRequestType,
							url, new MusicPlayCallback(this));

				}
			}
			musicPlaying = true;
			break;
		// 音乐图标的播放按钮
		case R.id.iv_include_item_play:
			playImage.setVisibility(View.GONE);
			pauseImage.setVisibility(View.VISIBLE);
			Object musicHandlerData = baseApp.getDataTable("musicPlayerHandler",
					false);
			if (musicHandlerData != null) {
				musicHandler = (Handler) musicHandlerData;
				Message message = new Message();
				message.what = 1;
				musicHandler.sendMessage(message);
			}
			musicPlaying = false;
			break;
		// 话题链接跳转
		case R.id.tv_include_item_towntalk:
			// tid 1 has no topic list, so the link does nothing there.
			if (thread.tid != 1) {
				intent.setClass(context, PostListActivity.class);
				intent.putExtra("tid", thread.tid);
				intent.putExtra("towntalk", thread.towntalk);
				intent.putExtra("feeling", thread.feeling);
				intent.putExtra("posttype", thread.postType);
				context.startActivity(intent);
			}
			break;
		// 导航栏
		case R.id.btn_back:
		case R.id.tv_back:
			finish();
			break;
		// 色情
		case R.id.tv_jubao_seqing:
			this.reportPost(replyTarget, "色情暴力");
			reportDialog.cancel();
			break;
		// 违法
		case R.id.tv_jubao_weifa:
			this.reportPost(replyTarget, "不符合频道主题");
			reportDialog.cancel();
			break;
		// 广告
		case R.id.tv_jubao_lajigg:
			this.reportPost(replyTarget, "广告欺诈");
			reportDialog.cancel();
			break;
		// 虚假
		case R.id.tv_jubao_xujiagg:
			this.reportPost(replyTarget, "大量发水帖/刷回复");
			reportDialog.cancel();
			break;
		// 人身
		case R.id.tv_jubao_reshengj:
			this.reportPost(replyTarget, "谩骂诽谤");
			reportDialog.cancel();
			break;
		case R.id.rl_room_message_notify:
		case R.id.tv_room_message_notify:
			// The notification opens the chat room last received by the broadcast receiver; with
			// no stored room id the tap does nothing.
			if (this.chatRoomId != null && !this.chatRoomId.equals("")) {
				intent.setClass(context, ChatActivity.class);
				intent.putExtra("groupId", this.chatRoomId);
				intent.putExtra("chatType", 3);
				intent.putExtra("isEntryAgain", 1);
				startActivity(intent);
			}
			break;
		case R.id.iv_room_message_notify:
			// Closing the notification also cancels the timer so it does not hide the bar again
			// later.
			this.notifyLayout.setVisibility(View.GONE);
			if (this.hideNotifyTimer != null) {
				hideNotifyTimer.cancel();
			}
			break;
		default:
			break;
		}
	}

	private void openLikerProfile(int index) {
		final Intent intent = new Intent();
		// Indexes beyond the liker list are ignored, so an avatar without a liker opens nothing.
		if (thread.likers != null && thread.likers.size() > index) {
			LikeUser liker = thread.likers.get(index);
			intent.setClass(context, PersionalCenterActivity.class);
			intent.putExtra("uid", liker.getUid());
			intent.putExtra("avatar", liker.getAvatar());
			intent.putExtra("sex", liker.getSex());
			startActivity(intent);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 330 carries a chat room id in "result", which is passed to showLoading.
		if (resultCode == 330) {
			String chatroomid = data.getStringExtra("result");
			showLoading(chatroomid);
		}
	}

	/**
	 * 向上级页面发送回复数、赞数与赞状态
	 */
	static void sendResultMessage(CommentsActivity activity, int what) {
		// Bundles posts, good and goodStatus under the caller's what code; nothing is sent when
		// the handler is null.
		if (activity.handler != null) {
			Message message = new Message();
			Bundle bundle = new Bundle();
			message.what = what;
			bundle.putInt("posts", activity.posts);
			bundle.putInt("good", activity.good);
			bundle.putInt("goodStatus", activity.goodStatus);
			message.setData(bundle);
			activity.handler.sendMessage(message);
		}
	}

	/**
	 * 显示键盘
	 */
	private void showKeyboard() {
		// Without a login, this opens Loging_Activity instead of the keyboard; otherwise it hides
		// the emoticon panel, focuses the box and requests the keyboard.
		if (BaseApp.isConfigFlagSet()) {
			if (emoteInputView.isShown()) {
				emoteInputView.setVisibility(View.GONE);
			}
			commentEditText.requestFocus();
			InputMethodManager inputMgr = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			inputMgr.showSoftInput(commentEditText, 0);
		} else {
			openActivity(Loging_Activity.class);
		}
	}

	protected final void applyExitAnimation() {
		// Hides the soft keyboard for the window of the currently focused view.
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}


	/**
	 * 点击右上角显示更多的弹窗
	 */
	final void showMoreDialog() {
		// Options depend on three things: login, adminFlag, and whether the post or comment
		// belongs to the current user.
		moreDialog = new AlertDialog.Builder(context).create();
		moreDialog.setCancelable(true);
		moreDialog.show();
		Window dialogWindow = moreDialog.getWindow();
		dialogWindow.setContentView(R.layout.dgq_comments_dialog);
		LinearLayout commAttentionBtn = (LinearLayout) dialogWindow.findViewById(R.id.tv_comm_attention); // 关注
		LinearLayout shareBtn = (LinearLayout) dialogWindow.findViewById(R.id.tv_share);// 分享
		LinearLayout hiddenBtn = (LinearLayout) dialogWindow.findViewById(R.id.tv_hidden); // 隐藏
		LinearLayout featuredBtn = (LinearLayout) dialogWindow.findViewById(R.id.tv_featured); // 推荐热门
		LinearLayout sealBtn = (LinearLayout) dialogWindow.findViewById(R.id.tv_seal); // 封号
		LinearLayout deleteBtn = (LinearLayout) dialogWindow.findViewById(R.id.tv_delete_th);// 删除
		LinearLayout jubaoBtn = (LinearLayout) dialogWindow.findViewById(R.id.tv_jubao_th);// 举报
		LinearLayout shieldBtn = (LinearLayout) dialogWindow.findViewById(R.id.tv_pinbi_th);// 屏蔽
		dialogWindow.findViewById(R.id.tv_comm_attention_txt);// 关注标记
		LinearLayout notAtBtn = (LinearLayout) dialogWindow.findViewById(R.id.tv_not_at_th);// 拒绝@
		TextView seetTopicBtn = (TextView) dialogWindow.findViewById(R.id.tv_set_topic_th);//设置话题为话题水吧

		// When not logged in, only the follow option is hidden and every other option keeps the
		// layout's default visibility.
		commAttentionBtn.setVisibility(View.GONE);
		// 判断是否登录
		if (BaseApp.isConfigFlagSet()) {
			if (isPostReply) {
				if (thread.adminFlag != 1) {
					// 判断是否自己帖子
					if (targetUid == BaseApp.appConfig.userId || authorUid == BaseApp.appConfig.userId) {
						featuredBtn.setVisibility(View.GONE);
						sealBtn.setVisibility(View.GONE);
						commAttentionBtn.setVisibility(View.GONE);
						jubaoBtn.setVisibility(View.GONE);
						shieldBtn.setVisibility(View.GONE);
						seetTopicBtn.setVisibility(View.GONE);
						notAtBtn.setVisibility(View.GONE);

						hiddenBtn.setVisibility(View.VISIBLE);
					} else {
						featuredBtn.setVisibility(View.GONE);
						sealBtn.setVisibility(View.GONE);
						deleteBtn.setVisibility(View.GONE);
						notAtBtn.setVisibility(View.GONE);

						// 判断是否显示设置话题
						if (targetUid == BaseApp.appConfig.userId) {
							seetTopicBtn.setVisibility(View.VISIBLE);
						} else {
							seetTopicBtn.setVisibility(View.GONE);

						}
						hiddenBtn.setVisibility(View.GONE);
						commAttentionBtn.setVisibility(View.GONE);
					}
				} else {
					// 管理员
					hiddenBtn.setVisibility(View.VISIBLE);
					featuredBtn.setVisibility(View.VISIBLE);
					sealBtn.setVisibility(View.VISIBLE);
					deleteBtn.setVisibility(View.VISIBLE);
					if (targetUid == BaseApp.appConfig.userId) {
						shareBtn.setVisibility(View.VISIBLE);
					} else {
						shareBtn.setVisibility(View.GONE);
					}
					jubaoBtn.setVisibility(View.GONE);
					shieldBtn.setVisibility(View.GONE);
					notAtBtn.setVisibility(View.GONE);
				}
			} else {
				// 管理员
				if (thread.adminFlag == 1) {
					hiddenBtn.setVisibility(View.GONE);
					featuredBtn.setVisibility(View.GONE);
					sealBtn.setVisibility(View.VISIBLE);
					deleteBtn.setVisibility(View.VISIBLE);
					jubaoBtn.setVisibility(View.VISIBLE);
					shieldBtn.setVisibility(View.GONE);
					notAtBtn.setVisibility(View.GONE);
					seetTopicBtn.setVisibility(View.GONE);
					shareBtn.setVisibility(View.GONE);

				} else {
					// 判断是否自己帖子（评论）
					if (comments.get(this.selectedIndex).uid == BaseApp.appConfig.userId) {
						hiddenBtn.setVisibility(View.GONE);
						featuredBtn.setVisibility(View.GONE);
						sealBtn.setVisibility(View.GONE);
						deleteBtn.setVisibility(View.VISIBLE);
						jubaoBtn.setVisibility(View.GONE);
						shieldBtn.setVisibility(View.GONE);
						notAtBtn.setVisibility(View.GONE);
						seetTopicBtn.setVisibility(View.GONE);
						shareBtn.setVisibility(View.GONE);

					} else {
						hiddenBtn.setVisibility(View.GONE);
						featuredBtn.setVisibility(View.GONE);
						sealBtn.setVisibility(View.GONE);
						deleteBtn.setVisibility(View.GONE);
						jubaoBtn.setVisibility(View.VISIBLE);
						shieldBtn.setVisibility(View.GONE);
						notAtBtn.setVisibility(View.GONE);
						seetTopicBtn.setVisibility(View.GONE);
						shareBtn.setVisibility(View.GONE);

					}
				}
			}
		}

		// Every option routes back to onClick, which acts on it using isPostReply and
		// selectedIndex.
		hiddenBtn.setOnClickListener(this);
		featuredBtn.setOnClickListener(this);
		sealBtn.setOnClickListener(this);
		deleteBtn.setOnClickListener(this);
		jubaoBtn.setOnClickListener(this);
		shieldBtn.setOnClickListener(this);
		notAtBtn.setOnClickListener(this);
		seetTopicBtn.setOnClickListener(this);
		shareBtn.setOnClickListener(this);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in initUI and stops any pending hide countdown.
		unregisterReceiver(receiver);
		hideNotifyTimer.cancel();
	}

	private void reportPost(int replyAuthorUid, String reason) {
		String reportUrl;
		// A post report is keyed by thid; a comment report is keyed by the selected comment
		// author's uid.
		if (isPostReply) {
			reportUrl = this.requestBuilder.buildPostReport(this.thid,
					reason);
		} else {
			reportUrl = this.requestBuilder.buildCommentReport(
					replyAuthorUid, reason);
		}
		networkRequester.request(reportUrl, new ReportCallback(this));
	}

	/**
	 * 绑定头部view
	 */
	final void bindHeader() {

		// Type 4 posts refresh the topic row from the parsed thread; other types leave it as
		// onCreate set it.
		if (thread.postType == 4) {
			topicIcon.setTag("topicicon" + thread.recommendIcon);
			loadTopicIcon(topicIcon,
					thread.recommendIcon);
			topicTitleText.setText(thread.recommendTitle);
		}
		// 设置话题
		towntalkText.setText(thread.towntalk);
		// 听过次数
		listenCountText.setText(musicListenCount + "人听过");
		// 顶部大图
		if (thread.imageUrl == null || thread.imageUrl.equals("")) {
			headerImage.setVisibility(View.GONE);
			if (postType == 4 || postType == 1) {
				imageContainer.setVisibility(View.VISIBLE);
			} else {
				imageContainer.setVisibility(View.GONE);
			}
		} else {
			headerImage.setVisibility(View.VISIBLE);
			ViewGroup.LayoutParams layout = headerImage.getLayoutParams();
			layout.height = mScreenWidth + 0;
			layout.width = mScreenWidth + 0;
			headerImage.setLayoutParams(layout);
			imageContainer.setVisibility(View.VISIBLE);
		}

		int adminFlag = thread.adminFlag;
		locationText.setText(thread.location);
		// 音频显示，若不是音频，则占位显示
		if (thread.postType == 0) {
			musicLayout.setVisibility(View.GONE);
		} else {
			musicLayout.setVisibility(View.VISIBLE);
		}
		// 判断是否音乐类型，如果是显示音乐播放图标
		if (thread.postType == 1) {
			musicLayout.setVisibility(View.VISIBLE);
			singerText.setText(thread.singer);
			musicNameText.setText(thread.musicName);
			// The shared player state counts only when its thid matches this post; a playing
			// status shows the play image, and stop or pause shows the pause image.
			Object playerData = baseApp.getDataTable("musicInfo", false);
			if (playerData != null) {
				musicInfo = (MusicInfo) playerData;
				musicThid = musicInfo.getThid();
				MusicPlayerStatus status = null;
				if(thread.thid == musicThid){
					status = musicInfo.getStatus();
				}
				if (status != null) {
					switch (status) {
					case playing:
						playImage.setVisibility(View.VISIBLE);
						pauseImage.setVisibility(View.GONE);
						break;
					case stop:
						playImage.setVisibility(View.GONE);
						pauseImage.setVisibility(View.VISIBLE);
						break;
					case pause:
						playImage.setVisibility(View.GONE);
						pauseImage.setVisibility(View.VISIBLE);
						break;
					default:
						break;
					}
				}
			}
		} else {
			musicLayout.setVisibility(View.INVISIBLE);
		}

		// Same fallback color initTitleBar uses, here written onto the thread.
		if (thread.color == null
				|| thread.color.length() == 0) {
			thread.color = "#ff72c1f5";
		}
		singerText.setText(thread.singer);
		musicNameText.setText(thread.musicName);
		messageText.setText(thread.message);

		nicknameText.setText(thread.author);
		datetimeText.setVisibility(View.VISIBLE);
		datetimeText.setText(thread.datetime + " · ");
		RankIconHelper.setRank(thread.rank, rankIconText);

		// A music post's image goes into the cover view and the large header image stays hidden.
		if (thread.postType == 1) {
			ImageLoader.getInstance().displayImage(thread.imageUrl, musicImage);
			headerImage.setVisibility(View.GONE);
		}else{
			ImageLoader.getInstance().displayImage(thread.imageUrl, headerImage);
		}

		if (thread.avatarUrl != null && !thread.avatarUrl.equals("")) {
			ImageLoader.getInstance().displayImage(thread.avatarUrl, headImage);
		} else {
			// Without an avatar, sex 0 selects the women default and any other value the men
			// default.
			if (thread.sex == 0) {
				headImage.setBackgroundResource(R.drawable.defult_women);
			} else {
				headImage.setBackgroundResource(R.drawable.defult_man);
			}
		}

		// Sex 0 selects the women icon and any other value the men icon.
		if (thread.sex == 0) {
			sexImage.setBackgroundResource(R.drawable.icn_women);
			String threadFeeling = thread.feeling;
			if (threadFeeling != null && !threadFeeling.equals("")) {
				feelingText.setVisibility(View.GONE);
				feelingText.setText(thread.feeling);
			} else {
				feelingText.setVisibility(View.GONE);
			}
		} else {
			sexImage.setBackgroundResource(R.drawable.icn_man);
			if (thread.feeling == null
					|| thread.feeling.equals("")) {
				feelingText.setVisibility(View.GONE);
			} else {
				feelingText.setVisibility(View.GONE);
				feelingText.setText(thread.feeling);
			}
		}
		if (!isReadOnly) {
			HeaderViewBinder.bind(context, rankText, hongImage,  hongBackgroundLayout, thread.rankIcon);
		}
		// A zero display count hides the counter row.
		if (thread.displayCount == 0) {
			commentDisplaysLayout.setVisibility(View.GONE);
			commentDisplaysText.setText("");
		} else {
			commentDisplaysLayout.setVisibility(View.VISIBLE);
			commentDisplaysText.setText(thread.displayCount + "");
		}

		// Zero replies show the invitation row with the first text only; otherwise the count sits
		// between the two label texts.
		if (thread.replyCount == 0) {
			//点赞，评论说明布局处理
			newBottomLayout.setVisibility(View.VISIBLE);
			commentTxt1.setText("立即回复抢沙发...");
			commentNumText.setText("");
			commentTxt2.setText("");
		} else {
			newBottomLayout.setVisibility(View.GONE);
			commentTxt1.setText("已有");
			commentNumText.setText(thread.replyCount + "");
			commentTxt2.setText("回复");
		}

		// 点赞,赞评论背景的区别
		if (thread.goodStatus == 1) {
			goodButton.setBackgroundResource(R.drawable.msg_like_white);
			goodCommentButton.setBackgroundResource(R.drawable.msg_like_white);
			goodLayout.setBackgroundResource(R.drawable.dgq_canvas_bg_rectangle_blue);
			goodCommentLayout.setBackgroundResource(R.drawable.dgq_canvas_bg_rectangle_blue);
			goodText.setTextColor(Color.WHITE);
			goodCommentText.setTextColor(Color.WHITE);
		} else {
			goodButton.setBackgroundResource(R.drawable.dgq_post_like_imgtwo);
			goodCommentButton
					.setBackgroundResource(R.drawable.dgq_post_like_imgtwo);
			goodLayout.setBackgroundResource(R.drawable.dgq_canvas_bg_rectangle_gray);
			goodCommentLayout.setBackgroundResource(R.drawable.dgq_canvas_bg_rectangle_gray);
			goodText.setTextColor(getResources().getColor(R.color.dgq_color_888888));
			goodCommentText.setTextColor(getResources().getColor(R.color.dgq_color_888888));
		}

		if (thread.goodCount == 0) {
			goodText.setText("");
			goodCommentText.setText("");

		} else {
			goodText.setText(thread.goodCount + "");
			goodCommentText.setText(thread.goodCount + "");
		}
		// The liker-list entry appears from 7 likes upward.
		if (thread.goodCount < 7) {
			likeEntryImage.setVisibility(View.GONE);
		}else {
			likeEntryImage.setVisibility(View.VISIBLE);
		}
		// All six avatars are hidden and re-tagged, then the loop shows one per liker.
		likeAvatar0.setVisibility(View.GONE);
		likeAvatar1.setVisibility(View.GONE);
		likeAvatar2.setVisibility(View.GONE);
		likeAvatar3.setVisibility(View.GONE);
		likeAvatar4.setVisibility(View.GONE);
		likeAvatar5.setVisibility(View.GONE);
		likeAvatar0.setTag("good_iv_" + 0);
		likeAvatar1.setTag("good_iv_" + 1);
		likeAvatar2.setTag("good_iv_" + 2);
		likeAvatar3.setTag("good_iv_" + 3);
		likeAvatar4.setTag("good_iv_" + 4);
		likeAvatar5.setTag("good_iv_" + 5);
		int likeAvarNum = thread.likers.size();
		// findViewWithTag finds nothing past index 5, so with 9 likers only avatars 0 to 5 are
		// bound and indices 6 to 8 are skipped.
		for (int j = 0; j < likeAvarNum; j++) {
			RoundImageView likeImage= (RoundImageView) headerView.findViewWithTag("good_iv_" + j);
			if (likeImage != null) {
				bindLikeAvatar(likeImage, thread.likers.get(j).getAvatar());
				likeImage.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 回复监听句柄
	 */
	public final class ReplyClickHandler {

		/**
		 * Stores the comment's floor as the reply target; the hint shows floor minus one, so floor
		 * 5 becomes "4楼 @" plus the nickname.
		 */
		public final void replyTo(int position) {
			CommentItem comm = (CommentItem) adapter
					.getItem(position);
			replyFloor = comm.floor;
			String nickName = comm.nickname;
			int floor = comm.floor - 1;
			String sortCount = floor + "楼 @";
			Log.i("onItemClick:", position + "sort:" + replyFloor
					+ "nickName:" + nickName);

			commentEditText.setHint("回复：" + sortCount + nickName);
			// From "my comment" the box opens without a keyboard or login check; otherwise
			// showReplyBox requires a login and raises the keyboard.
			if (fromMyComment) {
				showReplyBox(CommentsActivity.this, false);
			} else {
				showReplyBox(CommentsActivity.this, true);
			}
		}
	}


	/**
	 * 接收聊天室消息广播，显示提示语句
	 */
	public class MyBroadcastReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			String action = intent.getAction();
			String message = intent.getStringExtra("message");

			// Stores the room id for later taps, shows the message in the notification bar and
			// starts the timer that hides it.
			if (action.equals("chatroomaction"))
			{
				// 语句内容，开始显示，与定时器隐藏
				chatRoomId = intent.getStringExtra("roomid");
				notifyLayout.setVisibility(View.VISIBLE);
				notifyText.setText(message);
				hideNotifyTimer.start();
			}
		}
	}

}
