/*
 * Reaches the settings screen the way a user does, from the main screen's mine tab, and checks
 * what its salary and cycle rows write to the local database. A base and hourly wage saved on the
 * salary screen must show up as the base salary for the current wage period. Choosing the
 * fifteenth as the cycle start must make that period run from the 15th to the 14th. Saving with no
 * wage entered must keep the salary screen open and store nothing.
 */
package com.dalvario.app.setting.view;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.dalvario.app.R;
import com.dalvario.app.SalaryDayFromToActivity;
import com.dalvario.app.dbmanager.dao.SummaryDao;
import com.dalvario.app.greendao.dao.manager.DaoManager;
import com.dalvario.app.userDataSetActivity;
import com.dalvario.dgq.main.view.MainFragmentActivity;
import com.dalvario.start.AppRunner;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The settings screen, reached from the 我的 tab: the salary setting and the attendance cycle that the summary counts with.
 */
@RunWith(RobolectricTestRunner.class)
public class SetupActivityTest {

    @BeforeClass
    public static void startServer() {
        BackendServer.start();
    }

    @AfterClass
    public static void stopServer() {
        BackendServer.stop();
    }

    private static SetupActivity openSettings() throws Exception {
        MainFragmentActivity main = AppRunner.launch(MainFragmentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainFragmentActivity.class)).get();
        AppRunner.run(1000);
        Thread.sleep(1500);
        // The run and the pause above let the main screen settle before the salary rows are
        // cleared, so each test begins with no salary setting.
        DaoManager.getInstance().salarySettingRowDao.deleteAll();
        main.findViewById(R.id.rl_dgq_main_mine).performClick();
        AppRunner.run(300);
        main.findViewById(R.id.rl_mine_setting).performClick();
        return (SetupActivity) AppRunner.follow(AppRunner.nextStarted());
    }

    /**
     * Taps the row with the given id on the from screen and returns the activity that tap started.
     */
    private static Activity open(Activity from, int id) throws Exception {
        from.findViewById(id).performClick();
        return AppRunner.follow(AppRunner.nextStarted());
    }

    @Test
    public void theSalarySettingAndTheCycleDayChangeTheSummary() throws Exception {
        SetupActivity setup = openSettings();
        userDataSetActivity salary = (userDataSetActivity) open(setup, R.id.RL_Salary_setting);
        ((EditText) salary.findViewById(R.id.et_base_salary)).setText("4000");
        ((EditText) salary.findViewById(R.id.et_hour_salary)).setText("25");
        salary.findViewById(R.id.btn_salary_save).performClick();
        assertTrue(salary.isFinishing());
        // The wage period string holds two dates joined by --. The first seven characters of the
        // start date (year and month) and the whole end date select the base salary.
        String[] period = SummaryDao.getWagePeriod(0).split("--");
        assertEquals(4000f, SummaryDao.getBasicSalary(period[0].substring(0, 7), period[1]), 0f);

        SalaryDayFromToActivity cycle = (SalaryDayFromToActivity) open(setup, R.id.RL_Salary_day_from);
        ListView days = (ListView) cycle.findViewById(R.id.lv_salary_day);
        // Position 14 in the zero-based day list is the 15th.
        days.setItemChecked(14, true);
        cycle.findViewById(R.id.btn_salary_day_save).performClick();
        // The start day sits at characters 8 and 9 and the end day at 20 and 21. This fits two
        // ten-character dates joined by --, so the cycle runs from the 15th to the 14th.
        assertEquals("15", SummaryDao.getWagePeriod(0).substring(8, 10));
        assertEquals("14", SummaryDao.getWagePeriod(0).substring(20, 22));
    }

    @Test
    public void aSalarySettingWithNeitherBaseNorHourlyWageIsRefused() throws Exception {
        SetupActivity setup = openSettings();
        userDataSetActivity salary = (userDataSetActivity) open(setup, R.id.RL_Salary_setting);
        salary.findViewById(R.id.btn_salary_save).performClick();
        assertFalse(salary.isFinishing());
        // No salary row may be stored when both wage fields are left empty.
        assertFalse(DaoManager.getInstance().hasSalarySetting());
    }
}
