/*
 * Robolectric tests that drive the pay-slip home screen through the add, set and detail screens
 * against a BackendServer that is started once for the class. Each test launches the home, runs
 * the main looper for 500 ms, and then clicks views. The tests follow each screen the app starts
 * by passing AppRunner.nextStarted() to AppRunner.follow. addMonth hands back the set screen with
 * a month picked, and saveWage types an amount and taps save; whether that screen is finishing
 * tells an accepted amount from a refused one. The tests read the list and totals only after
 * controller.pause().resume(), so they expect the home to reload on resume.
 */
package com.dalvario.app.WageStrip.view;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.app.greendao.bean.jjb.Wage;
import com.dalvario.app.greendao.dao.manager.DaoManager;
import com.dalvario.start.AppRunner;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import stubs.server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A month's pay slip added from the 工资条 home lists under its year with the year's total, and can be edited from
 * its detail page; a wage of 0 is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class WageStripHomeActivityTest {

    /**
     * Every test in the class shares this one server and whatever state it builds up.
     */
    @BeforeClass
    public static void startServer() {
        BackendServer.start();
    }

    @AfterClass
    public static void stopServer() {
        BackendServer.stop();
    }

    /**
     * The cast throws ClassCastException if the id belongs to a view that is not a TextView.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Returns the same screen it was given, so a caller can check isFinishing() in one expression.
     * A refused amount leaves the screen open.
     */
    private static WageStripSetActivity saveWage(WageStripSetActivity set, String amount) {
        ((EditText) set.findViewById(R.id.ed_wage_content)).setText(amount);
        set.findViewById(R.id.wage_set_btn_save).performClick();
        return set;
    }

    /** Taps the home's add button and picks the month at that position of the picker; returns the set screen. */
    private static WageStripSetActivity addMonth(WageStripHomeActivity home, int position) throws Exception {
        home.findViewById(R.id.wage_tv_add).performClick();
        // The home only fires an intent, and follow turns it into a live activity that the test
        // can click.
        WageStripSetActivity set = (WageStripSetActivity) AppRunner.follow(AppRunner.nextStarted());
        set.findViewById(R.id.yuefen_content).performClick();
        // The month picker is a dialog, so its grid is found through the latest dialog rather than
        // through the activity.
        GridView months = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gv_month_picker);
        // Positions are zero-based, so position 2 is the third month. The same value is passed as
        // the item id.
        months.performItemClick(null, position, position);
        return set;
    }

    @Test
    public void aMonthAddedListsUnderItsYearWithItsTotalAndCanBeEdited() throws Exception {
        ActivityController<WageStripHomeActivity> controller = AppRunner.launch(WageStripHomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WageStripHomeActivity.class));
        WageStripHomeActivity home = controller.get();
        AppRunner.run(500);

        WageStripSetActivity set = addMonth(home, 2); // 3月
        saveWage(set, "0");
        assertTrue(AppRunner.texts(ShadowToast.getLatestToast().getView()).contains("这个月没干活啊，还是干活了老板不给工资？我不管,反正不能写0"));
        // A refused amount shows the toast and keeps the screen open, so the same screen can be
        // saved again.
        assertFalse(set.isFinishing());
        assertTrue(saveWage(set, "4500.5").isFinishing());

        // Pausing and resuming the home is what makes it show the month that was just saved.
        controller.pause().resume();
        ListView list = (ListView) home.findViewById(R.id.wage_alv);
        assertEquals(1, list.getAdapter().getCount());
        // The total is split over two views: 4500.5 shows as "4500" and ".5".
        assertEquals("4500", text(home, R.id.wage_money_a));
        assertEquals(".5", text(home, R.id.wage_money_b));

        shadowOf(list).performItemClick(0);
        WageDetialActivity detail = (WageDetialActivity) AppRunner.follow(AppRunner.nextStarted());
        // The detail page's modify button opens the set screen again, this time for the existing
        // month.
        detail.findViewById(R.id.wage_xiugai).performClick();
        assertTrue(saveWage((WageStripSetActivity) AppRunner.follow(AppRunner.nextStarted()), "5000").isFinishing());

        controller.pause().resume();
        assertEquals("the edit replaces the month", 1, list.getAdapter().getCount());
        assertEquals("5000", text(home, R.id.wage_money_a));
        // A whole amount still gets a fraction view: 5000 shows as "5000" and ".0".
        assertEquals(".0", text(home, R.id.wage_money_b));
    }

    @Test
    public void aWageThatIsNoNumberIsRefused() throws Exception {
        WageStripHomeActivity home = AppRunner.launch(WageStripHomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WageStripHomeActivity.class)).get();
        AppRunner.run(500);
        WageStripSetActivity set = addMonth(home, 0); // 1月
        // "." is not 0, but it cannot be read as a number, so it gets a different toast from the
        // zero case.
        saveWage(set, ".");
        assertTrue(AppRunner.texts(ShadowToast.getLatestToast().getView()).contains("请输入正确的工资"));
        assertFalse(set.isFinishing());
    }

    @Test
    public void theCameraWritesThePhotoThroughAContentUri() throws Exception {
        WageStripHomeActivity home = AppRunner.launch(WageStripHomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WageStripHomeActivity.class)).get();
        AppRunner.run(500);
        WageStripSetActivity set = addMonth(home, 0); // 1月
        set.findViewById(R.id.rl_wage_img).performClick();
        // The image area opens a popup window, and its camera entry starts the capture intent.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_camera).performClick();
        Intent camera = AppRunner.nextStarted();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The photo's output location must be a content Uri, as the test checks through the scheme
        // of EXTRA_OUTPUT.
        assertEquals("content", ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getScheme());
    }

    @Test
    public void aYearsTotalOfWagesWithCentsShowsItsCents() throws Exception {
        int lastYear = Calendar.getInstance().get(Calendar.YEAR) - 1;
        double[] salaries = {3500.3, 3600.4, 3700.1};
        for (int i = 0; i < salaries.length; i++) {
            // Writes straight to the database before launch, passing lastYear, i + 1 and the
            // salary, so the home finds three earlier months already saved.
            DaoManager.getInstance().save(new Wage(null, lastYear, i + 1, 0, salaries[i], "", "", "", "", "", 0));
        }
        WageStripHomeActivity home = AppRunner.launch(WageStripHomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WageStripHomeActivity.class)).get();
        AppRunner.run(500);
        home.findViewById(R.id.tv_pre_year).performClick();
        // 3500.3 + 3600.4 + 3700.1 is about 10800.8, which shows as "10800" and ".8".
        assertEquals("10800", text(home, R.id.wage_money_a));
        assertEquals(".8", text(home, R.id.wage_money_b));
    }
}
