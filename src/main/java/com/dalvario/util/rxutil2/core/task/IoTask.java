package com.dalvario.util.rxutil2.core.task;

/**
 * 在 IO 线程执行的任务
 *
 * @param <T> 数据类型
 */
public abstract class IoTask<T> {

    private final T data;

    public IoTask(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }

    public abstract void doInIoThread(T data);
}
