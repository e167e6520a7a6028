/*
 * Shows the current user's recent contacts in a swipe-menu list, or a login prompt when no one is
 * logged in. initViews looks up the views, and initEvents then uses those fields, so it must run
 * after initViews. initEvents creates the DAOs and the adapter, loads the first list and attaches
 * the listeners. onResume registers a fresh MessageHandler and reloads the list whenever a user is
 * logged in. The field friends is the one list given to FriendAdapter, so every reload clears and
 * refills it in place and then calls notifyDataSetChanged. refreshFriends does the same reload for
 * callers that receive this activity.
 */
package com.dalvario.dgq;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.app.base.LoginFrom;
import com.dalvario.app.loginManage.view.Loging_Activity;
import com.dalvario.app.loginManage.view.UserRegisterActivity;
import com.dalvario.base.BaseApp;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.dgq.adapter.FriendAdapter;
import com.dalvario.dgq.base.DisplayUtils;
import com.dalvario.dgq.dao.FriendRepository;
import com.dalvario.dgq.dao.MessageDao;
import com.dalvario.dgq.dao.impl.FriendDaoImpl;
import com.dalvario.dgq.dao.impl.MessageDaoImpl;
import com.dalvario.dgq.entity.message.Friend;
import com.dalvario.dgq.manager.SessionManager;
import com.dalvario.dgq.widget.FriendItemView;
import com.dalvario.widget.swipemenulistview.SwipeMenu;
import com.dalvario.widget.swipemenulistview.SwipeMenuItem;
import com.dalvario.widget.swipemenulistview.SwipeMenuListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DgqMessageActivity extends CustomBaseActivity implements
		View.OnClickListener {

	private RelativeLayout loginNotLayout;
	private Button loginButton;
	private Button registerButton;

	/**
	 * The adapter, menu creator and click listeners are all attached to this list in initEvents.
	 */
	SwipeMenuListView recentContactsList;

	MessageDao messageDao;
	FriendRepository friendRepository;
	private ImageView headImage;
	private TextView mightText;
	private TextView mightTitleText;
	private RelativeLayout messageLayout;
	private ImageView messageBackButton;

	private Handler handler;
	private Activity activity;
	/**
	 * This is the list instance given to the adapter. It must be refilled in place rather than
	 * reassigned, or the adapter would keep showing the old list.
	 */
	List<Friend> friends = new ArrayList<Friend>();
	/**
	 * Holds the list last returned by messageDao.getFriends. Its contents are copied into friends
	 * before sorting.
	 */
	List<Friend> recentFriends = new ArrayList<Friend>();
	int rawCount = 0;
	int selectedIndex = 0;
	private FriendItemView friendItemView;
	LocalBroadcastManager localBroadcastManager;
	FriendAdapter friendAdapter;
	SessionManager sessionManager;

	// 创建列表项的侧滑菜单
	static void createMenu(DgqMessageActivity activity, SwipeMenu menu) {
		SwipeMenuItem blacklistItem = new SwipeMenuItem(activity.context);
		blacklistItem.setBackground(new ColorDrawable(Color.rgb(201, 201, 206)));
		blacklistItem.setWidth(DisplayUtils.dpToPx(90.0F));
		blacklistItem.setTitle("黑名单");
		blacklistItem.c();
		blacklistItem.d();
		menu.addMenuItem(blacklistItem);
		SwipeMenuItem redItem = new SwipeMenuItem(activity.context);
		redItem.setBackground(new ColorDrawable(Color.rgb(249, 63, 37)));
		redItem.setWidth(DisplayUtils.dpToPx(70.0F));
		redItem.g();
		menu.addMenuItem(redItem);
	}

	static void onFriendsRefreshed() {}

	// 重新读取当前用户的好友列表并刷新
	static void refreshFriends(DgqMessageActivity activity) {
		// A uid of 0 is treated as no user, so the list is left untouched.
		if (BaseApp.userInfo.uid != 0) {
			activity.friends.clear();
			activity.recentFriends = activity.messageDao.getFriends(BaseApp.userInfo.uid);
			activity.friends.addAll(activity.recentFriends);
			if (activity.friends.size() != 0) {
				// Collections.sort uses the natural ordering of Friend, so Friend must be
				// Comparable. An empty list skips the sort.
				Collections.sort(activity.friends);
			}
			activity.friendAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected final int getLayoutID() {
		return R.layout.main_fragment_message;
	}

	@Override
	protected final void initViews() {
		loginNotLayout = (RelativeLayout) findViewById(R.id.ll_login_not);
		loginButton = (Button) findViewById(R.id.btn_login);
		registerButton = (Button) findViewById(R.id.btn_register);
		recentContactsList = (SwipeMenuListView) findViewById(R.id.mlv_main_message_recent_contacts);
		headImage = (ImageView) findViewById(R.id.iv_head);
		mightText = (TextView) findViewById(R.id.tv_might);
		mightTitleText = (TextView) findViewById(R.id.tv_might_title);
		messageLayout = (RelativeLayout) findViewById(R.id.rl_main_message);
		messageBackButton = (ImageView) findViewById(R.id.btn_message_back);
	}

	@Override
	protected final void initEvents() {
		activity = this;
		messageDao = new MessageDaoImpl();
		friendRepository = new FriendDaoImpl();
		friendItemView = new FriendItemView(context);
		localBroadcastManager = LocalBroadcastManager.getInstance(context);
		sessionManager = SessionManager.getInstance();

		// Only the prompt's visibility changes here. The list itself is still loaded below
		// whenever uid is nonzero.
		if(BaseApp.isLoggedIn()){
			loginNotLayout.setVisibility(View.GONE);
		}else{
			loginNotLayout.setVisibility(View.VISIBLE);
			headImage.setImageDrawable(getResources().getDrawable(
					R.drawable.icn_denglutixing));
			mightText.setText(R.string.not_login_message);
			mightTitleText.setText("打破沉默");
		}
		// updateFriends runs before getFriends, so the list is read after the update.
		messageDao.updateFriends(BaseApp.userInfo.uid);
		friends.clear();
		if(BaseApp.userInfo.uid != 0){
			recentFriends = messageDao.getFriends(BaseApp.userInfo.uid);
			friends.addAll(recentFriends);
			if (friends.size() != 0) {
				Collections.sort(friends);
			}
		}
		// The adapter also receives the list view and this activity, not just the data.
		friendAdapter = new FriendAdapter(context, recentContactsList, friends,
				activity);
		recentContactsList.setAdapter(friendAdapter);
		recentContactsList.setItemsCanFocus(false);
		loginButton.setOnClickListener(DgqMessageActivity.this);
		registerButton.setOnClickListener(DgqMessageActivity.this);
		messageBackButton.setOnClickListener(this);
		FriendMenuCreator creator = new FriendMenuCreator(this);
		recentContactsList.setMenuCreator(creator);
		MenuItemClickListener menuItemClickListener = new MenuItemClickListener(this);
		recentContactsList.setOnMenuItemClickListener(menuItemClickListener);
		recentContactsList.setOnItemClickListener(new ItemClickListener(this));
	}

	@Override
	public void onResume() {
		super.onResume();
		// A new handler is created and registered under the key "messageHandler" on each resume.
		handler = new MessageHandler(this);
		handlerRegistry.register("messageHandler", handler);
		// A logged-in user sees the list with the prompt hidden. Otherwise the list is hidden and
		// the prompt is filled with the not-logged-in image and text.
		if(BaseApp.isLoggedIn()){
			loginNotLayout.setVisibility(View.GONE);
			recentContactsList.setVisibility(View.VISIBLE);
			// This repeats the refreshFriends steps, but runs updateFriends first.
			if(BaseApp.userInfo.uid != 0){
				messageDao.updateFriends(BaseApp.userInfo.uid);
				recentFriends = messageDao.getFriends(BaseApp.userInfo.uid);
				friends.clear();
				friends.addAll(recentFriends);
				if (friends.size() != 0) {
					Collections.sort(friends);
				}
				friendAdapter.notifyDataSetChanged();
			}
		}else{
			loginNotLayout.setVisibility(View.VISIBLE);
			recentContactsList.setVisibility(View.GONE);
			headImage.setImageDrawable(getResources().getDrawable(
					R.drawable.icn_denglutixing));
			mightText.setText(R.string.not_login_message);
			mightTitleText.setText("打破沉默");
		}
	}

	@Override
	public void onClick(View v) {
		Bundle bundle = new Bundle();
		switch (v.getId()) {
		case R.id.btn_login:
			// loginFrom is set before opening the login screen, and the bundle passes type 0.
			BaseApp.loginFrom = LoginFrom.minelcfragment;
			bundle.putInt("type", 0);
			openActivity(Loging_Activity.class, bundle);
			break;
		case R.id.btn_register:
			// Registration is started with an explicit Intent carrying a fresh bundle with type 0,
			// rather than through openActivity.
			Intent intent = new Intent();
			intent.setClass(context, UserRegisterActivity.class);
			bundle = new Bundle();
			bundle.putInt("type", 0);
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		case R.id.btn_message_back:
			finish();
			break;
		}
	}
}
