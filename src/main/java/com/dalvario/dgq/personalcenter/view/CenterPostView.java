package com.dalvario.dgq.personalcenter.view;

import com.dalvario.dgq.entity.enums.ListenerType;

/**
 * 个人主页“帖子”分页
 */
public interface CenterPostView {

    /**
     * @param dataInfo 帖子列表接口的返回（含 results 和 endMark），失败时为 null
     */
    void onPostsLoaded(ListenerType type, String dataInfo);
}
