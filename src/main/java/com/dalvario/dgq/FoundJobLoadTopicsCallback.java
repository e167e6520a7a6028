/*
 * Forwards the raw carousel-topics response, with the page it belongs to, to
 * FoundJobActivity.onTopicsLoaded without parsing anything itself.
 */
package com.dalvario.dgq;

import com.dalvario.dgq.http.HttpResponse;

/**
 * 轮播话题的返回交给 FoundJobActivity.onTopicsLoaded
 */
final class FoundJobLoadTopicsCallback extends HttpResponse {
    private final FoundJobActivity activity;

    FoundJobLoadTopicsCallback(FoundJobActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Object rs) {
        FoundJobActivity.onTopicsLoaded(activity, rs);
    }
}
