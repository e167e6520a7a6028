/*
 * Salary settings form. initEvents fills the fields from the stored SalarySettingRow with the
 * latest start date, or from default overtime multiples. save checks the input, works out a
 * missing hourly rate and writes the row through DaoManager.
 */
package com.dalvario.app;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvario.app.gen.SalarySettingRowDao;
import com.dalvario.app.greendao.bean.comment.SalarySettingRow;
import com.dalvario.app.greendao.dao.manager.DaoManager;
import com.dalvario.base.CustomBaseActivity;
import com.dalvario.util.StringUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 工资设定：月基本工资、加班时薪和工作日/休息日/节假日的加班倍数。保存为当前账本的一条工资设置，
 * 从本考勤周期的第一天起生效（同一天起的设置被替换）。不填时薪时按 基本工资 / 21.75 天 / 8 小时 计算。
 */
public class userDataSetActivity extends CustomBaseActivity {
    private TextView titleText;
    private EditText baseSalaryEdit;
    private EditText hourSalaryEdit;
    private EditText weekdayEdit;
    private EditText weekendEdit;
    private EditText holidayEdit;
    private Button saveButton;

    @Override
    protected int getLayoutID() {
        return R.layout.jjb_user_data_set_activity;
    }

    @Override
    protected void initViews() {
        titleText = (TextView) findViewById(R.id.tv_top_title);
        baseSalaryEdit = (EditText) findViewById(R.id.et_base_salary);
        hourSalaryEdit = (EditText) findViewById(R.id.et_hour_salary);
        weekdayEdit = (EditText) findViewById(R.id.et_weekday_multiple);
        weekendEdit = (EditText) findViewById(R.id.et_weekend_multiple);
        holidayEdit = (EditText) findViewById(R.id.et_holiday_multiple);
        saveButton = (Button) findViewById(R.id.btn_salary_save);
    }

    @Override
    protected void initEvents() {
        titleText.setText("工资设定");
        // Only the newest row fills the form; older rows are not read.
        List<SalarySettingRow> rows = DaoManager.getInstance().salarySettingRowDao.queryBuilder()
                .orderDesc(SalarySettingRowDao.Properties.Start_date).limit(1).list();
        if (!rows.isEmpty()) {
            SalarySettingRow latest = rows.get(0);
            // Zero or negative amounts leave the field empty instead of showing 0.
            if (latest.getBase_salary() > 0) {
                baseSalaryEdit.setText(format(latest.getBase_salary()));
            }
            if (latest.getHour_salary() > 0) {
                hourSalaryEdit.setText(format(latest.getHour_salary()));
            }
            // Non-positive multiples fall back to 1.5, 2 and 3, the same values used when no row
            // exists.
            weekdayEdit.setText(format(latest.getWeekday() > 0 ? latest.getWeekday() : 1.5f));
            weekendEdit.setText(format(latest.getWeekend() > 0 ? latest.getWeekend() : 2.0f));
            holidayEdit.setText(format(latest.getHoliday() > 0 ? latest.getHoliday() : 3.0f));
        } else {
            weekdayEdit.setText("1.5");
            weekendEdit.setText("2");
            holidayEdit.setText("3");
        }
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        // parse turns blank or non-numeric text into 0, so the checks below treat bad input like
        // an empty field.
        float baseSalary = parse(baseSalaryEdit);
        float hourSalary = parse(hourSalaryEdit);
        float weekday = parse(weekdayEdit);
        float weekend = parse(weekendEdit);
        float holiday = parse(holidayEdit);
        // One of the two pay fields is enough; the other may stay 0.
        if (baseSalary <= 0 && hourSalary <= 0) {
            showShortToast("请填写基本工资或加班时薪");
            return;
        }
        if (weekday <= 0 || weekend <= 0 || holiday <= 0) {
            showShortToast("请填写加班倍数");
            return;
        }
        if (hourSalary <= 0) {
            // The rate is rounded to cents. For example, base 3480 gives 3480 / 21.75 = 160, then
            // / 8 = 20, stored as 20.0. Base is always positive here, because the check above
            // rejects both being 0.
            hourSalary = Math.round(baseSalary / 21.75f / 8f * 100f) / 100f;
        }
        DaoManager daoManager = DaoManager.getInstance();
        SalarySettingRow row = new SalarySettingRow();
        row.setBase_salary(baseSalary);
        row.setHour_salary(hourSalary);
        row.setWeekday(weekday);
        row.setWeekend(weekend);
        row.setHoliday(holiday);
        row.setBackup(0);
        row.setStart_date(daoManager.getCalendarData(0).dataFrom);
        // Locale.US keeps the date digits ASCII whatever the device language.
        row.setUpdate_day(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()));
        // The guid is generated only after every other field is set, so whatever generateGuid
        // reads from the row is already filled in.
        row.setGuid(daoManager.generateGuid(row));
        daoManager.salarySettingRowDao.insertOrReplace(row);
        showShortToast("保存成功");
        finish();
    }

    private static float parse(EditText edit) {
        String text = edit.getText().toString().trim();
        if (StringUtil.isEmpty(text)) {
            return 0f;
        }
        try {
            return Float.parseFloat(text);
        } catch (NumberFormatException e) {
            return 0f;
        }
    }

    private static String format(float value) {
        // Whole values print without a fraction, so 2.0 shows as "2" and 1.5 as "1.5".
        return value == (int) value ? String.valueOf((int) value) : String.valueOf(value);
    }
}
