/*
 * Shows a user's profile page: a header with background, avatar, rank and counters that collapses
 * as the page scrolls, a three-tab pager of fragments below it, and a bottom bar for follow, like
 * and private chat. Data comes from PersonalCenterBiz through the PersonalCenterView callbacks.
 * onResume asks the biz to load the user, setDgqUser copies the parsed entity into fields, and
 * refreshViews writes those fields into the views. Image changes go through TakeImageActivity,
 * which either posts a bitmap to imageHandler or leaves a file path in shared preferences that
 * onResume later uploads. pendingBitmap and imageData carry the picked image from the picking step
 * to the upload-success callbacks.
 */
package com.dalvario.dgq.personalcenter.view;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hx.ChatActivity;
import com.hx.DgqUserInfo;
import com.hx.HXRegLogin;
import com.hx.HxHelper;
import com.dalvario.app.R;
import com.dalvario.app.webview.WhiteWebviewActivity;
import com.dalvario.app.loginManage.view.Loging_Activity;
import com.dalvario.base.BaseApp;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.Comments.dialog.MoreDialog;
import com.dalvario.dgq.Comments.model.Jurisdiction;
import com.dalvario.dgq.TakeImageActivity;
import com.dalvario.dgq.base.DeviceInfo;
import com.dalvario.dgq.customCamera.helper.ImageLoadHelper;
import com.dalvario.dgq.entity.EditorialEntity;
import com.dalvario.dgq.entity.TakeImageInfo;
import com.dalvario.dgq.entity.enums.OpType;
import com.dalvario.dgq.entity.enums.PhotoOrCamera;
import com.dalvario.dgq.entity.enums.TakeImageType;
import com.dalvario.dgq.getui.PushTagHelper;
import com.dalvario.dgq.httpclient.JsonParser;
import com.dalvario.dgq.image.ImageOptions;
import com.dalvario.dgq.dalvario.api.EditorialParser;
import com.dalvario.dgq.dalvario.api.UserInfoApi;
import com.dalvario.dgq.like.WhoLikeMeActivity;
import com.dalvario.dgq.personalcenter.adapter.CenterPagerAdapter;
import com.dalvario.dgq.personalcenter.biz.PersonalCenterBiz;
import com.dalvario.dgq.personalcenter.scrollablelayoutlib.ScrollableLayout;
import com.dalvario.dgq.personalcenter.scrollablelayoutlib.helper.ScrollableChild;
import com.dalvario.dgq.util.DateUtils;
import com.dalvario.dgq.util.ImageUtils;
import com.dalvario.dgq.view.helper.RoleIconHelper;
import com.dalvario.dgq.view.helper.SexIconHelper;
import com.dalvario.dgq.widget.CAlterDialog;
import com.dalvario.dgq.widget.CProgressDialog;
import com.dalvario.util.DisplayUtil;
import com.dalvario.util.StringUtil;
import com.dalvario.widget.CircleImageView;
import com.dalvario.widget.ActionSheetDialog;
import com.dalvario.widget.rank.RankGroup;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The view side of an MVP pair: mvpBiz runs every network request and answers through the
 * PersonalCenterView methods below, which only update fields and views. initEvents relies on views
 * and headHeight set in initViews.
 */
public class PersionalCenterActivity extends CustomBaseActivity<PersonalCenterBiz> implements View.OnClickListener, PersonalCenterView {
    // 视图控件
    private ScrollableLayout scrollableLayout;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * Status bar height plus 50dp, set in initViews. It is the header's full height, the value
     * given to the scrollable layout, and the divisor for the header fade in onScroll.
     */
    private int headHeight;

    // 头部控件
    private FrameLayout headLayout;
    private ImageView backView;
    private View headBgView;
    private TextView titleView;
    private ImageView menuView;

    // 用户信息控件
    private ImageView bgView;
    private TextView changeBgView;
    private CircleImageView avatarView;
    private ImageView sexView;
    private TextView nicknameView;
    private TextView editDataView;
    private ImageView userIdView;

    // 荣誉
    private RankGroup rankGroup;
    /**
     * rank and rankName change only when the response carries rankInfo, so otherwise they keep
     * their previous values.
     */
    private int rank;
    private String rankName;

    private TextView dgqDaysView;
    private TextView fansView;
    private TextView zaihuView;
    private TextView likeNumView;
    private LinearLayout likeMeLayout;
    private LinearLayout bottomBar;
    private ImageView bottomShadowView;

    // 底部控件
    private LinearLayout addAttentionLayout;
    private LinearLayout privateTalkLayout;
    private LinearLayout likeTaLayout;
    private TextView likeTaView;
    private TextView addAttentionView;
    private ProgressBar attentionProgress;
    /**
     * Shown only during the like animation and hidden again 1500 ms after it starts.
     */
    private LinearLayout likeAnimaLayout;
    private Animation likeAnimation;

    private CenterPagerAdapter pagerAdapter;
    // 对话框
    private AlertDialog jubaoDialog;
    private MoreDialog moreDialog;
    private CAlterDialog nicknameDialog;
    private CAlterDialog alterDialog;
    private CProgressDialog progressDialog;

    // 资料信息
    EditorialEntity editorialEntity;
    private CenterMyDataFragment myDataFragment;
    private CenterPostFragment postFragment;

    /**
     * True whenever the loaded imStatus is nonzero. It chooses which rule the private-chat button
     * follows in onClick.
     */
    boolean imEnabled = false;
    // 用户id属性
    private int userId;
    String backgroundUrl = null;
    private String affectiveStatus = "";
    private List<String> tabTitles;
    private ArrayList<ScrollAbleFragment> fragments;
    public int dgq_days;
    int friendNum;
    int fansNum;
    int payPoints;
    int threadNum;
    int towntalkNum;
    int likeNum;
    private int topMark;
    private int myGoodStatus;
    /**
     * Copied from isBlack on each load. Only 0 lets private chat proceed. blackSuccess sets 2 and
     * setDateleSucess sets 4, which changes the tip shown by the chat button.
     */
    private int blackStatus;
    int goodNum;
    int sex;
    boolean isFollowed;
    /**
     * Derived from the signed-in user's level by setChanceCountMax.
     */
    private int chanceCountMax;
    private int isWaiter;

