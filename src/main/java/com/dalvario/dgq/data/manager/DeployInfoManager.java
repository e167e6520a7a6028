/*
 * Lazily caches the deploy info saved in SharedPrefs as JSON, so repeated reads reuse one
 * BaseDeployInfo until a reload is asked for.
 */
package com.dalvario.dgq.data.manager;

import com.dalvario.dgq.entity.BaseDeployInfo;
import com.dalvario.dgq.httpclient.JsonParser;
import com.dalvario.dgq.util.SharedPrefs;

/**
 * 部署信息：存在本地的一份（"deployInfo"，JSON），没有时为默认值
 */
public class DeployInfoManager {
    private static DeployInfoManager instance;
    private BaseDeployInfo deployInfo;

    /**
     * synchronized, so concurrent first calls create only one instance.
     */
    public static synchronized DeployInfoManager getInstance() {
        if (instance == null) {
            instance = new DeployInfoManager();
        }
        return instance;
    }

    /**
     * reload 为 true 时重新从本地读
     */
    public BaseDeployInfo getDeployInfo(boolean reload) {
        if (deployInfo == null || reload) {
            String json = SharedPrefs.getInstance().getString("deployInfo", "");
            // An empty stored string skips parsing; both that case and a null parse result fall
            // back to a default BaseDeployInfo, so the method never returns null.
            BaseDeployInfo stored = json.length() == 0 ? null : JsonParser.fromJson(json, BaseDeployInfo.class);
            deployInfo = stored != null ? stored : new BaseDeployInfo();
        }
        return deployInfo;
    }
}
