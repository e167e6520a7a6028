/*
 * Applies the sex chosen in a confirm dialog. Sex 1 gives the male icon dgq_register_sex_one and
 * the label 男; any other value gives the female icon that background and the label 女. The dialog
 * then closes.
 */
package com.dalvario.dgq.login;

import android.app.AlertDialog;
import android.view.View;

import com.dalvario.app.R;

/**
 * 第一次选性别的提示框：确定后选中所点的性别
 */
final class SexDialogClickListener implements View.OnClickListener {
    private final RegisterTwoActivity activity;
    private final int sex;
    private final AlertDialog dialog;

    SexDialogClickListener(RegisterTwoActivity activity, int sex, AlertDialog dialog) {
        this.activity = activity;
        this.sex = sex;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Any value other than 1, for example 0 or 2, takes the female branch.
        if (sex == 1) {
            // The two icons always get opposite backgrounds, so exactly one of them shows
            // dgq_register_sex_one.
            activity.maleIcon.setBackgroundResource(R.drawable.dgq_register_sex_one);
            activity.femaleIcon.setBackgroundResource(R.drawable.dgq_register_sex_two);
            activity.sexLabel.setText("男");
        } else {
            activity.maleIcon.setBackgroundResource(R.drawable.dgq_register_sex_two);
            activity.femaleIcon.setBackgroundResource(R.drawable.dgq_register_sex_one);
            activity.sexLabel.setText("女");
        }
        dialog.dismiss();
    }
}
