/*
 * Holds one app-wide executor that runs submitted media tasks in the order they arrive.
 */
package com.brivitro.framework.photo.loader.executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs media scans one after another on a background thread.
 */
public class MediaTaskExecutor {

    private static final MediaTaskExecutor instance = new MediaTaskExecutor();
    /**
     * A single worker thread means scans never overlap and run in the order they were submitted.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static MediaTaskExecutor getInstance() {
        return instance;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
