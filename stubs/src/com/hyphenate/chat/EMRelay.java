// Stand-in for the Hyphenate IM SDK (com.hyphenate): the link to the IM cloud, which here is the backend stand-in's
// im/ endpoints on the host of the "server_host" setting (default http://127.0.0.1:8765/). A sent text message is
// posted to im/send (a group's or room's message with chat_type group or room, for every other member); while a user is logged in, im/receive is asked every second for the messages sent to that user,
// and they are handed to the chat manager on the main thread, as the SDK's listeners expect them.
package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

final class EMRelay {
    private static final long POLL_MS = 1000;
    private static Thread receiver;

    private EMRelay() {
    }

    static String host() {
        String host = System.getProperty("server_host");
        if (host == null || host.trim().length() == 0) {
            host = "http://127.0.0.1:8765/";
        }
        host = host.trim();
        return (host.endsWith("/") ? host : host + "/") + "im/";
    }

    /** Posts a text message to the cloud, off the caller's thread. */
    static void send(final EMMessage message) {
        if (message.getType() != EMMessage.Type.TXT) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject attributes = new JSONObject(message.attributeTexts());
                    String chatType = message.getChatType() == EMMessage.ChatType.GroupChat ? "group"
                            : message.getChatType() == EMMessage.ChatType.ChatRoom ? "room" : "chat";
                    post("send", "from=" + enc(message.getFrom()) + "&to=" + enc(message.getTo()) + "&chat_type=" + chatType
                            + "&text=" + enc(((EMTextMessageBody) message.getBody()).getMessage())
                            + "&time=" + message.getMsgTime() + "&attributes=" + enc(attributes.toString()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, "em-relay-send").start();
    }

    /** Starts collecting the messages for {@code user}; it stops once another user logs in or the user logs out. */
    static synchronized void startReceiving(final String user) {
        if (receiver != null && receiver.isAlive() && user.equals(receiver.getName())) {
            return;
        }
        final Handler main = new Handler(Looper.getMainLooper());
        receiver = new Thread(new Runnable() {
            @Override
            public void run() {
                while (user.equals(EMClient.getInstance().getCurrentUser())) {
                    try {
                        final List<EMMessage> received = receive(user);
                        if (!received.isEmpty()) {
                            main.post(new Runnable() {
                                @Override
                                public void run() {
                                    EMClient.getInstance().chatManager().receive(received);
                                }
                            });
                        }
                    } catch (Exception e) {
                        // the cloud is not reachable now: ask again later
                    }
                    try {
                        Thread.sleep(POLL_MS);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }, user);
        receiver.setDaemon(true);
        receiver.start();
    }

    private static List<EMMessage> receive(String user) throws Exception {
        JSONObject answer = new JSONObject(post("receive", "user=" + enc(user)));
        JSONArray list = answer.optJSONArray("results");
        List<EMMessage> messages = new ArrayList<EMMessage>();
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject m = list.getJSONObject(i);
            Map<String, String> attributes = new HashMap<String, String>();
            JSONObject a = new JSONObject(m.optString("attributes", "{}"));
            for (Iterator<String> keys = a.keys(); keys.hasNext(); ) {
                String key = keys.next();
                attributes.put(key, a.getString(key));
            }
            messages.add(EMMessage.createReceivedTxt(m.getString("from"), m.getString("text"),
                    m.optLong("time", System.currentTimeMillis()), attributes, m.optString("group", ""),
                    "room".equals(m.optString("chat_type")) ? EMMessage.ChatType.ChatRoom : EMMessage.ChatType.GroupChat));
        }
        return messages;
    }

    private static String post(String endpoint, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(host() + endpoint).openConnection();
        connection.setConnectTimeout(3000);
        connection.setReadTimeout(5000);
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        OutputStream out = connection.getOutputStream();
        out.write(form.getBytes("UTF-8"));
        out.close();
        InputStream in = connection.getInputStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        connection.disconnect();
        return bytes.toString("UTF-8");
    }

    private static String enc(String value) throws Exception {
        return URLEncoder.encode(value == null ? "" : value, "UTF-8");
    }
}
