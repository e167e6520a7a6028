/*
 * Bottom-anchored dialog with a year wheel and a month wheel that reports a year and a month as
 * strings to a DateSelectListener. initViews binds the buttons and wheels and stretches the window
 * across the screen. initEvents then fills both wheels, presets them from the Calendar passed in,
 * and records each wheel choice through its select callback. Save reports the wheel choices and
 * falls back to the passed Calendar's year or month for any wheel that was never moved. Cancel
 * does not report the wheels at all: it reports today's year and month through onTodaySelected.
 */
package com.dalvario.app.calender;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.dalvario.app.R;
import com.dalvario.widget.CustomDialog;
import com.dalvario.widget.wheel.WheelView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Calendar;

public class DateChooseDialog extends CustomDialog {

    private Button cancelButton, saveButton;

    private WheelView yearWheel, monthWheel;
    /**
     * Years 2014 to 2027, widened to include the shown and current years; the wheel index is
     * year minus the first entry.
     */
    private ArrayList<String> yearList = new ArrayList<String>();
    /**
     * Holds "1" to "12", so index i is month i+1 and lines up with the 0-based Calendar.MONTH used
     * for the preset.
     */
    private ArrayList<String> monthList = new ArrayList<String>();

    /**
     * Wheel choices as shown text. They are set only by the select callbacks, or by save when a
     * wheel was never moved.
     */
    private String selectedYear, selectedMonth;
    /**
     * Each flag turns true once its wheel reports an index inside its list. Save uses the flag to
     * decide whether to fall back to currentCal.
     */
    private boolean yearIsSelected, monthIsSelected;

    private DateSelectListener selectListener;
    /**
     * Month the dialog opens on. It presets the wheels, widens the year range and supplies the
     * defaults on save.
     */
    private Calendar currentCal;

    public DateChooseDialog(Context context, Calendar currentCal,
                            DateSelectListener selectListener) {
        super(context, R.style.bottom_dialog);
        this.selectListener = selectListener;
        this.currentCal = currentCal;

    }

    @Override
    protected void initViews() {
        cancelButton = (Button) findView(R.id.btn_cancel);
        saveButton = (Button) findView(R.id.btn_save);
        yearWheel = (WheelView) findView(R.id.Year_wheel);
        monthWheel = (WheelView) findView(R.id.Month_wheel);
        // The window is stretched to the full display width and pinned to the bottom, so the
        // dialog shows as a bottom sheet.
        Window w = getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        int width = context.getResources().getDisplayMetrics().widthPixels;
        lp.width = width;
        lp.gravity = Gravity.BOTTOM;
        w.setAttributes(lp);
    }

    @Override
    protected void initEvents() {
        // The lists must be filled before the setDefault calls below, because those calls read
        // yearList.get(0).
        fillDateLists();

        cancelButton.setOnClickListener(new View.OnClickListener() {

            @SensorsDataInstrumented
            @Override
            public void onClick(View arg0) {
                // Uses the device clock, not the wheels. For example, in March it reports month
                // "3".
                String year = Calendar.getInstance().get(Calendar.YEAR) + "";
                String month = (Calendar.getInstance().get(Calendar.MONTH) + 1) + "";

                selectListener.onTodaySelected(year, month);
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {

            @SensorsDataInstrumented
            @Override
            public void onClick(View arg0) {
                if (selectListener != null) {
                    // Example: opened on June 2023 with only the month wheel moved to 9, save
                    // calls Confirm("2023", "9").
                    if (!yearIsSelected) {
                        selectedYear = currentCal.get(Calendar.YEAR) + "";
                    }
                    if (!monthIsSelected) {
                        selectedMonth = (currentCal.get(Calendar.MONTH) + 1) + "";
                    }
                    selectListener.Confirm(selectedYear, selectedMonth);
                }
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
            }
        });
        if (currentCal != null) {
            // Year index is the offset from the first year in the list; the month index is
            // Calendar.MONTH, 0-based like the list, e.g. March → 2.
            yearWheel.setDefault(currentCal.get(Calendar.YEAR) - Integer.parseInt(yearList.get(0)));
            monthWheel.setDefault(currentCal.get(Calendar.MONTH));
        }
        yearWheel.setOnSelectListener(new WheelView.OnSelectListener() {

            @Override
            public void endSelect(int id, String text) {
                // Reading the index is posted to the wheel's message queue, so getSelected runs
                // later on the UI thread, after endSelect has returned.
                yearWheel.post(new Runnable() {
                    @Override
                    public void run() {
                        int selected = yearWheel.getSelected();
                        // The bound is the size of yearList.
                        if (selected < yearList.size() && selected >= 0) {
                            yearIsSelected = true;
                            selectedYear = yearList.get(selected);
                        }
                    }
                });
            }
        });
        monthWheel.setOnSelectListener(new WheelView.OnSelectListener() {
            @Override
            public void endSelect(int id, String text) {
                monthWheel.post(new Runnable() {
                    @Override
                    public void run() {
                        int selected = monthWheel.getSelected();
                        // 12 is the size of monthList.
                        if (selected < 12 && selected >= 0) {
                            monthIsSelected = true;
                            selectedMonth = monthList.get(selected);
                        }
                    }
                });
            }
        });
    }

    private void fillDateLists() {
        int firstYear = 2014;
        // The range ends at 2027 or at the current year, whichever is later.
        int lastYear = Math.max(2027, Calendar.getInstance().get(Calendar.YEAR));
        if (currentCal != null) {
            // The range is widened to include the shown year, so the year index computed in
            // initEvents stays inside the list. For example, a shown year of 2012 makes the list
            // start at 2012.
            firstYear = Math.min(firstYear, currentCal.get(Calendar.YEAR));
            lastYear = Math.max(lastYear, currentCal.get(Calendar.YEAR));
        }
        for (int i = firstYear; i <= lastYear; i++) {
            yearList.add(i + "");
        }
        for (int i = 1; i < 13; i++) {
            monthList.add(i + "");
        }
        yearWheel.setData(yearList);
        monthWheel.setData(monthList);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.choose_date_dialog;
    }

    /**
     * Callback for the dialog's two buttons. Both methods receive the year and the 1-based month
     * as decimal strings.
     */
    public interface DateSelectListener {
        void Confirm(String year, String month);

        void onTodaySelected(String year, String month);
    }

}
