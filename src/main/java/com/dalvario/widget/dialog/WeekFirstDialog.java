/*
 * Shows a bottom action sheet, reusing a generic layout relabelled with a title and two day
 * options. initViews reads the stored choice for the current account book and colours that option
 * blue. onClick always closes the sheet; for a day option it saves the value under the same book's
 * key before notifying the listener, while cancel does neither. The key is chosen from
 * BaseApp.account_book at each read and write.
 */
package com.dalvario.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.dalvario.app.R;
import com.dalvario.base.BaseApp;
import com.dalvario.dgq.util.SharedPrefs;
import com.dalvario.widget.CustomDialog;

/**
 * Picks the first day of the week for the current account book: 0 Monday, 1 Sunday. The choice is
 * saved for that book (jjbweekfirst / zhgsweekfirst / xsgweekfirst), the listener hears it, and
 * the sheet closes.
 */
public class WeekFirstDialog extends CustomDialog implements View.OnClickListener {
    /**
     * These are the stored values; any stored number other than SUNDAY shows Monday as selected.
     */
    public static final int MONDAY = 0;
    public static final int SUNDAY = 1;

    private OnSelectListener onSelectListener;

    public interface OnSelectListener {
        void onSelect(int day);
    }

    public WeekFirstDialog(Context context) {
        super(context, R.style.bottom_dialog);
    }

    public WeekFirstDialog setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
        return this;
    }

    /**
     * The preference key of the current account book (0 记加班, 1 综合工时, 2 小时工).
     */
    private static String prefKey() {
        // Any account_book value other than 1 or 2 falls back to the jjbweekfirst key.
        if (BaseApp.account_book == 1) {
            return "zhgsweekfirst";
        } else if (BaseApp.account_book == 2) {
            return "xsgweekfirst";
        }
        return "jjbweekfirst";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.widget_action_sheet;
    }

    @Override
    protected void initViews() {
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // The sheet sits at the bottom of the screen, spans the full width and takes the
            // height of its content.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // With nothing stored yet, the default is MONDAY, so Monday shows as selected.
        int current = SharedPrefs.getInstance().getInt(prefKey(), MONDAY);
        TextView titleText = findView(R.id.tv_action_sheet_title);
        titleText.setText("每周第一天");
        TextView mondayText = findView(R.id.tv_action_sheet_first);
        mondayText.setText("星期一");
        TextView sundayText = findView(R.id.tv_action_sheet_second);
        sundayText.setText("星期日");
        int selectedColor = Color.parseColor("#046fdb");
        int normalColor = Color.parseColor("#333333");
        // Only a stored 1 highlights Sunday; 0 or any other number highlights Monday.
        mondayText.setTextColor(current == SUNDAY ? normalColor : selectedColor);
        sundayText.setTextColor(current == SUNDAY ? selectedColor : normalColor);
    }

    @Override
    protected void initEvents() {
        findView(R.id.tv_action_sheet_first).setOnClickListener(this);
        findView(R.id.tv_action_sheet_second).setOnClickListener(this);
        findView(R.id.tv_action_sheet_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // dismiss runs first for all three buttons, so every click closes the sheet.
        dismiss();
        int id = v.getId();
        if (id == R.id.tv_action_sheet_cancel) {
            return;
        }
        // Only the two day options reach here: the first maps to MONDAY (0) and anything else to
        // SUNDAY (1).
        int day = id == R.id.tv_action_sheet_first ? MONDAY : SUNDAY;
        // The value is saved before the listener runs, so the listener can read the new choice
        // back from preferences.
        SharedPrefs.getInstance().putInt(prefKey(), day);
        if (onSelectListener != null) {
            onSelectListener.onSelect(day);
        }
    }
}
