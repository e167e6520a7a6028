/*
 * Loads one product's detail by id for the LcCommentsView. On success the "results" object is
 * parsed into LcCommEntity and passed to onProductLoaded before showProductInfo is called. Any
 * failure goes to onError.
 */
package com.dalvario.modules.licai.lcComments.presenter;

import com.dalvario.base.CustomBaseBiz;
import com.dalvario.dgq.httpclient.JsonParser;
import com.dalvario.modules.licai.lcComments.model.LcCommEntity;
import com.dalvario.modules.licai.lcComments.view.LcCommentsView;
import com.dalvario.retrofit.OnRequestCallback;
import com.dalvario.retrofit.Result;

/**
 * 取理财产品详情
 */
public class LcCommentPresenter extends CustomBaseBiz<LcCommentsView> {

    public LcCommentPresenter(LcCommentsView view) {
        super(view);
    }

    public void loadProductDetail(int productId) {
        httpRequestDetail(jrApiStores.lcProduct(productId), new OnRequestCallback<Object>() {
            @Override
            public void onSuccess(Object o, Result<Object> result) {
                mvpView.onProductLoaded(JsonParser.fromJson(JsonParser.getJSONObject(result.getJson(), "results"), LcCommEntity.class));
                // Runs after onProductLoaded, so the view already holds the new product when it
                // redraws.
                mvpView.showProductInfo();
            }

            @Override
            public void onFailure(int errCode, String errDesc) {
                mvpView.onError(errDesc);
            }
        });
    }
}
