/*
 * Declares a callback taking an int type code, plus one for showing toast text.
 */
package com.dalvario.app.loginManage.view;

public interface MobileExistView {
    void mobileIsExist(int type);
    void showToast(String str);
}
