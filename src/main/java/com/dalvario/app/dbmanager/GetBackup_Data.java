/*
 * Counts records still awaiting backup and, after a backup, marks records as backed up and shows a
 * toast with the count. Both methods branch on BaseApp.account_book: values 0 and 1 use
 * DaoManager, and other values use BookRecordDao. getBackupCount re-reads the network state and
 * the stored "backupStatus" (default 2) into fields on every call. showBackupResult does nothing
 * for account_book values other than 0, 1 and 2.
 */
package com.dalvario.app.dbmanager;

import android.content.Context;

import com.dalvario.app.greendao.dao.manager.DaoManager;
import com.dalvario.app.greendao.manager.xsg.BookRecordDao;
import com.dalvario.base.BaseApp;
import com.dalvario.dgq.base.DeviceInfo;
import com.dalvario.dgq.util.SharedPrefs;

public class GetBackup_Data {

    private int localCount = 0;
    private int pendingCount = 0;

    private final SharedPrefs settings;

    private boolean networkAvailable;

    private final Context context;

    private int backupStatus;

    public GetBackup_Data(Context context) {
        this.context = context;
        settings = SharedPrefs.getInstance();
    }

    public int getBackupCount() {
        // 网络状态
        networkAvailable = DeviceInfo.isNetworkAvailable(context);
        // 备份状态
        backupStatus = settings.getInt("backupStatus", 2);

        if (BaseApp.account_book == 0 || BaseApp.account_book == 1) {
            // 是否开启了防丢
            if (BaseApp.userBaseInfos.antiLossEnabled) {
                localCount = (int) DaoManager.getInstance().getLocalCount();
                pendingCount = (int) DaoManager.getInstance().getPendingCount();
                // Status 1 is decided by checkBackupReady and status 2 by isBackupDone. Any other
                // status falls through to the final return with the same sum; for example, status
                // 3 with 4 local and 2 pending returns 6.
                if (backupStatus == 1 && DeviceInfo.checkBackupReady(context)) {
                    return 0;
                } else if (backupStatus == 1 && !DeviceInfo.checkBackupReady(context)) {
                    return localCount + pendingCount;
                } else if (backupStatus == 2 && DeviceInfo.isBackupDone()) {
                    return 0;
                } else if (backupStatus == 2 && !DeviceInfo.isBackupDone()) {
                    return localCount + pendingCount;
                }
                return localCount + pendingCount;
            } else {
                // With anti-loss off, every record counts via getRecordCount, whatever
                // backupStatus is.
                return (int) DaoManager.getInstance().getRecordCount();
            }
        } else {
            if (BaseApp.isLogin()) {
                // For logged-in users, status 1 gives 0 only when the network is up, status 2
                // always gives 0, and any other status gives the unbacked count.
                if (backupStatus == 1) {
                    if (networkAvailable) {
                        return 0;
                    } else {
                        return (int) BookRecordDao.getInstance().getUnbackedCount();
                    }
                } else {
                    if (backupStatus == 2) {
                        return 0;
                    } else {
                        return (int) BookRecordDao.getInstance().getUnbackedCount();
                    }
                }

            } else {
                // When not logged in, the local count from BookRecordDao is returned and
                // backupStatus is ignored.
                return (int) BookRecordDao.getInstance().getLocalCount();
            }
        }
    }

    /**
     * avilableCount only fills the toast text; the caller supplies it and nothing here recounts
     * it.
     */
    public void showBackupResult(int avilableCount) {
        if (BaseApp.account_book == 0 || BaseApp.account_book == 1) {
            DaoManager.getInstance().markBackedUp();
            BaseApp.showToast("成功备份" + avilableCount + "条数据");
        } else {
            if (BaseApp.account_book == 2) {
                BookRecordDao.getInstance().markBackedUp();
                BaseApp.showToast("成功备份" + avilableCount + "条数据");
            }
        }
    }

}
