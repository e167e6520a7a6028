/*
 * Sends and checks a carrier SMS code for the mobile number of the cached order. requestCode must
 * come before submitCode so that a code exists. Both read the mobile number from OrderCache at
 * call time, and a verified reply replaces the cached order before the view hears the new status.
 */
package com.dalvario.modules.dagongloan.loanuserinfo.presenter;

import android.content.Context;

import com.dalvario.base.CustomBaseBiz;
import com.dalvario.modules.dagongloan.loanuserinfo.LoanUserInfoView;
import com.dalvario.modules.dagongloan.model.OrderNumber;
import com.dalvario.modules.finance.dagongloan.cache.OrderCache;
import com.dalvario.retrofit.OnRequestCallback;
import com.dalvario.retrofit.Result;

/**
 * 手机（运营商）认证的短信验证码：发到当前订单的手机号，提交后订单存入 OrderCache，交回它的新状态
 */
public class LoanUserInfoPresenter extends CustomBaseBiz<LoanUserInfoView> {
    private Context context;

    public LoanUserInfoPresenter(LoanUserInfoView view, Context context) {
        super(view);
        this.context = context;
    }

    /**
     * Returns an empty string when no order is cached or the order has no mobile number, so the
     * request is still built instead of throwing here.
     */
    private static String orderMobile() {
        OrderNumber order = OrderCache.getOrderNumber();
        return order == null || order.mobile == null ? "" : order.mobile;
    }

    public void requestCode() {
        httpRequestDetail(jrApiStores.carrierSmsCode(orderMobile()), new OnRequestCallback<Object>() {
            @Override
            public void onSuccess(Object bean, Result<Object> result) {
                mvpView.showMessage("验证码已发送");
            }

            @Override
            public void onFailure(int errCode, String errDesc) {
                mvpView.showMessage(errDesc);
            }
        });
    }

    public void submitCode(String code) {
        httpRequestDetail(jrApiStores.carrierSmsVerify(orderMobile(), code), new OnRequestCallback<OrderNumber>() {
            @Override
            public void onSuccess(OrderNumber order, Result<OrderNumber> result) {
                // The raw reply JSON is cached before the view is told, so whatever the view opens
                // next reads the updated order.
                OrderCache.save(context, result.getJson());
                // A reply with no order body reports status 0.
                mvpView.onVerified(order == null ? 0 : order.status);
            }

            @Override
            public void onFailure(int errCode, String errDesc) {
                mvpView.showMessage(errDesc);
            }
        });
    }
}
