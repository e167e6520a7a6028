/*
 * Presenter for a held wealth order. requestDetail fetches one holding by id, and changeHandling
 * submits a new maturity handling for an order number. Both parse the "results" object of the raw
 * reply JSON into MineMoneyEntity. The details go to bindEntity and the change result to
 * handleUpdateResult. A failed fetch goes to showError, and a failed change goes to showMessage.
 */
package com.dalvario.modules.licai.lcMain.presenter;

import com.dalvario.base.CustomBaseBiz;
import com.dalvario.dgq.httpclient.JsonParser;
import com.dalvario.modules.licai.lcMain.Model.MineMoneyEntity;
import com.dalvario.modules.licai.lcMain.view.HavingCommentsView;
import com.dalvario.retrofit.OnRequestCallback;
import com.dalvario.retrofit.Result;

/**
 * 持有中的订单：取详情、修改到期处理方式（B01 本金续投，B02 本息续投，B03 到期取出）
 */
public class HavingCommentsPresenter extends CustomBaseBiz<HavingCommentsView> {

    public HavingCommentsPresenter(HavingCommentsView view) {
        super(view);
    }

    public void requestDetail(int id) {
        httpRequestDetail(jrApiStores.lcHolding(id), new OnRequestCallback<Object>() {
            @Override
            public void onSuccess(Object o, Result<Object> result) {
                // bindEntity takes Object, so the parsed MineMoneyEntity reaches the view untyped.
                mvpView.bindEntity(JsonParser.fromJson(JsonParser.getJSONObject(result.getJson(), "results"), MineMoneyEntity.class));
            }

            @Override
            public void onFailure(int errCode, String errDesc) {
                mvpView.showError(errDesc);
            }
        });
    }

    public void changeHandling(String orderNumber, String continueStatus) {
        httpRequestDetail(jrApiStores.lcChangeHandling(orderNumber, continueStatus), new OnRequestCallback<Object>() {
            @Override
            public void onSuccess(Object o, Result<Object> result) {
                // Even a successful request hands the parsed entity to the view, which decides
                // from it whether the change took effect.
                mvpView.handleUpdateResult(JsonParser.fromJson(JsonParser.getJSONObject(result.getJson(), "results"), MineMoneyEntity.class));
            }

            @Override
            public void onFailure(int errCode, String errDesc) {
                mvpView.showMessage(errDesc);
            }
        });
    }
}
