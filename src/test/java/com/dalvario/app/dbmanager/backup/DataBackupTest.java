/*
 * Drives a full backup round trip through the app. A guest login on the splash creates the
 * account, and records are inserted directly through DaoManager. DataBackup.startBackup posts its
 * progress codes to a main-looper handler, and AppConfigManager.pullData brings the records back
 * after the tables are emptied. BackendServer is started once for the class and its injected
 * errors are cleared after each test, so an error set with setError affects only the test that set
 * it. The second test writes a backup of its own into the server state and checks that pullData
 * reports a failure.
 */
package com.dalvario.app.dbmanager.backup;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dalvario.app.WageStrip.view.WageStripHomeActivity;
import com.dalvario.app.frontCover.frontCoverActivity;
import com.dalvario.app.gen.OtDetialDao;
import com.dalvario.app.greendao.bean.comment.OtDetial;
import com.dalvario.app.greendao.bean.jjb.Wage;
import com.dalvario.app.greendao.dao.manager.DaoManager;
import com.dalvario.base.BaseApp;
import com.dalvario.dgq.util.SharedPrefs;
import com.dalvario.retrofit.Result;
import com.dalvario.start.AppRunner;
import com.dalvario.util.AppConfigManager;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import stubs.server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Pending records go to the stand-in (backAllData), are marked backed up, and come back (pullData) into an emptied
 * database, as after logging in on a new install.
 */
@RunWith(RobolectricTestRunner.class)
public class DataBackupTest {

    @BeforeClass
    public static void startServer() {
        BackendServer.start();
    }

    @AfterClass
    public static void stopServer() {
        BackendServer.stop();
    }

    /**
     * Without this, an error left behind by a test that fails before its own clearErrors call
     * would carry over into the next test.
     */
    @After
    public void clearErrors() {
        BackendServer.clearErrors();
    }

    /**
     * Holds the what code of each message that DataBackup sends to the handler. The checks use
     * contains, so neither order nor duplicates matter.
     */
    private final List<Integer> messages = new ArrayList<>();
    /**
     * Bound to the main looper, so messages land only once that looper processes them. That is why
     * every check on messages waits instead of reading the list at once.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            messages.add(msg.what);
        }
    };

    /** The splash logs the new install in as a guest; BaseApp has opened the books by then. */
    private static DaoManager guestWithTwoRecords() throws InterruptedException {
        // A launcher intent, as the splash gets when it is opened from the home screen.
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        AppRunner.launch(frontCoverActivity.class, intent);
        // A non-empty jjbcheckcode in SharedPrefs marks the end of the guest login. The wait fails
        // the test after 10000 ms.
        assertTrue(AppRunner.waitFor(() -> SharedPrefs.getInstance().getString("jjbcheckcode", "").length() > 0, 10000));
        // A real-time sleep rather than looper time, because the books are opened off the main
        // thread.
        Thread.sleep(1500);
        // Book 0 is the one that the backup, the clearing and the restore all work on.
        DaoManager dao = DaoManager.getInstance().switchDatabase(0);
        // A null id lets the DAO assign one. Two overtime rows on different days give on()
        // something to count after the restore, and the second carries a remark so that text is
        // checked across the round trip as well.
        dao.otDetialDao.insert(new OtDetial(null, "2026-11-03", 1, 120, 0f, 0f, 0, "", 0, 0, 0f, 0, "2026-11-03"));
        dao.otDetialDao.insert(new OtDetial(null, "2026-11-04", 1, 90, 0f, 0f, 0, "夜班", 0, 0, 0f, 0, "2026-11-04"));
        // One pay slip for 2025, which is looked for again after the wage home screen downloads
        // it.
        dao.save(new Wage(null, 2025, 10, 0, 4321.5, "电子厂", "", "", "", "", 0));
        return dao;
    }

    /**
     * Counts the overtime rows whose Ot_date equals the given day. A result of 1 after the restore
     * means the row came back exactly once.
     */
    private static long on(DaoManager dao, String day) {
        return dao.otDetialDao.queryBuilder().where(OtDetialDao.Properties.Ot_date.eq(day)).count();
    }

