/*
 * Sends a set-or-change-password request through the API stores. It passes the outcome to the
 * view: success gets the response data, and failure gets the error description.
 */
package com.dalvario.app.modifypassword.biz;

import com.dalvario.app.modifypassword.view.ModifyPasswordView;
import com.dalvario.base.CustomBaseBiz;
import com.dalvario.retrofit.OnRequestCallback;
import com.dalvario.retrofit.Result;

/**
 * 修改密码的Biz
 *
 */
public class ModifyPasswordBiz extends CustomBaseBiz<ModifyPasswordView> {

    public ModifyPasswordBiz(ModifyPasswordView mvpView) {
        super(mvpView);
    }

    /**
     * Values arrive already encoded from the activity, and oldPassowrd is an empty string when a
     * first password is being set.
     */
    public void modifyPassword(String oldPassowrd, String newPassword,
                               String confirmPassword) {
        httpRequestDetail(jjbApiStores.setModifyPassword(oldPassowrd, newPassword, confirmPassword), new OnRequestCallback<String>() {
            @Override
            public void onSuccess(String nullData, Result result) {
                success(nullData, result);
            }

            // onSuccess goes through this helper, which hands only the response data on to the
            // view.
            public void success(String result, Result objResult) {
                mvpView.success(result);
            }

            @Override
            public void onFailure(int code, String errDesc) {
                mvpView.error(errDesc);
            }
        });
    }
}
