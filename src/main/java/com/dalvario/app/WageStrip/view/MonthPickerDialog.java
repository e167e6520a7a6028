/*
 * Shows a year header with previous and next arrows above a twelve-cell month grid. The arrows
 * change the year field and showYear redraws it. A tapped cell is turned into a Wage for that year
 * and month by getWage and handed to the listener set through setListener. The listener is read at
 * tap time, so it may be set after the dialog is built. The marked month is written into the grid
 * labels once in onCreate and does not follow later year changes.
 */
package com.dalvario.app.WageStrip.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.app.gen.WageDao;
import com.dalvario.app.greendao.bean.jjb.Wage;
import com.dalvario.app.greendao.dao.manager.DaoManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Picks the month of a pay slip. The chosen month comes back as the Wage already saved for it, or
 * as a new Wage of that year and month (type 0, 正常上班). Years after the current one cannot be
 * shown.
 */
public class MonthPickerDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private int year;
    private int month;
    private int currentYear;
    private TextView yearText;
    private OnMonthSelectListener listener;

    /**
     * @param year  the year shown first; a yyyyMM value is read as its year
     * @param month the month marked as chosen (1-12), 0 for none
     */
    public MonthPickerDialog(Context context, int year, int month) {
        super(context);
        this.context = context;
        // A value above 9999 loses its last two digits, so a six-digit year and month keeps only
        // the year, while a four-digit year passes through.
        this.year = year > 9999 ? year / 100 : year;
        this.month = month;
        currentYear = Calendar.getInstance().get(Calendar.YEAR);
        // Zero, negative and future years fall back to the current year, so the dialog always
        // opens on a year the next arrow cannot go past.
        if (this.year <= 0 || this.year > currentYear) {
            this.year = currentYear;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android accepts window features only before the content view is set, so this call has to
        // come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(context).inflate(R.layout.month_picker_dialog, null);
        setContentView(view);
        yearText = (TextView) view.findViewById(R.id.tv_month_picker_year);
        view.findViewById(R.id.tv_month_picker_pre).setOnClickListener(this);
        view.findViewById(R.id.tv_month_picker_next).setOnClickListener(this);
        GridView monthGrid = (GridView) view.findViewById(R.id.gv_month_picker);
        List<String> months = new ArrayList<String>();
        // Labels run 1 to 12, so grid position p is month p+1. The marked month gets brackets, and
        // a month of 0 or outside 1-12 marks no cell.
        for (int i = 1; i <= 12; i++) {
            months.add(i == month ? "[" + i + "月]" : i + "月");
        }
        monthGrid.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, months));
        monthGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                if (listener != null) {
                    // Position is zero-based, hence the +1. The year is read at tap time, so it is
                    // whichever year the arrows last left.
                    listener.onSelect(getWage(year, position + 1));
                }
            }
        });
        showYear();
    }

    private void showYear() {
        yearText.setText(year + "年");
    }

    /**
     * Looks up the saved Wage for the year and month. Any exception from the query is printed and
     * treated as no row, so the caller gets a non-null Wage either way. A new Wage built here is
     * returned without being stored.
     */
    private Wage getWage(int y, int m) {
        Wage wage = null;
        try {
            wage = DaoManager.getInstance().wageDao.queryBuilder().limit(1)
                    .where(WageDao.Properties.Year.eq(y), WageDao.Properties.Month.eq(m)).build().unique();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (wage == null) {
            wage = new Wage();
            wage.setYear(y);
            wage.setMonth(m);
            wage.setType(0);
        }
        return wage;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_month_picker_pre:
                year--;
                showYear();
                break;
            case R.id.tv_month_picker_next:
                // Next stops at the current year, which keeps the constructor's rule that future
                // years are never shown.
                if (year < currentYear) {
                    year++;
                    showYear();
                }
                break;
        }
    }

    public void setListener(OnMonthSelectListener listener) {
        this.listener = listener;
    }

    public interface OnMonthSelectListener {
        void onSelect(Wage wage);
    }
}
