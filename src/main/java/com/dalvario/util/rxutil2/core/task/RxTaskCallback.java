package com.dalvario.util.rxutil2.core.task;

/**
 * 先在 IO 线程执行 doInIOThread，再把结果交给主线程的 doInUIThread
 *
 * @param <T> 输入数据类型
 * @param <R> 结果类型
 */
public abstract class RxTaskCallback<T, R> {

    private final T data;

    public RxTaskCallback(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }

    public abstract R doInIOThread(T data);

    public abstract void doInUIThread(R result);

    /**
     * 执行出错
     */
    public void onError(Throwable e) {
        e.printStackTrace();
    }

    /**
     * 执行完成
     */
    public void onComplete() {
    }
}
