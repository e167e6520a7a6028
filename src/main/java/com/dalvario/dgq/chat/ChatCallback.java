/*
 * Callback for reporting an update state code and a toast message to show.
 */
package com.dalvario.dgq.chat;

public interface ChatCallback {

    /**
     * 更新成功
     */
    void updateSucess(int state);

    /**
     * 显示提示信息
     */
    void showToast(String message);

}
