/*
 * Composes and publishes one post in one of several modes: short text with up to six images, a
 * music post, a circle recommendation, a long rich-text post, or a pinned notice that is created
 * or modified. initViews reads the launching Intent and lays out the screen for the chosen mode,
 * then initData builds helpers, wires listeners and may open the album or music picker at once.
 * Tapping publish in onClick checks the text, uploads any images through UploadManager, and hands
 * the uploaded names to publishByMode or submitPost, whose listeners take over. Short and long
 * drafts are kept in DraftStore under topic-specific keys, saved on pause and destroy and restored
 * on resume. Image selection is shared through the static SelectedImages lists, and the static
 * helpers let separate listener classes reach this activity's fields.
 */
package com.dalvario.dgq;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvario.app.R;
import com.dalvario.base.BaseActivity;
import com.dalvario.base.BaseApp;
import com.dalvario.dgq.Comments.adapter.ImageGridAdapter;
import com.dalvario.dgq.Comments.model.EditData;
import com.dalvario.dgq.base.AppInstallChecker;
import com.dalvario.dgq.cache.ImageCache;
import com.dalvario.dgq.data.parser.PostDataManager;
import com.dalvario.dgq.data.parser.PostDataParser;
import com.dalvario.dgq.easemob.hxchat.utils.EditDataParser;
import com.dalvario.dgq.easemob.hxchat.utils.ImageListUtil;
import com.dalvario.dgq.entity.MusicInfo;
import com.dalvario.dgq.entity.PostGraftData;
import com.dalvario.dgq.entity.PostNoticeData;
import com.dalvario.dgq.entity.enums.MusicPlayerStatus;
import com.dalvario.dgq.main.model.HuaTi;
import com.dalvario.dgq.music.MusicPlayer;
import com.dalvario.dgq.music.SearchMusicActivity;
import com.dalvario.dgq.net.ApiUrls;
import com.dalvario.dgq.net.DraftStore;
import com.dalvario.dgq.net.RequestHelper;
import com.dalvario.dgq.net.RequestParams;
import com.dalvario.dgq.http.RequestSender;
import com.dalvario.dgq.postList.PostListState;
import com.dalvario.dgq.postList.view.PostListActivity;
import com.dalvario.dgq.richeditor.RichTextEditor;
import com.dalvario.dgq.security.DraftKey;
import com.dalvario.dgq.share.PostSender;
import com.dalvario.dgq.sign.weight.SodukuGridView;
import com.dalvario.dgq.util.ImageUploader;
import com.dalvario.dgq.util.FileDeleter;
import com.dalvario.dgq.util.FileUtil;
import com.dalvario.dgq.util.ImageUtil;
import com.dalvario.dgq.util.UploadManager;
import com.dalvario.dgq.util.select.ImageItem;
import com.dalvario.dgq.util.select.SelectedImages;
import com.dalvario.dgq.view.EmoteInputView;
import com.dalvario.dgq.view.EmoticonsEditText;
import com.dalvario.dgq.widget.ConfirmDialog;
import com.dalvario.dgq.widget.LoadingDialog;
import com.dalvario.dgq.share.ShareHelper;
import com.dalvario.util.TrackUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

/**
 * 发帖页面
 *
 */
@SuppressLint({"SdCardPath", "CutPasteId"})
public class PostActivity extends BaseActivity implements View.OnClickListener {
	// Background colours, one picked at random per screen in initViews and returned as the "color"
	// extra by finishWithResult; the last entry is black.
	private static final String[] bgColors = {
			"#99ce7e", "#95d0de", "#bbb4d6", "#d6a7c9", "#7a7fb6", "#ec89a5",
			"#8388a6", "#ffc871", "#5796cc", "#8ead9b", "#cb9c8e", "#019c9e",
			"#8dccb5", "#cdcb90", "#000000"};

	AlertDialog upPicDialog;
	// Cleared to false just before each image upload starts.
	boolean isPublishing;
	BaseApp baseApp;
	// 音乐播放链接
	private String songLink;
	// Taken from baseApp under "musicPlayerHandler" each time pauseMusicPlayer runs; it is not
	// created here.
	private Handler musicHandler;
	private ConfirmDialog musicDialog;
	private ConnectivityManager connectivityManager;
	LinearLayout selectChannelLayout;
	private TextView selectChannelText;
	// 圈子名称
	String topicTitle;
	private RelativeLayout photoLayout;
	private TextView qqSpaceOne;
	private TextView qqSpaceTwo;
	private ImageView friendsIconOne;
	private TextView friendsTextTwo;
	private LinearLayout channelLayout;
	private TextView channelTextTop;
	LinearLayout channelBottomLayout;
	private TextView channelQqSpaceOne;
	private TextView channelSpaceTwo;
	private ImageView channelFriendsIcon;
	private TextView channelFriendsText;
	private RelativeLayout longPostLayout;
	private RelativeLayout photographLayout;
	private RelativeLayout emotionsLayout;
	private RelativeLayout keyBoardLayout;
	PostSender postSender;
	String postUrl;
	ImageView photoView;
	RelativeLayout headerLayout;
	ScrollView scrollView;
	EmoticonsEditText contentEdit;
	TextView publishButton;
	private ImageView cancelIcon;
	private ImageView redeleteIcon;
	private TextView photographText;
	private RelativeLayout musicLayout;
	private TextView musicChangeText;
	private TextView musicDeleteText;
	private TextView singerText;
	private TextView musicNameText;
	private TextView musicPlayText;
	EmoteInputView emoteInput;
	private TextView keyBoardText;
	private int screenWidth;
	private int screenHeight;
	private RequestHelper postHelper;
	PostDataManager postDataManager;
	Context context;
	// Started at the end of initData and stopped in onDestroy; its progress goes to
	// ImageUploadListener.
	private ImageUploader imageUploader;
	// 音乐数据
	MusicInfo musicInfo;
	Activity activity;
	TextView longPostText;
	boolean isFromMine;
	// 长文帖子
	boolean isLongPostMode;
	// Set only through setPostDone.
	boolean isPostDone;
	// When true, saveDraft stores an empty long-post draft instead of the editor's current
	// content.
	boolean isLongContentCleared;
	// The field the soft keyboard is shown for: contentEdit for short posts, or the rich editor's
	// focused field for notices; showKeyboard falls back to contentEdit if it is null.
	EditText focusEdit;
	private LinearLayout channelInclude;
	private boolean isNoticeModify;
	PostDataParser postDataParser;
	// Replaced by whatever parseNotices returns in loadNotice, so other references to the old list
	// go stale.
	List<PostNoticeData> noticeList;
	private TextView topTitleLeft;
	private TextView rewriteText;
	// Once set, every later short-draft save also blanks the draft kept for topic 0, the "0pub"
	// key.
	boolean hasPendingClear;
	// Number of images in the current upload, set by showUploadDialog; trackPublish overwrites it
	// from selectedImages when that list is non-empty.
	int imageCount;
	private HuaTi huatiTopic;
	PopupWindow modePopup;
	// 发帖来源
	private String postFrom;
	// These three upload-dialog views are looked up again each time showUploadDialog builds a new
	// dialog.
	TextView uploadNumText;
	ProgressBar uploadProgress;
	private ImageView uploadCancelIcon;
	DraftStore draftStore;
	// Text handed to saveDraft; null or the value "post_ok" makes saveDraft store an empty short
	// draft.
	String draftContent;
	private String longDraftJson;
	String shareUrl;
	ShareHelper shareHelper;
	private TextView emotionText;
	// 帖子类型
	private int postType;
	private RelativeLayout musicColumn;
	private LinearLayout musicPictureLayout;
	// 是否是话题
	private boolean isTopic;
	private TextView addTwoText;
	private TextView topTitleText;
	private String icon;
	private String towntalk;
	// Read from the "tid_url" extra only in circle-recommendation mode (postMode 4).
	private int tidUrl;
	ImageView anonymityIcon;
	private boolean isFirstPost;
	// 用户选择的图片
	List<ImageItem> selectedImages;
	SodukuGridView imageGrid;
	ImageGridAdapter imageAdapter;
	private LinearLayout anonymityLayout;
	private ConfirmDialog confirmDialog;
	// Prepended to every uploaded image name to build the full URLs collected in uploadPaths.
	String imageUrlPrefix;
	LoadingDialog loadingDialog;
	private TextView topicPindaoName;
	RichTextEditor richEditor;
	String bgColor;
	String successMessage;
	// Notice id from the "pkid" extra; it selects the notice to load in initData and the one to
	// modify in submitPost.
	int pkid;
	private boolean isRewrite;
	// 频道选择
	private boolean isFromChannel;
	boolean isChannelPicking;
	// regionCode, district and city are passed unchanged into every publish request built here.
	String regionCode;
	String district;
	String city;
	// Equal to 1 until the first play; toggleMusicPlay uses that value to start the player on a
	// background thread, and onActivityResult sets it back to 1 after a new song is chosen.
	int musicPlayCount;
	boolean isMusicPlaying;
	// 第一次打开音乐选择
	boolean isFirstMusic;
	MusicPlayer musicPlayer;
	Bitmap headerBitmap;
	public LinearLayout selectLayout;
	List<String> imagePaths;
	List<String> longImagePaths;
	// Flipped by showKeyboard and hideKeyboard; the keyboard button reads it to decide which of
	// the two to call.
	boolean isKeyboardShown;
	String imageFilePath;
	// Post id used to build share URLs and returned as the "thid" extra.
	int postId;
	private Random random = new Random();
	// 话题id
	int topicId = 0;
	// 发帖模式
	int postMode = 0;
	// File path of the header image, read from the "postOutImage" entry of sp; an empty string
	// means there is no header image.
	String postOutImage = "";
	// QQ空间
	boolean isQzone = false;
	// 朋友圈
	boolean isFriends = false;
	// 匿名
	boolean isAnonymous = false;
	// 发帖失败，错误提示信息
	String publishFailMsg = "发帖失败，请检查您的网络…";
	// Sent as "isFirst" in the publish tracking event.
	boolean isFirstPublish = false;
	// Maps a local long-post image path to its uploaded name; submitPost clears and rebuilds it
	// each time it runs.
	Map<String, String> textMap = new HashMap<String, String>();
	String imagePath = "";
	String messageText = null;
	// Full image URLs gathered by submitPost and sendRequestWithImages; it is appended to, not
	// reset, on each publish.
	List<String> uploadPaths = new ArrayList<String>();
	// Share thumbnail decoded by the WeChat share helpers; it is recycled in onDestroy.
	Bitmap bitmap = null;
	// Size in bytes of the cached share image; it chooses between scaled and full decoding.
	int fileSize = 0;
	// Put into baseApp under the key "mHandler" at the end of initData.
	public Handler mHandler = new PostHandler(this);
	// Set to 1 before every upload starts.
	int uploadState = 1;
	Handler uploadHandler = new UploadProgressHandler(this);
	Runnable uploadRunnable = new UploadProgressRunnable(this);
	// The "from_activity" extra, or "" when the extra is absent; the value "notice" switches to
	// notice mode and turns off draft saving and restoring.
	String fromActivity = "";

