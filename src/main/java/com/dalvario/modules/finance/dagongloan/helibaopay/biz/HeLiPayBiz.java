/*
 * Sends the two HeLiPay payment requests for the current order, which fetch an SMS verification
 * code and confirm the payment, and passes each outcome to the HeLiPayView. Both requests read the
 * order id from OrderHelper.getCurrentOrder(), so a current order must exist before either method
 * is called. Only the SMS request depends on FashionStatue's isXq flag.
 */
package com.dalvario.modules.finance.dagongloan.helibaopay.biz;

import com.dalvario.base.BaseApp;
import com.dalvario.base.CustomBaseBiz;
import com.dalvario.modules.dagongloan.helper.OrderHelper;
import com.dalvario.modules.finance.dagongloan.RepayWithhold.ClassCache.FashionStatue;
import com.dalvario.modules.finance.dagongloan.helibaopay.view.HeLiPayView;
import com.dalvario.retrofit.OnRequestCallback;
import com.dalvario.retrofit.Result;

import io.reactivex.Observable;

import java.util.ArrayList;

public class HeLiPayBiz extends CustomBaseBiz<HeLiPayView> {


    public HeLiPayBiz(HeLiPayView baseView) {
        super(baseView);
    }


    /**
     * 请求合利宝支付短信验证码
     */
    public void requestSmsCode(final String smsCode, String protocolID) {
        Observable<Result<Object>> call;
        // When isXq is set, the request sends flag 1 and the first cached "XuqiData" entry as an
        // int; otherwise it sends 0 and 0.
        if (FashionStatue.Builder().isXq) {
            ArrayList<String> xqdata = (ArrayList<String>) BaseApp.getInstance().getDataTable("XuqiData",
                    false);
            // A missing table or one with fewer than three entries reports an error to the view
            // and sends nothing; a non-numeric first entry makes Integer.parseInt throw.
            if (xqdata == null || xqdata.size() <= 2) {
                mvpView.smsError("获取数据失败");
                return;
            }
            call = jrApiStores.getHeLiPaySmsCode("helipay", 1, Integer.parseInt(xqdata.get(0)), OrderHelper.getCurrentOrder().id, smsCode, protocolID);
        } else {
            call = jrApiStores.getHeLiPaySmsCode("helipay", 0, 0, OrderHelper.getCurrentOrder().id, smsCode, protocolID);
        }

        httpRequestDetail(call, new OnRequestCallback<Object>() {

            @Override
            public void onSuccess(Object model, Result result) {
                // The view gets the raw response JSON, not the parsed model.
                mvpView.setSmsCode(result.getJson());

            }

            @Override
            public void onFailure(int statusCode, String msg) {
                mvpView.smsError(msg);
            }
        });

    }


    public void confirmPay(String postStr) {
        // The caller's postStr is sent unchanged with the current order id, with no isXq
        // branching.
        Observable<Result<Object>> call = jrApiStores.confirmPay("helipay", OrderHelper.getCurrentOrder().id, postStr);
        httpRequestDetail(call, new OnRequestCallback<Object>() {

            @Override
            public void onSuccess(Object model, Result result) {
                mvpView.paySuccess(result.getJson());
            }

            @Override
            public void onFailure(int statusCode, String msg) {
                mvpView.payError(msg);
            }
        });
    }

}
