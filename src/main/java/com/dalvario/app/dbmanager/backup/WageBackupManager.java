/*
 * Uploads wage-strip records waiting for backup as one JSON list through the backWageStrip
 * request, and on success marks them as backed up. It extends AppConfigManager to reuse its
 * httpRequestDetail and jjbApiStores, and is kept as a lazily created singleton bound to the
 * application context.
 */
package com.dalvario.app.dbmanager.backup;

import android.content.Context;

import com.dalvario.app.greendao.dao.manager.DaoManager;
import com.dalvario.app.greendao.bean.jjb.Wage;
import com.dalvario.base.BaseApp;
import com.dalvario.dgq.httpclient.JsonParser;
import com.dalvario.retrofit.OnRequestCallback;
import com.dalvario.retrofit.Result;
import com.dalvario.util.AppConfigManager;

import java.util.List;

/**
 * 工资条备份管理
 *
 */
public class WageBackupManager extends AppConfigManager {
    private static WageBackupManager instance;

    /**
     * 上传工资数据
     */
    public void uploadWage() {
        List<Wage> wageList = DaoManager.getInstance().queryWagesToBackup();
        // Null or empty results send no request.
        if (wageList != null) {
            if (wageList.size() > 0) {
                final String wageListJson = JsonParser.toJson(wageList);
                httpRequestDetail(jjbApiStores.backWageStrip(wageListJson), new
                        OnRequestCallback<Object>() {
                            // A failure is ignored and leaves the backup flags unchanged.
                            @Override
                            public void onFailure(int code, String msg) {

                            }

                            @Override
                            public void onSuccess(Object data, Result result) {
                                // Exceptions from the flag update are swallowed and not reported.
                                try {
                                    //修改工资条备份标识
                                    DaoManager.getInstance().updateWageBackupFlag();
                                } catch (Exception e) {
                                }
                            }
                        });
            }
        }
    }

    private WageBackupManager(Context context) {
        super(context);
    }

    public static WageBackupManager getInstance() {
        // The first call creates the instance with the application context; later calls return
        // that same instance.
        if (instance == null) {
            instance = new WageBackupManager(BaseApp.getAppContext());
        }
        return instance;
    }
}
