/*
 * Implemented by the page that SysMessageBiz reports back to.
 */
package com.dalvario.dgq.message.view;

/**
 * 消息页面：提示文字，拉黑成功后删除对应会话
 */
public interface ISysMessageView {

    void showToast(String msg);

    /**
     * uid 已加入黑名单
     */
    void setPbSucess(int uid);
}
