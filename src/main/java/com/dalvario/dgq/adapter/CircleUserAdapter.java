/*
 * Binds circle members into list rows and makes each row open that user's personal center page.
 * Each row shows the avatar, the sex icon, the nickname, the rank and, for a nonzero adapter type,
 * a role icon. Tapping a row opens the personal center with the member's uid when logged in;
 * otherwise it opens the login screen and shows a toast.
 */
package com.dalvario.dgq.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvario.app.R;
import com.dalvario.app.loginManage.view.Loging_Activity;
import com.dalvario.base.BaseApp;
import com.dalvario.base.BaseListAdapter;
import com.dalvario.base.ViewHolderHelper;
import com.dalvario.dgq.personalcenter.view.PersionalCenterActivity;
import com.dalvario.dgq.postList.model.CircleModel;
import com.dalvario.dgq.view.helper.RoleIconHelper;
import com.dalvario.dgq.view.helper.SexIconHelper;
import com.dalvario.widget.rank.RankGroup;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class CircleUserAdapter extends BaseListAdapter {
    private Context context;
    /**
     * Passed to RoleIconHelper as the role to show; 0 means no role icon.
     */
    private int type;

    public CircleUserAdapter(Context context, int type, List<CircleModel> datas, int layoutId) {
        super(datas, layoutId);
        this.context = context;
        this.type = type;
    }

    @Override
    public void onBindViewHolder(ViewHolderHelper helper, Object item, int position, View convertView) {
        // Every item is cast to CircleModel, so the list given to the constructor must hold only
        // CircleModel objects.
        bindCircleItem(helper, ((CircleModel) item), position,   convertView);
    }

    /**
     * 绑定我的圈子item数据
     */
    public void bindCircleItem(ViewHolderHelper helper, final CircleModel circleModel,int position, View convertView) {
        ImageView avatarView = (ImageView) helper.findView(R.id.iv_myfriends_users_head);
        ImageView sexView = (ImageView) helper.findView(R.id.iv_head_sex);
        TextView nameText = (TextView) helper.findView(R.id.tv_myfriends_users_nickname);
        RankGroup rankView = (RankGroup) helper.findView(R.id.rank_group);
        ImageView userIdIcon = (ImageView) helper.findView(R.id.iv_user_id);
        RelativeLayout rlCircleMain = (RelativeLayout) helper.findView(R.id.rl_circle_main);
        // A null model leaves the row's views and click listener as they were.
        if (circleModel != null) {
            String avatar = circleModel.avatar;
                ImageLoad(avatarView,avatar);
                sexView.setImageResource(SexIconHelper.getSexIcon(circleModel.sex));
                nameText.setText(circleModel.nickname);
                rankView.setRank(circleModel.rank);
            // The same type applies to every row, so either all rows get the role icon or none do.
            if (type != 0) {
                RoleIconHelper.showRoleIcon(type, userIdIcon);
            }else{
                userIdIcon.setVisibility(View.GONE);
            }
            // A new listener on each bind carries the uid of the member now in the row.
            rlCircleMain.setOnClickListener(new UserClickListener(circleModel.uid));
        }
    }

    /**
     * Holds one member's uid so the click opens that member's page.
     */
    class UserClickListener implements View.OnClickListener {
        private int userId;

        public UserClickListener(int user_id) {
            userId = user_id;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            Intent intent = new Intent();
            // Logged-in users go to the personal center with the uid under the extra "uid"; others
            // go to the login screen with a toast asking them to log in first.
            if (BaseApp.isLogin()) {
                intent.setClass(context, PersionalCenterActivity.class);
                intent.putExtra("uid", userId);
            } else {
                intent.setClass(context, Loging_Activity.class);
                Toast.makeText(context, "你需要登陆后才可以执行该操作", Toast.LENGTH_SHORT).show();
            }

            context.startActivity(intent);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }
}
