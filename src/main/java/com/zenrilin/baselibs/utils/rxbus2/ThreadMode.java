package com.zenrilin.baselibs.utils.rxbus2;

/**
 * The thread on which a @Subscribe method receives its events.
 */
public enum ThreadMode {
    /**
     * The thread that posted the event.
     */
    CURRENT_THREAD,
    /**
     * Android's main thread.
     */
    MAIN
}
