/*
 * Checks the 小时工 calendar with no server. It selects book 2, stores two days of the current month
 * directly in WorkHourStore, and launches the calendar. It checks the period totals and the detail
 * list. Then it records a third day from its grid cell, hands the entry screen's result back to
 * the calendar, and checks the updated totals and cell. Last, it moves one month back, where the
 * totals read zero.
 */
package com.dalvario.modules.xiaoshigong.calendar;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.app.userManage.model.AccountBook;
import com.dalvario.modules.xiaoshigong.data.WorkHourStore;
import com.dalvario.start.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * 小时工 month calendar (book 2): the period's income and hours, the detail list, and a day recorded from its cell. No
 * screen of the current code starts the calendar, so it is launched directly.
 */
@RunWith(RobolectricTestRunner.class)
public class Calendar_xsg_ActivityTest {

    /**
     * Builds the date of day n of the current month, zero padded, so day 3 gives YYYY-MM-03 with
     * this month's year and month.
     */
    private static String day(int n) {
        Calendar c = Calendar.getInstance();
        return String.format(Locale.US, "%04d-%02d-%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, n);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void totalsDetailAndADayRecordedFromItsCell() throws Exception {
        AccountBook.getAccountBookInstence().changeSpAccountBook(2);   // the 小时工 book, as the drawer's switch sets it
        // The third argument is minutes and the second is the wage. 600 min is 10 h × 15 = 150 and
        // 270 min is 4.5 h × 20 = 90, so the totals are 240.00 income and 14.50 hours.
        WorkHourStore.saveEntity(day(1), 15f, 600f, "", 0, 0);      // 10 h x 15
        WorkHourStore.saveEntity(day(2), 20f, 270f, "赶货", 0, 0);  // 4.5 h x 20
        Calendar_xsg_Activity calendar = AppRunner.launch(Calendar_xsg_Activity.class,
                new Intent(RuntimeEnvironment.getApplication(), Calendar_xsg_Activity.class)).get();
        AppRunner.run(1500);
        assertEquals("240.00", text(calendar, R.id.tv_shouru));
        assertEquals("14.50", text(calendar, R.id.tv_hour));

        calendar.findViewById(R.id.tv_mingxi).performClick();
        Activity detail = AppRunner.follow(AppRunner.nextStarted());
        AppRunner.run(500);
        ListView rows = (ListView) detail.findViewById(R.id.lv_mingxi);
        // One detail row per stored day. The second row is the 270-minute day: 4 h 30 min and 4.5
        // × 20 = 90.0 yuan.
        assertEquals(2, rows.getAdapter().getCount());
        android.view.View second = rows.getAdapter().getView(1, null, rows);
        assertEquals("4小时30分钟", ((TextView) second.findViewById(R.id.tv_mingxi_time)).getText().toString());
        assertEquals("90.0元", ((TextView) second.findViewById(R.id.tv_mingxi_income)).getText().toString());

        // this month's page: the 3rd -> hour entry 2h -> 保存; the totals follow
        Fragment page = calendar.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":500");
        GridView grid = (GridView) page.getView().findViewById(R.id.gv_xsg_calendar);
        int cell = 0;
        // Grid items are strings, so the loop walks the cells until one reads exactly 3. A day
        // that already had hours would carry a second line and not match.
        while (!"3".equals(grid.getAdapter().getItem(cell))) {
            cell++;
        }
        grid.performItemClick(grid.getAdapter().getView(cell, null, grid), cell, cell);
        Intent started = AppRunner.nextStarted();
        Activity entry = AppRunner.follow(started);
        GridView keys = (GridView) entry.findViewById(R.id.gv_kb);
        // Key 4 enters 2 h, which is stored as 120 minutes.
        keys.performItemClick(keys.getAdapter().getView(4, null, keys), 4, 4);
        entry.findViewById(R.id.btn_save).performClick();
        // Robolectric does not return the entry screen's result by itself, so the recorded result
        // code and intent are handed to the calendar by hand.
        shadowOf(calendar).receiveResult(started, shadowOf(entry).getResultCode(), shadowOf(entry).getResultIntent());
        AppRunner.run(1500);
        assertEquals(120f, WorkHourStore.getEntity(day(3)).getWork_minutes(), 0.01f);
        // 14.50 + 2 = 16.50 hours. The cell's item now shows the day number over its hours.
        assertEquals("16.50", text(calendar, R.id.tv_hour));
        assertEquals("3\n2.0h", grid.getAdapter().getItem(cell));

        // the left arrow shows last month, with its own (empty) totals
        calendar.findViewById(R.id.ll_toleft).performClick();
        AppRunner.run(1500);
        Calendar last = Calendar.getInstance();
        last.add(Calendar.MONTH, -1);
        assertEquals(String.format(Locale.US, "%1$tY年%1$tm月", last), text(calendar, R.id.tv_current_date));
        assertEquals("0.00", text(calendar, R.id.tv_hour));
    }
}
