package com.dalvario.util.rxutil2.core.task;

/**
 * 带数据的任务：RxHelper.executeTask 在主线程调用 doInUIThread，
 * RxHelper.runOnIoThread 在 IO 线程调用 doTask。
 *
 * @param <T> 数据类型
 */
public abstract class RxTask<T> {

    private final T data;

    public RxTask(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }

    /**
     * 主线程中执行
     */
    public void doInUIThread(T data) {
    }

    /**
     * IO 线程中执行
     */
    public void doTask(T data) {
    }
}
