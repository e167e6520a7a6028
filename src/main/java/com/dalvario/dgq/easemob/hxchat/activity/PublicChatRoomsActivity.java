/*
 * Shows a grid of public chat rooms plus a banner for the room the user has joined, and opens the
 * joined room, the user's profile or a rules page on tap. onCreate lays out the screen, onPrepare
 * finds the views, and onSetup then builds helpers, binds the adapter to the chatRooms list and
 * puts the handler into the app data cache under "chatRoomActivityHandle". The joined room is kept
 * in three places: the roomId field, the data cache key "room" and the preference "roomName".
 * onResume rebuilds the banner from the cache and preferences, and onActivityResult updates it
 * from result codes 526 to 528. leaveRoom leaves the room in the chat manager and drops the cached
 * member list and the saved name.
 */
package com.dalvario.dgq.easemob.hxchat.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.dalvario.app.R;
import com.dalvario.base.BaseActivity;
import com.dalvario.base.BaseApp;
import com.dalvario.app.webview.WhiteWebviewActivity;
import com.dalvario.dgq.easemob.hxchat.domain.ChatRoomsInfo;
import com.hx.ChatActivity;
import com.hx.DgqUserInfo;
import com.dalvario.dgq.helper.data.RoomHelper;
import com.dalvario.dgq.image.ImageOptions;
import com.dalvario.dgq.personalcenter.view.PersionalCenterActivity;
import com.dalvario.dgq.net.RequestHelper;
import com.dalvario.dgq.view.RoundImageView;
import com.dalvario.dgq.widget.LoadingDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天房间列表
 **/
