/*
 * Dialog listener that clears the activity's amount field on confirm and does nothing on cancel,
 * so the entered amount stays.
 */
package com.dalvario.modules.licai.lcComments;

import com.dalvario.modules.licai.Common.Widget.LcAlertDialog;

/**
 * 金额超出的提示：确定后清空输入的金额
 */
class AmountTooLargeListener implements LcAlertDialog.OnDialogActionListener {
    private final LcCommentsActivity activity;

    AmountTooLargeListener(LcCommentsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.amountInput.setText("");
    }

    @Override
    public void onCancel() {
    }
}