	// Finds the share image in ImageLoader's disk cache and picks a decode by file size: 0 bytes
	// gives no thumbnail, 51200 bytes or more gives a scaled decode, anything smaller is decoded
	// whole. For example, an 80000-byte file is scaled, and a 20000-byte file is not. If the image
	// is not cached, imageFilePath keeps its earlier value. The post's share URL is then built
	// from topicId and postId, and the WeChat share reports to WxShareCallback.
	static void shareWithWeChat(PostActivity activity) {
		File file = ImageLoader.getInstance().getDiskCache().get(activity.imagePath);
		if (file != null) {
			activity.imageFilePath = file.getPath().toString();
		}
		if (activity.imageFilePath != null) {
			activity.fileSize = (int) FileUtil.getFileSize(new File(activity.imageFilePath));
		}
		if (activity.fileSize == 0) {
			activity.bitmap = null;
		} else if (activity.fileSize >= 51200) {
			activity.bitmap = ImageUtil.decodeScaledBitmap(activity.imageFilePath);
		} else {
			activity.bitmap = ImageUtil.decodeBitmap(activity.imageFilePath);
		}
		activity.postUrl = ApiUrls.getPostShareUrl(0, activity.topicId, activity.postId);
		activity.shareUrl = PostSender.buildShareUrl(1, activity.postUrl);
		activity.shareHelper.shareToWeChat(true, activity.shareUrl, activity.topicTitle, activity.messageText,
				activity.bitmap, new WxShareCallback(activity));
	}

	// Builds the same share URL as the WeChat path but passes the image URL straight to the QQ
	// share instead of a decoded bitmap.
	static void shareWithQQ(PostActivity activity) {
		activity.postUrl = ApiUrls.getPostShareUrl(0, activity.topicId, activity.postId);
		activity.shareUrl = PostSender.buildShareUrl(1, activity.postUrl);
		activity.postSender.shareToQQ(activity, activity.shareUrl, activity.topicTitle, activity.messageText,
				activity.imagePath, new QqShareListener(activity));
	}

	// Same decode and URL steps as shareWithWeChat; only the callback differs, WxReshareCallback.
	static void reshareWithWeChat(PostActivity activity) {
		File file = ImageLoader.getInstance().getDiskCache().get(activity.imagePath);
		if (file != null) {
			activity.imageFilePath = file.getPath().toString();
		}
		if (activity.imageFilePath != null) {
			activity.fileSize = (int) FileUtil.getFileSize(new File(activity.imageFilePath));
		}
		if (activity.fileSize == 0) {
			activity.bitmap = null;
		} else if (activity.fileSize >= 51200) {
			activity.bitmap = ImageUtil.decodeScaledBitmap(activity.imageFilePath);
		} else {
			activity.bitmap = ImageUtil.decodeBitmap(activity.imageFilePath);
		}
		activity.postUrl = ApiUrls.getPostShareUrl(0, activity.topicId, activity.postId);
		activity.shareUrl = PostSender.buildShareUrl(1, activity.postUrl);
		activity.shareHelper.shareToWeChat(true, activity.shareUrl, activity.topicTitle, activity.messageText,
				activity.bitmap, new WxReshareCallback(activity));
	}

	// These one-line helpers set a single flag on the activity and return true, so listener
	// classes can set it from inside an expression.
	static boolean setHasPendingClear(PostActivity activity) {
		activity.hasPendingClear = true;
		return true;
	}

	static boolean setAnonymous(PostActivity activity) {
		activity.isAnonymous = true;
		return true;
	}

	static boolean setPostDone(PostActivity activity) {
		activity.isPostDone = true;
		return true;
	}

	// Restores the long-post draft into the rich editor, which appends to whatever the editor
	// already holds.
	static void restoreLongDraft(PostActivity activity) {
		activity.restoreDraft(true);
	}

	static Bitmap scaleMusicPicture(PostActivity activity, Bitmap bitmap) {
		return activity.scaleBitmap(bitmap);
	}

	/**
	 * 加载公告内容到长文编辑器
	 */
	static void loadNotice(PostActivity activity, Object data) {
		int i = 0;
		activity.noticeList.clear();
		activity.noticeList = activity.postDataParser.parseNotices(activity.noticeList, data);
		if (activity.noticeList.get(0).message != null) {
			List<EditData> datas = EditDataParser.parseEditData(activity.noticeList.get(0).message, null);
			if (datas.size() > 0) {
				for (; i < datas.size(); i++) {
					if (datas.get(i).type == 0) {
						activity.richEditor.insertText(datas.get(i).inputStr);
					} else if (datas.get(i).type == 1) {
						activity.longImagePaths.add(datas.get(i).imagePath);
						activity.richEditor.addImageUrl(datas.get(i).imagePath);
					}
				}
			}
		}
	}

	// Returns to the post list with result code 500, carrying the image, text, ids, colour and
	// city. The four song extras are added only for music posts, so musicInfo must be set when
	// postMode is 1.
	static void finishWithResult(PostActivity activity, String result) {
		Intent intent = new Intent();
		intent.setClass(activity, PostListActivity.class);
		intent.putExtra("imagePath", activity.imagePath);
		intent.putExtra("message", activity.messageText);
		intent.putExtra("thid", activity.postId);
		intent.putExtra("tid", activity.topicId);
		intent.putExtra("color", activity.bgColor);
		intent.putExtra("result", result);
		intent.putExtra("city", activity.city);
		if (activity.postMode == 1) {
			intent.putExtra("singer", activity.musicInfo.artistName);
			intent.putExtra("songname", activity.musicInfo.songName);
			intent.putExtra("songid", activity.musicInfo.songId);
			intent.putExtra("songlink", activity.musicInfo.songLink);
		}
		activity.setResult(500, intent);
		activity.finish();
	}

	/**
	 * 从草稿中重新加载图片
	 */
	static void reloadDraftImages(PostActivity activity) {
		int i = 0;
		String draft = activity.draftStore.get(DraftKey.encode(activity.topicId + "pub"));
		if (draft != null && !draft.equals("")) {
			PostGraftData graftData = EditDataParser.parseGraftData(draft);
			List<String> postImages = new ArrayList<String>();
			if (graftData.sList.length() > 0) {
				String[] strings = graftData.sList.split(",");
				for (int j = 0; j < strings.length; j++) {
					postImages.add(strings[j]);
				}
			}
			if (postImages.size() > 0) {
				SelectedImages.reset();
				activity.imagePaths.clear();
				addSelectedImages(postImages);
				activity.selectedImages = SelectedImages.selectedItems;
				for (; i < activity.selectedImages.size(); i++) {
					activity.imagePaths.add(activity.selectedImages.get(i).imagePath);
				}
				activity.imageAdapter = new ImageGridAdapter(activity.context, activity.imagePaths, "post",
						activity.thumbSize);
				activity.imageGrid.setAdapter(activity.imageAdapter);
			}
		}
	}

	// Drops the reference to the mode popup and returns null so a caller can clear it inside an
	// expression.
	static PopupWindow clearModePopup(PostActivity activity) {
		activity.modePopup = null;
		return null;
	}

	// Closes the loading dialog only when it exists and is showing, so calling it twice has no
	// effect.
	static void dismissLoading(PostActivity activity) {
		if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
	}

	static boolean setLongContentCleared(PostActivity activity) {
		activity.isLongContentCleared = true;
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initViews must run before initData, because initData wires listeners onto the views
		// initViews looks up.
		super.onCreate(savedInstanceState);
		context = this;
		setContentView(R.layout.dgq_post);
		initViews();
		initData();
	}

	// Coming back from another screen, this resizes the text box to 7 lines when there is no
	// picture and to 4 lines when there is one. It dims the publish button when the text is too
	// short: 9 characters or fewer for circle recommendations, 2 or fewer otherwise. Long-post
	// mode always ends with the button clickable and white.
	@Override
	protected void onRestart() {
		super.onRestart();
		// 当点击照片时，按钮字体颜色变色
		if (photoView.getVisibility() != View.VISIBLE && headerBitmap == null) {
			contentEdit.setLines(7);
		} else {
			contentEdit.setLines(4);
			photoLayout.setVisibility(View.VISIBLE);
		}

		if (postMode == 4) {
			if (contentEdit.getText().toString() == null
					|| contentEdit.getText().toString().equals("")
					|| contentEdit.getText().toString().length() <= 9) {
				publishButton
						.setTextColor(getResources().getColor(
								R.color.color_CCFFFFFF));
			}
		} else {
			if (contentEdit.getText().toString() == null
					|| contentEdit.getText().toString().equals("")
					|| contentEdit.getText().toString().length() <= 2) {
				publishButton
						.setTextColor(getResources().getColor(
								R.color.color_CCFFFFFF));
			}
		}

		if (isLongPostMode) {
			publishButton.setClickable(true);
			publishButton.setTextColor(getResources().getColor(
					R.color.white));
		}
	}

