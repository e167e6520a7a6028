/*
 * Checks the likes-of-me list reached from the message center. The list starts empty with its
 * empty picture, then shows a like that was added on the server after the page opened, once a
 * manual refresh is run. The backend is shared by every test in the class.
 */
package com.dalvario.dgq.aboutMe.view;

import android.app.Activity;
import android.view.View;

import com.dalvario.app.R;
import com.dalvario.dgq.message.view.MessageCenter;
import com.dalvario.dgq.view.AutoListView;
import com.dalvario.start.AppRunner;
import com.dalvario.start.TestLogin;

import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.BackendServer;
import stubs.server.ServerState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 在乎我的: the message center's 在乎我的 entry opens the likes others gave the member, or the empty picture. */
@RunWith(RobolectricTestRunner.class)
public class AboutListActivityTest {

    @BeforeClass
    public static void startServer() {
        BackendServer.start();
    }

    @AfterClass
    public static void stopServer() {
        BackendServer.stop();
    }

    @Test
    public void theEmptyPictureShowsUntilSomeoneLikesTheMemberThenTheLikeShows() throws Exception {
        ServerState.User me = TestLogin.loginAs("我", "13800001702");

        Activity list = openLikesOfMe();
        assertEquals(AboutListActivity.class, list.getClass());
        // While nothing is liked, the list container is hidden and the empty picture is shown
        // instead.
        assertEquals(View.GONE, list.findViewById(R.id.ll_agreemine_list).getVisibility());

        ServerState.User other = BackendServer.state().createMember("小钱", 0);
        BackendServer.state().addEvent(me, "good", other, "赞了你的主页");
        ((AutoListView) list.findViewById(R.id.lv_agreemine_list)).startRefresh();
        // The event was added after the page opened, so only the startRefresh call above can bring
        // it in.
        assertTrue(AppRunner.waitFor(() -> AppRunner.texts(list.getWindow().getDecorView()).contains("赞了你的主页"), 10000));

        List<String> texts = AppRunner.texts(list.getWindow().getDecorView());
        assertTrue(texts.contains("小钱"));
        // The refresh header text must be gone, which shows the refresh finished along with the
        // load.
        assertFalse("the refresh ends with the page", texts.contains("正在刷新..."));
        assertEquals(View.GONE, list.findViewById(R.id.ll_agreemine_img).getVisibility());
    }

    private static Activity openLikesOfMe() throws Exception {
        Activity list = MessageCenter.openEntry(-300);
        // The waitFor result is ignored, so if the empty picture never shows within 10 s, the
        // caller's own visibility assertion fails instead.
        AppRunner.waitFor(() -> list.findViewById(R.id.ll_agreemine_img).getVisibility() == View.VISIBLE, 10000);
        return list;
    }
}
