package com.dalvario.dgq.main.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.app.authentication.JudgeAuthentication;
import com.dalvario.app.authentication.JudgeAuthenticationDialog;
import com.dalvario.app.util.DotAnimationHelper;
import com.dalvario.callback.ResultCallback;
import com.dalvario.base.BaseApp;
import com.dalvario.base.CustomBaseFragment;
import com.dalvario.business_dgq.haokan.view.ReadFragment;
import com.dalvario.dgq.AddFriend.view.AddFriendActivity;
import com.dalvario.dgq.FoundScreenActivity;
import com.dalvario.dgq.dao.impl.FriendDaoI;
import com.dalvario.dgq.entity.enums.OpType;
import com.dalvario.dgq.message.view.DgqMessageActivity;
import com.dalvario.dgq.post.UserPostActivity;
import com.dalvario.dgq.main.TopicPagerAdapter;
import com.dalvario.dgq.recommend.view.DynamicFragment;
import com.dalvario.dgq.recommend.view.NewestFragment;
import com.dalvario.util.AsyncExecutor;
import com.dalvario.util.DisplayUtil;
import com.dalvario.util.EventTracker;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * Discovery screen: a MagicIndicator tab strip bound to a ViewPager of child fragments, plus a
 * message count dot. It also holds post, add-friend and filter buttons whose visibility follows
 * the selected page and login state.
 */
public class FoundFragment extends CustomBaseFragment implements ViewPager.OnPageChangeListener, View.OnClickListener {


    private ImageView screenButton;

    private RelativeLayout rankingTitleBar;

    private DynamicFragment dynamicFragment;
    private NewestFragment newestFragment;

    private List<Fragment> fragments = new ArrayList<>();
    private ViewPager viewPager;

    private MagicIndicator magicIndicator;

    private ArrayList<String> tabTitles;

    private FrameLayout topicMessageLayout;
    private TextView foundMessageDot;
    private ImageView mineMessageDot;
    private FriendDaoI friendDao;
    private ImageView postButton;
    private ImageView addButton;

    @Override
    protected int getLayoutID() {
        return R.layout.main_fragment_found;
    }

    public interface FoundCallback {

    }

    /**
     * Static, so one callback is shared by all instances and the last setCallback wins; the
     * interface declares no methods.
     */
    static private FoundCallback callback;

