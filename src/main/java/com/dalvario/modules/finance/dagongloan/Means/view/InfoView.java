/*
 * Callbacks for the profile edit screen: three methods receive a DGDInfoModel, showToast receives
 * a message, and the remaining five take no arguments and act as plain signals.
 */
package com.dalvario.modules.finance.dagongloan.Means.view;

import com.dalvario.modules.finance.dagongloan.Means.model.DGDInfoModel;

/**
 * 资料编辑页（DGDInfoActivity）的回调
 */
public interface InfoView {

    void showToast(String msg);

    void getUserInfo(DGDInfoModel model);

    void UpdataUser();

    void getCompanyInfo(DGDInfoModel model);

    void UpdataCompany();

    void getContact(DGDInfoModel model);

    void UpdataContact();

    void getSmsCode();

    void changeMoblie();
}
