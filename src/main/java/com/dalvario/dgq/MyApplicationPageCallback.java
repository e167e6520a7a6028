/*
 * Carries the gesture type of one page request, so onDataLoaded receives it along with the raw
 * reply and can tell a refresh from a load-more.
 */
package com.dalvario.dgq;

import com.dalvario.dgq.entity.enums.ListenerType;
import com.dalvario.dgq.http.HttpResponse;

/**
 * 我报名的工作的一页交给 onDataLoaded
 */
final class MyApplicationPageCallback extends HttpResponse {
    private final JobMyApplicationActivity activity;
    private final ListenerType type;

    MyApplicationPageCallback(JobMyApplicationActivity activity, ListenerType type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void handleMessage(Object rs) {
        activity.onDataLoaded(rs, type);
    }
}
