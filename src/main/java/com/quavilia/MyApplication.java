/*
 * Runs once per process, before any activity, and sets up the shared state the screens use:
 * AppState2, the download store's folder and one task queue.
 */
package com.quavilia;

import android.app.Application;

import app.core.TaskQueue;

/** The app: sets up AppState2, the store and the task queue. */
public class MyApplication extends Application {
    private static MyApplication instance;
    private TaskQueue taskQueue;

    public static MyApplication getInstance() {
        return instance;
    }

    public TaskQueue getTaskQueue() {
        return taskQueue;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppState2.init(this);
        DownloadStore.init(this);
        taskQueue = new TaskQueue();
    }
}
