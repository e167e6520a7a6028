/*
 * Sets month standard hours for account book 1 and checks what lands in the local database. The
 * first test switches to book 1 through the main screen's drawer and its confirm dialog, then
 * reaches the working-hour screen through the mine tab and settings. It keeps the main activity so
 * it can go on to record two hours for today. The current month's row opens a keypad dialog. An
 * empty entry must leave the dialog showing, 180 must be stored as minutes, and 174.05 must reopen
 * unchanged.
 */
package com.dalvario.app.zhgs.WorkingHour.view;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.app.gen.MonthlyStandardDao;
import com.dalvario.app.greendao.bean.zhgs.MonthlyStandard;
import com.dalvario.app.greendao.dao.manager.DaoManager;
import com.dalvario.app.setting.view.SetupActivity;
import com.dalvario.base.BaseApp;
import com.dalvario.dgq.main.view.MainFragmentActivity;
import com.dalvario.start.AppRunner;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import stubs.server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * 记工时 (book 1): the month standard hours entered on the keypad from 设置 -> 工时设定.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkingHourSetActivityTest {

    @BeforeClass
    public static void startServer() {
        BackendServer.start();
    }

    @AfterClass
    public static void stopServer() {
        BackendServer.stop();
    }

    /**
     * Set by open() and read later in the same test to reach the main screen's tabs and record
     * button.
     */
    private static MainFragmentActivity main;

    /** Switches to book 1 through the drawer, as the user does, and opens 设置 -> 工时设定. */
    private static WorkingHourSetActivity open() throws Exception {
        main = AppRunner.launch(MainFragmentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainFragmentActivity.class)).get();
        AppRunner.run(1000);
        Thread.sleep(1500);
        ListView drawer = (ListView) main.findViewById(R.id.lv_drawer);
        // Position 1 of the drawer list is book 1, and the click asks for confirmation in a
        // dialog.
        drawer.performItemClick(drawer.getAdapter().getView(1, null, drawer), 1, 1);
        TextView confirm = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm);
        // The confirm button may not have a listener yet. The loop pumps the looper for up to 150
        // rounds of 100 ms, about 15 seconds, and stops as soon as a listener is set.
        for (int i = 0; i < 150 && !confirm.hasOnClickListeners(); i++) {
            Thread.sleep(100);
            AppRunner.run(100);
        }
        confirm.performClick();
        AppRunner.run(500);
        // The switch must have set the app-wide book to 1 before settings are opened.
        assertEquals(1, BaseApp.account_book);
        main.findViewById(R.id.rl_dgq_main_mine).performClick();
        AppRunner.run(300);
        main.findViewById(R.id.rl_mine_setting).performClick();
        SetupActivity setup = (SetupActivity) AppRunner.follow(AppRunner.nextStarted());
        setup.findViewById(R.id.rl_working_hour_set).performClick();
        return (WorkingHourSetActivity) AppRunner.follow(AppRunner.nextStarted());
    }

    private static Dialog editThisMonth(WorkingHourSetActivity screen, String hours) {
        LinearLayout months = (LinearLayout) screen.findViewById(R.id.ll_working_hour_months);
        // The test takes the month rows to be in calendar order, so the child at Calendar.MONTH,
        // which counts from 0, is the current month's row.
        months.getChildAt(Calendar.getInstance().get(Calendar.MONTH)).findViewById(R.id.ll_onc).performClick();
        Dialog keypad = ShadowDialog.getLatestDialog();
        ((EditText) keypad.findViewById(R.id.tv_money)).setText(hours);
        keypad.findViewById(R.id.btn_save).performClick();
        return keypad;
    }

    private static List<MonthlyStandard> thisMonth() {
        Calendar c = Calendar.getInstance();
        // Months are keyed as yyyy-MM, with one added because Calendar.MONTH counts from 0.
        String month = String.format(Locale.US, "%04d-%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1);
        return DaoManager.getInstance().monthlyStandardDao.queryBuilder()
                .where(MonthlyStandardDao.Properties.Month.eq(month)).list();
    }

    @Test
    public void standardAndDayHoursAreStoredInBookOneAndAnEmptyEntryIsRefused() throws Exception {
        WorkingHourSetActivity screen = open();
        // An empty keypad entry is saved first, and the dialog must stay showing.
        Dialog keypad = editThisMonth(screen, "");
        assertTrue("an empty entry keeps the keypad open", keypad.isShowing());

        // The refused keypad is closed by hand before the row is tapped again.
        keypad.dismiss();
        editThisMonth(screen, "180");
        assertEquals(1, DaoManager.getInstance().getAccountBook());
        // 180 hours are stored as 180 * 60 = 10800 minutes.
        assertEquals(180 * 60, thisMonth().get(0).getWorking_mins());

        // the day's hours of book 1: 记工时 tab -> the record button -> 2h -> 保存
        main.findViewById(R.id.rl_dgq_main_test).performClick();
        AppRunner.run(300);
        main.findViewById(R.id.recordButton).performClick();
        android.app.Activity entry = AppRunner.follow(AppRunner.nextStarted());
        android.widget.GridView keys = (android.widget.GridView) entry.findViewById(R.id.gv_kb);
        // Key position 4 of the entry grid is the 2h key, which the check below expects as 120
        // minutes.
        keys.performItemClick(keys.getAdapter().getView(4, null, keys), 4, 4);
        entry.findViewById(R.id.btn_save).performClick();
        assertEquals(120, DaoManager.getInstance().otDetialDao.queryBuilder()
                .where(com.dalvario.app.gen.OtDetialDao.Properties.Ot_date.eq(today())).list().get(0).getOt_minute());
        assertEquals(1, DaoManager.getInstance().getAccountBook());
    }

    @Test
    public void aStandardWithAZeroAfterThePointOpensUnchangedInTheKeypad() throws Exception {
        // The main screen is launched and allowed to settle first. The working-hour screen is then
        // opened directly, without the drawer switch.
        AppRunner.launch(MainFragmentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainFragmentActivity.class)).get();
        AppRunner.run(1000);
        Thread.sleep(1500);
        WorkingHourSetActivity screen = AppRunner.launch(WorkingHourSetActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WorkingHourSetActivity.class)).get();
        // 174.05 has a zero right after the point, and reopening the row must show exactly the
        // same text.
        editThisMonth(screen, "174.05");
        LinearLayout months = (LinearLayout) screen.findViewById(R.id.ll_working_hour_months);
        months.getChildAt(Calendar.getInstance().get(Calendar.MONTH)).findViewById(R.id.ll_onc).performClick();
        assertEquals("174.05", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.tv_money)).getText().toString());
    }

    /**
     * Today's date as yyyy-MM-dd, the form the overtime rows are matched on.
     */
    private static String today() {
        Calendar c = Calendar.getInstance();
        return String.format(Locale.US, "%04d-%02d-%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1,
                c.get(Calendar.DAY_OF_MONTH));
    }
}