    @Test
    public void backedUpRecordsComeBackIntoAnEmptiedDatabaseAndARefusedBackupLeavesThemPending() throws Exception {
        final DaoManager dao = guestWithTwoRecords();
        // getLocalCount counts records not yet backed up: at least the two just inserted, and more
        // if the book already held some.
        long pending = dao.getLocalCount();
        assertTrue(pending >= 2);

        // backAllData answers 500, so the first backup is refused.
        BackendServer.setError("backAllData", 500, "服务器繁忙");
        DataBackup.startBackup(-1, handler, BaseApp.jJbUserUtil.user.jjbUid);
        // The refused run must post 1011. The test waits for it and then expects 1002 to be there
        // already.
        assertTrue(AppRunner.waitFor(() -> messages.contains(1011), 10000));
        assertTrue(messages.contains(1002));
        // The count is unchanged, so nothing was marked backed up while the server refused.
        assertEquals("a refused backup leaves the records pending", pending, dao.getLocalCount());

        // With the error cleared, the second backup goes through and must post 1020.
        BackendServer.clearErrors();
        DataBackup.startBackup(-1, handler, BaseApp.jJbUserUtil.user.jjbUid);
        assertTrue(AppRunner.waitFor(() -> messages.contains(1020), 10000));
        assertEquals("records are marked backed up", 0, dao.getLocalCount());
        // Polled rather than read once, so a wage upload that completes after 1020 is posted still
        // passes.
        assertTrue("the pay slip went along", AppRunner.waitFor(() -> dao.queryWagesToBackup().isEmpty(), 10000));

        // Empties the records of book 0 and every wage, as on a new install, before pulling.
        dao.clearBookRecords(0);
        dao.wageDao.deleteAll();
        assertEquals(0, dao.otDetialDao.count());
        AtomicBoolean pulled = new AtomicBoolean();
        // Only onSuccess is tracked, so a failed pull shows up as the 10 s wait below timing out.
        AppConfigManager.getInstance(RuntimeEnvironment.getApplication()).pullData("", "", new AppConfigManager.ResultCallback() {
            @Override
            public void onSuccess(Result result) {
                pulled.set(true);
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
        assertTrue(AppRunner.waitFor(pulled::get, 10000));
        DaoManager restored = DaoManager.getInstance().switchDatabase(0);
        assertEquals(1, on(restored, "2026-11-03"));
        // greenDAO's unique() throws if more than one row matches, so this also checks that the
        // restore made no duplicate for the day.
        assertEquals("夜班", restored.otDetialDao.queryBuilder().where(OtDetialDao.Properties.Ot_date.eq("2026-11-04")).unique().getRemark());

        // The 工资条 home downloads the backed-up pay slips on its first visit.
        SharedPrefs.getInstance().putInt("DOWNWAGE", 0);
        // DOWNWAGE was set to 0 just before, so the screen treats this visit as its first one and
        // downloads the pay slips.
        WageStripHomeActivity home = AppRunner.launch(WageStripHomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WageStripHomeActivity.class)).get();
        assertTrue(AppRunner.waitFor(() -> DaoManager.getInstance().getWagesByYear(2025).size() == 1, 10000));
        // The salary is a double, so it is compared with a 0.001 tolerance.
        assertEquals(4321.5, DaoManager.getInstance().getWagesByYear(2025).get(0).getSalary(), 0.001);
    }

    /** A backup whose book can't be restored (no settings sections, as an older client sent) is pulled as a failure. */
    @Test
    public void aPullWhoseRestoreFailsIsReportedAsAFailure() throws Exception {
        guestWithTwoRecords();
        // Replaces the guest's backup for book 0 with one that holds only an empty ot_detail list.
        BackendServer.state().putBackup(BaseApp.jJbUserUtil.user.jjbUid, 0, "{\"ot_detail\":[]}", "", "");
        AtomicBoolean succeeded = new AtomicBoolean();
        AtomicBoolean failed = new AtomicBoolean();
        AppConfigManager.getInstance(RuntimeEnvironment.getApplication()).pullData("", "", new AppConfigManager.ResultCallback() {
            @Override
            public void onSuccess(Result result) {
                succeeded.set(true);
            }

            @Override
            public void onFailure(int code, String msg) {
                failed.set(true);
            }
        });
        // Waits for either callback, so that a failure is told apart from a timeout.
        assertTrue(AppRunner.waitFor(() -> succeeded.get() || failed.get(), 10000));
        // Exactly one outcome is allowed: failed is set and succeeded is not.
        assertTrue("the failed restore is not reported as restored", failed.get() && !succeeded.get());
    }
}
