/*
 * Callbacks through which the personal page gets its results: the user's profile data, the allowed
 * menu operations, background and avatar changes, and the outcomes of follow, unfollow, block and
 * like, plus requests to show toasts and a loading dialog.
 */
package com.dalvario.dgq.personalcenter.view;

import com.dalvario.dgq.Comments.model.Jurisdiction;

import java.util.List;

/**
 * 个人主页
 */
public interface PersonalCenterView {

    /**
     * 用户资料接口的返回
     */
    void setDgqUser(Object object);

    void showToast(String result);

    /**
     * 右上角菜单可做的操作
     */
    void getOperation(List<Jurisdiction> operationList);

    void setDateleSucess();

    void loadDialog(String s);

    void removeDialog();

    /**
     * @param backgroundImage 接口返回的 results 串
     */
    void changeBgSuccess(String backgroundImage);

    void removeAttentionSucess();

    void removeAttentionFailure();

    void blackSuccess();

    void addAttentionSuccess();

    void addAttentionFailure();

    void addLikeSucess();

    /**
     * @param avatar 接口返回的完整 json 串
     */
    void updateAvatarSucess(String avatar);
}
