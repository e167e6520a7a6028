/*
 * Runs IMService under Robolectric's service controller and checks how it handles a follow event
 * and a start command. In the first test, the event is added on the server only after the service
 * has been created and given time to connect. The notification is then read back through the
 * shadow NotificationManager. Each test destroys its service at the end.
 */
package com.dalvario.dgq.chat.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.dalvario.base.BaseApp;
import com.dalvario.start.AppRunner;
import com.dalvario.start.TestLogin;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.List;

import stubs.server.BackendServer;
import stubs.server.ServerState;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The IM service keeps the member's connection: a follow by another member arrives as a push and MessageNotifier posts
 * its notification; only the member's own events come.
 */
@RunWith(RobolectricTestRunner.class)
public class IMServiceTest {

    @BeforeClass
    public static void startServer() {
        BackendServer.start();
    }

    @AfterClass
    public static void stopServer() {
        BackendServer.stop();
    }

    @Test
    public void aFollowByAnotherMemberPostsANotification() throws Exception {
        ServerState.User me = TestLogin.loginAs("阿坤", "13800002921");
        // Only create is run here, so onStartCommand is not called in this test.
        ServiceController<IMService> service = Robolectric.buildService(IMService.class).create();
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        AppRunner.run(100);
        // This is a real-time sleep, not a looper run; the event is added only afterwards, so the
        // test relies on the service being connected by then.
        Thread.sleep(2100);
        ServerState.User other = BackendServer.state().createMember("小赵", 0);
        BackendServer.state().addEvent(me, "fans", other, "关注了你");
        assertTrue(AppRunner.waitFor(() -> !shadowOf(manager).getAllNotifications().isEmpty(), 10000));
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        // Exactly one notification is expected, so a single follow must not post twice.
        assertEquals(1, posted.size());
        assertEquals("有新粉丝", shadowOf(posted.get(0)).getContentTitle().toString());
        // Ties the push to the logged-in member: the app's uid is the one the event was addressed
        // to.
        assertEquals(BaseApp.userBaseInfos.uid, me.intId());
        service.destroy();
    }

    @Test
    public void aStartCommandDoesNotStartTheServiceAgain() {
        ServiceController<IMService> service = Robolectric.buildService(IMService.class,
                new Intent(RuntimeEnvironment.getApplication(), IMService.class)).create().startCommand(0, 1);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        service.destroy();
    }
}
