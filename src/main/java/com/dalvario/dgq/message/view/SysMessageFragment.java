package com.dalvario.dgq.message.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.hx.ChatActivity;
import com.hx.HXRegLogin;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.dalvario.app.R;
import com.dalvario.app.webview.WhiteWebviewActivity;
import com.dalvario.base.BaseApp;
import com.dalvario.base.CustomBaseFragment;
import com.dalvario.dgq.aboutMe.view.AboutListActivity;
import com.dalvario.dgq.adapter.MainMessageAdapter;
import com.dalvario.dgq.crypto.CacheKey;
import com.dalvario.dgq.dao.ChatDao;
import com.dalvario.dgq.dao.FriendDao;
import com.dalvario.dgq.dao.impl.ChatDaoI;
import com.dalvario.dgq.dao.impl.FriendDaoI;
import com.dalvario.dgq.entity.message.Friend;
import com.dalvario.dgq.entity.message.MessageBanner;
import com.dalvario.dgq.httpclient.CacheStore;
import com.dalvario.dgq.httpclient.JsonParser;
import com.dalvario.dgq.image.ImageOptions;
import com.dalvario.dgq.message.biz.SysMessageBiz;
import com.dalvario.dgq.newfans.NewFansActivity;
import com.dalvario.dgq.replyme.CommentMineActivity;
import com.dalvario.dgq.util.PreferenceUtil;
import com.dalvario.util.EventTracker;
import com.dalvario.util.StringUtil;
import com.dalvario.widget.ActionSheetDialog;
import com.dalvario.widget.CircleImageView;
import com.dalvario.widget.common.MultipleStatusView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 消息列表
 */
public class SysMessageFragment extends CustomBaseFragment<SysMessageBiz> implements ISysMessageView {
	/**
	 * Backs the adapter; onResume and LoadFriend clear and refill this same instance, so the
	 * adapter always reads the current rows.
	 */
	private ListView mlv_main_message_recent_contacts;
	private MainMessageAdapter mainMessageAdapter;
	private Activity activity;
	private List<Friend> friends = new ArrayList<Friend>();
	private List<Friend> friends_temp = new ArrayList<Friend>();
	private LocalBroadcastManager localBroadcastManager;
	private CacheStore jsonCache;
	private ChatDao chatDao;
	private FriendDao friendDao;
	int uid = 0;
	private Handler messageHandler;
	private Friend friend;
	/**
	 * Tab index from the "POSTION" argument: 0 lists friends of type 2, any other value type 1;
	 * only 1 enables long-press deletion.
	 */
	private int postion;
	private OnGetMessageListener onGetMessageListener;
	private MultipleStatusView mu_message;

	@Override
	public SysMessageBiz createBiz() {
		return new SysMessageBiz(this);
	}

	public static SysMessageFragment newInstance(int postion) {
		Bundle args = new Bundle();
		args.putInt("POSTION", postion);
		SysMessageFragment fragment = new SysMessageFragment();
		fragment.setArguments(args);
		return fragment;
	}

	public void setOnGetMessageListener(OnGetMessageListener onGetMessageListener) {
		this.onGetMessageListener = onGetMessageListener;
	}

	interface OnGetMessageListener {
		public void onCountChanged(int count);
	}

	@Override
	protected void initViews(View fragmentRootView) {
		this.mlv_main_message_recent_contacts = (ListView) fragmentRootView.findViewById(R.id.mlv_main_message_recent_contacts);
		this.mu_message = (MultipleStatusView) fragmentRootView.findViewById(R.id.mu_message);
	}

	/**
	 * Only strings of the form #RGB or #RRGGBB, e.g. "#f80" or "#ff8800", pass, so other banner
	 * colors leave the layout default.
	 */
	private boolean checkColor(String color) {
		// 16进制颜色值的正则表达式
		String reg = "^#([0-9a-fA-F]{6}|[0-9a-fA-F]{3})$";
		Pattern p = Pattern.compile(reg);
		Matcher m = p.matcher(color);
		return m.matches();
	}

