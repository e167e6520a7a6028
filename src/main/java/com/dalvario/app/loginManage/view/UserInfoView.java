/*
 * Declares callbacks for user-info results: old user id, pull success, finishing or a dialog with
 * a token, errors, toasts and head selection.
 */
package com.dalvario.app.loginManage.view;

public interface UserInfoView {

    void setOldUserId(String oldUserId);

    void pullSucess();

    void finishActivity(Object obj, String token);

    void showDialog(Object obj, String token);

    void showToast(String str);

    void setError(int code, String str);

    void removeDialog();

    void toSelectHead(String percent, String time, int status);
}
