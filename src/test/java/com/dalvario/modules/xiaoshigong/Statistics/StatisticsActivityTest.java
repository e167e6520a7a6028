/*
 * Runs the 小时工 flow end to end through the main screen, its settings and the hour-entry screen.
 * The book is switched through the drawer's confirmation dialog. Wages are set through a dialog
 * that refuses 0. Two days are recorded at different wages, 7 h at 15 and 4 h at 20. The expected
 * month total depends on whether yesterday lies in the current period, which WorkHourStore
 * reports. Both the tab's total and the statistics screen are checked against that one amount.
 */
package com.dalvario.modules.xiaoshigong.Statistics;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.app.entity.CalendarData;
import com.dalvario.base.BaseApp;
import com.dalvario.dgq.main.view.MainFragmentActivity;
import com.dalvario.modules.xiaoshigong.data.WorkHourStore;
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
import java.util.Locale;

import stubs.server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * 小时工 (book 2): switched to in the drawer, an hourly wage set in 设置 -> 小时工资设定, hours recorded on two days from the
 * tab; the month gives hours x wage on the tab and on the statistics screen (which no screen of the current code starts, so
 * it is launched directly).
 */
@RunWith(RobolectricTestRunner.class)
public class StatisticsActivityTest {

    @BeforeClass
    public static void startServer() {
        BackendServer.start();
    }

    @AfterClass
    public static void stopServer() {
        BackendServer.stop();
    }

    /**
     * Reads a TextView's text as a String; it throws ClassCastException if the id is not a
     * TextView.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The wage dialog in front: types the wage and name and confirms. */
    private static Dialog enterWage(String wage, String name) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_hour_wages)).setText(wage);
        ((EditText) dialog.findViewById(R.id.et_hour_name)).setText(name);
        dialog.findViewById(R.id.tv_confirm).performClick();
        return dialog;
    }

    /** The tab's record button -> hour entry -> the keypad's key (index 14 is 7h, 8 is 4h) -> 保存. */
    private static void record(MainFragmentActivity main, int key) throws Exception {
        // Each recording opens a fresh hour-entry screen by following the start the button makes.
        // The chosen key decides the hours stored.
        main.findViewById(R.id.recordButton).performClick();
        Activity entry = AppRunner.follow(AppRunner.nextStarted());
        GridView keys = (GridView) entry.findViewById(R.id.gv_kb);
        // A GridView item click needs a view, so the adapter builds one for that position; the
        // position doubles as the id.
        keys.performItemClick(keys.getAdapter().getView(key, null, keys), key, key);
        entry.findViewById(R.id.btn_save).performClick();
    }

    @Test
    public void twoDaysOfHoursGiveHoursTimesWageAndANewWageChangesIt() throws Exception {
        ActivityController<MainFragmentActivity> controller = AppRunner.launch(MainFragmentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainFragmentActivity.class));
        MainFragmentActivity main = controller.get();
        AppRunner.run(1000);
        // Besides advancing the looper, the test waits 1.5 s of real time, so work done off the
        // looper also has time to finish.
        Thread.sleep(1500);
        ListView drawer = (ListView) main.findViewById(R.id.lv_drawer);
        // Drawer row 2 is the book switch, which asks for confirmation in a dialog.
        drawer.performItemClick(drawer.getAdapter().getView(2, null, drawer), 2, 2);
        TextView confirm = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm);
        // Polls up to 150 times, 100 ms each (15 s at most), until the confirm text has a click
        // listener. Clicking before that would do nothing.
        for (int i = 0; i < 150 && !confirm.hasOnClickListeners(); i++) {
            Thread.sleep(100);
            AppRunner.run(100);
        }
        confirm.performClick();
        AppRunner.run(500);
        assertEquals(2, BaseApp.account_book);

        // 我的 -> 设置 -> 小时工资设定: the first wage's dialog opens at once; 0 is refused
        main.findViewById(R.id.rl_dgq_main_mine).performClick();
        AppRunner.run(300);
        main.findViewById(R.id.rl_mine_setting).performClick();
        Activity setup = AppRunner.follow(AppRunner.nextStarted());
        setup.findViewById(R.id.RL_Salary_setting).performClick();
        Activity wages = AppRunner.follow(AppRunner.nextStarted());
        AppRunner.run(300);
        // A wage of 0 only gives a toast. The dialog stays open and no wage is stored, so the next
        // enterWage reuses the same dialog.
        Dialog dialog = enterWage("0", "日结");
        assertEquals("小时工资不能为0", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertEquals(0, WorkHourStore.getHourWageCount());
        enterWage("15", "日结");
        assertTrue(AppRunner.waitFor(() -> !dialog.isShowing(), 5000));

        // today 7 h at 15
        main.findViewById(R.id.rl_dgq_main_test).performClick();
        AppRunner.run(300);
        // Key 14 is 7 h, recorded at the wage of 15: 7 × 15 = 105.
        record(main, 14);

        // the wage becomes 20; yesterday 4 h at 20
        ListView wageList = (ListView) wages.findViewById(R.id.lv_hour_wage);
        // Tapping the first wage row reopens the dialog for that wage. The new value replaces it
        // in place, as get(0) reading 20 shows.
        wageList.performItemClick(wageList.getAdapter().getView(0, null, wageList), 0, 0);
        Dialog edit = enterWage("20", "日结");
        assertTrue(AppRunner.waitFor(() -> !edit.isShowing(), 5000));
        assertEquals(20f, WorkHourStore.getHourWages().get(0).getHour_salary(), 0.001f);
        main.findViewById(R.id.jjb_ll_salary_list_new_before_one_salary).performClick();
        // This button moves the entry to yesterday; key 8 is 4 h at the new wage of 20: 4 × 20 =
        // 80.
        record(main, 8);
        controller.pause().resume();
        AppRunner.run(300);

        // yesterday counts when it falls in this period (not on the period's first day)
        CalendarData period = WorkHourStore.getCalendarData(0);
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        String day = String.format(Locale.US, "%1$tY-%1$tm-%1$td", yesterday);
        boolean both = day.compareTo(period.dataFrom) >= 0 && day.compareTo(period.dataTo) <= 0;
        String money = both ? "185.0" : "105.0";
        // The tab's text is checked only by its start, with the last two characters removed; for
        // example, 185.0 becomes 185.
        assertTrue(text(main, R.id.tv_month_all_wapes).startsWith(money.substring(0, money.length() - 2)));

        Activity statistics = AppRunner.launch(StatisticsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StatisticsActivity.class)).get();
        AppRunner.run(300);
        assertEquals(money, text(statistics, R.id.tv_tt_money));
        assertTrue(text(statistics, R.id.tv_tt_hours).contains(both ? "11" : "7"));
        // The statistics list has one row per recorded day that falls in the period.
        assertEquals(both ? 2 : 1, ((ListView) statistics.findViewById(R.id.lv_ot_sum)).getAdapter().getCount());
        assertFalse(text(statistics, R.id.tv_tt_days).isEmpty());
    }
}
