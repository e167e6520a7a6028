/*
 * Shows seven check boxes, Monday to Sunday, for which weekdays are working days, and stores the
 * choice as 1/0 flags in a WorkingDay row. initEvents fills the boxes from the stored row with the
 * latest start day, or from a default when none exists. save reads the boxes back into a new
 * WorkingDay for the start day given by getCalendarData(0). It reuses the guid of a row already
 * stored for that day, or makes a new one.
 */
package com.dalvario.app.working.view;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.app.gen.WorkingDayDao;
import com.dalvario.app.greendao.bean.jjb.WorkingDay;
import com.dalvario.app.greendao.dao.manager.DaoManager;
import com.dalvario.base.CustomBaseActivity;

import java.util.List;
import java.util.UUID;

/**
 * 工作日设定：一周里哪几天上班（其余为休息日，休息日加班按休息日倍数计）。保存为当前账本的工作日设置，
 * 从本考勤周期的第一天起生效（同一天起的设置被替换）。
 */
public class WorkingResultActivity extends CustomBaseActivity {
    private TextView titleText;
    /**
     * The boxes run Monday to Sunday, so index i matches the mon…sun fields and the days arrays in
     * initEvents and save; these orders must stay aligned.
     */
    private CheckBox[] dayChecks;
    private Button saveButton;

    @Override
    protected int getLayoutID() {
        return R.layout.jjb_working_day_activity;
    }

    @Override
    protected void initViews() {
        titleText = (TextView) findViewById(R.id.tv_top_title);
        dayChecks = new CheckBox[]{
                (CheckBox) findViewById(R.id.cb_working_mon),
                (CheckBox) findViewById(R.id.cb_working_tue),
                (CheckBox) findViewById(R.id.cb_working_wed),
                (CheckBox) findViewById(R.id.cb_working_thu),
                (CheckBox) findViewById(R.id.cb_working_fri),
                (CheckBox) findViewById(R.id.cb_working_sat),
                (CheckBox) findViewById(R.id.cb_working_sun)};
        saveButton = (Button) findViewById(R.id.btn_working_save);
    }

    @Override
    protected void initEvents() {
        titleText.setText("工作日设定");
        // Sorting by Start_day descending with limit 1 picks the single row with the greatest
        // start day, whatever period it belongs to.
        List<WorkingDay> rows = DaoManager.getInstance().workingDayDao.queryBuilder()
                .orderDesc(WorkingDayDao.Properties.Start_day).limit(1).list();
        // With no stored row, Monday to Friday are checked and the weekend is not; a stored flag
        // other than 1 shows unchecked.
        int[] days = rows.isEmpty() ? new int[]{1, 1, 1, 1, 1, 0, 0} : new int[]{rows.get(0).mon, rows.get(0).tue,
                rows.get(0).wed, rows.get(0).thu, rows.get(0).fri, rows.get(0).sat, rows.get(0).sun};
        for (int i = 0; i < dayChecks.length; i++) {
            dayChecks[i].setChecked(days[i] == 1);
        }
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        DaoManager daoManager = DaoManager.getInstance();
        String startDay = daoManager.getCalendarData(0).dataFrom;
        // Only the guid of this row is used, so saving again for the same start day keeps its
        // guid.
        List<WorkingDay> same = daoManager.workingDayDao.queryBuilder()
                .where(WorkingDayDao.Properties.Start_day.eq(startDay)).limit(1).list();
        // A new guid is a random UUID with its hyphens removed, which leaves 32 hex characters.
        String guid = same.isEmpty() ? UUID.randomUUID().toString().replace("-", "") : same.get(0).guid;
        int[] days = new int[dayChecks.length];
        for (int i = 0; i < dayChecks.length; i++) {
            days[i] = dayChecks[i].isChecked() ? 1 : 0;
        }
        // Arguments go in Monday-to-Sunday order, then the start day and the guid.
        daoManager.saveWorkingDay(new WorkingDay(days[0], days[1], days[2], days[3], days[4], days[5], days[6],
                startDay, guid));
        // The toast and finish run as soon as saveWorkingDay returns, with no failure branch.
        showShortToast("保存成功");
        finish();
    }
}
