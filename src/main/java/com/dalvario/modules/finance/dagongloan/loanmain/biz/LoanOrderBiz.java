/*
 * Fetches the current order or applies for a loan. On success the raw reply JSON goes into
 * OrderCache before the parsed order reaches showOrder, so readers of the cache match what the
 * view gets.
 */
package com.dalvario.modules.finance.dagongloan.loanmain.biz;

import android.content.Context;

import com.dalvario.base.CustomBaseBiz;
import com.dalvario.modules.dagongloan.model.OrderNumber;
import com.dalvario.modules.finance.dagongloan.cache.OrderCache;
import com.dalvario.modules.finance.dagongloan.loanmain.view.LoanOrderView;
import com.dalvario.retrofit.OnRequestCallback;
import com.dalvario.retrofit.Result;

/**
 * 取当前订单、申请借款；结果存入 OrderCache 后交给界面
 */
public class LoanOrderBiz extends CustomBaseBiz<LoanOrderView> {
    private Context context;

    public LoanOrderBiz(LoanOrderView view, Context context) {
        super(view);
        this.context = context;
    }

    /**
     * 取当前订单；没有订单（错误码 4）时清掉缓存，交出 null
     */
    public void loadOrder() {
        httpRequestDetail(jrApiStores.getOrder(), new OnRequestCallback<OrderNumber>() {
            @Override
            public void onSuccess(OrderNumber order, Result<OrderNumber> result) {
                // The reply JSON is cached, not the bean, and the bean goes to the view.
                OrderCache.save(context, result.getJson());
                mvpView.showOrder(order);
            }

            @Override
            public void onFailure(int errCode, String errDesc) {
                // Code 4 means there is no order: the cache is cleared and showOrder gets null,
                // which the view treats as "no order".
                if (errCode == 4) {
                    OrderCache.save(context, null);
                    mvpView.showOrder(null);
                } else {
                    // Every other failure, network errors included, leaves the cache as it was and
                    // only reports the text.
                    mvpView.showError(errDesc);
                }
            }
        });
    }

    /**
     * 申请借款 money 元，交出新订单
     */
    public void applyLoan(String money) {
        httpRequestDetail(jrApiStores.applyLoan(money), new OnRequestCallback<OrderNumber>() {
            @Override
            public void onSuccess(OrderNumber order, Result<OrderNumber> result) {
                // The new order replaces whatever order was cached before.
                OrderCache.save(context, result.getJson());
                mvpView.showOrder(order);
            }

            @Override
            public void onFailure(int errCode, String errDesc) {
                mvpView.showError(errDesc);
            }
        });
    }
}
