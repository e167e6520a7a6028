/*
 * Requests the licai asset summary for the stored licai user id and reports it to the MineView. On
 * success the "results" object is parsed into MineMoneyEntity. Failures are split: a network error
 * goes to setErrorInfo, and any other error goes to setErrorStatus.
 */
package com.dalvario.modules.licai.Main.presenter;

import com.dalvario.base.BaseApp;
import com.dalvario.base.CustomBaseBiz;
import com.dalvario.dgq.httpclient.JsonParser;
import com.dalvario.modules.licai.Main.view.MineView;
import com.dalvario.modules.licai.lcMain.Model.MineMoneyEntity;
import com.dalvario.retrofit.OnRequestCallback;
import com.dalvario.retrofit.Result;

/**
 * 理财"我的"页：取理财账户的资产（持有、已赚、可取出、在投笔数、昨日收益）
 */
public class MinePresenter extends CustomBaseBiz<MineView> {

    public MinePresenter(MineView view) {
        super(view);
    }

    public void getMineMoney() {
        httpRequestDetail(jrApiStores.lcMineMoney(BaseApp.lcuserBaseInfos.userId), new OnRequestCallback<Object>() {
            @Override
            public void onSuccess(Object o, Result<Object> result) {
                mvpView.setSuccessStatus(JsonParser.fromJson(JsonParser.getJSONObject(result.getJson(), "results"), MineMoneyEntity.class));
            }

            @Override
            public void onFailure(int errCode, String errDesc) {
                // Only ERROR_NETWORK takes the message-only path; every other code goes to the
                // callback where the view resets its figures.
                if (errCode == ERROR_NETWORK) {
                    mvpView.setErrorInfo(errDesc);
                } else {
                    mvpView.setErrorStatus(errDesc);
                }
            }
        });
    }
}
