/*
 * Fetches the chat rooms with the old getChatRooms request and passes the outcome to the caller's
 * Handler as a message, so the result is handled on that Handler's thread. MSG_ROOMS carries the
 * parsed list and MSG_ROOMS_FAILED carries the server's message text.
 */
package com.dalvario.dgq.helper.data;

import android.os.Handler;

import com.dalvario.dgq.easemob.hxchat.domain.ChatRoomsInfo;
import com.dalvario.dgq.httpclient.HttpCallback;
import com.dalvario.dgq.httpclient.HttpClient2;
import com.dalvario.dgq.httpclient.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天房间数据：从服务器取房间列表（老接口 getChatRooms），结果以消息交给界面的 Handler
 */
public class RoomHelper {
    /** msg.obj 为 List&lt;ChatRoomsInfo&gt; */
    public static final int MSG_ROOMS = 1;
    /** msg.obj 为错误提示 */
    public static final int MSG_ROOMS_FAILED = 2;

    public void loadRooms(final Handler handler) {
        HttpClient2.request("{\"method\":\"getChatRooms\"}", new HttpCallback() {
            @Override
            public void onResponse(int status, String msg, Object data) {
                // The parsed rooms are appended to a new list, so each response produces its own
                // list and never adds to an earlier one.
                List<ChatRoomsInfo> rooms = JsonParser.parseList(data, ChatRoomsInfo.class, new ArrayList<ChatRoomsInfo>());
                handler.obtainMessage(MSG_ROOMS, rooms).sendToTarget();
            }

            @Override
            public void onError(int status, String msg, Object data) {
                handler.obtainMessage(MSG_ROOMS_FAILED, msg).sendToTarget();
            }
        });
    }
}
