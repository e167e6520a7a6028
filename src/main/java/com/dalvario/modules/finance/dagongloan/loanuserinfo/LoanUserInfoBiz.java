/*
 * Sends the phone carrier verification requests and reports their results to a LoanUserInfoView.
 * The password submission and the SMS-code submission share one callback. That callback stores the
 * returned order JSON in OrderCache before it tells the view, so the view can read the updated
 * order from the cache. A code request only confirms to the view that the SMS went out.
 */
package com.dalvario.modules.finance.dagongloan.loanuserinfo;

import android.content.Context;

import com.dalvario.base.CustomBaseBiz;
import com.dalvario.modules.dagongloan.model.OrderNumber;
import com.dalvario.modules.finance.dagongloan.cache.OrderCache;
import com.dalvario.retrofit.OnRequestCallback;
import com.dalvario.retrofit.Result;

/**
 * 手机（运营商）认证：提交服务密码、要短信验证码、提交验证码；提交成功后订单存入 OrderCache
 */
public class LoanUserInfoBiz extends CustomBaseBiz<LoanUserInfoView> {
    /**
     * Used only to pass to OrderCache.save.
     */
    private Context context;

    public LoanUserInfoBiz(LoanUserInfoView view, Context context) {
        super(view);
        this.context = context;
    }

    public void submitPassword(String mobile, String password) {
        httpRequestDetail(jrApiStores.carrierAuth(mobile, password), new OrderCallback());
    }

    public void requestCode(String mobile) {
        httpRequestDetail(jrApiStores.carrierSmsCode(mobile), new OnRequestCallback<Object>() {
            @Override
            public void onSuccess(Object bean, Result<Object> result) {
                mvpView.onCodeSent();
            }

            @Override
            public void onFailure(int errCode, String errDesc) {
                mvpView.showError(errDesc);
            }
        });
    }

    public void submitCode(String mobile, String code) {
        httpRequestDetail(jrApiStores.carrierSmsVerify(mobile, code), new OrderCallback());
    }

    /**
     * On success it caches first and notifies the view second, because the view's next step may
     * read the cached order.
     */
    private class OrderCallback extends OnRequestCallback<OrderNumber> {
        @Override
        public void onSuccess(OrderNumber order, Result<OrderNumber> result) {
            OrderCache.save(context, result.getJson());
            mvpView.onOrderUpdated(order);
        }

        @Override
        public void onFailure(int errCode, String errDesc) {
            mvpView.showError(errDesc);
        }
    }
}
