package com.download.okdownload;

import androidx.annotation.NonNull;

import com.liulishuo.okdownload.OkDownloadProvider;
import com.zenrilin.baselibs.ApplicationManager;

import java.io.File;

/**
 * One file to download. The work is done by the okdownload library (com.liulishuo.okdownload):
 * this class wraps its task, and listeners get this wrapper back.
 */
public class DownloadTask {

    /** Tag key under which the library task keeps its wrapper. */
    private static final int WRAPPER_TAG = 0x0D0A11;

    private final com.liulishuo.okdownload.DownloadTask task;

    private DownloadTask(com.liulishuo.okdownload.DownloadTask task) {
        this.task = task;
        task.addTag(WRAPPER_TAG, this);
    }

    /** The wrapper of a library task, made now if the task has none. */
    static DownloadTask of(com.liulishuo.okdownload.DownloadTask task) {
        Object wrapper = task.getTag(WRAPPER_TAG);
        if (wrapper instanceof DownloadTask) {
            return (DownloadTask) wrapper;
        }
        return new DownloadTask(task);
    }

    /**
     * okdownload takes its context from its provider; where none was made, okdownload starts with
     * the application's.
     */
    private static void start() {
        if (OkDownloadProvider.context == null) {
            OkDownloadProvider.context = ApplicationManager.getContext();
        }
    }

    /** Starts all tasks; the listener hears about each one. */
    public static void enqueue(DownloadTask[] tasks, SimpleDownLoadListener listener) {
        start();
        com.liulishuo.okdownload.DownloadTask[] okTasks = new com.liulishuo.okdownload.DownloadTask[tasks.length];
        for (int i = 0; i < tasks.length; i++) {
            okTasks[i] = tasks[i].task;
        }
        com.liulishuo.okdownload.DownloadTask.enqueue(okTasks, listener.okListener());
    }

    public void enqueue(SimpleDownLoadListener listener) {
        task.enqueue(listener.okListener());
    }

    public String getFilename() {
        return task.getFilename();
    }

    @NonNull
    public String getUrl() {
        return task.getUrl();
    }

    public File getFile() {
        return task.getFile();
    }

    public static class Builder {

        private final com.liulishuo.okdownload.DownloadTask.Builder builder;

        /** Downloads url into the folder parentPath. */
        public Builder(@NonNull String url, @NonNull File parentPath) {
            start();
            builder = new com.liulishuo.okdownload.DownloadTask.Builder(url, parentPath);
        }

        public Builder setFilename(String filename) {
            builder.setFilename(filename);
            return this;
        }

        public Builder setConnectionCount(int connectionCount) {
            builder.setConnectionCount(connectionCount);
            return this;
        }

        public Builder setPreAllocateLength(boolean preAllocateLength) {
            builder.setPreAllocateLength(preAllocateLength);
            return this;
        }

        public Builder setWifiRequired(boolean wifiRequired) {
            builder.setWifiRequired(wifiRequired);
            return this;
        }

        public Builder setAutoCallbackToUIThread(boolean autoCallbackToUIThread) {
            builder.setAutoCallbackToUIThread(autoCallbackToUIThread);
            return this;
        }

        public Builder setPriority(int priority) {
            builder.setPriority(priority);
            return this;
        }

        public Builder setReadBufferSize(int readBufferSize) {
            builder.setReadBufferSize(readBufferSize);
            return this;
        }

        public Builder setFlushBufferSize(int flushBufferSize) {
            builder.setFlushBufferSize(flushBufferSize);
            return this;
        }

        public Builder setSyncBufferSize(int syncBufferSize) {
            builder.setSyncBufferSize(syncBufferSize);
            return this;
        }

        public Builder setSyncBufferIntervalMillis(int syncBufferIntervalMillis) {
            builder.setSyncBufferIntervalMillis(syncBufferIntervalMillis);
            return this;
        }

        public DownloadTask build() {
            return new DownloadTask(builder.build());
        }
    }
}
