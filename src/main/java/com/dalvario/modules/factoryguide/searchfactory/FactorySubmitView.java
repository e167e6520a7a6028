/*
 * Callbacks for the create-factory page: the created factory or an error message.
 */
package com.dalvario.modules.factoryguide.searchfactory;

import com.dalvario.modules.factoryguide.searchfactory.model.FactoryBean;

/**
 * 创建工厂页面
 */
public interface FactorySubmitView {

    void success(FactoryBean factoryBean);

    void error(String msg);
}
