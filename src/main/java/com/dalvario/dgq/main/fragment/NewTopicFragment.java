package com.dalvario.dgq.main.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.callback.BooleanCallback;
import com.dalvario.app.R;
import com.dalvario.app.authentication.JudgeAuthentication;
import com.dalvario.app.authentication.JudgeAuthenticationDialog;
import com.dalvario.app.loginManage.view.Loging_Activity;
import com.dalvario.app.util.DotAnimationHelper;
import com.dalvario.app.webview.WhiteWebviewActivity;
import com.dalvario.callback.ResultCallback;
import com.dalvario.base.BaseApp;
import com.dalvario.base.CustomBaseFragment;
import com.dalvario.dgq.entity.NumyphOrMangodInfo;
import com.dalvario.business_dgq.flow.FlowFragment;
import com.dalvario.business_dgq.haokan.view.ReadFragment;
import com.dalvario.dgq.AddFriend.view.AddFriendActivity;
import com.dalvario.dgq.Comments.view.CommentsActivity;
import com.dalvario.dgq.ExamineBigImgActivity;
import com.dalvario.dgq.GodUploadPhotoActivity;
import com.dalvario.dgq.NymphAndGodActivity;
import com.dalvario.dgq.Topic.HuaTiMoreActivity;
import com.dalvario.dgq.dao.impl.FriendDaoI;
import com.dalvario.dgq.entity.enums.OpType;
import com.dalvario.dgq.main.MoreTopicActivity;
import com.dalvario.dgq.main.TopicPagerAdapter;
import com.dalvario.dgq.message.view.DgqMessageActivity;
import com.dalvario.dgq.post.UserPostActivity;
import com.dalvario.dgq.postList.view.PostListActivity;
import com.dalvario.dgq.recommend.view.DynamicFragment;
import com.dalvario.dgq.util.ImageLoader;
import com.dalvario.dgq.util.ImageUtils;
import com.dalvario.model.PopupCommon;
import com.dalvario.util.AsyncExecutor;
import com.dalvario.util.CommentDialogUtil;
import com.dalvario.util.DisplayUtil;
import com.dalvario.util.EventTracker;
import com.dalvario.widget.FlowSimplePagerTitleView;
import com.dalvario.widget.PopupDialog;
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

public class NewTopicFragment extends CustomBaseFragment implements View.OnClickListener {

    private ViewPager viewPager;
    private MagicIndicator magicIndicator;
    private List<String> tabTitles;
    private List<Fragment> fragments;

