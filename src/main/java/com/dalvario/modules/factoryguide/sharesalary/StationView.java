package com.dalvario.modules.factoryguide.sharesalary;

import com.dalvario.modules.factoryguide.sharesalary.model.StationBean;

import java.util.List;

/**
 * 选择岗位页面
 */
public interface StationView {

    void onSucess(List<StationBean> jobs);

    void onError(String msg);
}
