/*
 * Stores the cancel-recommendation reasons returned by the server on CancleRecomProActivity. It
 * then rebuilds the parallel reasonNames list from them in the same order.
 */
package com.dalvario.dgq;

import com.dalvario.dgq.entity.ReasonEntity;
import com.dalvario.dgq.http.HttpResponse;
import com.dalvario.dgq.httpclient.JsonParser;

import java.util.ArrayList;

/**
 * 取消内荐的原因列表：记下原因和它们的名字（滚轮里显示）
 */
final class ReasonListCallback extends HttpResponse {
    private final CancleRecomProActivity activity;

    ReasonListCallback(CancleRecomProActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Object rs) {
        activity.reasonEntities = JsonParser.parseList(rs, ReasonEntity.class, new ArrayList<ReasonEntity>());
        // Clearing first stops names from an earlier reply piling up, and keeps index i in
        // reasonNames matching index i in reasonEntities.
        activity.reasonNames.clear();
        for (ReasonEntity entity : activity.reasonEntities) {
            activity.reasonNames.add(entity.reason);
        }
    }
}
