/*
 * Keeps the chat SDK's group list in step with the signed-in chat user. getInstance compares the
 * current user with the last user synced successfully and starts a background fetch when they
 * differ. The fetch thread records the result under the instance lock, then posts onSyncFinish to
 * the registered listeners on the main thread. A failed fetch leaves syncedUser unchanged, so the
 * next getInstance call tries again.
 */
package com.dalvario.dgq.easemob.applib.helper;

import android.os.Handler;
import android.os.Looper;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.util.EMLog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 环信帮助类：登录环信后从服务器同步群组，同步完成（成功或失败）时通知登记的 SyncListener
 */
public class AppHelper {
    private static AppHelper instance;

    /**
     * Copy-on-write, so listeners can be added or removed, even from inside onSyncFinish, while
     * the main thread iterates.
     */
    private final List<SyncListener> syncListeners = new CopyOnWriteArrayList<SyncListener>();
    private boolean groupsSynced = false;
    private boolean syncingGroups = false;
    private String syncedUser;

    public static synchronized AppHelper getInstance() {
        if (instance == null) {
            instance = new AppHelper();
        }
        // 换了环信用户（或还没同步过）时重新同步群组
        String user = EMChatManager.getInstance().getCurrentUser();
        // No sync starts while the current user is null.
        if (user != null && !user.equals(instance.syncedUser)) {
            instance.groupsSynced = false;
            instance.asyncFetchGroupsFromServer();
        }
        return instance;
    }

    public interface SyncListener {
        void onSyncFinish(boolean success);
    }

    public void addSyncListener(SyncListener listener) {
        if (listener != null && !syncListeners.contains(listener)) {
            syncListeners.add(listener);
        }
    }

    public void removeSyncListener(SyncListener listener) {
        syncListeners.remove(listener);
    }

    public boolean isGroupsSynced() {
        return groupsSynced;
    }

    /**
     * 后台从服务器取当前用户的群组
     */
    public synchronized void asyncFetchGroupsFromServer() {
        // Guards against overlapping fetches. A call made while one is running returns at once,
        // and its caller learns the outcome only through the listeners.
        if (syncingGroups) {
            return;
        }
        syncingGroups = true;
        // Captured before the fetch, so syncedUser records the user whose groups were fetched even
        // if the user changes meanwhile.
        final String user = EMChatManager.getInstance().getCurrentUser();
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean success;
                try {
                    EMGroupManager.getInstance().getGroupsFromServer();
                    success = true;
                } catch (Exception e) {
                    EMLog.e("AppHelper", "sync groups failed: " + e.getMessage());
                    success = false;
                }
                final boolean result = success;
                // This is the same lock as the synchronized method, so the flags change atomically
                // with respect to the syncingGroups check.
                synchronized (AppHelper.this) {
                    syncingGroups = false;
                    groupsSynced = success;
                    if (success) {
                        syncedUser = user;
                    }
                }
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        for (SyncListener listener : syncListeners) {
                            listener.onSyncFinish(result);
                        }
                    }
                });
            }
        }, "sync-groups").start();
    }
}
