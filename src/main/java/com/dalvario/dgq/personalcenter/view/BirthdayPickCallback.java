/*
 * Stores the picked birthday's year, month and day on SetIEditorialTwoActivity and shows them as
 * year年month月day日 text.
 */
package com.dalvario.dgq.personalcenter.view;

import com.dalvario.widget.wheel.date.DatePickerDialog;

/**
 * 选生日：记下年月日并显示（返回时随资料一起保存）
 */
class BirthdayPickCallback implements DatePickerDialog.OnDatePickListener {
    private final SetIEditorialTwoActivity activity;

    BirthdayPickCallback(SetIEditorialTwoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDatePicked(int year, int month, int day) {
        // changeCompleteness receives the text shown before this pick, because the label is
        // updated only at the end.
        SetIEditorialTwoActivity.changeCompleteness(activity, activity.birthdayText.getText().toString());
        activity.birthyear = year;
        activity.birthmonth = month;
        activity.birthday = day;
        // month is shown exactly as the picker delivers it; no offset is added here.
        activity.birthdayText.setText(year + "年" + month + "月" + day + "日");
    }
}
