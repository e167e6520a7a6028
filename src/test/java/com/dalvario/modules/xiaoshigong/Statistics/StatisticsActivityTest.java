package com.dalvario.modules.xiaoshigong.Statistics;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.app.entity.CalendarData;
import com.dalvario.modules.xiaoshigong.data.WorkHourStore;
import com.dalvario.start.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * 小时工 (book 2) statistics of the current period, from the hours recorded in the book. No screen of the current code
 * starts it, so it is launched directly.
 */
@RunWith(RobolectricTestRunner.class)
public class StatisticsActivityTest {

    private static String day(CalendarData period, int n) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(period.dataFromYear, period.dataFromMonth - 1, period.dataFromDay + n);
        return String.format(Locale.US, "%04d-%02d-%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1,
                c.get(Calendar.DAY_OF_MONTH));
    }

    private static StatisticsActivity open() {
        StatisticsActivity screen = AppRunner.launch(StatisticsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StatisticsActivity.class)).get();
        AppRunner.run(300);
        return screen;
    }

    private static String text(StatisticsActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void twoDaysOfHoursGiveHoursTimesWageAndANewWageChangesIt() {
        CalendarData period = WorkHourStore.getCalendarData(0);
        WorkHourStore.saveEntity(day(period, 0), 15f, 600f, "", 0, 0);   // 10 h x 15
        WorkHourStore.saveEntity(day(period, 1), 20f, 270f, "", 0, 0);   // 4.5 h x 20
        StatisticsActivity screen = open();
        assertEquals("240.0", text(screen, R.id.tv_tt_money));
        assertTrue(text(screen, R.id.tv_tt_days).contains("2"));
        assertTrue(text(screen, R.id.tv_tt_hours).contains("14.5"));
        assertEquals(2, ((ListView) screen.findViewById(R.id.lv_ot_sum)).getAdapter().getCount());

        WorkHourStore.updateEntity(day(period, 1), 30f, 270f, "", 0, 0);   // 4.5 h x 30
        assertEquals("285.0", text(open(), R.id.tv_tt_money));
    }
}
