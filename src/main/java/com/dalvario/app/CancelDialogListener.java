package com.dalvario.app;

import android.content.DialogInterface;

/**
 * "取消" of the red-pack screen's inviter dialog: closes it.
 */
class CancelDialogListener implements DialogInterface.OnClickListener {
    CancelDialogListener(HongbaoIntroductionAcitivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
