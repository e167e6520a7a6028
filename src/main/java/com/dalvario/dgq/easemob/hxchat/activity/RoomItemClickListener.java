/*
 * Handles a tap on a public chat room. When chat is connected and no join is pending, it joins the
 * room through EMChatManager. On success it updates that room's online count and opens
 * ChatActivity with chatType 3 under request code 525; on error it shows a toast. The activity's
 * isEntering flag blocks a second join while one is in flight.
 */
package com.dalvario.dgq.easemob.hxchat.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dalvario.dgq.easemob.hxchat.domain.ChatRoomsInfo;
import com.easemob.EMValueCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatRoom;
import com.hx.ChatActivity;

/**
 * 点击一个房间：已连上聊天时进入该房间，进入成功后打开房间的聊天（chatType 3），结果回到 onActivityResult
 */
final class RoomItemClickListener implements AdapterView.OnItemClickListener {
    private final PublicChatRoomsActivity activity;

    RoomItemClickListener(PublicChatRoomsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!ConnectionChecker.isConnected()) {
            activity.showToast("请先登录");
            return;
        }
        // Taps during a pending join are dropped, and only the two join callbacks clear the flag.
        if (activity.isEntering) {
            return;
        }
        final ChatRoomsInfo room = activity.chatRooms.get(position);
        // Set before the asynchronous join starts, so the guard above holds for the whole request.
        activity.isEntering = true;
        activity.pendingRoomId = room.room_id;
        EMChatManager.getInstance().joinChatRoom(room.room_id, new EMValueCallBack<EMChatRoom>() {
            @Override
            public void onSuccess(final EMChatRoom chatRoom) {
                // The callback may run off the UI thread, so the flag, the adapter and the
                // activity start are all handled through runOnUiThread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.isEntering = false;
                        // Writes the count into the shared ChatRoomsInfo in place, so
                        // notifyDataSetChanged redraws the row with it.
                        room.online_count = chatRoom.getAffiliationsCount();
                        activity.adapter.notifyDataSetChanged();
                        Intent chatIntent = new Intent(activity, ChatActivity.class);
                        chatIntent.putExtra("chatType", 3);
                        chatIntent.putExtra("groupId", room.room_id);
                        chatIntent.putExtra("groupName", room.name);
                        chatIntent.putExtra("roomimage", room.image);
                        activity.startActivityForResult(chatIntent, 525);
                    }
                });
            }

            @Override
            public void onError(int code, String message) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.isEntering = false;
                        activity.showToast("进入房间失败");
                    }
                });
            }
        });
    }
}
