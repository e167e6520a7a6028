/*
 * Shows the twelve months of the current year, each with its standard working time in hours, and
 * lets one month be edited at a time. Values are kept in minutes in workingMins. initEvents starts
 * from MonthlyStandardDefaults.weekdayMinutes(year) and overwrites entries with stored
 * MonthlyStandard rows for this year, then builds one WorkHourWeight row per month. Tapping a row
 * opens HourKeyboardDialog. A valid value is converted to minutes, the year's whole array is
 * passed to insertMonthlyStandards, and the row text is refreshed.
 */
package com.dalvario.app.zhgs.WorkingHour.view;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.app.gen.MonthlyStandardDao;
import com.dalvario.app.greendao.bean.zhgs.MonthlyStandard;
import com.dalvario.app.greendao.dao.manager.DaoManager;
import com.dalvario.app.util.MonthlyStandardDefaults;
import com.dalvario.app.zhgs.WorkingHour.weight.HourKeyboardDialog;
import com.dalvario.app.zhgs.WorkingHour.weight.WorkHourWeight;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.util.StringUtil;

import java.util.Calendar;
import java.util.List;

/**
 * 综合工时的月标准工时：今年每个月的标准工作小时数（超出部分算加班）。点一个月份用数字键盘改，
 * 保存在综合工时账本里。没设过的月份按当月周一到周五每天 8 小时计。
 */
public class WorkingHourSetActivity extends CustomBaseActivity {
    private TextView titleText;
    private TextView yearText;
    private LinearLayout monthContainer;
    /**
     * Index 0 is January; monthViews and workingMins share indexes.
     */
    private final WorkHourWeight[] monthViews = new WorkHourWeight[12];
    private int year;
    /**
     * Minutes per month; editMonth changes one entry and then stores all twelve.
     */
    private int[] workingMins;

    @Override
    protected int getLayoutID() {
        return R.layout.zhgs_working_hour_set_activity;
    }

    @Override
    protected void initViews() {
        titleText = (TextView) findViewById(R.id.tv_top_title);
        yearText = (TextView) findViewById(R.id.tv_working_hour_year);
        monthContainer = (LinearLayout) findViewById(R.id.ll_working_hour_months);
    }

    @Override
    protected void initEvents() {
        titleText.setText("工时设定");
        Calendar today = Calendar.getInstance();
        year = today.get(Calendar.YEAR);
        yearText.setText(year + "年月标准工时");
        workingMins = MonthlyStandardDefaults.weekdayMinutes(year);
        List<MonthlyStandard> stored = DaoManager.getInstance().monthlyStandardDao.queryBuilder()
                .where(MonthlyStandardDao.Properties.Month.like(year + "-%")).list();
        for (MonthlyStandard standard : stored) {
            // Characters 5 and 6 are read as the month, so a month string of the form YYYY-03
            // gives 3.
            int month = Integer.parseInt(standard.getMonth().substring(5, 7));
            // Months outside 1 to 12 are skipped so the index stays inside the array.
            if (month >= 1 && month <= 12) {
                workingMins[month - 1] = standard.getWorking_mins();
            }
        }
        for (int i = 0; i < 12; i++) {
            final int index = i;
            WorkHourWeight monthView = new WorkHourWeight(this);
            monthView.setMonth((i + 1) + "月");
            monthView.setMoney(hoursText(workingMins[i]));
            // Calendar.MONTH is zero-based like i, so the current month's row is highlighted.
            monthView.setActive(i == today.get(Calendar.MONTH));
            monthView.setWhOnClickListener(new WorkHourWeight.OnWhClickListener() {
                @Override
                public void onWhClick() {
                    editMonth(index);
                }
            });
            monthViews[i] = monthView;
            monthContainer.addView(monthView);
        }
    }

    private void editMonth(final int index) {
        final HourKeyboardDialog dialog = new HourKeyboardDialog(this, monthViews[index].getMoney());
        dialog.setResultListener(new HourKeyboardDialog.OnResultListener() {
            @Override
            public void onResult(String value) {
                // Empty or unparsable input shows the tip and returns without dismissing, so the
                // dialog stays open for another try.
                if (StringUtil.isEmpty(value)) {
                    showShortToast("请输入工时");
                    return;
                }
                float hours;
                try {
                    hours = Float.parseFloat(value);
                } catch (NumberFormatException e) {
                    showShortToast("请输入工时");
                    return;
                }
                // Hours become rounded minutes: 7.5 gives 450, and 7.33 gives 439.8, rounded to
                // 440.
                workingMins[index] = Math.round(hours * 60);
                // The whole array for the year is passed, including months still on their
                // defaults.
                DaoManager.getInstance().insertMonthlyStandards(year, workingMins);
                monthViews[index].setMoney(hoursText(workingMins[index]));
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private static String hoursText(int minutes) {
        // Rounds to two decimals: 440 minutes is 7.333…, times 100 rounds to 733, which gives
        // 7.33.
        float hours = Math.round(minutes / 60f * 100) / 100f;
        // Whole values such as 480 minutes print as "8" rather than "8.0".
        return (hours == (int) hours ? String.valueOf((int) hours) : String.valueOf(hours)) + "小时";
    }
}
