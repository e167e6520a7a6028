// Stand-in for the EaseMob 2.x IM SDK (com.easemob): the 2.x chat manager, over the same local IM as the Hyphenate
// stand-in (com.hyphenate.chat.EMClient: its user, connection and conversations). Chat rooms are entered and left
// in the IM cloud (the backend stand-in's im/ part); a file download fetches the URL into the given path.
package com.easemob.chat;

import android.os.Handler;
import android.os.Looper;

import com.easemob.EMCallBack;
import com.easemob.EMValueCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class EMChatManager {
    private static final EMChatManager instance = new EMChatManager();

    private EMChatManager() {
    }

    public static EMChatManager getInstance() {
        return instance;
    }

    public boolean isConnected() {
        return EMClient.getInstance().isConnected();
    }

    public String getCurrentUser() {
        return EMClient.getInstance().getCurrentUser();
    }

    /** Empties the conversation with a user or group; returns whether there was one. */
    public boolean clearConversation(String username) {
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(username);
        if (conversation == null) {
            return false;
        }
        conversation.clearAllMessages();
        return true;
    }

    /** Enters a chat room in the cloud; the callback gets the room on the main thread. */
    public void joinChatRoom(final String roomId, final EMValueCallBack<EMChatRoom> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String user = getCurrentUser();
                    if (user == null) {
                        throw new Exception("not logged in");
                    }
                    JSONObject room = EMCloud.post("joinRoom", "user=" + EMCloud.enc(user) + "&room=" + EMCloud.enc(roomId))
                            .getJSONObject("results");
                    final EMChatRoom chatRoom = new EMChatRoom(room.getString("room_id"), room.optString("name"),
                            room.optInt("online_count"));
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(chatRoom);
                        }
                    });
                } catch (final Exception e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(-1, e.getMessage());
                        }
                    });
                }
            }
        }, "em-join-room").start();
    }

    /** Leaves a chat room in the cloud (in the background). */
    public void leaveChatRoom(final String roomId) {
        final String user = getCurrentUser();
        if (user == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    EMCloud.post("leaveRoom", "user=" + EMCloud.enc(user) + "&room=" + EMCloud.enc(roomId));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, "em-leave-room").start();
    }

    /** Fetches remoteUrl into localPath in the background (the headers are sent with the request). */
    public void downloadFile(final String remoteUrl, final String localPath, final Map<String, String> headers,
                             final EMCallBack callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(remoteUrl).openConnection();
                    connection.setConnectTimeout(3000);
                    connection.setReadTimeout(10000);
                    if (headers != null) {
                        for (Map.Entry<String, String> h : headers.entrySet()) {
                            connection.setRequestProperty(h.getKey(), h.getValue());
                        }
                    }
                    InputStream in = connection.getInputStream();
                    File file = new File(localPath);
                    if (file.getParentFile() != null) {
                        file.getParentFile().mkdirs();
                    }
                    OutputStream out = new FileOutputStream(file);
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                    out.close();
                    in.close();
                    connection.disconnect();
                    if (callback != null) {
                        callback.onProgress(100, "");
                        callback.onSuccess();
                    }
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onError(-1, String.valueOf(e.getMessage()));
                    }
                }
            }
        }, "em-download").start();
    }
}