    static public void setCallback(FoundCallback cb) {
        callback = cb;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (visibilityListener != null) visibilityListener.onVisibilityChanged(true);
            updateMessageDot(foundMessageDot);
        } else {
            if (visibilityListener != null) visibilityListener.onVisibilityChanged(false);
        }
    }

    @Override
    protected void initViews(View view) {

        rankingTitleBar = (RelativeLayout) view.findViewById(R.id.RL_Ranking_Title);
        screenButton = (ImageView) view.findViewById(R.id.tv_commend_screen);


        viewPager = (ViewPager) view.findViewById(R.id.vp_commend);
        topicMessageLayout = (FrameLayout) view.findViewById(R.id.iv_topic_message);
        mineMessageDot = (ImageView) view.findViewById(R.id.mine_message_dot);
        foundMessageDot = (TextView) view.findViewById(R.id.iv_found_message_dot);




        magicIndicator = (MagicIndicator) view.findViewById(R.id.magic_indicator);
        tabTitles = new ArrayList<>();
        tabTitles.add("好看");
        tabTitles.add("关注");
        tabTitles.add("最新");
        CommonNavigator commonNavigator = new CommonNavigator(context);
        // The strip's tab count comes from tabTitles, while the pages come from the fragments list
        // passed in initEvents. Tapping title i moves the pager to page i.
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabTitles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                titleView.setPadding(UIUtil.dip2px(context, 16), 0, UIUtil.dip2px(context, 16), 0);
                titleView.setNormalColor(Color.parseColor("#a4d1fe"));
                // The dimension is already converted to pixels, so the size is set in px to avoid
                // scaling it twice.
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelSize(R.dimen.text_size_16sp));
                titleView.setSelectedColor(Color.parseColor("#FFFFFF"));
                titleView.setText(tabTitles.get(index));
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);

                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed 16dp width set below instead of the
                // title's width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setLineWidth(UIUtil.dip2px(context, 16));
                indicator.setRoundRadius(UIUtil.dip2px(context, 1));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(Color.parseColor("#FFFFFF"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Keeps the indicator's scroll and selection in step with the pager in both directions.
        ViewPagerHelper.bind(magicIndicator, viewPager);

        //Android 4.4及以上为状态栏留出顶部空间
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //获取状态栏高度
            int statusBarHeight = DisplayUtil.getStatusBarHeight(context);
            LinearLayout llTop = (LinearLayout) view.findViewById(R.id.top);
            //设置顶部布局padding
            llTop.setPadding(0, statusBarHeight, 0, 0);
        }
        postButton = (ImageView) view.findViewById(R.id.rl_post);
        addButton = (ImageView) view.findViewById(R.id.tv_commend_add);
    }

    /**
     * 初始化消息红点
     *
     * @param tvMessageDot 红点
     */
    public void updateMessageDot(final TextView tvMessageDot) {
        // Created once per fragment and initialised with the uid current at the first call.
        if (null == friendDao) {
            friendDao = new FriendDaoI(context);
            friendDao.init(BaseApp.userBaseInfos.uid);
        }

        AsyncExecutor.execute(new AsyncExecutor.AsyncTask<Integer>() {
            @Override
            public Integer doInBackground() {
                // Read on a background thread; the result is handled in onSuccess.
                return friendDao.getUnreadCount(BaseApp.userBaseInfos.uid, 0);
            }
        }, new AsyncExecutor.AsyncCallback<Integer>() {
            @Override
            public void onSuccess(Integer dotCount) {
                // A positive count shows the number, e.g. 3 becomes "3", and starts the animation
                // on mineMessageDot. Zero hides the text dot only.
                if (dotCount > 0) {
                    tvMessageDot.setVisibility(View.VISIBLE);
                    tvMessageDot.setText("" + dotCount);
                    DotAnimationHelper.start(mineMessageDot);
                } else {
                    tvMessageDot.setVisibility(View.GONE);
                }
            }

            // On failure the dot keeps its last state.
            @Override
            public void onFailure(String message) {

            }
        });
    }

    public interface FoundVisibilityListener {
        void onVisibilityChanged(boolean visible);
    }

    FoundVisibilityListener visibilityListener;

    public void setVisibilityListener(FoundVisibilityListener listener) {
        this.visibilityListener = listener;
    }

    @Override
    protected void initEvents() {
        // Hidden at start; onPageSelected shows it again only for page 2.
        screenButton.setVisibility(View.GONE);

        fragments.add(ReadFragment.newInstance());
        dynamicFragment = DynamicFragment.newInstance();
        fragments.add(dynamicFragment);

        newestFragment = NewestFragment.newInstance();
        fragments.add(newestFragment);


        viewPager.setAdapter(new TopicPagerAdapter(getChildFragmentManager(), fragments));
        // A limit of 3 keeps every page within the pager's offscreen range, so their views are not
        // destroyed when switching tabs.
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(this);
        postButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        screenButton.setOnClickListener(this);
        topicMessageLayout.setOnClickListener(this);

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }


    @Override
    public void onPageSelected(int position) {
        // Page 0 shows neither button, page 1 the add button, page 2 the filter button. Each page
        // also records its own op code and action tag.
        switch (position) {
            case 0:
                dgq_mgr.recordOperation("575", OpType.onResume);
                UmActionClick("fx-fx");
                addButton.setVisibility(View.GONE);
                screenButton.setVisibility(View.GONE);
                break;

            case 1:
                dgq_mgr.recordOperation("576", OpType.onResume);
                UmActionClick("fx-gz");
                addButton.setVisibility(View.VISIBLE);
                screenButton.setVisibility(View.GONE);
                break;
            case 2:
                dgq_mgr.recordOperation("577", OpType.onResume);
                UmActionClick("fx-zx");
                addButton.setVisibility(View.GONE);
                screenButton.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * 回到当前页需要刷新消息数
     */
    @Override
    public void onResume() {
        // Posting is offered only to logged-in users. This is checked on every resume since login
        // state can change while another screen is in front.
        if (BaseApp.isLogin()) {
            postButton.setVisibility(View.VISIBLE);
        } else {
            postButton.setVisibility(View.GONE);
        }
        super.onResume();
        // Hide and show do not call onResume, so onHiddenChanged refreshes the dot as well.
        updateMessageDot(foundMessageDot);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_post://发帖
                EventTracker.trackClick("发帖_好看", postButton);
                // A verifyStatus of 1 opens the post screen at once. Otherwise the authentication
                // dialog runs first, and the post screen opens only if it returns a
                // JudgeAuthentication with isVerify 1. Any other result is dropped.
                if (BaseApp.userBaseInfos.verifyStatus == 1) {
                    dgq_mgr.recordOperation("581", OpType.onClick);
                    UmActionClick("fx-ft");
                    Intent it = new Intent();
                    it.setClass(context, UserPostActivity.class);
                    it.putExtra("tv_post_list_title", "动态");
                    startActivity(it);
                } else {
                    startActForResult(JudgeAuthenticationDialog.class, new ResultCallback() {
                        @Override
                        public void onReceived(Object result) {
                            if (result != null && result instanceof JudgeAuthentication) {
                                if (((JudgeAuthentication) result).isVerify == 1) {//返回实名认证成功
                                    Intent it = new Intent();
                                    it.setClass(context, UserPostActivity.class);
                                    it.putExtra("tv_post_list_title", "动态");
                                    startActivity(it);
                                }
                            }
                        }
                    });

                }
                break;
            case R.id.tv_commend_screen://最新页面 筛选选项
                UmActionClick("fx-zx-sx");
                saClick("好看-最新-用户删选",screenButton);
                startActivity(FoundScreenActivity.class);//最新 筛选选项
                break;
            case R.id.tv_commend_add://查找和邀请好友
                dgq_mgr.recordOperation("588", OpType.onClick);
                saClick("好看-关注-查找和邀请好友",addButton);
                UmActionClick("fx-gz-cz");
                startActivity(AddFriendActivity.class);
                break;
            case R.id.iv_topic_message://查看消息
                startActivity(DgqMessageActivity.class);
                break;
        }
        // Tracked for every click, including ids not handled above.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
