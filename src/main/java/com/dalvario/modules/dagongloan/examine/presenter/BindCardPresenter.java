package com.dalvario.modules.dagongloan.examine.presenter;

import android.content.Context;

import com.dalvario.base.CustomBaseBiz;
import com.dalvario.dgq.httpclient.JsonParser;
import com.dalvario.modules.dagongloan.examine.view.BindCardView;
import com.dalvario.retrofit.OnRequestCallback;
import com.dalvario.retrofit.Result;

/**
 * 绑定放款银行卡：订单号、银行名、卡号交给服务器，由支付通道绑卡；成功时交回订单的状态
 */
public class BindCardPresenter extends CustomBaseBiz<BindCardView> {
    private Context context;

    public BindCardPresenter(Context context, BindCardView view) {
        super(view);
        this.context = context;
    }

    public void bindCard(String orderId, String bankName, String cardNumber) {
        httpRequestDetail(jrApiStores.bindPayoutCard(orderId, bankName, cardNumber), new OnRequestCallback<Object>() {
            @Override
            public void onSuccess(Object bean, Result<Object> result) {
                String status = JsonParser.getString(JsonParser.getString(result.getJson(), "results"), "status");
                int code = 0;
                try {
                    code = Integer.parseInt(status);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                mvpView.notifySucc(code);
            }

            @Override
            public void onFailure(int errCode, String errDesc) {
                mvpView.notifyonError(errDesc);
            }
        });
    }
}
