/*
 * Launches older settings screens by class with a helper that uses the given intent, or a plain
 * one when none is given, and then lets AppRunner settle them. Another helper presses digits on a
 * KeyBoardNum by finding the touchable text view labelled with that key. The cases check that the
 * backup choices, hourly wage, manual overtime total and hours, and picture-quality choice are
 * stored and shown again when a screen is reopened.
 */
package com.dalvario.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import com.dalvario.app.dbmanager.dao.SummaryDao;
import com.dalvario.app.keboard.widget.KeyBoardNum;
import com.dalvario.app.user_info.Backup_setup_Activity;
import com.dalvario.dgq.SetPictrueActivity;
import com.dalvario.dgq.util.SharedPrefs;
import com.dalvario.start.AppRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The older 记加班 settings screens: no screen of the current code starts them, so they are launched by class, with
 * the extras their old starters passed where they read some.
 */
@RunWith(RobolectricTestRunner.class)
public class OldJjbSettingsTest {

    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        T screen = AppRunner.launch(cls, intent == null ? new Intent(RuntimeEnvironment.getApplication(), cls) : intent).get();
        AppRunner.run(300);
        return screen;
    }

    private static void key(Activity screen, int padId, String key) {
        KeyBoardNum pad = (KeyBoardNum) screen.findViewById(padId);
        // Presses the first touchable TextView whose text equals the key, so numbers are entered
        // one digit press at a time, as a user would enter them.
        for (View v : pad.getTouchables()) {
            if (v instanceof TextView && key.equals(((TextView) v).getText().toString())) {
                v.performClick();
                return;
            }
        }
        throw new AssertionError("no key " + key);
    }

    @Test
    public void backupChoiceIsKeptAndReadAgain() {
        Backup_setup_Activity setup = open(Backup_setup_Activity.class, null);
        // Chooses Wi-Fi-only backup; reopening must show that check and not the any-network one.
        setup.findViewById(R.id.RL_auto_wifi_backup).performClick();
        setup.finish();
        setup = open(Backup_setup_Activity.class, null);
        assertEquals(View.VISIBLE, setup.findViewById(R.id.auto_wifi_backup_btn).getVisibility());
        assertEquals(View.INVISIBLE, setup.findViewById(R.id.auto_net_backup_btn).getVisibility());
        setup.findViewById(R.id.btn_auto_backup).performClick();   // switched off
        // Switching auto backup off stores backupStatus 3, and a fresh screen then hides the Wi-Fi
        // row.
        assertEquals(3, SharedPrefs.getInstance().getInt("backupStatus", 0));
        setup.finish();
        setup = open(Backup_setup_Activity.class, null);
        assertEquals(View.INVISIBLE, setup.findViewById(R.id.RL_auto_wifi_backup).getVisibility());
    }

    @Test
    public void wifiOnlyIsKeptWhenAutoBackupIsSwitchedOffAndOn() {
        Backup_setup_Activity setup = open(Backup_setup_Activity.class, null);
        setup.findViewById(R.id.RL_auto_wifi_backup).performClick();
        setup.findViewById(R.id.btn_auto_backup).performClick();   // off
        setup.findViewById(R.id.btn_auto_backup).performClick();   // on again
        setup.finish();
        setup = open(Backup_setup_Activity.class, null);
        assertEquals(View.VISIBLE, setup.findViewById(R.id.auto_wifi_backup_btn).getVisibility());
        // Switching off and on again brings backupStatus back to 1, the value seen for Wi-Fi-only,
        // so the Wi-Fi choice survives the toggle.
        assertEquals(1, SharedPrefs.getInstance().getInt("backupStatus", 0));
    }

    @Test
    public void hourlyWageIsRequiredThenHandedBack() {
        // An empty per_hour with a basic salary of 3000 makes the screen start with no wage set,
        // so the first save is refused.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SalaryHourActivity.class)
                .putExtra("per_hour", "").putExtra("salary_basic", "3000");
        SalaryHourActivity screen = open(SalaryHourActivity.class, intent);
        screen.findViewById(R.id.data_set_per_hour_btn_save).performClick();
        assertEquals("亲,请设置小时工资!", ShadowToast.getTextOfLatestToast());
        // Opens the keypad; the keys 2 then 0 enter 20.
        screen.findViewById(R.id.fl_per_hour).performClick();
        key(screen, R.id.data_set_per_hour_num_board, "2");
        key(screen, R.id.data_set_per_hour_num_board, "0");
        screen.findViewById(R.id.data_set_per_hour_btn_save).performClick();
        assertTrue(screen.isFinishing());
        // With result code 30, hour_yuan_ok carries the entered 20, and averagePerHour reads 30
        // here for a basic salary of 3000.
        assertEquals(30, shadowOf(screen).getResultCode());
        assertEquals(20f, shadowOf(screen).getResultIntent().getFloatExtra("hour_yuan_ok", 0), 0.001f);
        assertEquals(30f, shadowOf(screen).getResultIntent().getFloatExtra("averagePerHour", 0), 0.001f);
    }

    @Test
    public void manualOvertimeTotalIsWhatTheSummaryCounts() {
        String month = "2026-03";
        // periodOf gives the start and end of the month's pay period, and the screen receives them
        // in m_str joined by "--".
        String[] period = SummaryDao.periodOf(month);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DataSummaryOvertimeActivity.class)
                .putExtra("month", month).putExtra("m_str", period[0] + "--" + period[1]);
        DataSummaryOvertimeActivity screen = open(DataSummaryOvertimeActivity.class, intent);
        // No overtime is recorded for this month, so the counted total starts at 0.0.
        assertEquals("0.0", ((TextView) screen.findViewById(R.id.et_my_ot_sum_two_overtime_auto_total)).getText().toString());
        // Switching to the manual total and keying 3, 5 and 0 stores 350, which the summary then
        // returns for the period.
        screen.findViewById(R.id.rl_my_ot_sum_two_overtime_manual_total_title).performClick();
        key(screen, R.id.kbn_my_ot_sum_two_overtime_manual_total, "3");
        key(screen, R.id.kbn_my_ot_sum_two_overtime_manual_total, "5");
        key(screen, R.id.kbn_my_ot_sum_two_overtime_manual_total, "0");
        assertEquals(350f, SummaryDao.getOvertimeSalary(month, period[0], period[1]), 0.001f);
        screen.findViewById(R.id.rl_my_ot_sum_two_overtime_auto_total_title).performClick();   // back to counting
        // Going back to the counted total drops the manual 350, and the summary returns the
        // counted 0.
        assertEquals(0f, SummaryDao.getOvertimeSalary(month, period[0], period[1]), 0.001f);
    }

    @Test
    public void manualOvertimeHoursShowAgainWhenReopened() {
        String month = "2026-04";
        String[] period = SummaryDao.periodOf(month);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DataSummaryOvertimeActivity.class)
                .putExtra("month", month).putExtra("m_str", period[0] + "--" + period[1]);
        DataSummaryOvertimeActivity screen = open(DataSummaryOvertimeActivity.class, intent);
        // A manual hours value of 2 is kept, and reopening the same month shows the manual row
        // again with 2.0.
        screen.findViewById(R.id.rl_my_ot_sum_two_overtime_manual_hours_title).performClick();
        key(screen, R.id.kbn_my_ot_sum_two_overtime_manual_hours, "2");
        screen.finish();
        screen = open(DataSummaryOvertimeActivity.class, intent);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_my_ot_sum_two_overtime_manual_hours).getVisibility());
        assertEquals("2.0", ((TextView) screen.findViewById(R.id.et_my_ot_sum_two_overtime_manual_hours)).getText().toString());
    }

    @Test
    public void pictureQualityChoiceIsKept() {
        SetPictrueActivity screen = open(SetPictrueActivity.class, null);
        // Choosing HD stores hd_push as true.
        screen.findViewById(R.id.rl_hd_push).performClick();
        assertTrue(SharedPrefs.getInstance().getBoolean("hd_push", false));
        screen.finish();
        screen = open(SetPictrueActivity.class, null);
        // read again: 高清发布 carries the check, 普清发布 is plain white
        assertTrue(screen.findViewById(R.id.check_pub_push).getBackground() instanceof ColorDrawable);
        assertFalse(screen.findViewById(R.id.check_hd_push).getBackground() instanceof ColorDrawable);
    }
}
