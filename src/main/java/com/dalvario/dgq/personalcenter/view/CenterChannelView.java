package com.dalvario.dgq.personalcenter.view;

import com.dalvario.dgq.entity.enums.ListenerType;

/**
 * 个人主页“频道”分页
 */
public interface CenterChannelView {

    /**
     * @param dataInfo 频道列表接口的返回（含 results 和 endMark）
     */
    void onDataLoaded(ListenerType type, Object dataInfo);
}
