/*
 * Shows the signed-in user's recent contacts in a swipe-menu list, with a header row of shortcuts
 * to the comment, agree and appeal screens, or a login/register prompt when nobody is logged in.
 * onCreateView builds the views and loads friends from the local FriendDao, and onResume loads
 * them again. Both clear the same friends list that was handed to the adapter, refill and sort it,
 * and then let the adapter redraw. Static helpers take the fragment as an argument and work on its
 * fields: one builds the swipe menu, one saves the row waiting to be blacklisted before asking for
 * confirmation, and one reloads the list.
 */
package com.dalvario.dgq.main.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.base.BaseApp;
import com.dalvario.dgq.AppealMineActivity;
import com.dalvario.dgq.aboutMe.view.AboutListActivity;
import com.dalvario.dgq.replyme.CommentMineActivity;
import com.dalvario.dgq.adapter.MainMessageAdapter;
import com.dalvario.dgq.base.BaseFragment;
import com.dalvario.dgq.base.DensityUtil;
import com.dalvario.dgq.dao.AccountStore;
import com.dalvario.dgq.dao.FriendDao;
import com.dalvario.dgq.dao.impl.AccountStoreImpl;
import com.dalvario.dgq.dao.impl.FriendDaoI;
import com.dalvario.dgq.entity.message.Friend;
import com.dalvario.dgq.login.LoginActivity;
import com.dalvario.dgq.login.RegisterOneActivity;
import com.dalvario.dgq.main.view.MainFragmentActivity;
import com.dalvario.dgq.swipemenulistview.SwipeMenu;
import com.dalvario.dgq.swipemenulistview.SwipeMenuItem;
import com.dalvario.dgq.swipemenulistview.SwipeMenuListView;
import com.dalvario.dgq.widget.ConfirmDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MessageFragment extends BaseFragment implements View.OnClickListener {

	RelativeLayout messageLayout;
	private RelativeLayout loginNotLayout;
	private TextView mightTitleText;
	private TextView mightText;
	private Button loginButton;
	private Button registerButton;
	private ImageView headImage;
	private SwipeMenuListView recentContactsList;
	FriendDao friendDao;
	AccountStore friendCache;
	MainMessageAdapter friendAdapter;
	ConfirmDialog confirmDialog;
	LocalBroadcastManager broadcastManager;
	/**
	 * Sorted list behind the adapter; it is cleared and refilled in place on every reload rather
	 * than replaced.
	 */
	List<Friend> friends = new ArrayList<Friend>();
	/**
	 * Last result of friendDao.getFriends, replaced on each load.
	 */
	List<Friend> dbFriends = new ArrayList<Friend>();
	/**
	 * Saved on the fragment because BlacklistConfirmListener is built from the fragment alone and
	 * gets no position or index of its own.
	 */
	int pendingPosition = 0;
	int pendingIndex = 0;
	private ImageView addFriendIcon;
	/**
	 * A new handler is built in every onResume and registered with handlerRegistry under
	 * "messageHandler".
	 */
	private Handler messageHandler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The host activity must be a MainFragmentActivity, or the cast below throws
		// ClassCastException; the activity is given a MainPageListener bound to this fragment.
		super.onCreate(savedInstanceState);
		((MainFragmentActivity) getActivity()).setMainPageListener(new MainPageListener(this));
	}


	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.main_fragment_message, container,
				false);
		loginNotLayout = (RelativeLayout) view.findViewById(R.id.ll_login_not);
		loginButton = (Button) view.findViewById(R.id.btn_login);
		registerButton = (Button) view.findViewById(R.id.btn_register);
		recentContactsList = (SwipeMenuListView) view.findViewById(R.id.mlv_main_message_recent_contacts);
		headImage=(ImageView) view.findViewById(R.id.iv_head);
		mightText=(TextView) view.findViewById(R.id.tv_might);
		mightTitleText=(TextView) view.findViewById(R.id.tv_might_title);
		
		messageLayout = (RelativeLayout) view.findViewById(R.id.rl_main_message);
		// The header is inflated without a parent and added to the list, so it scrolls with the
		// contacts and takes list position 0 ahead of the first friend.
		View headView = View.inflate(context, R.layout.dgq_main_message_fragment_head, null) ;
		recentContactsList.addHeaderView(headView);
		addFriendIcon = (ImageView) headView.findViewById(R.id.iv_main_message_addfri_duanx);
		headView.findViewById(R.id.rl_main_message_comment_my).setOnClickListener(this);
		headView.findViewById(R.id.rl_main_message_agree_my).setOnClickListener(this);
		headView.findViewById(R.id.rl_main_message_appeal_my).setOnClickListener(this);
		
		
		friendDao = new FriendDaoI(context);
		friendCache = new AccountStoreImpl(context);
		confirmDialog = new ConfirmDialog(context);
		broadcastManager = LocalBroadcastManager.getInstance(context);
		// Login state decides which panel shows; when logged out, the prompt gets the reminder
		// icon, message and title.
		if (BaseApp.isLogin()) {
			loginNotLayout.setVisibility(View.GONE);
		} else {
			loginNotLayout.setVisibility(View.VISIBLE);
			headImage.setImageDrawable(getResources().getDrawable(R.drawable.icn_denglutixing));
			mightText.setText(R.string.not_login_message);
			mightTitleText.setText("打破沉默");
		}
		// update unread number
		friendDao.updateUnreadCount(BaseApp.userInfo.uid);
		// list
		friends.clear();
		// A uid of 0 counts as no user, so nothing is loaded and the list stays empty.
		if (BaseApp.userInfo.uid != 0){
			dbFriends= friendDao.getFriends(BaseApp.userInfo.uid);
			friends.addAll(dbFriends);
			// Collections.sort uses Friend's natural ordering, so Friend must be Comparable; the
			// size check only skips sorting an empty list.
			if (friends.size() !=0 ) {
				Collections.sort(friends);
			}
		}

		friendAdapter = new MainMessageAdapter(context, recentContactsList, friends, getActivity());
		recentContactsList.setAdapter(friendAdapter);
		// Keeps focusable child views in a row from taking focus, so taps on a row reach the item
		// click listener.
		recentContactsList.setItemsCanFocus(false);
		loginButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);

		// step 1. create a MenuCreator
		FriendMenuCreator creator = new FriendMenuCreator(MessageFragment.this);
		// The menu creator, menu click listener and item click listener are all bound to this
		// fragment and reach its fields through the static helpers.
		recentContactsList.setMenuCreator(creator);
		recentContactsList.setOnMenuItemClickListener(new FriendMenuClickListener(MessageFragment.this));
		recentContactsList.setOnItemClickListener(new FriendItemClickListener(MessageFragment.this));
		
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		messageHandler = new MessageHandler(this);
		handlerRegistry.register("messageHandler", messageHandler);
		// Unlike onCreateView, this also switches the list's visibility, so a login or logout made
		// on another screen shows up on return.
		if (BaseApp.isLogin()) {
			loginNotLayout.setVisibility(View.GONE);
			recentContactsList.setVisibility(View.VISIBLE);
			if (BaseApp.userInfo.uid != 0) {
				friendDao.updateUnreadCount(BaseApp.userInfo.uid);
				dbFriends= friendDao.getFriends(BaseApp.userInfo.uid);
				friends.clear();
				friends.addAll(dbFriends);
				if (friends.size() != 0) {
					Collections.sort(friends);
				}
				// Needed after the refill, or the adapter keeps drawing the old rows.
				friendAdapter.notifyDataSetChanged();
			}
		} else {
			loginNotLayout.setVisibility(View.VISIBLE);
			recentContactsList.setVisibility(View.GONE);
			headImage.setImageDrawable(getResources().getDrawable(R.drawable.icn_denglutixing));
			mightText.setText(R.string.not_login_message);
			mightTitleText.setText("打破沉默");
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_login:
		    // LoginActivity receives type 0 in its extras under the key "type".
		    Bundle loginBundle = new Bundle();
		   loginBundle.putInt("type", 0);		
			openActivity(LoginActivity.class,loginBundle);
			break;
		case R.id.btn_register:
			openActivity(RegisterOneActivity.class);
			break;
			
		case R.id.rl_main_message_comment_my:
			openActivity(CommentMineActivity.class);
			break;
			
		case R.id.rl_main_message_agree_my:
			openActivity(AboutListActivity.class);
			break;
			
		case R.id.rl_main_message_appeal_my:
			// Before opening the appeals screen, clears the "thread" flag through spUtil and sends
			// a local "reddot" broadcast that carries no extras.
			spUtil.setValue("thread", false);
			Intent intent = new Intent("reddot");
			broadcastManager.sendBroadcast(intent);
			openActivity(AppealMineActivity.class);
			break;

		default:
			break;
		}
	}

	// 记录待拉黑的位置并弹出确认框
	static void showBlacklistDialog(MessageFragment fragment, int position, int index) {
		// A later call before the user confirms overwrites this pair, so only the latest row is
		// pending.
		fragment.pendingPosition = position;
		fragment.pendingIndex = index;
		fragment.confirmDialog.show("拉黑后将不再接收对方的消息且无法取消拉黑，是否继续？",
				new BlacklistConfirmListener(fragment));
	}

	// 创建侧滑菜单：黑名单项和删除项
	static void createMenu(MessageFragment fragment, SwipeMenu menu) {
		// Items are added in this order: first the grey text item 90dp wide, then the red delete
		// item 70dp wide with the default icon; dip2px turns each width into pixels.
		SwipeMenuItem blacklistItem = new SwipeMenuItem(fragment.context);
		blacklistItem.setBackground(new ColorDrawable(Color.rgb(201, 201, 206)));
		blacklistItem.setWidth(DensityUtil.dip2px(90.0F));
		blacklistItem.setTitle("黑名单");
		blacklistItem.useDefaultTitleSize();
		blacklistItem.useDefaultTitleColor();
		menu.addMenuItem(blacklistItem);
		SwipeMenuItem deleteItem = new SwipeMenuItem(fragment.context);
		deleteItem.setBackground(new ColorDrawable(Color.rgb(249, 63, 37)));
		deleteItem.setWidth(DensityUtil.dip2px(70.0F));
		deleteItem.useDefaultIcon();
		menu.addMenuItem(deleteItem);
	}

	static void emptyCallback() {}

	/**
	 * Does the same reload as onResume but without the login check or the unread-count update;
	 * when uid is 0 it does nothing, so the list keeps its rows.
	 */
	static void reloadFriends(MessageFragment fragment) {
		if (BaseApp.userInfo.uid != 0) {
			fragment.friends.clear();
			fragment.dbFriends = fragment.friendDao.getFriends(BaseApp.userInfo.uid);
			fragment.friends.addAll(fragment.dbFriends);
			if (fragment.friends.size() != 0) {
				Collections.sort(fragment.friends);
			}
			fragment.friendAdapter.notifyDataSetChanged();
		}
	}

}
