package com.dalvario.dgq.bindcompany.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐工厂和附近工厂；绑定成功后也作为事件发出
 */
public class BindCompanyBean {
    public List<CompanyInfoBean> recommend_list = new ArrayList<>();
    public List<CompanyInfoBean> nearby_list = new ArrayList<>();
}
