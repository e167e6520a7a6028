/*
 * Declares a callback taking an int status type, plus one for showing toast text.
 */
package com.dalvario.app.loginManage.view;

public interface StatusView {
    void setSatus(int type);
    void showToast(String str);
}
