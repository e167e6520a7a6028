/*
 * Exercises the monthly salary summary screen using data written straight through DaoManager: one
 * salary setting row and a few overtime rows in the current wage period. The screen is then opened
 * by clicking the statistics area on the main screen. Figures are read back both from its
 * TextViews and from SummaryDao for summary.monthKey. A deduction is added through the pick list
 * and the value screen, then removed with a long press and a confirm dialog. Each test starts from
 * empty settings, overtime and monthly summary tables, so every expected total comes only from
 * rows the test inserts.
 */
package com.dalvario.app.find;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvario.app.DataSummaryShiftValuesActivity;
import com.dalvario.app.DataSummarySubDedAddActivity;
import com.dalvario.app.R;
import com.dalvario.app.entity.CalendarData;
import com.dalvario.app.greendao.bean.comment.OtDetial;
import com.dalvario.app.greendao.bean.comment.SalarySettingRow;
import com.dalvario.app.greendao.dao.manager.DaoManager;
import com.dalvario.dgq.main.view.MainFragmentActivity;
import com.dalvario.start.AppRunner;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.Locale;

import stubs.server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The monthly salary summary, opened from the 记加班 tab's 统计 area.
 */
@RunWith(RobolectricTestRunner.class)
public class FinddataSummaryActivityTest {

    @BeforeClass
    public static void startServer() {
        BackendServer.start();
    }

    @AfterClass
    public static void stopServer() {
        BackendServer.stop();
    }

