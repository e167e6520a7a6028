/*
 * Fetches the 热门 page through the base class's cached request and passes the answer or the error
 * message to the FlowView. The cache key is derived from the endpoint URL, so each run reuses the
 * same entry.
 */
package com.dalvario.business_dgq.flow;

import android.content.Context;

import com.dalvario.business_dgq.api.ApiStores;
import com.dalvario.business_dgq.base.BasePresenter;
import com.dalvario.business_dgq.flow.model.FlowData;
import com.dalvario.common.utils.Md5Util;
import com.dalvario.retrofit.OnRequestCallback;
import com.dalvario.retrofit.Result;

/**
 * Loads the 热门 page. The last answer is cached, so the page shows at once on the next start.
 */
public class FlowPresenter extends BasePresenter<FlowView> {

    private FlowView flowView;
    private Context context;

    public FlowPresenter(FlowView view, Context context) {
        super(view);
        flowView = view;
        this.context = context;
    }

    public void loadFlow() {
        // The key is the MD5 of BASE_URL plus the same path as getFlowIndex, which keeps it the
        // same across launches.
        httpRequestCacheDetail(Md5Util.encode(ApiStores.BASE_URL + "jll_thread_hot/flow_index"), apiStores.getFlowIndex(),
                new OnRequestCallback<FlowData>() {
                    @Override
                    public void onSuccess(FlowData data, Result<FlowData> ret) {
                        // The data can be null, which the fragment shows as an empty page.
                        flowView.showFlow(data);
                    }

                    // The cache-string callback is left empty, so only onSuccess and onFailure
                    // reach the view.
                    @Override
                    public void onLineCache(String s) {
                    }

                    @Override
                    public void onFailure(int state, String msg) {
                        flowView.showError(msg);
                    }
                });
    }
}
