/*
 * Runs task objects on RxJava 2 schedulers and returns the Disposable so that callers can cancel,
 * for example through RxScheduler. runOnIoThread, executeTask(RxTask) and executeIoTask each run
 * one method of the task on one scheduler. execute runs the IO half of an RxTaskCallback on the io
 * scheduler, hands its result to the main thread, then calls onComplete. runDelayed fires a
 * consumer on the main thread after a delay.
 */
package com.dalvario.util.rxutil2.core;

import com.dalvario.util.rxutil2.core.task.IoTask;
import com.dalvario.util.rxutil2.core.task.RxTask;
import com.dalvario.util.rxutil2.core.task.RxTaskCallback;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 用 RxJava 2 在 IO 线程与主线程之间切换执行任务
 */
public class RxHelper {

    /**
     * 当前线程的名称与 id
     */
    public static String getThreadInfo() {
        Thread thread = Thread.currentThread();
        return thread.getName() + "(" + thread.getId() + ")";
    }

    /**
     * 在 IO 线程执行 task.doTask
     */
    public static <T> Disposable runOnIoThread(final RxTask<T> task) {
        // just emits on the calling thread and observeOn moves delivery, so doTask runs on an io
        // worker; an exception from doTask is only printed.
        return Observable.just(task)
                .observeOn(Schedulers.io())
                .subscribe(new Consumer<RxTask<T>>() {
                    @Override
                    public void accept(RxTask<T> t) {
                        t.doTask(t.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        e.printStackTrace();
                    }
                });
    }

    /**
     * 在主线程执行 task.doInUIThread
     */
    public static <T> Disposable executeTask(final RxTask<T> task) {
        // Same pattern on the main thread; even when called from the main thread, doInUIThread
        // runs later, not inline.
        return Observable.just(task)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RxTask<T>>() {
                    @Override
                    public void accept(RxTask<T> t) {
                        t.doInUIThread(t.getData());
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        e.printStackTrace();
                    }
                });
    }

    /**
     * 在 IO 线程执行 task.doInIoThread；出错时交给 onError
     */
    public static <T> Disposable executeIoTask(final IoTask<T> task, Consumer<? super Throwable> onError) {
        // Exceptions from doInIoThread go to the given onError, on the io thread.
        return Observable.just(task)
                .observeOn(Schedulers.io())
                .subscribe(new Consumer<IoTask<T>>() {
                    @Override
                    public void accept(IoTask<T> t) {
                        t.doInIoThread(t.getData());
                    }
                }, onError);
    }

    /**
     * IO 线程执行 doInIOThread，主线程执行 doInUIThread(结果可以为 null)，最后 onComplete；出错时 onError
     */
    public static <T, R> Disposable execute(final RxTaskCallback<T, R> task) {
        // fromCallable runs on the io scheduler because of subscribeOn; observeOn then delivers
        // both the result and any error on the main thread.
        return Observable.fromCallable(new Callable<Object[]>() {
                    @Override
                    public Object[] call() {
                        // 数组包装，结果为 null 时也能传到主线程
                        return new Object[]{task.doInIOThread(task.getData())};
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object[]>() {
                    @SuppressWarnings("unchecked")
                    @Override
                    public void accept(Object[] result) {
                        // Unwraps the single element; the cast is unchecked, so doInIOThread must
                        // really return an R.
                        task.doInUIThread((R) result[0]);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        // Reached by an exception from doInIOThread or from doInUIThread, after
                        // which onComplete is not called.
                        task.onError(e);
                    }
                }, new Action() {
                    @Override
                    public void run() {
                        task.onComplete();
                    }
                });
    }

    /**
     * This overload for RxTaskCallback is chosen by argument type; it differs from
     * executeTask(RxTask), which only runs on the main thread.
     */
    public static <T, R> Disposable executeTask(RxTaskCallback<T, R> task) {
        return execute(task);
    }

    public static <T, R> Disposable executeRxTask(RxTaskCallback<T, R> task) {
        return execute(task);
    }

    public static <T, R> Disposable runTask(RxTaskCallback<T, R> task) {
        return execute(task);
    }

    /**
     * delaySeconds 秒后在主线程执行 consumer
     */
    public static Disposable runDelayed(long delaySeconds, Consumer<Long> consumer) {
        // timer emits a single 0L on Rx's computation scheduler; observeOn moves the consumer call
        // to the main thread, and errors from it are only printed.
        return Observable.timer(delaySeconds, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        e.printStackTrace();
                    }
                });
    }
}
