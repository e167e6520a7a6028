/*
 * Fetches the claims matched to one order and writes them into the view's own list, then asks the
 * view to show and redraw it.
 */
package com.dalvario.modules.licai.lcMain.presenter;

import com.dalvario.base.CustomBaseBiz;
import com.dalvario.dgq.httpclient.JsonParser;
import com.dalvario.modules.licai.lcMain.Model.ZqShowEntity;
import com.dalvario.modules.licai.lcMain.view.ZqShowView;
import com.dalvario.retrofit.OnRequestCallback;
import com.dalvario.retrofit.Result;

import java.util.List;

/**
 * 一笔理财订单匹配到的债权（借款人与出借金额）
 */
public class ZqShowPresenter extends CustomBaseBiz<ZqShowView> {

    public ZqShowPresenter(ZqShowView view) {
        super(view);
    }

    public void requestZqShow(String orderNumber) {
        httpRequestDetail(jrApiStores.lcZqShow(orderNumber), new OnRequestCallback<Object>() {
            @Override
            public void onSuccess(Object o, Result<Object> result) {
                // The view's list is cleared and refilled in place, so rows from an earlier
                // request are dropped and anything bound to that list sees the new rows.
                List<ZqShowEntity> list = mvpView.getEntities();
                list.clear();
                // The whole reply string is handed to parseList, not a "results" object as in the
                // other presenters here.
                JsonParser.parseList(result.getJson(), ZqShowEntity.class, list);
                mvpView.showEntities(list);
                mvpView.refreshList();
            }

            @Override
            public void onFailure(int errCode, String errDesc) {
                mvpView.showError(errDesc);
            }
        });
    }
}
