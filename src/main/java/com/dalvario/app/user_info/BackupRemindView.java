package com.dalvario.app.user_info;

/**
 * The backup reminder settings screen, as its presenter sees it.
 */
public interface BackupRemindView {
}
