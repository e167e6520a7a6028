/*
 * Binds UidInfo rows for a friend list and lets the user follow or unfollow from each row.
 * fillViewHolder fills the avatar, role icon, rank, top mark, signature and a shortened nickname,
 * then decides from listType, fromPage and the item's status whether the follow button shows and
 * which icon it carries. One FollowClickListener per row serves both the avatar, which opens
 * PersionalCenterActivity, and the follow button. A button click changes the item's status or
 * isFollow at once and sends a request through unfollowUser or followUser. Their callbacks hide
 * the progress bar, roll fields back on failure and call notifyDataSetChanged, so rows are bound
 * again from the item fields.
 */
package com.dalvario.dgq.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.base.BaseApp;
import com.dalvario.base.BaseListAdapter;
import com.dalvario.base.ViewHolderHelper;
import com.dalvario.dgq.entity.UidInfo;
import com.dalvario.dgq.base.DeviceInfo;
import com.dalvario.dgq.httpclient.FollowRequestFactory;
import com.dalvario.dgq.httpclient.HttpCallback;
import com.dalvario.dgq.httpclient.HttpClient2;
import com.dalvario.dgq.personalcenter.view.PersionalCenterActivity;
import com.dalvario.dgq.view.helper.RoleIconHelper;
import com.dalvario.dgq.view.helper.TopMarkHelper;
import com.dalvario.util.EventTracker;
import com.dalvario.util.StringUtil;
import com.dalvario.widget.rank.RankGroup;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class FriendListAdapter extends BaseListAdapter{
	private Context context;
	/**
	 * Chooses the bind branch and is passed to each listener as its mode: 1 hides the follow
	 * button, 4 shows iv_enter instead of it, and 2 changes which icon and status a follow click
	 * sets.
	 */
	private int listType;
	boolean pending;
	boolean enabled;
	/**
	 * Compared case-insensitively with three page names, each of which hides the follow button; it
	 * must be non-null whenever listType is not 1, since it is dereferenced then.
	 */
	private String fromPage;

	@Override
	public void onBindViewHolder(ViewHolderHelper helper, Object item, int position, View convertView) {
        // Every item in the list given to the constructor must be a UidInfo, or this cast throws
        // ClassCastException.
        fillViewHolder(helper,(UidInfo)item,position,convertView);
    }
	/** 好友列表适配器
	 * @param context 
	 * @param list 数据源
	 * @param itemLayout 列表项布局
	 * @param listType 列表类型
	 * @param fromPage 来源页面名称
	 */
	public FriendListAdapter(Context context, List<UidInfo> list, int itemLayout,
			int listType,String fromPage) {
		super(list,itemLayout);
		this.context = context;
		this.listType = listType;
		this.pending = false;
		this.enabled = false;
		this.fromPage = fromPage;
	}
	public void fillViewHolder(ViewHolderHelper helper, UidInfo item,int position, View convertView) {
		// 好友列表通用
		ImageView userFace = (ImageView) helper.getView(R.id.iv_myfriends_users_head);
		RankGroup rGroup = (RankGroup) helper.getView(R.id.rank_group);
		LinearLayout ll_hong = (LinearLayout) helper.getView(R.id.ll_hong_background);
		TextView tv_ranking = (TextView) helper.getView(R.id.tv_myfriends_ranking);

		ImageView iv_hong_image = (ImageView) helper.getView(R.id.iv_hong_image);
		ImageView attention = (ImageView) helper.getView(R.id.iv_myfriends_users_commt);
		// 加v
		ImageView iv_user_id = (ImageView) helper.getView(R.id.iv_user_id);
		ImageView iv_enter = (ImageView) helper.getView(R.id.iv_enter);

		String user_avatar = item.fullAvatar;
		int sex = item.sex;
		userFace.setTag(user_avatar);

		RoleIconHelper.showRoleIcon(item.role, iv_user_id);

		helper.setAvatar(R.id.iv_myfriends_users_head, user_avatar, sex).
		setSex(R.id.iv_myfriends_users_sex, sex,0);
		rGroup.setRank(item.rank);
		String user_feeling = item.signature;

		TopMarkHelper.showTopMark(context, ll_hong, iv_hong_image, item.topMark);
		// The signature row is hidden when the signature is null or empty. Its text is
		// written for every row.
		if (user_feeling != null && !user_feeling.equals("")) {
			helper.setVisibility(R.id.tv_myfriends_head_user_feeling, View.VISIBLE);
		} else {
			helper.setVisibility(R.id.tv_myfriends_head_user_feeling, View.GONE);
		}
		if (StringUtil.isEmpty(item.nickname)) {
			helper.setText(R.id.tv_myfriends_head_user_feeling, user_feeling);
			helper.setText(R.id.tv_myfriends_users_nickname, "");
		} else{
			helper.setText(R.id.tv_myfriends_head_user_feeling, user_feeling);
			// Nicknames longer than 8 characters are cut: "abcdefghij" (10) shows as
			// "abcdefgh...", while one of 8 or fewer characters shows whole.
			helper.setText(R.id.tv_myfriends_users_nickname,
					item.nickname.length() <= 8 ? item.nickname : item.nickname.substring(0,8)+"...");
			
		}
		// The checks run in order, so listType 1 hides the button whatever fromPage holds, and the
		// uid and status checks are reached only when no earlier case matched.
		if (listType == 1) {
			helper.setVisibility(R.id.iv_myfriends_users_commt, View.GONE);
		} else if (fromPage.equalsIgnoreCase("PostedAdapter")) {
			helper.setVisibility(R.id.iv_myfriends_users_commt, View.GONE);
		} else if (fromPage
				.equalsIgnoreCase("ChannelDetailsActivity")) {
			helper.setVisibility(R.id.iv_myfriends_users_commt, View.GONE);
		} else if (fromPage.equalsIgnoreCase("CommentsActivity")) {
			helper.setVisibility(R.id.iv_myfriends_users_commt, View.GONE);
		} else {
			// Only this branch hides the progress bar, so the rebind after a follow request is
			// what clears the spinner and shows the button again with its new icon.
			helper.setVisibility(R.id.pb_attention_my, View.GONE);
			// The one uid compared here never gets a follow button.
			if (item.uid == 600000039) {
				helper.setVisibility(R.id.iv_myfriends_users_commt, View.GONE);
			} else {
				helper.setVisibility(R.id.iv_myfriends_users_commt, View.VISIBLE);
				if (listType == 4) {
					iv_enter.setVisibility(View.VISIBLE);
					helper.setVisibility(R.id.iv_myfriends_users_commt, View.GONE);
				} else {
					// Status 0 shows add_attention, except on the signed-in user's own row, 1
					// shows not_attention_other and 2 shows each_attention; any other value sets
					// no image here.
					if (item.status == 0) {
						if (item.uid != BaseApp.userBaseInfos.uid) {
							helper.setImageResource(R.id.iv_myfriends_users_commt,
									R.drawable.add_attention);
						}
					} else if (item.status == 1) {
						helper.setImageResource(R.id.iv_myfriends_users_commt,
								R.drawable.not_attention_other);
					} else if (item.status == 2) {
						helper.setImageResource(R.id.iv_myfriends_users_commt,
								R.drawable.each_attention);
					}
				}
			}
		}
		// A new listener is made on every bind and holds this bind's item, helper and listType, so
		// a click acts on the item now shown in the row.
		attention.setOnClickListener(new FollowClickListener(item, position,
				helper,listType));
		userFace.setOnClickListener(new FollowClickListener(item, position,
				helper,listType));
	}

    @Override
    public void loadImage() {

    }

    @Override
    public void cancelTasks() {

    }


    /**
	 * 关注按钮与头像（进入个人主页）的点击监听
	 */
	class FollowClickListener implements View.OnClickListener {
		private UidInfo user;
		private int position;
		private ViewHolderHelper holder;
		/**
		 * Copy of listType taken at bind time.
		 */
		private int mode;

		public FollowClickListener(UidInfo user, int position,
				ViewHolderHelper helper,int mode) {
			this.user = user;
			this.position = position;
			this.holder = helper;
			this.mode = mode;
		}

		@Override
		@SensorsDataInstrumented
		public void onClick(View v) {
			Intent intent = new Intent();
			int id = v.getId();
			// One listener class serves both views, and the clicked view's id picks the action:
			// the avatar opens the profile and the follow button sends a request.
			if (id == R.id.iv_myfriends_users_head) {
				intent.setClass(context, PersionalCenterActivity.class);
				intent.putExtra("author", user.nickname);
				intent.putExtra("uid", user.uid);
				intent.putExtra("avatar", user.fullAvatar);
				intent.putExtra("sex", user.sex);
				intent.putExtra("rank", user.rank);
				context.startActivity(intent);
			} else if (id == R.id.iv_myfriends_users_commt) { // 关注，粉丝
				// The spinner replaces the button before the network check; the no-network branch
				// or the rebind after the request puts the button back.
				holder.setVisibility(R.id.pb_attention_my, View.VISIBLE)
						.setVisibility(R.id.iv_myfriends_users_commt, View.GONE);
				if (DeviceInfo.isNetworkAvailable()) {
					// Mode 4 toggles isFollow: 0 shows not_attention_other, calls unfollowUser and
					// sets 1; 1 shows add_attention, calls followUser and sets 0; the user's own
					// uid sends nothing.
					if (mode == 4) {
						if (user.isFollow == 0 ) {
							if (user.uid != BaseApp.userBaseInfos.uid) {
								holder.setImageResource(R.id.iv_myfriends_users_commt,
										R.drawable.not_attention_other);
								unfollowUser(user, holder);
								if(user.isFollow == 0)
									user.isFollow = 1;
							}
						} else if(user.isFollow == 1) {
							if (user.uid != BaseApp.userBaseInfos.uid) {
								holder.setImageResource(R.id.iv_myfriends_users_commt,
										R.drawable.add_attention);
								followUser(user, holder);
								if(user.isFollow == 1)
									user.isFollow = 0;
							}
						}
					} else {
						EventTracker.trackClick("我的—好友—我的粉丝—关注",
								holder.getView(R.id.iv_myfriends_users_commt));
						// From status 0, mode 2 sets status 1 with not_attention_other and other
						// modes set status 2 with each_attention before unfollowUser runs; a
						// nonzero status goes back to 0.
						if (user.status == 0) {
							if (user.uid != BaseApp.userBaseInfos.uid) {
								if (mode == 2) {
									holder.setImageResource(R.id.iv_myfriends_users_commt,
											R.drawable.not_attention_other);
									user.status = 1;
								} else {
									holder.setImageResource(R.id.iv_myfriends_users_commt,
											R.drawable.each_attention);
									user.status = 2;
								}
								unfollowUser(user, holder);
							}
						} else {
							holder.setImageResource(R.id.iv_myfriends_users_commt,
									R.drawable.add_attention);
							// followUser runs before status is set to 0, so its saved
							// previousStatus is still the old value; a failure from status 2
							// therefore restores 2, not 0.
							followUser(user, holder);
							user.status = 0;
						}
					}
				} else {
					// Without a network no request is sent and no field changes, so only the
					// spinner and button visibility are restored.
					BaseApp.showToast("当前网络不可以，请检查网络!");
					holder.setVisibility(R.id.pb_attention_my, View.GONE)
							.setVisibility(R.id.iv_myfriends_users_commt, View.VISIBLE);
				}
			}
			// Reports every click to the Sensors analytics helper, including clicks that matched
			// neither view id.
			SensorsDataAutoTrackHelper.trackViewOnClick(v);
		}
	}

	/**
	 * 发送关注请求，失败时恢复未关注状态
	 * @param user
	 * @param holder
	 */
	public void unfollowUser(final UidInfo user, final ViewHolderHelper holder) {
		// Sends the request built by FollowRequestFactory.buildFollow for this uid; success only
		// hides the spinner and rebinds, keeping the fields the click already set.
		HttpClient2.execute(FollowRequestFactory.buildFollow(user.uid),
				new HttpCallback() {
					@Override
					public void onSuccess(int statuCode,
							String respanse, Object extraData) {
						holder.setVisibility(R.id.pb_attention_my, View.GONE);
						notifyDataSetChanged();
					}

					@Override
					public void onFailure(int statuCode,
							String respanse, Object extraData) {
						// Failure writes 0 to both isFollow and status, whatever they held before,
						// so the rebind shows the add_attention icon.
						user.isFollow=0;
						user.status = 0;
						holder.setVisibility(R.id.pb_attention_my, View.GONE);
						// Only a response that exactly matches the blacklist message gets a toast;
						// other failures show none here.
						if (respanse.equals("你已经被加入黑名单!"))
							BaseApp.showToast("你已被TA加入黑名单!");
						notifyDataSetChanged();
					}
				});

	}

	/** 
	 * 发送取消关注请求，失败时恢复关注状态
	 * @param user
	 * @param holder
	 */
	public void followUser(final UidInfo user, final ViewHolderHelper holder) {
		// Sends the request from buildUnfollowRequest. On failure isFollow returns to 1, and
		// status returns to its value before the request.
		final int previousStatus = user.status;
		HttpClient2.execute(FollowRequestFactory.buildUnfollow(user.uid),
				new HttpCallback() {
					@Override
					public void onSuccess(int statuCode,
							String respanse, Object extraData) {
						holder.setVisibility(R.id.pb_attention_my, View.GONE);
						notifyDataSetChanged();
					}

					@Override
					public void onFailure(int statuCode,
							String respanse, Object extraData) {
						user.isFollow=1;
						user.status = previousStatus;
						holder.setVisibility(R.id.pb_attention_my, View.GONE);
						notifyDataSetChanged();
					}
				});

	}
}