	@Override
	protected final void initViews() {
		// Resets the music flags so the first play starts the player on a fresh thread and the
		// first music action opens the search screen.
		musicPlayCount = 1;
		isMusicPlaying = false;
		isFirstMusic = true;
		// On the first post the QQ Zone share starts switched on; see the isFirstPost branch
		// below.
		isFirstPost = sp.getBoolean("isFirstPost", true);
		isLongPostMode = false;
		loadingDialog = new LoadingDialog(context);
		Intent intent = getIntent();
		topicId = intent.getIntExtra("tid", 0);
		topicTitle = intent.getStringExtra("tv_post_list_title");
		postMode = intent.getIntExtra("posttype", 0);
		postType = intent.getIntExtra("the_type", 0);
		isTopic = intent.getBooleanExtra("isTopic", true);
		isFromMine = intent.getBooleanExtra("isfrommine", false);
		postFrom = intent.getStringExtra("postIsFrom");
		// A missing "huati" extra is replaced by an empty HuaTi, so later code can read
		// huatiTopic.id without a null check.
		huatiTopic = (HuaTi) intent.getSerializableExtra("huati");
		// 初始化华丽专区数据,防止后续做非空判断
		if (huatiTopic == null) {
			huatiTopic = new HuaTi();
		}
		// 获取屏幕尺寸
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;

		// 初始化
		scrollView = (ScrollView) findViewById(R.id.sv_post_up);
		topicPindaoName = (TextView) findViewById(R.id.topic_pindao_name);
		headerLayout = (RelativeLayout) findViewById(R.id.rl_post_heard);
		cancelIcon = (ImageView) findViewById(R.id.tv_post_cancle);
		publishButton = (TextView) findViewById(R.id.tv_post_publish);
		contentEdit = (EmoticonsEditText) findViewById(R.id.et_post_content);
		selectLayout = (LinearLayout) findViewById(R.id.ll_post_select);
		longPostLayout = (RelativeLayout) findViewById(R.id.rl_post_long);
		photographLayout = (RelativeLayout) findViewById(R.id.rl_post_photographtx);
		emotionsLayout = (RelativeLayout) findViewById(R.id.rl_post_emotions);
		keyBoardLayout = (RelativeLayout) findViewById(R.id.rl_post_key_board);
		photoView = (ImageView) findViewById(R.id.iv_post_photo);
		redeleteIcon = (ImageView) findViewById(R.id.tv_post_redelete);
		// The same ids appear inside several included layouts, so each lookup is scoped to its
		// include's root; this is what the CutPasteId suppression covers.
		selectChannelLayout = (LinearLayout) findViewById(
				R.id.ll_post_select_include_top).findViewById(
				R.id.ll_post_selectchannel);
		anonymityIcon = (ImageView) findViewById(R.id.iv_post_isanonymity);
		anonymityLayout = (LinearLayout) findViewById(R.id.ll_post_anonymity);
		selectChannelText = (TextView) findViewById(
				R.id.ll_post_select_include_top).findViewById(
				R.id.tv_post_channel);
		photoLayout = (RelativeLayout) findViewById(R.id.rl_post_photo);
		musicColumn = (RelativeLayout) findViewById(R.id.rl_post_music_column);
		channelInclude = (LinearLayout) findViewById(R.id.ll_post_select_channel_include);

		qqSpaceOne = (TextView) findViewById(R.id.ll_post_select_top_include)
				.findViewById(R.id.tv_post_space_one);
		qqSpaceTwo = (TextView) findViewById(R.id.ll_post_select_top_include)
				.findViewById(R.id.tv_post_space_two);
		addTwoText = (TextView) findViewById(R.id.tv_post_add_two);
		friendsIconOne = (ImageView) findViewById(R.id.ll_post_select_top_include)
				.findViewById(R.id.iv_post_friends_one);
		friendsTextTwo = (TextView) findViewById(R.id.ll_post_select_top_include)
				.findViewById(R.id.tv_post_friends_two);

		channelBottomLayout = (LinearLayout) findViewById(R.id.ll_post_select_channel_buttom);
		channelQqSpaceOne = (TextView) findViewById(
				R.id.ll_post_select_channel_include).findViewById(
				R.id.tv_post_space_one);
		channelSpaceTwo = (TextView) findViewById(
				R.id.ll_post_select_channel_include).findViewById(
				R.id.tv_post_space_two);
		channelFriendsIcon = (ImageView) findViewById(
				R.id.ll_post_select_channel_include).findViewById(
				R.id.iv_post_friends_one);
		channelFriendsText = (TextView) findViewById(
				R.id.ll_post_select_channel_include).findViewById(
				R.id.tv_post_friends_two);

		// These two lookups are not scoped, so they resolve to the first matching view in the
		// hierarchy, which may be one of the views found through an include above.
		channelLayout = (LinearLayout) findViewById(R.id.ll_post_selectchannel);
		channelTextTop = (TextView) findViewById(R.id.tv_post_channel);
		channelSpaceTwo.setVisibility(View.GONE);
		channelFriendsText.setVisibility(View.GONE);
		channelLayout.setVisibility(View.GONE);

		topTitleText = (TextView) findViewById(R.id.tv_post_toptitle);
		topTitleLeft = (TextView) findViewById(R.id.tv_post_toptitle_left);
		rewriteText = (TextView) findViewById(R.id.tv_post_rewrite);

		musicPlayText = (TextView) findViewById(R.id.tv_post_remusicplay);
		musicLayout = (RelativeLayout) findViewById(R.id.ll_post_music);
		photographText = (TextView) findViewById(R.id.tv_post_photographtx);
		musicDeleteText = (TextView) findViewById(R.id.tv_post_remusicdelete);

		musicNameText = (TextView) findViewById(R.id.tv_post_hmusic);
		singerText = (TextView) findViewById(R.id.tv_post_hsinger);
		musicChangeText = (TextView) findViewById(R.id.tv_post_musicchange);
		emoteInput = (EmoteInputView) findViewById(R.id.eiv_post_emoticons);
		emotionText = (TextView) findViewById(R.id.tv_post_emotions);
		keyBoardText = (TextView) findViewById(R.id.tv_post_key_board);
		musicPictureLayout = (LinearLayout) findViewById(R.id.ll_post_music_picture);
		imageGrid = (SodukuGridView) findViewById(R.id.mgv_post_show_picture);
		richEditor = (RichTextEditor) findViewById(R.id.rte_post_richeditor);
		longPostText = (TextView) findViewById(R.id.tv_post_long);
		focusEdit = contentEdit;
		contentEdit.setText("");
		// Both this watcher and the PublishTextWatcher added in initData run on every text change.
		contentEdit.addTextChangedListener(new PostTextWatcher(this));

		// nextInt(length) gives an index from 0 to 14, so every colour in bgColors can be chosen.
		bgColor = bgColors[random.nextInt(bgColors.length)];

		// Circle recommendation reuses the music header area: it shows the circle icon and name,
		// hides the singer, photo and play controls, and relabels the delete action as a "change"
		// action. The icon comes from ImageCache if it is there; otherwise ImageLoader loads it
		// into photoView asynchronously.
		if (postMode == 4) {
			icon = intent.getStringExtra("icon");
			towntalk = intent.getStringExtra("towntalk");
			addTwoText.setText(intent.getStringExtra("tv_post_list_title"));
			tidUrl = intent.getIntExtra("tid_url", 0);
			topTitleText.setText("推荐圈子");

			if (icon != null && !icon.equals("")) {
				headerBitmap = ImageCache.get(icon);
				if (headerBitmap != null) {
					photoView.setImageBitmap(headerBitmap);
				} else {
					ImageLoader.getInstance().displayImage(icon, photoView);
				}
			}

			contentEdit.setLines(3);
			contentEdit.setHint("说说推荐这个圈子的理由吧！");

			// 重新设置背景色
			musicColumn.setVisibility(View.VISIBLE);
			musicColumn.setBackgroundColor(Color.parseColor("#ebebeb"));

			photoLayout.setVisibility(View.VISIBLE);
			photoView.setVisibility(View.VISIBLE);
			musicDeleteText.setVisibility(View.VISIBLE);
			musicDeleteText.setText("换一个");
			musicPictureLayout.setVisibility(View.VISIBLE);
			musicNameText.setText(towntalk);
			singerText.setVisibility(View.GONE);
			photographText.setVisibility(View.GONE);
			redeleteIcon.setVisibility(View.GONE);
			musicPlayText.setVisibility(View.GONE);
		} else {

			// With a circle already known, the channel picker is replaced by the circle's title in
			// both the top and bottom bars.
			if (topicId != 0) {
				selectChannelLayout.setVisibility(View.GONE);
				selectChannelText.setVisibility(View.VISIBLE);
				selectChannelText.setText(topicTitle);

				channelTextTop.setVisibility(View.VISIBLE);

				channelTextTop.setText(topicTitle);
			} else {
				selectChannelLayout.setVisibility(View.VISIBLE);
				selectChannelText.setVisibility(View.GONE);
			}

			if (postMode == 1) {
				openMusicMode();
			} else { // 正文模式
				hidePostTools();
			}
		}

		// Both QQ Zone buttons, top and channel bar, are kept in step here and in onClick.
		if (isFirstPost) {
			isQzone = true;
			qqSpaceOne.setBackgroundResource(R.drawable.dgq_qq_space_5);
			channelQqSpaceOne.setBackgroundResource(R.drawable.dgq_qq_space_5);
		} else {
			isQzone = false;
			qqSpaceOne.setBackgroundResource(R.drawable.dgq_qq_space_5_11);
			channelQqSpaceOne
					.setBackgroundResource(R.drawable.dgq_qq_space_5_11);
		}

		// 频道列表 和 论坛列表 入口
		if (postFrom != null
				&& (postFrom.equals("postListActivity") || postFrom
						.equals("TopicActivity"))) {

			anonymityLayout.setVisibility(View.VISIBLE);

		} else {
			// 匿名
			anonymityLayout.setVisibility(View.GONE);
		}

		// 非话题的普通帖子可切换长文
		if (isTopic || postMode == 1 || postMode == 4) {
			if (topicId != 0) {
				longPostText.setEnabled(false);
				longPostLayout.setEnabled(false);
				longPostLayout.setVisibility(View.INVISIBLE);
			}
		} else {
			longPostText.setEnabled(true);
			longPostLayout.setEnabled(true);
			longPostLayout.setVisibility(View.VISIBLE);
		}

		if (topicId == 0) {
			longPostLayout.setVisibility(View.VISIBLE);
			longPostText.setBackgroundResource(R.drawable.dgq_post_music_selector);
		} else {
			longPostText.setBackgroundResource(R.drawable.dgq_post_pub_selector);
		}

		// A topic with a positive id shows its channel name and uses its title as the input hint.
		if (huatiTopic != null && huatiTopic.id > 0) {
			topicPindaoName.setVisibility(View.VISIBLE);
			topicPindaoName.setText(huatiTopic.towntalkTitle);
			contentEdit.setHint("" + huatiTopic.topicTitle);
		} else {
			topicPindaoName.setVisibility(View.GONE);
		}
	}

