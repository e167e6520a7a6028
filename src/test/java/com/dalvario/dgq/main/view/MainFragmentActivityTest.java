/*
 * Drives the main screen through its tab bar, its drawer and its chat login, with the backend
 * server started once for the class. launch() builds the activity and lets it run for a second;
 * visibleFragments and hasVisible read the fragment managers to see which tab is showing,
 * recordsOn counts overtime records for one date through DaoManager's current DAO, and label reads
 * a tab's text. The drawer tests write records through DaoManager, and the book-switch test
 * expects the switch to change which database that DAO serves.
 */
package com.dalvario.dgq.main.view;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.app.dbmanager.GetBackup_Data;
import com.dalvario.app.gen.OtDetialDao;
import com.dalvario.app.greendao.bean.comment.OtDetial;
import com.dalvario.app.greendao.dao.manager.DaoManager;
import com.dalvario.base.BaseApp;
import com.dalvario.business_dgq.haokan.view.ReadFragment;
import com.dalvario.dgq.jjbHome.view.Drawer.BackupDialog;
import com.dalvario.dgq.jjbHome.view.JjbFragment;
import com.dalvario.dgq.main.biz.MainBiz;
import com.dalvario.dgq.main.fragment.CdpFragment;
import com.dalvario.dgq.main.fragment.JobFragment;
import com.dalvario.dgq.main.fragment.MineFragment;
import com.dalvario.dgq.main.fragment.NewTopicFragment;
import com.dalvario.dgq.util.SharedPrefs;
import com.dalvario.start.AppRunner;
import com.hx.HXRegLogin;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stubs.server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The main screen that the splash hands over to (launched here directly: the splash's anti-piracy check ends the process
 * in this unofficial build, so the tests begin behind it).
 */
@RunWith(RobolectricTestRunner.class)
public class MainFragmentActivityTest {

    @BeforeClass
    public static void startServer() {
        BackendServer.start();
    }

    @AfterClass
    public static void stopServer() {
        BackendServer.stop();
    }

