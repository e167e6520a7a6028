/*
 * Lets the user choose one of three sources for a month's overtime figure: an automatic total over
 * the date range, a manually entered total, or manually entered hours. Each source has a
 * collapsible panel, and workType (1 automatic, 0 manual total, 2 manual hours) records which
 * panel is open and is read from and saved to behaviorLogger per month. Opening a panel by its
 * title closes the other two and saves the new type, while tapping the title of the open panel
 * only collapses it and keeps the saved type. The date range extra is split into startDate and
 * endDate for the totals, and both manual fields are edited through KeyBoardNum keypads with the
 * system keyboard hidden.
 */
package com.dalvario.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvario.app.base.JJBBaseActivity;
import com.dalvario.app.format.MoneyFormatter;
import com.dalvario.app.keboard.widget.KeyBoardNum;

public class DataSummaryOvertimeActivity extends JJBBaseActivity implements
        View.OnClickListener {
    private View backView;
    private Button backButton;
    private RelativeLayout autoTotalTitle;
    private ImageView autoTotalArrow;
    private RelativeLayout autoTotalLayout;
    private TextView autoTotalText;

    private RelativeLayout manualTotalTitle;
    private ImageView manualTotalArrow;
    private RelativeLayout manualTotalLayout;
    EditText manualTotalInput;
    KeyBoardNum manualTotalKeyboard;

    private RelativeLayout manualHoursTitle;
    private ImageView manualHoursArrow;
    private RelativeLayout manualHoursLayout;
    EditText manualHoursInput;
    KeyBoardNum manualHoursKeyboard;
    /**
     * Default argument passed to getOvertimeMinutes when the hours panel is filled.
     */
    String defaultValue = "1";

    /**
     * Expected layout: a 10-character start date, two separator characters, then a 10-character
     * end date, which onCreate cuts at indexes 0 to 10 and 12 to 22.
     */
    private String dateRange = "";
    String month = "";
    private int curMonth = 0;
    private String startDate = "";
    private String endDate = "";

    private int workType = 1; // 当前数据显示的workType
    private int curWorkType = 1;
    private float overtimeHours = 0;

    boolean checkedFlag = false;
    boolean checkedFlagTwo = false;

    /**
     * These three flags track whether each panel is open, and the title click handlers read them
     * to decide between collapsing that panel and switching to it.
     */
    private boolean autoMode = true;
    private boolean manualTotalMode = true;
    private boolean manualHoursMode = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jjb_my_ot_sum_two_overtime);
        backView = findViewById(R.id.v_back);
        backButton = (Button) findViewById(R.id.btn_my_ot_sum_two_overtime_back_image);

        autoTotalTitle = (RelativeLayout) findViewById(R.id.rl_my_ot_sum_two_overtime_auto_total_title);
        autoTotalArrow = (ImageView) findViewById(R.id.iv_my_ot_sum_two_overtime_auto_total_title);
        autoTotalLayout = (RelativeLayout) findViewById(R.id.rl_my_ot_sum_two_overtime_auto_total);
        autoTotalText = (TextView) findViewById(R.id.et_my_ot_sum_two_overtime_auto_total);

        manualTotalTitle = (RelativeLayout) findViewById(R.id.rl_my_ot_sum_two_overtime_manual_total_title);
        manualTotalArrow = (ImageView) findViewById(R.id.iv_my_ot_sum_two_overtime_manual_total_title);
        manualTotalLayout = (RelativeLayout) findViewById(R.id.rl_my_ot_sum_two_overtime_manual_total);
        manualTotalInput = (EditText) findViewById(R.id.et_my_ot_sum_two_overtime_manual_total);
        manualTotalKeyboard = (KeyBoardNum) findViewById(R.id.kbn_my_ot_sum_two_overtime_manual_total);

        manualHoursTitle = (RelativeLayout) findViewById(R.id.rl_my_ot_sum_two_overtime_manual_hours_title);
        manualHoursArrow = (ImageView) findViewById(R.id.iv_my_ot_sum_two_overtime_manual_hours_title);
        manualHoursLayout = (RelativeLayout) findViewById(R.id.rl_my_ot_sum_two_overtime_manual_hours);
        manualHoursInput = (EditText) findViewById(R.id.et_my_ot_sum_two_overtime_manual_hours);
        manualHoursKeyboard = (KeyBoardNum) findViewById(R.id.kbn_my_ot_sum_two_overtime_manual_hours);

        defaultValue = "1";
        Intent i = getIntent();
        month = i.getStringExtra("month");
        dateRange = i.getStringExtra("m_str");
        curMonth = i.getIntExtra("cur_mon", 0);
        // Cuts the range into its two dates, so a string shorter than 22 characters makes
        // substring throw.
        startDate = dateRange.substring(0, 10);
        endDate = dateRange.substring(12, 22);

        // Work type is stored per month, so a different month can open with a different panel.
        workType = behaviorLogger.getWorkType(month);
        overtimeHours = i.getFloatExtra("overtimetxt", 0);
        // A stored type other than 0, 1 or 2 matches no branch, so no panel is opened or closed
        // here and all three mode flags keep their initial true.
        if (workType == 1) {
            getActivityName();
            hideManualTotal();
            hideManualHours();
        } else if (workType == 0) {
            hideAutoTotal();
            showManualTotal();
            hideManualHours();
        } else if (workType == 2) {
            hideAutoTotal();
            hideManualTotal();
            manualHoursMode = true;
            manualHoursLayout.setVisibility(View.VISIBLE);
            manualHoursArrow.setVisibility(View.VISIBLE);
            // The value from getOvertimeMinutes is divided by 60 to show hours; since it is a
            // float, 90 becomes 1.5 before MoneyFormatter formats it.
            float overTimeLevel = behaviorLogger.getOvertimeMinutes(month,
                    defaultValue);
            manualHoursInput.setText(String.valueOf(MoneyFormatter.format(overTimeLevel / 60)));
        }
        backView.setOnClickListener(this);
        backButton.setOnClickListener(this);
        autoTotalTitle.setOnClickListener(this);
        manualTotalTitle.setOnClickListener(this);
        manualHoursTitle.setOnClickListener(this);
        manualTotalInput.setOnClickListener(this);
        manualHoursInput.setOnClickListener(this);
        // The keypads use their own listeners, while the clicks set on the inputs above only make
        // the matching keypad visible.
        manualTotalKeyboard.setOnClickListener(new ManualTotalClickListener(
                this));
        manualHoursKeyboard.setOnClickListener(new ManualHoursClickListener(
                this));
        // 隐藏系统软键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the system keyboard so only the KeyBoardNum keypad edits the field.
        imm.hideSoftInputFromWindow(manualTotalInput.getWindowToken(), 0);
        manualTotalInput.setSelection(manualTotalInput.getText().toString()
                .trim().length()); // 光标移动到末尾
        manualTotalInput.setOnTouchListener(new ManualTotalTouchListener(this));

        // 隐藏系统软键盘
        InputMethodManager imm2 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm2.hideSoftInputFromWindow(manualHoursInput.getWindowToken(), 0);
        manualHoursInput.setSelection(manualHoursInput.getText().toString()
                .trim().length()); // 光标移动到末尾
        manualHoursInput.setOnTouchListener(new ManualHoursTouchListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.v_back:
            case R.id.btn_my_ot_sum_two_overtime_back_image:
                this.finish();
                break;
            // With autoMode true this only collapses the panel; otherwise it opens the automatic
            // panel, closes the others and saves type 1.
            case R.id.rl_my_ot_sum_two_overtime_auto_total_title:
                if (autoMode) {
                    hideAutoTotal();
                } else {
                    getActivityName();
                    hideManualTotal();
                    hideManualHours();
                    // The type is saved only when switching panels, so the month reopens with this
                    // panel on a later visit.
                    workType = 1;
                    behaviorLogger.saveWorkType(month, workType);
                }
                break;
            case R.id.rl_my_ot_sum_two_overtime_manual_total_title:
                if (manualTotalMode) {
                    hideManualTotal();
                } else {
                    showManualTotal();
                    hideAutoTotal();
                    hideManualHours();
                    workType = 0;
                    behaviorLogger.saveWorkType(month, workType);
                }
                break;

            // Repeats the workType 2 setup from onCreate, so the hours field is refilled from
            // behaviorLogger each time this panel is reopened.
            case R.id.rl_my_ot_sum_two_overtime_manual_hours_title:
                if (manualHoursMode) {
                    hideManualHours();
                } else {
                    manualHoursMode = true;
                    manualHoursLayout.setVisibility(View.VISIBLE);
                    manualHoursArrow.setVisibility(View.VISIBLE);
                    float overTimeLevel = behaviorLogger.getOvertimeMinutes(month,
                            defaultValue);
                    manualHoursInput.setText(new StringBuilder(String
                            .valueOf(MoneyFormatter.format(overTimeLevel / 60)))
                            .toString());
                    hideAutoTotal();
                    hideManualTotal();
                    workType = 2;
                    behaviorLogger.saveWorkType(month, workType);
                }
                break;
            // Tapping a manual field only reveals its keypad; the keypad listeners handle the
            // input.
            case R.id.et_my_ot_sum_two_overtime_manual_total:
                manualTotalKeyboard.setVisibility(View.VISIBLE);
                break;
            case R.id.et_my_ot_sum_two_overtime_manual_hours:
                manualHoursKeyboard.setVisibility(View.VISIBLE);
                break;

        }
    }

    /**
     * Opens the automatic panel and fills it with getOvertimeTotal over startDate to endDate,
     * using String.valueOf, so a total of 12 shows as "12.0" while the hours panel goes through
     * MoneyFormatter.
     */
    private void getActivityName() {
        autoMode = true;
        autoTotalArrow.setVisibility(View.VISIBLE);
        autoTotalLayout.setVisibility(View.VISIBLE);
        float autoTotal = behaviorLogger
                .getOvertimeTotal(startDate, endDate);
        autoTotalText.setText(new StringBuilder(String.valueOf(autoTotal))
                .toString());
    }

    /**
     * The arrow is made INVISIBLE and keeps its space, while the panel is made GONE and takes no
     * space.
     */
    private void hideAutoTotal() {
        autoMode = false;
        autoTotalArrow.setVisibility(View.INVISIBLE);
        autoTotalLayout.setVisibility(View.GONE);
    }

    /**
     * Fills the manual input with the same computed total that the automatic panel shows, so the
     * user edits starting from that figure.
     */
    private void showManualTotal() {
        manualTotalMode = true;
        manualTotalArrow.setVisibility(View.VISIBLE);
        manualTotalLayout.setVisibility(View.VISIBLE);
        float manualTotal = behaviorLogger
                .getOvertimeTotal(startDate, endDate);
        manualTotalInput.setText(new StringBuilder(String.valueOf(manualTotal))
                .toString());
    }

    private void hideManualTotal() {
        manualTotalMode = false;
        manualTotalArrow.setVisibility(View.INVISIBLE);
        manualTotalLayout.setVisibility(View.GONE);
    }

    /**
     * Only collapses the hours panel; the field keeps its text until the panel is reopened and
     * refilled.
     */
    private void hideManualHours() {
        manualHoursMode = false;
        manualHoursLayout.setVisibility(View.GONE);
        manualHoursArrow.setVisibility(View.INVISIBLE);

    }
}
