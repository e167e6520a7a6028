package com.dalvario.app.user_info;

import com.dalvario.base.CustomBaseBiz;

/**
 * Business object of the backup reminder settings screen; the screen keeps its settings locally
 * (Backup_remind_info) and sets the alarm through AppConfigManager.
 */
public class BackupRemindPresenter extends CustomBaseBiz<BackupRemindView> {

    public BackupRemindPresenter(BackupRemindView view) {
        super(view);
    }
}
