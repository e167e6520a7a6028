/*
 * Keeps at most one Disposable per flag in a map guarded by synchronized methods: adding under a
 * used flag disposes the previous task, and remove disposes the task and forgets it.
 */
package com.dalvario.util.rxutil2.core;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.Disposable;

/**
 * 按标识保存进行中的任务，以便之后取消
 */
public class RxScheduler {

    private static final RxScheduler instance = new RxScheduler();
    private final Map<String, Disposable> tasks = new HashMap<String, Disposable>();

    private RxScheduler() {
    }

    public static RxScheduler getInstance() {
        return instance;
    }

    public synchronized void add(String flag, Disposable disposable) {
        Disposable old = tasks.put(flag, disposable);
        // Re-adding the same Disposable does not dispose it, and finished tasks stay stored until
        // they are replaced or removed.
        if (old != null && old != disposable && !old.isDisposed()) {
            old.dispose();
        }
    }

    /**
     * 移除并取消标识为 flag 的任务
     */
    public synchronized void remove(String flag) {
        Disposable disposable = tasks.remove(flag);
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
