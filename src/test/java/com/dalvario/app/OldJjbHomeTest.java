/*
 * Launches the older overtime home and calendar screens by class and checks that what they record
 * lands in the current book's day records. A shared helper plays the hour-entry screen that each
 * of them starts for a result: it opens that intent, taps the wanted hours, saves, hands the
 * result back and lets queued work run. Cases cover today's hours and shift on the home screen,
 * batch recording of two days on the month calendar, a single day and a batch on the cycle
 * calendar, and keeping the cycle page's taps working after a recreate.
 */
package com.dalvario.app;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.dalvario.app.calender.HourGridAdapter;
import com.dalvario.app.calender.HourSelectActivity;
import com.dalvario.app.calender.JjbCalenderActivity;
import com.dalvario.app.greendao.dao.manager.DaoManager;
import com.dalvario.dgq.jjbHome.model.DayRecord;
import com.dalvario.start.AppRunner;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import stubs.server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The older 记加班 home and its month calendar, launched by class (no screen of the current code starts them):
 * what they record is the current book's day, which the current tab reads too.
 */
@RunWith(RobolectricTestRunner.class)
public class OldJjbHomeTest {

    @BeforeClass
    public static void startServer() {
        BackendServer.start();
    }

    @AfterClass
    public static void stopServer() {
        BackendServer.stop();
    }

    /**
     * After launching, the helper lets AppRunner run the screen's queued loading, so lists and
     * pages are filled before the caller looks.
     */
    private static <T extends Activity> T open(Class<T> cls) {
        T screen = AppRunner.launch(cls, new Intent(RuntimeEnvironment.getApplication(), cls)).get();
        AppRunner.run(500);
        return screen;
    }