    /** The main screen, once BaseApp has opened the books (on a background thread), with no records or settings. */
    private static MainFragmentActivity launchMain() throws InterruptedException {
        MainFragmentActivity main = AppRunner.launch(MainFragmentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainFragmentActivity.class)).get();
        // Looper time lets the main screen settle. The real sleep covers the books being opened on
        // their background thread, since the deletions below need the tables open.
        AppRunner.run(1000);
        Thread.sleep(1500);
        DaoManager dao = DaoManager.getInstance();
        // All three tables are cleared, so rows left from the app's start or from an earlier test
        // cannot change the totals.
        dao.salarySettingRowDao.deleteAll();
        dao.otDetialDao.deleteAll();
        dao.monthlyIncomeExpenditureSummaryDao.deleteAll();
        return main;
    }

    /** Day n (0-based) of the current wage period. */
    private static String day(int n) {
        // The start date of period 0 has a 1-based month, hence the - 1 when setting Calendar.
        CalendarData period = DaoManager.getInstance().getCalendarData(0);
        Calendar c = Calendar.getInstance();
        // clear() drops the current time, so only the date fields below are set.
        c.clear();
        // Adding n to the day relies on Calendar's lenient rollover. For example, a period
        // starting on the 30th of a 30-day month with n = 2 gives day 32, which becomes the 2nd of
        // the next month.
        c.set(period.dataFromYear, period.dataFromMonth - 1, period.dataFromDay + n);
        // Locale.US keeps the digits ASCII whatever the default locale is.
        return String.format(Locale.US, "%04d-%02d-%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1,
                c.get(Calendar.DAY_OF_MONTH));
    }

    private static void setting(float base, float hourWage) {
        // The name is built from the hourly wage, so two settings differ. The rates 1.5, 2 and 3
        // are the ones the test's worked figures apply to overtime types 1, 2 and 3. Both dates
        // are day 0 of the period.
        DaoManager.getInstance().salarySettingRowDao.insert(new SalarySettingRow(null, "g" + hourWage, base, hourWage,
                1.5f, 2f, 3f, 0, day(0), day(0)));
    }

    private static void overtime(String date, int type, int minutes) {
        // Minutes are stored as given, and the same date fills both the first and the last date
        // field.
        DaoManager.getInstance().otDetialDao.insert(new OtDetial(null, date, type, minutes, 1f, 1f, 0, "", 0, 0, 0f, 0, date));
    }

    private static FinddataSummaryActivity openSummary(MainFragmentActivity main) throws ClassNotFoundException {
        main.findViewById(R.id.ll_area_statistic).performClick();
        // follow turns the recorded start into a live activity that the test can read.
        FinddataSummaryActivity summary = (FinddataSummaryActivity) AppRunner.follow(AppRunner.nextStarted());
        // Lets the screen load its figures before the caller reads them.
        AppRunner.run(500);
        return summary;
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void resume(FinddataSummaryActivity summary) {
        // Message 1 on the summary's own handler makes it reload, as it would on returning from
        // another screen, and the looper time lets the reload finish.
        summary.handler.sendEmptyMessage(1);
        AppRunner.run(300);
    }

    @Test
    public void aMonthOfOvertimeGivesThePayOfTheRatesAndADeductionComesAndGoes() throws Exception {
        MainFragmentActivity main = launchMain();
        setting(3000f, 20f);
        overtime(day(0), 1, 120);   // weekday 2 h x 20 x 1.5 = 60
        overtime(day(1), 2, 180);   // rest day 3 h x 20 x 2 = 120
        overtime(day(2), 3, 60);    // holiday 1 h x 20 x 3 = 60
        FinddataSummaryActivity summary = openSummary(main);
        // The base is 3000 and the overtime is 60 + 120 + 60 = 240, so the total is 3240.
        assertEquals("3000.0", text(summary, R.id.tv_ot_sum_two_basic));
        assertEquals("240.0", text(summary, R.id.tv_ot_sum_two_overtime));
        assertEquals("3240.0", text(summary, R.id.tv_my_ot_sum_two_total_wages));

        // 扣款 → pick 水电费 → its amount 200
        summary.findViewById(R.id.tv_ded_add).performClick();
        DataSummarySubDedAddActivity pick = (DataSummarySubDedAddActivity) AppRunner.follow(AppRunner.nextStarted());
        ListView items = (ListView) pick.findViewById(R.id.lv_my_ot_sum_two_sub_add_list);
        // Row views are built straight from the adapter rather than read from the list's children,
        // and only the 水电费 box gets ticked.
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            CheckBox box = (CheckBox) items.getAdapter().getView(i, null, items).findViewById(R.id.cb_sub_add_item);
            if ("水电费".contentEquals(box.getText())) {
                box.setChecked(true);
            }
        }
        pick.findViewById(R.id.tv_my_ot_sum_two_sub_add_ok).performClick();
        resume(summary);
        ListView deductions = (ListView) summary.findViewById(R.id.lv_my_ot_sum_two_ded_list);
        assertEquals(1, deductions.getAdapter().getCount());
        // Clicking the single deduction opens its value screen.
        deductions.performItemClick(deductions.getAdapter().getView(0, null, deductions), 0, 0);
        DataSummaryShiftValuesActivity amount = (DataSummaryShiftValuesActivity) AppRunner.follow(AppRunner.nextStarted());
        ((EditText) amount.findViewById(R.id.et_value)).setText("200");
        amount.findViewById(R.id.btn_value_save).performClick();
        // Saving a valid number finishes the value screen.
        assertTrue(amount.isFinishing());
        resume(summary);
        assertEquals("200.0", text(summary, R.id.tv_my_ot_sum_two_total_ded));
        // 3240 - 200 = 3040 must be what SummaryDao stored as all_salary for the month.
        assertEquals(3040f, com.dalvario.app.dbmanager.dao.SummaryDao.summaryOf(summary.monthKey).getAll_salary(), 0.001f);

        // a long press deletes it and the total comes back
        deductions.getOnItemLongClickListener().onItemLongClick(deductions, null, 0, 0);
        AppRunner.run(200);
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Confirming deletes the deduction, so the deduction total returns to 0 and all_salary
        // back to 3240.
        dialog.findViewById(R.id.tv_confirm_ok).performClick();
        AppRunner.run(300);
        assertEquals("0.0", text(summary, R.id.tv_my_ot_sum_two_total_ded));
        assertEquals(3240f, com.dalvario.app.dbmanager.dao.SummaryDao.summaryOf(summary.monthKey).getAll_salary(), 0.001f);
    }

    @Test
    public void aNewHourlyWageChangesTheSummaryAndANonAmountIsRefused() throws Exception {
        MainFragmentActivity main = launchMain();
        setting(3000f, 20f);
        overtime(day(0), 1, 60);
        FinddataSummaryActivity summary = openSummary(main);
        // 60 minutes at a wage of 20 and the 1.5 weekday rate gives 1 x 20 x 1.5 = 30.
        assertEquals("30.0", text(summary, R.id.tv_ot_sum_two_overtime));
        // The old setting is deleted first, so the only row left has a wage of 40, and the refresh
        // must show 1 x 40 x 1.5 = 60.
        DaoManager.getInstance().salarySettingRowDao.deleteAll();
        setting(3000f, 40f);
        resume(summary);
        assertEquals("60.0", text(summary, R.id.tv_ot_sum_two_overtime));

        summary.findViewById(R.id.rl_ot_sum_two_social).performClick();
        com.dalvario.app.DataSummarySocialHundingActivity social =
                (com.dalvario.app.DataSummarySocialHundingActivity) AppRunner.follow(AppRunner.nextStarted());
        ((EditText) social.findViewById(R.id.et_value)).setText("abc");
        // A non-numeric value is refused: the screen stays open and the month's social insurance
        // reads 0.
        social.findViewById(R.id.btn_value_save).performClick();
        assertFalse(social.isFinishing());
        assertEquals(0f, com.dalvario.app.dbmanager.dao.SummaryDao.getSocialInsurance(summary.monthKey, null, null), 0f);
    }
}
