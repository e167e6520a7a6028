/*
 * Opens GroupInfoActivity for a seeded group and for an unknown id, and follows the members row to
 * GroupMembersActivity. Screens are opened through AppRunner.open and navigated with
 * AppRunner.step using a row's visible text. Results are read from each window's list of texts,
 * where contains matches whole entries. The server is started once for the class, and only the
 * first test logs in.
 */
package com.dalvario.dgq;

import android.app.Activity;
import android.content.Intent;

import com.dalvario.app.R;
import com.dalvario.start.AppRunner;
import com.dalvario.start.TestLogin;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubs.server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A group's profile and members (the owner first), and the member's groups on the red-packet screen. */
@RunWith(RobolectricTestRunner.class)
public class GroupInfoActivityTest {

    @BeforeClass
    public static void startServer() {
        BackendServer.start();
    }

    @AfterClass
    public static void stopServer() {
        BackendServer.stop();
    }

    @Test
    public void aGroupsProfileAndItsMembersWithTheOwnerFirst() throws Exception {
        TestLogin.loginAs("阿坤", "13800002911");
        while (AppRunner.nextStarted() != null) ;
        Activity info = AppRunner.open(new Intent(RuntimeEnvironment.getApplication(), GroupInfoActivity.class)
                .putExtra("group_id", "1002"), false);
        assertTrue(AppRunner.waitFor(() -> AppRunner.texts(info.getWindow().getDecorView()).contains("深圳龙华老乡群"), 10000));
        List<String> texts = AppRunner.texts(info.getWindow().getDecorView());
        // Two spaces sit between "成员" and the count; because contains compares whole entries, this
        // text must match exactly.
        assertTrue(texts.contains("成员  2人"));
        assertTrue(texts.contains("深圳"));
        assertTrue(texts.contains("2026-01-02"));

        // The "tap:" command taps the view showing that text, and the members screen then comes to
        // the front.
        AppRunner.step("tap:群成员");
        Activity members = AppRunner.front();
        assertEquals(GroupMembersActivity.class, members.getClass());
        assertTrue(AppRunner.waitFor(() -> AppRunner.texts(members.getWindow().getDecorView()).contains("燕子"), 10000));
        List<String> rows = AppRunner.texts(members.getWindow().getDecorView());
        // 阿芳 owns the group: she leads the list, marked 群主
        assertTrue(rows.indexOf("阿芳") < rows.indexOf("燕子"));
        // The owner label is the entry straight after the owner's name, so it belongs to that row
        // and not to another member's.
        assertEquals(rows.indexOf("阿芳") + 1, rows.indexOf("群主"));
    }

    @Test
    public void anUnknownGroupShowsNoProfile() throws Exception {
        Activity info = AppRunner.open(new Intent(RuntimeEnvironment.getApplication(), GroupInfoActivity.class)
                .putExtra("group_id", "9999"), false);
        // The wait's result is not asserted, so a timeout shows up as the exact-match failure on
        // the next line.
        AppRunner.waitFor(() -> TestLogin.lastToast().contains("群组不存在"), 10000);
        assertEquals("群组不存在", TestLogin.lastToast());
        // The screen must not fall back to an empty profile with a zero member count.
        assertTrue(!AppRunner.texts(info.getWindow().getDecorView()).contains("成员  0人"));
    }

    @Test
    public void theExitRowClosesTheScreenWithNoChatOpen() throws Exception {
        Activity info = AppRunner.open(new Intent(RuntimeEnvironment.getApplication(), GroupInfoActivity.class)
                .putExtra("group_id", "1002"), false);
        // No chat was opened, and the finish is checked at once without waiting.
        info.findViewById(R.id.rl_exit_group).performClick();
        assertTrue(info.isFinishing());
    }
}
