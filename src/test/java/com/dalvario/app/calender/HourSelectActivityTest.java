/*
 * Robolectric tests of overtime and leave entry in HourSelectActivity, the main home's totals and
 * the SalaryInDetailCalendarActivity grid. Saved days are read back from the OtDetial table by
 * their yyyy-MM-dd date through DaoManager. openEntry launches the entry for a type and a day.
 * tapHours presses a cell of the hour keyboard, and pick completes a startActivityForResult round
 * trip by hand. Most tests use their own fixed day so that records from other tests do not mix in,
 * and the tests that change the start day or the account book set them back at the end.
 */
package com.dalvario.app.calender;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.app.SalaryInDetailCalendarActivity;
import com.dalvario.app.gen.OtDetialDao;
import com.dalvario.app.greendao.bean.comment.OtDetial;
import com.dalvario.app.greendao.dao.manager.DaoManager;
import com.dalvario.app.greendao.manager.xsg.BookRecordDao;
import com.dalvario.base.BaseApp;
import com.dalvario.dgq.jjbHome.model.DayRecord;
import com.dalvario.dgq.main.view.MainFragmentActivity;
import com.dalvario.start.AppRunner;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import stubs.server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Overtime records: the 记加班 tab opens the hour entry, the entry stores the day, the home and the calendar show it.
 */
@RunWith(RobolectricTestRunner.class)
public class HourSelectActivityTest {

    @BeforeClass
    public static void startServer() {
        BackendServer.start();
    }

    @AfterClass
    public static void stopServer() {
        BackendServer.stop();
    }

    private static String today() {
        // Locale.US keeps the digits ASCII, so the string matches the dates stored in Ot_date.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    private static OtDetial record(String day) {
        List<OtDetial> list = DaoManager.getInstance().otDetialDao.queryBuilder()
                .where(OtDetialDao.Properties.Ot_date.eq(day)).list();
        // null means no record for the day; the refusal tests rely on this.
        return list.isEmpty() ? null : list.get(0);
    }

