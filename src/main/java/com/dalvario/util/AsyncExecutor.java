package com.dalvario.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs a piece of work off the main thread and hands its result (or its failure) back on the main
 * thread.
 */
public class AsyncExecutor {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private AsyncExecutor() {
    }

    /**
     * The work, run on a background thread.
     */
    public interface AsyncTask<T> {
        T doInBackground();
    }

    /**
     * Told on the main thread how the work ended. A failure goes to onFailure, which by default
     * hands it on to onError.
     */
    public abstract static class AsyncCallback<T> {
        public abstract void onSuccess(T result);

        public void onFailure(String message) {
            onError(message);
        }

        public void onError(String message) {
        }
    }

    public static <T> void execute(final AsyncTask<T> task, final AsyncCallback<T> callback) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final T result = task.doInBackground();
                    MAIN_HANDLER.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onSuccess(result);
                            }
                        }
                    });
                } catch (final Exception e) {
                    e.printStackTrace();
                    MAIN_HANDLER.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onFailure(String.valueOf(e.getMessage()));
                            }
                        }
                    });
                }
            }
        });
    }
}
