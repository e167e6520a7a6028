/*
 * Declares callbacks for finishing the current screen and for showing a toast message.
 */
package com.dalvario.app.loginManage.view;

public interface FinishView {
    void finAct();

    void showToast(String str);
}
