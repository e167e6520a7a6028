package com.hx;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.dalvario.app.R;
import com.dalvario.dgq.main.view.MainFragmentActivity;
import com.dalvario.dgq.message.view.DgqMessageActivity;
import com.dalvario.start.AppRunner;
import com.dalvario.start.TestLogin;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMTextMessageBody;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import stubs.server.BackendServer;
import stubs.server.ServerState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 1:1 chat on the IM stand-in: sending, the conversation list, and a message from the other side. */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    @BeforeClass
    public static void startServer() {
        BackendServer.start();
    }

    @AfterClass
    public static void stopServer() {
        BackendServer.stop();
    }

    private static ServerState.User me;

    @Before
    public void logIn() {
        me = TestLogin.loginAs("我", "13800001301");
        EMClient.getInstance().login(me.id, "pw", null);
    }

    private static void type(ViewGroup root, String text) {
        EditText input = find(root, EditText.class);
        input.setText(text);
        find(root, Button.class).performClick();
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return (T) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void twoSentMessagesShowInTheChatAndTheListShowsTheLastOneButAnEmptyOneIsNotSent() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class).putExtra("userId", "2002");
        ChatActivity chat = AppRunner.launch(ChatActivity.class, intent).get();
        AppRunner.run(300);
        ViewGroup content = (ViewGroup) chat.findViewById(R.id.fl_chat_content);
        type(content, "明天加班吗");
        type(content, "   ");
        type(content, "我去");
        AppRunner.run(300);

        List<String> shown = AppRunner.texts(content);
        assertTrue(shown.toString(), shown.contains("明天加班吗") && shown.contains("我去"));
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation("2002");
        assertEquals(2, conversation.getAllMessages().size());

        DgqMessageActivity messages = AppRunner.launch(DgqMessageActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DgqMessageActivity.class)).get();
        AppRunner.run(500);
        ListView list = (ListView) messages.findViewById(R.id.list);
        List<String> row = AppRunner.texts(list.getAdapter().getView(0, null, list));
        assertEquals("[2002, 我去]", row.toString());
    }

    @Test
    public void aMessageFromTheOtherSideRaisesTheUnreadCountAndANotification() throws Exception {
        MainFragmentActivity main = AppRunner.launch(MainFragmentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainFragmentActivity.class)).get();
        AppRunner.run(500);
        int before = EMClient.getInstance().chatManager().getUnreadMsgsCount();
        // what the other side's client sends through the IM cloud
        send("2003", me.id, "下班一起吃饭", "{\"dgquser\":\"{\\\"nickname\\\":\\\"小李\\\",\\\"uid\\\":2003}\"}");

        assertTrue(AppRunner.waitFor(() -> EMClient.getInstance().chatManager().getUnreadMsgsCount() == before + 1, 10000));
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation("2003");
        assertEquals("下班一起吃饭", ((EMTextMessageBody) conversation.getLastMessage().getBody()).getMessage());
        NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getNotification(2003);
        assertEquals("小李", shadowOf(n).getContentTitle().toString());
        assertEquals("下班一起吃饭", shadowOf(n).getContentText().toString());
        assertEquals("小李", HxHelper.getHxUser("2003").nickName);
    }

    private static void send(String from, String to, String text, String attributes) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("server_host", "http://127.0.0.1:8765/")
                + "im/send").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(("from=" + from + "&to=" + to + "&text=" + URLEncoder.encode(text, "UTF-8")
                    + "&attributes=" + URLEncoder.encode(attributes, "UTF-8")).getBytes("UTF-8"));
        }
        assertEquals(200, c.getResponseCode());
    }
}