    /**
     * 1 opens the data tab first. Any other value opens the posts tab.
     */
    private int startTab;

    /**
     * The most recently picked image. It is kept after encoding so the success callbacks can show
     * and cache it without downloading it again.
     */
    Bitmap pendingBitmap;
    /**
     * Base64 text of pendingBitmap that uploadBackground and uploadAvatar send. Each upload path
     * sets it just before the call.
     */
    String imageData;
    String nickname;
    String newImageUrl;
    String fullAvatarUrl;
    private EditorialParser userParser;

    private UserInfoApi userInfoApi;

    /**
     * When isPost is true, a successful follow writes position, uid and an isAttention flag into
     * shared preferences for readers of those keys.
     */
    private boolean isPost;
    private int position;

    private Handler defaultHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * Registered app-wide through baseApp.setHandler before either picker opens. Message 200
     * carries a bitmap that is compressed and encoded but not uploaded here. Message 201 is
     * encoded and uploaded as the background at once.
     */
    private final Handler imageHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 200:
                    pendingBitmap = (Bitmap) msg.obj;
                    if (pendingBitmap != null) {
                        // Only the 200 path goes through compressBitmap(200, 200) before encoding.
                        // The 201 path encodes the bitmap as received.
                        pendingBitmap = ImageUtils.compressBitmap(pendingBitmap, 200, 200);
                        imageData = ImageUtils.toBase64(pendingBitmap);
                    }
                    break;
                case 201:
                    pendingBitmap = (Bitmap) msg.obj;
                    if (pendingBitmap != null) {
                        imageData = ImageUtils.toBase64(pendingBitmap);
                        // Shows the loading dialog and sends imageData. changeBgSuccess handles
                        // the reply.
                        uploadBackground();
                    }
                    break;
            }
        }
    };

    @Override
    public PersonalCenterBiz createBiz() {
        // Binds the biz to this activity so its results arrive through the PersonalCenterView
        // callbacks here.
        return new PersonalCenterBiz(this);
    }

    @Override
    protected void initViews() {
        // Binds every view. The header widgets are positioned in code below because their size
        // depends on the status bar height.
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        likeAnimaLayout = (LinearLayout) findViewById(R.id.ll_like_anima);
        attentionProgress = (ProgressBar) findViewById(R.id.pb_editorial_add_attention);
        addAttentionView = (TextView) findViewById(R.id.tv_add_attention);
        bottomShadowView = (ImageView) findViewById(R.id.ll_bottomBar_shaw);
        scrollableLayout = (ScrollableLayout) findViewById(R.id.scrollableLayout);
        tabLayout = (TabLayout) findViewById(R.id.pagerStrip);
        headLayout = (FrameLayout) findViewById(R.id.tl_head);
        backView = (ImageView) findViewById(R.id.iv_goback);
        headBgView = findViewById(R.id.view_bg_head);
        titleView = (TextView) findViewById(R.id.tv_title);
        likeNumView = (TextView) findViewById(R.id.tv_editoer_like_number);
        changeBgView = (TextView) findViewById(R.id.tv_change_bg);
        nicknameView = (TextView) findViewById(R.id.tv_editorial_user_nickname);
        likeMeLayout = (LinearLayout) findViewById(R.id.zan_my_p);
        menuView = (ImageView) findViewById(R.id.iv_meun);
        rankGroup = (RankGroup) findViewById(R.id.rank_group);
        dgqDaysView = (TextView) findViewById(R.id.tv_dgq_days);
        fansView = (TextView) findViewById(R.id.my_fans);
        zaihuView = (TextView) findViewById(R.id.tv_zaihu);
        bottomBar = (LinearLayout) findViewById(R.id.ll_bottomBar);
        privateTalkLayout = (LinearLayout) findViewById(R.id.tv_talk_user_private);
        likeTaLayout = (LinearLayout) findViewById(R.id.ll_like_ta);
        likeTaView = (TextView) findViewById(R.id.tv_like_ta);
        addAttentionLayout = (LinearLayout) findViewById(R.id.ll_add_attention);
        sexView = (ImageView) findViewById(R.id.iv_editorial_user_sex);
        avatarView = (CircleImageView) findViewById(R.id.iv_seteditorial_user_avater);
        bgView = (ImageView) findViewById(R.id.iv_editoer_bg);
        editDataView = (TextView) findViewById(R.id.edit_data);
        userIdView = (ImageView) findViewById(R.id.iv_user_id);


        // 适配状态栏高度
        headHeight = DisplayUtil.getStatusBarHeight(PersionalCenterActivity.this) + DeviceInfo.dp2px(50.0F);
        RelativeLayout.LayoutParams ll = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, headHeight);
        // Each header child uses a top margin of half the status bar height. This pushes its
        // vertically centred content down, away from the translucent status bar.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        lp.setMargins(0, DisplayUtil.getStatusBarHeight(PersionalCenterActivity.this) / 2, 0, 0);
        headLayout.setLayoutParams(ll);
        // The header background and title start fully transparent. onScroll fades them in as the
        // page scrolls.
        headBgView.setAlpha((float) 0);
        titleView.setAlpha((float) 0);

        backView.setLayoutParams(lp);

        FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        lp2.gravity = Gravity.CENTER;
        lp2.setMargins(0, DisplayUtil.getStatusBarHeight(PersionalCenterActivity.this) / 2, 0, 0);
        titleView.setLayoutParams(lp2);

        FrameLayout.LayoutParams lp3 = new FrameLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        lp3.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        lp3.setMargins(0, DisplayUtil.getStatusBarHeight(PersionalCenterActivity.this) / 2, 0, 0);
        editDataView.setLayoutParams(lp3);

        FrameLayout.LayoutParams lp4 = new FrameLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp4.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        lp4.setMargins(0, DisplayUtil.getStatusBarHeight(PersionalCenterActivity.this) / 2, 0, 0);
        menuView.setLayoutParams(lp4);

        // Passes the header height to the scrollable layout so it accounts for the fixed header
        // drawn over its top.
        scrollableLayout.setDifferenceHeight(headHeight);
        userParser = new EditorialParser();
        userInfoApi = new UserInfoApi();
        // An empty entity exists before the first load, so CenterMyDataFragment.newInstance and
        // the null checks have an object to work with.
        editorialEntity = new EditorialEntity();

        editDataView.setOnClickListener(this);
        likeMeLayout.setOnClickListener(this);
        changeBgView.setOnClickListener(this);
        avatarView.setOnClickListener(this);
        privateTalkLayout.setOnClickListener(this);
        likeTaLayout.setOnClickListener(this);
        addAttentionLayout.setOnClickListener(this);
        menuView.setOnClickListener(this);
        backView.setOnClickListener(this);
    }

    @Override
    protected void setStartusBar() {
        // fitsSystemWindows(false) lets the layout extend under the status bar, which is why
        // headHeight adds the status bar height.
        mImmersionBar.fitsSystemWindows(false).init();
    }

    @Override
    protected void initEvents() {
        progressDialog = new CProgressDialog(context);
        context = PersionalCenterActivity.this;
        likeAnimation = AnimationUtils.loadAnimation(context, R.anim.dgq_likeupchannel);
        alterDialog = new CAlterDialog(context);
        // Profile uid, post-list flag and post position all come from the launching intent.
        // Missing extras default to 0 or false.
        userId = getIntent().getIntExtra("uid", 0);
        isPost = getIntent().getBooleanExtra("isPost", false);
        position = getIntent().getIntExtra("position", 0);
        //value=1 ，默认进入我的资料，value=2，默认进入发帖界面
        startTab = getIntent().getIntExtra("", 0);

        // On another user's profile the background button is hidden, the avatar stops opening the
        // image picker, and the overflow menu is shown.
        if (userId != BaseApp.userBaseInfos.uid) {
            changeBgView.setVisibility(View.GONE);
            avatarView.setClickable(false);
            menuView.setVisibility(View.VISIBLE);
            saClick("点击用户头像", avatarView);
        }

        // Based on the signed-in user's level, not the profile owner's.
        setChanceCountMax(BaseApp.userBaseInfos.level);
        // For this one fixed account id the bottom bar and its shadow are hidden. Every other
        // profile shows them until refreshViews hides them on the user's own page.
        if (userId == 600000039) {
            bottomBar.setVisibility(View.GONE);
            bottomShadowView.setVisibility(View.GONE);
        } else {
            bottomBar.setVisibility(View.VISIBLE);
            bottomShadowView.setVisibility(View.VISIBLE);
        }

        scrollableLayout.setOnScrollListener(new ScrollableLayout.OnScrollListener() {
            @Override
            public void onScroll(int currentY, int maxY) {
                // Parallax: the background moves at half the scroll speed. With currentY 200 and
                // headHeight 222, the translation is 100 and the alpha is 100/222, about 0.45.
                // From currentY 444 onward the header background stays fully opaque, while the
                // title keeps the last alpha it was given.
                bgView.setTranslationY((float) (currentY * 0.5));
                if (currentY * 0.5 < headHeight) {
                    headBgView.setAlpha((float) (currentY * 0.5 / headHeight));
                    titleView.setAlpha((float) (currentY * 0.5 / headHeight));
                } else {
                    headBgView.setAlpha((float) 1);
                }
                if (postFragment != null) {
                    // The posts fragment is told how much scroll distance remains, maxY minus
                    // currentY.
                    postFragment.setScrollOffset(maxY - currentY);
                }
            }
        });
        nicknameDialog = new CAlterDialog(context);

        initFragmentPager(viewPager, tabLayout, scrollableLayout);
        if (postFragment != null) {
            // Measures with unspecified specs so getMaxY can be read before the first layout pass.
            // This gives the posts fragment its starting offset.
            scrollableLayout.measure(0, 0);
            postFragment.setScrollOffset(scrollableLayout.getMaxY());
        }
    }

    /**
     * Builds the three pages in a fixed order: data at 0, posts at 1, channels at 2.
     * onPageSelected and the title updates in refreshViews index by this order.
     */
    public void initFragmentPager(final ViewPager viewPager, final TabLayout tabLayout, final ScrollableLayout scrollableLayout) {
        fragments = new ArrayList();
        myDataFragment = CenterMyDataFragment.newInstance(editorialEntity, userId);
        fragments.add(myDataFragment);
        postFragment = CenterPostFragment.newInstance(userId, headHeight);
        fragments.add(postFragment);
        fragments.add(CenterchannelFragment.newInstance(userId));

        tabTitles = new ArrayList();
        // Placeholder titles. refreshViews later overwrites indices 1 and 2 with the post and
        // channel counts.
        tabTitles.add("");
        tabTitles.add("");
        tabTitles.add("");
        pagerAdapter = new CenterPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        viewPager.setAdapter(pagerAdapter);
        // The posts fragment becomes the scroll target up front. The page listener is added after
        // the initial setCurrentItem, so the starting selection does not pass through
        // onPageSelected.
        scrollableLayout.getHelper().setCurrentScrollable(fragments.get(1));
        tabLayout.setupWithViewPager(viewPager);
        if (startTab == 1) {
            viewPager.setCurrentItem(0);
        } else {
            viewPager.setCurrentItem(1);
        }

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Every page change moves nested scrolling to the visible fragment, so each page
                // in fragments must be a ScrollableChild.
                scrollableLayout.getHelper().setCurrentScrollable((ScrollableChild) fragments.get(position));
                // Sends a different analytics label per tab, and a separate set for the user's own
                // profile.
                if (position == 0) {
                    if (userId == BaseApp.userBaseInfos.uid) {
                        saClick("个人主页-资料", tabLayout);
                    } else {
                        saClick("用户主页-资料", tabLayout);
                    }
                } else if (position == 1) {
                    if (userId == BaseApp.userBaseInfos.uid) {
                        saClick("个人主页-帖子", tabLayout);
                    } else {
                        saClick("用户主页-帖子", tabLayout);
                    }
                } else if (position == 2) {
                    if (userId == BaseApp.userBaseInfos.uid) {
                        saClick("个人主页-频道", tabLayout);
                    } else {
                        saClick("用户主页-频道", tabLayout);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void setDgqUser(Object object) {
        editorialEntity = userParser.parseEditorial(object, editorialEntity);
        // A response without userInfo leaves every field and view unchanged.
        if (editorialEntity == null || editorialEntity.userInfo == null) {
            return;
        }
        // The data tab gets the new entity before the header fields are refreshed.
        if (myDataFragment != null) {
            myDataFragment.updateInfo(editorialEntity);
        }

        backgroundUrl = editorialEntity.userInfo.backgroundImage;
        fullAvatarUrl = editorialEntity.fullAvatar;
        sex = editorialEntity.sex;

        nickname = editorialEntity.nickname;


        if (editorialEntity.userInfo.rankInfo != null) {
            rank = editorialEntity.userInfo.rankInfo.rank;
            rankName = editorialEntity.userInfo.rankInfo.rankName;
        }
        friendNum = editorialEntity.userInfo.friendNum;
        fansNum = editorialEntity.userInfo.fansNum;
        payPoints = editorialEntity.userInfo.payPoints;
        threadNum = editorialEntity.userInfo.threadNum;
        towntalkNum = editorialEntity.userInfo.towntalkNum;
        blackStatus = editorialEntity.isBlack;
        likeNum = editorialEntity.userInfo.userCenterGoodNum;
        goodNum = editorialEntity.userInfo.goodNum;

        // Also used in refreshViews as one of the push tags.
        affectiveStatus = editorialEntity.userInfo.affectivestatus;
        if ((editorialEntity.userInfo.resideprovince == null || editorialEntity.userInfo.resideprovince.equals(""))
                && editorialEntity.userInfo.residecity != null) {
            editorialEntity.userInfo.residecity.equals("");
        }
        isWaiter = editorialEntity.userInfo.isWaiter;
        // Any nonzero imStatus enables the messaging-based chat rule.
        if (editorialEntity.userInfo.imStatus == 0) {
            imEnabled = false;
        } else {
            imEnabled = true;
        }
        dgq_days = editorialEntity.dgqDays;
        //是否点过赞？
        myGoodStatus = editorialEntity.myGoodStatus;
        //是否被置业？
        topMark = editorialEntity.topMark;
        // 是否关注
        if (editorialEntity.isFollow == 0) {
            isFollowed = false;
        } else {
            isFollowed = true;
        }
        // Every successful load ends by rewriting all header and bottom-bar views.
        refreshViews();
    }

    /**
     * Toast
     */
    @Override
    public void showToast(String result) {
        // Closes the loading dialog first so the message is not covered by it.
        removeLoadDialog();
        showShortToast(result);
    }

    /**
     * 更多弹框
     */
    @Override
    public void getOperation(List<Jurisdiction> operationList) {
        // Receives the permitted operations requested by the menu button. A non-empty list opens
        // MoreDialog. Null or empty shows a toast instead.
        if (operationList != null && operationList.size() > 0) {
            showMoreDialog(operationList);
        } else {
            showShortToast("");
        }
    }

    /**
     * 删除成功
     */
    @Override
    public void setDateleSucess() {
        // blackStatus 4 makes the chat button show the banned-account tip from now on.
        blackStatus = 4;
    }

    @Override
    public void loadDialog(String s) {
        showLoadingDialog(s, true);
    }

    @Override
    public void removeDialog() {
        removeLoadDialog();
    }

    @Override
    public void changeBgSuccess(String backgroundImage) {
        // Reads the new background URL from the reply and shows the already-held bitmap at once.
        // It then stores that bitmap in the image loader's disk cache under the new URL, so later
        // loads of that URL can use the cache.
        newImageUrl = userInfoApi.parseUserInfo(backgroundImage).backgroundImage;
        bgView.setImageBitmap(pendingBitmap);
        bgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        try {
            ImageLoader.getInstance().getDiskCache().save(newImageUrl, pendingBitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }
        showToast("");
        // Clears the pending path so onResume does not upload the same background again.
        sp.remove("bgOutImage");
    }

    /**
     * 取消关注
     */
    @Override
    public void removeAttentionSucess() {
        showShortToast("取消关注成功");
        // Marks the entity as not followed and shows the follow button again.
        editorialEntity.isFollow = 0;
        addAttentionLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 取消关注
     */
    @Override
    public void removeAttentionFailure() {
        // On failure the entity stays marked as followed.
        editorialEntity.isFollow = 1;
        showShortToast("");
    }


    @Override
    public void blackSuccess() {
        showShortToast("已被关进小黑屋");
        // Status 2 falls into the last chat branch, which tells the user that they have blocked
        // the other person.
        blackStatus = 2;
    }

    /**
     * 添加关注
     */
    @Override
    public void addAttentionSuccess() {
        // Undoes the spinner state set in onClick, marks the entity as followed, and hides the
        // follow button.
        showShortToast("");
        attentionProgress.setVisibility(View.GONE);
        addAttentionView.setVisibility(View.VISIBLE);
        addAttentionLayout.setClickable(true);
        if (editorialEntity != null) {
            editorialEntity.isFollow = 1;
        }
        addAttentionLayout.setVisibility(View.GONE);
        // Only when opened with isPost true.
        if (isPost) {
            sp.putInt("position", position);
            sp.putInt("uid", userId);
            sp.putBoolean("isAttention", true);
        }
        removeLoadDialog();
    }

    /**
     * 添加关注
     */
    @Override
    public void addAttentionFailure() {
        // Re-enables the button so the user can retry. isFollow is not changed.
        removeLoadDialog();
        attentionProgress.setVisibility(View.GONE);
        addAttentionView.setVisibility(View.VISIBLE);
        addAttentionLayout.setClickable(true);
    }

    /**
     * 加赞
     */
    @Override
    public void addLikeSucess() {
        likeTaView.setText("");
        // The count is raised locally rather than reloaded, so 12 becomes 13 on screen.
        likeNum += 1;
        likeNumView.setText("" + likeNum);
        showLikeAnimation();
    }

    /**
     * 上传头像
     */
    @Override
    public void updateAvatarSucess(String avatar) {
        removeLoadDialog();
        // The URL is nested: the "results" object of the reply, then its "fullAvatar" string.
        newImageUrl = JsonParser.getJsonString(JsonParser.getJsonString(avatar, "results"), "fullAvatar");
        // The avatar view and the disk cache entry for the new URL both get the converted bitmap,
        // so the next load of that URL can come from the cache.
        Bitmap bitmap = ImageUtils.toAvatarBitmap(pendingBitmap);
        avatarView.setImageBitmap(bitmap);
        try {
            ImageLoader.getInstance().getDiskCache().save(newImageUrl, bitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }
        fullAvatarUrl = newImageUrl;
        // Stores the new URL in the shared user info so other screens can read it.
        BaseApp.userBaseInfos.setString("avatar", newImageUrl);
        showShortToast("");
        // Clears the pending avatar path so onResume will not upload it again.
        sp.remove("headImage");
    }

    /**
     * 设置界面
     */
    private void refreshViews() {
        //设置标题和数据
        if (tabTitles != null) {
            // refreshViews starts here: tabs 1 and 2 get the post and channel counts, and
            // notifyDataSetChanged makes the adapter's titles be read again.
            tabTitles.set(1, "" + threadNum + ")");
            tabTitles.set(2, "" + towntalkNum + ")");
        }
        if (pagerAdapter != null) {
            pagerAdapter.notifyDataSetChanged();
        }
        fansView.setText("" + fansNum);
        zaihuView.setText("" + goodNum);
        // This rankName is replaced by nickname in bindUserBasicInfo below, because the same
        // TextView is passed there as tvZJTag.
        nicknameView.setText(rankName);
        titleView.setText(nickname);
        likeNumView.setText("" + likeNum);
        dgqDaysView.setText("" + dgq_days + "");
        bindUserBasicInfo(fullAvatarUrl, nicknameView, sex, nickname);
        rankGroup.setRank(rank);

        if (myGoodStatus == 0) {
            likeTaView.setText("");
        } else {
            likeTaView.setText("");
        }
        // Falls back to the bundled background when backgroundUrl is empty.
        this.loadBackground(backgroundUrl);
        // On another user's profile the follow button shows when isFollow is 0 or the entity is
        // null. On the user's own profile the bottom bar is hidden and the edit button is shown.
        if (this.userId != BaseApp.userBaseInfos.uid) {
            editDataView.setVisibility(View.GONE);
            if (editorialEntity != null) {
                if (editorialEntity.isFollow == 0) {
                    addAttentionLayout.setVisibility(View.VISIBLE);
                } else {
                    addAttentionLayout.setVisibility(View.GONE);
                }
                RoleIconHelper.setRoleIcon(editorialEntity.role, userIdView);
            } else {
                addAttentionLayout.setVisibility(View.VISIBLE);
            }
        } else {
            bottomBar.setVisibility(View.GONE);
            bottomShadowView.setVisibility(View.GONE);
            editDataView.setVisibility(View.VISIBLE);
        }
        RoleIconHelper.setRoleIcon(editorialEntity.role, userIdView);

        try {
            //提交标签
            int year = Integer.parseInt(DateUtils.getCurrentYear()) - editorialEntity.userInfo.birthyear;
            String age = "";
            if (year < 18) {
                age = "";
            } else if (year >= 18 && year <= 25) {
                age = "";
            } else if (year > 25 && year <= 30) {
                age = "";
            } else if (year > 30 && year <= 40) {
                age = "";
            } else {
                age = "";
            }

            // Sends the age bucket and relationship status as push tags. Any exception in this
            // block, such as a missing userInfo, is ignored, so tag failures never stop the
            // refresh.
            String[] tags = {age, "" + affectiveStatus};
            PushTagHelper.setTags(context, tags);
        } catch (Exception e) {
        }
    }

    /**
     * The loading dialog stays up until changeBgSuccess or showToast closes it. imageData must
     * already hold the encoded image.
     */
    protected void uploadBackground() {
        String text = "正在更换背景...";
        showLoadingDialog(text, true);
        mvpBiz.uploadBackground(imageData);
    }

    /**
     * The sex value chooses both the sex icon and the image-loader display options used for the
     * avatar.
     */
    private void bindUserBasicInfo(final String imageUrl, TextView tvZJTag, int sex, String nickname) {
        int sexIcon = SexIconHelper.getSexIcon(sex);
        sexView.setImageResource(sexIcon);
        ImageLoader.getInstance().displayImage(imageUrl,
                avatarView,
                ImageOptions.getOptions(sex).getDisplayOptions(),
                ImageOptions.getOptions(sex).getLoadListener());

        tvZJTag.setText(nickname);
    }

    /**
     * An empty URL shows the bundled default background. An OutOfMemoryError is only logged and
     * leaves the view as it was. Any other exception falls back to the default.
     */
    private void loadBackground(String url) {
        try {
            bgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (!StringUtil.isEmpty(url)) {
                ImageLoader.getInstance().displayImage(url, bgView);
            } else {
                ImageLoadHelper.displayResource(context, R.drawable.center_bg, bgView);
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
            ImageLoadHelper.displayResource(context, R.drawable.center_bg, bgView);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // One dispatcher handles both the page buttons and the report choices inside jubaoDialog,
        // which are registered in showjubaoDialog. Every click is reported to Sensors at the end.
        switch (v.getId()) {
            case R.id.edit_data:
                saClick("个人主页-编辑", editDataView);
                Intent intent = new Intent();
                dgq_mgr.trackEvent("567", OpType.onClick);
                sp.putBoolean("is_first_type_guide_five", false);
                intent.setClass(this, SetIEditorialTwoActivity.class);
                // The entity is handed to the editor through the app's data table under "MyInfo".
                // onActivityResult reloads the profile when the editor returns result code 201.
                BaseApp.getInstance().setDataTable("MyInfo", editorialEntity);
                startActivityForResult(intent, 201);
                break;
            // 更换背景
            case R.id.tv_change_bg:
                saClick("个人主页-换背景", changeBgView);
                Intent bgIntent = new Intent();
                // The handler is registered before the picker opens so that bitmap messages sent
                // back reach this activity.
                baseApp.setHandler(imageHandler);
                final ActionSheetDialog bgImageDialog = new ActionSheetDialog(this, "", "", "");
                bgImageDialog.setListener(new ActionSheetDialog.ActionSheetListener() {
                    @Override
                    public void onPhotoSelected() {
                        // imageFrom is 20 for the gallery and 10 for the camera. The output key
                        // "bgOutImage" is the same preference key that onResume checks.
                        TakeImageActivity.imageFrom = 20;
                        TakeImageInfo takeImageInfo = new TakeImageInfo();
                        takeImageInfo.takeImageType = TakeImageType.bgOutImage;
                        takeImageInfo.imageOutputPath = "bgOutImage";
                        takeImageInfo.photoOrCamera = PhotoOrCamera.photo;
                        TakeImageActivity.imageFrom = 20;
                        bgIntent.setClass(PersionalCenterActivity.this, TakeImageActivity.class);
                        bgIntent.putExtra("takeimageinfo", takeImageInfo);
                        PersionalCenterActivity.this.startActivity(bgIntent);
                        bgImageDialog.dismiss();
                    }

                    @Override
                    public void onCameraSelected() {
                        TakeImageInfo takeImageInfo = new TakeImageInfo();
                        takeImageInfo.takeImageType = TakeImageType.bgOutImage;
                        takeImageInfo.imageOutputPath = "bgOutImage";
                        takeImageInfo.photoOrCamera = PhotoOrCamera.camera;
                        // Same request as the gallery branch except for the source and imageFrom
                        // value 10.
                        TakeImageActivity.imageFrom = 10;
                        bgIntent.setClass(PersionalCenterActivity.this, TakeImageActivity.class);
                        bgIntent.putExtra("takeimageinfo", takeImageInfo);
                        PersionalCenterActivity.this.startActivity(bgIntent);
                        bgImageDialog.dismiss();
                    }

                    @Override
                    public void onCancelSelected() {
                        bgImageDialog.dismiss();
                    }
                });
                bgImageDialog.show();
                break;
            // 更换头像
            case R.id.iv_seteditorial_user_avater:
                Intent avaterIntent = new Intent();
                // Same flow as the background picker but with the "headImage" key. It is only
                // reachable on the user's own profile, because initEvents makes the avatar
                // non-clickable elsewhere.
                baseApp.setHandler(imageHandler);
                final ActionSheetDialog avaterImageDialog = new ActionSheetDialog(this, "", "", "");
                avaterImageDialog.setListener(new ActionSheetDialog.ActionSheetListener() {
                    @Override
                    public void onPhotoSelected() {
                        TakeImageActivity.imageFrom = 20;
                        TakeImageInfo takeImageInfo = new TakeImageInfo();
                        takeImageInfo.takeImageType = TakeImageType.isPost;
                        takeImageInfo.imageOutputPath = "headImage";
                        takeImageInfo.photoOrCamera = PhotoOrCamera.photo;
                        TakeImageActivity.imageFrom = 20;
                        avaterIntent.setClass(PersionalCenterActivity.this, TakeImageActivity.class);
                        avaterIntent.putExtra("takeimageinfo", takeImageInfo);
                        PersionalCenterActivity.this.startActivity(avaterIntent);
                        avaterImageDialog.dismiss();
                    }

                    @Override
                    public void onCameraSelected() {
                        TakeImageInfo takeImageInfo = new TakeImageInfo();
                        takeImageInfo.takeImageType = TakeImageType.isPost;
                        takeImageInfo.imageOutputPath = "headImage";
                        takeImageInfo.photoOrCamera = PhotoOrCamera.camera;
                        TakeImageActivity.imageFrom = 10;
                        avaterIntent.setClass(PersionalCenterActivity.this, TakeImageActivity.class);
                        avaterIntent.putExtra("takeimageinfo", takeImageInfo);
                        PersionalCenterActivity.this.startActivity(avaterIntent);
                        avaterImageDialog.dismiss();
                    }

                    @Override
                    public void onCancelSelected() {
                        avaterImageDialog.dismiss();
                    }
                });
                avaterImageDialog.show();
                break;
            // 私聊
            case R.id.tv_talk_user_private:
                saClick("用户主页-私聊", privateTalkLayout);
                dgq_mgr.trackEvent("622", OpType.onClick);
                // Private chat needs a signed-in user, a loaded entity and blackStatus 0. With
                // messaging enabled, the profile owner must also have isFans 1 and the user must
                // have a level or VIP level above 0. Otherwise only the level rule applies.
                // Example: imEnabled true, isFans 1, level 0, vipLevel 2 opens the chat.
                if (BaseApp.isLogin()) {
                    if (editorialEntity != null) {
                        if (blackStatus == 0) {
                            if (imEnabled) {
                                if (editorialEntity.isFans != 1
                                        || (BaseApp.userBaseInfos.level <= 0 && BaseApp.userBaseInfos.vipLevel <= 0)) {
                                    showShortToast("");
                                } else {
                                    startChatActivity();
                                }
                            } else {
                                if (BaseApp.userBaseInfos.level > 0 || BaseApp.userBaseInfos.vipLevel > 0) {
                                    startChatActivity();
                                } else {
                                    showLevelLimitDialog();
                                }
                            }
                        } else if (blackStatus == 1) {
                            showTipDialog("对方把您拉黑了，不能私聊啦~");
                        } else if (blackStatus == 4) {
                            showTipDialog("因违反打工圈社区相关规定，您已经被禁用，如有疑问请联系在线客服。");
                        } else {
                            showTipDialog("您已经把对方拉黑了，不能和对方私聊");
                        }
                    } else {
                        showTipDialog("");
                    }
                } else {
                    startActivity(Loging_Activity.class);
                }
                break;

            // 赞他
            case R.id.ll_like_ta:
                saClick("用户主页-赞一下", likeTaLayout);
                dgq_mgr.trackEvent("623", OpType.onClick);
                if (BaseApp.isLogin()) {
                    // The network check comes first when signed in. A successful like arrives
                    // through addLikeSucess.
                    if (!DeviceInfo.isNetworkAvailable()) {
                        showShortToast("");
                        break;
                    }
                    mvpBiz.likeUser(userId);
                } else {
                    startActivity(Loging_Activity.class);
                }
                break;

            // 关注
            case R.id.ll_add_attention:
                saClick("用户主页-关注", addAttentionLayout);

                // Here the network check runs before the login check. While signed in, the button
                // is disabled and a spinner shown until addAttentionSuccess or addAttentionFailure
                // restores them.
                if (!DeviceInfo.isNetworkAvailable()) {
                    showShortToast("");
                    attentionProgress.setVisibility(View.GONE);
                    break;
                }
                if (BaseApp.isLogin()) {
                    attentionProgress.setVisibility(View.VISIBLE);
                    addAttentionView.setVisibility(View.GONE);
                    addAttentionLayout.setClickable(false);
                    mvpBiz.addAttention(userId);
                } else {
                    startActivity(Loging_Activity.class);
                }
                break;

            // 赞我的
            case R.id.zan_my_p:
                // The list of users who liked this profile opens only on the user's own profile.
                // Elsewhere the tap does nothing.
                if (userId == BaseApp.userBaseInfos.uid) {
                    Intent i = new Intent();
                    dgq_mgr.trackEvent("568", OpType.onClick);
                    i.setClass(context, WhoLikeMeActivity.class);
                    startActivity(i);
                }

                break;

            case R.id.iv_goback:
                finish();
                break;

            case R.id.iv_meun:
                saClick("用户主页-右上角按钮", menuView);
                if (BaseApp.isLogin()) {
                    // Requests the permitted operations for this user. The list comes back through
                    // getOperation.
                    mvpBiz.loadMenu(editorialEntity.uid, 9);
                } else {
                    starLoginActivity();
                }
                break;

            // 举报
            case R.id.tv_jubao_seqing:
                // These ids exist only in the report dialog's layout, so jubaoDialog is already
                // set when they fire. Each sends a reason string and closes the dialog.
                mvpBiz.reportUser(userId, "");
                jubaoDialog.cancel();
                break;
            case R.id.tv_jubao_reshengj:
                mvpBiz.reportUser(userId, "");
                jubaoDialog.cancel();
                break;
            case R.id.tv_jubao_lajigg:
                mvpBiz.reportUser(userId, "");
                jubaoDialog.cancel();
                break;
            case R.id.tv_jubao_weifa:
                mvpBiz.reportUser(userId, "不符合圈主题");
                jubaoDialog.cancel();
                break;
            case R.id.tv_jubao_xujiagg:
                mvpBiz.reportUser(userId, "大量发水帖/刷回复");
                jubaoDialog.cancel();
                break;
        }
        // Runs after every branch, including those that break early.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 更多弹框
     */
    public void showMoreDialog(List<Jurisdiction> jurisdictionlist) {
        // Builds a new dialog per menu load. Each callback starts one biz call and dismisses the
        // dialog.
        moreDialog = new MoreDialog(context, jurisdictionlist, new MoreDialog.MoreDialogListener() {

            @Override
            public void onNickname() {
                if (BaseApp.isLogin()) {
                    // After confirmation with id 0, unfollows this user through removeAttention.
                    // The reply comes back through removeAttentionSucess or
                    // removeAttentionFailure.
                    nicknameDialog.showConfirmDialog(
                            "" + editorialEntity.nickname + "",
                            new CAlterDialog.AlterResultListener() {
                                @Override
                                public void onAlterResult(int id) {
                                    if (id == 0) {
                                        mvpBiz.removeAttention(editorialEntity.uid);
                                        moreDialog.dismiss();
                                    }
                                }
                            });
                }

            }

            @Override
            public void onAction() {
                mvpBiz.doUserAction(userId);
                moreDialog.dismiss();
            }

            @Override
            public void onReport() {
                showjubaoDialog();
                moreDialog.dismiss();
            }

            @Override
            public void onBlacklist() {
                showBlacklistDialog();
                moreDialog.dismiss();
            }

            @Override
            public void onHide() {
                mvpBiz.removeFan(userId);
                moreDialog.dismiss();
            }

            @Override
            public void onFollow() {
                mvpBiz.addAttention(userId);
                moreDialog.dismiss();
            }
        });

        // Not shown when the activity is finishing, since the menu reply can arrive after
        // finish().
        if (moreDialog != null && !PersionalCenterActivity.this.isFinishing()) {
            moreDialog.show();
        }
    }

    /**
     * 举报对话框
     */
    public void showjubaoDialog() {
        // Shown before the window is changed, so the full-width bottom layout set afterward
        // replaces the default alert content.
        jubaoDialog = new android.app.AlertDialog.Builder(this, R.style.bottom_dialog).create();
        jubaoDialog.show();
        Window window = jubaoDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);

        window.setGravity(Gravity.BOTTOM);
        window.setContentView(R.layout.dgq_jubao_item_dialog);
        TextView seqingView = (TextView) window.findViewById(R.id.tv_jubao_seqing);
        TextView weifaView = (TextView) window.findViewById(R.id.tv_jubao_weifa);
        TextView lajiView = (TextView) window.findViewById(R.id.tv_jubao_lajigg);
        TextView reshegView = (TextView) window.findViewById(R.id.tv_jubao_reshengj);
        TextView xujiaView = (TextView) window.findViewById(R.id.tv_jubao_xujiagg);
        TextView pop_cancel = (TextView) window.findViewById(R.id.tv_pop_cancel);
        pop_cancel.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                jubaoDialog.cancel();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // One report choice is hidden, although it still gets a listener.
        weifaView.setVisibility(View.GONE);
        // Report choices go to this activity's onClick, which files the report and cancels the
        // dialog.
        seqingView.setOnClickListener(this);
        weifaView.setOnClickListener(this);
        lajiView.setOnClickListener(this);
        reshegView.setOnClickListener(this);
        xujiaView.setOnClickListener(this);
    }

    private void showBlacklistDialog() {
        // Result 0 is the confirm choice. A successful request ends in blackSuccess.
        alterDialog.showConfirmDialog("是否关进小黑屋", new CAlterDialog.AlterResultListener() {
            @Override
            public void onAlterResult(int result) {
                if (result == 0) {
                    mvpBiz.addToBlacklist(userId);
                }
            }
        });
    }


    /**
     * A new Handler created on the UI thread hides the overlay 1500 ms after the animation starts.
     */
    private void showLikeAnimation() {
        likeAnimaLayout.setVisibility(View.VISIBLE);
        likeAnimaLayout.startAnimation(likeAnimation);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                likeAnimaLayout.setVisibility(View.GONE);
            }
        }, 1500);
    }

    /**
     * Result 0 opens a web page built from getWebUrl, "userInfo=" and the app user id. Any failure
     * while launching is logged.
     */
    private void showLevelLimitDialog() {
        alterDialog.showAlert(0,
                "只有1级及以上用户才可以私聊，您的等级不满足私聊条件奥！",
                "", "",
                new CAlterDialog.AlterResultListener() {

                    @Override
                    public void onAlterResult(int result) {
                        if (result == 0) {
                            try {
                                Intent i = new Intent();
                                String url = userParser.getWebUrl()
                                        + "userInfo="
                                        + BaseApp.getInstance()
                                        .getJjbUserId();
                                i.setClass(context,
                                        WhiteWebviewActivity.class);
                                i.putExtra("loadurl", url);
                                context.startActivity(i);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Reloads the profile on every resume, so changes made in the editor or elsewhere appear
        // when returning.
        if (userId > 0) {
            mvpBiz.loadUserInfo(userId);
        }

        // Paths left by TakeImageActivity are uploaded here. The keys are cleared only in the
        // success callbacks, so a failed upload is tried again on the next resume.
        String bgOutImage = sp.getString("bgOutImage", "");
        if (!bgOutImage.equals("")) {
            pendingBitmap = ImageUtils.loadBitmap(bgOutImage);
            if (pendingBitmap != null) {
                imageData = ImageUtils.toBase64(pendingBitmap);
                uploadBackground();
            }
        }

        String headImage = sp.getString("headImage", "");
        if (!headImage.equals("")) {
            pendingBitmap = ImageUtils.loadBitmap(headImage);
            if (pendingBitmap != null) {
                imageData = ImageUtils.toBase64(pendingBitmap);
                uploadAvatar();
            }
        }
    }

    /**
     * Unlike uploadBackground, this shows no loading dialog. updateAvatarSucess handles the reply.
     */
    private void uploadAvatar() {
        mvpBiz.uploadAvatar(imageData);
    }

    /**
     * Returns without effect for uid 0. If the app is signed in but the messaging service is not,
     * it sends a local broadcast with hx_type 1.
     */
    private void startChatActivity() {
        Intent intent = new Intent();
        if (userId == 0) {
            return;
        }
        if (BaseApp.isLogin() && !HXRegLogin.hxIsLogin()) {
            Intent broadIntent = new Intent();
            broadIntent.putExtra("hx_type", 1);
            broadIntent.setAction("");
            // LocalBroadcastManager delivers later on the main thread, so the hxIsLogin check just
            // below sees the state from before the receivers run.
            LocalBroadcastManager.getInstance(context).sendBroadcast(broadIntent);
        }
        // The chat opens only when messaging is signed in and rankInfo is present, because the
        // rank extra is read from it.
        if (HXRegLogin.hxIsLogin() && editorialEntity.userInfo != null && editorialEntity.userInfo.rankInfo != null) {
            intent.setClass(context, ChatActivity.class);
            intent.putExtra("author", editorialEntity.nickname);
            intent.putExtra("userId", userId + "");
            intent.putExtra("chatType", 1);
            intent.putExtra("avatar", editorialEntity.fullAvatar);
            intent.putExtra("rank", editorialEntity.userInfo.rankInfo.rank);
            intent.putExtra("", editorialEntity.sex);
            intent.putExtra("is_waiter", editorialEntity.userInfo.admin);
            intent.putExtra("is_fans", editorialEntity.isFans);

            // Saves the profile owner's name and avatar as JSON keyed by uid for the chat screen,
            // with a fixed default avatar when fullAvatar is empty.
            DgqUserInfo userInfo = new DgqUserInfo();
            userInfo.nickname = editorialEntity.nickname;
            if (!StringUtil.isEmpty(editorialEntity.fullAvatar)) {
                userInfo.avatar = editorialEntity.fullAvatar;
            } else {
                userInfo.avatar = "http://file.example/defult_man.png";
            }
            userInfo.uid = userId;
            HxHelper.saveHxUser(userId + "", JsonParser.toJson(userInfo));
            context.startActivity(intent);
        }
    }

    @Override
    protected int getLayoutID() {
        // The layout that every findViewById in initViews depends on.
        return R.layout.dgq_set_ieditorial_new_sun;
    }

    /**
     * 设置最大值
     */
    public void setChanceCountMax(int level) {
        // Levels 1 to 6 give 3, 7 to 10 give 5, 11 to 15 give 10, and 16 or more give 100. Zero or
        // negative levels give 0. Level 8 gives 5.
        if (level > 0 && level < 7) {
            chanceCountMax = 3;
        } else if (level > 6 && level < 11) {
            chanceCountMax = 5;
        } else if (level > 10 && level < 16) {
            chanceCountMax = 10;
        } else if (level > 15) {
            chanceCountMax = 100;
        } else {
            chanceCountMax = 0;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Tests the result code 201 set by the editor, not the request code. It reloads the
        // profile and saves the returned nickname under NICK_NAME.
        if (resultCode == 201) {
            mvpBiz.loadUserInfo(userId);
            String nickName = data.getStringExtra("nickname");
            sp.putString("NICK_NAME", nickName);
        }
    }


    /**
     * An informational alert whose result is ignored.
     */
    private void showTipDialog(String msgCont) {
        alterDialog.showAlert(0, msgCont, "", "",
                new CAlterDialog.AlterResultListener() {
                    @Override
                    public void onAlterResult(int result) {
                    }
                });
    }
}
