package com.netease.nim.uikit.business.session.helper;

import android.os.Handler;
import android.os.Looper;

/**
 * Times a pinned room message: when its seconds are up, the listener removes it.
 */
public class TopMsgTimerHelper {

    public interface FinishListener {
        void onTopTimerFinish();
    }

    /**
     * Seconds a pinned message stays when no time is given.
     */
    private static final int DEFAULT_SECONDS = 60;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int seconds;
    private FinishListener listener;

    private final Runnable finish = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onTopTimerFinish();
            }
        }
    };

    public TopMsgTimerHelper() {
        this(DEFAULT_SECONDS);
    }

    public TopMsgTimerHelper(int seconds) {
        this.seconds = seconds;
    }

    public void start(FinishListener listener) {
        this.listener = listener;
        handler.removeCallbacks(finish);
        handler.postDelayed(finish, seconds * 1000L);
    }

    public void stop() {
        handler.removeCallbacks(finish);
        listener = null;
    }
}
