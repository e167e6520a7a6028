/*
 * Runs the shared-today notification on its own thread, once for each start.
 */
package com.dalvario.dgq;

/**
 * 分享后在后台通知主界面：今天已经分享过（分享任务）
 */
final class ShareTaskThread extends Thread {
    private final ShareNewActivity activity;

    ShareTaskThread(ShareNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ShareNewActivity.notifyShared(activity);
    }
}
