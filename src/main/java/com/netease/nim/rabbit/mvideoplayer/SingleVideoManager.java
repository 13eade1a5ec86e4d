/*
 * Lazily created singleton that owns one KSY texture-view player at a time. prepare releases the
 * previous player before it builds a new one, so any SingleVideoView that asks for playback takes
 * over from the last. URLs are passed through VideoCacheManager's local proxy. Player events go to
 * one listener held through a WeakReference: each setPlayListener replaces the previous listener,
 * and events are dropped once the listener has been collected.
 */
package com.netease.nim.rabbit.mvideoplayer;

import android.content.Context;
import android.widget.RelativeLayout;

import com.zenrilin.baselibs.utils.VideoCacheManager;
import com.ksyun.media.player.IMediaPlayer;
import com.netease.nim.uikit.common.util.log.LogUtil;

import java.io.IOException;
import java.lang.ref.WeakReference;

/**
 * 视频播放器管理类
 */

public class SingleVideoManager implements
        IMediaPlayer.OnPreparedListener,
        IMediaPlayer.OnErrorListener,
        IMediaPlayer.OnInfoListener,
        IMediaPlayer.OnBufferingUpdateListener,
        IMediaPlayer.OnCompletionListener {

    private static SingleVideoManager instance;

    public MyKSYTextureView getTextureView() {
        return textureView;
    }

    private MyKSYTextureView textureView;
    private static final String TAG = SingleVideoManager.class.getName();

    public static SingleVideoManager getInstance() {
        if (instance == null) {
            instance = new SingleVideoManager();
        }
        return instance;
    }

    public void setPlayListener(MeDiaPlayListener playListener) {
        // Weak reference, so the manager does not keep a list or screen alive; callers must keep
        // their own reference to the listener.
        this.playListener = new WeakReference<MeDiaPlayListener>(playListener);
    }

    public MeDiaPlayListener getListener() {
        return playListener == null ? null : playListener.get();
    }

    MyKSYTextureView prepare(Context context, String url, int volume) {
        // The old player is released before a new one is created, so only one video plays.
        if (textureView != null) {
            textureView.release();
        }
        initVideoView(context, url, volume);
        return textureView;
    }

    MyKSYTextureView prepare(Context context, String url) {
        // Default volume 100.
        return prepare(context, url, 100);
    }

    public void start() {
        if (textureView != null) {
            textureView.start();
        }
    }

    public void pause() {
        // Only a playing player is paused; the position is reported to the listener first, so it
        // can be used for a later reload.
        if (textureView != null && textureView.isPlaying()) {
            if (getListener() != null) {
                getListener().onPaused(textureView.getCurrentPosition());
            }
            textureView.runInBackground(true);
            textureView.pause();
        }
    }

    public void resume() {
        // Resumes only when the player reports it is playable, bringing it back to the foreground
        // first.
        if (textureView != null && textureView.isPlayable()) {
            textureView.runInForeground();
            textureView.start();
        }
    }

    public void reLoad(String url, long seekTo) {
        if (textureView != null && textureView.getContext() != null) {
            try {
                // Reuses the existing player with a new source instead of building another one; a
                // seekTo of 0 or less starts from the beginning.
                textureView.setDataSource(getProxyUrl(textureView.getContext(), url));
                if (seekTo > 0) {
                    textureView.seekTo(seekTo);
                }
                //in case that runInBackground was called
                textureView.runInForeground();
                textureView.start();
            } catch (IOException e) {
                // A source error is only logged, and the player is left as it was.
                LogUtil.e(TAG, e.getMessage());
            }
        }
    }

    public void stop() {
        if (textureView != null) {
            textureView.stop();
        }
    }

    private WeakReference<MeDiaPlayListener> playListener;//视频播放状态回调

    public void onDestroy() {
        if (textureView != null) {
            // The player is released and dropped, so start, pause and stop do nothing until
            // prepare runs again.
            textureView.release();
            textureView = null;
        }

    }


    private void initVideoView(Context context, String url, float volume) {

        // A new view is created on each prepare; it fills its parent and sends all its events to
        // this manager.
        textureView = new MyKSYTextureView(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        textureView.setLayoutParams(layoutParams);
        textureView.setOnInfoListener(this);
        textureView.setOnPreparedListener(this);
        textureView.setOnBufferingUpdateListener(this);
        textureView.setOnCompletionListener(this);
        textureView.setOnErrorListener(this);
        textureView.setVolume(volume, volume);
        // 视频缩放模式
        textureView.setVideoScalingMode(2);

        try {

            url = getProxyUrl(context, url);
            textureView.setDataSource(url);
            // Preparation is asynchronous, so onPrepared reaches the listener later.
            textureView.prepareAsync();
        } catch (IOException e) {
            // A failed source is only logged, and prepare still returns the new view.
            e.printStackTrace();
        }
    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        if (getListener() != null) {
            getListener().onPrepared();
        }

    }


    /**
     * SDK缓存的使用
     */
    public String getProxyUrl(Context context, String url) {
        VideoCacheManager vm = VideoCacheManager.getInstance();
        // 返回本地代理Server的URL
        return vm.getProxyUrl(context, url);
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int i) {

    }

    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        if (getListener() != null) {
            getListener().onCompletion();
        }
    }

    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, int i, int i1) {
        if (getListener() != null) {
            getListener().onError();
        }
        // The error is reported to the listener and returned as not handled.
        return false;
    }

    @Override
    public boolean onInfo(IMediaPlayer iMediaPlayer, int i, int i1) {
        if (getListener() != null) {
            getListener().onInfo();
        }
        return false;
    }

    /**
     * Player events as seen by one listener; onPaused carries the position at which playback
     * paused.
     */
    public interface MeDiaPlayListener {
        void onPrepared();

        void onPaused(long seekTo);

        void onError();

        void onInfo();

        void onCompletion();
    }
}
