/*
 * Declares a callback taking a phone number string, plus one for showing toast text.
 */
package com.dalvario.app.loginManage.view;

public interface StartActTwoView {
    void stratActTwo(String phone);
    void showToast(String str);
}