    public static NewTopicFragment newInstance(boolean showMessageDot) {
        Bundle args = new Bundle();
        args.putBoolean("showMessageDot", showMessageDot);
        NewTopicFragment fragment = new NewTopicFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private RelativeLayout topLayout;
    private ImageView addFriendButton;
    private TextView topicMessageDot;
    private ImageView postButton;
    private FrameLayout topicMessageLayout;
    private FlowFragment flowFragment;
    private ReadFragment readFragment;
    private ImageView mineMessageDot;
    private FriendDaoI friendDao;
    private BooleanCallback visibilityListener;

    public void setVisibilityListener(BooleanCallback visibilityListener) {
        this.visibilityListener = visibilityListener;
    }

    @Override
    protected void initViews(View view) {
        viewPager = ((ViewPager) getViewByID(R.id.new_topic_vp));
        addFriendButton = ((ImageView) getViewByID(R.id.tv_commend_add));
        ImageView topMineMessageDot = (ImageView) getViewByID(R.id.mine_message_dot_top);
        ImageUtils.setTint(addFriendButton, Color.parseColor("#7f7f7f"));
        ImageUtils.setTint(topMineMessageDot, Color.parseColor("#7f7f7f"));
        topicMessageDot = ((TextView) getViewByID(R.id.iv_topic_message_dot));
        mineMessageDot = ((ImageView) getViewByID(R.id.mine_message_dot));
        ImageUtils.setTint(mineMessageDot, Color.parseColor("#7f7f7f"));
        magicIndicator = ((MagicIndicator) view.findViewById(R.id.magic_indicator));
        topicMessageLayout = ((FrameLayout) view.findViewById(R.id.iv_topic_message));
        postButton = ((ImageView) view.findViewById(R.id.rl_post));
        topLayout = ((RelativeLayout) view.findViewById(R.id.top));

        tabTitles = new ArrayList<>();
        tabTitles.add("好看");
        tabTitles.add("热门");
        tabTitles.add("关注");

        CommonNavigator navigator = new CommonNavigator(context);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabTitles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                FlowSimplePagerTitleView view = new FlowSimplePagerTitleView(context);
                view.setPadding(44, 0, 44, 0);
                view.setNormalColor(Color.parseColor("#1a1a1a"));
                view.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.text_size_16sp));
                view.setSelectedColor(Color.parseColor("#1a1a1a"));
                view.setText(tabTitles.get(position));
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View view) {
                        viewPager.setCurrentItem(position);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
                return view;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setLineWidth(UIUtil.dip2px(context, 16));
                indicator.setRoundRadius(UIUtil.dip2px(context, 1));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(Color.parseColor("#2884e1"));
                indicator.setYOffset(UIUtil.dip2px(context, 6));
                return indicator;
            }
        });
        magicIndicator.setNavigator(navigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 2) {
                    saClick("打工圈-好看");
                    addFriendButton.setVisibility(View.VISIBLE);
                } else {
                    addFriendButton.setVisibility(View.INVISIBLE);
                }

                if (position == 1) {
                    postButton.setVisibility(View.GONE);
                } else if (BaseApp.isLogin()) {
                    postButton.setVisibility(View.VISIBLE);
                } else {
                    postButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // SDK 19 及以上，顶部留出状态栏高度
        if (Build.VERSION.SDK_INT >= 19) {
            int statuBarHeight = DisplayUtil.getStatusBarHeight(context);
            topLayout.setPadding(0, statuBarHeight, 0, 0);
        }
        final PopupCommon popup = CommentDialogUtil.getPopup("dgq");
        if (popup != null) {
            ImageLoader.getInstance().loadBitmap(popup.picture, new ImageLoader.BitmapCallback() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap) {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        new PopupDialog(context, popup, bitmap).show();
                    }
                }
            });
        }
        postButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                EventTracker.trackClick("发帖_好看", postButton);//发帖_好看
                if (BaseApp.isLogin()) {
                    if (BaseApp.userBaseInfos.verifyStatus == 1) {
                        dgq_mgr.logOperation("581", OpType.onClick);
                        UmActionClick("fx-ft");
                        Intent intent = new Intent();
                        intent.setClass(context, UserPostActivity.class);
                        intent.putExtra("tv_post_list_title", "动态");
                        startActivity(intent);
                    } else {
                        startActForResult(JudgeAuthenticationDialog.class, new ResultCallback() {
                            @Override
                            public void onReceived(Object o) {
                                if (o != null && o instanceof JudgeAuthentication && ((JudgeAuthentication) o).isVerify == 1) {
                                    Intent intent = new Intent();
                                    intent.setClass(context, UserPostActivity.class);
                                    intent.putExtra("tv_post_list_title", "动态");
                                    startActivity(intent);
                                }
                            }
                        });
                    }
                } else {
                    startActivity(Loging_Activity.class);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    protected void initEvents() {
        readFragment = ReadFragment.newInstance();
        if (readFragment != null) {
            readFragment.setItemClickListener(new ReadFragment.OnThreadClickListener() {
                @Override
                public void onThreadClick(int thid) {
                    Intent intent = new Intent();
                    intent.setClass(context, CommentsActivity.class);
                    intent.putExtra("thid", thid);
                    intent.putExtra("type", 1);
                    context.startActivity(intent);
                }
            });
        }
        flowFragment = FlowFragment.newInstance();
        flowFragment.setFlowListener(new FlowFragment.FlowListener() {

            @Override
            public void onOpenUrl(String jsonUrl) {
                Intent intent = new Intent();
                intent.setClass(context, WhiteWebviewActivity.class);
                intent.putExtra("loadurl", jsonUrl);
                startActivity(intent);
            }

            @Override
            public void onUploadPhoto(int gd_postion) {
                Intent intent = new Intent(context, GodUploadPhotoActivity.class);
                intent.putExtra("fsid", gd_postion);
                intent.putExtra("sex", BaseApp.userBaseInfos.sex);
                intent.putExtra("qi", 0);
                startActivity(intent);

            }

            @Override
            public void onShowBigImage(int r_postion, List<NumyphOrMangodInfo> list) {
                List listCopy = new ArrayList();
                listCopy.addAll(list);
                BaseApp.getInstance().setDataTable("godDatas", listCopy);
                Intent intent = new Intent(context, ExamineBigImgActivity.class);
                intent.putExtra("position", r_postion);
                intent.putExtra("fsid", list.get(r_postion).fsid);
                intent.putExtra("thid", list.get(r_postion).thid);
                intent.putExtra("patone", true);
                intent.putExtra("fromrank", true);
                intent.putExtra("isImage", false);
                intent.putExtra("sex", BaseApp.userBaseInfos.sex);
                intent.putExtra("isBackApp", false);
                context.startActivity(intent);
            }

            @Override
            public void onLoginRequired() {
                Intent intent = new Intent();
                intent.setClass(context, Loging_Activity.class);
                context.startActivity(intent);
            }

            @Override
            public void onShowNymphAndGod() {
                Intent intent = new Intent();
                intent.setClass(context, NymphAndGodActivity.class);
                intent.putExtra("sex", 0);
                context.startActivity(intent);
            }

            @Override
            public void onTopicClick(int tid) {
                Intent intent = new Intent();
                intent.setClass(context, PostListActivity.class);
                intent.putExtra("tid", tid);
                startActivity(intent);
            }

            @Override
            public void onMoreTopics() {
                startActivity(MoreTopicActivity.class);
            }

            @Override
            public void onMoreHuaTi() {
                Intent intent = new Intent(context, HuaTiMoreActivity.class);
                startActivity(intent);
            }
        });
        setDarkStausBar(topLayout);
        fragments = new ArrayList<>();
        fragments.add
                (readFragment);
        fragments.add(flowFragment);
        fragments.add(DynamicFragment.newInstance());
        TopicPagerAdapter adapter = new TopicPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(adapter);

        updateMessageDot(topicMessageDot);

        topicMessageLayout.setOnClickListener(this);
        addFriendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dgq_mgr.logOperation("588", OpType.onClick);
                saClick("好看-关注-查找和邀请好友", addFriendButton);
                UmActionClick("fx-gz-cz");
                startActivity(AddFriendActivity.class);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        topLayout.setOnClickListener(this);

        viewPager.setCurrentItem(1);
    }

    public void setMessageDotVisible(boolean visible) {
        if (topicMessageDot != null) {
            if (!visible) {
                topicMessageDot.setVisibility(View.GONE);
            } else {
                updateMessageDot(topicMessageDot);
            }
        }
    }

    private void updateMessageDot(final TextView messageDot) {
        if (friendDao == null) {
            friendDao = new FriendDaoI(context);
            friendDao.setUserId(BaseApp.userBaseInfos.uid);
        }
        AsyncExecutor.execute(new AsyncExecutor.AsyncTask() {
            @Override
            public Object doInBackground() {
                return friendDao.getUnreadCount(BaseApp.userBaseInfos.uid, 0);
            }
        }, new AsyncExecutor.AsyncCallback() {
            @Override
            public void onSuccess(Object dealResult) {
                Integer count = (Integer) dealResult;
                if (count > 0) {
                    messageDot.setVisibility(View.VISIBLE);
                    messageDot.setText(count + "");
                    DotAnimationHelper.animate(mineMessageDot);
                } else {
                    messageDot.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(String msg) {

            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            updateMessageDot(topicMessageDot);
            setDarkStausBar(topLayout);

            if (visibilityListener != null) {
                visibilityListener.onResult(true);
            }
        } else if (visibilityListener != null) {
            visibilityListener.onResult(false);
        }
    }

    @Override
    protected int getLayoutID() {
        return R.layout.new_topic_fragment_layout;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.iv_topic_message) {
            startActivity(DgqMessageActivity.class);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onResume() {
        super.onResume();
        updateMessageDot(topicMessageDot);
    }

}
