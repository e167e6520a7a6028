/*
 * Runs on the looper of the thread that creates it and updates PublicChatRoomsActivity according
 * to the RoomHelper message code.
 */
package com.dalvario.dgq.easemob.hxchat.activity;

import android.os.Handler;
import android.os.Message;

import com.dalvario.dgq.easemob.hxchat.domain.ChatRoomsInfo;
import com.dalvario.dgq.helper.data.RoomHelper;

import java.util.List;

/**
 * 聊天房间界面的消息：房间列表到达时刷新列表，加载失败时提示
 */
final class ChatRoomHandler extends Handler {
    private final PublicChatRoomsActivity activity;

    ChatRoomHandler(PublicChatRoomsActivity activity) {
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case RoomHelper.MSG_ROOMS:
                // Clearing before adding means the list holds only the latest rooms. msg.obj must
                // be a non-null List of ChatRoomsInfo.
                activity.chatRooms.clear();
                activity.chatRooms.addAll((List<ChatRoomsInfo>) msg.obj);
                // hasRoom becomes false for an empty list.
                activity.hasRoom = !activity.chatRooms.isEmpty();
                activity.adapter.notifyDataSetChanged();
                break;
            case RoomHelper.MSG_ROOMS_FAILED:
                // The toast shows the string form of whatever msg.obj holds.
                activity.showToast(String.valueOf(msg.obj));
                break;
            default:
                break;
        }
    }
}
