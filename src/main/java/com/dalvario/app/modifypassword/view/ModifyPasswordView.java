/*
 * These two callbacks carry a modify-password request's outcome to the screen.
 */
package com.dalvario.app.modifypassword.view;

/**
 * 修改密码界面的回调：成功时交出服务端的提示文字，失败时交出错误说明。
 */
public interface ModifyPasswordView {

    void success(String result);

    void error(String msg);
}
