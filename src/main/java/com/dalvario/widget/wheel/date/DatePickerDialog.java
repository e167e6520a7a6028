/*
 * Shows a full-width dialog pinned to the bottom of the screen, with year, month and day wheels,
 * and reports the picked date to a listener. Callers set the minimum year, start date, colours and
 * listener, then call initWheels before showPicker, because initWheels builds the wheel lists and
 * their defaults from those fields. Each wheel position maps to a value: year index i is minYear +
 * i, and month or day index i is i + 1. The year and month wheels share one select listener, which
 * rebuilds the day list through fillDays so it matches the chosen month's length.
 */
package com.dalvario.widget.wheel.date;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.widget.wheel.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * A bottom sheet for picking a date with three wheels (year from the minimum year to this year,
 * month, day). The day wheel follows the length of the chosen month. "确定" hands the date to the
 * listener (month and day counted from 1) and closes the sheet.
 */
public class DatePickerDialog extends Dialog implements View.OnClickListener {
    private final Context context;
    private final TextView titleText;
    private final TextView confirmButton;
    private final TextView cancelButton;
    private final WheelView yearWheel;
    private final WheelView monthWheel;
    private final WheelView dayWheel;
    /**
     * This is the year at wheel index 0; fillDays and onClick add it to the year index, so it must
     * not change after initWheels.
     */
    private int minYear = 1950;
    private int year;
    private int month = 1;
    private int day = 1;
    private OnDatePickListener listener;

    public interface OnDatePickListener {
        void onDatePicked(int year, int month, int day);
    }

    public DatePickerDialog(Context context) {
        super(context, R.style.bottom_dialog);
        this.context = context;
        year = Calendar.getInstance().get(Calendar.YEAR);
        setContentView(R.layout.widget_date_picker_dialog);
        titleText = (TextView) findViewById(R.id.tv_date_picker_title);
        confirmButton = (TextView) findViewById(R.id.tv_date_picker_ok);
        cancelButton = (TextView) findViewById(R.id.tv_date_picker_cancel);
        yearWheel = (WheelView) findViewById(R.id.wv_date_picker_year);
        monthWheel = (WheelView) findViewById(R.id.wv_date_picker_month);
        dayWheel = (WheelView) findViewById(R.id.wv_date_picker_day);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    public void setMinYear(int minYear) {
        this.minYear = minYear;
    }

    /**
     * The date the wheels start on; month and day count from 1.
     */
    public void setDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    public void setListener(OnDatePickListener listener) {
        this.listener = listener;
    }

    /**
     * Fills the wheels and puts them on the date set with setDate.
     */
    public void initWheels() {
        // At least one year is listed even when minYear lies past this year: minYear 2100 gives
        // the single entry 2100年.
        int maxYear = Math.max(Calendar.getInstance().get(Calendar.YEAR), minYear);
        List<String> years = new ArrayList<String>();
        for (int y = minYear; y <= maxYear; y++) {
            years.add(y + "年");
        }
        yearWheel.setData(years);
        // Turns the year into a 0-based index, so minYear 1950 with year 1990 selects index 40.
        yearWheel.setDefault(year - minYear);
        List<String> months = new ArrayList<String>();
        for (int m = 1; m <= 12; m++) {
            months.add(m + "月");
        }
        monthWheel.setData(months);
        monthWheel.setDefault(month - 1);
        // Runs after both defaults are set, because fillDays reads the selected year and month to
        // size the day list.
        fillDays();
        dayWheel.setDefault(day - 1);
        WheelView.OnSelectListener refreshDays = new WheelView.OnSelectListener() {
            @Override
            public void endSelect(int id, String text) {
                // Read before fillDays replaces the day list.
                int selectedDay = dayWheel.getSelected();
                fillDays();
                // Keeps the old day unless the new month is shorter: index 30 (the 31st) moved to
                // February of a non-leap year becomes index 27, the 28th.
                dayWheel.setDefault(Math.min(selectedDay, dayWheel.getData().size() - 1));
            }
        };
        yearWheel.setOnSelectListener(refreshDays);
        monthWheel.setOnSelectListener(refreshDays);
    }

    private void fillDays() {
        Calendar calendar = Calendar.getInstance();
        // Clearing drops today's fields, so a current day such as the 31st cannot push the set
        // month into the next one before its length is read.
        calendar.clear();
        calendar.set(Calendar.YEAR, minYear + Math.max(yearWheel.getSelected(), 0));
        // Calendar months count from 0 like the wheel index, so index 1 is February; the max with
        // 0 turns a negative index into January.
        calendar.set(Calendar.MONTH, Math.max(monthWheel.getSelected(), 0));
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        List<String> dayList = new ArrayList<String>();
        for (int d = 1; d <= days; d++) {
            dayList.add(d + "日");
        }
        dayWheel.setData(dayList);
    }

    public void setTitleColor(int color) {
        titleText.setTextColor(color);
    }

    /**
     * Text colour of the wheel items (the selected colour is used for all; wheels show one colour).
     */
    public void setItemColors(int selectedColor, int normalColor) {
        if (Build.VERSION.SDK_INT >= 29) {
            yearWheel.setTextColor(selectedColor);
            monthWheel.setTextColor(selectedColor);
            dayWheel.setTextColor(selectedColor);
        }
    }

    public void setButtonColor(int color) {
        confirmButton.setTextColor(color);
        cancelButton.setTextColor(color);
    }

    public void showPicker() {
        show();
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onClick(View v) {
        // Closes the sheet on either button, then reports the date only for the confirm button and
        // only when a listener is set.
        dismiss();
        if (v.getId() == R.id.tv_date_picker_ok && listener != null) {
            listener.onDatePicked(minYear + yearWheel.getSelected(), monthWheel.getSelected() + 1,
                    dayWheel.getSelected() + 1);
        }
    }
}
