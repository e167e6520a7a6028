/*
 * Lets the user choose the day of the month on which a pay period starts, from a single-choice
 * list of days 1 to 31. The stored start day preselects its row, a tap updates the period text,
 * and saving stores the checked day as two digits and closes the screen. Loading and storing go
 * through two protected methods that call DaoManager.
 */
package com.dalvario.app;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvario.app.greendao.dao.manager.DaoManager;
import com.dalvario.base.CustomBaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 考勤周期：选每月从哪一天起算工资（01-31 日），保存到当前账本。
 * 周期从每月该日起，到次月该日的前一天止。
 */
public class SalaryDayFromToActivity extends CustomBaseActivity {
    private TextView titleText;
    private TextView descText;
    private ListView dayList;
    private Button saveButton;

    @Override
    protected int getLayoutID() {
        return R.layout.jjb_salary_day_activity;
    }

    @Override
    protected void initViews() {
        titleText = (TextView) findViewById(R.id.tv_top_title);
        descText = (TextView) findViewById(R.id.tv_salary_day_desc);
        dayList = (ListView) findViewById(R.id.lv_salary_day);
        saveButton = (Button) findViewById(R.id.btn_salary_day_save);
    }

    @Override
    protected void initEvents() {
        titleText.setText("考勤周期");
        List<String> days = new ArrayList<String>();
        for (int day = 1; day <= 31; day++) {
            days.add(String.format(Locale.US, "每月%02d日", day));
        }
        dayList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice, days));
        dayList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        int startDay = 1;
        // A stored value that is not a number falls back to 1; a null from loadStartDay makes trim
        // throw, which this catch also turns into 1.
        try {
            startDay = Integer.parseInt(loadStartDay().trim());
        } catch (Exception e) {
            startDay = 1;
        }
        if (startDay < 1 || startDay > 31) {
            startDay = 1;
        }
        // The row index is the day minus 1, so a stored "05" checks the fifth row.
        dayList.setItemChecked(startDay - 1, true);
        dayList.setSelection(startDay - 1);
        showDesc(startDay);
        dayList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showDesc(position + 1);
            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checked position is read at save time. One row is checked from the start and
                // single choice keeps one checked, so the day stays in 1-31.
                int day = dayList.getCheckedItemPosition() + 1;
                saveStartDay(String.format(Locale.US, "%02d", day));
                showShortToast("保存成功");
                finish();
            }
        });
    }

    private void showDesc(int day) {
        if (day == 1) {
            descText.setText("考勤周期：每月01日至当月月底");
        } else {
            // For a later start day, the period ends on the day before in the next month: day 15
            // gives "每月15日至次月14日".
            descText.setText(String.format(Locale.US, "考勤周期：每月%02d日至次月%02d日", day, day - 1));
        }
    }

    /**
     * 当前账本的考勤起始日（"01"-"31"）
     */
    protected String loadStartDay() {
        return DaoManager.getInstance().getStartDay();
    }

    /**
     * 保存当前账本的考勤起始日
     */
    protected void saveStartDay(String day) {
        DaoManager.getInstance().saveStartDay(day);
    }
}