    private static MainFragmentActivity launch() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainFragmentActivity.class);
        MainFragmentActivity main = AppRunner.launch(MainFragmentActivity.class, intent).get();
        // One second lets the start-up work posted during launch run before any test looks at the
        // screen.
        AppRunner.run(1000);
        return main;
    }

    private static List<Class<?>> visibleFragments(MainFragmentActivity main) {
        List<Class<?>> out = new ArrayList<>();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            // getFragments() can hold null entries, so those are skipped; only fragments that are
            // currently visible are listed.
            if (f != null && f.isVisible()) {
                out.add(f.getClass());
            }
        }
        return out;
    }

    private static long recordsOn(String day) {
        // Reads DaoManager's otDetialDao afresh on each call, so after a book switch the count
        // comes from the new book.
        return DaoManager.getInstance().otDetialDao.queryBuilder().where(OtDetialDao.Properties.Ot_date.eq(day)).count();
    }

    private static String label(MainFragmentActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void showsFiveTabsWithTheOvertimeHomeFirst() {
        MainFragmentActivity main = launch();
        assertEquals("记加班", label(main, R.id.tv_dgq_main_test));
        assertEquals("找工作", label(main, R.id.tv_dgq_main_job));
        assertEquals("好看", label(main, R.id.tv_dgq_main_found));
        assertEquals("打工圈", label(main, R.id.tv_dgq_main_topic));
        assertEquals("我的", label(main, R.id.tv_dgq_main_mine));
        // Exactly one fragment is visible at launch, the 记加班 home.
        assertEquals(1, visibleFragments(main).size());
        assertTrue(visibleFragments(main).contains(JjbFragment.class));
    }

    @Test
    public void tappingEachTabShowsItsFragment() {
        MainFragmentActivity main = launch();
        // tabs[i] and fragments[i] pair up by index; the home tab is last, so the loop also checks
        // coming back to it from another tab.
        int[] tabs = {R.id.rl_dgq_main_job, R.id.rl_dgq_main_found, R.id.rl_dgq_main_topic, R.id.rl_dgq_main_mine,
                R.id.rl_dgq_main_test};
        Class<?>[] fragments = {JobFragment.class, CdpFragment.class, NewTopicFragment.class, MineFragment.class,
                JjbFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            AppRunner.run(300);
            List<Class<?>> visible = visibleFragments(main);
            // Each tap must show its own fragment and hide every other fragment in the array.
            assertTrue(fragments[i].getSimpleName() + " not in " + visible, visible.contains(fragments[i]));
            for (Class<?> other : fragments) {
                if (other != fragments[i]) {
                    assertFalse(other.getSimpleName() + " still shown", visible.contains(other));
                }
            }
        }
    }

    @Test
    public void theCircleTabOpensOnItsReadList() {
        MainFragmentActivity main = launch();
        main.findViewById(R.id.rl_dgq_main_topic).performClick();
        AppRunner.run(1500);
        assertTrue(visibleFragments(main).toString(), hasVisible(main.getSupportFragmentManager().getFragments()));
    }

    /**
     * Depth-first search of the fragment tree: a visible ReadFragment at any level counts, and
     * only added fragments have their child fragments searched, which reaches the read list nested
     * inside the circle tab.
     */
    private static boolean hasVisible(List<Fragment> fragments) {
        for (Fragment f : fragments) {
            if (f instanceof ReadFragment && f.isVisible()) {
                return true;
            }
            if (f != null && f.isAdded() && hasVisible(f.getChildFragmentManager().getFragments())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void switchingTheAccountBookInTheDrawerSwitchesTheDatabaseAndTheTabLabel() throws InterruptedException {
        MainFragmentActivity main = launch();
        // BaseApp opens both books on a background thread at start and then makes the stored book current.
        Thread.sleep(1500);
        // The record is written into the current book, and the next line checks that it is the
        // only one for its date, so a count of 0 later can only come from reading another book.
        DaoManager.getInstance().otDetialDao.insert(
                new OtDetial(null, "2026-12-03", 1, 30, 0f, 0f, 0, "", 0, 0, 0f, 0, "2026-12-03"));
        assertEquals(1, recordsOn("2026-12-03"));
        ListView drawer = (ListView) main.findViewById(R.id.lv_drawer);
        // Clicking drawer row 1 opens a confirm dialog, which is then fetched as the latest dialog
        // Robolectric has seen.
        drawer.performItemClick(drawer.getAdapter().getView(1, null, drawer), 1, 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView confirm = (TextView) dialog.findViewById(R.id.tv_dialog_confirm);
        // The confirm button only works once its countdown (a real-time timer) has run out.
        for (int i = 0; i < 150 && !confirm.hasOnClickListeners(); i++) {
            Thread.sleep(100);
            AppRunner.run(100);
        }
        confirm.performClick();
        AppRunner.run(500);

        // After the switch, both the app-wide field and DaoManager report book 1, the record's
        // date counts 0 because the DAO now reads book 1, and the first tab's label changes from
        // 记加班 to 记工时.
        assertEquals(1, BaseApp.account_book);
        assertEquals(1, DaoManager.getInstance().getAccountBook());
        assertEquals("book 0's record stays in book 0", 0, recordsOn("2026-12-03"));
        assertEquals("记工时", label(main, R.id.tv_dgq_main_test));
    }

    @Test
    public void theBackupButtonCountsPendingRecordsAndAsksAGuestToLogIn() throws InterruptedException {
        MainFragmentActivity main = launch();
        // BaseApp opens both books on a background thread at start and then makes the stored book current.
        Thread.sleep(1500);
        // The count is taken before the insert, so the check holds however many records start-up
        // has already left pending.
        int pending = new GetBackup_Data(main).getBackupCount();
        DaoManager.getInstance().otDetialDao.insert(
                new OtDetial(null, "2026-12-02", 1, 60, 0f, 0f, 0, "", 0, 0, 0f, 0, "2026-12-02"));

        // What the drawer shows on its backup button when it opens.
        assertEquals(pending + 1, new GetBackup_Data(main).getBackupCount());

        // The drawer's own backup button (the 记加班 home has one of its own under the same id).
        ((View) main.findViewById(R.id.lv_drawer).getParent()).findViewById(R.id.rl_backup).performClick();
        // No login is set up in this test, so it runs as a guest; the tap must open a
        // BackupDialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof BackupDialog);
    }

    @Test
    public void chatLoginFallsBackOnTheStoredPasswordWhenTheServerFails() {
        MainFragmentActivity main = launch();
        // Sets up a logged-in user with a stored chat password, then stops the server so the chat
        // login's server call fails and only the stored password is left to use.
        BaseApp.userBaseInfos.isLoggedIn = true;
        SharedPrefs.getInstance().putString("dgquserid", "2001");
        SharedPrefs.getInstance().putString("hxpassword", "stored-pass");
        BackendServer.stop();
        try {
            new MainBiz(main, main, main).loginHuanXin(0);
            assertTrue(AppRunner.waitFor(HXRegLogin::hxIsLogin, 10000));
        } finally {
            BackendServer.start();
        }
    }
}
