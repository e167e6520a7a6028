package com.dalvario.common.base.application;

import android.app.Application;

/**
 * 模块服务：每个模块(common、user、business_dgq、device ...)持有同一个 Application，
 * 并在 BaseApp 启动时加载自己的服务。
 */
public interface ApplicationService {

    Application getApplication();

    void loadModuleApplicationService();
}
