package com.dalvario.dgq.personalcenter.view;

import com.dalvario.dgq.personalcenter.model.MyPhoto;

import java.util.List;

/**
 * 个人主页“资料”分页
 */
public interface CenterDataView {

    void setPhotos(List<MyPhoto> allPhotos);

    /**
     * @param medalsMap 勋章接口的 results，失败时为 null
     */
    void setMedals(Object medalsMap);
}
