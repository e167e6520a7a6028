/*
 * Binds NewFans rows, each showing the fan's avatar, sex icon, rank, top mark and nickname, with
 * the follow time in place of a signature. Tapping the avatar opens PersionalCenterActivity for
 * that fan.
 */
package com.dalvario.dgq.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.base.BaseListAdapter;
import com.dalvario.base.ViewHolderHelper;
import com.dalvario.dgq.entity.NewFans;
import com.dalvario.dgq.personalcenter.view.PersionalCenterActivity;
import com.dalvario.dgq.util.DateUtils;
import com.dalvario.dgq.view.AutoListView;
import com.dalvario.dgq.view.helper.SexIconHelper;
import com.dalvario.dgq.view.helper.TopMarkHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class NewFansAdapter extends BaseListAdapter{
	private Context context;
	private List<NewFans> fansList;
	private AutoListView listView;
	@Override
	public void onBindViewHolder(ViewHolderHelper helper, Object item, int position, View convertView) {
        // The list given to the constructor must hold only NewFans items, or this cast throws
        // ClassCastException.
        bindFanItem(helper,(NewFans)item,position,convertView);
    }
	/**粉丝列表数据适配器
	 * @param context 
	 * @param fansList   数据源
	 * @param itemLayout  列表项布局
	 * @param listView  列表控件
	 */
	public NewFansAdapter(Context context,  List<NewFans> fansList , int itemLayout ,
			 AutoListView listView) {
		super(fansList,itemLayout);
		this.context = context;
		this.fansList = fansList;
		this.listView = listView;
	}

	public void bindFanItem(ViewHolderHelper helper, final NewFans fans, int position, View convertView) {
		// 好友列表通用
		ImageView userFace = (ImageView) helper.getView(R.id.iv_myfriends_users_head);
		LinearLayout ll_hong = (LinearLayout) helper.getView(R.id.ll_hong_background);
		TextView tv_ranking = (TextView) helper.getView(R.id.tv_myfriends_ranking);

		ImageView iv_hong_image = (ImageView) helper.getView(R.id.iv_hong_image);
		// Every field shown comes from fans.users, so each NewFans item must carry a non-null
		// users value.
		String user_avatar = fans.users.fullAvatar;
		int sex = fans.users.sex;
		
		userFace.setTag(user_avatar);
		TopMarkHelper.showTopMark(context, ll_hong, iv_hong_image,
				fans.users.topMark);
		// setImageResource runs after setSex on the same view, so the icon from
		// SexIconHelper.getSexIconRes is the last image written there.
		helper.setAvatar(R.id.iv_myfriends_users_head, user_avatar, sex).
			setSex(R.id.iv_myfriends_users_sex,sex, 0).
			setImageResource(R.id.iv_myfriends_users_sex,SexIconHelper.getSexIconRes(sex)).
			setRank(R.id.rank_group,fans.users.rank);
		// The signature text view here holds the follow time formatted by DateUtils.formatTime,
		// and the nickname is written whole, without the 8-character cut FriendListAdapter
		// applies.
		helper.setVisibility(R.id.iv_myfriends_users_sex, View.VISIBLE).
			setVisibility(R.id.tv_myfriends_users_inc, View.VISIBLE).
			setText(R.id.tv_myfriends_head_user_feeling, DateUtils.formatTime(fans.datetime)).
			setText(R.id.tv_myfriends_users_nickname, fans.users.nickname);
		// A new listener is made on every bind and captures this row's fans, so the click opens
		// the profile of the item now shown.
		userFace.setOnClickListener(new View.OnClickListener() {

			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				Intent intent = new Intent();
				// Passes the same extras as FriendListAdapter's avatar click: author, uid, avatar,
				// sex and rank.
				intent.setClass(context, PersionalCenterActivity.class);
				intent.putExtra("author", fans.users.nickname);
				intent.putExtra("uid", fans.users.uid);
				intent.putExtra("avatar", fans.users.fullAvatar);
				intent.putExtra("sex", fans.users.sex);
				intent.putExtra("rank", fans.users.rank);
				context.startActivity(intent);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

	}
}
