/*
 * Process-wide singleton that keeps the Application and build type for other modules, such as
 * BusinessDgqApplication and ImageLoadUtils. initApplication must run before they use
 * getApplication. The build type decides debug mode, which turns logging on when this module's
 * service is loaded. initSensors sets up Sensors Analytics separately and is called on its own.
 */
package com.dalvario.common.base.application;

import android.app.Application;

import com.dalvario.common.utils.LogUtils;
import com.dalvario.dgq.base.AppConfig;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONObject;

/**
 * 公共模块：持有 Application 与编译类型，供其他模块取用；初始化神策统计。
 */
public class CommonApplication implements ApplicationService {

    /**
     * Null until initApplication is called.
     */
    private Application application;
    /**
     * 编译类型："release" 或 "debug"
     */
    private String buildType = "release";

    private static final class Holder {
        private static final CommonApplication INSTANCE = new CommonApplication();
    }

    public static CommonApplication getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Must run before anything calls getApplication; before that, getApplication returns null.
     */
    public void initApplication(Application application) {
        this.application = application;
    }

    @Override
    public Application getApplication() {
        return application;
    }

    public void setBuildType(String buildType) {
        this.buildType = buildType;
    }

    public String getBuildType() {
        return buildType;
    }

    public boolean isDebug() {
        // Any value other than exactly "release", including "debug" or null, counts as a debug
        // build.
        return !"release".equals(buildType);
    }

    /**
     * 公共模块的服务：日志只在非 release 编译时输出
     */
    @Override
    public void loadModuleApplicationService() {
        LogUtils.setLogEnabled(isDebug());
    }

    /**
     * 神策统计：渠道作为公共属性，已登录时以 jjbUid 标识用户
     */
    public void initSensors(Application app, String channel, boolean isLogin, String jjbUid) {
        // A failure while starting the SDK or building the properties is only printed, so app
        // start goes on without analytics.
        try {
            // Data goes to the server host plus the "sa?project=production" path, with the SDK's
            // debug mode off.
            SensorsDataAPI.sharedInstance(app, AppConfig.getServerHost() + "sa?project=production", SensorsDataAPI.DebugMode.DEBUG_OFF);
            JSONObject properties = new JSONObject();
            properties.put("channel", channel);
            properties.put("platform", "android");
            // Super properties are attached to every later tracked event, so every event carries
            // channel and platform.
            SensorsDataAPI.sharedInstance(app).registerSuperProperties(properties);
            // Anonymous users are not logged in to the SDK; only a logged-in user gets the jjbUid
            // identity.
            if (isLogin) {
                SensorsDataAPI.sharedInstance(app).login(jjbUid);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
