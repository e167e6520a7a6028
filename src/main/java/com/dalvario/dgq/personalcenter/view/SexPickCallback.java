/*
 * Maps the chosen option to a sex code, shows it, stores it in the shared user info, sends it for
 * saving and closes the dialog.
 */
package com.dalvario.dgq.personalcenter.view;

import com.dalvario.base.BaseApp;
import com.dalvario.dgq.http.RequestSender;
import com.dalvario.dgq.net.ApiUrls;
import com.dalvario.widget.OptionDialog;

/**
 * 选性别：第一项男（1），第二项女（0），选后立即提交
 */
class SexPickCallback implements OptionDialog.OnOptionSelectedListener {
    private final SetIEditorialTwoActivity activity;
    private final OptionDialog dialog;

    SexPickCallback(SetIEditorialTwoActivity activity, OptionDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onOptionSelected(int option) {
        // Any option other than OPTION_FIRST counts as female, code 0.
        int sex = option == OptionDialog.OPTION_FIRST ? 1 : 0;
        activity.sexText.setText(sex == 1 ? "男" : "女");
        // The local copy changes at once, without waiting for the save result.
        BaseApp.userBaseInfos.sex = sex;
        RequestSender.send(ApiUrls.sexParams(sex), new SaveCallback(activity));
        dialog.dismiss();
    }
}