public class PublicChatRoomsActivity extends BaseActivity implements
		View.OnClickListener {
	boolean isFirstLoad = true;
	/**
	 * Id of the joined room; an empty string means no room, and leaveRoom does nothing in that
	 * case.
	 */
	String roomId  = "";
	boolean isEntering = false;
	
	/**
	 * The adapter holds this same list instance, so the code edits it in place and then calls
	 * notifyDataSetChanged; assigning a new list after onSetup would leave the grid showing the
	 * old one.
	 */
	List<ChatRoomsInfo> chatRooms;
	boolean hasRoom;
	private LoadingDialog progressDialog;

	GridView roomList;

 	private TextView backView;
	private RoundImageView headImage;
	private TextView titleText;
	/** 已加入的房间 **/
	private TextView joinedRoomText;
	/** 聊天室玩法介绍 **/
	private TextView searchView;
	ChatRoomAdapter adapter;
	private LinearLayout enterRoomLayout;
	private TextView marqueeText;
	private RequestHelper userHelper;
	private RoomHelper dataHelper;
	private RelativeLayout cancelRoomLayout;
	/**
	 * Member list of the joined room, read from the data cache under the room id; its size becomes
	 * the room's online count.
	 */
	List<DgqUserInfo> chatRoomUsers;
	/**
	 * Stored in the app data cache during onSetup so that other code can reach this screen through
	 * it.
	 */
	Handler handler = new ChatRoomHandler(this);
	String pendingRoomId;
	private String roomName;
	private String roomImage;

	/**
	 * onPrepare must run before onSetup, because onSetup calls setText, setAdapter and
	 * setOnClickListener on the views that onPrepare finds.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hx_chat_room);
		onPrepare();
		onSetup();
	}

	protected final void onPrepare() {
		// 找到各个控件
		roomList = (GridView) findViewById(R.id.list);
		
		titleText = (TextView) findViewById(R.id.tv_title);
		headImage = (RoundImageView) findViewById(R.id.iv_head_image);
		backView = (TextView) findViewById(R.id.tv_chat_room_back);
		joinedRoomText = (TextView) findViewById(R.id.tv_chat_rooms_room);
		searchView = (TextView) findViewById(R.id.tv_search);

		cancelRoomLayout = (RelativeLayout) findViewById(R.id.rl_cancle_room);
		enterRoomLayout = (LinearLayout) findViewById(R.id.ll_chat_room_room);
		marqueeText = (TextView) findViewById(R.id.mtv_chat_room_marquee);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	protected final void onSetup() {
		//获取activity
		context = this;
		// context must be assigned before this line, because the dialog is built from it.
		progressDialog = new LoadingDialog(context);
		userHelper = new RequestHelper();
		dataHelper = new RoomHelper();
		titleText.setText(getResources().getString(R.string.chat_room));
		chatRooms  = new ArrayList<ChatRoomsInfo>();
		// 填充个人头像
		ImageLoader.getInstance().displayImage(BaseApp.userInfo.avatar,
				headImage);

		// 注册聊天室界面的Handler
		BaseApp.getDataCache().put("chatRoomActivityHandle", handler);

		// 聊天房间列表适配器
		adapter = new ChatRoomAdapter(context,chatRooms);
		// 设置GridView的适配器
		roomList.setAdapter(adapter);
		// 设置点击事件
		roomList.setOnItemClickListener(new RoomItemClickListener(this));
		roomList.setOnScrollListener(new RoomScrollListener(this));
		// 设置点击监听
		backView.setOnClickListener(this);
		headImage.setOnClickListener(this);
		enterRoomLayout.setOnClickListener(this);
		searchView.setOnClickListener(this);
	}

	/**
	 * 界面恢复时，显示已加入的房间
	 */
	@Override
	protected void onResume() {
		super.onResume();
		Object objRoomId = BaseApp.getDataCache().get("room", false);
		// An empty string in the cache counts as no joined room, the same as a missing entry.
		if (objRoomId != null &&  !objRoomId.equals("")) {
			roomId = (String) objRoomId;
			roomName = dgq_sp.getString("roomName", "");
			// The banner appears only when a room name was saved as well, so an id without a name
			// leaves it hidden.
			if (roomId != null && roomName != null && !roomName.equals("")) {
				cancelRoomLayout.setVisibility(View.VISIBLE);
				joinedRoomText.setText("已加入：" + roomName);
			}
		}
	}

	/**
	 * 点击进入聊天，以及踢出聊天回调处理
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The switch is on resultCode, not requestCode: 526 shows the "log" extra as a toast, 527
		// means a room was joined, and 528 means the user was removed from a room.
		switch (resultCode) {
		case 526:
			String log = data.getStringExtra("log");
			showToast(log);
			break;
		case 527:
			// When no member list is cached under the room id, an empty list is used, so the
			// room's count becomes 0.
			Object object = BaseApp.getDataCache().get(data.getStringExtra("roomid"), false);
			if (object != null) {
				chatRoomUsers = (List<DgqUserInfo>) object;
			} else {
				chatRoomUsers = new ArrayList<DgqUserInfo>();
			}

			roomId = data.getStringExtra("roomid");
			roomName = data.getStringExtra("roomname");
			roomImage = data.getStringExtra("roomimage");
			cancelRoomLayout.setVisibility(View.VISIBLE);
			joinedRoomText.setText("已加入：" + roomName);
			// For example, if the room is at index 2 and 5 members are cached, that grid cell
			// shows 5. If the room is not in the list, the index is -1 and only the banner
			// changes.
			int indexof = findRoomIndex(roomId);
			if (indexof >= 0) {
				chatRooms.get(indexof).online_count = chatRoomUsers.size();
			}
			adapter.notifyDataSetChanged();
			// Saving the id in the cache and the name in preferences lets onResume show the banner
			// again later.
			BaseApp.getDataCache().put("room", roomId);
			dgq_sp.putString("roomName", this.roomName);
			break;
		case 528:
			showToast("您被管理员踢出了聊天室");
			roomId = data.getStringExtra("roomid");
			roomName = data.getStringExtra("roomname");
			roomImage = data.getStringExtra("roomimage");
			int index = findRoomIndex(roomId);
			if (index >= 0) {
				ChatRoomsInfo chatRoomsInfo = chatRooms.get(index);
				// Subtracts one from the room's count because this user is no longer in it; the
				// grid is refreshed only when the room was found.
				chatRoomsInfo.online_count = chatRoomsInfo.online_count - 1;
				adapter.notifyDataSetChanged();
			}
			// leaveRoom uses the roomId just read from the extras, so it leaves the room the user
			// was removed from.
			leaveRoom();
			cancelRoomLayout.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	/** 监听点击操作 **/
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.tv_search:
			// 聊天室玩法介绍
			intent.setClass(context, WhiteWebviewActivity.class);
			String loadurl = "http://api.app.example/index.php?m=Article&c=Index&a=index&id=52";
			intent.putExtra("loadurl", loadurl);
			intent.putExtra("webView_title", "聊天室玩法介绍");
			context.startActivity(intent);
			break;
		/** 点击进入已加入的房间 **/
		case R.id.ll_chat_room_room:
			if (ConnectionChecker.isConnected()) {
                // Re-enters the joined room with chatType 3 and isEntryAgain 1 under request code
                // 525; the chat screen's result then comes back through onActivityResult.
                Intent chatIntent = new Intent(this, ChatActivity.class);
                chatIntent.putExtra("chatType", 3);
                chatIntent.putExtra("groupId", roomId);
                chatIntent.putExtra("groupName", roomName);
                chatIntent.putExtra("roomimage",roomImage);
                chatIntent.putExtra("isEntryAgain", 1);
                startActivityForResult(chatIntent, 525);
			}
			break;
		case R.id.iv_head_image:
			// 个人信息界面
			intent.setClass(context, PersionalCenterActivity.class);
			intent.putExtra("author", BaseApp.userInfo.nickname);
			intent.putExtra("uid", BaseApp.userInfo.uid);
			intent.putExtra("avatar", BaseApp.userInfo.avatar);
			intent.putExtra("sex", BaseApp.userInfo.sex);
			startActivity(intent);
			break;
		/** 点击退出已加入的房间 **/
		case R.id.tv_chat_room_back:
			leaveRoom();
			cancelRoomLayout.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	/** 点击顶部返回按钮 **/
	public void back(View v) {
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// finish is called, but the key event is still passed to super afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 声明一个聊天房间列表适配器
	 *
	 */
	final class ChatRoomAdapter extends BaseAdapter {

		private LayoutInflater inflater;
		private Context context;
		private List<ChatRoomsInfo> rooms;

		public ChatRoomAdapter(Context c, List<ChatRoomsInfo> rooms) {
			context = c;
			inflater = LayoutInflater.from(c);
			this.rooms = rooms;
		}

		@Override
		public final View getView(int position, View convertView, ViewGroup arg2) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.hx_chat_room_list_item, null);
				// 找到控件
				holder.notTimeText = (TextView) convertView.findViewById(R.id.view_not_time);
				holder.nameTagImage = (ImageView) convertView.findViewById(R.id.iv_chat_room_name_tag);
				holder.numLayout = (LinearLayout) convertView.findViewById(R.id.ll_chat_room_num);
				holder.numText = (TextView) convertView.findViewById(R.id.tv_chat_room_num);
				holder.numLabelText = (TextView) convertView.findViewById(R.id.tv_chat_room_num_text);
				holder.timeLayout = (LinearLayout) convertView.findViewById(R.id.ll_chat_room_time);
				holder.timeImage = (ImageView) convertView.findViewById(R.id.iv_chat_room_time);
				holder.timeText = (TextView) convertView.findViewById(R.id.tv_chat_room_time);
				holder.startTimeLayout = (LinearLayout) convertView.findViewById(R.id.ll_chat_room_start_time);
				holder.startTimeImage = (ImageView) convertView.findViewById(R.id.iv_chat_room_start_time);
				holder.startTimeText = (TextView) convertView.findViewById(R.id.tv_chat_room_start_time);
				holder.introduceText = (TextView) convertView.findViewById(R.id.tv_chat_room_introduce);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			ChatRoomsInfo chatRoomsInfo = rooms.get(position);
			ImageLoader
					.getInstance()
					.displayImage(
							chatRoomsInfo.image,
							holder.nameTagImage,
							ImageOptions.getInstance()
									.getDisplayOptions(),
							ImageOptions.getInstance()
									.getLoadingListener());
			// 设置简介
			holder.introduceText.setText(chatRoomsInfo.description);
			// Visibility is set again on every bind because a reused row may still carry the state
			// of another room.
			holder.numLayout.setVisibility(View.VISIBLE);
			holder.timeLayout.setVisibility(View.VISIBLE);
			holder.startTimeLayout.setVisibility(View.GONE);
			// 房间在线人数
			holder.numText.setText(chatRoomsInfo.online_count + "");
			// 房间开放时段
			if (chatRoomsInfo.open_time == 0) {
				holder.timeText.setText("全天");
				holder.timeImage.setBackgroundResource(R.drawable.dgq_chat_room_sun);
			} else if (chatRoomsInfo.open_time == 1) {
				holder.timeText.setText("白天");
				holder.timeImage.setBackgroundResource(R.drawable.dgq_chat_room_sun);
			} else if (chatRoomsInfo.open_time == 2) {
				holder.timeText.setText("夜间");
				holder.timeImage.setBackgroundResource(R.drawable.dgq_chat_room_moon);
			}
			return convertView;
		}

		final class ViewHolder {
			TextView notTimeText;
			ImageView nameTagImage;
			LinearLayout numLayout;
			TextView numText;
			TextView numLabelText;
			LinearLayout timeLayout;
			ImageView timeImage;
			TextView timeText;
			LinearLayout startTimeLayout;
			ImageView startTimeImage;
			TextView startTimeText;
			TextView introduceText;
		}

		@Override
		public final int getCount() {
			return rooms.size();
		}

		@Override
		public final Object getItem(int position) {
			return rooms.get(position);
		}

		@Override
		public final long getItemId(int position) {
			// The id is just the position, so it changes whenever the list order changes.
			return position;
		}

	}

	/**
	 * 查找房间在当前列表中的位置，找不到返回-1
	 */
	private int findRoomIndex(String roomId) {
		int indexof = -1;
		for (int i = 0; i < chatRooms.size(); i++) {
			ChatRoomsInfo roomInfo = chatRooms.get(i);
			if (roomInfo.room_id.equals(roomId)) {
				indexof = i;
				break;
			}
		}
		return indexof;
	}

	/**
	 * 退出聊天室并删除相关信息
	 */
	final void leaveRoom() {
		if (roomId != null && !roomId.equals("")) {
			EMChatManager.getInstance().leaveChatRoom(roomId);
			BaseApp.getDataCache().remove(roomId);
			BaseApp.getDataCache().get("room", true);
			dgq_sp.remove("roomName");
		}
	}
}
