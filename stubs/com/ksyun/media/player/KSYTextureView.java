// Stand-in for the KSYun player SDK (not served): a plain view with the player's state machine and
// no decoder. prepareAsync reports onPrepared (or onError without a source), the first start
// reports onInfo(MEDIA_INFO_VIDEO_RENDERING_START) and a full buffer; the position is the time
// spent playing.
package com.ksyun.media.player;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.io.IOException;

public class KSYTextureView extends FrameLayout {

    private static final int STATE_IDLE = 0;
    private static final int STATE_INITIALIZED = 1;
    private static final int STATE_PREPARING = 2;
    private static final int STATE_PREPARED = 3;
    private static final int STATE_STARTED = 4;
    private static final int STATE_PAUSED = 5;
    private static final int STATE_STOPPED = 6;
    private static final int STATE_RELEASED = 7;

    private final IMediaPlayer player = new IMediaPlayer() {
    };

    private IMediaPlayer.OnPreparedListener onPreparedListener;
    private IMediaPlayer.OnCompletionListener onCompletionListener;
    private IMediaPlayer.OnBufferingUpdateListener onBufferingUpdateListener;
    private IMediaPlayer.OnErrorListener onErrorListener;
    private IMediaPlayer.OnInfoListener onInfoListener;

    private String dataSource;
    private int state = STATE_IDLE;
    private boolean looping;
    private float leftVolume = 1f;
    private float rightVolume = 1f;
    private int videoScalingMode;
    private boolean renderingStarted;
    private boolean inBackground;

    /** Position when playback last started or was sought, and the clock at that moment. */
    private long basePosition;
    private long startedAt;

    public KSYTextureView(Context context) {
        super(context);
    }

    public KSYTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KSYTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnBufferingUpdateListener(IMediaPlayer.OnBufferingUpdateListener listener) {
        onBufferingUpdateListener = listener;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener listener) {
        onInfoListener = listener;
    }

    public void setDataSource(String path) throws IOException {
        if (state == STATE_RELEASED) {
            throw new IllegalStateException("released");
        }
        dataSource = path;
        state = STATE_INITIALIZED;
        basePosition = 0;
        renderingStarted = false;
    }

    public String getDataSource() {
        return dataSource;
    }

    /** Switches to another source; prepareAsync opens it. */
    public void reload(String path, boolean flushBuffer) {
        if (state == STATE_RELEASED) {
            return;
        }
        dataSource = path;
        state = STATE_INITIALIZED;
        basePosition = 0;
        renderingStarted = false;
    }

    /** Reports onPrepared on the main thread, or onError when there is no source. */
    public void prepareAsync() {
        if (state == STATE_RELEASED) {
            return;
        }
        if (TextUtils.isEmpty(dataSource)) {
            post(new Runnable() {
                @Override
                public void run() {
                    reportError(IMediaPlayer.MEDIA_ERROR_UNKNOWN, IMediaPlayer.MEDIA_ERROR_NO_SOURCE);
                }
            });
            return;
        }
        state = STATE_PREPARING;
        final String preparing = dataSource;
        post(new Runnable() {
            @Override
            public void run() {
                if (state != STATE_PREPARING || !TextUtils.equals(preparing, dataSource)) {
                    return;
                }
                state = STATE_PREPARED;
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(player);
                }
            }
        });
    }

    private void reportError(int what, int extra) {
        boolean handled = onErrorListener != null && onErrorListener.onError(player, what, extra);
        if (!handled && onCompletionListener != null) {
            onCompletionListener.onCompletion(player);
        }
    }

    /** True once prepared and not stopped or released. */
    public boolean isPlayable() {
        return state == STATE_PREPARED || state == STATE_STARTED || state == STATE_PAUSED;
    }

    public void start() {
        if (!isPlayable() || state == STATE_STARTED) {
            return;
        }
        state = STATE_STARTED;
        startedAt = SystemClock.elapsedRealtime();
        if (!renderingStarted) {
            renderingStarted = true;
            post(new Runnable() {
                @Override
                public void run() {
                    if (state != STATE_STARTED) {
                        return;
                    }
                    if (onBufferingUpdateListener != null) {
                        onBufferingUpdateListener.onBufferingUpdate(player, 100);
                    }
                    if (onInfoListener != null) {
                        onInfoListener.onInfo(player, IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
                    }
                }
            });
        }
    }

    public void pause() {
        if (state != STATE_STARTED) {
            return;
        }
        basePosition = getCurrentPosition();
        state = STATE_PAUSED;
    }

    public void stop() {
        if (state == STATE_RELEASED || state == STATE_IDLE) {
            return;
        }
        basePosition = 0;
        state = STATE_STOPPED;
    }

    public void release() {
        state = STATE_RELEASED;
        onPreparedListener = null;
        onCompletionListener = null;
        onBufferingUpdateListener = null;
        onErrorListener = null;
        onInfoListener = null;
    }

    public boolean isPlaying() {
        return state == STATE_STARTED;
    }

    public void seekTo(long msec) {
        basePosition = Math.max(0, msec);
        startedAt = SystemClock.elapsedRealtime();
    }

    /** Milliseconds played since the source was set, counting seeks. */
    public long getCurrentPosition() {
        if (state == STATE_STARTED) {
            return basePosition + (SystemClock.elapsedRealtime() - startedAt);
        }
        return basePosition;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void setVolume(float left, float right) {
        leftVolume = left;
        rightVolume = right;
    }

    public void setVideoScalingMode(int mode) {
        videoScalingMode = mode;
    }

    public void runInForeground() {
        inBackground = false;
    }

    public void runInBackground(boolean keepAudio) {
        inBackground = true;
    }
}
