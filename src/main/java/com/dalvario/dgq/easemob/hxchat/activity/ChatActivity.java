/*
 * Runs one chat screen, either a one-to-one conversation (chatType 1) or a chat room (any other
 * chatType, normally 3). onCreate reads the partner, share payload and room details from the
 * launching Intent. Outgoing text, image, voice, video, file and location messages are built as
 * EMMessage objects tagged with app attributes, added to the shared EMConversation and shown by
 * refreshing the MessageAdapter. onResume registers the screen for Easemob events and onStop
 * unregisters it; onEvent moves each update onto the UI thread. For rooms, onCreate starts
 * joinChatRoom instead of loading history, because initMessageAdapter reads chatRoom's name.
 */
package com.dalvario.dgq.easemob.hxchat.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatRoom;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.ChatType;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.LocationMessageBody;
import com.easemob.chat.NormalFileMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VideoMessageBody;
import com.easemob.chat.VoiceMessageBody;
import com.easemob.util.EMLog;
import com.easemob.util.PathUtil;
import com.easemob.util.VoiceRecorder;
import com.dalvario.app.R;
import com.dalvario.base.BaseActivity;
import com.dalvario.base.BaseApp;
import com.dalvario.dgq.ChatEditoralActivity;
import com.dalvario.dgq.MyFriendsActivity;
import com.dalvario.dgq.SignPicsActivity;
import com.dalvario.dgq.adapter.BigEmoticonAdapter;
import com.dalvario.dgq.adapter.SmallEmoticonAdapter;
import com.dalvario.dgq.easemob.applib.controller.EaseAppManager;
import com.dalvario.dgq.easemob.applib.model.SimpleGroupListener;
import com.dalvario.dgq.easemob.hxchat.HxManager;
import com.dalvario.dgq.easemob.hxchat.adapter.MessageAdapter;
import com.dalvario.dgq.easemob.hxchat.adapter.RoomUserAdapter;
import com.dalvario.dgq.easemob.hxchat.adapter.VoicePlayer;
import com.dalvario.dgq.easemob.hxchat.domain.DgqShareInfo;
import com.dalvario.dgq.easemob.hxchat.domain.DgqUserInfo;
import com.dalvario.dgq.easemob.hxchat.domain.HxAttrType;
import com.dalvario.dgq.easemob.hxchat.domain.RobotUser;
import com.dalvario.dgq.easemob.hxchat.utils.EditDataParser;
import com.dalvario.dgq.easemob.hxchat.utils.ImageListUtil;
import com.dalvario.dgq.easemob.hxchat.utils.LocalUrlUtil;
import com.dalvario.dgq.easemob.hxchat.utils.SdCardUtil;
import com.dalvario.dgq.entity.ChatChanceCount;
import com.dalvario.dgq.entity.JobData;
import com.dalvario.dgq.entity.enums.ALVRefreshMode;
import com.dalvario.dgq.helper.ApiParams;
import com.dalvario.dgq.helper.HttpClient;
import com.dalvario.dgq.helper.JsonUtils;
import com.dalvario.dgq.helper.RequestHelper;
import com.dalvario.dgq.image.ImageOptions;
import com.dalvario.dgq.postList.view.PostListActivity;
import com.dalvario.dgq.service.FansService;
import com.dalvario.dgq.service.impl.FansServiceImpl;
import com.dalvario.dgq.util.ArrayUtil;
import com.dalvario.dgq.util.EmojiData;
import com.dalvario.dgq.util.ImageUtil;
import com.dalvario.dgq.view.AutoListView;
import com.dalvario.dgq.view.EmoticonsEditText;
import com.dalvario.dgq.view.HorizontalListView;
import com.dalvario.dgq.view.RoundImageView;
import com.dalvario.dgq.view.util.AvatarUtils;
import com.dalvario.dgq.view.util.RankUtils;
import com.dalvario.dgq.widget.LoadingDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class ChatActivity extends BaseActivity implements View.OnClickListener, EMEventListener {
	/** 重发消息的位置 */
	static int resendPosition;
	/**
	 * Set in onCreate and cleared in onDestroy, so it is non-null only while a chat screen exists.
	 */
	public static ChatActivity instance = null;
	LinearLayout faceContainer;
	LinearLayout buttonContainer;
	private ImageView locationButton;
	View moreLayout;
	//处理复制：复制消息(clipboard剪贴板)
	private ClipboardManager clipboard;
	private ImageView moreIcon;
	ImageView emoticonsNormal;
	ImageView emoticonsChecked;
	private RelativeLayout editTextLayout;
	private TextView messageDataView;
	TextView notChatTimeView;
	/** 加载更多时的loading进度条 */
	private ProgressBar loadMoreProgress;
	boolean loadingHistory;
	ImageView moreButton;
	//to user info
	private String author;
	private String avatar;
	private int sex;
	String groupName;
	PopupWindow popupWindow;
	private LinearLayout topUserLayout;
	private HorizontalListView horizontalUserList;
	RoomUserAdapter horizontalUserAdapter;
	List<DgqUserInfo> roomUsers;
	private RequestHelper requestHelper;
	private FansService postStatistics;
	LoadingDialog loadingDialog;
	String roomImage;
	private LinearLayout emoticonsContainer;
	private GridView emotionGrid;
	private BigEmoticonAdapter bigEmotionAdapter;
	/**
	 * True while the emoticon grid shows the big-emoticon adapter in 4 columns, false while it
	 * shows the small one in 6 columns.
	 */
	boolean bigEmotionMode;
	private LinearLayout bigTabLayout;
	private TextView bigTabText;
	private LinearLayout smallTabLayout;
	private TextView smallTabText;
	private ImageView deleteEmotionButton;
	private SmallEmoticonAdapter smallEmotionAdapter;
	private LinearLayout selectLayout;
	private RelativeLayout privateLayout;
	private RelativeLayout agreeLayout;
	private RelativeLayout helpLayout;
	/** 底部一般聊天布局 */
	private LinearLayout bottomLayout;
	private InputMethodManager inputManager;
	private List<String> emojiNames;
	Drawable[] recordDrawables;
	/* 用来标识当前是会话还是群聊 */
	int chatType;
	/**
	 * Assigned only by loadMessages, and only when chatType is 1 or 3. Every send path adds its
	 * message here, so it must be set before any send.
	 */
	EMConversation conversation;
	/* 给谁发送消息 */
	String toUserId;
	private VoiceRecorder voiceRecorder;
	MessageAdapter messageAdapter;
	private File cameraFile;
	private GroupEventListener groupListener;
	private RoomChangeListener roomChangeListener;
	/** 底层的常用语 */
	private TextView moreText;
	private int rank;
	private int isWaiter;
	private int friendUid;
	private String feeling;
	private String roomId;
	private String roomName;
	private String roomImageUrl;
	private int recommendTid;
	private String recommendIcon;
	private int isFans;
	private String duibaUrl;
	/** 定时器，定时刷新聊天室message */
	private TimerTask refreshTask;
	private String address;
	int jobPos;
	private ImageView backButton;
	private LinearLayout zhushouLayout;
	private LinearLayout bottomChatLayout;
	private TextView kefuView;
	private TextView helpView;
	private boolean pausedFlag;
	private PowerManager.WakeLock wakeLock;
	private ImageView voiceCallButton;
	private ImageView videoCallButton;
	//share
	private int postTid;
	private String shareUrl;
	private String shareMessage;
	private String shareType;
	private int thid;
	private String shareTitle;
	private int shareUid;
	private int biPosition;
	private int fsid;
	private int qi;
	public String pendingText;
	/**
	 * initMessageAdapter reads its name when chatType is 3, so it must be set before the adapter
	 * is built for a room.
	 */
	public EMChatRoom chatRoom;
	/**
	 * Set in onCreate when toUserId is a key of the robot list. Every outgoing message then
	 * carries the em_robot_message attribute.
	 */
	public boolean robotMode;
	Context context;
	Activity activity;
	private View recordingContainer;
	LinearLayout bottomBar;
	ImageView micImage;
	private TextView recordingHint;
	AutoListView messageList;
	EmoticonsEditText inputEdit;
	private View keyboardModeButton;
	private View voiceModeButton;
	/** 发送消息按钮 */
	View sendButton;
	/** 按住说话录音按钮 */
	private View pressToSpeakButton;
	final String toastAction = "easemob.demo.cmd.toast";
	/**
	 * Upper bound on the messages loadMessages pulls from the local database in one call.
	 */
	private final int pageSize = 20;
	boolean notifyEnabled = true;
	/** 进入群聊的次数 0：第一次进入*/
	private int entryAgainFlag = 0;
	/** 开场白只统计一次 */
	boolean chanceNotCounted = true;
	/**
	 * Passed to the VoiceRecorder in onCreate, so recorder callbacks arrive on this handler.
	 */
	private Handler handler = new RecorderHandler(this);
	boolean firstLoad = true;
	/**
	 * Created as a daemon timer. Once onDestroy cancels it, it cannot schedule again.
	 */
	private Timer timer = new Timer(true);
	//从哪里过来的话题
	private String from = "";
	int messagePosition = 0;
	private String references = "";
	boolean firstLoadMoreFinish = false;
	private String shareContent = "";
	private boolean isShare = false;
	private int roomSex = -1;
	/**
	 * Started in onCreate only on a first entry to a room (entryAgainFlag 0).
	 */
	private CountDownTimer countDownTimer = new JoinCountDownTimer(this);
	Handler refreshHandler = new RoomHandler(this);
	// @ sign mode attrs
	boolean atMode = false;
	int atPosition = 0;

	public ChatActivity() {
	}

	/**
	 * 获取用户信息
	 */
	final void loadUserInfo(DgqUserInfo userInfo) {
		// The response and the target userInfo are both handed to UserInfoCallback, which handles
		// the result.
		HttpClient.post(ApiParams.getUserInfo(userInfo.uid), new UserInfoCallback(this, userInfo));
	}

	/**
	 * 输入内容删到@部分时退出@模式并清空输入框
	 */
	final void checkAtMode() {
		// Uses <= rather than a single-character check, so any deletion reaching back into the @
		// part clears the whole input. Example: with atPosition 5, shrinking the text to 5
		// characters or fewer empties it and leaves @ mode.
		if (atMode && inputEdit.getText().toString().length() <= atPosition) {
			atMode = false;
			atPosition = 0;
			inputEdit.setText("");
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hx_activity_chat);
		instance = this;
		activity = this;
		context = this;
		loadingDialog = new LoadingDialog(context);
		requestHelper = new RequestHelper();
		// 获取当前会话的easemobid
		chatType = getIntent().getIntExtra("chatType", 1);
		// from and address are read only when a non-empty userId is supplied. from can still end
		// up null when the extra is missing, which is why later code checks from != null.
		if (getIntent().getStringExtra("userId") != null && !getIntent().getStringExtra("userId").equals("")) {
			toUserId = getIntent().getStringExtra("userId");
			from = getIntent().getStringExtra("from");
			address = getIntent().getStringExtra("adress");
		}
		friendUid = getIntent().getIntExtra("friend_uid", 0);
		feeling = getIntent().getStringExtra("feeling");
		author = getIntent().getStringExtra("author");
		avatar = getIntent().getStringExtra("avatar");
		sex = getIntent().getIntExtra("sex", 0);
		// Defaults to -1 here. The chatroom share branch below re-reads the same extra with a
		// default of 2.
		roomSex = getIntent().getIntExtra("roomsex", -1);
		rank = getIntent().getIntExtra("rank", 0);
		isWaiter = getIntent().getIntExtra("is_waiter", 0);
		isShare = getIntent().getBooleanExtra("isshare", false);
		isFans = getIntent().getIntExtra("is_fans", 0);
		/**获取分享过来的参数 **/
		if (getIntent().getStringExtra("shareToFriendType") != null && !getIntent().getStringExtra("shareToFriendType").equals("")) {
			shareType = getIntent().getStringExtra("shareToFriendType");
			if (shareType.equals(HxAttrType.post.toString())) {
				// 获取分享的id
				postTid = getIntent().getIntExtra("tid", 0);
				thid = getIntent().getIntExtra("thid", 0);
				recommendTid = getIntent().getIntExtra("recommendTid", 0);
				recommendIcon = getIntent().getStringExtra("recommendIcon");
				shareUrl = getIntent().getStringExtra("url");
				shareTitle = getIntent().getStringExtra("title");
				shareMessage = getIntent().getStringExtra("message");
				toUserId = getIntent().getIntExtra("friend_uid", 0) + "";
				DgqShareInfo shareInfo = new DgqShareInfo();
				shareInfo.tid = postTid;
				shareInfo.thid = thid;
				shareInfo.title = shareTitle;
				shareInfo.url = shareUrl;
				shareInfo.message = shareMessage;
				shareInfo.recommendTid = recommendTid;
				shareInfo.recommendIcon = recommendIcon;
				shareContent = EditDataParser.toJson(shareInfo);
			}else if (shareType.equals(HxAttrType.topic.toString())) {
				// 获取分享的id
				postTid = getIntent().getIntExtra("tid", 0);
				thid = getIntent().getIntExtra("thid", 0);
				shareUrl = getIntent().getStringExtra("url");
				shareTitle = getIntent().getStringExtra("title");
				shareMessage = getIntent().getStringExtra("message");
				toUserId = getIntent().getIntExtra("friend_uid", 0) + "";
				DgqShareInfo shareInfo = new DgqShareInfo();
				shareInfo.tid = postTid;
				shareInfo.thid = thid;
				shareInfo.title = shareTitle;
				shareInfo.url = shareUrl;
				shareInfo.message = shareMessage;
				shareContent = EditDataParser.toJson(shareInfo);
			}else if (shareType.equals(HxAttrType.nodredgepost.toString())) {
				// 获取分享的id
				postTid = getIntent().getIntExtra("tid", 0);
				thid = getIntent().getIntExtra("thid", 0);
				shareUrl = getIntent().getStringExtra("url");
				shareTitle = getIntent().getStringExtra("title");
				shareMessage = getIntent().getStringExtra("message");
				toUserId = getIntent().getIntExtra("friend_uid", 0) + "";
				DgqShareInfo shareInfo = new DgqShareInfo();
				shareInfo.tid = postTid;
				shareInfo.thid = thid;
				shareInfo.title = shareTitle;
				shareInfo.url = shareUrl;
				shareInfo.message = shareMessage;
				shareContent = EditDataParser.toJson(shareInfo);
			}else if (shareType.equals("aipaipai")) {
				// 获取分享的id
				postTid = getIntent().getIntExtra("tid", 0);
				thid = getIntent().getIntExtra("thid", 0);
				shareUrl = getIntent().getStringExtra("url");
				shareTitle = getIntent().getStringExtra("title");
				shareMessage = getIntent().getStringExtra("message");
				biPosition = getIntent().getIntExtra("biposition", 0);
				sex = getIntent().getIntExtra("sex", 0);
				fsid = getIntent().getIntExtra("fsid", 0);
				qi = getIntent().getIntExtra("qi", 0);
				shareUid = getIntent().getIntExtra("uid", 0);
				toUserId = getIntent().getIntExtra("friend_uid", 0) + "";
				DgqShareInfo shareInfo = new DgqShareInfo();
				shareInfo.tid = postTid;
				shareInfo.thid = thid;
				shareInfo.title = shareTitle;
				shareInfo.url = shareUrl;
				shareInfo.message = shareMessage;
				shareInfo.biposition = biPosition;
				shareInfo.sex = sex;
				shareInfo.fsid = fsid;
				shareInfo.qi = qi;
				shareInfo.uid = shareUid;
				shareContent = EditDataParser.toJson(shareInfo);
			}else if (shareType.equals("chatroom")) {
				// 获取分享的id
				postTid = getIntent().getIntExtra("tid", 0);
				thid = getIntent().getIntExtra("thid", 0);
				shareUrl = getIntent().getStringExtra("url");
				shareTitle = getIntent().getStringExtra("title");
				shareMessage = getIntent().getStringExtra("message");
				toUserId = getIntent().getIntExtra("friend_uid", 0) + "";
				roomId = getIntent().getStringExtra("roomid");
				roomName = getIntent().getStringExtra("roomname");
				roomImageUrl = getIntent().getStringExtra("roomimage");
				roomSex = getIntent().getIntExtra("roomsex", 2);
				DgqShareInfo shareInfo = new DgqShareInfo();
				shareInfo.tid = postTid;
				shareInfo.thid = thid;
				shareInfo.title = shareTitle;
				shareInfo.url = shareUrl;
				shareInfo.message = shareMessage;
				shareInfo.roomid = roomId;
				shareInfo.roomname = roomName;
				shareInfo.roomimage = roomImageUrl;
				shareInfo.roomsex = roomSex;
				shareContent = EditDataParser.toJson(shareInfo);
			}else if (shareType.equals("medal")) {
				// 获取分享的id
				postTid = getIntent().getIntExtra("tid", 0);
				thid = getIntent().getIntExtra("thid", 0);
				recommendTid = getIntent().getIntExtra("recommendTid", 0);
				recommendIcon = getIntent().getStringExtra("recommendIcon");
				shareUrl = getIntent().getStringExtra("url");
				shareTitle = getIntent().getStringExtra("title");
				shareUid = getIntent().getIntExtra("uid", 0);
				toUserId = getIntent().getIntExtra("friend_uid", 0) + "";
				shareMessage = getIntent().getStringExtra("message");
				DgqShareInfo shareInfo = new DgqShareInfo();
				shareInfo.url = shareUrl;
				shareInfo.uid = shareUid;
				shareInfo.title = shareTitle;
				shareInfo.message = shareMessage;
				shareContent = EditDataParser.toJson(shareInfo);
			}else if (shareType.equals("duiba")) {
				recommendIcon = getIntent().getStringExtra("recommendIcon");
				duibaUrl = getIntent().getStringExtra("url_duiba");
				shareTitle = getIntent().getStringExtra("title");
				shareUrl = getIntent().getStringExtra("url");
				toUserId = getIntent().getIntExtra("friend_uid", 0) + "";
				shareMessage = getIntent().getStringExtra("message");
				DgqShareInfo shareInfo = new DgqShareInfo();
				shareInfo.url = shareUrl;
				shareInfo.url_duiba= duibaUrl;
				shareInfo.uid = shareUid;
				shareInfo.title = shareTitle;
				shareInfo.message = shareMessage;
				shareContent = EditDataParser.toJson(shareInfo);
			}else if (shareType.equals(HxAttrType.kefu)) {
				toUserId = getIntent().getStringExtra("userId");
			}
		}else {
			shareContent = "";
		}
		recordingContainer = findViewById(R.id.recording_container);
		zhushouLayout = (LinearLayout) findViewById(R.id.ll_bottom_zhushou);
		kefuView = (TextView) findViewById(R.id.chat_kefu);
		helpView = (TextView) findViewById(R.id.chat_help);
		zhushouLayout = (LinearLayout) findViewById(R.id.ll_bottom_zhushou);
		bottomChatLayout = (LinearLayout) findViewById(R.id.rl_bottom_chat);
		micImage = (ImageView) findViewById(R.id.mic_image);
		recordingHint = (TextView) findViewById(R.id.recording_hint);
		messageList = (AutoListView) findViewById(R.id.list);
		inputEdit = (EmoticonsEditText) findViewById(R.id.et_sendmessage);
		keyboardModeButton = findViewById(R.id.btn_set_mode_keyboard);
		editTextLayout = (RelativeLayout) findViewById(R.id.edittext_layout);
		voiceModeButton = findViewById(R.id.btn_set_mode_voice);
		sendButton = findViewById(R.id.btn_send);
		pressToSpeakButton = findViewById(R.id.btn_press_to_speak);
		faceContainer = (LinearLayout) findViewById(R.id.ll_face_container);
		buttonContainer = (LinearLayout) findViewById(R.id.ll_btn_container);
		locationButton = (ImageView) findViewById(R.id.btn_location);
		emoticonsNormal = (ImageView) findViewById(R.id.iv_emoticons_normal);
		emoticonsChecked = (ImageView) findViewById(R.id.iv_emoticons_checked);
		loadMoreProgress = (ProgressBar) findViewById(R.id.pb_load_more);
		moreButton = (ImageView) findViewById(R.id.btn_more);
		emoticonsNormal.setVisibility(View.VISIBLE);
		emoticonsChecked.setVisibility(View.GONE);
		moreLayout = findViewById(R.id.more);
		moreIcon = (ImageView) findViewById(R.id.iv_more);
		moreText = (TextView) findViewById(R.id.tv_more);
		bottomBar = (LinearLayout) findViewById(R.id.bar_bottom);
		emoticonsContainer = (LinearLayout) findViewById(R.id.eiv_chat_emoticons);
		backButton = (ImageView) findViewById(R.id.btn_back);
		emotionGrid = (GridView) findViewById(R.id.emotionbar_gv_display);
		bigTabLayout = (LinearLayout) findViewById(R.id.emotionbar_rb_big);
		bigTabText = (TextView) findViewById(R.id.tv_emotionbar_rb_big);
		smallTabLayout = (LinearLayout) findViewById(R.id.emotionbar_rb_small);
		smallTabText = (TextView) findViewById(R.id.tv_emotionbar_rb_small);
		deleteEmotionButton= (ImageView) findViewById(R.id.emotionbar_iv_delete);
		voiceCallButton = (ImageView) findViewById(R.id.btn_voice_call);
		videoCallButton = (ImageView) findViewById(R.id.btn_video_call);
		videoCallButton.setImageDrawable(getResources().getDrawable(R.drawable.chat_video_selector));
		// Chat rooms hide the big-emoticon tab, so bigEmotionMode can only become true in
		// one-to-one chats.
		if (chatType == 3) {
			/** 聊天室不显示大表情 */
			bigTabLayout.setVisibility(View.GONE);
		}else {
			bigTabLayout.setVisibility(View.VISIBLE);
		}
		bottomLayout = (LinearLayout) findViewById(R.id.rl_bottom);
		selectLayout = (LinearLayout) findViewById(R.id.chat_layout_select);
		privateLayout = (RelativeLayout) findViewById(R.id.rl_chat_private);
		agreeLayout = (RelativeLayout) findViewById(R.id.rl_chat_agree);
		helpLayout = (RelativeLayout) findViewById(R.id.rl_chat_help);
		messageDataView = (TextView) findViewById(R.id.tv_message_data);
		notChatTimeView = (TextView) findViewById(R.id.tv_not_chat_time);
		topUserLayout = (LinearLayout) findViewById(R.id.ll_top_hlist);
		horizontalUserList = (HorizontalListView) findViewById(R.id.horizontal_list_view);
		// Fills the shared memory cache with emoji bitmaps before any adapter that may read them
		// is created.
		loadEmojiCache();
		bigEmotionAdapter = new BigEmoticonAdapter(context);
		postStatistics= new FansServiceImpl();
		backButton.setOnClickListener(new BackClickListener(this));
		kefuView.setOnClickListener(new KefuClickListener(this));
		helpView.setOnClickListener(new HelpClickListener(this));
		// Fourteen frames, with record_animate_13 listed twice.
		recordDrawables = new Drawable[] { getResources().getDrawable(R.drawable.record_animate_01),
				getResources().getDrawable(R.drawable.record_animate_02), getResources().getDrawable(R.drawable.record_animate_03),
				getResources().getDrawable(R.drawable.record_animate_04), getResources().getDrawable(R.drawable.record_animate_05),
				getResources().getDrawable(R.drawable.record_animate_06), getResources().getDrawable(R.drawable.record_animate_07),
				getResources().getDrawable(R.drawable.record_animate_08), getResources().getDrawable(R.drawable.record_animate_09),
				getResources().getDrawable(R.drawable.record_animate_10), getResources().getDrawable(R.drawable.record_animate_11),
				getResources().getDrawable(R.drawable.record_animate_12), getResources().getDrawable(R.drawable.record_animate_13),
				getResources().getDrawable(R.drawable.record_animate_13) };
		// Produces ee_1 through ee_35.
		emojiNames = buildEmojiNames();
		/** 聊天页小表情list */
		smallEmotionAdapter = new SmallEmoticonAdapter(context, BaseApp.emoticons);
		emotionGrid.setAdapter(smallEmotionAdapter);
		bigEmotionMode = false;
		emotionGrid.setNumColumns(6);
		emotionGrid.setOnItemClickListener(new EmoticonItemClickListener(this));
		// Focus goes to the surrounding layout instead of the edit text. Together with
		// SOFT_INPUT_STATE_ALWAYS_HIDDEN below, this keeps the keyboard closed on entry.
		editTextLayout.requestFocus();
		voiceRecorder = new VoiceRecorder(handler);
		pressToSpeakButton.setOnTouchListener(new VoiceTouchListener());
		// HEAD mode makes pull-to-refresh act at the top of the list, where older history is
		// fetched.
		messageList.setRefreshMode(ALVRefreshMode.HEAD);
		inputEdit.setOnFocusChangeListener(new InputFocusListener(this));
		inputEdit.setOnClickListener(new InputClickListener(this));
		inputEdit.addTextChangedListener(new InputTextWatcher(this));
		horizontalUserList.setOnItemClickListener(new UserItemClickListener(this));
		messageList.setOnRefreshListener(new RefreshListener(this));
		moreIcon.setOnClickListener(this);
		moreText.setOnClickListener(this);
		emoticonsNormal.setOnClickListener(this);
		emoticonsChecked.setOnClickListener(this);
		privateLayout.setOnClickListener(this);
		agreeLayout.setOnClickListener(this);
		helpLayout.setOnClickListener(this);
		deleteEmotionButton.setOnClickListener(this);
		smallTabLayout.setOnClickListener(this);
		bigTabLayout.setOnClickListener(this);
		clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
		inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		// A screen-dim wake lock. It is acquired when recording starts and released on release of
		// the button, on a start failure, or in onPause.
		wakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "demo");
		// In a one-to-one chat with a robot, the title is author whichever branch of the nick
		// check runs.
		if (chatType == 1) {
			moreIcon.setBackgroundResource(R.drawable.dgq_btn_head_change_selector);
			Map<String, RobotUser> robotMap = ((HxManager) EaseAppManager.getInstance()).getRobotList();
			if(robotMap!=null && robotMap.containsKey(toUserId)){
				robotMode = true;
				String nick = robotMap.get(toUserId).getNick();
				if(!TextUtils.isEmpty(nick)){
					((TextView)findViewById(R.id.name)).setText(author);
				}else{
					((TextView)findViewById(R.id.name)).setText(author);
				}
			} else if(from!=null){
				// Job conversations get a fixed title. Any other non-null from value shows the
				// author.
				if (from.equals("job_appl")||from.equals("job_recom")) {
					((TextView)findViewById(R.id.name)).setText("报名咨询");
				}else {
					((TextView)findViewById(R.id.name)).setText(author);
				}
			}else{
				((TextView)findViewById(R.id.name)).setText(author);
			}
		} else {
			findViewById(R.id.container_to_group).setVisibility(View.VISIBLE);
			moreIcon.setBackgroundResource(R.drawable.arrow3);
			findViewById(R.id.container_voice_call).setVisibility(View.GONE);
			findViewById(R.id.container_video_call).setVisibility(View.GONE);
			toUserId = getIntent().getStringExtra("groupId");
			groupName = getIntent().getStringExtra("groupName");
			roomImage = getIntent().getStringExtra("roomimage");
			/** 获取进入群聊类型 entryAgainFlag:0 第一次进入*/
			entryAgainFlag = getIntent().getIntExtra("isEntryAgain", 0);
			if (entryAgainFlag == 0) {
				countDownTimer.start();
			}
			initTopUserList();
			findViewById(R.id.container_to_group).setVisibility(View.GONE);
			loadingDialog.showDialog("正在加入聊天室...");
			EMChatManager.getInstance().joinChatRoom(toUserId, new JoinRoomCallback(this));
		}
		// Non-room chats load history and build the adapter right away, so sendText and sendImage
		// below have a conversation and an adapter.
		if (chatType != 3) {
			loadMessages();
			initMessageAdapter();
			// 通过intent传入的forward_msg_id获取到此消息，将此消息发出去
			String forward_msg_id = getIntent().getStringExtra("forward_msg_id");
			if (forward_msg_id != null) {
				// The forwarded message is fetched from the local store by id. Text is sent again
				// as plain text, images are sent again from their local file, and other types are
				// ignored.
				EMMessage forward_msg = EMChatManager.getInstance().getMessage(forward_msg_id);
				EMMessage.Type type = forward_msg.getType();
				switch (type) {
				case TXT:
					// get the content and send it
					String str1 = ((TextMessageBody) forward_msg.getBody()).getMessage();
					sendText(str1, HxAttrType.text, null);
					break;
				case IMAGE:
					// send image
					String filePath = ((ImageMessageBody) forward_msg.getBody()).getLocalUrl();
					if (filePath != null) {
						File file = new File(filePath);
						if (!file.exists()) {
							// When the full-size file is gone, the locally stored thumbnail path
							// is sent instead.
							filePath = LocalUrlUtil.getThumbPath(filePath);
						}
						sendImage(filePath);
					}
					break;
				default:
					break;
				}
				// When the forwarded message came from a chat room, result 527 carries the room
				// id, name and image back to the caller.
				if (forward_msg.getChatType() == ChatType.ChatRoom) {
					if (roomUsers != null) {
						ensureSelfInRoomList();
					}
					Intent intent = new Intent(context, PublicChatRoomsActivity.class);
					intent.putExtra("roomid", toUserId);
					intent.putExtra("roomname", groupName);
					intent.putExtra("roomimage", roomImage);
					setResult(527, intent);
				}
			}
		}
		//分享打开此页面时，默认发送一条信息给对应的好友
		if (getIntent().getStringExtra("shareToFriendType") == null || getIntent().getStringExtra("shareToFriendType").equals("")) {
		}else {
			HxAttrType type = null;
			if (shareType.equalsIgnoreCase("post")) {
				type = HxAttrType.post;
			}else if (shareType.equalsIgnoreCase("topic")) {
				type = HxAttrType.topic;
			}else if (shareType.equalsIgnoreCase("nodredgepost")) {
				type = HxAttrType.nodredgepost;
			}else if (shareType.equalsIgnoreCase("aipaipai")) {
				type = HxAttrType.aipaipai;
			}
			else if (shareType.equalsIgnoreCase("chatroom")) {
				String roomId = getIntent().getStringExtra("roomid");
				String userName = getIntent().getStringExtra("author");
				type = HxAttrType.chatroom;
				// Caches an invitation notice under room id plus own uid. onResume looks up the
				// same key shape (toUserId plus own uid) and sends any cached text as a notice.
				BaseApp.getInstance().putCache(roomId + BaseApp.user.uid, BaseApp.user.nickname + "邀请" + userName + "加入聊天室");
			}
			else if (shareType.equalsIgnoreCase("medal")) {
				type = HxAttrType.medal;
			}
			else if (shareType.equalsIgnoreCase("duiba")) {
				type = HxAttrType.duiba;
			}
			// The opening message is skipped when shareContent is null, empty, or the literal text
			// "null".
			if (shareContent == null||shareContent.equals("")||shareContent.equals("null")) {
			}else {
				sendText( shareContent,type,null);
				if (shareType.equalsIgnoreCase("job")) {
					spHelper.save("job" + toUserId, true);
				}
			}
		}
		bottomLayout.setVisibility(View.VISIBLE);
		selectLayout.setVisibility(View.GONE);
		// For one-to-one chats, the ids 10000 and 30000 each get their own header and bottom bar.
		// 10000 swaps the chat bar for the helper bar with a "怎么玩" label. 30000 hides the voice
		// and more buttons and falls back to the "客服中心" title when author is empty.
		if (chatType == 1) {
			if (toUserId.equals("10000")) {
				moreIcon.setVisibility(View.GONE);
				moreText.setVisibility(View.VISIBLE);
				moreText.setText("怎么玩");
				zhushouLayout.setVisibility(View.VISIBLE);
				bottomChatLayout.setVisibility(View.GONE);
			}else {
				if (toUserId.equals("30000")) {
					if (author == null||author.length() == 0) {
						((TextView)findViewById(R.id.name)).setText("客服中心");
					}
					voiceModeButton.setVisibility(View.GONE);
					moreIcon.setVisibility(View.GONE);
				}else {
					moreIcon.setVisibility(View.VISIBLE);
				}
				moreText.setVisibility(View.GONE);
			}
		}else {
			if (toUserId.equals("30000")) {
				moreIcon.setVisibility(View.GONE);
			}else {
				moreIcon.setVisibility(View.VISIBLE);
			}
			moreText.setVisibility(View.GONE);
		}
		// Clears the notifier's pending state when the screen opens.
		EaseAppManager.getInstance().getNotifier().reset();
	}
	
	/**
	 * Linear search of roomUsers for the signed-in uid. Only when it is absent does it send code
	 * 1010 with the room id to the chatRoomActivityHandle target. roomUsers must be non-null.
	 */
	private void ensureSelfInRoomList() {
		int topPos = -1;
		for (int i = 0; i < roomUsers.size(); i++) {
			if (roomUsers.get(i).uid == BaseApp.user.uid) {
				topPos = i;
				break;
			}
		}
		if (topPos == -1) {
			ImageListUtil.sendMessage("chatRoomActivityHandle", 1010, toUserId);
		}
	}
	
	@SuppressWarnings("unchecked")
	final void initTopUserList() {
		// The member list comes from the app cache keyed by room id, or starts empty. An empty
		// list gets the signed-in user added, so the strip always shows at least one member.
		// One-to-one chats hide the strip and leave roomUsers null.
		if (chatType == 3) {
			topUserLayout.setVisibility(View.VISIBLE);
			Object obj = BaseApp.getInstance().getCache(toUserId, false);
			if (obj != null) {
				roomUsers = (List<DgqUserInfo>) obj;
			}else {
				roomUsers = new ArrayList<DgqUserInfo>();
			}
			horizontalUserAdapter = new RoomUserAdapter(this, roomUsers);
			horizontalUserList.setAdapter(horizontalUserAdapter);
			if (roomUsers != null && roomUsers.size() == 0) {
				DgqUserInfo userInfo = new DgqUserInfo();
				userInfo.uid = BaseApp.user.uid;
				userInfo.avatar = BaseApp.user.avatar;
				userInfo.sex = BaseApp.user.sex;
				userInfo.nickname = BaseApp.user.nickname;
				userInfo.rank = BaseApp.user.rank;
				roomUsers.add(userInfo);
			}
			roomUsers = ImageListUtil.sortUsers(roomUsers);
		}else {
			topUserLayout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 启动定时器定时刷新聊天室message
	 */
	final void startRefreshTimer() {
		// First run after 60 s, then every 60 s (60*1000 ms). onResume calls this for rooms on
		// every resume, so each resume adds another task to the same timer.
		refreshTask = new RefreshTimerTask(this);
		timer.schedule(refreshTask, 60*1000, 60*1000); 
	}
	
	/**
	 * Marks everything read, then tops up the in-memory history from the database. Example: 5
	 * messages in memory and 40 stored means 5 < 40 and 5 < 20, so up to 20 older messages are
	 * loaded before the oldest in-memory one. With nothing in memory, msgId stays null.
	 */
	protected final void loadMessages() {
		if (chatType == 1) {
			conversation = EMChatManager.getInstance().getConversationByType(toUserId, EMConversation.EMConversationType.Chat);
		}else if (chatType == 3){
			conversation = EMChatManager.getInstance()
					.getConversationByType(toUserId, EMConversation.EMConversationType.ChatRoom);

		}
		// 把此会话的未读数置为0
		conversation.markAllMessagesAsRead();
		// 拿到此会话的所有消息
		List<EMMessage> msgList = conversation.getAllMessages();
		int msgCount = msgList != null ? msgList.size() : 0;
		if (msgCount < conversation.getAllMsgCount() && msgCount < pageSize) {
			String msgId = null;
			if (msgList != null && msgList.size() > 0) {
				msgId = msgList.get(0).getMsgId();
			}if (chatType == 1) {
				conversation.loadMoreMsgFromDB(msgId, pageSize);
			}else {
				conversation.loadMoreGroupMsgFromDB(msgId, pageSize);
			}
		}
		// A new room change listener replaces the previous one on every call.
		if (roomChangeListener != null) {
			EMChatManager.getInstance().removeChatRoomChangeListener(roomChangeListener);
		}
		roomChangeListener = new RoomChangeListener(this);
		EMChatManager.getInstance().addChatRoomChangeListener(roomChangeListener);
	}

	/**
	 * 初始化消息列表的adapter
	 */
	protected final void initMessageAdapter() {
		// Rooms pass the room name, the date label and refreshHandler to the adapter. One-to-one
		// chats pass references, which stays "" in this class. refreshSelectLast then scrolls to
		// the newest message.
		if (chatType == 3) {
			messageAdapter = new MessageAdapter(this, toUserId, chatRoom.getName(), 
					messageDataView, messageList, refreshHandler);
		}else {
			messageAdapter = new MessageAdapter(this, toUserId, messageList, references);
		}
		messageList.setAdapter(messageAdapter);
		messageAdapter.refreshSelectLast();
		messageList.setOnTouchListener(new ListTouchListener(this));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 7 takes priority over every request code: the screen finishes at once with
		// RESULT_OK.
		if (resultCode == 7) {
			setResult(RESULT_OK);
			finish();
		} else if (requestCode == 3) {
			switch (resultCode) {
			case 1:
				int position = data.getIntExtra("position", -1);
				EMMessage copyMsg = ((EMMessage) messageAdapter.getMessageAt(position));
				clipboard.setText(((TextMessageBody) copyMsg.getBody()).getMessage());
				break;
			case 2:
				EMMessage deleteMsg = (EMMessage) messageAdapter.getMessageAt(data.getIntExtra("position", -1));
				conversation.removeMessage(deleteMsg.getMsgId());
				// After a deletion the list seeks to one above the removed row. Example: deleting
				// position 4 seeks to 3.
				messageAdapter.refreshSeekTo(data.getIntExtra("position", messageAdapter.getCount()) - 1);
				break;
			default:
				break;
			}
		} else if (resultCode == 520) { 
			Object jobInfo = memoryCache.get("jobGroup", true);
			if (jobInfo != null) {
				shareContent = "有谁想进，私聊我...@" + JsonUtils.toJson((JobData) jobInfo);
			}
		}
		// RESULT_OK results are dispatched by request code: 2 clears, 18 camera, 23 video, 19
		// gallery image, 24 file, 4 location, 5/6/7/8/10/14 resend, 11 paste, 25 blacklist. Any
		// other code just refreshes.
		if(resultCode == RESULT_OK){
			if (requestCode == 2) {
				// 清空消息
				EMChatManager.getInstance().clearConversation(toUserId);
				messageAdapter.refresh();
			}else if (requestCode == 18) { 
				// The camera writes to cameraFile, chosen in onClick before the capture Intent
				// starts. A missing file sends nothing.
				if (cameraFile != null && cameraFile.exists())
					sendImage(cameraFile.getAbsolutePath());
			} else if (requestCode == 23) {
				/*发送本地视频*/
				// 录制的视频长度
				int duration = data.getIntExtra("dur", 0);
				// 视频路径
				String videoPath = data.getStringExtra("path");
				// The thumbnail is written as a full-quality JPEG under the image path. When no
				// frame can be extracted, the app's video icon is used instead.
				File file = new File(PathUtil.getInstance().getImagePath(), "thvideo" + System.currentTimeMillis());
				Bitmap bitmap = null;
				FileOutputStream fos = null;
				try {
					if (!file.getParentFile().exists()) {
						file.getParentFile().mkdirs();
					}
					bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, 3);
					if (bitmap == null) {
						EMLog.d("chatactivity", "problem load video thumbnail bitmap,use default icon");
						bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.app_panel_video_icon);
					}
					fos = new FileOutputStream(file);
					bitmap.compress(CompressFormat.JPEG, 100, fos);
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (fos != null) {
						try {
							fos.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					// The bitmap is recycled only after compress has written the file, and the
					// stream is closed first.
					if (bitmap != null && !bitmap.isRecycled()) {
						bitmap.recycle();
					}
				}
				String thumbPath = file.getAbsolutePath();
				// Integer division from milliseconds to seconds. Example: 15300 ms becomes 15 s.
				duration = duration/1000;	// 秒
				File videoFile = new File(videoPath);
				if (videoFile.exists()) {
					// Video messages are added to the conversation but, unlike text, image and
					// voice, write no chat record.
					try {
						if (chatType == 1 && "30000".equals(toUserId)) {
							countChatChance();
						}
						EMMessage message = EMMessage.createSendMessage(EMMessage.Type.VIDEO);
						message.setAttribute("dgquser", ImageListUtil.getDgqUser());
						if (chatType == 3) {
							message.setChatType(ChatType.ChatRoom);
						}
						message.setReceipt(toUserId);
						VideoMessageBody videoBody = new VideoMessageBody(videoFile, thumbPath, duration, videoFile.length());
						message.addBody(videoBody);
						if (robotMode) {
							message.setAttribute("em_robot_message", true);
						}
						conversation.addMessage(message);
						// The adapter is re-attached before refreshSelectLast, so the list rebinds
						// before scrolling to the new message.
						messageList.setAdapter(messageAdapter);
						messageAdapter.refreshSelectLast();
						setResult(RESULT_OK);

					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			}

			else if (requestCode == 19) {	//选择本地图片
				if (data != null) {
					Uri selectedImage = data.getData();
					if (selectedImage != null) {
						if (chatType == 1 && "30000".equals(toUserId)) {
							countChatChance();
						}
						// The path is read from the _data column. A null or literal "null" value
						// shows the not-found toast. When the resolver returns no cursor, the Uri
						// path is used as a plain file path.
						Cursor cursor = getContentResolver().query(selectedImage, null, null, null, null);		
						String notFindText = getResources().getString(R.string.cant_find_pictures);
						if (cursor != null) {
							cursor.moveToFirst();
							String picturePath = cursor.getString(cursor.getColumnIndex("_data"));
							cursor.close();
							if (picturePath == null || picturePath.equals("null")) {
								Toast toast = Toast.makeText(this, notFindText, Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.CENTER, 0, 0);
								toast.show();
								return;
							}
							sendImage(picturePath);
						} else {
							File file = new File(selectedImage.getPath());
							if (!file.exists()) {
								Toast toast = Toast.makeText(this, notFindText, Toast.LENGTH_SHORT);
								toast.setGravity(Gravity.CENTER, 0, 0);
								toast.show();
								return;
							}
							sendImage(file.getAbsolutePath());
						}
					}
				}
			} else if (requestCode == 24) { 	// 发送选择的文件
				if (data != null) {
					Uri uri = data.getData();
					if (uri != null) {
						String filePath = null;
						// content Uris are resolved through the _data column and file Uris use
						// their path directly. Any other scheme leaves filePath null and ends in
						// the not-found toast.
						if ("content".equalsIgnoreCase(uri.getScheme())) {
							String[] proj = { MediaStore.Images.Media.DATA };
							Cursor cursor = null;
							try {
								cursor = getContentResolver().query(uri, proj, null, null, null);
								int column_index = cursor.getColumnIndexOrThrow("_data");
								if (cursor.moveToFirst()) {
									filePath = cursor.getString(column_index);
								}
							}catch(Exception e) {
								e.printStackTrace();
							} finally {
								if (cursor != null) {
									cursor.close();
								}
							}

						} else if ("file".equalsIgnoreCase(uri.getScheme())) {
							filePath = uri.getPath();
						}						
						File file = filePath == null ? null : new File(filePath);
						if (file == null || !file.exists()) {
							String fileNotFound = getResources().getString(R.string.File_does_not_exist);
							Toast.makeText(getApplicationContext(), fileNotFound, Toast.LENGTH_SHORT).show();
							return;
						}
						// 10M
						if (file.length() > 10 * 1024 * 1024) {
							String fileNotFound = getResources().getString(R.string.The_file_is_not_greater_than_10_m);
							Toast.makeText(getApplicationContext(), fileNotFound, Toast.LENGTH_SHORT).show();
							return;
						}
						// 创建一个文件消息
						EMMessage message;
						message = EMMessage.createSendMessage(EMMessage.Type.FILE);            
						message.setAttribute("dgquser", ImageListUtil.getDgqUser());
						if (chatType == 3) {
							message.setChatType(ChatType.ChatRoom);
						}
						message.setReceipt(toUserId);
						// add message body
						NormalFileMessageBody body = new NormalFileMessageBody(new File(filePath));
						message.addBody(body);
						if (robotMode) {
							message.setAttribute("em_robot_message", true);
						}
						conversation.addMessage(message);
						messageList.setAdapter(messageAdapter);
						messageAdapter.refreshSelectLast();
						setResult(RESULT_OK);
					}
				}
			}

			else if (requestCode == 4) {	// 发送位置信息
				double latitude = data.getDoubleExtra("latitude", 0);
				double longitude = data.getDoubleExtra("longitude", 0);
				String locationAddress = data.getStringExtra("address");

				// A location is sent only with a non-empty address. Coordinates default to 0 when
				// the extras are missing.
				if (locationAddress != null && !locationAddress.equals("")) {
					// toggleMore flips the more panel: it closes an open panel and opens a closed
					// one.
					toggleMore(moreLayout);
					// 创建一个位置消息
					EMMessage message = EMMessage.createSendMessage(EMMessage.Type.LOCATION);    
					message.setAttribute("dgquser", ImageListUtil.getDgqUser());
					if (chatType == 3) {
						message.setChatType(ChatType.ChatRoom);
					}
					LocationMessageBody locBody = new LocationMessageBody(locationAddress, latitude, longitude);
					message.addBody(locBody);
					message.setReceipt(toUserId);
					if (robotMode) {
						message.setAttribute("em_robot_message", true);
					}
					conversation.addMessage(message);
					messageList.setAdapter(messageAdapter);
					messageAdapter.refreshSelectLast();
					setResult(RESULT_OK);
				}else {
					String st = getResources().getString(R.string.unable_to_get_loaction);
					Toast.makeText(this, st, Toast.LENGTH_SHORT).show();
				}
			}
			else if (requestCode == 5 || requestCode == 6|| requestCode == 7 || requestCode == 8 || requestCode == 14 || requestCode == 10) {
				// 重发消息
				EMMessage resend = (EMMessage) conversation.getMessage(resendPosition);
				resend.status = EMMessage.Status.CREATE;
				messageAdapter.refreshSeekTo(resendPosition);
			} else if (requestCode == 11) { // 粘贴
				if(!TextUtils.isEmpty(clipboard.getText())){
					String pasteStr = clipboard.getText().toString();
					// Only clipboard text starting with EASEMOBIMG counts as an image. The rest of
					// the string is used as the file path.
					if(pasteStr.startsWith("EASEMOBIMG")){
						sendImage(pasteStr.replace("EASEMOBIMG", ""));
					}
				}
			}
			else if (requestCode == 25) { // 移入黑名单
				// The sender of the message at the given position is added to the blacklist on a
				// worker thread. The progress dialog cannot be dismissed by touching outside it.
				EMMessage deleteMsg = (EMMessage) messageAdapter.getMessageAt(data.getIntExtra("position", -1));
				String tobeDeleteUser = deleteMsg.getFrom();
				final ProgressDialog pd = new ProgressDialog(this);
				pd.setMessage(getString(R.string.Is_moved_into_blacklist));
				pd.setCanceledOnTouchOutside(false);
				pd.show();
				new Thread(new BlacklistRunnable(this, tobeDeleteUser, pd)).start();
			}else {
				// Any other result refreshes only when the conversation holds messages. Request 21
				// also refreshes an empty conversation.
				if (conversation.getMsgCount() > 0) {
					messageAdapter.refresh();
					setResult(RESULT_OK);
				}else {
					if (requestCode == 21) {
						messageAdapter.refresh();
					}
				}
			}
		}
	}

	@Override
	public void onClick(View view) {
		String lastTwo = null;
		getResources().getString(R.string.not_connect_to_server);
		int id = view.getId();
		Intent intent = new Intent();
		switch (id) {
		// The four tv_chat_room_* ids belong to the popup from showMoreDialog, so each dismisses
		// that popup first.
		case R.id.tv_chat_room_clean:
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
			EMChatManager.getInstance().clearConversation(toUserId);
			messageAdapter.refresh();
			return;
		case R.id.tv_chat_room_inivate:
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
			intent.setClass(context, MyFriendsActivity.class);
			intent.putExtra("roomid", toUserId);
			intent.putExtra("roomname", groupName);
			intent.putExtra("post_image", "");
			intent.putExtra("roomimage", roomImage);
			intent.putExtra("post_content", "");
			intent.putExtra("towntalk", "");
			intent.putExtra("roomsex", roomSex);
			intent.putExtra("from_where", "ChatActivity");
			startActivityForResult(intent, 202);
			return;
		case R.id.tv_chat_room_andmin:
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
			return;
		// Leaving a room also drops its cached member list (keyed by room id) and the saved
		// roomName before finishing.
		case R.id.tv_chat_room_exit:
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
			EMChatManager.getInstance().leaveChatRoom(toUserId);
			BaseApp.getInstance().removeCache(toUserId);
			spHelper.remove("roomName");
			finish();
			return;
		case R.id.rl_chat_private:
			bottomLayout.setVisibility(View.VISIBLE);
			selectLayout.setVisibility(View.GONE);
			return;
		case R.id.rl_chat_agree:
			intent.setClass(context, PostListActivity.class);
			intent.putExtra("tid", 98);
			intent.putExtra("towntalk", "使用中遇到问题，在此发帖提问");
			intent.putExtra("postStatus", 0);
			intent.putExtra("posttype", 0);
			startActivity(intent);
			return;
		case R.id.rl_chat_help:
			openActivity(SignPicsActivity.class);
			return;
		// In @ mode the input is sent as HxAttrType.at and the mode is reset. Otherwise it goes
		// out as plain text. sendText ignores empty input.
		case R.id.btn_send:
			String content = inputEdit.getText().toString();
			if (atMode) {
				atMode = false;
				atPosition = 0;
				sendText(content, HxAttrType.at, null);
				return;
			}
			sendText(content, HxAttrType.text, null);
			return;
		// The two tabs swap adapter, column count and colours. The active tab gets the light
		// background and grey text.
		case R.id.emotionbar_rb_small:
			emotionGrid.setAdapter(smallEmotionAdapter);
			bigEmotionMode = false;
			emotionGrid.setNumColumns(6);
			smallTabLayout.setBackgroundColor(getResources().getColor(R.color.dgq_color_ececec));
			smallTabText.setTextColor(getResources().getColor(R.color.dgq_color_888888));
			bigTabLayout.setBackgroundColor(getResources().getColor(R.color.dgq_color_c4c5c5));
			bigTabText.setTextColor(getResources().getColor(R.color.dgq_color_ffffffff));
			return;
		case R.id.emotionbar_rb_big:
			// Reloading the emoji cache here is cheap after the first time, because loadEmojiCache
			// returns early once EmsgOK is set.
			loadEmojiCache();
			emotionGrid.setAdapter(bigEmotionAdapter);
			bigEmotionMode = true;
			emotionGrid.setNumColumns(4);
			smallTabLayout.setBackgroundColor(getResources().getColor(R.color.dgq_color_c4c5c5));
			smallTabText.setTextColor(getResources().getColor(R.color.dgq_color_ffffffff));
			bigTabLayout.setBackgroundColor(getResources().getColor(R.color.dgq_color_ececec));
			bigTabText.setTextColor(getResources().getColor(R.color.dgq_color_888888));
			return;
		case R.id.emotionbar_iv_delete:
			// 删除光标前的一个字符或一个表情
			if (inputEdit != null) {
				int selectionStart = inputEdit.getSelectionStart();
				String text = inputEdit.getText().toString();
				if (!TextUtils.isEmpty(text) && selectionStart > 0) {
					int length = text.length();
					String before = text.substring(0, selectionStart);
					String after = text.substring(selectionStart, text.length());
					if (selectionStart >= 2) {
						lastTwo = before.substring(selectionStart - 2);
					}
					int lastIndexOf;
					int deleteCount;
					// lastTwo is the two characters just before the cursor. It stays null when
					// fewer than two characters precede the cursor.
					if (ArrayUtil.indexOf(EmojiData.codes, lastTwo) >= 0) {
						lastIndexOf = before.lastIndexOf(lastTwo);
						deleteCount = 2;
					} else {
						deleteCount = 1;
						lastIndexOf = -1;
					}
					// Taken only when an emoji code ends at the end of the text; it is removed whole.
					if (lastIndexOf + 2 >= text.length() && lastIndexOf != -1) {
						inputEdit.setText(before.substring(0, lastIndexOf) + after);
						Editable editable = inputEdit.getText();
						if (editable instanceof Spannable) {
							Selection.setSelection((Spannable) editable, lastIndexOf);
						}
						return;
					}
					// General path: removes deleteCount characters before the cursor and puts the
					// cursor where they started. Example: "abc" with the cursor at 3 becomes "ab"
					// with the cursor at 2.
					inputEdit.setText(before.substring(0, selectionStart - deleteCount) + after);
					Editable editable = inputEdit.getText();
					if (editable instanceof Spannable) {
						Selection.setSelection((Spannable) editable, selectionStart - deleteCount);
					}
				}
			}
			return;
		case R.id.tv_more:
		case R.id.iv_more:
			break;
		// Opens the panel on its emoticon face and hides the keyboard. iv_emoticons_checked
		// reverses every step.
		case R.id.iv_emoticons_normal:
			inputEdit.requestFocus();
			moreLayout.setVisibility(View.VISIBLE);
			emoticonsNormal.setVisibility(View.GONE);
			emoticonsChecked.setVisibility(View.VISIBLE);
			buttonContainer.setVisibility(View.GONE);
			faceContainer.setVisibility(View.VISIBLE);
			hideSoftKeyboard();
			return;
		case R.id.iv_emoticons_checked:
			emoticonsNormal.setVisibility(View.VISIBLE);
			emoticonsChecked.setVisibility(View.GONE);
			buttonContainer.setVisibility(View.VISIBLE);
			faceContainer.setVisibility(View.GONE);
			moreLayout.setVisibility(View.GONE);
			return;
		case R.id.btn_take_picture:
			// Capture needs external storage. cameraFile is kept in a field because
			// onActivityResult for request 18 reads it to send the photo.
			if (!SdCardUtil.isSdcardExist()) {
				String noSdcard = getResources().getString(R.string.sd_card_does_not_exist);
				Toast.makeText(getApplicationContext(), noSdcard, Toast.LENGTH_SHORT).show();
				return;
			}
			File imagePath = PathUtil.getInstance().getImagePath();
			BaseApp.getInstance();
			String fileName = BaseApp.getFilePrefix() + System.currentTimeMillis() + ".jpg";
			cameraFile = new File(imagePath, fileName);
			cameraFile.getParentFile().mkdirs();
			startActivityForResult(new Intent("android.media.action.IMAGE_CAPTURE")
					.putExtra("output", Uri.fromFile(cameraFile)), 18);
			return;
		case R.id.btn_picture: {
			Intent pickIntent;
			// Below API 19 a generic image content picker is used. From 19 on, the media-store
			// image picker is used.
			if (Build.VERSION.SDK_INT < 19) {
				pickIntent = new Intent("android.intent.action.GET_CONTENT");
				pickIntent.setType("image/*");
			} else {
				pickIntent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			}
			startActivityForResult(pickIntent, 19);
			return;
		}
		case R.id.btn_file: {
			Intent pickIntent;
			// Below API 19 any openable file type can be picked. From API 19 on, the same image
			// picker as btn_picture is opened, still under request 24.
			if (Build.VERSION.SDK_INT < 19) {
				pickIntent = new Intent("android.intent.action.GET_CONTENT");
				pickIntent.setType("*/*");
				pickIntent.addCategory("android.intent.category.OPENABLE");
			} else {
				pickIntent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			}
			startActivityForResult(pickIntent, 24);
			return;
		}
		default:
			return;
		}
		// 右上角更多：单聊进入资料页，聊天室弹出菜单
		if (chatType == 1) {
			// Only one-to-one chats reach the profile screen, and it needs a numeric toUserId for
			// parseInt. Rooms show the popup menu instead.
			if (toUserId.equals("10000")) {
				intent.setClass(context, SignPicsActivity.class);
			} else {
				intent.setClass(context, ChatEditoralActivity.class);
				intent.putExtra("author", author);
				intent.putExtra("uid", Integer.parseInt(toUserId));
				intent.putExtra("avatar", avatar);
				intent.putExtra("sex", sex);
				intent.putExtra("feeling", feeling);
				intent.putExtra("from", "single");
			}
			context.startActivity(intent);
		} else if (chatType == 3) {
			showMoreDialog(view);
		}
	}

	/**
	 * 事件监听
	 * see {@link EMNotifierEvent}
	 */
	@Override
	public void onEvent(EMNotifierEvent event) {
		// Easemob can call this off the main thread, so every list update is posted with
		// runOnUiThread.
		switch (event.getEvent()) {
		case EventNewMessage: // 普通消息
		{
			EMMessage message = (EMMessage) event.getData();
			// One-to-one messages are matched by sender. Group and room messages are matched by
			// their target id, which is the room id held in toUserId.
			String username = message.getChatType() != ChatType.GroupChat && message.getChatType() != ChatType.ChatRoom
					? message.getFrom() : message.getTo();
			// A message for another conversation only produces a notification. The list is not
			// touched.
			if (!username.equals(toUserId)) {
				// 消息不是发给当前会话
				EaseAppManager.getInstance().getNotifier().onNewMessage(message);
				return;
			}
			if (messageAdapter != null) {
				runOnUiThread(new NewMessageRunnable(this));
			}
			EaseAppManager.getInstance().getNotifier().playTone(message);
			return;
		}
		case EventDeliveryAck: // 发送出去消息送达
		{
			// Delivery, read and offline events share the refresh after the switch. Unhandled
			// event types return without refreshing.
			event.getData();
			break;
		}
		case EventReadAck: // 已读回执
		{
			event.getData();
			break;
		}
		case EventOfflineMessage:
			break;
		default:
			return;
		}
		if (messageAdapter != null) {
			runOnUiThread(new AckRunnable(this));
		}
	}
	
	/**
	 * 发送文本消息
	 * 
	 * @param content
	 *            message content
	 * @param type
	 *            message attribute type
	 * @param apPicUrl
	 *            chat room tag
	 */
	public final void sendText(String content, HxAttrType type, String apPicUrl) {
		// Empty content sends nothing. Chat chance is counted only for one-to-one chats with
		// 30000.
		if (content.length() > 0) {
			if (chatType == 1 && "30000".equals(toUserId)) {
				countChatChance();
			}
			EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
			message.setAttribute("dgquser", ImageListUtil.getDgqUser());
			message.setAttribute("hx_message_attr_type", type.toString());
			// Only room messages carry chattag. onResume passes cached notice text through
			// apPicUrl.
			if (chatType == 3) {
				message.setChatType(ChatType.ChatRoom);
				if (apPicUrl != null) {
					message.setAttribute("chattag", apPicUrl);
				}else {
					message.setAttribute("chattag", "");
				}
			}
			// The chatjob value is the opposite of from: job_appl sends job_recom and job_recom
			// sends job_appl. sendImage and the voice path copy from unchanged.
			if (from != null && from.equals("job_appl")) {
				message.setAttribute("chatjob", "job_recom");
			}else if (from != null && from.equals("job_recom")) {
				message.setAttribute("chatjob", "job_appl");
			}else {
				message.setAttribute("chatjob", "");
			}
			message.setAttribute("job_pos", jobPos);
			if(robotMode){
				message.setAttribute("em_robot_message", true);
			}
			TextMessageBody txtBody = new TextMessageBody(content);
			// 设置消息body
			message.addBody(txtBody);
			Log.i("chatlog", toUserId + "                   " + author);
			// 设置要发给谁,用户username或者群聊groupid
			message.setReceipt(toUserId);
			// 把messgage加到conversation中
			conversation.addMessage(message);
			// 通知message adapter 更新
			messageAdapter.refreshSelectLast();
			// 清空text
			inputEdit.setText("");
			setResult(RESULT_OK);
			String receAckMsg = null;
			// The chat-record preview is the text itself for plain text, "[表情]" for big emoticons,
			// and "[分享]" for every other type, including @ messages.
			if (type == HxAttrType.text) {
				receAckMsg = content;
			}else if (type == HxAttrType.bgiemo) {
				receAckMsg = "[表情]";
			}else {
				receAckMsg = "[分享]";
			}
			// Rooms write no chat record. The timestamp is in whole seconds, and toUserId must
			// parse as an int.
			if (chatType != 3) {
				postStatistics.saveChatRecord(Integer.parseInt(toUserId), avatar ,receAckMsg,
						System.currentTimeMillis()/1000 + "","",author,
						BaseApp.user.uid,rank,isWaiter,sex, jobPos);
			}
		}
	}
	
	/**
	 * 发送图片
	 * 
	 * @param filePath
	 */
	private void sendImage(String filePath) {
		// Used by the camera, gallery, paste and forward paths. The chat record preview is "图片".
		if (chatType == 1 && "30000".equals(toUserId)) {
			countChatChance();
		}
		String to = toUserId;
		// create a message
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.IMAGE);
		message.setAttribute("dgquser", ImageListUtil.getDgqUser());
		if (chatType == 3) {
			message.setChatType(ChatType.ChatRoom);
		}
		if (from != null && from.equals("job_appl")) {
			message.setAttribute("chatjob", "job_appl");
		}else if (from != null && from.equals("job_recom")) {
			message.setAttribute("chatjob", "job_recom");
		}else {
			message.setAttribute("chatjob", "");
		}
		message.setAttribute("job_pos", jobPos);
		message.setReceipt(to);
		Log.i("imagePath", filePath);
		ImageMessageBody body = new ImageMessageBody(new File(filePath));
		Log.i("imagePath", body.getLocalUrl());
		// add message body
		message.addBody(body);
		
		if(robotMode){
			message.setAttribute("em_robot_message", true);
		}

		conversation.addMessage(message);
		messageList.setAdapter(messageAdapter);
		messageAdapter.refreshSelectLast();
		setResult(RESULT_OK);
		if (chatType != 3) {
			postStatistics.saveChatRecord(Integer.parseInt(toUserId), avatar ,"图片",
					System.currentTimeMillis()/1000 + "","",author,
					BaseApp.user.uid,rank,isWaiter,sex, jobPos);
		}
	}

	
	/**
	 * 显示语音图标按钮
	 * 
	 * @param view
	 */
	public void setModeVoice(View view) {
		// Switching to voice hides the keyboard, the text box and both panels, and shows the
		// hold-to-talk button. setModeKeyboard undoes it.
		hideSoftKeyboard();
		editTextLayout.setVisibility(View.GONE);
		moreLayout.setVisibility(View.GONE);
		view.setVisibility(View.GONE);
		keyboardModeButton.setVisibility(View.VISIBLE);
		sendButton.setVisibility(View.GONE);
		moreButton.setVisibility(View.VISIBLE);
		pressToSpeakButton.setVisibility(View.VISIBLE);
		emoticonsNormal.setVisibility(View.VISIBLE);
		emoticonsChecked.setVisibility(View.GONE);
		buttonContainer.setVisibility(View.VISIBLE);
		faceContainer.setVisibility(View.GONE);
	}
	/**
	 * 显示键盘图标
	 * 
	 * @param view
	 */
	public void setModeKeyboard(View view) {
		editTextLayout.setVisibility(View.VISIBLE);
		moreLayout.setVisibility(View.GONE);
		view.setVisibility(View.GONE);
		voiceModeButton.setVisibility(View.VISIBLE);
		inputEdit.requestFocus();
		pressToSpeakButton.setVisibility(View.GONE);
		// With empty input the more button shows. Once there is text, the send button replaces it.
		if (TextUtils.isEmpty(inputEdit.getText())) {
			moreButton.setVisibility(View.VISIBLE);
			sendButton.setVisibility(View.GONE);
		} else {
			moreButton.setVisibility(View.GONE);
			sendButton.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 点击清空聊天记录
	 * 
	 * @param view
	 */
	public void emptyHistory(View view) {
	}

	/**
	 * 点击加号按钮，更多
	 * 
	 * @param view
	 */
	public void toggleMore(View view) {
		// Three states: closed opens on the button page, open on the face page switches to
		// buttons, open on the button page closes.
		if (moreLayout.getVisibility() == View.GONE) {
			EMLog.d("ChatActivity", "more gone");
			hideSoftKeyboard();
			moreLayout.setVisibility(View.VISIBLE);
			buttonContainer.setVisibility(View.VISIBLE);
			faceContainer.setVisibility(View.GONE);
		} else {
			if (faceContainer.getVisibility() == View.VISIBLE) {
				faceContainer.setVisibility(View.GONE);
				buttonContainer.setVisibility(View.VISIBLE);
				emoticonsNormal.setVisibility(View.VISIBLE);
				emoticonsChecked.setVisibility(View.GONE);
			} else {
				moreLayout.setVisibility(View.GONE);
			}

		}
	}
	/**
	 * 聊天表情名称列表
	 */
	private static List<String> buildEmojiNames() {
		List<String> list = new ArrayList<String>();
		// Builds 35 names, ee_1 to ee_35.
		for (int i = 1; i <= 35; i++) {
			list.add("ee_" + i);
		}
		return list;
	}

	/**
	 * 按住说话listener
	 */
	final class VoiceTouchListener implements View.OnTouchListener {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// DOWN starts recording, MOVE updates the cancel hint, and UP either sends or
			// discards. Any other action, such as a cancel, hides the overlay and discards.
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Recording needs external storage. Returning false drops the rest of the gesture.
				if (!SdCardUtil.isSdcardExist()) {
					String st4 = getResources().getString(R.string.Send_voice_need_sdcard_support);
					Toast.makeText(ChatActivity.this, st4, Toast.LENGTH_SHORT).show();
					return false;
				}
				try{
					v.setPressed(true);
					wakeLock.acquire();
					// Any voice message that is playing is stopped first.
					if(VoicePlayer.isPlaying){
						VoicePlayer.currentPlayer.stopPlayVoice();
					}
					recordingContainer.setVisibility(View.VISIBLE);
					recordingHint.setText(getString(R.string.move_up_to_cancel));
					recordingHint.setBackgroundColor(Color.TRANSPARENT);
					// On a start failure every earlier step is reversed: button state, wake lock,
					// the partial recording and the overlay.
					voiceRecorder.startRecording(null, toUserId, getApplicationContext());
				}catch(Exception e){
					e.printStackTrace();
					v.setPressed(false);
					if(wakeLock.isHeld()){
						wakeLock.release();
					}
					if(voiceRecorder != null){
						voiceRecorder.discardRecording();
					}
					recordingContainer.setVisibility(View.GONE);
					Toast.makeText(ChatActivity.this, R.string.recoding_fail, Toast.LENGTH_SHORT).show();
					return false;
				}
				return true;
			case MotionEvent.ACTION_MOVE: {
				// A negative y means the finger has slid above the button, so releasing there will
				// cancel.
				if (event.getY() < 0) {
					recordingHint.setText(getString(R.string.release_to_cancel));
					recordingHint.setBackgroundResource(R.drawable.recording_text_hint_bg);
				} else {
					recordingHint.setText(getString(R.string.move_up_to_cancel));
					recordingHint.setBackgroundColor(Color.TRANSPARENT);
				}
				return true;
			}
			case MotionEvent.ACTION_UP:
				v.setPressed(false);
				recordingContainer.setVisibility(View.GONE);
				if(wakeLock.isHeld()){
					wakeLock.release();
				}
				if (event.getY() < 0) {
					// discard the recorded audio.
					voiceRecorder.discardRecording();

				} else {
					// stop recording and send voice file
					String st1 = getResources().getString(R.string.Recording_without_permission);
					String st2 = getResources().getString(R.string.The_recording_time_is_too_short);
					String st3 = getResources().getString(R.string.send_failure_please);
					try {
						// stopRecoding returns the length. A positive value sends, -1011 reports
						// missing record permission, and any other value is treated as too short.
						int length = voiceRecorder.stopRecoding();
						if (length > 0) {
							String voiceFilePath = voiceRecorder.getVoiceFilePath();
							voiceRecorder.getVoiceFileName(toUserId);
							String voiceLength = Integer.toString(length);
							File file = new File(voiceFilePath);
							try {
								if (file.exists()) {
									if (chatType == 1 && "30000".equals(toUserId)) {
										countChatChance();
									}
									// 发送语音消息
									EMMessage message = EMMessage.createSendMessage(EMMessage.Type.VOICE);
									// Voice messages carry the same dgquser, chatjob and job_pos
									// attributes as image messages. The chat record preview is
									// "语音".
									message.setAttribute("dgquser", ImageListUtil.getDgqUser());
									if (chatType == 3) {
										message.setChatType(ChatType.ChatRoom);
									}
									if (from != null && from.equals("job_appl")) {
										message.setAttribute("chatjob", "job_appl");
									}else if (from != null && from.equals("job_recom")) {
										message.setAttribute("chatjob", "job_recom");
									}else {
										message.setAttribute("chatjob", "");
									}
									message.setAttribute("job_pos", jobPos);
									message.setReceipt(toUserId);
									int len = Integer.parseInt(voiceLength);
									VoiceMessageBody body = new VoiceMessageBody(new File(voiceFilePath), len);
									message.addBody(body);
									
									if(robotMode){
										message.setAttribute("em_robot_message", true);
									}
									conversation.addMessage(message);
									messageAdapter.refreshSelectLast();
									setResult(RESULT_OK);
									if (chatType != 3) {
										postStatistics.saveChatRecord(Integer.parseInt(toUserId), avatar ,"语音",
												System.currentTimeMillis()/1000 + "","",author,
												BaseApp.user.uid,rank,isWaiter,sex, jobPos);
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else if (length == -1011) {
							Toast.makeText(getApplicationContext(), st1, Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(getApplicationContext(), st2, Toast.LENGTH_SHORT).show();
						}
					} catch (Exception e) {
						e.printStackTrace();
						Toast.makeText(ChatActivity.this, st3, Toast.LENGTH_SHORT).show();
					}
				}
				return true;
			default:
				recordingContainer.setVisibility(View.GONE);
				if (voiceRecorder != null) {
					voiceRecorder.discardRecording();
				}
				return false;
			}
		}
	}

	/**
	 * 群组变化监听：成员被移除、群解散
	 */
	final class GroupEventListener extends SimpleGroupListener {
		/**
		 * Both callbacks post to the UI thread through this reference, so it must be set before
		 * the listener is registered.
		 */
		ChatActivity activity;

		@Override
		public final void onGroupDestroy(String groupId, String groupName) {
			activity.runOnUiThread(new GroupDestroyRunnable(this, groupId));
		}

		@Override
		public final void onUserRemoved(String groupId, String username) {
			activity.runOnUiThread(new UserRemovedRunnable(this, groupId));
		}
	}

	/**
	 * 聊天室右上角更多菜单
	 * @param v
	 */
	@SuppressLint("NewApi") 
	public void showMoreDialog(View v) {
		// The popup is anchored at the top right, 10 dp from the right edge and 80 dp (40 dp times
		// 2) from the top. Its items send clicks to this activity's onClick.
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
		View popuwindow = inflater.inflate(R.layout.dgq_chat_room_more_win, null);
		popupWindow = new PopupWindow(popuwindow, -2, -2);
		popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.color.dgq_white));
		popupWindow.setFocusable(true);
		float screen = 10 * density;
		float x = 40 * density * 2;
		popupWindow.showAtLocation(v, Gravity.RIGHT | Gravity.TOP, (int)screen, (int)x);
		TextView cleantxt = (TextView) popuwindow.findViewById(R.id.tv_chat_room_clean);
		TextView intivetxt = (TextView) popuwindow.findViewById(R.id.tv_chat_room_inivate);
		TextView adamintxt = (TextView) popuwindow.findViewById(R.id.tv_chat_room_andmin);
		TextView exittxt = (TextView) popuwindow.findViewById(R.id.tv_chat_room_exit);
		View view = popuwindow.findViewById(R.id.view_line);
		view.setVisibility(View.GONE);
		// The admin entry and its divider are always hidden, so only clean, invite and exit can be
		// tapped.
		adamintxt.setVisibility(View.GONE);
		cleantxt.setOnClickListener(this);
		intivetxt.setOnClickListener(this);
		adamintxt.setOnClickListener(this);
		exittxt.setOnClickListener(this);
		popuwindow.setFocusableInTouchMode(true);
		popuwindow.setOnKeyListener(new MorePopupKeyListener(this));
	}
	
	/**
	 * 点击头像弹出用户信息dialog
	 * @param v
	 */
	public final void showUserPopup(View v, final DgqUserInfo userInfo) {
		// Reads roomUsers, so it is only valid for rooms where initTopUserList has run.
		hideSoftKeyboard();
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
		View popuwindow = inflater.inflate(R.layout.dgq_horizaontal_item_dialog, null);
		popupWindow = new PopupWindow(popuwindow, -2, -2);
		popupWindow.setBackgroundDrawable(context.getResources().getDrawable(R.color.dgq_white));
		popupWindow.setFocusable(true);
		popupWindow.showAtLocation(v, Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL, 0, 0);
		popuwindow.findViewById(R.id.ll_horizontal_user_info);
		RoundImageView headImage = (RoundImageView) popuwindow.findViewById(R.id.iv_horizontal_user_head);
		TextView nickNameText = (TextView) popuwindow.findViewById(R.id.tv_horizontal_user_nickname);
		TextView atimetionBtn = (TextView) popuwindow.findViewById(R.id.tv_horizontal_attention);
		TextView  jubao = (TextView) popuwindow.findViewById(R.id.tv_horizontal_jubao);
		TextView  kick = (TextView) popuwindow.findViewById(R.id.tv_horizontal_kick);
		TextView  atme = (TextView) popuwindow.findViewById(R.id.tv_horizontal_at);
		TextView  check = (TextView) popuwindow.findViewById(R.id.tv_horizontal_check);
		ImageView sexImage = (ImageView) popuwindow.findViewById(R.id.iv_horizontal_user_sex);
		TextView rank = (TextView) popuwindow.findViewById(R.id.iv_horizontal_user_rank);
		atme.setText("@Ta");
		jubao.setVisibility(View.GONE);
		rank.setBackgroundResource(RankUtils.getRankBackground(userInfo.rank));
		rank.setText(userInfo.rank + "");
		// 自己是管理员时显示踢人
		int pos = -1;
		// The kick button is shown only when the signed-in user's own entry has isAdmin 1. When
		// the user is not in the list, its visibility is left as inflated.
		for (int i = 0; i < roomUsers.size(); i++) {
			if (roomUsers.get(i).uid == BaseApp.user.uid) {
				pos = i;
				break;
			}
		}
		if (pos >= 0) {
			if (roomUsers.get(pos).isAdmin == 1) {
				kick.setVisibility(View.VISIBLE);
			}else {
				kick.setVisibility(View.GONE);
			}
		}
		sexImage.setImageDrawable(getResources().getDrawable(AvatarUtils.getSexIcon(userInfo.sex)));
		String imageUrl = userInfo.avatar;
		int sex2 = userInfo.sex;
		// The avatar loads only for a non-empty URL. Options and listener are chosen by the
		// member's sex.
		if (imageUrl!=null && !imageUrl.equals("")) {
			ImageLoader.getInstance().displayImage(imageUrl, headImage, ImageOptions.of(sex2).getOptions(), ImageOptions.of(sex2).getListener());
		}
		nickNameText.setText(userInfo.nickname);
		Intent intent = new Intent();
		atimetionBtn.setOnClickListener(new AttentionClickListener(this, userInfo));
		jubao.setOnClickListener(new JubaoClickListener(this));
		check.setOnClickListener(new CheckClickListener(this, intent, userInfo));
		kick.setOnClickListener(new KickClickListener(this));
		atme.setOnClickListener(new AtClickListener(this, userInfo));
		popuwindow.setFocusableInTouchMode(true);
		popuwindow.setOnKeyListener(new UserPopupKeyListener(this));
	}
	
	private void countChatChance() {
		// The flag is cleared only once isExistChat returns true, so earlier calls keep retrying
		// until the count succeeds.
		if (chanceNotCounted) {
			boolean existFlag = ChatChanceCount.isExistChat(context, friendUid, isFans);
			if (existFlag) {
				ChatChanceCount.addChatChance(context);
				chanceNotCounted = false;	//只统计一次开场白
			}		
		}
	}
	
	private void loadEmojiCache() {
		// EmsgOK in the shared memory cache marks the emoji set as loaded. Absent or false means
		// load now.
		Object obj = memoryCache.get("EmsgOK", false);     
		boolean flag = true;
		if (obj != null) {
			flag =  !((Boolean) obj).booleanValue();
		}
		  
		if (flag) {
			// Loads zemoji_1 through zemoji_N, where N is EmojiData.icons.length. Each bitmap is
			// cached as "[zemoji_i]" and its resource id as "[zemoji_i]res". Bitmaps that fail to
			// load are skipped, and the flag is still set to true.
			for (int i = 1; i <= EmojiData.icons.length; i++) {

				String apPicname = "zemoji_" + i;
				int resId = getResources().getIdentifier(apPicname, "drawable", getApplicationInfo().packageName);
				Bitmap bitmap = ImageUtil.readBitmap(context, resId);
				if (bitmap != null) {
					memoryCache.put("[" + apPicname + "]", bitmap);
					memoryCache.put("[" + apPicname + "]res", Integer.valueOf(resId));		
				}

			}
			memoryCache.put("EmsgOK", Boolean.valueOf(true));
		}
	}
	
	/**
	 * 点击屏幕键盘消失
	 */
	final void hideSoftKeyboard() {
		// Also shows the member strip again each time the keyboard is dismissed.
		horizontalUserList.setVisibility(View.VISIBLE);
		//如果软键盘已经显示，则隐藏
		if(getWindow().getAttributes().softInputMode!=WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN  
				&& getCurrentFocus()!=null){  
			inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);  
		}  
	}
	
	@Override
	protected final void initViews() {
	}

	@Override
	protected final void initEvents() {
	}

	public final ListView getListView() {
		return messageList;
	}
	
	public void back(View view) {
		// ismyself is reset to -1 on every exit path. In share mode the room is left without
		// unregistering events. Otherwise rooms return result 527 with their id, name and image.
		spHelper.save("ismyself", -1);
		if (isShare) {
			EMChatManager.getInstance().leaveChatRoom(toUserId);
		}else {
			EMChatManager.getInstance().unregisterEventListener(this);
			if (chatType == 3) {
				ensureSelfInRoomList();
				Intent intent = new Intent(context, PublicChatRoomsActivity.class);
				intent.putExtra("roomid", toUserId);
				intent.putExtra("roomname", groupName);
				intent.putExtra("roomimage", roomImage);
				setResult(527, intent);
			}
		}
		finish();
	}
	
	/**
	 * 监听返回按钮
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				// Back in share mode leaves the room, and super decides what happens next.
				// Otherwise the screen finishes here only when the more panel is closed.
				if (isShare) {
					EMChatManager.getInstance().leaveChatRoom(toUserId);
				}else if (moreLayout.getVisibility() != View.VISIBLE) {
					EMChatManager.getInstance().unregisterEventListener(this);
					if (chatType == 3) {
						ensureSelfInRoomList();
						Intent intent = new Intent(context, PublicChatRoomsActivity.class);
						intent.putExtra("roomid", toUserId);
						intent.putExtra("roomname", groupName);
						intent.putExtra("roomimage", roomImage);
						setResult(527, intent);
					}
					finish();
				}
				spHelper.save("ismyself", -1);
				break;
			default:
				break;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * 监听手机系统返回键
	 */
	@Override
	public void onBackPressed() {
		spHelper.save("ismyself", -1);
		if (isShare) {
			EMChatManager.getInstance().leaveChatRoom(toUserId);
			finish();
		} else {
			// An open more panel is closed instead of leaving. Only a second back press exits.
			if (moreLayout.getVisibility() == View.VISIBLE) {
				moreLayout.setVisibility(View.GONE);
				emoticonsNormal.setVisibility(View.VISIBLE);
				emoticonsChecked.setVisibility(View.GONE);
			}else {
				super.onBackPressed();
				if (chatType == 3) {
					EMChatManager.getInstance().unregisterEventListener(this);
					ensureSelfInRoomList();
					Intent intent = new Intent(context, PublicChatRoomsActivity.class);
					intent.putExtra("roomid", toUserId);
					intent.putExtra("roomname", groupName);
					intent.putExtra("roomimage", roomImage);
					setResult(527, intent);
				}
			}
		}
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		// 点击notification bar进入聊天页面，保证只有一个聊天页面
		String username = intent.getStringExtra("userId");
		// Opening the same conversation keeps this screen. A different userId finishes it and
		// starts a fresh one, so only one chat screen is alive. toUserId must be non-null here.
		if (toUserId.equals(username))
			super.onNewIntent(intent);
		else {
			finish();
			startActivity(intent);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		instance = null;
		// Listeners are removed so the SDK keeps no reference to the destroyed activity. The timer
		// is cancelled only when a refresh task exists.
		if (groupListener != null) {
			EMGroupManager.getInstance().removeGroupChangeListener(groupListener);			
		}
		if (roomChangeListener != null) {
			EMChatManager.getInstance().removeChatRoomChangeListener(roomChangeListener);
		}
		if (timer != null && refreshTask != null) {
			timer.cancel();
			refreshTask.cancel();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		pausedFlag = false;
		/**
		 * 给出上次缓存的提示消息
		 */
		Object obj = BaseApp.getInstance().getCache(toUserId+BaseApp.user.uid, true);
		if (obj != null) {
			String errorMsg = (String) obj;
			sendText("提示", HxAttrType.text, errorMsg);
		}
		
		voiceCallButton.setEnabled(true);
		videoCallButton.setEnabled(true);
		if (messageAdapter != null) {
			messageAdapter.refresh();
		}
		((HxManager) HxManager.getInstance()).pushActivity(this);
		// Only these four events are requested, matching the cases onEvent handles.
		EMNotifierEvent.Event[] values = {
				EMNotifierEvent.Event.EventNewMessage,
				EMNotifierEvent.Event.EventOfflineMessage,
				EMNotifierEvent.Event.EventDeliveryAck,
				EMNotifierEvent.Event.EventReadAck};
		EMChatManager.getInstance().registerEventListener(this, values);
		// Room ids that are not numeric make parseInt throw, and the empty catch swallows that, so
		// unread clearing effectively applies to one-to-one chats.
		try {
			postStatistics.clearUnread(BaseApp.user.uid, Integer.parseInt(toUserId), 0);
		}catch (Exception e) {}
		// Rooms start their periodic message refresh on every resume.
		if (chatType == 3) {
			startRefreshTimer();
		}
	}
	
	@Override
	protected void onStop() {
		// Unregistering here pairs with the registration in onResume, so a hidden screen gets no
		// events.
		EMChatManager.getInstance().unregisterEventListener(this);
		((HxManager) HxManager.getInstance()).popActivity(this);
		super.onStop();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Leaving the screen releases the wake lock, stops playback and discards an unfinished
		// recording, so nothing keeps running in the background.
		if (wakeLock.isHeld())
			wakeLock.release();
		if (VoicePlayer.isPlaying && VoicePlayer.currentPlayer != null) {
			VoicePlayer.currentPlayer.stopPlayVoice();
		}
		try {
			if (voiceRecorder.isRecording()) {
				voiceRecorder.discardRecording();
				recordingContainer.setVisibility(View.GONE);
			}
		} catch (Exception e) {
		}
	}
}
