/*
 * Loads the channels a user has joined, one page per request, and ends the list view's refresh or
 * load-more state whether the request succeeds or fails. page holds the next page to ask for.
 * generation counts refreshes, so a reply sent before the latest refresh cannot move page.
 */
package com.dalvario.dgq.personalcenter.presenter;

import com.dalvario.base.CustomBaseBiz;
import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.personalcenter.view.CenterChannelView;
import com.dalvario.dgq.view.AutoListView;
import com.dalvario.retrofit.OnRequestCallback;
import com.dalvario.retrofit.Result;

/**
 * 用户加入的频道，刷新从第一页起，加载更多取下一页
 */
public class CenterChannelPresenter extends CustomBaseBiz<CenterChannelView> {
    private int page = 1;
    private int generation = 0;

    public CenterChannelPresenter(CenterChannelView mvpView) {
        super(mvpView);
    }

    /**
     * A refresh restarts at page 1 and begins a new generation; a load-more asks for the current
     * page.
     */
    public void loadChannels(final AutoListView listView, final ListenerType type, int uid) {
        if (type == ListenerType.onRefresh) {
            page = 1;
            generation++;
        }
        final int requestPage = page;
        final int requestGeneration = generation;
        httpRequestDetail(dgqApiStores.getUserChannelList(uid, requestPage), new OnRequestCallback<Object>() {
            @Override
            public void onSuccess(Object bean, Result result) {
                // Example: page 3 is in flight in generation 0 when a refresh sets page 1 and
                // generation 1. The refresh reply then sets page to 2, and the late page-3 reply
                // sees 0 ≠ 1 and leaves page at 2.
                if (requestGeneration == generation) {
                    page = requestPage + 1;
                }
                if (type == ListenerType.onRefresh) {
                    listView.onRefreshComplete();
                } else {
                    listView.onLoadComplete();
                }
                if (mvpView != null) {
                    mvpView.onDataLoaded(type, result.getJson());
                }
            }

            @Override
            public void onFailure(int errCode, String errDesc) {
                // page is left unchanged on failure, so the next load-more asks for the same page
                // again.
                if (type == ListenerType.onRefresh) {
                    listView.onRefreshComplete();
                } else {
                    listView.onLoadComplete();
                }
            }
        });
    }
}
