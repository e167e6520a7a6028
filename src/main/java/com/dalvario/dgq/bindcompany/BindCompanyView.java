package com.dalvario.dgq.bindcompany;

import com.dalvario.dgq.bindcompany.model.BindCompanyBean;
import com.dalvario.dgq.bindcompany.model.CompanyInfoBean;

import java.util.List;

/**
 * 绑定工厂页面
 */
public interface BindCompanyView {

    void setRecommendNearFactory(BindCompanyBean bindCompanyBean);

    /**
     * @param menu 本次请求的分页游标，空表示第一页
     */
    void setSearchFactory(List<CompanyInfoBean> list, String menu);

    void setBindFactory(String menu);

    void error(String error);

    void searchError(String error);

    void bindError(String error);
}
