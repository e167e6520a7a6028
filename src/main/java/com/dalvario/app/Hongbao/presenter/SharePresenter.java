/*
 * Loads the invite page and its share channels from jrApiStores through httpRequestDetail. Both
 * answers are read from the raw JSON's results field, not from the typed bean, and parsed with
 * JsonParser into ShareSinglePage or a list of ShareItem. Either call's error goes to setError.
 */
package com.dalvario.app.Hongbao.presenter;

import android.content.Context;

import com.dalvario.app.Hongbao.model.ShareSinglePage;
import com.dalvario.app.Hongbao.view.ShareView;
import com.dalvario.base.CustomBaseBiz;
import com.dalvario.dgq.httpclient.JsonParser;
import com.dalvario.retrofit.OnRequestCallback;
import com.dalvario.retrofit.Result;
import com.dalvario.widget.share.model.ShareItem;

import java.util.List;

/**
 * 邀请分享页：页面内容（邀请码、已邀请的人）和分享渠道，type 为邀请的来源（2 借款）
 */
public class SharePresenter extends CustomBaseBiz<ShareView> {
    private Context context;

    public SharePresenter(Context context, ShareView view) {
        super(view);
        this.context = context;
    }

    /**
     * type picks the invite source, e.g. 2 for a loan.
     */
    public void loadSinglePage(int type) {
        httpRequestDetail(jrApiStores.getShareSinglePage(type), new OnRequestCallback<Object>() {
            @Override
            public void onSuccess(Object bean, Result<Object> result) {
                // results is parsed as a single ShareSinglePage; the bean argument is not used.
                mvpView.setData(JsonParser.fromJson(JsonParser.getString(result.getJson(), "results"), ShareSinglePage.class));
            }

            @Override
            public void onFailure(int errCode, String errDesc) {
                mvpView.setError(errDesc);
            }
        });
    }

    /**
     * 取分享渠道放进 items，再交给页面
     */
    public void loadShareItems(final List<ShareItem> items, int type) {
        httpRequestDetail(jrApiStores.getShareItems(type), new OnRequestCallback<Object>() {
            @Override
            public void onSuccess(Object bean, Result<Object> result) {
                List<ShareItem> list = JsonParser.parseList(JsonParser.getString(result.getJson(), "results"), ShareItem.class);
                // items is cleared only after a successful answer, so a failed load keeps the
                // previous channels, while a null parse leaves it empty.
                items.clear();
                if (list != null) {
                    items.addAll(list);
                }
                // The same list object the caller passed is handed back to the view, now
                // refreshed.
                mvpView.setShareData(items);
            }

            @Override
            public void onFailure(int errCode, String errDesc) {
                mvpView.setError(errDesc);
            }
        });
    }
}
