package com.download.okdownload;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.download.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.listener.DownloadListener2;

/**
 * Hears only how a download ended. The okdownload library's events are passed on with this
 * package's task and cause.
 */
public abstract class SimpleDownLoadListener {

    private final DownloadListener2 okListener = new DownloadListener2() {
        @Override
        public void taskStart(@NonNull com.liulishuo.okdownload.DownloadTask task) {
        }

        @Override
        public void taskEnd(@NonNull com.liulishuo.okdownload.DownloadTask task,
                            @NonNull com.liulishuo.okdownload.core.cause.EndCause cause,
                            @Nullable Exception realCause) {
            SimpleDownLoadListener.this.taskEnd(DownloadTask.of(task), cause == null ? EndCause.ERROR : EndCause.valueOf(cause.name()), realCause);
        }
    };

    /** The task ended; realCause is set when cause is ERROR. */
    public abstract void taskEnd(DownloadTask task, EndCause cause, Exception realCause);

    DownloadListener2 okListener() {
        return okListener;
    }
}
