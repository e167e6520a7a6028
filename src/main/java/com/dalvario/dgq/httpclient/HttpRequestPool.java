/*
 * Holds two process-wide objects that any caller can fetch: a Hashtable keyed by string and a
 * fixed pool of four threads. Neither is ever replaced.
 */
package com.dalvario.dgq.httpclient;

import java.util.Hashtable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 老接口共用的线程池与"进行中"表（按缓存键去重）
 */
public class HttpRequestPool {
    private static final Hashtable<String, Integer> pendingRequests = new Hashtable<>();
    /**
     * At most four tasks run at once; further submitted tasks wait in the pool's queue.
     */
    private static final ExecutorService executor = Executors.newFixedThreadPool(4);

    private HttpRequestPool() {
    }

    public static Hashtable<String, Integer> getPendingRequests() {
        return pendingRequests;
    }

    public static ExecutorService getExecutor() {
        return executor;
    }
}