    /** The hour entry the screen started: taps hours, saves, hands its result back. */
    private static void record(Activity from, String hours) throws Exception {
        // Takes the very intent the screen started for a result, so the entry screen gets the same
        // extras, such as the date or day list, it would get in the app.
        Intent asked = shadowOf(from).getNextStartedActivityForResult().intent;
        HourSelectActivity entry = AppRunner.launch(HourSelectActivity.class, asked).get();
        AppRunner.run(300);
        GridView grid = (GridView) entry.findViewById(R.id.gv_kb);
        HourGridAdapter adapter = (HourGridAdapter) grid.getAdapter();
        // Picks the first cell whose value ends with ";" plus the hours, so hours 2 matches a
        // value ending in ";2"; if none matches, save runs with nothing tapped.
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItemValue(i).endsWith(";" + hours)) {
                grid.performItemClick(null, i, i);
                break;
            }
        }
        entry.findViewById(R.id.btn_save).performClick();
        // The entry's result code and intent are handed back to the starting screen by hand, as
        // the system would do when the entry closes.
        shadowOf(from).receiveResult(asked, shadowOf(entry).getResultCode(), shadowOf(entry).getResultIntent());
        AppRunner.run(500);
    }

    @Test
    public void todaysOvertimeAndShiftAreTheBooksDay() throws Exception {
        org.robolectric.android.controller.ActivityController<SalaryRecordNewActivity> front = AppRunner.launch(
                SalaryRecordNewActivity.class, new Intent(RuntimeEnvironment.getApplication(), SalaryRecordNewActivity.class));
        AppRunner.run(500);
        SalaryRecordNewActivity home = front.get();
        home.findViewById(R.id.recordButton).performClick();
        record(home, "2");
        front.pause().resume();   // back in front, as after the entry closes
        assertEquals("2.0小时", ((TextView) home.findViewById(R.id.overtime_hour_today)).getText().toString());
        // DayRecord reads the same store the current tab reads, so today's record must already
        // hold the 2 hours.
        assertEquals("2.0", new DayRecord(home).getToday().overtimeHour);
        assertEquals("2.0小时", home.circleViews.get(1).strHour);   // the ring: this period's overtime
        home.findViewById(R.id.main_btn_banci_down).performClick();
        // Choosing night shift stores shift code 3 in today's record.
        home.findViewById(R.id.tv_main_pop_night).performClick();
        assertEquals("夜班", ((TextView) home.findViewById(R.id.main_btn_banci_down)).getText().toString());
        assertEquals(3, new DayRecord(home).getToday().shift);
    }

    @Test
    public void calendarBatchRecordsTheChosenDays() throws Exception {
        JjbCalenderActivity calendar = open(JjbCalenderActivity.class);
        calendar.findViewById(R.id.tv_batch).performClick();
        android.app.Dialog shown = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        shown.dismiss();   // the notice; batch mode goes to the month pages
        AppRunner.run(300);
        android.support.v4.app.Fragment page = calendar.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.ca_jjb_content + ":500");
        GridView grid = (GridView) page.getView().findViewById(R.id.gv_jjb_calendar);
        com.dalvario.app.calender.CalendarAdapter month = (com.dalvario.app.calender.CalendarAdapter) grid.getAdapter();
        int first = month.getStartPosition() - 7;   // the 1st and the 2nd of this month
        // In batch mode each tap selects a cell instead of opening the hour entry.
        grid.performItemClick(null, first, first);
        grid.performItemClick(null, first + 1, first + 1);
        calendar.findViewById(R.id.rl_bottom).performClick();   // 确定
        AppRunner.run(300);
        Intent asked = shadowOf(calendar).peekNextStartedActivityForResult().intent;
        ArrayList<String> days = asked.getStringArrayListExtra("selectDayStr");
        // getDateByPosition values hold the date after a semicolon, and the day list sent to the
        // entry holds those dates in tap order.
        assertEquals(Arrays.asList(month.getDateByPosition(first).split(";")[1],
                month.getDateByPosition(first + 1).split(";")[1]), days);
        record(calendar, "4");
        // Both days of the batch get a detail row, and the second one holds the 4 hours.
        assertEquals(2, DaoManager.getInstance().getOtDetials(days.get(0), days.get(1)).size());
        assertEquals("4.0", new DayRecord(calendar).getByDate(days.get(1)).overtimeHour);
        assertEquals("批量", ((TextView) calendar.findViewById(R.id.tv_batch)).getText().toString());   // batch mode left
    }

    @Test
    public void cycleCalendarRecordsADayAndBatches() throws Exception {
        com.dalvario.app.calender.CalenderActivity calendar = open(com.dalvario.app.calender.CalenderActivity.class);
        // instantiateItem at position 500 returns the page fragment, which gives access to its day
        // adapter.
        com.dalvario.app.calender.CalendarPageFragment page = (com.dalvario.app.calender.CalendarPageFragment)
                ((android.support.v4.view.ViewPager) calendar.findViewById(R.id.viewpager)).getAdapter()
                .instantiateItem((android.view.ViewGroup) calendar.findViewById(R.id.viewpager), 500);
        GridView grid = (GridView) page.getView().findViewById(R.id.gv_jjb_calendar);
        com.dalvario.app.calender.CalendarGridViewAdapter cycle = page.getDayAdapter();
        // dataFrom of the first stored cycle is the cycle's first day; the loop finds its cell,
        // which this case expects on page 500.
        String from = DaoManager.getInstance().getCalendarData(0).dataFrom;
        int first = 0;
        while (!from.equals(cycle.getDateString(first))) {
            first++;
        }
        grid.getAdapter().getView(first, null, grid);
        grid.getAdapter().getView(first + 1, null, grid);
        grid.performItemClick(null, first, first);
        // Outside batch mode a tap starts the hour entry for that single day, with the date in
        // txt_date.
        assertEquals(from, shadowOf(calendar).peekNextStartedActivityForResult().intent.getStringExtra("txt_date"));
        record(calendar, "3");
        assertEquals("3.0", new DayRecord(calendar).getByDate(from).overtimeHour);

        calendar.findViewById(R.id.tv_batch).performClick();   // batch: the notice, then two days, 确定
        org.robolectric.shadows.ShadowDialog.getLatestDialog().dismiss();
        grid.performItemClick(null, first, first);
        grid.performItemClick(null, first + 1, first + 1);
        calendar.findViewById(R.id.tv_jjb_calendar_batch_ok).performClick();
        Intent batch = shadowOf(calendar).peekNextStartedActivityForResult().intent;
        assertEquals(new java.util.HashSet<String>(Arrays.asList(from, cycle.getDateString(first + 1))),
                new java.util.HashSet<String>(batch.getStringArrayListExtra("selectDayStr")));   // in the adapter's own order
    }

    @Test
    public void aRecreatedCycleCalendarKeepsItsCycleAndItsTaps() throws Exception {
        org.robolectric.android.controller.ActivityController<com.dalvario.app.calender.CalenderActivity> controller =
                AppRunner.launch(com.dalvario.app.calender.CalenderActivity.class,
                        new Intent(RuntimeEnvironment.getApplication(), com.dalvario.app.calender.CalenderActivity.class));
        AppRunner.run(500);
        controller.recreate();   // as the system does after a rotation
        AppRunner.run(500);
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) controller.get().findViewById(R.id.viewpager);
        com.dalvario.app.calender.CalendarPageFragment page = (com.dalvario.app.calender.CalendarPageFragment)
                pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
        GridView grid = (GridView) page.getView().findViewById(R.id.gv_jjb_calendar);
        String from = DaoManager.getInstance().getCalendarData(0).dataFrom;
        int first = 0;
        // Bounded by the grid size, so a date that is not on the page stops at the last cell
        // instead of running past it.
        while (first < grid.getCount() - 1 && !from.equals(page.getDayAdapter().getDateString(first))) {
            first++;
        }
        grid.performItemClick(null, first, first);
        // After recreation the page still opens the entry for the cycle's first day.
        assertEquals(from, shadowOf(controller.get()).peekNextStartedActivityForResult().intent.getStringExtra("txt_date"));
    }
}
