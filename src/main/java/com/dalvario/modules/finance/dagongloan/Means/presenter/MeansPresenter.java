/*
 * Connects the profile screens to server calls. Each method builds a request through ApiUrls,
 * sends it with the inherited Request, and in the callback sends the result, or the error message,
 * to one of two views. Status loading reports only to MeansView. All other calls report to
 * InfoView, parsing the result with JsonParser first where there is data. A caller may pass null
 * for the view it does not use, but must then call only the methods that report to the other view.
 */
package com.dalvario.modules.finance.dagongloan.Means.presenter;

import com.dalvario.base.BasePresenter;
import com.dalvario.callback.LoginCallback;
import com.dalvario.dgq.httpclient.JsonParser;
import com.dalvario.modules.finance.dagongloan.Means.model.DGDInfoModel;
import com.dalvario.modules.finance.dagongloan.Means.model.UserStatusModel;
import com.dalvario.modules.finance.dagongloan.Means.view.InfoView;
import com.dalvario.modules.finance.dagongloan.Means.view.MeansView;
import com.dalvario.modules.finance.dagongloan.RepayWithhold.model.RepayModel;
import com.dalvario.modules.dagongloan.api.ApiUrls;

public class MeansPresenter extends BasePresenter<RepayModel> {

    /**
     * Receives loadUserStatus results and its failure message.
     */
    private MeansView statusView;
    /**
     * Receives the results of every other call, and shows their failures as toasts.
     */
    private InfoView infoView;

    /**
     * Either view may be null, as long as the methods that report to it are never called.
     */
    public MeansPresenter(MeansView statusView, InfoView infoView) {
        this.statusView = statusView;
        this.infoView = infoView;
    }

    public void loadUserStatus() {
        Request(ApiUrls.getUserStatus(), new LoginCallback() {
            @Override
            public void onSuccess(int statusCode, String errorMsg, Object result) {
                // If parseBean yields null, the view is not called at all, so the screen keeps
                // whatever it showed before.
                UserStatusModel userStatusModel = JsonParser.parseBean(result, UserStatusModel.class);
                if (userStatusModel != null) {
                    statusView.showUserStatus(userStatusModel);
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                // A failed status load goes to showError rather than to a toast on infoView.
                statusView.showError(errorMsg);
            }
        });
    }

    // 修改用户信息
    public void updateUser(String userName, String idCard) {
        Request(ApiUrls.updateUser(userName, idCard), new LoginCallback() {
            @Override
            public void onSuccess(int statusCode, String errorMsg, Object result) {
                // Success carries no data to forward; the view is only told that the update
                // finished.
                infoView.UpdataUser();
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                infoView.showToast(errorMsg);

            }
        });
    }

    // 获取个人信息
    public void loadUserInfo() {
        Request(ApiUrls.getUserInfo(), new LoginCallback() {
            @Override
            public void onSuccess(int statusCode, String errorMsg, Object result) {
                // Unlike loadUserStatus, the parsed model is forwarded even when it is null, so
                // getUserInfo must handle null.
                DGDInfoModel dgdInfoModel = JsonParser.parseBean(result, DGDInfoModel.class);
                infoView.getUserInfo(dgdInfoModel);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                infoView.showToast(errorMsg);
            }
        });
    }

    // 获取公司信息
    public void loadCompanyInfo() {
        Request(ApiUrls.getCompanyInfo(), new LoginCallback() {
            @Override
            public void onSuccess(int statusCode, String errorMsg, Object result) {
                // Forwards the parsed model without a null check, as loadUserInfo does.
                DGDInfoModel dgdInfoModel = JsonParser.parseBean(result, DGDInfoModel.class);
                infoView.getCompanyInfo(dgdInfoModel);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                infoView.showToast(errorMsg);

            }
        });
    }

    // 修改公司信息
    public void updateCompany(String companyName, String companyDz, int companyNum, String companyPhone, String receiveMail) {
        // All five arguments go unchanged to ApiUrls.updateCompany.
        Request(ApiUrls.updateCompany(companyName, companyDz, companyNum, companyPhone, receiveMail), new LoginCallback() {
            @Override
            public void onSuccess(int statusCode, String errorMsg, Object result) {
                infoView.UpdataCompany();
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                infoView.showToast(errorMsg);

            }
        });
    }

    // 获取联系人信息
    public void loadContact() {
        Request(ApiUrls.getContact(), new LoginCallback() {
            @Override
            public void onSuccess(int statusCode, String errorMsg, Object result) {
                // Forwards the parsed model without a null check.
                DGDInfoModel dgdInfoModel = JsonParser.parseBean(result, DGDInfoModel.class);
                infoView.getContact(dgdInfoModel);
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                infoView.showToast(errorMsg);
            }
        });
    }

    //更新联系人信息
    public void updateContact(int fqlianxiren, String fqphone, String fqphone1, int fqguanxi, String fqadress, String fqremark) {
        // All six arguments go unchanged to ApiUrls.updateContact.
        Request(ApiUrls.updateContact(fqlianxiren, fqphone, fqphone1, fqguanxi, fqadress, fqremark), new LoginCallback() {
            @Override
            public void onSuccess(int statusCode, String errorMsg, Object result) {
                infoView.UpdataContact();
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                infoView.showToast(errorMsg);
            }
        });
    }

    //发送短信验证码
    public void requestSmsCode(String phone) {
        // The code is always requested with the fixed purpose "applyOrder".
        Request(ApiUrls.sendSmsCode(phone, "applyOrder"), new LoginCallback() {
            @Override
            public void onSuccess(int statusCode, String errorMsg, Object result) {
                infoView.getSmsCode();
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                infoView.showToast(errorMsg);
            }
        });
    }

    //修改手机号
    public void changeMobile(String mobile, String msg) {
        // mobile and msg go unchanged to ApiUrls.changeMobile; success only notifies the view.
        Request(ApiUrls.changeMobile(mobile, msg), new LoginCallback() {
            @Override
            public void onSuccess(int statusCode, String errorMsg, Object result) {
                infoView.changeMoblie();
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                infoView.showToast(errorMsg);
            }
        });
    }
}
