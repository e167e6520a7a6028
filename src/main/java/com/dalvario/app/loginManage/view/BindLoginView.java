/*
 * Declares the callbacks a view receives for login results, code sending, code clearing, binding
 * and toast messages.
 */
package com.dalvario.app.loginManage.view;

import com.dalvario.retrofit.Result;

public interface BindLoginView {
    void loginSucess(Result<String> result);

    void sendSucess();

    void clearCode();

    void bindSucess();

    void showToast(String str);
}