	/**
	 * Adds one header row to the list, so every list position after it is shifted by one relative
	 * to friends.
	 */
	private void addHeader(String ext) {
		View msgBanner = null;
		boolean isEmpty = StringUtil.isEmpty(ext);
		if (isEmpty) {

		} else {
			final MessageBanner banner = JsonParser.fromJson((Object) ext, MessageBanner.class);
			// Type 2 shows a picture-only banner; every other type uses the icon, title,
			// description and tips layout.
			if (banner.type == 2) {
				msgBanner = View.inflate(activity, R.layout.message_list_header_pic_item, null);
				mlv_main_message_recent_contacts.addHeaderView(msgBanner);
				ImageView iv_header_banner = (ImageView) msgBanner.findViewById(R.id.iv_header_banner);
				isEmpty = StringUtil.isEmpty(banner.picture);
				if (isEmpty) {

				} else {
					ImageLoader.getInstance().displayImage(banner.picture, iv_header_banner,
							ImageOptions.getInstance().getDisplayOptions(),
							ImageOptions.getInstance().getLoadingListener());
				}
			} else {
				msgBanner = View.inflate(activity, R.layout.message_list_header_normal_item, null);
				mlv_main_message_recent_contacts.addHeaderView(msgBanner);
				CircleImageView iv_logo = (CircleImageView) msgBanner.findViewById(R.id.iv_logo);
				TextView tv_title = (TextView) msgBanner.findViewById(R.id.tv_title);
				TextView tv_desc = (TextView) msgBanner.findViewById(R.id.tv_desc);
				TextView tv_tips = (TextView) msgBanner.findViewById(R.id.tv_tips);
				ImageLoader.getInstance().displayImage(banner.icon, iv_logo,
						ImageOptions.getInstance().getDisplayOptions(),
						ImageOptions.getInstance().getLoadingListener());
				tv_title.setText(banner.title);
				boolean checkColor = checkColor(banner.title_color);
				if (checkColor) {
					tv_title.setTextColor(Color.parseColor(banner.title_color));
				}
				tv_desc.setText(banner.desc);
				isEmpty = StringUtil.isEmpty(banner.tips);
				if (isEmpty) {
					tv_tips.setVisibility(View.GONE);
				} else {
					tv_tips.setText(banner.tips);
					checkColor = checkColor(banner.tips_color);
					if (checkColor) {
						tv_tips.setTextColor(Color.parseColor(banner.tips_color));
					}
					checkColor = checkColor(banner.tips_bg_color);
					if (checkColor) {
						// Requires the tips background in the layout to be a GradientDrawable; any
						// other drawable type makes this cast throw.
						GradientDrawable drawable = (GradientDrawable) tv_tips.getBackground();
						drawable.setColor(Color.parseColor(banner.tips_bg_color));
					}
				}
			}
			msgBanner.setOnClickListener(new View.OnClickListener() {

				@Override
				@SensorsDataInstrumented
				public void onClick(View view) {
					JSONObject jsonObject = new JSONObject();
					try {
						// Ids are sent as strings, e.g. id 7 becomes "7".
						jsonObject.put("message_banner_id", "" + banner.id);
						jsonObject.put("message_banner_type", "" + banner.type);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					EventTracker.trackEvent("message_banner", jsonObject);
					Intent intent = new Intent(activity, WhiteWebviewActivity.class);
					intent.putExtra("loadurl", banner.jump_url);
					startActivity(intent);
					SensorsDataAutoTrackHelper.trackViewOnClick(view);
				}
			});
		}
	}

	@Override
	protected void initEvents() {
		// true while no banner header sits above the list items
		boolean noHeader = true;
		postion = getArguments().getInt("POSTION", 0);
		activity = getActivity();
		String data = PreferenceUtil.getInstance().getString("init_data", "");
		if (StringUtil.isEmpty(data)) {

		} else {
			JSONObject jsonObject = JsonParser.getJSONObject(data, "results");
			if (jsonObject != null) {
				JSONObject messageJsonObject = jsonObject.optJSONObject("message_banner");
				if (messageJsonObject == null) {
					noHeader = true;
				} else {
					// Runs before setAdapter; on older Android releases, adding a ListView header
					// after the adapter is set throws IllegalStateException.
					addHeader(messageJsonObject.toString());
					noHeader = false;
				}
			}
		}

		this.friendDao = new FriendDaoI(context);
		this.chatDao = new ChatDaoI(context);
		this.localBroadcastManager = LocalBroadcastManager.getInstance(context);
		this.jsonCache = CacheStore.getInstance();
		this.friendDao.loadFriends(BaseApp.userBaseInfos.uid);
		this.mainMessageAdapter = new MainMessageAdapter(context,mlv_main_message_recent_contacts ,friends,activity);
		mlv_main_message_recent_contacts.setAdapter(mainMessageAdapter);
		mlv_main_message_recent_contacts.setItemsCanFocus(false);
		// Final copy for the listeners below. With a banner, tapping list position 3 opens
		// friends.get(2).
		final boolean noHeaderCaptured = noHeader;
		mlv_main_message_recent_contacts.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			@SensorsDataInstrumented
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Friend friend;
				if(noHeaderCaptured){
					friend= friends.get(position);
				}else{
					friend= friends.get(position - 1);
				}
				
				// Negative uids and 10001/10002 are fixed entries that open their own screens; any
				// other uid opens a chat, and only while HXRegLogin reports a login, otherwise the
				// tap does nothing.
				switch (friend.getUid()) {
				case -400:
					saClick("消息-新的粉丝", mlv_main_message_recent_contacts);
					startActivity(NewFansActivity.class);
					break;
				case -300:
					saClick("消息-在乎我的", mlv_main_message_recent_contacts);
					startActivity(AboutListActivity.class);
					break;
				case -200:
					saClick("消息-回复我的", mlv_main_message_recent_contacts);
					startActivity(CommentMineActivity.class);
					break;
				case -100:
					saClick("消息-系统消息", mlv_main_message_recent_contacts);
					Intent intent = new Intent(getContext(), SystemMessageActivity.class);
					// SystemMessageActivity reads "from": 0 here and 1 for 10002 choose which
					// messages and title it shows.
					intent.putExtra("from", 0);
					startActivity(intent);
					break;
				case 10001:
					saClick("消息-热门推荐", mlv_main_message_recent_contacts);
					startActivity(ActiviteMessageActivity.class);
					break;
				case 10002:
					Intent mIntent = new Intent(getContext(), SystemMessageActivity.class);
					mIntent.putExtra("from", 1);
					startActivity(mIntent);
					break;
				default:
					if (HXRegLogin.hxIsLogin()) {
						Intent chatIntent = new Intent();
						chatIntent.setClass(context, ChatActivity.class);
						String nickname = friend.getNickname();
						chatIntent.putExtra("author", nickname);
						String userId = "" + friend.getUid();
						chatIntent.putExtra("userId", userId);
						String avatar=friend.getAvatar();
						chatIntent.putExtra("avatar", avatar);
						String sex=friend.getSex();
						chatIntent.putExtra("sex", sex);
						String feeling=friend.getFeeling();
						chatIntent.putExtra("feeling", feeling);
						int rank=friend.getRank();
						chatIntent.putExtra("rank", rank);
						chatIntent.putExtra("friend_uid", friend.getUid());
						chatIntent.putExtra("position_id", friend.getPosition());//岗位id
						
						if(friend.getIs_job()==1){
							chatIntent.putExtra("from", "job_appl");
						}else if(friend.getIs_job()==2){
							chatIntent.putExtra("from", "job_recom");
						}else{
							chatIntent.putExtra("from", "messageFragment");
						}
						startActivity(chatIntent);
						// -600 and 10000 fall into default, so they open the chat like any other
						// uid and get an extra tracking event.
						if (friend.getUid() == -600) {
							saClick("消息-私聊", mlv_main_message_recent_contacts);
						} else if (friend.getUid() == 10000) {
							saClick("消息-打工圈小助手", mlv_main_message_recent_contacts);
						}
					}
				}
				SensorsDataAutoTrackHelper.trackListView(parent, view, position);
			}
		});
		
		if(postion==1){
			mlv_main_message_recent_contacts.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
				@Override
				public boolean onItemLongClick(AdapterView<?> adapterView,
						View view, int i, long l) {
					// skip the banner header when mapping the list position to a friend
					final int index = noHeaderCaptured ? i : i - 1;
					if (index < 0) {
						return false;
					}
					final ActionSheetDialog dialog = new ActionSheetDialog(activity, "请选择您的操作", "删除该条", "加入黑名单");
					dialog.setListener(new ActionSheetDialog.ActionSheetListener() {
						@Override
						public void onDelete() {
							int uid = friends.get(index).getUid();
							// Stored chat and friend records go first, then the in-memory row,
							// then the adapter refresh, so the list never shows a row whose index
							// was already removed.
							jsonCache.put(CacheKey.generate(SysMessageFragment.this.uid + ""), "");
							chatDao.deleteChat(BaseApp.userBaseInfos.uid, uid);
							friendDao.deleteFriend(BaseApp.userBaseInfos.uid, uid);
							friends.remove(index);
							mainMessageAdapter.notifyDataSetChanged();
							// "reddot" tells local receivers that unread state changed.
							Intent intent = new Intent("reddot");
							localBroadcastManager.sendBroadcast(intent);
							getCount();
							dialog.dismiss();
						}

						@Override
						public void onBlacklist() {
							final int uid = friends.get(index).getUid();
							dialog.dismiss();
						}

						@Override
						public void onCancel() {
							dialog.dismiss();
						}
					});
					dialog.show();
					return true;
				}
			});
		}
		
		
	}

	@Override
	public void onResume() {
		super.onResume();
		// A new Handler is built and registered on every resume, replacing whichever one was
		// stored under "messageHandler".
		initHandler();
		mlv_main_message_recent_contacts.setVisibility(View.VISIBLE);
		// While BaseApp.userBaseInfos.uid is 0 the list is left untouched.
		if (0 == BaseApp.userBaseInfos.uid) {
		} else {
			friendDao.loadFriends(BaseApp.userBaseInfos.uid);
			if (postion == 0) {
				friends_temp = friendDao.getFriendsByType(BaseApp.userBaseInfos.uid, 2);
			} else {
				friends_temp = friendDao.getFriendsByType(BaseApp.userBaseInfos.uid, 1);
			}
			friends.clear();
			friends.addAll(friends_temp);
			if (friends.size() != 0) {
				// Uses Friend's natural ordering.
				Collections.sort(friends);
			}
			
			if (!HXRegLogin.hxIsLogin()) {
				for(Friend friend:friends){
					if(friend.getUid()==10000){
						// Removing inside a for-each is only allowed because the loop exits at
						// once; continuing would throw ConcurrentModificationException.
						friends.remove(friend);
						break;
					}
					
				}
			}else{
				// Called after the list was cleared and refilled, so the 30000 entry is appended
				// at most once per reload, after the sorted rows.
				addKefu();
			}
			getCount();
			mainMessageAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * Appends a 30000 entry for conversation "30000". With unread messages it builds a new Friend
	 * carrying the unread count; with none it re-adds the Friend kept from an earlier call, at
	 * read status 0, or nothing if none was ever built.
	 */
	public void addKefu(){
		EMConversation conversation = EMClient.getInstance().chatManager().getConversation("30000");
		if(conversation!=null){
				int unreadMsgCount = conversation.getUnreadMsgCount();
				if(unreadMsgCount>0){
					friend=new Friend();
					friend.setUid(30000);
					friend.setNickname("客服");
					friend.setAvatar("http://cdn.example/ic_launcher.png");
					friend.setRead_status(unreadMsgCount);
					EMMessage lastMessage = conversation.getLastMessage();
					String content="";
					// Non-text messages get a bracketed label; types not listed here leave the
					// preview empty.
					if(lastMessage.getType()==EMMessage.Type.TXT){
						if (lastMessage.getBooleanAttribute("em_is_big_expression", false)) {
							content="[表情]";
       					}else{
       						content = ((EMTextMessageBody)lastMessage.getBody()).getMessage();
       					}
					}else if(lastMessage.getType()==EMMessage.Type.IMAGE){
						content="[图片]";
					}else if(lastMessage.getType()==EMMessage.Type.LOCATION){
						content="[位置]";
					}else if(lastMessage.getType()==EMMessage.Type.VOICE){
						content="[语音]";
					}else if(lastMessage.getType()==EMMessage.Type.VIDEO){
						content="[视频]";
					}else if(lastMessage.getType()==EMMessage.Type.FILE){
						content="[文件]";
					}
					friend.setLastContent(content);
					friends.add(friend);
					}else{
						if(friend!=null){
							String content = ((EMTextMessageBody)conversation.getLastMessage().getBody()).getMessage();
							friend.setLastContent(content);
							friend.setRead_status(0);
							friends.add(friend);
						}
					}
				}

		}

	private void initHandler() {
		// Created on the main thread in onResume, so LoadFriend always runs on the UI thread.
		// Every message code, listed or not, triggers the same reload.
		this.messageHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 512:{
					LoadFriend();
				}
					break;
				case 513:{
					LoadFriend();
				}
					break;
				case 514:{
					LoadFriend();
				}
					break;
				case 516:{
					LoadFriend();
				}
					break;
				case 508:{
					LoadFriend();
				}
					break;
				case 509:{
					LoadFriend();
				}
					break;
				case 503:{
					LoadFriend();
				}
					break;
				case 505:{
					LoadFriend();
				}
					break;
				case 504:{
					LoadFriend();
				}
					break;
				case 506:{
					LoadFriend();
				}
					break;
				default: {
					LoadFriend();
				}
					break;
				}
			}
		};
		baseApp.setDataTable("messageHandler", this.messageHandler);
	}
	
	/**
	 * Same reload as onResume, without first calling loadFriends.
	 */
	private void LoadFriend(){
		if (0 == BaseApp.userBaseInfos.uid) {
		} else {
			friends.clear();
			if(postion == 0){
				friends_temp = friendDao.getFriendsByType(BaseApp.userBaseInfos.uid, 2);
			}else
				friends_temp = friendDao.getFriendsByType(BaseApp.userBaseInfos.uid, 1);
			friends.addAll(friends_temp);
			if (friends.size() != 0) {
				Collections.sort(friends);
			}
			if (!HXRegLogin.hxIsLogin()) {
				for(Friend friend:friends){
					if(friend.getUid()==10000){
						friends.remove(friend);
						break;
					}
					
				}
			}else{
				addKefu();
			}
			getCount();
			mainMessageAdapter.notifyDataSetChanged();
		}
	}


	/**
	 * Switches to the empty view when there are no rows. The unread count always uses type
	 * argument 1, whichever tab this is.
	 */
	public void getCount() {
		if (friends == null || friends.size() == 0) {
			mu_message.showEmpty();
		}
		int count = friendDao.countUnread(BaseApp.userBaseInfos.uid, 1);
		if (onGetMessageListener != null) {
			onGetMessageListener.onCountChanged(count);
		}
	}

	@Override
	protected int getLayoutID() {
		return R.layout.message_fragment_layout;
	}

	/**
	 * 显示信息
	 * 
	 * @param msg
	 */
	@Override
	public void showToast(String msg) {
		showShortToast(msg);
	}

	@Override
	public void setPbSucess(int uid) {
		// Drops the stored chat and friend records for uid, then notifies listeners and recounts;
		// rows in friends are not removed here.
		jsonCache.put(CacheKey.generate(this.uid + ""), "");
		chatDao.deleteChat(BaseApp.userBaseInfos.uid, uid);
		friendDao.deleteFriend(BaseApp.userBaseInfos.uid, uid);
		mainMessageAdapter.notifyDataSetChanged();
		Intent intent = new Intent("reddot");
		localBroadcastManager.sendBroadcast(intent);
		getCount();
	}

}
