/*
 * Compares the security screen as seen by a guest and by a member, with one backend server shared
 * across the class. The guest's screen hides the member block but still opens the tips post list
 * with a fixed thread id. After a login, a fresh instance of the screen shows the member block,
 * and its real-name row leads to certification.
 */
package com.dalvario.modules.licai.SecurityAndSupporting;

import android.content.Intent;
import android.view.View;

import com.dalvario.app.R;
import com.dalvario.dgq.postList.view.PostListActivity;
import com.dalvario.modules.licai.BindInfo.view.BindCertificationActivity;
import com.dalvario.start.AppRunner;
import com.dalvario.start.TestLogin;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.BackendServer;

import static com.dalvario.modules.finance.dagongloan.loanEntrance.DgdEntranceActivityTest.openFromMain;
import static org.junit.Assert.assertEquals;

/**
 * 安全与保障: the member's own rows only after the app login (real-name first when not certified); the 理财 tips open their post list.
 */
@RunWith(RobolectricTestRunner.class)
public class SecurityActivityTest {

    @BeforeClass
    public static void startServer() {
        // The server is started once for every test in the class and is only stopped after the
        // last one.
        BackendServer.start();
    }

    @AfterClass
    public static void stopServer() {
        BackendServer.stop();
    }

    private static SecurityActivity open() {
        return AppRunner.launch(SecurityActivity.class, new Intent(RuntimeEnvironment.getApplication(), SecurityActivity.class)).get();
    }

    @Test
    public void theMembersRowsNeedTheLoginAndTheTipsOpenTheirPosts() {
        openFromMain();
        SecurityActivity guest = open();
        assertEquals(View.GONE, guest.findViewById(R.id.ll_security_myInfo).getVisibility());
        // Drains every start recorded so far. After this, the next nextStarted call returns only
        // the start caused by the tips click.
        while (AppRunner.nextStarted() != null) { }
        guest.findViewById(R.id.ll_security_licaijiqiao).performClick();
        Intent posts = AppRunner.nextStarted();
        assertEquals(PostListActivity.class.getName(), posts.getComponent().getClassName());
        // The 0 default means a missing tid extra fails this check instead of slipping through.
        assertEquals(180489, posts.getIntExtra("tid", 0));

        TestLogin.loginAs("阿强", "13800000001");
        // A new screen is opened after the login, because the visibility checked is that of this
        // instance and not of the guest screen.
        SecurityActivity member = open();
        assertEquals(View.VISIBLE, member.findViewById(R.id.ll_security_myInfo).getVisibility());
        while (AppRunner.nextStarted() != null) { }
        member.findViewById(R.id.ll_security_shiming).performClick();
        // nextStarted is read directly here, so the real-name click must be the only start since
        // the drain above.
        assertEquals(BindCertificationActivity.class.getName(), AppRunner.nextStarted().getComponent().getClassName());
    }
}
