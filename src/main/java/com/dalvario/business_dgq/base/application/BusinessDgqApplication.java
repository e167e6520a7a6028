/*
 * Singleton service for the 打工圈 module; it exposes the Application that the common module holds.
 */
package com.dalvario.business_dgq.base.application;

import android.app.Application;

import com.dalvario.common.base.application.ApplicationService;
import com.dalvario.common.base.application.CommonApplication;

/**
 * 打工圈业务模块服务层
 */
public class BusinessDgqApplication implements ApplicationService {

    /**
     * The holder class creates the instance on first getInstance call, which the JVM makes
     * thread-safe.
     */
    private static final class Holder {
        private static final BusinessDgqApplication INSTANCE = new BusinessDgqApplication();
    }

    public static BusinessDgqApplication getInstance() {
        return Holder.INSTANCE;
    }

    @Override
    public Application getApplication() {
        // Returns null until CommonApplication.initApplication has run.
        return CommonApplication.getInstance().getApplication();
    }

    @Override
    public void loadModuleApplicationService() {

    }
}
