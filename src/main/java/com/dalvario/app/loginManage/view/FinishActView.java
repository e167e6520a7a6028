/*
 * Declares callbacks for finishing a screen with an object and token, plus toast text.
 */
package com.dalvario.app.loginManage.view;

public interface FinishActView {
    void finishAct(Object obj, String token);

    void showToast(String str);
}
