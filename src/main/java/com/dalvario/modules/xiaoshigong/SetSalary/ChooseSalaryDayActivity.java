/*
 * Reuses the shared start-day picker and overrides only where the chosen day is read from and
 * where it is stored.
 */
package com.dalvario.modules.xiaoshigong.SetSalary;

import com.dalvario.app.SalaryDayFromToActivity;
import com.dalvario.modules.xiaoshigong.data.WorkHourStore;

/**
 * 小时工账本的考勤周期（结算起始日）：和记加班的考勤周期一样选日子，存在小时工账本里。
 */
public class ChooseSalaryDayActivity extends SalaryDayFromToActivity {

    @Override
    protected String loadStartDay() {
        return WorkHourStore.getWageCode();
    }

    @Override
    protected void saveStartDay(String day) {
        WorkHourStore.setStatus(day, false);
    }
}
