/*
 * Fetches a page of reads through apiStores and passes the result to ReadView. A refresh requests
 * page 1 with both cursors set to "0". A load-more requests page 2 with the cursor values the
 * caller supplies. Both kinds of request go through httpRequestCacheDetail under a single cache
 * key, built from the MD5 of the list endpoint URL.
 */
package com.dalvario.business_dgq.haokan.presenter;

import android.content.Context;

import com.dalvario.business_dgq.api.ApiStores;
import com.dalvario.business_dgq.base.BasePresenter;
import com.dalvario.business_dgq.haokan.model.Read;
import com.dalvario.business_dgq.haokan.view.ReadView;
import com.dalvario.retrofit.OnRequestCallback;
import com.dalvario.retrofit.Result;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.common.utils.Md5Util;

import io.reactivex.Observable;

import java.util.List;

public class ReadPresenter extends BasePresenter<ReadView> {

    private ReadView readView;
    private Context context;

    public ReadPresenter(ReadView view, Context context) {
        super(view);
        readView = view;
        this.context = context;
    }

    /**
     * reads is cleared on success, so the caller's list is emptied before the view gets the new
     * page.
     */
    public void loadReads(final ListenerType type, final List<Read> reads, String min_th_id, String hot_time) {
        Observable<Result<List<Read>>> observable =
                type == ListenerType.onRefresh ?
                        apiStores.getReadList(1, "0", "0") :
                        apiStores.getReadList(2, min_th_id, hot_time);
        // Refresh and load-more use the same cache key, because the key depends only on the
        // endpoint.
        httpRequestCacheDetail(Md5Util.encode(ApiStores.BASE_URL + "jll_thread_hot/kuaidu_list_new"), observable, new OnRequestCallback<List<Read>>() {
            @Override
            public void onSuccess(List<Read> list, Result<List<Read>> ret) {
                showReads(list, ret);
            }

            @Override
            public void onLineCache(String s) {
            }

            @Override
            public void onFailure(int state, String msg) {
                // On failure the view gets the message and the list is left as it was.
                readView.showError(msg);
            }


            public void showReads(List<Read> list, Result<List<Read>> ret) {
                // The fragment passes hotReads here; its showList then points hotReads at the new
                // page.
                reads.clear();
                readView.showList(list, type);
                readView.setEndMark(ret.getEndMark());
            }
        });
    }
}