	@Override
	protected final void initData() {
		activity = this;
		baseApp = (BaseApp) getApplication();
		postSender = new PostSender(context, activity);
		shareHelper = new ShareHelper(context);
		imagePaths = new ArrayList<String>();
		longImagePaths = new ArrayList<String>();
		draftStore = DraftStore.getInstance();
		postHelper = new RequestHelper();
		musicPlayer = new MusicPlayer();
		confirmDialog = new ConfirmDialog(context);
		noticeList = new ArrayList<PostNoticeData>();
		postDataParser = new PostDataParser();
		// The "musicIsFirst" flag is created as true only when it is missing; the play handler
		// reads it to decide whether to warn about mobile data.
		if (baseApp.getValue("musicIsFirst", false) == null) {
			// 设置播放动画标记存储值
			baseApp.putValue("musicIsFirst", Boolean.valueOf(true));
		}

		// 来自哪个Activity
		Intent intent = getIntent();
		if (intent.getStringExtra("from_activity") != null) {
			fromActivity = intent.getStringExtra("from_activity");
		} else {
			fromActivity = "";
		}

		// 是否是公告修改
		isNoticeModify = intent.getBooleanExtra("is_notice_modify", false);
		// 是否是重写
		isRewrite = intent.getBooleanExtra("is_rewrite", false);

		// Notice mode publishes through the rich editor, hides the channel and sharing bar, and
		// keeps the publish button enabled whatever the text length.
		if (fromActivity != null && fromActivity.equals("notice")) {
			isLongPostMode = true;
			topTitleText.setText("置顶公告");
			channelInclude.setVisibility(View.GONE);
			focusEdit = richEditor.getFocus();
			richEditor.setEmoji(emoteInput);
			focusEdit.requestFocus();
			scrollView.setVisibility(View.GONE);
			richEditor.setVisibility(View.VISIBLE);
			publishButton.setClickable(true);
			publishButton.setTextColor(getResources().getColor(
					R.color.white));
			// 删除过时的数据
			SelectedImages.selectedItems.clear();
			topicId = intent.getIntExtra("tid", 0);
			pkid = intent.getIntExtra("pkid", 0);

			// 重写修改公告
			if (isNoticeModify && !isRewrite) {
				topTitleText.setVisibility(View.GONE);
				topTitleLeft.setVisibility(View.VISIBLE);
				rewriteText.setVisibility(View.VISIBLE);

				RequestParams params = ApiUrls.getNotice(pkid);
				params.showLoading();
				params.setLoadingText("小丸子正在全力加载...");
				RequestSender.send(params, new NoticeLoadListener(this));
			}
		}

		musicDialog = new ConfirmDialog(context);
		postDataManager = new PostDataManager();
		imageUploader = new ImageUploader(new ImageUploadListener(this));

		imageUploader.start();

		contentEdit.setOnTouchListener(new ContentTouchListener(this));
		emoteInput.setEditText(contentEdit);

		imageGrid.setOnItemClickListener(new ImageGridItemClickListener(this));

		longPostText.setOnClickListener(this);
		contentEdit.setOnClickListener(this);
		emotionText.setOnClickListener(this);
		photoView.setOnClickListener(this);
		cancelIcon.setOnClickListener(this);
		publishButton.setOnClickListener(this);
		photographText.setOnClickListener(this);
		redeleteIcon.setOnClickListener(this);
		selectChannelLayout.setOnClickListener(this);
		selectChannelText.setOnClickListener(this);
		qqSpaceOne.setOnClickListener(this);
		qqSpaceTwo.setOnClickListener(this);
		friendsIconOne.setOnClickListener(this);
		friendsTextTwo.setOnClickListener(this);
		channelQqSpaceOne.setOnClickListener(this);
		channelFriendsIcon.setOnClickListener(this);
		keyBoardText.setOnClickListener(this);
		musicChangeText.setOnClickListener(this);
		musicDeleteText.setOnClickListener(this);
		musicPlayText.setOnClickListener(this);
		anonymityIcon.setOnClickListener(this);
		anonymityLayout.setOnClickListener(this);
		topTitleLeft.setOnClickListener(this);
		rewriteText.setOnClickListener(this);
		longPostLayout.setOnClickListener(this);
		photographLayout.setOnClickListener(this);
		emotionsLayout.setOnClickListener(this);
		keyBoardLayout.setOnClickListener(this);
		// 编辑框内容变化监听
		contentEdit.addTextChangedListener(new PublishTextWatcher(this));
		// 处理音乐信息
		showMusicInfo();
		// 判断文本框的显示
		if (photoView.getVisibility() != View.VISIBLE && headerBitmap == null) {
			contentEdit.setLines(7);
		} else {
			contentEdit.setLines(4);
			photoLayout.setVisibility(View.VISIBLE);
		}

		postOutImage = sp.getString("postOutImage", "");
		// The entry action from "the_type" runs only when no header image is stored, so it is not
		// repeated while one is shown.
		if (postOutImage.equals("")) {
			Intent albumIntent = new Intent();
			// postType (the "the_type" extra) picks an entry action: 10 text, 20 camera, 30 album,
			// 40 music. postMode (the "posttype" extra) drives publishing. These actions run only
			// when no header image is stored in sp.
			if (postType == 10) {
				hidePostTools();
			} else if (postType == 20) {
				// Entering through the camera clears this topic's short draft first, so old text
				// and images are not restored over the new capture.
				draftStore.put(DraftKey.encode(topicId + "pub"), "");
				hidePostTools();
				albumIntent.setClass(context, AlbumActivity.class);
				albumIntent.putExtra("maxPic", 6);
				// 从照相进入
				albumIntent.putExtra("from", "camera");
				// onActivityResult branches on resultCode, not on this request code; the album's
				// result is handled in the 334 branch.
				startActivityForResult(albumIntent, 333);
			} else if (postType == 30) {
				hidePostTools();
				albumIntent.setClass(context, AlbumActivity.class);
				albumIntent.putExtra("maxPic", 6);
				// 从相册进入
				albumIntent.putExtra("from", "");
				startActivityForResult(albumIntent, 333);
			} else if (postType == 40) {
				openMusicMode();
			}
		}

		// Long mode swaps the scroll view for the rich editor and shows the bottom sharing bar;
		// short mode does the opposite.
		if (isLongPostMode) {
			scrollView.setVisibility(View.GONE);
			richEditor.setVisibility(View.VISIBLE);
			channelBottomLayout.setVisibility(View.VISIBLE);
			channelQqSpaceOne.setVisibility(View.VISIBLE);
			channelFriendsIcon.setVisibility(View.VISIBLE);
			publishButton.setClickable(true);
			publishButton.setTextColor(getResources().getColor(R.color.white));
		} else {
			scrollView.setVisibility(View.VISIBLE);
			richEditor.setVisibility(View.GONE);
			channelBottomLayout.setVisibility(View.GONE);
			channelBottomLayout.setVisibility(View.GONE);
		}

		baseApp.putValue("mHandler", mHandler);
	}

	@Override
	protected void onResume() {
		// The short draft is restored on every resume except in notice mode and while the channel
		// picker is open, so text is not reloaded over a channel choice.
		if (fromActivity != null && !fromActivity.equalsIgnoreCase("notice")
				&& !isFromChannel) {
			restoreDraft(false);
		}

		// 音乐和推荐圈子时，长文按钮消失
		if (postMode == 1 || postMode == 4) {
			imageGrid.setVisibility(View.GONE);
			longPostText.setVisibility(View.INVISIBLE);
		} else {
			imageGrid.setVisibility(View.VISIBLE);
			longPostText.setVisibility(View.VISIBLE);
			if (topicId == 0) {
				longPostText.setBackgroundResource(R.drawable.dgq_post_music_selector);
			} else {
				longPostText
						.setBackgroundResource(R.drawable.dgq_post_pub_selector);
			}
		}

		// A header image stored in sp is decoded again on each resume. When it decodes, the
		// picture area is shown; when it does not, the screen falls back to the 7-line text box
		// and dims publish if the text is too short.
		postOutImage = sp.getString("postOutImage", "");
		if (!postOutImage.equals("")) {
			headerBitmap = ImageUtil.decodeBitmap(postOutImage);
			scrollView.setVisibility(View.VISIBLE);
			headerLayout.setVisibility(View.VISIBLE);

			if (headerBitmap != null) {
				// 设置发布有效
				publishButton.setClickable(true);
				contentEdit.setLines(4);

				if (postMode == 4) {
					if (contentEdit.getText().toString() != null
							&& !contentEdit.getText().toString().equals("")
							&& contentEdit.getText().toString().length() > 9) {
						publishButton.setTextColor(getResources().getColor(
								R.color.white));
					} else {
						publishButton.setTextColor(getResources().getColor(
								R.color.white));
					}
				} else {
					if (contentEdit.getText().toString() != null
							&& !contentEdit.getText().toString().equals("")
							&& contentEdit.getText().toString().length() > 2) {
						publishButton.setTextColor(getResources().getColor(
								R.color.white));
					} else {
						publishButton.setTextColor(getResources().getColor(
								R.color.white));
					}
				}

				restorePostView();

				photoView.setImageBitmap(headerBitmap);
			} else {
				contentEdit.setLines(7);
				scrollView.setVisibility(View.VISIBLE);
				headerLayout.setVisibility(View.VISIBLE);

				if (postMode == 4) {
					if (contentEdit.getText().toString() == null
							|| contentEdit.getText().toString().equals("")
							|| contentEdit.getText().toString().length() <= 9) {
						publishButton.setTextColor(getResources().getColor(
								R.color.color_CCFFFFFF));
					}
				} else {
					if (contentEdit.getText().toString() == null
							|| contentEdit.getText().toString().equals("")
							|| contentEdit.getText().toString().length() <= 2) {
						publishButton.setTextColor(getResources().getColor(
								R.color.color_CCFFFFFF));
					}
				}
			}
		}

		super.onResume();
	}

	/**
	 * 打开音乐模式
	 */
	private void openMusicMode() {
		redeleteIcon.setVisibility(View.GONE);
		musicDeleteText.setVisibility(View.VISIBLE);
		musicPlayText.setVisibility(View.VISIBLE);
		selectLayout.setVisibility(View.VISIBLE);
		contentEdit.setVisibility(View.VISIBLE);
		musicPictureLayout.setVisibility(View.VISIBLE);
		if (isFirstMusic) {
			Intent intent = new Intent();
			intent.setClass(this, SearchMusicActivity.class);
			startActivityForResult(intent, 160);
			isFirstMusic = false;
		}
	}

