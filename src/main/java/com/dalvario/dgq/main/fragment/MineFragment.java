/*
 * Shows the logged-in user's header, an unread-message badge and a settings dot, and opens the
 * personal page, the login screen, messages or settings on tap. refreshUser rebuilds all three
 * parts from BaseApp's login state, the local friend store and SharedPrefs. It runs once after the
 * views are bound, again on every resume and again whenever the fragment is shown after being
 * hidden. The badge also depends on showMessageDot, which comes from the fragment arguments and
 * can later be changed through setMessageDotVisible.
 */
package com.dalvario.dgq.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.app.loginManage.view.Loging_Activity;
import com.dalvario.app.setting.view.SetupActivity;
import com.dalvario.base.BaseApp;
import com.dalvario.base.CustomBaseFragment;
import com.dalvario.common.utils.ImageLoadUtils;
import com.dalvario.dgq.dao.impl.FriendDaoI;
import com.dalvario.dgq.message.view.DgqMessageActivity;
import com.dalvario.dgq.personalcenter.view.PersionalCenterActivity;
import com.dalvario.dgq.util.SharedPrefs;
import com.dalvario.util.EventTracker;
import com.dalvario.util.StringUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 我的 tab (个人中心): who is logged in, with their own page, their messages and the settings.
 * A guest gets the login screen from the header instead.
 */
public class MineFragment extends CustomBaseFragment implements View.OnClickListener {
    private RelativeLayout userLayout;
    private ImageView avatarImage;
    private TextView nicknameText;
    private TextView descText;
    private RelativeLayout messageLayout;
    private TextView messageDot;
    private RelativeLayout settingLayout;
    private ImageView settingDot;
    private FriendDaoI friendDao;
    /**
     * When there are no unread messages and the user is logged in, this flag decides whether an
     * empty badge is still shown.
     */
    private boolean showMessageDot;

    /**
     * The flag travels in the arguments Bundle rather than a field, so initEvents can read it back
     * under the same "showMessageDot" key.
     */
    public static MineFragment newInstance(boolean showMessageDot) {
        Bundle args = new Bundle();
        args.putBoolean("showMessageDot", showMessageDot);
        MineFragment fragment = new MineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutID() {
        return R.layout.mine_fragment_layout;
    }

    @Override
    protected void initViews(View view) {
        userLayout = (RelativeLayout) view.findViewById(R.id.rl_mine_user);
        avatarImage = (ImageView) view.findViewById(R.id.iv_mine_avatar);
        nicknameText = (TextView) view.findViewById(R.id.tv_mine_nickname);
        descText = (TextView) view.findViewById(R.id.tv_mine_desc);
        messageLayout = (RelativeLayout) view.findViewById(R.id.rl_mine_message);
        messageDot = (TextView) view.findViewById(R.id.tv_mine_message_dot);
        settingLayout = (RelativeLayout) view.findViewById(R.id.rl_mine_setting);
        settingDot = (ImageView) view.findViewById(R.id.iv_mine_setting_dot);
    }

    @Override
    protected void initEvents() {
        Bundle args = getArguments();
        // A missing Bundle or a missing key both count as false.
        showMessageDot = args != null && args.getBoolean("showMessageDot", false);
        userLayout.setOnClickListener(this);
        messageLayout.setOnClickListener(this);
        settingLayout.setOnClickListener(this);
        // This must run after initViews, because refreshUser writes straight into the bound views.
        refreshUser();
    }

    /**
     * Header, message dot and settings dot from the current login state.
     */
    private void refreshUser() {
        if (BaseApp.isLogin()) {
            String nickname = BaseApp.userBaseInfos.nickname;
            // An empty nickname falls back to a generated name; for example, uid 123 with no
            // nickname shows "打工人123".
            nicknameText.setText(StringUtil.isEmpty(nickname) ? "打工人" + BaseApp.userBaseInfos.uid : nickname);
            descText.setText("查看我的主页");
            // fullAvatar is preferred and avatar is the fallback; if both are empty, the branch
            // below shows the default drawable.
            String avatar = StringUtil.isEmpty(BaseApp.userBaseInfos.fullAvatar)
                    ? BaseApp.userBaseInfos.avatar : BaseApp.userBaseInfos.fullAvatar;
            if (!StringUtil.isEmpty(avatar)) {
                ImageLoadUtils.init().setImageView(avatarImage).setRaadius(true).setUrl(avatar).loadUrl();
            } else {
                avatarImage.setImageResource(R.drawable.defult_man);
            }
        } else {
            nicknameText.setText("未登录");
            descText.setText("登录后数据永久保存");
            avatarImage.setImageResource(R.drawable.defult_man);
        }
        updateMessageDot();
        // FeedbackReply marks a reply to the user's feedback, which is read in the settings.
        if (SharedPrefs.getInstance().getBoolean("FeedbackReply", false)) {
            settingDot.setVisibility(View.VISIBLE);
        } else {
            settingDot.setVisibility(View.GONE);
        }
    }

    /**
     * Picks one of three badge states. A positive count shows the number, for example 3 shows "3".
     * A count of 0 with the flag set and a logged-in user shows an empty dot. Anything else hides
     * the badge. A guest always has a count of 0, so a guest never sees the badge.
     */
    private void updateMessageDot() {
        int count = 0;
        if (BaseApp.isLogin()) {
            // The DAO is created on the first logged-in call and then reused.
            if (friendDao == null) {
                friendDao = new FriendDaoI(context);
            }
            // The user id is set again on every call, so the DAO always follows whoever is logged
            // in now.
            friendDao.setUserId(BaseApp.userBaseInfos.uid);
            count = friendDao.getUnreadCount(BaseApp.userBaseInfos.uid, 0);
        }
        if (count > 0) {
            messageDot.setVisibility(View.VISIBLE);
            messageDot.setText(String.valueOf(count));
        } else if (showMessageDot && BaseApp.isLogin()) {
            messageDot.setVisibility(View.VISIBLE);
            messageDot.setText("");
        } else {
            messageDot.setVisibility(View.GONE);
        }
    }

    public void setMessageDotVisible(boolean visible) {
        showMessageDot = visible;
        // Before initViews has run, messageDot is null and only the field is updated.
        if (messageDot != null) {
            updateMessageDot();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The header is re-read on every resume, so a login or logout done in another screen shows
        // up on return.
        refreshUser();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Hide and show transitions do not call onResume, so the refresh is repeated here
            // whenever the fragment becomes visible again.
            refreshUser();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The action is chosen by view id. Each branch logs a click event before starting its
        // screen, and trackViewOnClick at the end runs for every click, including ids that match
        // no branch.
        int id = v.getId();
        if (id == R.id.rl_mine_user) {
            if (BaseApp.isLogin()) {
                EventTracker.trackClick("我的-个人主页", userLayout);
                Intent intent = new Intent(context, PersionalCenterActivity.class);
                // The personal page receives the current user's own uid under the "uid" extra.
                intent.putExtra("uid", BaseApp.userBaseInfos.uid);
                startActivity(intent);
            } else {
                EventTracker.trackClick("我的-登录", userLayout);
                startActivity(new Intent(context, Loging_Activity.class));
            }
        } else if (id == R.id.rl_mine_message) {
            EventTracker.trackClick("我的-消息", messageLayout);
            startActivity(new Intent(context, DgqMessageActivity.class));
        } else if (id == R.id.rl_mine_setting) {
            EventTracker.trackClick("我的-设置", settingLayout);
            startActivity(new Intent(context, SetupActivity.class));
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
