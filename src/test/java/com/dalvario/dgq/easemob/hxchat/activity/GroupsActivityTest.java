/*
 * Tests the group and chat-room screens against the local backend and the IM client. Each test
 * first logs in through member, which does both the app login and the IM login, then drives the
 * screens with AppRunner steps. The group test joins a public group and sends a text from its
 * chat. It then switches the single IM client to another user to check the message reached that
 * user's conversation. The room test opens a room from the list and comes back.
 */
package com.dalvario.dgq.easemob.hxchat.activity;

import android.app.Activity;
import android.content.Intent;

import com.dalvario.start.AppRunner;
import com.dalvario.start.TestLogin;
import com.hx.ChatActivity;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.BackendServer;
import stubs.server.ServerState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Groups and chat rooms, through the screens' own joining: a public group joined from 添加公开群聊 lists among my
 * groups; a text sent in the group's chat reaches another member's client; the chat rooms list the stand-in's rooms and
 * one opens.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupsActivityTest {

    @BeforeClass
    public static void startServer() {
        BackendServer.start();
    }

    @AfterClass
    public static void stopServer() {
        BackendServer.stop();
    }

    /** Logs the member in (the app's login) and into the IM, as the main screen does after a login. */
    private static ServerState.User member(String name, String mobile) {
        ServerState.User me = TestLogin.loginAs(name, mobile);
        // The IM login uses the member's dgqUid with a fixed password and no callback; the drain
        // that follows drops the intents both logins started.
        EMClient.getInstance().login(me.dgqUid, "hx-password", null);
        while (AppRunner.nextStarted() != null) ;
        return me;
    }

    private static Activity openGroups() throws Exception {
        Activity groups = AppRunner.open(new Intent(RuntimeEnvironment.getApplication(), GroupsActivity.class), false);
        // Waits for the group list's progress bar to hide; the result is ignored, so a slow load
        // shows up in the caller's asserts instead.
        AppRunner.waitFor(() -> groups.findViewById(com.dalvario.app.R.id.progress_bar).getVisibility() != android.view.View.VISIBLE, 10000);
        return groups;
    }

    @Test
    public void aJoinedPublicGroupListsAmongMineAndItsChatReachesAnotherMember() throws Exception {
        member("阿坤", "13800002901");
        Activity groups = openGroups();
        // The group must not be listed before joining, or the later check would prove nothing.
        assertFalse(AppRunner.texts(groups.getWindow().getDecorView()).contains("东莞长安打工交流群"));

        AppRunner.step("tap:添加公开群聊");
        assertTrue(AppRunner.waitFor(() -> AppRunner.texts(AppRunner.front().getWindow().getDecorView())
                .contains("东莞长安打工交流群"), 10000));
        AppRunner.step("tap:东莞长安打工交流群");
        // Joining from the public list returns to the groups screen.
        assertTrue(AppRunner.waitFor(() -> AppRunner.front() == groups, 10000));
        // Gives the returned list time to reload with the new group.
        AppRunner.run(200);
        assertTrue(AppRunner.texts(groups.getWindow().getDecorView()).contains("东莞长安打工交流群"));

        AppRunner.step("tap:东莞长安打工交流群");
        assertEquals(ChatActivity.class, AppRunner.front().getClass());
        // A type step sets the text of the view with the given id, and the part after = is the
        // text.
        AppRunner.step("type:@id/et_sendmessage=今晚谁加班");
        AppRunner.step("tap:@id/btn_send");
        AppRunner.run(500);

        // 小王 (uid 1) is a member of the group: his client collects the message in the group's conversation
        String sender = EMClient.getInstance().getCurrentUser();
        // Logging in as "1" replaces the current IM user in the same client, which is why the
        // sender had to be read first.
        EMClient.getInstance().login("1", "hx-password", null);
        // The message arrives asynchronously, and the conversation exists only once the message
        // has been collected.
        assertTrue(AppRunner.waitFor(() -> EMClient.getInstance().chatManager().getConversation("1001") != null, 10000));
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation("1001");
        EMMessage received = conversation.getLastMessage();
        assertEquals("今晚谁加班", ((EMTextMessageBody) received.getBody()).getMessage());
        assertEquals(sender, received.getFrom());
        // GroupChat confirms the message went to the group rather than as a direct message.
        assertEquals(EMMessage.ChatType.GroupChat, received.getChatType());
    }

    @Test
    public void theChatRoomsListTheRoomsAndOneOpensWithTheMemberInIt() throws Exception {
        member("阿霞", "13800002902");
        Activity rooms = AppRunner.open(new Intent(RuntimeEnvironment.getApplication(), PublicChatRoomsActivity.class), false);
        assertTrue(AppRunner.waitFor(() -> AppRunner.texts(rooms.getWindow().getDecorView()).contains("上夜班的工友一起熬"), 10000));
        assertTrue(AppRunner.texts(rooms.getWindow().getDecorView()).contains("夜间"));

        AppRunner.step("tap:下班了，来聊聊今天的活");
        assertTrue(AppRunner.waitFor(() -> AppRunner.front() instanceof ChatActivity, 10000));
        // The opened chat shows the room's name.
        assertTrue(AppRunner.texts(AppRunner.front().getWindow().getDecorView()).contains("下班唠嗑室"));
        AppRunner.step("back");
        // Back on the rooms list, some text must read "1" once the member has entered the room.
        assertTrue(AppRunner.texts(rooms.getWindow().getDecorView()).contains("1"));
    }
}
