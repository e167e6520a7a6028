package com.dalvario.app;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvario.base.CustomBaseActivity;

/**
 * The summary's value screens (an item's amount, the base salary, insurance, tax): the month's
 * period, one amount and a save button. A subclass shows its value and stores what is entered; an
 * entry that is no amount of money is refused.
 */
public abstract class SummaryValueActivity extends CustomBaseActivity {
    protected String month;
    protected TextView titleText;
    protected TextView nameText;
    protected EditText valueEdit;

    @Override
    protected int getLayoutID() {
        return R.layout.jjb_summary_value_set;
    }

    @Override
    protected void initViews() {
        titleText = (TextView) findViewById(R.id.tv_top_title);
        nameText = (TextView) findViewById(R.id.tv_value_name);
        valueEdit = (EditText) findViewById(R.id.et_value);
        month = getIntent().getStringExtra("month");
        String period = getIntent().getStringExtra("m_str");
        ((TextView) findViewById(R.id.tv_value_period)).setText(period == null ? month : period);
    }

    @Override
    protected void initEvents() {
        ((Button) findViewById(R.id.btn_value_save)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                float value;
                try {
                    value = Float.parseFloat(valueEdit.getText().toString().trim());
                } catch (NumberFormatException e) {
                    value = -1f;
                }
                if (value < 0) {
                    showShortToast("请输入正确的金额");
                    return;
                }
                save(value);
                finish();
            }
        });
    }

    /** Shows the current value in the entry. */
    protected void showValue(float value) {
        valueEdit.setText(value == (int) value ? String.valueOf((int) value) : String.valueOf(value));
    }

    protected abstract void save(float value);
}
