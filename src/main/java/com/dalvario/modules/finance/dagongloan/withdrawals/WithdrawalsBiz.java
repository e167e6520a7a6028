/*
 * Sends two requests for the withdrawal screen through the inherited httpRequestDetail and turns
 * each reply into a call on the WithdrawalsView it was built with. A cash reply leads to the
 * paying state or an error message. An order reply is saved to LoanSession and passed on for
 * navigation, and an order failure passes its code on so the view can pick an entry screen.
 */
package com.dalvario.modules.finance.dagongloan.withdrawals;

import android.content.Context;

import com.dalvario.base.CustomBaseBiz;
import com.dalvario.modules.dagongloan.model.OrderNumber;
import com.dalvario.modules.finance.dagongloan.session.LoanSession;
import com.dalvario.retrofit.OnRequestCallback;
import com.dalvario.retrofit.Result;

public class WithdrawalsBiz extends CustomBaseBiz<WithdrawalsView> {
    private Context context;

    public WithdrawalsBiz(WithdrawalsView mvpView, Context context) {
        super(mvpView);
        this.context = context;
    }

    public void requestCash(String id) {
        httpRequestDetail(jrApiStores.getCash(id), new OnRequestCallback() {
            @Override
            public void onSuccess(Object data, Result result) {
                handleOrder((OrderNumber) data, result);
            }

            public void handleOrder(OrderNumber data, Result result) {
                mvpView.showPaying(data);
            }

            @Override
            public void onFailure(int code, String msg) {
                mvpView.showError(msg);
            }
        });
    }

    public void requestOrder() {
        httpRequestDetail(jrApiStores.getOrder(), new OnRequestCallback() {
            @Override
            public void onSuccess(Object data, Result result) {
                handleOrder((OrderNumber) data, result);
            }

            // A null order is replaced by an empty one so navigateToRepayment always gets an
            // object; the session JSON is saved before navigating.
            public void handleOrder(OrderNumber order, Result result) {
                if (order == null) {
                    order = new OrderNumber();
                }
                LoanSession.save(context, result.getJson());
                mvpView.navigateToRepayment(order);
            }

            @Override
            public void onFailure(int code, String msg) {
                // The failure code itself is what navigateToEntrance switches on.
                mvpView.navigateToEntrance(code);
            }
        });
    }
}
