/*
 * Declares a no-argument submit-success callback, plus one for showing toast text.
 */
package com.dalvario.app.loginManage.view;

public interface SubmitView {

    void setSubmitSucess();

    void showToast(String str);
}
