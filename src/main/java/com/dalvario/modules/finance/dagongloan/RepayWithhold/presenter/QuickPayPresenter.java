/*
 * Sends the two quick-pay requests through the base class's httpRequestDetail and turns each
 * outcome into one QuickPayView call. submitPay carries the code that the user received after
 * sendCode; both methods pass isXq and term through to the server unchanged.
 */
package com.dalvario.modules.finance.dagongloan.RepayWithhold.presenter;

import com.dalvario.base.CustomBaseBiz;
import com.dalvario.dgq.httpclient.JsonParser;
import com.dalvario.modules.finance.dagongloan.RepayWithhold.view.QuickPayView;
import com.dalvario.retrofit.OnRequestCallback;
import com.dalvario.retrofit.Result;

/**
 * 快捷支付：发短信验证码、带验证码提交支付（isXq 1 为续期，term 续期天数）
 */
public class QuickPayPresenter extends CustomBaseBiz<QuickPayView> {
    public QuickPayPresenter(QuickPayView view) {
        super(view);
    }

    /**
     * The success body is not read; only sendSuccess is called. Every failure, network or server,
     * shows the server's text as a toast.
     */
    public void sendCode(String orderId, String bindCardId, int isXq, int term) {
        httpRequestDetail(jrApiStores.quickPaySmsCode(orderId, bindCardId, isXq, term), new OnRequestCallback<Object>() {
            @Override
            public void onSuccess(Object o, Result<Object> result) {
                mvpView.sendSuccess();
            }

            @Override
            public void onFailure(int errCode, String errDesc) {
                mvpView.showToast(errDesc);
            }
        });
    }

    public void submitPay(String orderId, String bindCardId, String code, int isXq, int term) {
        httpRequestDetail(jrApiStores.quickPay(orderId, bindCardId, code, isXq, term), new OnRequestCallback<Object>() {
            @Override
            public void onSuccess(Object o, Result<Object> result) {
                // Passes on the results string taken from the raw response JSON, not the parsed
                // object o.
                mvpView.getQuickPayData(JsonParser.getString(result.getJson(), "results"));
            }

            @Override
            public void onFailure(int errCode, String errDesc) {
                // Network failures get a toast; any other error code is treated as a refusal and
                // goes to showPayError with the server's text.
                if (errCode == OnRequestCallback.ERROR_NETWORK) {
                    mvpView.showToast(errDesc);
                } else {
                    mvpView.showPayError(errDesc);
                }
            }
        });
    }
}
