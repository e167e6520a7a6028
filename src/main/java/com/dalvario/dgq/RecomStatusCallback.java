/*
 * Hands the raw recommender certification-status reply straight to
 * WantToRecomActivity.onStatusLoaded, without reading it here.
 */
package com.dalvario.dgq;

import com.dalvario.dgq.http.HttpResponse;

/**
 * 内荐人认证状态的返回交给 WantToRecomActivity.onStatusLoaded
 */
final class RecomStatusCallback extends HttpResponse {
    private final WantToRecomActivity activity;

    RecomStatusCallback(WantToRecomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Object rs) {
        activity.onStatusLoaded(rs);
    }
}