	/**
	 * 隐藏图片和音乐
	 */
	private void hidePostTools() {
		redeleteIcon.setVisibility(View.INVISIBLE);
		musicDeleteText.setVisibility(View.INVISIBLE);
		musicLayout.setVisibility(View.GONE);
		musicPlayText.setVisibility(View.INVISIBLE);

		contentEdit.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.tv_post_toptitle_left:
		case R.id.tv_post_cancle:
			// Removing "postOutImage" makes sure the next compose screen does not show this header
			// image.
			sp.remove("postOutImage");
			finish();
			break;

		case R.id.tv_post_publish:
			// A logged-out user is sent to login, and nothing is published while PostListState
			// reports busy.
			if (BaseApp.isLogin()) {
				if (!PostListState.isBusy()) {
					saClick("发帖-发布", publishButton);
					// A long post needs non-empty text that is not the literal "null". With images
					// it uploads them first and continues in LongPostUploadCallback; without
					// images it submits right away with no image names.
					if (isLongPostMode) {
						String text = richEditor.getContentText();
						longImagePaths.clear();
						longImagePaths = richEditor.getImagePaths();

						if (text != null && text.length() > 0 && !text.equals("null")) {
							if (longImagePaths.size() > 0) {
								// Clears any earlier cancel state before a new upload, otherwise
								// the new upload could start already cancelled.
								UploadManager.getInstance().setCanceled(false);
								uploadState = 1;
								isPublishing = false;
								showUploadDialog();
								UploadManager uploadManager = UploadManager.getInstance();
								// Where compressed copies exist, those are uploaded instead of the
								// originals.
								List<String> paths = filterImages(longImagePaths);
								uploadManager.upload(paths, uploadHandler,
										fromActivity, new LongPostUploadCallback(this));
							} else {
								submitPost("");
							}
						} else {
							showToast("亲！请至少添加三个文字");
						}
					} else {
						// isValidText returns true only when no character is ordinary text, for
						// example a lone emoji made of surrogate chars, so non-empty text made
						// only of such characters is rejected.
						String content = contentEdit.getText().toString().trim();
						// 检查是否全是表情
						boolean isValid = isValidText(content);

						if (content != null && !content.equals("") && isValid) {
							showToast("亲，只发表情，让人怎么回呢？写几个字吧~");
						} else {
							// 检查发帖内容
							if (postMode == 4) {
								if ((!content.equals("说说推荐这个圈子的理由吧！")
										&& (content.toString() != null)
										&& (!content.toString().equals(""))
										&& content.toString().length() > 10)
										|| (content != null)
										&& !content.equals("")
										&& content.length() > 10) {
									publishByMode("");
								} else {
									Toast.makeText(this, "亲！请至少添加十个文字",
											Toast.LENGTH_LONG).show();
									return;
								}
							} else if (postMode == 0) { // 图片模式、纯文模式
								if ((photoView.getVisibility() == View.VISIBLE
										&& !content
												.equals("当下想说点什么...")
										&& (content.toString() != null)
										&& (!content.toString().equals("")) && content.toString().length() > 2)
										|| (content != null)
										&& !content.equals("")
										&& content.length() > 2) {

									if (selectedImages == null
											|| selectedImages.size() <= 0) {
										publishByMode("");
									} else {
										UploadManager.getInstance().setCanceled(false);
										uploadState = 1;
										isPublishing = false;
										showUploadDialog();
										UploadManager uploadManager = UploadManager
												.getInstance();
										List<String> paths = filterImages(imagePaths);
										uploadManager.upload(paths,
												uploadHandler, "", new PostUploadCallback(this));
									}
								} else {
									// Empty input resets the text box so its hint shows again.
									if (content.equals("") || content == null) {
										contentEdit.setText("");
										contentEdit.setHint("当下想说点什么...");
									}

									Toast.makeText(this, "亲！请至少添加三个文字",
											Toast.LENGTH_LONG).show();
									return;
								}
							} else if (postMode == 1) { // 音乐模式
								if ((songLink != null
										&& !songLink.equals("")
										&& !content
												.equals("这么好听的歌，就不说点什么吗？")
										&& (content.toString() != null)
										&& (!content.toString().equals("")) && content
										.toString().length() > 2)
										|| ((content != null)
												&& !content.equals("") && content
												.length() > 2)) {
									publishByMode("");
								} else {
									Toast.makeText(this, "亲！请至少添加三个文字",
											Toast.LENGTH_LONG).show();
									return;
								}

							} else if (postMode == 2 || postMode == 3) {
								if ((photoView.getVisibility() == View.VISIBLE
										&& !content
												.equals("你和Ta\n仅仅是几个字之间的距离")
										&& (content.toString() != null)
										&& (!content.toString().equals("")) && content
										.toString().length() > 2)
										|| (content != null) && !content.equals("") && content.length() > 2) {
									if (selectedImages.size() <= 0) {
										publishByMode("");
									} else {
										UploadManager.getInstance().setCanceled(false);
										uploadState = 1;
										isPublishing = false;
										showUploadDialog();
										UploadManager uploadManager = UploadManager.getInstance();
										List<String> paths = filterImages(imagePaths);
										uploadManager.upload(paths, uploadHandler, "", new PhotoPostUploadCallback(this));
									}
								} else {
									Toast.makeText(this, "亲！请至少添加三个文字",
											Toast.LENGTH_LONG).show();
									return;
								}
							}
						}
					}
				}
			} else {
				starLoginActivity();
			}
			break;
		// Opens the song search again and pauses the background music player first.
		case R.id.tv_post_musicchange:
			intent.setClass(this, SearchMusicActivity.class);
			startActivityForResult(intent, 160);
			pauseMusicPlayer();
			break;
		// In recommendation mode this opens the circle picker and closes this screen. In music
		// mode it resets the play button to paused, opens the song search and stops the preview
		// player.
		case R.id.tv_post_remusicdelete: // 推荐音乐删除
			if (postMode == 4) {
				intent.setClass(this, RecommendTopicActivity.class);
				startActivityForResult(intent, 102);
				finish();
			} else {
				musicPlayText.setTextColor(Color.parseColor("#00e362"));
				musicPlayText.setBackgroundResource(R.drawable.music_pause);
				isMusicPlaying = false;
				intent.setClass(this, SearchMusicActivity.class);
				startActivityForResult(intent, 160);
				musicPlayer.stop();
			}
			break;
		// Preview play. When "musicIsFirst" is true and Wi-Fi is not connected, a confirm dialog
		// is shown first and MusicPlayConfirmListener handles the answer. If the flag is missing,
		// nothing starts. Pausing an active preview never asks.
		case R.id.tv_post_remusicplay: // 推荐音乐试听
			pauseMusicPlayer();
			connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			Object musicIsFirst = baseApp.getValue("musicIsFirst", false);
			if (!isMusicPlaying) {
				if (musicIsFirst != null) {
					if ((Boolean) musicIsFirst
							&& connectivityManager.getNetworkInfo(
									ConnectivityManager.TYPE_WIFI).getState() != NetworkInfo.State.CONNECTED) {
						musicDialog
								.show("温馨提示", "你目前处于手机流量状态！", "继续播放",
										"取消播放",
										new MusicPlayConfirmListener(this));
					} else {
						toggleMusicPlay();
					}
				}
			} else {
				toggleMusicPlay();
			}
			break;
		default:
			break;
		// Turning anonymity off takes effect at once; turning it on waits for the confirm dialog's
		// listener.
		case R.id.ll_post_anonymity:
		case R.id.iv_post_isanonymity:
			saClick("发帖-匿实名", anonymityLayout);
			if (isAnonymous) {
				anonymityIcon.setImageResource(R.drawable.jjb_anonymity_no);
				isAnonymous = false;
			} else {
				confirmDialog.show("匿名提示","发匿名帖没有工钱和经验奖励。为保证隐身，匿名帖不在动态和个人中心显示！","确定","取消",
						new AnonymityConfirmListener(this));
			}
			break;
		case R.id.tv_post_rewrite:
			// 进入重写环节
			confirmDialog.showConfirm("是否确认重写该公告？确认后，当前内容将被清空！", "确认",
					"取消", new RewriteConfirmListener(this));
			break;
		// Picking a channel sets isFromChannel, which stops onPause from saving and onResume from
		// restoring the draft while the picker is open; the choice returns as result code 701.
		case R.id.ll_post_selectchannel:
		case R.id.tv_post_channel:
			if (isTopic) {
				isFromChannel = true;
				isChannelPicking = true;
				intent.setClass(context, MainPostPushActivity.class);
				intent.putExtra("is_from_post", true);
				intent.putExtra("the_type", postType);
				startActivityForResult(intent, 108);
			}
			break;
		// Toggles QQ Zone sharing and keeps both buttons' backgrounds in step.
		case R.id.tv_post_space_one:
		case R.id.tv_post_space_two:
			saClick("发帖-QQ空间", qqSpaceTwo);
			if (!isQzone) {
				isQzone = true;
				qqSpaceOne.setBackgroundResource(R.drawable.dgq_qq_space_5);
				channelQqSpaceOne.setBackgroundResource(R.drawable.dgq_qq_space_5);
			} else {
				isQzone = false;
				qqSpaceOne.setBackgroundResource(R.drawable.dgq_qq_space_5_11);
				channelQqSpaceOne
						.setBackgroundResource(R.drawable.dgq_qq_space_5_11);
			}
			break;
		// Toggles WeChat Moments sharing on both the top and channel-bar icons.
		case R.id.iv_post_friends_one:
		case R.id.tv_post_friends_two:
			saClick("发帖-朋友圈", friendsTextTwo);
			if (!isFriends) {
				isFriends = true;
				friendsIconOne.setBackgroundResource(R.drawable.dgq_friends_6);
				channelFriendsIcon.setBackgroundResource(R.drawable.dgq_friends_6);
			} else {
				isFriends = false;
				friendsIconOne
						.setBackgroundResource(R.drawable.dgq_friends_6_11);
				channelFriendsIcon
						.setBackgroundResource(R.drawable.dgq_friends_6_11);
			}
			break;
		// Tapping the text box closes the emoji panel and shows the keyboard, and clears two
		// placeholder phrases if they were left in the box as real text.
		case R.id.et_post_content:
			if(emoteInput.isShown()){
				emoteInput.setVisibility(View.GONE);
			}
			showKeyboard();
			String contentText = contentEdit.getText().toString();
			if (contentText.equals("你和Ta\n仅仅是几个字之间的距离") || contentText.equals("大家都来爆照，我也来一个")) {
				contentEdit.setText("");
			}
			break;
		// The emoji panel and the keyboard take turns: opening the panel hides the keyboard first.
		case R.id.tv_post_emotions:
		case R.id.rl_post_emotions:
			if(emoteInput.isShown()){
				emoteInput.setVisibility(View.GONE);
			}else{
				hideKeyboard();
				emoteInput.setVisibility(View.VISIBLE);
			}
			break;
		// Removing the picture restores the 7-line layout, dims publish if the text is too short,
		// recycles the header bitmap, deletes the cached image folder, and drops the stored path
		// so onResume does not show it again.
		case R.id.tv_post_redelete: // 删除图片
			String rewriteContent = contentEdit.getText().toString();
			photographText.setVisibility(View.VISIBLE);
			photoView.setVisibility(View.GONE);
			photoLayout.setVisibility(View.GONE);
			musicColumn.setVisibility(View.GONE);
			contentEdit.setLines(7);
			redeleteIcon.setVisibility(View.GONE);
			if (postMode == 4) {
				if (rewriteContent == null
						|| rewriteContent.equals("")
						|| rewriteContent.length() <= 9) {
					publishButton.setTextColor(getResources().getColor(
							R.color.color_CCFFFFFF));
				}
			} else {
				if (rewriteContent == null
						|| rewriteContent.equals("")
						|| rewriteContent.length() <= 2) {
					publishButton.setTextColor(getResources().getColor(
							R.color.color_CCFFFFFF));
				}
			}

			// 回收原来的图片
			if (headerBitmap != null && !headerBitmap.isRecycled()) {
				try {
					headerBitmap.recycle();
					headerBitmap = null;
				} catch (Exception e) {
				}
				contentEdit.setLines(7);
			}
			String picturePath = "/sdcard/data/dgq";
			File file = new File(picturePath);
			ImageUtil.deleteFiles(file.toString());
			FileDeleter.delete(file);
			sp.remove("postOutImage");
			break;
		// Tapping the picture only hides the soft keyboard.
		case R.id.iv_post_photo:
			InputMethodManager manager = ((InputMethodManager) this
					.getSystemService(Activity.INPUT_METHOD_SERVICE));
			manager.hideSoftInputFromWindow(contentEdit.getWindowToken(), 0);
			break;
		// In long mode the editor's current images seed the shared selection, so the album opens
		// with them already chosen and allows up to 12; short posts allow 6.
		case R.id.rl_post_photographtx:
		case R.id.tv_post_photographtx:
			intent.setClass(context, AlbumActivity.class);
			if (isLongPostMode) {
				longImagePaths = richEditor.getImagePaths();
				// 添加图片，兼容已有的图片
				addSelectedImages(longImagePaths);
				intent.putExtra("maxPic", 12);
			} else {
				intent.putExtra("maxPic", 6);
			}
			intent.putExtra("from", "");
			startActivityForResult(intent, 333);
			break;
		// Without a circle, this reopens the compose screen with the_type 40 and closes this one.
		// With a circle, it shows a 100x120 dp mode popup above the button, moved 30 dp left and
		// 10 dp up. For example, at density 2 with the button at (200, 1000), the popup is 240 px
		// high and drawn at (140, 740).
		case R.id.tv_post_long:
		case R.id.rl_post_long:
			saClick("发帖-长短帖", longPostLayout);
			if (topicId == 0) {
				intent.setClass(context, PostActivity.class);
				intent.putExtra("the_type", 40);
				intent.putExtra("isfrommine", true);
				startActivity(intent);
				finish();
			} else {
				int popWidth = AppInstallChecker.dp2px(100.0F);
				int popHeight = AppInstallChecker.dp2px(120.0F);
				View inflate = View.inflate(context,
						R.layout.dgq_post_select_mode_pop, null);
				modePopup = new PopupWindow(inflate, popWidth, popHeight);

				modePopup.setBackgroundDrawable(context.getResources()
						.getDrawable(R.color.dgq_50black));
				modePopup.setFocusable(true);

				int[] location = new int[2];
				longPostText.getLocationOnScreen(location);
				int margin = AppInstallChecker.dp2px(10.0F);
				int xMatin = AppInstallChecker.dp2px(30.0F);
				modePopup.showAtLocation(longPostText, 0,
						location[0] - xMatin, location[1]
								- modePopup.getHeight() - margin);

				RelativeLayout rlSelectPub = (RelativeLayout) inflate
						.findViewById(R.id.rl_select_mode_pub);
				final TextView pubText = (TextView) inflate
						.findViewById(R.id.tv_select_mode_pub);
				final ImageView pubIcon = (ImageView) inflate
						.findViewById(R.id.iv_select_mode_pub);
				RelativeLayout rlSelectLong = (RelativeLayout) inflate
						.findViewById(R.id.rl_select_mode_long);
				final TextView longText = (TextView) inflate
						.findViewById(R.id.tv_select_mode_long);
				final ImageView longIcon = (ImageView) inflate
						.findViewById(R.id.iv_select_mode_long);

				// 根据状态选定不同选择
				if (isLongPostMode) {
					pubText.setTextColor(getResources().getColor(
							R.color.white_7fffffff));
					longText.setTextColor(getResources().getColor(R.color.white));
					pubIcon.setVisibility(View.INVISIBLE);
					longIcon.setVisibility(View.INVISIBLE);
				} else {
					pubText.setTextColor(getResources()
							.getColor(R.color.white));
					longText.setTextColor(getResources().getColor(
							R.color.white_7fffffff));
					pubIcon.setVisibility(View.INVISIBLE);
					longIcon.setVisibility(View.INVISIBLE);
				}

				rlSelectPub
						.setOnClickListener(new PubModeClickListener(this, pubText, longText, pubIcon, longIcon));

				rlSelectLong
						.setOnClickListener(new LongModeClickListener(this, pubText, longText, pubIcon, longIcon));

				// 可以设置popupwindow的触摸、焦点等类型的事件
				inflate.setFocusableInTouchMode(true);
				// 设置监听
				inflate.setOnKeyListener(new ModePopupKeyListener(this));
			}
			break;
		// Toggles the soft keyboard; opening it also hides the emoji panel.
		case R.id.tv_post_key_board:
		case R.id.rl_post_key_board:
			if(isKeyboardShown){
				hideKeyboard();
			}else{
				emoteInput.setVisibility(View.GONE);
				showKeyboard();
			}
			break;
		}
	}

	/**
	 * 长文添加图片，整合原有图片集合
	 * 
	 * @param imagePaths
	 *            图片集合路径
	 */
	private static void addSelectedImages(List<String> imagePaths) {
		if (SelectedImages.selectedItems.size() == 0) {
			for (int i = 0; i < imagePaths.size(); i++) {
				ImageItem item = new ImageItem();
				item.imagePath = imagePaths.get(i);
				SelectedImages.selectedItems.add(item);
			}
		}
	}

	/**
	 * 过滤图片数据
	 * 
	 * @param imagePaths
	 *            图片集合
	 * @return 返回图片集合
	 */
	private static List<String> filterImages(List<String> imagePaths) {
		List<String> results = new ArrayList<String>();
		if (SelectedImages.compressedMap.size() == 0) {
			return imagePaths;
		}

		for (String path : imagePaths) {
			if (SelectedImages.compressedMap.containsKey(path)) {
				results.add(SelectedImages.compressedMap.get(path));
			}
		}
		if (results.size() != 0) {
			imagePaths = results;
		}
		return imagePaths;
	}

	/**
	 * 提交长文帖子或公告
	 */
	protected final void submitPost(String paths) {
		// 获取用户插入到正文中的图片和文字
		List<EditData> postAllContents = richEditor.buildEditData();

		textMap.clear();
		String mainImagePath;
		if (paths != null && !paths.equals("")) {
			String[] postImagePaths = paths.split(",");
			for (int i = 0; i < postImagePaths.length; i++) {
				String imgUrlPrefix = imageUrlPrefix;
				String imageUrl = imgUrlPrefix + postImagePaths[i];
				uploadPaths.add(imageUrl);
				if (longImagePaths.size() == postImagePaths.length) {
					textMap.put(longImagePaths.get(i), postImagePaths[i]);
				}
			}

			for (int j = 0; j < postAllContents.size(); j++) {
				if (postAllContents.get(j).type == 1) {
					String str = postAllContents.get(j).imagePath;
					postAllContents.get(j).imagePath = textMap.get(str);
				}
			}
			mainImagePath = paths;
		} else {
			mainImagePath = "";
		}

		// 转成JSON数据提交给服务器
		String textAllContent = EditDataParser
				.editDataToJson(postAllContents);
		RequestParams request;

		if (fromActivity != null && fromActivity.equals("notice")) {
			isQzone = false;
			if (isNoticeModify) {
				loadingDialog.show("正在修改公告...");
				request = ApiUrls.modifyNotice(pkid, textAllContent);
				successMessage = "你的公告已经修改完成";
			} else {
				loadingDialog.show("正在发布公告...");
				request = ApiUrls.publishNotice(topicId, textAllContent);
				successMessage = "你的公告已经发布完成";
			}
		} else { // 长文帖子
			request = ApiUrls.publishLongPost(topicId, huatiTopic.id, regionCode, district, city, textAllContent, mainImagePath);
			loadingDialog.show("正在发布帖子...");
			successMessage = "你的帖子已成功发布！一大波赞正在赶来……";
		}
		RequestSender.send(request, new SubmitPostListener(this));
	}

	/**
	 * 播放音乐
	 */
	final void toggleMusicPlay() {
		if (baseApp.getMusicPlayerStatus() == MusicPlayerStatus.playing) {
			pauseMusicPlayer();
		}

		if (isMusicPlaying) {
			musicPlayText.setTextColor(Color.parseColor("#00e362"));
			musicPlayText.setBackgroundResource(R.drawable.music_pause);
			isMusicPlaying = false;
		} else {
			musicPlayText.setTextColor(Color.parseColor("#ff492c"));
			musicPlayText.setBackgroundResource(R.drawable.music_play);
			isMusicPlaying = true;
		}

		if (musicPlayer.mediaPlayer != null) {
			if (musicPlayer.mediaPlayer.isPlaying()) {
				musicPlayText.setBackgroundResource(R.drawable.music_pause);
			} else {
				musicPlayText.setBackgroundResource(R.drawable.music_play);
			}
		} else {
			musicPlayText.setBackgroundResource(R.drawable.music_pause);

			isMusicPlaying = false;
		}

		// 首次播放时在子线程中设置播放链接
		if (musicPlayCount == 1) {
			new Thread(new MusicPlayRunnable(this)).start();
		} else {
			musicPlayer.playOrPause();
		}
		musicPlayCount++;
	}

	/**
	 * 加载音乐信息到背景图片
	 */
	private void showMusicInfo() {
		Object musicInfoAdd = baseApp.getValue("musicInfoAdd", true);
		if (musicInfoAdd != null) {
			postMode = 1;
			musicInfo = (MusicInfo) musicInfoAdd;
			String musicPicUrl = musicInfo.pic;
			// 播放链接
			songLink = musicInfo.songLink;
			restorePostView();
			singerText.setText(musicInfo.artistName);
			musicNameText.setText(musicInfo.songName);
			contentEdit.setHint("这么好听的歌,就不说点什么吗？");
			headerBitmap = ImageCache.get(musicPicUrl);

			if (headerBitmap != null) {
				contentEdit.setLines(4);
				postOutImage = ImageUtil.saveBitmap(headerBitmap);
				photoView.setImageBitmap(headerBitmap);
			} else {
				contentEdit.setLines(7);
				ImageLoader.getInstance().loadImage(musicPicUrl,
						new MusicPicLoadingListener(this));
			}

		}
	}

	/**
	 * 图片缩放
	 * 
	 * @param bitmap
	 *            传入的图片
	 * @return 返回缩放后的图片
	 */
	private Bitmap scaleBitmap(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		Bitmap bm = null;
		try {
			// 按较短的一边缩放到缩略图尺寸
			if (width > height) {
				bm = ImageUtil.zoomBitmap(bitmap, (int) (width * ((float) thumbSize / height)),
						thumbSize);
			} else {
				int scaledHeight = (int) ((float) thumbSize / width * height);
				bm = ImageUtil.zoomBitmap(bitmap, thumbSize, scaledHeight);
			}

			if (bm != bitmap && bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bm;
	}

	/**
	 * 根据发帖模式发帖
	 */
	final void publishByMode(String uploadPaths) {
		RequestParams params;
		String postImages = TextUtils.isEmpty(uploadPaths) ? "" : uploadPaths;
		messageText = contentEdit.getText().toString();
		loadingDialog.show("正在发布帖子...");
		switch (postMode) {
		case 0:
			if (isAnonymous) {
				params = topicId != 0
						? ApiUrls.publishPost(1, topicId, regionCode, district, huatiTopic.id, city, postMode, messageText, postImages)
						: ApiUrls.publishPost(1, 1, regionCode, district, huatiTopic.id, city, postMode, messageText, postImages);
			} else {
				params = topicId != 0
						? ApiUrls.publishPost(0, topicId, regionCode, district, huatiTopic.id, city, postMode, messageText, postImages)
						: ApiUrls.publishPost(0, 1, regionCode, district, huatiTopic.id, city, postMode, messageText, postImages);
			}
			sendRequestWithImages(params, postImages);
			break;
		case 1: // 音乐
			publishFailMsg = "由于版权问题，你不能使用本音乐。换个心情，换一首歌吧！";
			int songId = Integer.parseInt(musicInfo.songId);
			if (isAnonymous) {
				params = topicId != 0
						? ApiUrls.publishMusicPost(1, topicId, regionCode, district, city, 1, messageText, "", songId,
								musicInfo.songName, musicInfo.artistName,
								musicInfo.artistName, musicInfo.pic, musicInfo.lyric)
						: ApiUrls.publishMusicPost(1, 1, regionCode, district, city, postMode, messageText, "", songId,
								musicInfo.songName, musicInfo.artistName,
								musicInfo.artistName, musicInfo.pic, musicInfo.lyric);
			} else {
				params = topicId != 0
						? ApiUrls.publishMusicPost(0, topicId, regionCode, district, city, postMode, messageText, "", songId,
								musicInfo.songName, musicInfo.artistName,
								musicInfo.artistName, musicInfo.pic, musicInfo.lyric)
						: ApiUrls.publishMusicPost(0, 1, regionCode, district, city, postMode, messageText, "", songId,
								musicInfo.songName, musicInfo.artistName,
								musicInfo.artistName, musicInfo.pic, musicInfo.lyric);
			}
			sendRequest(params);
			break;
		case 2:
		case 3:
			if (isAnonymous) {
				params = topicId != 0
						? ApiUrls.publishPost(1, topicId, regionCode, district, huatiTopic.id, city, postMode, messageText, postImages)
						: ApiUrls.publishPost(1, 1, regionCode, district, huatiTopic.id, city, postMode, messageText, postImages);
			} else {
				params = topicId != 0
						? ApiUrls.publishPost(0, topicId, regionCode, district, huatiTopic.id, city, postMode, messageText, postImages)
						: ApiUrls.publishPost(0, 1, regionCode, district, huatiTopic.id, city, postMode, messageText, postImages);
			}
			sendRequestWithImages(params, postImages);
			break;
		case 4:
			params = null;
			sendRequest(params);
			break;
		default:
			break;
		}
	}

	// Adds the full URL of each uploaded name to uploadPaths, then sends the request with
	// PublishPostListener.
	private void sendRequestWithImages(RequestParams params,
			String uploadImagePath) {
		if (uploadImagePath != null && !uploadImagePath.equals("")) {
			String[] postImagePaths = uploadImagePath.split(",");
			for (int i = 0; i < postImagePaths.length; i++) {
				String imgUrlPrefix = imageUrlPrefix;
				String imageUrl = imgUrlPrefix + postImagePaths[i];
				uploadPaths.add(imageUrl);
			}
		}
		RequestSender.send(params, new PublishPostListener(this));
	}

	// When a header image path is set, it is wrapped in a map named "photo"; otherwise imagePath
	// is cleared. The request then goes to RecommendPostListener.
	private void sendRequest(RequestParams params) {
		List<Map<String, String>> list = new ArrayList<Map<String, String>>();
		if (!postOutImage.equals("") && postOutImage != null) {
			Map<String, String> photoMap = new HashMap<String, String>();
			photoMap.put("imageName", "photo");
			photoMap.put("imagePath", postOutImage);
			list.add(photoMap);
		} else {
			imagePath = "";
		}

		RequestSender.send(params, new RecommendPostListener(this));
	}

	// Requests share info for the post, thanks the user and starts ShareThread; the three steps
	// are not ordered against each other.
	public final void sharePost(String pkid) {
		RequestSender.send(ApiUrls.getShareInfo(1, pkid), new ShareInfoListener(this));
		showToast("感谢你的分享，帮助打工圈更快的成长！");
		new ShareThread(this).start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == 700) {
			postMode = data.getIntExtra("posttype", 0);
			String result = data.getStringExtra("result");

			if (result.equals("ok")) {
				musicPlayCount = 1;
				showMusicInfo();
			} else {
				finish();
			}
		} else if (resultCode == 701) { // 频道选择
			topicId = data.getIntExtra("tid", 0);
			topicTitle = data.getStringExtra("tv_post_list_title");
			selectChannelLayout.setVisibility(View.GONE);
			selectChannelText.setVisibility(View.VISIBLE);
			selectChannelText.setText(topicTitle);

			channelTextTop.setVisibility(View.VISIBLE);
			channelTextTop.setText(topicTitle);

			if (topicTitle != null && !topicTitle.equals("")) {
				anonymityLayout.setVisibility(View.VISIBLE);
			}

			// Long posts are allowed only for a real circle, an id other than 0 or 1, and not in
			// music or recommendation mode.
			if (topicId != 0 && topicId != 1 && postMode != 1 && postMode != 4) {
				longPostText.setEnabled(true);
				longPostLayout.setEnabled(true);
				longPostLayout.setVisibility(View.VISIBLE);
			} else {
				longPostText.setEnabled(false);
				longPostLayout.setEnabled(false);
				longPostLayout.setVisibility(View.INVISIBLE);
			}
		} else if (resultCode == 702) { // 预览图片返回
			if (!isLongPostMode) {
				selectedImages = SelectedImages.selectedItems;
				imagePaths.clear();
				for (int i = 0; i < selectedImages.size(); i++) {
					imagePaths.add(selectedImages.get(i).imagePath);
				}
				if (fromActivity != null && !fromActivity.equals("notice")) {
					saveDraft(draftContent);
				}
			}
		} else if (resultCode == 334) {// 图片选择回调
			isFromChannel = false;
			// Syncs the rich editor with the album selection. New items not already in the editor
			// are inserted. For example, old [a, b] and new [b, c] insert only c. getRemovedPaths
			// must run before longImagePaths is cleared, because oldPaths refers to the same list;
			// the paths it returns are deleted from the editor.
			if (isLongPostMode) {
				publishButton.setClickable(true);
				publishButton.setTextColor(getResources().getColor(
						R.color.white));
				selectedImages = SelectedImages.selectedItems;

				List<String> oldPaths = longImagePaths;
				List<ImageItem> newItems = selectedImages;

				List<ImageItem> addItems = new ArrayList<ImageItem>();
				List<ImageItem> hasItems = new ArrayList<ImageItem>();
				for (int i = 0; i < newItems.size(); i++) {
					hasItems.add(newItems.get(i));
					if(oldPaths.contains(newItems.get(i).imagePath)) {
						addItems.add(newItems.get(i));
					}
				}

				for (int i = 0; i < addItems.size(); i++) {
					hasItems.remove(addItems.get(i));
				}

				List<String> integrationPaths = ImageListUtil.getRemovedPaths(longImagePaths, selectedImages);
				longImagePaths.clear();
				for (int i = 0; i < selectedImages.size(); i++) {
					longImagePaths.add(selectedImages.get(i).imagePath);
				}
				for (int i = 0; i < integrationPaths.size(); i++) {
					String imgPath = integrationPaths.get(i);
					richEditor.deleteImage(imgPath);
				}

				for (int i = 0; i < hasItems.size(); i++) {
					String imgPath = hasItems.get(i).imagePath;
					richEditor.insertImage(imgPath);
				}
			} else {
				selectedImages = SelectedImages.selectedItems;
				imagePaths.clear();
				for (int i = 0; i < selectedImages.size(); i++) {
					imagePaths.add(selectedImages.get(i).imagePath);
				}
				if (fromActivity != null && !fromActivity.equals("notice")) {
					saveDraft(draftContent);
				}
			}
		}
	}

	/**
	 * 显示图片区域
	 */
	public final void restorePostView() {
		// 输入框展示内容
		String postText = contentEdit.getText().toString();

		if (postText.length() == 0
				|| postText.equals("你和Ta\n仅仅是几个字之间的距离")) {
			contentEdit.setHint("大家都来爆照，我也来一个");
		} else {
			contentEdit.setText(postText);
		}
		photographText.setVisibility(View.GONE);
		contentEdit.setVisibility(View.VISIBLE);
		musicColumn.setVisibility(View.VISIBLE);
		photoView.setVisibility(View.VISIBLE);
		photoLayout.setVisibility(View.VISIBLE);
		if (postMode == 1) {
			musicLayout.setVisibility(View.GONE);
			redeleteIcon.setVisibility(View.INVISIBLE);
		} else {
			redeleteIcon.setVisibility(View.VISIBLE);
		}

		InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		if (im.isActive()) {
			im.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * 显示键盘
	 */
	private void showKeyboard() {
		isKeyboardShown = true;
		if(emoteInput.isShown()){
			emoteInput.setVisibility(View.GONE);
		}
		if(focusEdit == null){
			focusEdit = contentEdit;
		}
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(focusEdit, 0);
	}

	/**
	 * 隐藏键盘
	 */
	protected void hideKeyboard() {
		isKeyboardShown = false;
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

	@Override
	protected void onPause() {
		if (fromActivity != null && !fromActivity.equals("notice") && !isFromChannel) {
			saveDraft(draftContent);
		}
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		musicPlayer.stop();
		if (fromActivity != null && !fromActivity.equals("notice")) {
			saveDraft(draftContent);
		}
		imageUploader.stop();
		recycleBitmap(headerBitmap);
		recycleBitmap(bitmap);
		String postOutImagePath = "/sdcard/data/dgq";
		File file = new File(postOutImagePath);
		ImageUtil.deleteFiles(file.toString());
		FileDeleter.delete(file);
		sp.remove("postOutImage");
		SelectedImages.reset();
		richEditor.release();
		if (selectedImages != null) {
			selectedImages.clear();
		}
		baseApp.removeValue("selectPicture");
		setContentView(R.layout.dgq_null_act);
		Log.d("tag", "postactivity destroy");
	}

	// Skips null and already recycled bitmaps and ignores any exception from recycle.
	private static void recycleBitmap(Bitmap bmp) {
		if (null != bmp && !bmp.isRecycled()) {
			try {
				bmp.recycle();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * 暂停音乐播放
	 */
	private void pauseMusicPlayer() {
		if (postMode == 1) {
			Object object = baseApp.getValue("musicPlayerHandler", false);
			if (object != null) {
				musicHandler = (Handler) object;
				Message msg = new Message();
				msg.what = 2;
				musicHandler.sendMessage(msg);
				if (baseApp.notificationManager != null) {
					baseApp.notificationManager.cancelAll();
				}
			}
		}
	}

	// 检查是否全是表情，全是表情时返回true
	private static boolean isValidText(String content) {

		int len = content.length();
		for (int i = 0; i < len; ++i) {
			char c = content.charAt(i);
			if ((c == 0x0) || (c == 0x9) || (c == 0xA) || (c == 0xD)
					|| ((c >= 0x20) && (c <= 0xD7FF))
					|| ((c >= 0xE000) && (c <= 0xFFFD)) || ((c >= 0x10000) && (c <= 0x10FFFF))) {
				return false;
			}
		}
		return true;
	}

	// 显示上传界面
	private void showUploadDialog() {
		upPicDialog = new AlertDialog.Builder(context,
				R.style.bottom_dialog).create();
		upPicDialog.setCancelable(false);
		if (upPicDialog != null) {
			upPicDialog.show();
		}
		Window window = upPicDialog.getWindow();
		window.setContentView(R.layout.dgq_up_pic_dialog);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.6);
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(lp);
		uploadNumText = (TextView) window
				.findViewById(R.id.tv_up_pic_progress_num);
		uploadProgress = (ProgressBar) window
				.findViewById(R.id.pb_up_pic_progress);
		uploadCancelIcon = (ImageView) window
				.findViewById(R.id.iv_up_pic_progress_cancle);

		imageCount = isLongPostMode ? longImagePaths.size() : imagePaths.size();
		int percent = 100 / imageCount;
		uploadNumText.setText("正在上传图片" + 1 + "/" + imageCount);
		uploadProgress.setProgress(percent);
		uploadCancelIcon
				.setOnClickListener(new UploadCancelListener(this));
	}

	// Long drafts go under DraftKey.encode(topicId + "long") and short drafts under
	// DraftKey.encode(topicId + "pub"); for example, topicId 12 uses the key "12pub". A short
	// draft holds the text, the anonymity flag and the comma-joined image paths.
	final void saveDraft(String pub_content) {
		if (isLongPostMode) {
			if (isLongContentCleared) {
				longDraftJson = "";
			} else {
				longDraftJson = EditDataParser.editDataToJson(richEditor.buildEditData());
			}
			draftStore.put(DraftKey.encode(topicId + "long"), longDraftJson);
		} else {
			String webText = "";
			if (pub_content != null && !pub_content.equals("post_ok")) {
				buildGraftData(pub_content);
				webText = EditDataParser.graftDataToJson(buildGraftData(pub_content));
			}
			draftStore.put(DraftKey.encode(topicId + "pub"), webText);
			if (hasPendingClear) {
				draftStore.put(DraftKey.encode("0pub"), "");
			}
		}
	}

	// Long drafts are appended to the editor. Short drafts are restored only outside long mode:
	// the shared selection is reset, then text, images and the anonymity icon are filled from the
	// draft, and a missing or empty draft just clears the text.
	private void restoreDraft(boolean isLongPost) {
		if (isLongPost) {
			String longTopidJson = draftStore.get(DraftKey.encode(topicId + "long"));
			if (longTopidJson != null) {
				List<EditData> datas = EditDataParser.parseEditData(longTopidJson, null);
				if (datas.size() > 0) {
					for (int i = 0; i < datas.size(); i++) {
						if (datas.get(i).type == 0) {
							richEditor.insertText(datas.get(i).inputStr);
						} else if (datas.get(i).type == 1) {
							longImagePaths.add(datas.get(i).imagePath);
							richEditor.addImage(datas.get(i).imagePath);
						}
					}
				}
			}
		} else if (!isLongPostMode) {
			String draft = draftStore.get(DraftKey.encode(topicId
					+ "pub"));
			SelectedImages.reset();
			selectedImages = SelectedImages.selectedItems;
			if (draft != null && !draft.equals("")) {
				PostGraftData graftData = EditDataParser
						.parseGraftData(draft);

				contentEdit.setText(graftData.post_content);
				contentEdit.setSelection(contentEdit.length());

				List<String> postImages = new ArrayList<String>();
				if (graftData.sList.length() > 0) {
					String[] strings = graftData.sList.split(",");
					for (int i = 0; i < strings.length; i++) {
						postImages.add(strings[i]);
					}
				}

				if (postImages.size() > 0) {
					SelectedImages.reset();
					imagePaths.clear();
					addSelectedImages(postImages);
					selectedImages = SelectedImages.selectedItems;
				}

				for (int i = 0; i < selectedImages.size(); i++) {
					imagePaths.add(selectedImages.get(i).imagePath);
				}

				imageAdapter = new ImageGridAdapter(context,
						imagePaths, "post", thumbSize);
				imageGrid.setAdapter(imageAdapter);

				isAnonymous = graftData.isanonymity == 1;
				if (isAnonymous) {
					anonymityIcon
							.setImageResource(R.drawable.jjb_anonymity_yes);
				} else {
					anonymityIcon
							.setImageResource(R.drawable.jjb_anonymity_no);
				}
			} else {
				contentEdit.setText("");
			}
		}
	}

	// Joins imagePaths with commas and no trailing comma; for example, [a, b, c] gives "a,b,c",
	// and an empty list gives "".
	private PostGraftData buildGraftData(String input) {
		String imagePathstr = "";
		PostGraftData draftData = new PostGraftData();
		draftData.isanonymity = isAnonymous ? 1 : 0;
		draftData.post_content = input;

		for (int i = 0; i < imagePaths.size(); i++) {
			if (imagePathstr.length() > 0) {
				imagePathstr = imagePathstr + "," + imagePaths.get(i);
			} else {
				imagePathstr = imagePaths.get(i);
			}
		}

		draftData.sList = imagePathstr;
		return draftData;
	}

	/**
	 * 发帖统计
	 */
	static void trackPublish(PostActivity activity) {
		try {
			int textSize = activity.isLongPostMode
					? EditDataParser.editDataToJson(activity.richEditor.buildEditData()).replaceAll(" ", "").length()
					: activity.contentEdit.getText().toString().replaceAll(" ", "").length();
			boolean hasImage;
			if (activity.selectedImages.size() > 0) {
				activity.imageCount = activity.selectedImages.size();
				hasImage = true;
			} else {
				hasImage = activity.imageCount > 0;
			}
			boolean isTopicPost = activity.topicId > 0;
			JSONObject object = new JSONObject();
			object.put("saEntrance", activity.baseApp.getValue("saEntrance", false));
			object.put("textSize", textSize);
			object.put("isImg", hasImage);
			object.put("imgSize", activity.imageCount);
			object.put("isAnonymity", activity.isAnonymous);
			object.put("isQzone", activity.isQzone);
			object.put("isTopicPost", isTopicPost);
			object.put("topicId", activity.topicId);
			object.put("topicName", activity.topicTitle);
			object.put("isLongPost", activity.isLongPostMode);
			object.put("postId", activity.postId);
			object.put("isFirst", activity.isFirstPublish);
			TrackUtil.track("PostPublishTrack", object);
		} catch (Exception e) {
			TrackUtil.trackError(e.toString(), "PostPublishTrack");
		}
	}
}
