package com.dalvario.app.promote.view;

import com.dalvario.user.bean.JjbUser;

/**
 * What PromoteRequester reports to the inviter screen: the inviter's profile, or why the code was not taken.
 */
public interface PromoteCallback {
    void showUserInfo(JjbUser user);

    void showError(String msg);
}
