/*
 * Presenter behind the payment result screen with three server calls: the pay result for the
 * cached order, a fresh order fetch that rewrites OrderCache, and the next loan step. Pay result
 * and next step failures end in removeDialog with the server's text and code, while the order
 * fetch reports through isOrderSuccess. queryPayResult and queryOrderStatus only forward to
 * getPayResult and checkOrder.
 */
package com.dalvario.modules.finance.dagongloan.RepayWithhold.presenter;

import android.content.Context;

import com.dalvario.base.CustomBaseBiz;
import com.dalvario.dgq.httpclient.JsonParser;
import com.dalvario.modules.finance.dagongloan.RepayWithhold.view.PayResultView;
import com.dalvario.modules.finance.dagongloan.cache.OrderCache;
import com.dalvario.modules.dagongloan.model.OrderNumber;
import com.dalvario.retrofit.OnRequestCallback;
import com.dalvario.retrofit.Result;

import org.json.JSONObject;

/**
 * 支付结果页（还款、续期）：查支付结果、支付后重新取订单、问服务器下一步
 */
public class RenewalPayPresenter extends CustomBaseBiz<PayResultView> {
    /**
     * Kept only to hand to OrderCache.save.
     */
    private final Context context;

    public RenewalPayPresenter(Context context, PayResultView view) {
        super(view);
        this.context = context;
    }

    /**
     * 查当前订单的支付结果；isSwitch 为 true 时未出结果要继续查
     */
    public void getPayResult(final boolean isSwitch) {
        // Reads the order stored by the last successful order fetch; without it there is no id to
        // query.
        OrderNumber order = OrderCache.get();
        if (order == null) {
            // Reports code 4, the same code checkOrder treats as no order, with a fixed message.
            mvpView.removeDialog("订单信息获取失败", 4);
            return;
        }
        httpRequestDetail(jrApiStores.getQuickPayResult(order.id, 101), new OnRequestCallback<Object>() {
            @Override
            public void onSuccess(Object o, Result<Object> result) {
                // extraInfo is optional: when it is missing, msg and code reach the view as null;
                // when present, optString gives an empty string for a missing key.
                JSONObject extra = JsonParser.getJsonObject(result.getJson(), "extraInfo");
                // isSwitch is not used here; it is handed back so the view decides whether to
                // query again.
                mvpView.showPayResult(JsonParser.getString(result.getJson(), "results"),
                        extra == null ? null : extra.optString("msg"),
                        extra == null ? null : extra.optString("code"), isSwitch);
            }

            @Override
            public void onFailure(int errCode, String errDesc) {
                mvpView.removeDialog(errDesc, errCode);
            }
        });
    }

    public void queryPayResult(boolean isSwitch) {
        getPayResult(isSwitch);
    }

    /**
     * 支付后重新取订单：结果以 isOrderSuccess 交回（0 有单、4 无单、-500 网络失败）
     */
    public void checkOrder() {
        // The raw response, not the parsed order, is passed to OrderCache.save, which extracts
        // results itself.
        httpRequestDetail(jrApiStores.getOrder(), new OnRequestCallback<OrderNumber>() {
            @Override
            public void onSuccess(OrderNumber order, Result<OrderNumber> result) {
                OrderCache.save(context, result.getJson());
                mvpView.isOrderSuccess(0);
            }

            @Override
            public void onFailure(int errCode, String errDesc) {
                // Only code 4 clears the cache; any other failure leaves the previously cached
                // order in place.
                if (errCode == 4) {
                    OrderCache.save(context, null);
                }
                mvpView.isOrderSuccess(errCode);
            }
        });
    }

    public void queryOrderStatus() {
        checkOrder();
    }

    /**
     * 问服务器借款的下一步：可以借款时回借款首页，否则把说明交给界面
     */
    public void requestLoanState() {
        httpRequestDetail(jrApiStores.getNextStep(0), new OnRequestCallback<Object>() {
            @Override
            public void onSuccess(Object o, Result<Object> result) {
                JSONObject step = JsonParser.getJSONObject(result.getJson(), "results");
                // Only a step of exactly loan leads to the loan home; a missing results object or
                // any other step goes to removeDialog with code 0.
                if (step != null && "loan".equals(step.optString("step"))) {
                    mvpView.goSelectFragment();
                } else {
                    // With no results object the top-level error string is shown; otherwise the
                    // step's message, which optString makes empty when absent.
                    mvpView.removeDialog(step == null ? result.getErrorStr() : step.optString("message"), 0);
                }
            }

            @Override
            public void onFailure(int errCode, String errDesc) {
                mvpView.removeDialog(errDesc, errCode);
            }
        });
    }
}
