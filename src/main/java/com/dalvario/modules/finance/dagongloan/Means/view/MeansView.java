/*
 * Callbacks for the profile screen: one delivers the section statuses as a UserStatusModel, the
 * other an error message.
 */
package com.dalvario.modules.finance.dagongloan.Means.view;

import com.dalvario.modules.finance.dagongloan.Means.model.UserStatusModel;

/**
 * 资料页（MeansFragment）的回调
 */
public interface MeansView {

    void showUserStatus(UserStatusModel model);

    void showError(String errorMsg);
}