    private static HourSelectActivity openEntry(String type, String day) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HourSelectActivity.class)
                .putExtra("type", type).putExtra("txt_date", day).putExtra("IsFormDetail", false);
        HourSelectActivity entry = AppRunner.launch(HourSelectActivity.class, intent).get();
        AppRunner.run(300);
        return entry;
    }

    /** Taps the hour keyboard's cell for the given hours ("2", "1.5"). */
    private static void tapHours(HourSelectActivity entry, String hours) {
        GridView grid = (GridView) entry.findViewById(R.id.gv_kb);
        HourGridAdapter adapter = (HourGridAdapter) grid.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Cell values end in ";" plus the hours. The ';' anchors the match, so asking for "1"
            // does not hit a cell ending in ";11".
            if (adapter.getItemValue(i).endsWith(";" + hours)) {
                grid.performItemClick(null, i, i);
                return;
            }
        }
        // Fails the test when no cell carries the requested hours.
        throw new AssertionError("no cell " + hours);
    }

    /** Opens the picker the entry asked for, taps the row starting with label and hands its answer back. */
    @SuppressWarnings("unchecked")
    private static void pick(HourSelectActivity entry, String label) throws Exception {
        ShadowActivity.IntentForResult asked = shadowOf(entry).getNextStartedActivityForResult();
        // The launched picker class comes from the intent the entry started, so one helper serves
        // both the leave-type picker and the shift picker.
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(asked.intent.getComponent().getClassName());
        Activity picker = AppRunner.launch(cls, asked.intent).get();
        // The helper expects the picker's root content view to be its ListView.
        ListView list = (ListView) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows are matched by the text of their adapter item, so a label only needs to be a
            // prefix.
            if (String.valueOf(list.getAdapter().getItem(i)).startsWith(label)) {
                list.performItemClick(null, i, i);
                break;
            }
        }
        // Delivers the picker's result code and intent to the entry as if the picker had finished
        // normally.
        shadowOf(entry).receiveResult(asked.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void recordingTodayFromTheTabUpdatesTheHomeAndTheCalendar() throws Exception {
        ActivityController<MainFragmentActivity> home = AppRunner.launch(MainFragmentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainFragmentActivity.class));
        MainFragmentActivity main = home.get();
        // The home loads its totals asynchronously, so the looper runs for 1000 ms before they are
        // read.
        AppRunner.run(1000);
        // The month total shows as "<hours>小时", and the unit is stripped to do the arithmetic.
        float monthBefore = Float.parseFloat(text(main, R.id.tv_over_times).replace("小时", ""));
        main.findViewById(R.id.recordButton).performClick();
        // Moves the home out of the foreground so that restart().resume() later refreshes it the
        // way real navigation would.
        home.pause().stop();
        Activity started = AppRunner.follow(AppRunner.nextStarted());
        assertTrue(started instanceof HourSelectActivity);
        HourSelectActivity entry = (HourSelectActivity) started;
        AppRunner.run(300);
        tapHours(entry, "2");
        assertEquals("2小时0分钟", text(entry, R.id.tv_time_title_zong));
        entry.findViewById(R.id.btn_save).performClick();
        assertTrue(entry.isFinishing());
        // 2 hours are stored as 120 minutes.
        assertEquals(120, record(today()).getOt_minute());

        home.restart().resume();
        AppRunner.run(300);
        assertEquals("2.0小时", text(main, R.id.overtime_hour_today));
        // monthBefore is a float, so 10.0 + 2 prints as "12.0小时".
        assertEquals((monthBefore + 2) + "小时", text(main, R.id.tv_over_times));

        main.findViewById(R.id.tv_detail).performClick();
        Activity calendar = AppRunner.follow(AppRunner.nextStarted());
        assertTrue(calendar instanceof SalaryInDetailCalendarActivity);
        AppRunner.run(300);
        CalendarAdapter adapter = (CalendarAdapter) ((GridView) calendar.findViewById(R.id.gridview)).getAdapter();
        int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // The grid position of today is found from getStartPosition(): on the 5th it is
        // getStartPosition() - 7 + 4.
        int position = adapter.getStartPosition() - 7 + day - 1;
        // getDateByPosition returns ';'-separated parts, and the second part is the yyyy-MM-dd
        // date.
        assertEquals(today(), adapter.getDateByPosition(position).split(";")[1]);
        assertTrue(adapter.getCellText(position), adapter.getCellText(position).contains("加2h"));
        assertEquals(String.valueOf(monthBefore + 2), text(calendar, R.id.tv_jjb_calendar_hours));
    }

    @Test
    public void aDayKeepsBothItsOvertimeAndItsLeave() throws Exception {
        String day = "2026-03-04";
        HourSelectActivity entry = openEntry("overtime", day);
        tapHours(entry, "1.5");
        // Switching to the leave keyboard resets the shown total to zero, while the overtime
        // already tapped is kept.
        entry.findViewById(R.id.jjb_ll_hour_select_kb_leave).performClick();
        assertEquals("0小时0分钟", text(entry, R.id.tv_time_title_zong));
        tapHours(entry, "1");
        entry.findViewById(R.id.RL_record_type).performClick();
        pick(entry, "病假");
        entry.findViewById(R.id.jjb_ll_hour_select_kb_shift).performClick();
        pick(entry, "夜班");
        assertEquals("夜班", text(entry, R.id.jjb_tv_hour_select_kb_shift));
        entry.findViewById(R.id.btn_save).performClick();
        OtDetial detial = record(day);
        // 1.5 hours of overtime is stored as 90 minutes and 1 hour of leave as 60, in the same
        // record.
        assertEquals(90, detial.getOt_minute());
        assertEquals(60, detial.getLeave_minute());
        assertEquals(12, detial.getLeave_type_id());
        assertEquals(3, detial.getShift());

        // Reopening the same day as leave shows the stored leave time and type instead of a blank
        // entry.
        HourSelectActivity again = openEntry("leave", day);
        assertEquals("1小时0分钟", text(again, R.id.tv_time_title_zong));
        assertEquals("病假", text(again, R.id.tv_leave_type));
    }

    @Test
    public void aRemarkOverThirtyCharactersIsRefused() {
        String day = "2026-03-05";
        HourSelectActivity entry = openEntry("overtime", day);
        tapHours(entry, "3");
        ((EditText) entry.findViewById(R.id.et_remark)).setText("1234567890123456789012345678901");
        entry.findViewById(R.id.btn_save).performClick();
        assertFalse(entry.isFinishing());
        assertTrue(AppRunner.texts(ShadowToast.getLatestToast().getView()).contains("备注最多30个字"));
        assertEquals(null, record(day));
    }

    @Test
    public void theCycleStartDayMovesTheCalendarsPeriod() {
        // With the cycle starting on the 26th, the period label runs from the 26th to the 25th of
        // the next month. The start day is set back to "01" afterwards.
        DaoManager.getInstance().saveStartDay("26");
        SalaryInDetailCalendarActivity calendar = AppRunner.launch(SalaryInDetailCalendarActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SalaryInDetailCalendarActivity.class)).get();
        AppRunner.run(300);
        String label = text(calendar, R.id.tv_jjb_calendar_attendance_cycle);
        assertTrue(label, label.matches("本考勤周期（\\d\\d月26日-\\d\\d月25日）"));
        DaoManager.getInstance().saveStartDay("01");
    }

    @Test
    public void aDayOfTheNextMonthTappedInTheGridShowsThatMonthsPeriod() {
        SalaryInDetailCalendarActivity calendar = AppRunner.launch(SalaryInDetailCalendarActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SalaryInDetailCalendarActivity.class)).get();
        AppRunner.run(300);
        GridView grid = (GridView) calendar.findViewById(R.id.gridview);
        // A cell six positions before the end position, which the test treats as a day of the
        // following month.
        int next = ((CalendarAdapter) grid.getAdapter()).getEndPosition() - 6;
        grid.performItemClick(null, next, next);
        // getCycle returns "from--to" with yyyy-MM-dd parts. For example, "2026-04-01--2026-04-30"
        // gives the expected label "本考勤周期（04月01日-04月30日）".
        String[] cycle = DaoManager.getInstance().getCycle(1).split("--");
        String[] from = cycle[0].split("-");
        String[] to = cycle[1].split("-");
        assertEquals("本考勤周期（" + from[1] + "月" + from[2] + "日-" + to[1] + "月" + to[2] + "日）",
                text(calendar, R.id.tv_jjb_calendar_attendance_cycle));
    }

    @Test
    public void batchRecordingGivesEachPickedDayTheHours() throws Exception {
        SalaryInDetailCalendarActivity calendar = AppRunner.launch(SalaryInDetailCalendarActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SalaryInDetailCalendarActivity.class)).get();
        AppRunner.run(300);
        // Batch mode makes grid taps select days instead of opening them, as the selected count of
        // 2 shows.
        calendar.findViewById(R.id.tv_jjb_calendar_piliang).performClick();
        GridView grid = (GridView) calendar.findViewById(R.id.gridview);
        CalendarAdapter adapter = (CalendarAdapter) grid.getAdapter();
        int first = adapter.getStartPosition() - 7;
        grid.performItemClick(null, first, first);
        grid.performItemClick(null, first + 1, first + 1);
        assertEquals(2, adapter.getSelectedCount());
        calendar.findViewById(R.id.tv_jjb_calendar_piliang_2).performClick();
        Activity started = AppRunner.follow(AppRunner.nextStarted());
        assertTrue(started instanceof HourSelectActivity);
        AppRunner.run(300);
        assertEquals("批量记", text(started, R.id.tv_date));
        tapHours((HourSelectActivity) started, "4");
        started.findViewById(R.id.btn_save).performClick();
        // Each selected day gets its own record of 4 hours, stored as 240 minutes.
        for (String day : adapter.getSelectedDays()) {
            assertNotNull(day, record(day));
            assertEquals(240, record(day).getOt_minute());
        }
    }

    @Test
    public void theHourlyBookKeepsItsDayInItsOwnTable() {
        String day = "2026-03-06";
        BaseApp.account_book = 2;
        // Book 2 uses its own database, and the entry saves into BookRecordDao, where 3 hours
        // become 180 work minutes.
        DaoManager.getInstance().switchDatabase(2);
        try {
            HourSelectActivity entry = openEntry("overtime", day);
            tapHours(entry, "3");
            entry.findViewById(R.id.btn_save).performClick();
            assertEquals(180f, BookRecordDao.getInstance().getEntity(day).getWork_minutes(), 0f);
            assertEquals("3.0", new DayRecord(null).getByDate(day).overtimeHour);
        } finally {
            BaseApp.account_book = 0;
            DaoManager.getInstance().switchDatabase(0);
        }
        // After switching back, the overtime table has no record for the day, so the hourly book
        // wrote only to its own table.
        assertEquals(null, record(day));
    }
}
