package com.download.okdownload.core.cause;

/**
 * Why a download task ended. The values are those of the okdownload library this package hands
 * the work to.
 */
public enum EndCause {
    COMPLETED,
    ERROR,
    CANCELED,
    FILE_BUSY,
    SAME_TASK_BUSY,
    PRE_ALLOCATE_FAILED
}
