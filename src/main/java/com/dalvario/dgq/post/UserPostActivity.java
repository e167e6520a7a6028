/*
 * Drives the screen for writing and publishing a post in three modes: a plain text post with
 * pictures, a long rich-text post, or a music post with a chosen song and its cover. initEvents
 * wires the views, reads the circle and post type from the launching intent and restores any saved
 * draft. The toolbar, the mode popup and the picker results then keep the per-mode image lists and
 * the shared SelectedImageCache in step. Publishing checks the text, compresses images with
 * Biscuit, uploads them through ImageUploader and passes the returned names to the presenter. The
 * presenter's success callbacks share the post, clear drafts and close the page, and leaving with
 * unsent content first offers to save a draft keyed by circle and mode.
 */
package com.dalvario.dgq.post;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.SwitchCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.hx.DgqUserUtils;
import com.dalvario.app.R;
import com.dalvario.app.util.KeyboardUtil;
import com.dalvario.base.BaseApp;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.AbumBigImageActivity;
import com.dalvario.dgq.AlbumActivity;
import com.dalvario.dgq.Comments.model.EditData;
import com.dalvario.dgq.base.DeviceInfo;
import com.dalvario.dgq.bitmap.BitmapCache;
import com.dalvario.dgq.crypto.CacheKey;
import com.dalvario.dgq.entity.MusicGraftData;
import com.dalvario.dgq.entity.MusicInfo;
import com.dalvario.dgq.entity.PostGraftData;
import com.dalvario.dgq.entity.enums.MusicPlayerStatus;
import com.dalvario.dgq.httpclient.FollowRequestFactory;
import com.dalvario.dgq.httpclient.HttpManager;
import com.dalvario.dgq.dalvario.api.PostParser;
import com.dalvario.dgq.location.lbs.LbsLocator;
import com.dalvario.dgq.main.model.HuaTi;
import com.dalvario.dgq.music.SearchMusicActivity;
import com.dalvario.dgq.postList.model.JjbPostDetail;
import com.dalvario.dgq.postList.view.PostListActivity;
import com.dalvario.dgq.richeditor.RichTextEditor;
import com.dalvario.dgq.share.QqShareCallback;
import com.dalvario.dgq.share.QqShareHelper;
import com.dalvario.dgq.sign.weight.SodukuGridView;
import com.dalvario.dgq.util.FileUtils;
import com.dalvario.dgq.util.ImageUploader;
import com.dalvario.dgq.util.ImageUtils;
import com.dalvario.dgq.util.LogFileWriter;
import com.dalvario.dgq.util.select.ImageItem;
import com.dalvario.dgq.util.select.SelectedImageCache;
import com.dalvario.dgq.view.EmoteInputView;
import com.dalvario.dgq.view.EmoticonsEditText;
import com.dalvario.dgq.widget.CAlterDialog;
import com.dalvario.dgq.wxapi.WXShare;
import com.dalvario.util.DisplayUtil;
import com.dalvario.util.EventTracker;
import com.dalvario.util.StringUtil;
import com.dalvario.util.biscuit.Biscuit;
import com.dalvario.util.biscuit.CompressException;
import com.dalvario.widget.ActionSheetDialog;
import com.dalvario.widget.common.StateButton;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户发布新动态页面
 */
public class UserPostActivity extends CustomBaseActivity<UserPostPresenter> implements TextWatcher, View.OnClickListener, UserPostView {

    private StateButton publishButton;
    private ScrollView scrollView;
    private ImageView cancelView;
    private ImageView photographView;
    private EmoticonsEditText contentEdit;
    private LinearLayout photoPickLayout;
    private LinearLayout longPostLayout;
    private LinearLayout emotionsLayout;
    private LinearLayout keyBoardLayout;
    private ImageView photoView;
    private ImageView musicPlayView;
    private TextView musicDeleteView;
    private TextView musicNameView;
    private TextView musicSingerView;
    private RelativeLayout musicColumnLayout;
    private EmoteInputView emoteInput;
    private ImageView emotionIconView;
    private ImageView keyBoardView;
    private TextView uploadProgressText;
    private ProgressBar uploadProgressBar;
    private ImageView uploadCancelView;
    private SodukuGridView imageGridView;
    private ImageView longPostIcon;
    private RichTextEditor richEditor;
    private RelativeLayout headerLayout;
    private ImageView weixinCircleView;// 选择分享到朋友圈
    private ImageView qqZoneView;// 选择分享到Qq空间
    private SwitchCompat anonymitySwitch;
    private RelativeLayout topicCircleLayout;//圈子提示
    private TextView topicCircleNameView;// 圈子名字

    /**
     * Handler read from the app data table under "musicPlayerHandler" in stopMusicPlayer; it is
     * kept only so the stop message can be sent to it.
     */
    private Handler musicHandler;
    private MusicInfo musicInfo;
    /**
     * Popup for choosing a plain or long post. It is built once in setupModePopup and shown above
     * the mode icon, and the layout listener also consults it when the toolbar layout grows back.
     */
    private PopupWindow modePopup;
    private com.dalvario.dgq.post.adapter.PostImageAdapter imageAdapter;
    private ActionSheetDialog exitDialog;
    private CAlterDialog alterDialog;// 温馨提示对话框
    private CAlterDialog anonymityDialog;// 匿名提示
    /**
     * Compressor built fresh for each publish. Its listener collects the compressed output paths
     * and starts the upload once every image has reported success.
     */
    private Biscuit biscuit;
    private PostParser postParser;
    /**
     * Used as the draft store: drafts are written with putCache and read with getCache under
     * CacheKey.generate of a circle id plus a mode suffix.
     */
    private HttpManager draftStore;
    private ConnectivityManager connectivityManager;
    public LinearLayout ll_post_select;
    /**
     * Registered in the app data table under "mHandler" so another screen can deliver a cover
     * bitmap with what equal to MUSIC_SHARE_IMAGE; every other message code is ignored.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The header is shown and the bitmap becomes postImage. The publish text colour
            // changes only when at least three characters are typed, so a cover on its own never
            // makes the button look ready.
            if (msg.what == MUSIC_SHARE_IMAGE) {
                headerLayout.setVisibility(View.VISIBLE);
                postImage = (Bitmap) msg.obj;
                if (null != postImage) {
                    photoView.setImageBitmap(postImage);
                    if (contentEdit.getText().toString() != null && !contentEdit.getText().toString().equals("") && contentEdit.getText().toString().length() > 2) {
                        publishButton.setTextColor(getResources().getColor(R.color.white));
                    }
                } else {
                    headerLayout.setVisibility(View.VISIBLE);
                    if (contentEdit.getText().toString() == null || contentEdit.getText().toString().equals("") || contentEdit.getText().toString().length() <= 2) {
                        publishButton.setTextColor(getResources().getColor(R.color.color_CCFFFFFF));
                    }
                }

            }
        }
    };
    /**
     * Image count set by showUploadDialog from the current mode's list and recomputed in
     * trackPublish, where it becomes the imgSize tracking property.
     */
    private int imageTotal;
    private BaseApp app;

    /**
     * Set by the toolbar layout listener and directly by hideKeyboard and showKeyboard. The
     * keyboard toolbar button reads it to decide which way to toggle.
     */
    boolean isKeyboardShown;// 输入板是否在显示
    private boolean longPostPosted;// 长帖子是否提交过,提交过了就不保存草稿
    /**
     * Stays false until the first switch into long mode has run delayedShowEmotions, which
     * restores the long draft. Later switches only move focus and the keyboard.
     */
    private boolean isDelayRestored;
    /**
     * Measured once by the global layout listener and used as the emoticon panel height. It stays
     * 0 until a layout with a visible keyboard is seen.
     */
    private int keyboardHeight;
    private boolean isLongPost;// 是否是长帖子
    private int postType = 0;// 帖子类型:纯文本和音乐/0 or 1

    private boolean qqShare = false;// 是否共享到Qzone
    private boolean weixinShare = false;// 选择分享到微信朋友圈
    private int anonymity = 0;// 是否匿名
    /**
     * Holds the trimmed plain-post text kept by afterTextChanged, or "post_ok" after a successful
     * publish. finish treats a non-empty value as unsaved work, and saveDraft stores it as the
     * draft body.
     */
    private String postStatus = "";// 帖子状态
    private WXShare wxShare;
    private QqShareHelper qqShareHelper;// QQ
    private boolean isFirstPost;
    String cachePath;
    int postId;
    private LbsLocator locationHelper;
    String province;
    String city;
    String district;
    /**
     * A value of 1 means the next toggle starts playback on a new thread. Each toggle increments
     * it, and loading a song resets it to 1.
     */
    int musicPlayCount;
    /**
     * Play state shown by the music button; the click handler skips the mobile-data warning when
     * it is already true.
     */
    boolean isMusicPlaying;
    boolean isFirstMusicOpen;
    com.dalvario.dgq.music.MusicPlayer musicPlayer;
    Bitmap postImage;
    AlertDialog progressDialog;
    private TextView keyboardHintView;
    /**
     * Set by the upload dialog's cancel button or by message 223, and reset to false by
     * uploadImages. While it is set, onUploaded does not submit the post.
     */
    boolean uploadCancelled;
    /**
     * List given to PostImageAdapter for the plain-post grid. Picker results clear and refill it,
     * then call notifyDataSetChanged.
     */
    List<String> imagePaths;
    /**
     * Local paths of the images in the long post. It is refreshed from richEditor.getImagePaths
     * before opening the album and before publishing, and it is rebuilt by picker result 334.
     */
    List<String> longImagePaths;

    int topicId = 0;// 话题id,默认0
    private int draftTopicId;// 草稿所用的圈子id,发帖时topicId由0改为1后不变
    private String topicTitle;

    private String musicLink;
    private boolean isFirstFromServer = false;
    String photoPath = "";
    /**
     * Per-mode copies of SelectedImageCache. Switching mode clears the shared cache and refills it
     * from the copy of the mode being entered.
     */
    private ArrayList<ImageItem> selectedItems = new ArrayList<>();
    private ArrayList<ImageItem> longSelectedItems = new ArrayList<>();
    /**
     * Maps each local long-post image path to the name the server returned, so submitLongPost can
     * rewrite image entries in the rich-text data.
     */
    Map<String, String> imageNameMap = new HashMap<>();
    String shareImagePath = "";
    String content = null;
    /**
     * Full addresses (imagePrefix plus returned name) of uploaded images; the success callbacks
     * place the list in the app data table as "imageList".
     */
    List<String> uploadedPaths = new ArrayList<>();
    Bitmap shareBitmap = null;
    int shareImageSize = 0;
    /**
     * When true, finish closes the page at once. It is set after a save or discard choice, after a
     * publish reply and when a WeChat share fails.
     */
    private boolean finishAllowed;
    private HuaTi topic;// 话题对象

    private TextView faceBottomText;
    private TextView postBottomText;
    private TextView photoBottomText;
    private View backView;
    private ImageView bottomBgView;
    public static final int MUSIC_SHARE_IMAGE = 200;// 音乐分享时获取封面
    private static final String draft_long = "long";
    private static final String draft_pub = "pub";
    private static final String draft_music = "music";

