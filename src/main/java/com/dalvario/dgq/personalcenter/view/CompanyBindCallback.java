/*
 * Handles the prompt about binding a company. Both buttons close the dialog, and confirm also
 * opens BindCompanyActivity from SetIEditorialTwoActivity.
 */
package com.dalvario.dgq.personalcenter.view;

import android.content.Intent;

import com.dalvario.dgq.bindcompany.BindCompanyActivity;
import com.dalvario.widget.TipDialog;

/**
 * 绑定在职公司的提示：确认后打开绑定工厂页
 */
class CompanyBindCallback implements TipDialog.TipListener {
    private final SetIEditorialTwoActivity activity;
    private final TipDialog dialog;

    CompanyBindCallback(SetIEditorialTwoActivity activity, TipDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onConfirm() {
        // The dialog closes before the new screen starts.
        dialog.dismiss();
        activity.startActivity(new Intent(activity, BindCompanyActivity.class));
    }

    @Override
    public void onCancel() {
        dialog.dismiss();
    }
}
