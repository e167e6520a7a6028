/*
 * Confirms the sex chosen in the first-time prompt: sex 1 checks the male icon and shows 男, any
 * other value checks the female icon and shows 女, and then the dialog closes.
 */
package com.dalvario.app.alone;

import android.app.AlertDialog;
import android.view.View;

import com.dalvario.app.R;

/**
 * 第一次选性别的提示框：确定后选中所点的性别
 */
final class RegAddSexDialogListener implements View.OnClickListener {
    private final User_reg_add_Activity activity;
    private final int sex;
    private final AlertDialog dialog;

    RegAddSexDialogListener(User_reg_add_Activity activity, int sex, AlertDialog dialog) {
        this.activity = activity;
        this.sex = sex;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Both icons are set every time, so exactly one shows as checked; for example, sex 2
        // unchecks male and checks female.
        if (sex == 1) {
            activity.maleIcon.setBackgroundResource(R.drawable.male_checked);
            activity.femaleIcon.setBackgroundResource(R.drawable.female);
            activity.sexText.setText("男");
        } else {
            activity.maleIcon.setBackgroundResource(R.drawable.male);
            activity.femaleIcon.setBackgroundResource(R.drawable.female_checked);
            activity.sexText.setText("女");
        }
        dialog.dismiss();
    }
}