    private TextView generalHintView;// 普通说点什么吧提示
    private LinearLayout selectAllLayout;// 键盘隐藏显示用

    /**
     * Creates the presenter. The publishing calls below go through mvpBiz, and its results come
     * back through the UserPostView callbacks at the end of this class.
     */
    @Override
    public UserPostPresenter createBiz() {
        return new UserPostPresenter(this);
    }

    @Override
    protected void setStartusBar() {
        super.setStartusBar();
        // Re-initialises the immersion bar with keyboard handling turned on, after the base
        // status-bar setup has run.
        mImmersionBar.keyboardEnable(true, 16).init();
    }

    @Override
    protected int getLayoutID() {
        return R.layout.user_post_act;
    }

    @Override
    protected void initViews() {
        publishButton = getViewByID(R.id.tv_post_publish);
        scrollView = (ScrollView) findViewById(R.id.sv_post_up);
        headerLayout = (RelativeLayout) findViewById(R.id.rl_post_heard);
        cancelView = (ImageView) findViewById(R.id.tv_post_cancle);
        contentEdit = (EmoticonsEditText) findViewById(R.id.et_post_content);// 帖子内容的输入框
        ll_post_select = (LinearLayout) findViewById(R.id.ll_post_select);// 工具栏
        longPostLayout = (LinearLayout) findViewById(R.id.rl_post_long);
        photoPickLayout = (LinearLayout) findViewById(R.id.rl_post_photographtx);
        emotionsLayout = (LinearLayout) findViewById(R.id.rl_post_emotions);
        keyBoardLayout = (LinearLayout) findViewById(R.id.rl_post_key_board);
        photoView = (ImageView) findViewById(R.id.iv_post_photo);
        musicColumnLayout = (RelativeLayout) findViewById(R.id.rl_post_music_column);
        musicPlayView = (ImageView) findViewById(R.id.iv_post_remusicplay);
        photographView = (ImageView) findViewById(R.id.tv_post_photographtx);
        musicDeleteView = (TextView) findViewById(R.id.tv_post_remusicdelete);
        musicNameView = (TextView) findViewById(R.id.tv_post_hmusic);
        musicSingerView = (TextView) findViewById(R.id.tv_post_hsinger);
        emoteInput = (EmoteInputView) findViewById(R.id.eiv_post_emoticons);
        emotionIconView = (ImageView) findViewById(R.id.iv_post_emotions);
        keyBoardView = (ImageView) findViewById(R.id.iv_post_key_board);
        imageGridView = (SodukuGridView) findViewById(R.id.mgv_post_show_picture);
        richEditor = (RichTextEditor) findViewById(R.id.rte_post_richeditor);
        longPostIcon = (ImageView) findViewById(R.id.tv_post_long);
        weixinCircleView = (ImageView) findViewById(R.id.iv_weixincircle);// 分享到微信/qq
        qqZoneView = (ImageView) findViewById(R.id.iv_qqzone);
        anonymitySwitch = (SwitchCompat) findViewById(R.id.iv_anonymity_choose);// 设置匿名开关
        topicCircleLayout = (RelativeLayout) findViewById(R.id.rl_pub_topic_circle);// 圈子提示
        topicCircleNameView = (TextView) findViewById(R.id.tv_pub_circle_name);// 圈子名字
        anonymityLayout = (LinearLayout) findViewById(R.id.ll_pub_anonymity_group);
        generalHintView = (TextView) findViewById(R.id.tv_post_general_hint);
        selectAllLayout = (LinearLayout) findViewById(R.id.ll_post_select_all);
        keyboardHintView = (TextView) findViewById(R.id.dgq_keyboard_boomText);
        faceBottomText = (TextView) findViewById(R.id.tv_pub_face_bottomText);
        postBottomText = (TextView) findViewById(R.id.tv_pub_post_bottomText);
        backView = findViewById(R.id.view_back);
        bottomBgView = (ImageView) findViewById(R.id.iv_bottom_bg);
        photoBottomText = (TextView) findViewById(R.id.tv_pub_photo_bottomText);
    }

    private LinearLayout anonymityLayout;// 设置匿名布局

    @Override
    protected void initEvents() {
        // Music starts as not playing and not yet opened; setupMusicMode reads isFirstMusicOpen to
        // open the song search only once.
        musicPlayCount = 1;
        isMusicPlaying = false;
        isFirstMusicOpen = true;

        setPublishButtonStyle(false);
        isLongPost = false;

        Intent intent = getIntent();
        // A missing "tid" extra gives 0, the no-circle case that hides long posts and anonymity
        // further down.
        topicId = intent.getIntExtra("tid", 0);
        draftTopicId = topicId;
        topicTitle = intent.getStringExtra("tv_post_list_title");

        postType = intent.getIntExtra("posttype", 0);
        // A missing topic is replaced by a new HuaTi, so topic.id can be read later without a null
        // check. Its id decides whether the circle banner and topic hints are shown.
        topic = (HuaTi) intent.getSerializableExtra("huati");
        if (null == topic) {
            topic = new HuaTi();
        }
        app = (BaseApp) getApplication();
        qqShareHelper = new QqShareHelper(context, this);// QQ
        wxShare = new WXShare(context);// 微信
        imagePaths = new ArrayList<>();
        longImagePaths = new ArrayList<>();
        draftStore = HttpManager.getInstance();
        musicPlayer = new com.dalvario.dgq.music.MusicPlayer();
        anonymityDialog = new CAlterDialog(context);

        // "musicIsFirst" is set to true only when absent, so the mobile-data warning before
        // playback keeps appearing until the user confirms it once.
        if (app.getDataTable("musicIsFirst", false) == null) {
            app.setDataTable("musicIsFirst", true);//点击音乐播放第一次播放弹窗提示
        }

        alterDialog = new CAlterDialog(context);// 温馨提示
        postParser = new PostParser();
        // The listener's second, third and fourth arguments are stored in province, city and
        // district in that order. These travel with every publish request and stay null until the
        // first result arrives.
        locationHelper = new LbsLocator(new LbsLocator.LbsListener() {
            @Override
            public void OnLBSResult(int resultCode, String isHave, String country, String city, String des) {
                province = isHave;
                UserPostActivity.this.city = country;
                UserPostActivity.this.district = city;
            }
        });
        locationHelper.start();
        // On the first post, sharing to WeChat moments starts selected. Every success callback
        // writes false to "isFirstPost", so later posts start unselected.
        isFirstPost = sp.getBoolean("isFirstPost", true);
        if (isFirstPost) {
            weixinCircleView.setImageResource(R.drawable.weixincircle_selector);
            weixinShare = true;
        } else {
            weixinCircleView.setImageResource(R.drawable.weixincircle_normal);
            weixinShare = false;
        }
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);

        // The adapter gets imagePaths and the screen width; restoreDraft may replace it with a new
        // adapter over the same list.
        imageAdapter = new com.dalvario.dgq.post.adapter.PostImageAdapter(context, imagePaths, mScreenWidth);
        imageGridView.setAdapter(imageAdapter);

        selectAllLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oleft, int otop,
                    int oright, int obottom) {
                // Compares the new and old bottom edges of the toolbar. A shrink is read as the
                // keyboard opening, anything else as closing, and the keyboard icon and hint
                // colour follow. For example, bottom 1800 to 1100 means shown.
                if (bottom != 0 && obottom != 0 && obottom > bottom) {
                    isKeyboardShown = true;
                    keyBoardView.setImageResource(R.drawable.dgq_key_board_selector);
                    keyboardHintView.setTextColor(Color.parseColor("#368ce2"));

                } else {
                    isKeyboardShown = false;
                    keyBoardView.setImageResource(R.drawable.dgq_key_board_normal);
                    keyboardHintView.setTextColor(Color.parseColor("#7f7f7f"));
                    if (modePopup != null && !modePopup.isShowing()) {
                        modePopup.dismiss();
                    }
                }

                // The emoticon icon is re-synced with the panel's visibility on every layout pass,
                // because several click paths hide or show the panel.
                if (emoteInput.isShown()) {
                    emotionIconView.setImageResource(R.drawable.dgq_post_face_selector);
                    faceBottomText.setTextColor(Color.parseColor("#368ce2"));
                } else {
                    emotionIconView.setImageResource(R.drawable.dgq_post_face_normal);
                    faceBottomText.setTextColor(Color.parseColor("#7f7f7f"));
                }
            }
        });

        // Music mode opens the song search and loads any song already in the app table; every
        // other post type uses the plain layout.
        if (postType == POST_TYPE_MUSIC) {
            setupMusicMode();
            loadMusicInfo();
        } else {
            setupNormalMode();
        }

        // Without a circle, the long-post and anonymity options are hidden and the mode button
        // becomes a music entry. The matching click case opens the song search when topicId is 0.
        if (topicId == 0) {
            longPostLayout.setVisibility(View.GONE);
            findViewById(R.id.view_3).setVisibility(View.GONE);
            anonymityLayout.setVisibility(View.GONE);
            longPostIcon.setImageResource(R.drawable.dgq_post_music_normal);
            postBottomText.setText("音乐帖");
            postBottomText.setTextColor(Color.parseColor("#7f7f7f"));
        }

        // Restores the draft for this circle before the topic hints are set. isLongPost is false
        // here, so only the plain or music draft can be read.
        restoreDraft();

        // A topic with a positive id shows its circle banner, uses its title as the hint in both
        // editors and hides the generic hint.
        if (topic != null && topic.id > 0) {
            topicCircleLayout.setVisibility(View.VISIBLE);
            topicCircleNameView.setText(topic.towntalkTitle);
            contentEdit.setHint(topic.topicTitle + "");
            richEditor.setHint(topic.topicTitle + "");
            generalHintView.setVisibility(View.GONE);
            richEditor.setTopicName(topic.towntalkTitle);
        } else {
            topicCircleLayout.setVisibility(View.GONE);
        }

        contentEdit.requestFocus();

        /**
         * 实现输入框嵌套滚动
         */
        contentEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.et_post_content && isEditTextScrollable(contentEdit)) {
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                return false;
            }
        });

        generalHintView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                contentEdit.requestFocus();
                KeyboardUtil.showKeyboard(UserPostActivity.this, contentEdit);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        emoteInput.setEditText(contentEdit);
        imageGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent();
                // A position equal to the image count, one past the last image, opens the album
                // for up to six images. Other positions open the large-image viewer with a
                // snapshot of SelectedImageCache stored as "selectPicture".
                if (position == imagePaths.size()) {
                    intent.setClass(context, AlbumActivity.class);
                    intent.putExtra("maxPic", 6);
                    intent.putExtra("from", "");
                    startActivityForResult(intent, 333);
                } else {
                    selectedItems.clear();
                    selectedItems.addAll(SelectedImageCache.selectedImages);
                    app.setDataTable("selectPicture", selectedItems);
                    intent.setClass(context, AbumBigImageActivity.class);
                    intent.putExtra("isSelect", true);
                    intent.putExtra("item", selectedItems.get(position));
                    intent.putExtra("isPost", true);
                    intent.putExtra("position", position);
                    startActivityForResult(intent, 259);
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

        // Both editors report to this activity's TextWatcher methods, which drive the publish
        // button style and the generic hint.
        contentEdit.addTextChangedListener(this);
        richEditor.setTextWatcher(this);
        // Turning the switch on only asks for confirmation. anonymity becomes 1 after confirming
        // in showAnonymityNotice, and cancelling turns the switch back off.
        anonymitySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    showAnonymityNotice();
                } else {
                    anonymity = 0;// 不匿名
                }
                saClick("发帖-匿实名", anonymitySwitch); // SA
                SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
            }
        });

        // onDestroy removes this entry only if the table still holds this instance's handler.
        app.setDataTable("mHandler", mHandler);
        // The popup is built while isLongPost is still false, so it opens with plain mode shown as
        // selected.
        setupModePopup();
        setupExitDialog();
        addOnSoftKeyBoardVisibleListener();

        // 绑定点击事件
        longPostIcon.setOnClickListener(this);
        contentEdit.setOnClickListener(this);
        emotionIconView.setOnClickListener(this);
        photoView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        publishButton.setOnClickListener(this);
        photographView.setOnClickListener(this);
        bottomBgView.setOnClickListener(this);

        keyBoardView.setOnClickListener(this);
        weixinCircleView.setOnClickListener(this);
        qqZoneView.setOnClickListener(this);
        musicDeleteView.setOnClickListener(this);
        musicPlayView.setOnClickListener(this);
        keyboardHintView.setOnClickListener(this);
        postBottomText.setOnClickListener(this);
        longPostLayout.setOnClickListener(this);
        photoPickLayout.setOnClickListener(this);
        emotionsLayout.setOnClickListener(this);
        keyBoardLayout.setOnClickListener(this);
        backView.setOnClickListener(this);
        photoBottomText.setOnClickListener(this);
    }

    /**
     * 显示匿名提示
     */
    private void showAnonymityNotice() {
        // Result 0 is the confirm button. Any other result unchecks the switch, which fires the
        // checked listener again with false and keeps anonymity at 0.
        anonymityDialog.showDialog("匿名提示", "发匿名帖没有工钱和经验奖励。为保证隐身，匿名帖不在动态和个人中心显示！",
                "确定", "取消", new CAlterDialog.AlterListener() {
                    @Override
                    public void onAlterResult(int type) {
                        switch (type) {
                            case 0:
                                anonymity = 1;// 匿名
                                break;
                            default:
                                anonymitySwitch.setChecked(false);
                                anonymity = 0;// 不匿名
                                break;
                        }
                    }
                });
    }

    /**
     * 设置发布按钮状态
     */
    private void setPublishButtonStyle(boolean enable) {
        // Only the colours of the two states change; clicks are never blocked, and the length
        // checks run again in publishPost and publishLongPost.
        if (enable) {
            publishButton.setNormalStrokeWidth(0);
            publishButton.setNormalBackgroundColor(Color.parseColor("#ffffff"));
            publishButton.setNormalTextColor(Color.parseColor("#046fdb"));
            publishButton.setPressedStrokeWidth(0);
            publishButton.setPressedBackgroundColor(Color.parseColor("#f8f8f8"));
            publishButton.setPressedTextColor(Color.parseColor("#046fdb"));
        } else {
            publishButton.setNormalStrokeWidth(0);
            publishButton.setNormalBackgroundColor(Color.parseColor("#81B6EC"));
            publishButton.setNormalTextColor(Color.parseColor("#046fdb"));
            publishButton.setPressedStrokeWidth(0);
            publishButton.setPressedBackgroundColor(Color.parseColor("#81B6EC"));
            publishButton.setPressedTextColor(Color.parseColor("#046fdb"));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void setupMusicMode() {
        // Hides the picture, long-post and anonymity entries. The first call opens the song search
        // with request 160, and its result arrives in onActivityResult.
        photoPickLayout.setVisibility(View.GONE);
        longPostLayout.setVisibility(View.GONE);
        anonymityLayout.setVisibility(View.GONE);
        findViewById(R.id.view_3).setVisibility(View.GONE);
        findViewById(R.id.view_2).setVisibility(View.GONE);
        contentEdit.setHint("这么好听的歌,就不说点什么吗?");

        if (isFirstMusicOpen == true) {
            Intent intent = new Intent();
            intent.setClass(UserPostActivity.this, SearchMusicActivity.class);
            startActivityForResult(intent, 160);
            isFirstMusicOpen = false;
        }
    }

    /**
     * 根据rootview的高度变化，判断软键盘状态
     */
    public void addOnSoftKeyBoardVisibleListener() {
        // Measures the keyboard once from the decor view and gives the emoticon panel the same
        // height, so the panel takes the keyboard's place without resizing the page.
        final View decorView = getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // UI会被多次重新渲染，所以我们要加判断
                if (keyboardHeight == 0) {
                    Rect r = new Rect();
                    // 通过DecorView获取到程序显示的区域
                    decorView.getWindowVisibleDisplayFrame(r);
                    int rh = r.bottom - r.top;
                    int h = decorView.getHeight();
                    // Keyboard height is decor height minus visible frame minus status bar, for
                    // example 2000 − 1200 − 60 = 740. While the keyboard is closed this comes out
                    // 0, and the check repeats on the next layout.
                    keyboardHeight = h - rh - DisplayUtil.getStatusBarHeight(context);
                    if (keyboardHeight != 0) {
                        emoteInput.setHeight(keyboardHeight);
                    }
                }
            }
        });
    }

    private void setupNormalMode() {
        // Plain mode shows the scrolling EditText and hides the rich editor; the mode popup swaps
        // the two back and forth.
        photoPickLayout.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.VISIBLE);
        richEditor.setVisibility(View.GONE);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            // Both back views go through the overridden finish, which may show the save-draft
            // sheet instead of closing.
            case R.id.view_back:
            case R.id.tv_post_cancle:// 退出
                UserPostActivity.this.finish();
                break;
            case R.id.tv_post_publish:// 发布
                // A user who is not logged in is sent to login, and no network shows a failure
                // toast. Otherwise isLongPost picks which publish path runs.
                if (BaseApp.isLogin()) {
                    saClick("发帖-发布", publishButton); // SA
                    if (DeviceInfo.isNetworkAvailable()) {
                        if (isLongPost) {
                            publishLongPost();
                        } else {
                            publishPost();
                        }
                    } else {
                        new com.dalvario.dgq.post.toast.PostToast()
                                .setContent("网络连接失败", R.drawable.post_fail)
                                .setDuration(1).show();
                    }
                } else {
                    starLoginActivity();
                }
                break;

           case R.id.et_post_content://文本编辑框
                // Tapping the input hides the emoticon panel; hideKeyboard here brings up the soft
                // keyboard for contentEdit.
                if (emoteInput.isShown()) {
                    emoteInput.setVisibility(View.GONE);
                }
                hideKeyboard();
                break;

            case R.id.iv_post_photo://音乐图片展示区域
            case R.id.iv_bottom_bg:
            case R.id.iv_post_remusicplay://音乐播放状态
                // The picture, the background and the play button all toggle playback after
                // stopping the app-wide player. If "musicIsFirst" is true and Wi-Fi is not
                // connected, a confirm dialog comes first, and confirming clears the flag. If the
                // flag is missing, nothing plays, and once playing the next tap pauses without a
                // prompt.
                stopMusicPlayer();
                connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                Object isNoMusic = app.getDataTable("musicIsFirst", false);
                if (isMusicPlaying == false) {
                    if (isNoMusic != null) {
                        if ((Boolean) isNoMusic &&
                                connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState()
                        != NetworkInfo.State.CONNECTED) {
                            alterDialog.showDialog("温馨提示", "你目前处于手机流量状态！", "继续播放", "取消播放", new CAlterDialog.AlterListener() {
                                        @Override
                                        public void onAlterResult(int Type) {
                                            switch (Type) {
                                                case 0:
                                                    toggleMusicPlay();
                                                    app.setDataTable("musicIsFirst", false);
                                                    break;
                                                default:
                                                    break;
                                            }

                                        }
                                    }
                            );
                        } else {
                            toggleMusicPlay();
                        }
                    }
                } else {
                    toggleMusicPlay();
                }
                break;

            case R.id.tv_post_remusicdelete:// 删除音乐,重新选择音乐
                // Deleting the song resets the button and stops the player, then opens the song
                // search again; its result reloads the song through onActivityResult.
                musicPlayView.setBackgroundResource(R.drawable.music_post_pause);// 重新搜索,重置音乐播放
                // btn
                // 状态
                isMusicPlaying = false;// 重新选择音乐,音乐需要重置
                intent.setClass(UserPostActivity.this, SearchMusicActivity.class);
                startActivityForResult(intent, 160);
                musicPlayer.stop();
                break;
            case R.id.iv_weixincircle:// 分享到微信
                // Each share icon flips its own flag; the flags are read only after a successful
                // publish to choose which share calls run.
                saClick("发帖-朋友圈", weixinCircleView); // SA
                if (weixinShare == false) {
                    weixinShare = true;
                    weixinCircleView.setImageResource(R.drawable.weixincircle_selector);
                } else {
                    weixinShare = false;
                    weixinCircleView.setImageResource(R.drawable.weixincircle_normal);
                }
                break;

            case R.id.iv_qqzone:// 分享到Qq空间
                saClick("发帖-QQ空间", qqZoneView); // SA
                if (qqShare == false) {
                    qqShare = true;
                    qqZoneView.setImageResource(R.drawable.share_qqzone_selector);
                } else {
                    qqShare = false;
                    qqZoneView.setImageResource(R.drawable.share_qqzone_normal);
                }
                break;
            case R.id.rl_post_key_board:
            case R.id.iv_post_key_board:
            case R.id.dgq_keyboard_boomText://点击键盘
                // Toggles on isKeyboardShown. When it is true, showKeyboard closes the soft
                // keyboard; otherwise the emoticon panel is hidden and hideKeyboard opens the soft
                // keyboard.
                if (isKeyboardShown) {
                    showKeyboard();
                } else {
                    emoteInput.setVisibility(View.GONE);
                    hideKeyboard();
                }
                break;
            case R.id.rl_post_emotions:
            case R.id.iv_post_emotions:
                // Hides the panel if it is visible. Otherwise it closes the soft keyboard and
                // shows the panel 100 ms later through uploadHandler, which also serves as a plain
                // delay handler.
                if (emoteInput.isShown()) {
                    emoteInput.setVisibility(View.GONE);// 切换到内容编辑模式
                    emotionIconView.setImageResource(R.drawable.dgq_post_face_normal);
                    faceBottomText.setTextColor(Color.parseColor("#7f7f7f"));
                } else {
                    showKeyboard();
                    uploadHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            emoteInput.setVisibility(View.VISIBLE);
                            emotionIconView.setImageResource(R.drawable.dgq_post_face_selector);
                            faceBottomText.setTextColor(Color.parseColor("#368ce2"));
                        }
                    },100);
                }
                break;

            case R.id.rl_post_photographtx:
            case R.id.tv_post_photographtx:
            case R.id.tv_pub_photo_bottomText:// 点击发照片功能
                // In long mode the editor's current images are seeded into SelectedImageCache if
                // it is empty, and the album allows 12 pictures; plain mode allows 6. Both come
                // back through request 333.
                KeyboardUtil.hideKeyboard(this, contentEdit);
                intent.setClass(context, AlbumActivity.class);
                if (isLongPost) {
                    longImagePaths = richEditor.getImagePaths();
                    cacheSelectedImages(longImagePaths);
                    intent.putExtra("maxPic", 12);
                } else {
                    intent.putExtra("maxPic", 6);
                }
                intent.putExtra("from", "");
                startActivityForResult(intent, 333);
                break;

            case R.id.rl_post_long:
            case R.id.tv_post_long:
            case R.id.tv_pub_post_bottomText:// 点击切换发布类型
                // With a circle, the mode popup is shown above and left of the icon. At density 3,
                // an icon at (500, 1800) gives x = 500 − 90 = 410 and y = 1800 − 360 − 30 = 1410.
                if (topicId != 0) {// 圈子id不为0时切换发帖类型
                    saClick("发帖-长短帖", longPostLayout); // SA
                    int[] location = new int[2];
                    longPostIcon.getLocationOnScreen(location);//获取在屏幕上的绝对坐标
                    int offsetY = DeviceInfo.dp2px(10.0F);//微调y偏移
                    int offsetX = DeviceInfo.dp2px(30.0F);//显示在ImageView左方,微调x偏移
                    if (modePopup != null && !modePopup.isShowing()) {
                        modePopup.showAtLocation(longPostIcon, Gravity.NO_GRAVITY,
                                location[0] - offsetX, location[1] - modePopup.getHeight() - offsetY);
                    }
                } else {
                    // 圈子id为0时只能选音乐
                    intent.setClass(UserPostActivity.this, SearchMusicActivity.class);
                    startActivityForResult(intent, 160);
                }
                break;

            default:
                break;

        }

        // Analytics hook; it runs for every clicked view, including ids with no case above.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 缓存选择的图片
     *
     * @param imgPaths
     */
    private void cacheSelectedImages(List<String> imgPaths) {
        // Fills SelectedImageCache from the given paths only when it is empty, so an existing
        // selection is neither overwritten nor duplicated.
        if (SelectedImageCache.selectedImages.size() == 0) {
            for (int i = 0; i < imgPaths.size(); i++) {
                ImageItem imageItem = new ImageItem();
                imageItem.imagePath = imgPaths.get(i);
                SelectedImageCache.selectedImages.add(imageItem);
            }
        }
    }

    @Override
    public void finish() {
        // Closes straight away when finishAllowed is set or nothing would be lost: empty rich
        // text, empty postStatus and no cached images. Otherwise it shows the save-draft sheet,
        // whose buttons set finishAllowed and call finish again.
        if (finishAllowed) {
            super.finish();
        } else if (StringUtil.isEmpty(richEditor.getContentText())
                && StringUtil.isEmpty(postStatus) && SelectedImageCache.selectedImages.size() == 0) {
            super.finish();
        } else {
            KeyboardUtil.closeKeyboard(this);
            if (exitDialog != null && !exitDialog.isShowing()) {
                exitDialog.show();
            }
        }
        // The keyboard is closed in every branch, including after the page has started closing.
        KeyboardUtil.closeKeyboard(this);//关闭键盘
    }

    /**
     * 设置保存草稿确认框
     */
    private void setupExitDialog() {
        // Save writes the draft for the current mode, and Don't save blanks all three mode drafts.
        // Both then set finishAllowed, so the second finish call really closes the page, while
        // cancel only dismisses the sheet and editing continues.
        exitDialog = new ActionSheetDialog(this, "退出编辑,是否保存草稿?", "保存", "不保存");
        exitDialog.setOwnerActivity(this);

        exitDialog.setListener(new ActionSheetDialog.ActionSheetListener() {
            @Override
            public void onPositive() {
                // 保存草稿按钮
                saveDraft();
                exitDialog.dismiss();
                finishAllowed = true;
                UserPostActivity.this.finish();
            }

            @Override
            public void onNegative() {
                // 不保存按钮 把草稿清空掉
                exitDialog.dismiss();
                clearDrafts();
                finishAllowed = true;
                UserPostActivity.this.finish();
            }

            @Override
            public void onCancel() {
                // 取消按钮
                exitDialog.dismiss();
            }
        });
    }

    /**
     * 设置发帖类型切换popup
     */
    private void setupModePopup() {
        // The popup is 100 by 120 dp; the icon and text colours start from the current isLongPost.
        int width = DeviceInfo.dp2px(100.0F);
        int height = DeviceInfo.dp2px(120.0F);
        View view = View.inflate(context, R.layout.dgq_post_select_mode_pop, null);
        modePopup = new PopupWindow(view, width, height);
        // 如果不设置背景,无论是点击外部区域还是back键都无法dismiss弹框
        modePopup.setBackgroundDrawable(context.getResources().getDrawable(R.color.dgq_50black));
        modePopup.setFocusable(true);

        LinearLayout pubLayout = (LinearLayout) view.findViewById(R.id.ll_select_mode_pub);
        ImageView pubIcon = (ImageView) view.findViewById(R.id.iv_select_mode_pub);
        final TextView pubText = (TextView) view.findViewById(R.id.tv_select_mode_pub);
        LinearLayout longPostLayout = (LinearLayout) view.findViewById(R.id.ll_select_mode_long);
        ImageView longIcon = (ImageView) view.findViewById(R.id.iv_select_mode_long);
        final TextView longText = (TextView) view.findViewById(R.id.tv_select_mode_long);

        if (isLongPost) {
            pubText.setTextColor(getResources().getColor(R.color.color_7f7f7f));
            longText.setTextColor(Color.parseColor("#368ce2"));
            pubIcon.setImageResource(R.drawable.dgq_post_pub_normal);
            longIcon.setImageResource(R.drawable.dgq_post_pub_long_selector);
        } else {
            pubText.setTextColor(Color.parseColor("#368ce2"));
            longText.setTextColor(getResources().getColor(R.color.color_7f7f7f));
            pubIcon.setImageResource(R.drawable.dgq_post_pub_selector);
            longIcon.setImageResource(R.drawable.dgq_post_pub_long_normal);
        }

        pubLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Plain mode rebinds the emoticon panel to contentEdit and moves the keyboard to
                // it. It also swaps the editors and reloads SelectedImageCache from selectedItems,
                // so the album and the upload see the plain-post images.
                isLongPost = false;

                pubText.setTextColor(Color.parseColor("#368ce2"));
                longText.setTextColor(getResources().getColor(R.color.color_7f7f7f));
                pubIcon.setImageResource(R.drawable.dgq_post_pub_selector);
                longIcon.setImageResource(R.drawable.dgq_post_pub_long_normal);

                postBottomText.setText("普通帖");
                longPostIcon.setImageResource(R.drawable.dgq_post_pub_selector);

                emoteInput.setEditText(contentEdit);
                contentEdit.requestFocus();
                KeyboardUtil.hideKeyboard(UserPostActivity.this, richEditor.getFocus());
                KeyboardUtil.showKeyboard(UserPostActivity.this, contentEdit);

                scrollView.setVisibility(View.VISIBLE);
                richEditor.setVisibility(View.GONE);
                longPostIcon.setImageResource(R.drawable.dgq_post_pub_selector);

                // 切换类型并缓存选中图片
                SelectedImageCache.clear();
                SelectedImageCache.selectedImages.addAll(selectedItems);// 上传的时候直接从缓存中取图片
                if (modePopup != null && modePopup.isShowing()) {
                    modePopup.dismiss();
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        longPostLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Long mode swaps the editors, binds the emoticon panel to the rich editor and
                // loads longSelectedItems into the cache. The first switch restores the long draft
                // 150 ms later through delayedShowEmotions; later switches move the keyboard
                // straight to the rich editor.
                isLongPost = true;

                pubText.setTextColor(getResources().getColor(R.color.color_7f7f7f));
                longText.setTextColor(Color.parseColor("#368ce2"));
                pubIcon.setImageResource(R.drawable.dgq_post_pub_normal);
                longIcon.setImageResource(R.drawable.dgq_post_pub_long_selector);

                scrollView.setVisibility(View.GONE);
                richEditor.setVisibility(View.VISIBLE);
                richEditor.setEmoji(emoteInput);
                richEditor.getFocus().requestFocus();

                postBottomText.setText("发长帖");
                longPostIcon.setImageResource(R.drawable.dgq_post_pub_long_selector);

                // 切换类型并缓存选中图片
                SelectedImageCache.clear();
                SelectedImageCache.selectedImages.addAll(longSelectedItems);// 上传的时候直接从缓存中取图片
                if (modePopup != null && modePopup.isShowing()) {
                    modePopup.dismiss();
                }

                if (isDelayRestored) {
                    KeyboardUtil.hideKeyboard(UserPostActivity.this, contentEdit);
                    KeyboardUtil.showKeyboard(UserPostActivity.this, richEditor.getFocus());
                }

                if (!isDelayRestored) {
                    uploadHandler.postDelayed(delayedShowEmotions, 150);
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        view.setFocusableInTouchMode(true);
        // Back dismisses the popup; returning false lets the key event continue to other handlers.
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((keyCode == KeyEvent.KEYCODE_BACK) && (modePopup != null && modePopup.isShowing())) {
                    modePopup.dismiss();
                }
                return false;
            }
        });
    }

    private void publishLongPost() {
        // Requires at least three characters of rich text. With images, every one is compressed
        // first and the listener uploads once the success count reaches the image count, so three
        // images upload on the third onSuccess. A compression error uploads the original paths
        // instead, and without images the post is submitted directly.
        String content = richEditor.getContentText();
        longImagePaths.clear();
        // Taken fresh from the editor so compression and the later name mapping use the images
        // currently in the post.
        longImagePaths = richEditor.getImagePaths();

        if (!StringUtil.isEmpty(content)) {
            if (content.length() < 3) {
                showShortToast("亲，内容至少输入三个字哦");
                return;
            }
        } else {
            showLongToast("您还没有输入任何内容哦");
            return;
        }

        if (longImagePaths.size() > 0) {
            biscuit = null;
            if (biscuit == null) {
                //有图传图
                final List<String> uploadList = new ArrayList<String>();
                if (biscuit == null) {
                    biscuit = Biscuit
                            .with(this)
                            .path(longImagePaths)
                            .ignoreAlpha(false)
                            .listener(new com.dalvario.util.biscuit.CompressListener() {
                                int index = 0;

                                @Override
                                public void onSuccess(String outfile, int size) {
                                    uploadList.add(outfile);
                                    if (index + 1 == longImagePaths.size()) {
                                        uploadImages(uploadList);
                                    }
                                    index++;
                                }

                                @Override
                                public void onError(CompressException exp) {
                                    uploadList.clear();
                                    uploadList.addAll(longImagePaths);
                                    uploadImages(uploadList);
                                }
                            }).loggingEnabled(true).targetDir(LogFileWriter.getCompressDir()).ignoreLessThan(100L)
                            .asyncCompress();
                } else {
                    biscuit.addPaths(longImagePaths);
                    biscuit.asyncCompress();
                }
            }
        } else {
            //文字传文字
            submitLongPost("");
        }
    }

    protected void submitLongPost(String images) {
        // Turns the uploaded names into full addresses, then rewrites each image entry (type 1) of
        // the editor data from its local path to its server name before serialising it. For the
        // reply "a.jpg,b.jpg" and local paths [p1, p2], p1 maps to a.jpg and p2 to b.jpg.
        List<EditData> data = richEditor.getEditData();
        imageNameMap.clear();

        if (images == null || images.equals("")) {
            images = "";
        } else {
            // 上传帖子内容,有图传图
            String[] arrays = images.split(",");
            for (int i = 0; i < arrays.length; i++) {
                // 有图才要拼接地址,没图不用拼接
                String image = imagePrefix + arrays[i];
                uploadedPaths.add(image);
                // The mapping is built only when the server returned as many names as there are
                // local paths, because names and paths are paired by index.
                if (longImagePaths.size() == arrays.length) {
                    imageNameMap.put(longImagePaths.get(i), arrays[i]);
                }
            }
            // 把富文本post提交的img替换成上传图片返回的名字
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).type == 1) {
                    String imgPath = data.get(i).imagePath;
                    data.get(i).imagePath = imageNameMap.get(imgPath);
                }
            }
        }

        String infoJson = DgqUserUtils.getEdJson(data);
        // The presenter receives the rewritten JSON together with the raw comma list of names and
        // the stored location.
        mvpBiz.publishLongPost(anonymity, topicId, topic.id, province, city, district, 10, infoJson, images);
    }

    /**
     * 发表纯文字帖子
     */
    private void publishPost() {
        // Text is trimmed first, so leading and trailing spaces do not count toward the
        // three-character minimum.
        String content = contentEdit.getText().toString().trim();

        // Text made up only of emoji is refused before any length or image check.
        if (onlyContainsEmoji(content)) {
            showLongToast("亲，只发表情，让人怎么回呢？写几个字吧~");
            return;
        }

        // Plain posts need three or more characters. Images are then compressed and uploaded as in
        // publishLongPost; otherwise the text goes straight to submitPost.
        if (postType == 0) {
            if (!StringUtil.isEmpty(content)) {
                if (content.length() > 2) {
                    if (imagePaths != null && imagePaths.size() > 0) {
                        //有图传图
                        final List<String> uploadList = new ArrayList<String>();
                        biscuit = null;
                        if (biscuit == null) {
                            biscuit = Biscuit
                                    .with(this)
                                    .path(imagePaths)
                                    .ignoreAlpha(false)
                                    .listener(new com.dalvario.util.biscuit.CompressListener() {
                                        int index = 0;

                                        @Override
                                        public void onSuccess(String outfile, int size) {
                                            uploadList.add(outfile);
                                            if (index + 1 == imagePaths.size()) {
                                                uploadImages(uploadList);
                                            }
                                            index++;
                                        }

                                        @Override
                                        public void onError(CompressException exp) {
                                            uploadList.clear();
                                            uploadList.addAll(imagePaths);

                                            uploadImages(uploadList);
                                        }
                                    }).loggingEnabled(true).targetDir(LogFileWriter.getCompressDir()).ignoreLessThan(100L)
                                    .asyncCompress();
                        } else {
                            biscuit.addPaths(imagePaths);
                            biscuit.asyncCompress();
                        }
                    } else {
                        //文字传文字
                        submitPost("");
                    }
                } else {
                    showShortToast("亲，内容至少输入三个字哦");
                }
            } else {
                Toast.makeText(UserPostActivity.this, "您还没有输入任何内容哦", Toast.LENGTH_LONG).show();
            }
        } else if (postType == 1) {// 音乐贴
            // Music posts need the same length and are submitted only when musicLink is set. With
            // no link, nothing is sent and no message is shown.
            if (!StringUtil.isEmpty(content)) {// 如果发送音乐帖子,有音乐并且内容大于三个字
                if (content.length() > 2) {
                    if (!StringUtil.isEmpty(musicLink)) {
                        submitPost("");
                    }
                } else {
                    showShortToast("亲，内容至少输入三个字哦");
                }
            } else {
                Toast.makeText(this, "您还没有输入任何内容哦", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Receives progress from ImageUploader and also runs the delayed emoticon and draft runnables.
     * Message 222 shows the current index and then advances it, so three images show 1/3 at 33,
     * 2/3 at 66 and 3/3 at 100. Message 223 closes the dialog and marks the upload cancelled.
     */
    Handler uploadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 222://更新上传进度
                    int size = isLongPost ? longImagePaths.size() : imagePaths.size();
                    // A zero count returns before the division below.
                    if (size == 0) {
                        return;
                    }
                    uploadProgressText.setText("正在上传图片" + uploadIndex + "/" + size);
                    int totalProgress = uploadIndex * 100 / size;
                    uploadProgressBar.setProgress(totalProgress);
                    uploadIndex++;
                    break;
                case 223://上传完成
                    progressDialog.cancel();
                    uploadCancelled = true;
                    break;
            }
        }
    };

    private void uploadImages(List<String> uploadPaths) {
        // The uploader's cancel flag and the counters are reset before each run, so a cancel from
        // an earlier upload does not carry over.
        ImageUploader.getInstance().setCancelled(false);
        uploadIndex = 1;
        uploadCancelled = false;

        showUploadDialog();
        ImageUploader.getInstance().upload(uploadPaths, uploadHandler, "",
                new ImageUploader.UploadCallback() {
                    @Override
                    public void onUploaded(String imagesText, String imagePath) {
                        // Unless cancelled, the base address is stored and the comma list of names
                        // goes to submitPost or submitLongPost according to the mode. The dialog
                        // is then closed if the page is still running.
                        if (!uploadCancelled) {
                            imagePrefix = imagePath;
                            uploadIndex = 1;
                            if (!isLongPost) {
                                submitPost(imagesText);// 先传图,在把图片对应字符串传给发帖接口
                            } else {
                                submitLongPost(imagesText);
                            }
                        }

                        if (progressDialog != null && !UserPostActivity.this.isFinishing()) {
                            progressDialog.cancel();
                        }
                    }
                });
    }

    private void toggleMusicPlay() {// 切换音乐状态,播放,暂停,继续
        // A playing app-wide player is stopped first, then isMusicPlaying is flipped and the media
        // player's own state sets the icon. With no media player yet, the icon shows play and the
        // flag goes back to false.
        if (app.getMusicPlayerStatus() == MusicPlayerStatus.playing) {
            stopMusicPlayer();// 先暂停播放器
        }
        if (isMusicPlaying) {
            musicPlayView.setImageResource(R.drawable.music_post_play);

            isMusicPlaying = false;
        } else {
            musicPlayView.setImageResource(R.drawable.music_post_pause);

            isMusicPlaying = true;
        }

        if (musicPlayer.mediaPlayer == null) {
            musicPlayView.setImageResource(R.drawable.music_post_play);
            isMusicPlaying = false;
        } else if (musicPlayer.mediaPlayer.isPlaying()) {
            musicPlayView.setImageResource(R.drawable.music_post_play);
        } else {
            musicPlayView.setImageResource(R.drawable.music_post_pause);
        }

        // The first toggle for a song starts playback of songLink on a new thread; later toggles
        // call playOrPause on the same player.
        if (musicPlayCount == 1) {// 如果是第一次加载音乐则创建新线程
            new Thread(new Runnable() {
                @Override
                public void run() {
                    musicPlayer.play(musicInfo.songLink);
                }
            }).start();
        } else {
            musicPlayer.playOrPause();
        }

        musicPlayCount++;
    }

    private void loadMusicInfo() {// 加载音乐播放状态图标,音乐名,歌手
        // Reads the song stored as "musicInfoAdd"; without it nothing changes. The cover comes
        // from BitmapCache when present; otherwise ImageLoader loads and scales it asynchronously.
        // Either way it is saved to a file whose path becomes photoPath, and a failed load keeps
        // the previous cover.
        Object obj = app.getDataTable("musicInfoAdd", false);
        if (obj != null) {
            postType = POST_TYPE_MUSIC;// 音乐帖类型
            musicInfo = (MusicInfo) obj;
            String path = musicInfo.pic;
            musicLink = musicInfo.songLink;

            generalHintView.setVisibility(View.GONE);
            musicSingerView.setText(musicInfo.artistName);
            musicNameView.setText(musicInfo.songName);
            contentEdit.setHint("这么好听的歌,就不说点什么吗？");

            postImage = BitmapCache.get(path);
            if (postImage != null) {
                photoPath = ImageUtils.saveBitmap(postImage);
                photoView.setImageBitmap(postImage);
            } else {
                ImageLoader.getInstance().loadImage(path, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        postImage = scaleBitmapToScreen(loadedImage);
                        photoView.setImageBitmap(postImage);
                        photoPath = ImageUtils.saveBitmap(postImage);
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                    }
                });
            }
        }
    }

    private Bitmap scaleBitmapToScreen(Bitmap bitmap) {
        // Scales the shorter side to the screen width and the longer side by the same factor. With
        // a 1080 px screen, an 800×400 image gives factor 2.7 and 2160×1080, and a 400×800 image
        // gives 1080×2160.
        int h = bitmap.getHeight();
        int w = bitmap.getWidth();
        Bitmap postBitmap = null;
        try {
            if (w > h) {
                float screenWidthUnit = (float) mScreenWidth / (float) h;
                w = (int) (w * screenWidthUnit);

                postBitmap = ImageUtils.scaleBitmap(bitmap, w, mScreenWidth);
            } else {
                float screenWidthUnit = (float) mScreenWidth / (float) w;
                h = (int) (h * screenWidthUnit);

                postBitmap = ImageUtils.scaleBitmap(bitmap, mScreenWidth, h);
            }

            // The source is recycled only when a different bitmap came back. On an exception the
            // trace is printed and whatever was produced so far, possibly null, is returned.
            if (postBitmap != bitmap && bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return postBitmap;
    }

    /**
     * One-based number of the image being uploaded. It is reset to 1 before each upload and after
     * each publish outcome.
     */
    int uploadIndex = 1;// 上传第几张图片
    private static final int POST_TYPE_MUSIC = 1;// 音乐帖类型
    private String failMessage = "发帖失败，请检查您的网络…";
    /**
     * Base address returned by the uploader; each returned name is appended to it to form the
     * entries in uploadedPaths.
     */
    private String imagePrefix;
    /**
     * Serialised long-post draft written by saveDraft; it is an empty string once the long post
     * has been published.
     */
    private String longPostDraftJson;

    /**
     * 发布帖子
     *
     * @param images 上传图片对应的字符串
     */
    private void submitPost(String images) {
        // A null or empty image list becomes "". The loading dialog is shown before either request
        // and is removed by the presenter callbacks.
        if (StringUtil.isEmpty(images)) {
            images = "";
        }
        content = contentEdit.getText().toString();
        showLoadingDialog("", false);
        switch (postType) {
            case 0:
                // This overwrites the field. From here on, the share parameters, the result
                // intent and trackPublish use 1 instead of 0; draft keys keep draftTopicId.
                if (topicId == 0) {
                    topicId = 1;
                }
                submitPostRequest(anonymity, topicId, province, city, topic.id, district, postType, content, images);
                break;

            case 1:
                // 音乐帖
                failMessage = "由于版权问题，你不能使用本音乐。换个心情，换一首歌吧！";
                int songId = Integer.parseInt(musicInfo.songId);
                if (topicId != 0) {
                    postType = 1;
                } else {
                    topicId = 1;
                }
                submitMusicPostRequest(anonymity, topicId,province,
                        city, district, postType, content, "", songId, musicInfo.songName, musicInfo.artistName,
                        musicInfo.artistName, musicInfo.pic, musicInfo.lyric);
                break;
        }
    }

    /**
     * 发布帖子请求
     *
     * @param anonymity 是否匿名
     * @param tid 圈子id
     * @param province 地址
     * @param city
     * @param topicId 话题id
     * @param lotsOfComment 区县
     * @param postType 帖子类型
     * @param content 帖子内容
     * @param aterUid 上传图片对应的字符串
     */
    private void submitPostRequest(int anonymity, int tid, String province, String city,
            int topicId, String lotsOfComment, int postType, String content, String aterUid) {
        // Appends one full address per uploaded name, then forwards every value unchanged. At the
        // call site, tid is the circle id and topicId is topic.id.
        if (aterUid != null && !aterUid.equals("")) {
            String[] arrays = aterUid.split(",");
            for (int i = 0; i < arrays.length; i++) {
                // 配置图片的完整路径
                String image = imagePrefix + arrays[i];
                uploadedPaths.add(image);
            }
        }
        mvpBiz.publishPost(anonymity, tid, province, city, topicId, lotsOfComment, postType, content,aterUid);
    }

    /**
     * 发布音乐帖请求
     */
    private void submitMusicPostRequest(int anonymity, int tid, String province,
            String city, String lotsOfComment, int postType, String content, String aterUid, int songId,
            String songName, String singer, String artist, String pic, String lyric) {
        // shareImagePath is cleared when there is no saved cover; doMusicPostSuccess later fills
        // it from the server reply before sharing.
        List<Map<String, String>> imageList = new ArrayList<Map<String, String>>();
        if (photoPath.equals("") || photoPath == null) {
            shareImagePath = "";
        } else {
            Map<String, String> picItem = new HashMap<String, String>();
            picItem.put("imageName", "photo");
            picItem.put("imagePath", photoPath);
            imageList.add(picItem);
        }
        mvpBiz.publishMusicPost(anonymity, tid, province, city, lotsOfComment, postType, content, aterUid, songId,
                songName, singer, artist, pic, lyric);
    }

    /**
     * 分享到Qzone
     */
    private void shareToQzone() {
        // The share parameters are built from topicId and postId, so this must run after postId
        // has been set from the publish reply. The callback ignores the result.
        requestParams = FollowRequestFactory.buildShareParams(0, topicId, postId);
        shareUrl = qqShareHelper.buildShareUrl(1, requestParams);
        qqShareHelper.shareToQzone(UserPostActivity.this, shareUrl, topicTitle, content,
                shareImagePath, new QqShareCallback() {

                    @Override
                    public void onShareResult(int resultType, String resultDesc, Bundle bundle,
                            Bitmap bitmap) {
                    }
                });
    }

    /**
     * 分享朋友圈
     */
    private void shareToWeixinCircle() {
        // Looks shareImagePath up in the ImageLoader disk cache. Files of 50 × 1024 = 51200 bytes
        // or more are decoded with sampling and smaller ones in full, while a size of 0 shares
        // without a picture. Success reports the share through the presenter, and failure closes
        // the page.
        File file = ImageLoader.getInstance().getDiskCache().get(shareImagePath);
        if (file != null) {
            // cachePath keeps its previous value when the lookup finds no file.
            cachePath = file.getPath().toString();
        }
        if (cachePath != null) {
            shareImageSize = (int) LogFileWriter.getFileSize(new File(cachePath));
        }
        if (shareImageSize == 0) {
            shareBitmap = null;
        } else if (shareImageSize >= 50 * 1024) {
            shareBitmap = ImageUtils.decodeSampledBitmap(cachePath);
        } else {
            shareBitmap = ImageUtils.decodeBitmap(cachePath);
        }

        requestParams = FollowRequestFactory.buildShareParams(0, topicId, postId);
        shareUrl = qqShareHelper.buildShareUrl(1, requestParams);

        wxShare.share(true, shareUrl, topicTitle, content, shareBitmap, new WXShare.WXShareListener() {

            @Override
            public void OnWXResult(int result, String openId) {
                switch (result) {
                    case 0:
                        // 分享成功, 调用分享接口
                        mvpBiz.reportShare(1, "wxfriends");
                        break;
                    case -1:
                        // 分享失败
                        finishAllowed = true;
                        UserPostActivity.this.finish();
                        break;

                    default:
                        break;
                }
            }
        });
    }


    private void shareToWeixinCircleAndQzone() {
        // Uses the same image handling as shareToWeixinCircle. The Qzone share runs after the
        // WeChat result whether it succeeded or failed, and only success is reported to the
        // presenter.
        File file = ImageLoader.getInstance().getDiskCache().get(shareImagePath);
        if (file != null) {
            cachePath = file.getPath().toString();
        }
        if (cachePath != null) {
            shareImageSize = (int) LogFileWriter.getFileSize(new File(cachePath));
        }
        if (shareImageSize == 0) {
            shareBitmap = null;
        } else if (shareImageSize >= 50 * 1024) {
            shareBitmap = ImageUtils.decodeSampledBitmap(cachePath);
        } else {
            shareBitmap = ImageUtils.decodeBitmap(cachePath);
        }
        requestParams = FollowRequestFactory.buildShareParams(0, topicId, postId);
        shareUrl = qqShareHelper.buildShareUrl(1, requestParams);
        wxShare.share(true, shareUrl, topicTitle, content, shareBitmap,
                new WXShare.WXShareListener() {
                    @Override
                    public void OnWXResult(int result, String openId) {
                        switch (result) {
                            case 0:
                                // 分享成功
                                shareToQzone();
                                mvpBiz.reportShare(1, "wxfriends");
                                break;
                            case -1:
                                // 分享失败
                                shareToQzone();
                                finishAllowed = true;
                                finish();
                                break;

                            default:
                                break;
                        }
                    }
                });

    }

    private void returnToPostList() {
        // Passes the new post's id, circle, text, image and district back with result code 500,
        // and music posts add the song fields. finishAllowed is set first so the finish call
        // closes the page.
        Intent intent = new Intent();
        intent.setClass(UserPostActivity.this, PostListActivity.class);
        intent.putExtra("imagePath", shareImagePath);
        intent.putExtra("message", content);
        intent.putExtra("thid", postId);
        intent.putExtra("tid", topicId);
        intent.putExtra("city", district);
        if (postType == POST_TYPE_MUSIC) {
            intent.putExtra("singer", musicInfo.artistName);
            intent.putExtra("songname", musicInfo.songName);
            intent.putExtra("songid", musicInfo.songId);
            intent.putExtra("songlink", musicInfo.songLink);
        }
        setResult(500, intent);
        finishAllowed = true;
        finish();
    }

    private String requestParams;
    private String shareUrl;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Dispatches on resultCode, not requestCode. For 700 (song search), "ok" switches to the
        // music layout and reloads the song; any other value closes the page when this is a music
        // post.
        if (resultCode == 700) {// 选择音乐返回
            if (intent.getStringExtra("result").equals("ok")) {
                postType = intent.getIntExtra("posttype", 0);
                musicColumnLayout.setVisibility(View.VISIBLE);
                photoPickLayout.setVisibility(View.GONE);
                longPostLayout.setVisibility(View.GONE);

                musicPlayCount = 1;
                loadMusicInfo();
                imageGridView.setVisibility(View.GONE);
                hideKeyboard();
            } else {
                if (postType == POST_TYPE_MUSIC) {// 用户在选择音乐页面选择取消时关闭页面
                    UserPostActivity.this.finish();
                }
            }
        } else if (resultCode == 701) {// 选择其他圈子
            // 701 selects a new circle, changing both topicId and draftTopicId. Long posts are
            // unavailable for circles 0 and 1 and for music posts.
            topicId = intent.getIntExtra("tid", 0);
            draftTopicId = topicId;
            topicTitle = intent.getStringExtra("tv_post_list_title");

            if (topicId == 0 || topicId == 1 || postType == POST_TYPE_MUSIC) {
                longPostIcon.setEnabled(false);
                longPostLayout.setEnabled(false);
                longPostLayout.setVisibility(View.INVISIBLE);
            } else {
                longPostIcon.setEnabled(true);
                longPostLayout.setEnabled(true);
                longPostLayout.setVisibility(View.VISIBLE);
            }
        } else if (resultCode == 229) {// 照片.多张
            // 229 rebuilds the plain grid from SelectedImageCache; in long mode it is ignored.
            if (!isLongPost) {
                selectedItems.clear();
                selectedItems.addAll(SelectedImageCache.selectedImages);
                imagePaths.clear();
                for (int i = 0; i < selectedItems.size(); i++) {
                    imagePaths.add(selectedItems.get(i).imagePath);
                }
                imageAdapter.notifyDataSetChanged();
            }
        } else if (resultCode == 334) {
            // 334 compares the new selection with the old longImagePaths before rebuilding that
            // list. Paths from diffPaths are passed to deleteImage and items from diffItems to
            // addImage.
            if (isLongPost) {
                longSelectedItems.clear();
                longSelectedItems.addAll(SelectedImageCache.selectedImages);
                List<ImageItem> insertList = com.dalvario.app.test.ImageListDiff.diffItems(longImagePaths,
                        longSelectedItems);
                List<String> removeList = com.dalvario.app.test.ImageListDiff.diffPaths(longImagePaths,
                        longSelectedItems);

                longImagePaths.clear();
                for (int i = 0; i < longSelectedItems.size(); i++) {
                    longImagePaths.add(longSelectedItems.get(i).imagePath);
                }

                for (int i = 0; i < removeList.size(); i++) {
                    insertRichImage(removeList.get(i));
                }

                for (int i = 0; i < insertList.size(); i++) {
                    addRichImage(insertList.get(i).imagePath);
                }
            } else {
                // Outside long mode, result 334 rebuilds the grid the same way as 229.
                selectedItems.clear();
                selectedItems.addAll(SelectedImageCache.selectedImages);
                imagePaths.clear();
                for (int i = 0; i < selectedItems.size(); i++) {
                    imagePaths.add(selectedItems.get(i).imagePath);
                }
                imageAdapter.notifyDataSetChanged();
            }
        }
    }

    private void insertRichImage(String imagePath) {
        // Removes the given image from the rich editor through deleteImage.
        richEditor.deleteImage(imagePath);
    }

    private void addRichImage(String imagePath) {
        richEditor.addImage(imagePath);
    }

    /**
     * 隐藏表情面板并弹出软键盘
     */
    protected void hideKeyboard() {
        // isKeyboardShown is set immediately, without waiting for the layout listener to confirm
        // the keyboard has opened.
        isKeyboardShown = true;
        if (emoteInput.isShown()) {
            emoteInput.setVisibility(View.GONE);
        }
        KeyboardUtil.showKeyboard(this, contentEdit);
    }

    /**
     * 收起软键盘
     */
    protected void showKeyboard() {
        // Clears isKeyboardShown immediately. Like hideKeyboard it only targets contentEdit, even
        // in long mode.
        isKeyboardShown = false;
        KeyboardUtil.hideKeyboard(this, contentEdit);
    }

    @Override
    protected void onDestroy() {
        // Stops music and location, deletes the temporary output directory and clears the shared
        // image cache and both per-mode copies. It then releases the editor and removes the table
        // entries this page added.
        super.onDestroy();
        this.musicPlayer.stop();
        locationHelper.stop();
        recycleBitmap(postImage);
        recycleBitmap(shareBitmap);
        File outputImage = new File("/sdcard/data/dgq");
        ImageUtils.deleteDir(outputImage.toString());
        FileUtils.deleteFiles(outputImage, context, true);
        sp.remove("postOutImage");
        SelectedImageCache.clear();
        richEditor.release();
        if (selectedItems != null) {
            selectedItems.clear();
        }
        if (longSelectedItems != null) {
            longSelectedItems.clear();
        }
        app.remvoeDataTable("selectPicture");
        // "mHandler" is removed only if it still refers to this instance's handler, so a
        // registration made by a newer instance stays in place.
        if (app.getDataTable("mHandler", false) == mHandler) {
            app.remvoeDataTable("mHandler");
        }

        String tempPath = LogFileWriter.getTempPath();
        // An empty temp path ends cleanup here; otherwise that temp file is deleted.
        if (StringUtil.isEmpty(tempPath)) {
            return;
        }
        LogFileWriter.deleteFile(new File(tempPath));
    }

    public void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            bitmap.isRecycled();
        }
    }

    private void stopMusicPlayer() {
        // In music mode only, sends message 2 to the handler registered as "musicPlayerHandler"
        // and cancels all app notifications; without that handler nothing happens.
        if (postType == POST_TYPE_MUSIC) {
            Object obj = app.getDataTable("musicPlayerHandler", false);
            if (obj != null) {
                musicHandler = (Handler) obj;
                Message msg = new Message();
                msg.what = 2;
                musicHandler.sendMessage(msg);

                if (app.notificationManager != null) {
                    app.notificationManager.cancelAll();
                }

            }
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Three or more characters style the publish button as ready. The generic hint comes back
        // only when the plain editor is empty, the post is not music and no topic is set.
        if (s.length() > 2) {
            setPublishButtonStyle(true);
        } else {
            setPublishButtonStyle(false);
        }
        if (!isLongPost) {
            if (StringUtil.isEmpty(s)) {
                if (postType != 1 && (topic == null || topic.id <= 0)) {
                    generalHintView.setVisibility(View.VISIBLE);
                }
            } else {
                generalHintView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only plain mode updates postStatus; long mode leaves it alone, and finish checks the
        // rich text directly instead.
        if (!isLongPost) {
            postStatus = contentEdit.getText().toString().trim();
        }
    }

    public static boolean onlyContainsEmoji(String source) {
        // Returns false at the first character inside isValidXmlChar's ranges. UTF-16 surrogate
        // units fall outside them, so a string made only of characters above U+FFFF, as most emoji
        // are, passes the loop.
        int len = source.length();
        for (int i = 0; i < len; i++) {
            if (isValidXmlChar(source.charAt(i))) {
                return false;
            }
        }
        return !StringUtil.isEmpty(source);
    }

    private static boolean isValidXmlChar(char c) {
        // Tests one UTF-16 unit; surrogates from 0xD800 to 0xDFFF and the values 0xFFFE and 0xFFFF
        // fall outside every range.
        return (c == 0x0) ||
                (c == 0x9) ||
                (c == 0xA) ||
                (c == 0xD) ||
                ((c >= 0x20) && (c <= 0xD7FF)) ||
                ((c >= 0xE000) && (c <= 0xFFFD)) ||
                ((c >= 0x10000) && (c <= 0x10FFFF));
    }

    /**
     * 创建上传图片进度对话框
     */
    private void showUploadDialog() {
        // A new dialog is created for every upload. On a 1080 px screen its width is 648 px. The
        // first bar value is 100 / count, for example 33 for three images, which matches the first
        // 222 message.
        progressDialog = new AlertDialog.Builder(context, R.style.bottom_dialog).create();
        progressDialog.setCancelable(false);
        if (progressDialog != null) {
            progressDialog.show();
        }
        /**
         * 关键在下面的两行,使用window.setContentView,替换整个对话框窗口的布局 <br>
         * 这样,对话框默认的布局就没有了,就成了真正的自定义对话框
         */
        Window window = progressDialog.getWindow();
        window.setContentView(R.layout.dgq_up_pic_dialog);

        WindowManager.LayoutParams params = window.getAttributes();
        // 宽度为屏幕宽度的60%
        params.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.6);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // 把布局参数对象设置进去
        window.setAttributes(params);

        uploadProgressText = (TextView) window.findViewById(R.id.tv_up_pic_progress_num);
        uploadProgressBar = (ProgressBar) window.findViewById(R.id.pb_up_pic_progress);
        uploadCancelView = (ImageView) window.findViewById(R.id.iv_up_pic_progress_cancle);
        int imgSize = isLongPost ? longImagePaths.size() : imagePaths.size();
        imageTotal = imgSize;
        int totalProgress = 100 / imgSize;
        uploadProgressText.setText("正在上传图片1" + "/" + imgSize);
        uploadProgressBar.setProgress(totalProgress);

        uploadCancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Cancel marks the upload cancelled, closes both dialogs and tells ImageUploader
                // to stop.
                uploadCancelled = true;
                progressDialog.cancel();
                mdDialog.dismissLoading();
                ImageUploader.getInstance().setCancelled(true);//退出上传图片
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * 判断输入框内容是否可以滚动
     *
     * @param view
     * @return
     */
    private boolean isEditTextScrollable(EditText view) {
        // Compares the text layout height with the visible height. With 500 px of text in a 300 px
        // box, outerHeight is 200 and the method returns true at any scroll position. With 100 px
        // of text, outerHeight is negative and the result is true only if the view is already
        // scrolled.
        int innerTop = view.getScrollY();
        // 所有文本内容的总高度
        int innerHeight = view.getLayout().getHeight();
        // EditText自身的高度(不包括padding和margin)
        int clientHeight = view.getHeight() - view.getCompoundPaddingTop()
                - view.getCompoundPaddingBottom();
        int outerHeight = innerHeight - clientHeight;

        if (outerHeight == 0) {
            return false;
        }

        int s = innerTop > 0 ? -1 : 0;
        int e = innerTop < outerHeight - 1 ? 1 : 0;

        return s == -1 || e == 1;
    }

    /**
     * Runs after the 150 ms delay on the first switch into long mode. It sets isDelayRestored and
     * calls restoreDraft while isLongPost is true, so the long-post draft is loaded at that point.
     */
    Runnable delayedShowEmotions = new Runnable() {
        @Override
        public void run() {
            isDelayRestored = true;
            restoreDraft();
        }
    };

    /**
     * 保存帖子草稿
     */
    private void saveDraft() {
        // Writes one draft, for the current mode only, under draftTopicId.
        if (isLongPost) {
            if (longPostPosted) {// 如果长贴已经提交成功,那么不要重新保存.
                longPostDraftJson = "";
            } else {
                List<EditData> editDatas = richEditor.getEditData();
                longPostDraftJson = DgqUserUtils.getEdJson(editDatas);
            }
            // Draft keys are draftTopicId concatenated with a mode suffix. Topic 25 stores under
            // "25long", "25pub" and "25music", so each topic and each mode keep separate drafts.
            draftStore.putCache(CacheKey.generate(draftTopicId + draft_long), longPostDraftJson);
        } else if (postType == POST_TYPE_MUSIC) {
            // A music draft keeps the whole MusicInfo together with the typed text.
            MusicGraftData graftData = new MusicGraftData();
            graftData.musicInfo = musicInfo;
            graftData.post_content = postStatus;
            draftStore.putCache(CacheKey.generate(draftTopicId + draft_music), DgqUserUtils.setMusicObJson(graftData));
        } else {
            // A plain draft holds the text, the anonymity flag and the joined image paths from
            // buildDraft.
            PostGraftData graftData = buildDraft(postStatus);
            draftStore.putCache(CacheKey.generate(draftTopicId + draft_pub), DgqUserUtils.setObJson(graftData));
        }
    }

    /**
     * 恢复草稿
     */
    private void restoreDraft() {
        // Reads drafts under topicId. In the long branch, text entries (type 0) are appended in
        // order, and each image entry (type 1) goes into longImagePaths and is inserted at
        // position 0. A text entry of three or more characters styles the publish button as ready.
        if (isLongPost) {
            String longPostDraftJson = draftStore.getCache(CacheKey.generate(topicId + draft_long));
            if (longPostDraftJson != null) {
                List<EditData> editDatas = DgqUserUtils.getEdInfo(longPostDraftJson, null);
                if (editDatas != null && editDatas.size() > 0) {
                    for (int i = 0; i < editDatas.size(); i++) {
                        if (editDatas.get(i).type == 0) {
                            richEditor.addText(editDatas.get(i).inputStr);
                            if (!StringUtil.isEmpty(editDatas.get(i).inputStr) && editDatas.get(i).inputStr.length() >= 3) {
                                setPublishButtonStyle(true);
                            }
                        } else if (editDatas.get(i).type == 1) {
                            longImagePaths.add(editDatas.get(i).imagePath);
                            richEditor.addImageAt(0, editDatas.get(i).imagePath);
                        }
                    }
                }
            }
        } else {
            String pubPostDraftJson = draftStore.getCache(CacheKey.generate(topicId + draft_pub));
            String musicPostDraftJson = draftStore.getCache(CacheKey.generate(topicId + draft_music));

            // Outside long mode a non-empty music draft wins over a plain one. Its song is stored
            // back as "musicInfoAdd", the music layout is shown and the text is restored.
            if (!StringUtil.isEmpty(musicPostDraftJson)) {
                MusicGraftData graftData = DgqUserUtils.getMusicObJson(musicPostDraftJson);
                this.musicInfo = graftData.musicInfo;
                app.setDataTable("musicInfoAdd", musicInfo);

                musicColumnLayout.setVisibility(View.VISIBLE);
                photoPickLayout.setVisibility(View.GONE);
                longPostLayout.setVisibility(View.GONE);

                musicPlayCount = 1;
                loadMusicInfo();
                contentEdit.setText(graftData.post_content);
                if (!StringUtil.isEmpty(graftData.post_content) && graftData.post_content.length() >= 3) {
                    setPublishButtonStyle(true);
                }
            } else {
                // For a plain draft the cache and selection are cleared first. The comma-separated
                // sList is split back into paths and fed to the cache, then copied into
                // selectedItems and imagePaths. A new adapter shows them, and the anonymity switch
                // follows the saved flag.
                SelectedImageCache.clear();
                selectedItems.clear();

                if (!StringUtil.isEmpty(pubPostDraftJson)) {
                    PostGraftData graftData = DgqUserUtils.getObJson(pubPostDraftJson);
                    if (graftData != null) {
                        contentEdit.setText(graftData.post_content);
                        if (!StringUtil.isEmpty(graftData.post_content) && graftData.post_content.length() >= 3) {
                            setPublishButtonStyle(true);
                        }
                        contentEdit.setSelection(contentEdit.length());// 光标定位到内容最后
                        generalHintView.setVisibility(View.GONE);
                        List<String> slist = new ArrayList<>();
                        if (graftData.sList.length() > 0) {
                            String[] imageArr = graftData.sList.split(",");
                            for (int i = 0; i < imageArr.length; i++) {
                                slist.add(imageArr[i]);
                            }
                        }

                        if (slist != null && slist.size() > 0) {
                            SelectedImageCache.clear();
                            imagePaths.clear();
                            cacheSelectedImages(slist);
                            selectedItems.addAll(SelectedImageCache.selectedImages);
                        }

                        for (int i = 0; i < selectedItems.size(); i++) {
                            imagePaths.add(selectedItems.get(i).imagePath);
                        }

                        imageAdapter = new com.dalvario.dgq.post.adapter.PostImageAdapter(context, imagePaths, mScreenWidth);
                        imageGridView.setAdapter(imageAdapter);

                        this.anonymity = graftData.isanonymity;
                        if (this.anonymity == 1) {
                            anonymitySwitch.setChecked(true);
                        } else {
                            anonymitySwitch.setChecked(false);
                        }
                    }
                } else {
                    // With no plain draft the input is emptied.
                    contentEdit.setText("");
                }
            }
        }
    }

    /**
     * 清除草稿
     */
    private void clearDrafts() {
        // Blanks all three mode drafts for draftTopicId by writing empty strings.
        draftStore.putCache(CacheKey.generate(draftTopicId + draft_long), "");
        draftStore.putCache(CacheKey.generate(draftTopicId + draft_pub), "");
        draftStore.putCache(CacheKey.generate(draftTopicId + draft_music), "");
    }

    /**
     * 构建保存草稿
     *
     * @param post_content 内容
     */
    private PostGraftData buildDraft(String post_content) {
        // Joins imagePaths with commas, so [a.jpg, b.jpg] becomes "a.jpg,b.jpg", the form
        // restoreDraft splits; no images give "".
        String imagePath = "";
        PostGraftData graftData = new PostGraftData();
        graftData.isanonymity = this.anonymity;
        graftData.post_content = post_content;
        for (int i = 0; i < imagePaths.size(); i++) {
            if (imagePath.length() > 0) {
                imagePath = imagePath + "," + imagePaths.get(i);
            } else {
                imagePath = imagePaths.get(i);
            }
        }

        graftData.sList = imagePath;
        return graftData;
    }

    private void trackPublish() {
        // Sends the PostPublishTrack event, and any exception is reported through trackError
        // instead of being thrown. Text size counts characters without spaces; for long posts it
        // measures the serialised JSON, not only the typed text.
        try {
            int textSize = 0;
            boolean isContainsImage = false;
            boolean isTopicPost = false;

            if (isLongPost) {
                String longPostContent = DgqUserUtils.getEdJson(richEditor.getEditData());
                textSize = longPostContent.replaceAll(" ", "").length();
            } else {
                textSize = contentEdit.getText().toString().replaceAll(" ", "").length();
            }

            // Two plain images and three long-post images give imageTotal 2 and then 5. With both
            // lists empty, the count from showUploadDialog is kept.
            if (selectedItems.size() > 0) {
                imageTotal = selectedItems.size();
                isContainsImage = true;
            } else if (imageTotal > 0) {
                isContainsImage = true;
            }

            if (longSelectedItems.size() > 0) {
                imageTotal = imageTotal + longSelectedItems.size();
                isContainsImage = true;
            } else if (imageTotal > 0) {
                isContainsImage = true;
            }

            if (topicId > 0) {
                isTopicPost = true;
            }

            JSONObject postObject = new JSONObject();
            postObject.put("saEntrance", app.getDataTable("saEntrance", false));
            postObject.put("textSize", textSize);
            postObject.put("isImg", isContainsImage);
            postObject.put("imgSize", imageTotal);
            postObject.put("isAnonymityNumber", anonymity);
            postObject.put("isQzone", qqShare);
            postObject.put("isTopicPost", isTopicPost);
            postObject.put("topicId", topicId);
            postObject.put("topicName", topicTitle);
            postObject.put("isLongPost", isLongPost);
            postObject.put("postId", postId);
            postObject.put("isFirst", isFirstFromServer);

            EventTracker.track("PostPublishTrack", postObject);
        } catch (Exception e) {
            EventTracker.trackError(e.toString(), "PostPublishTrack");
        }
    }

    @Override
    public void showLoading(String loadTex, boolean canBack) {
        showLoadingDialog(loadTex, canBack);
    }

    @Override
    public void removeLoading() {
        removeLoadDialog();
    }

    @Override
    public void showToast(String toast) {
        showShortToast(toast);
    }

    @Override
    public void showStatue(boolean statue) {
        // Success shows the success toast and clears the drafts for draftTopicId; failure only
        // shows the failure toast.
        if (statue) {
            new com.dalvario.dgq.post.toast.PostToast()
                    .setContent("发帖成功", R.drawable.post_suc)
                    .setDuration(0).show();
            clearDrafts();
        } else {
            new com.dalvario.dgq.post.toast.PostToast()
                    .setContent("发帖失败", R.drawable.post_notwork)
                    .setDuration(0).show();
        }

    }

    @Override
    public void doLongPostSucess(String todo) {
        // A reply without results.isFirst leaves isFirstFromServer unchanged. The editor is then
        // cleared, the long post is marked as published so saveDraft stores nothing, and the image
        // cache is emptied.
        try {
            JSONObject obj = new JSONObject(todo.toString());
            JSONObject result = obj.getJSONObject("results");
            isFirstFromServer = result.getBoolean("isFirst");
        } catch (Exception e) {
            e.printStackTrace();
        }
        showStatue(true);
        richEditor.clearContent(this);
        longPostPosted = true;
        app.setDataTable("imageList", uploadedPaths);

        sp.putBoolean("isFirstPost", false);
        SelectedImageCache.selectedImages.clear();
        finishAllowed = true;
        sp.putBoolean("anonymity_post", true);
        JjbPostDetail postDetail = postParser.parsePostDetail(todo);
        // With a parsed post detail, postId is recorded, the chosen shares start and the page
        // returns to the list with result 500; without one it just closes. Tracking runs after
        // either.
        if (postDetail != null) {
            postId = postDetail.thid;
            if (qqShare && weixinShare) {
                shareToWeixinCircleAndQzone();
            } else if (qqShare && !weixinShare) {
                shareToQzone();
            } else if (!qqShare && weixinShare) {
                shareToWeixinCircle();
            }
            uploadIndex = 1;
            returnToPostList();
            finish();
        } else {
            finish();
        }
        trackPublish();
    }

    @Override
    public void doPostSuccess(String todo, int isFirst) {
        // An empty reply closes the page straight away. Otherwise postStatus becomes "post_ok" and
        // finishAllowed is set before the new post is parsed and shared.
        removeLoadDialog();
        if (StringUtil.isEmpty(todo)) {
            finish();
            return;
        }

        try {
            JSONObject obj = new JSONObject(todo);
            JSONObject result = obj.getJSONObject("results");
            isFirstFromServer = result.getBoolean("isFirst");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        KeyboardUtil.hideKeyboard(this, contentEdit);

        postStatus = "post_ok";
        sp.putBoolean("isFirstPost", false);
        SelectedImageCache.clear();
        app.setDataTable("imageList", uploadedPaths);

        sp.putBoolean("anonymity_post", true);
        JjbPostDetail postDetail = postParser.parsePostDetail(todo);
        finishAllowed = true;

        if (postDetail != null) {
            postId = postDetail.thid;
            if (qqShare && weixinShare) {
                shareToWeixinCircleAndQzone();
            } else if (qqShare && !weixinShare) {
                shareToQzone();
            } else if (!qqShare && weixinShare) {
                shareToWeixinCircle();
            }

            showStatue(true);
            uploadIndex = 1;
            // A nonzero isFirst returns to the list with result 500; zero simply closes the page.
            if (isFirst != 0) {
                returnToPostList();
            } else {
                finish();
            }
        } else {
            finish();
        }
        trackPublish();
    }

    @Override
    public void doPostError(String error) {
        // Resets the upload counter and shows both the failure toast and the server message;
        // drafts and input stay, so the user can try again.
        uploadIndex = 1;
        removeLoadDialog();
        showStatue(false);
        showShortToast(error);
    }

    @Override
    public void doMusicPostSuccess(String todo, int isFirst) {
        removeLoadDialog();
        postStatus = "post_ok";
        sp.remove("postOutImage");
        sp.putBoolean("isFirstPost", false);
        sp.putBoolean("anonymity_post", true);
        JjbPostDetail postDetail = postParser.parsePostDetail(todo);
        finishAllowed = true;
        KeyboardUtil.hideKeyboard(this, contentEdit);
        if (postDetail != null) {
            // The reply's image replaces shareImagePath before sharing, so WeChat and Qzone use
            // the server copy of the cover.
            if (postDetail.images != null && postDetail.images.image != null) {
                shareImagePath = postDetail.images.image;
            }

            postId = postDetail.thid;

            if (qqShare && weixinShare) {
                shareToWeixinCircleAndQzone();
            } else if (qqShare && !weixinShare) {
                shareToQzone();
            } else if (!qqShare && weixinShare) {
                shareToWeixinCircle();
            }
            showStatue(true);
            if (isFirst != 0) {
                returnToPostList();
            } else {
                finish();
            }
        } else {
            finish();
        }
        trackPublish();
    }

    @Override
    public void doMusicPostError(String error) {
        // Removes the loading dialog and shows the failure toast and message; the selected song
        // and text stay on screen.
        removeLoadDialog();
        showStatue(false);
        showShortToast(error);
    }
}
