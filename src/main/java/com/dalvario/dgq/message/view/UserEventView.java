package com.dalvario.dgq.message.view;

import org.json.JSONObject;

import java.util.List;

/**
 * 与我有关的动态列表（新的粉丝、在乎我的、回复我的、赞我的）
 */
public interface UserEventView {

    /**
     * @param page   这一页的页码，1 为刷新
     * @param events 这一页的条目
     * @param more   是否还有下一页
     */
    void onEventsLoaded(int page, List<JSONObject> events, boolean more);

    void onEventsError(String msg);
}
