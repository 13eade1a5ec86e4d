/*
 * Process-wide singleton that owns at most one MyKSYTextureView player and relays its events to a
 * single MeDiaPlayListener. prepare and errorPrepare release any previous view, build a new
 * full-size view with this manager as all five player listeners, set the source and start
 * asynchronous preparation; prepare routes the path through VideoCacheManager's proxy URL,
 * errorPrepare uses it as given. The caller must add the returned view to a layout, then control
 * it with start, pause, resume and stop. onDestroy releases and clears the view, after which most
 * controls do nothing. The listener is shared, so the last setPlayListener call receives every
 * event.
 */
package com.gallarex.heartapp.module.video;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zenrilin.baselibs.utils.VideoCacheManager;
import com.ksyun.media.player.IMediaPlayer;
import com.netease.nim.rabbit.mvideoplayer.MyKSYTextureView;
import com.netease.nim.uikit.common.util.log.LogUtil;

import java.io.IOException;

public class SingleVCManager implements IMediaPlayer.OnPreparedListener,
        IMediaPlayer.OnErrorListener,
        IMediaPlayer.OnInfoListener,
        IMediaPlayer.OnBufferingUpdateListener,
        IMediaPlayer.OnCompletionListener {

    /**
     * The single current player: null before the first prepare and after onDestroy, replaced by
     * each prepare.
     */
    private MyKSYTextureView textureView;
    private static final String TAG = SingleVCManager.class.getCanonicalName();

    public MyKSYTextureView getTextureView() {
        return textureView;
    }


    public void setPlayListener(MeDiaPlayListener playListener) {
        this.playListener = playListener;
    }


    /**
     * Receives the events of whichever view is current, not of a particular view.
     */
    public interface MeDiaPlayListener {
        void onPaused(long current);

        void onCompletion();

        void onError(int what);

        void onInfo();

        void onPrepared();

    }

    private MeDiaPlayListener playListener;

    /**
     * Same as returning the field directly; may be null.
     */
    public MeDiaPlayListener getListener() {
        if (playListener == null) {
            return null;
        }
        return this.playListener;
    }

    /**
     * Releasing first keeps only one player alive; the returned view is new and has no parent, and
     * the int volume is widened to float.
     */
    MyKSYTextureView prepare(Context context, String path, int vonlume) {
        if (textureView != null) {
            textureView.release();
        }
        initVideoView(context, path, vonlume);
        return textureView;
    }


    MyKSYTextureView errorPrepare(Context context, String path, int vonlume) {
        if (textureView != null) {
            textureView.release();
        }
        errorInitVideoView(context, path, vonlume);
        return textureView;
    }

    /**
     * Defaults the volume to 100.
     */
    MyKSYTextureView prepare(Context context, String path) {
        return prepare(context, path, 100);
    }

    private static SingleVCManager instance;

    public void start() {
        if (textureView != null) {
            textureView.start();
        }
    }

    public void pause() {
        // Only acts while playing; the position is reported before pausing so the listener gets
        // the point where playback stopped.
        if (textureView != null && textureView.isPlaying()) {
            if (getListener() != null) {
                getListener().onPaused(textureView.getCurrentPosition());
            }
            textureView.runInBackground(true);
            textureView.pause();
        }
    }

    public void playPauseOrResume(boolean statue) {
        // true pauses and false starts; a view must exist, since textureView is used here without
        // a null check.
        if (statue) {
            textureView.pause();

        } else {
            textureView.start();
        }
    }

    /**
     * With no view this reports false.
     */
    public boolean isPlaying() {
        return textureView != null && textureView.isPlaying();
    }

    /**
     * 视频恢复播放
     */
    public void resume() {
        // Skips resuming when the player is not in a playable state.
        if (textureView != null && textureView.isPlayable()) {
            textureView.runInForeground();
            textureView.start();
        }
    }

    /**
     * Reuses the current view instead of building a new one; showplayTime of 0 or less plays from
     * the start, 15000 seeks to 15000 first. An IOException is only logged and playback does not
     * start.
     */
    public void reLoad(String path, long showplayTime) {
        if (textureView != null && textureView.getContext() != null) {
            try {
                textureView.setDataSource(getProxyUrl(textureView.getContext(), path));
                if (showplayTime > 0) {
                    textureView.seekTo(showplayTime);
                }
                textureView.runInForeground();
                textureView.start();
            } catch (IOException e) {
                LogUtil.e(TAG, e.getMessage());
            }
        }
    }
    /**
     * Like reLoad but with the raw path and no seek.
     */
    public void errorLoad(String path) {
        if (textureView != null && textureView.getContext() != null) {
            try {
                textureView.setDataSource(path);
                textureView.runInForeground();
                textureView.start();
            } catch (IOException e) {
                LogUtil.e(TAG, e.getMessage());
            }
        }
    }
    public void stop() {
        if (textureView != null) {
            textureView.stop();
        }
    }

    public void onDestroy() {
        if (textureView != null) {
            textureView.release();
            // Clearing the field makes later start, pause and stop no-ops and lets the next
            // prepare skip release.
            textureView = null;
        }
    }


    /**
     * The same volume goes to both channels. If setDataSource throws, prepareAsync is skipped but
     * the view still stays as the current player; onPrepared reports when preparation finishes.
     */
    private void initVideoView(Context context, String path, float volume) {
        textureView = new MyKSYTextureView(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );

        textureView.setLayoutParams(layoutParams);
        textureView.setOnInfoListener(this);
        textureView.setOnPreparedListener(this);
        textureView.setOnBufferingUpdateListener(this);
        textureView.setOnCompletionListener(this);
        textureView.setOnErrorListener(this);
        textureView.setVolume(volume, volume);
        textureView.setVideoScalingMode(2);
        String url = null;
        try {
            textureView.setDataSource(url = getProxyUrl(context, path));
            textureView.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Same value for both channels; ignored when no view exists.
     */
    public void Volume(float volume) {
        if (textureView != null) {
            textureView.setVolume(volume, volume);

        }
    }


    /**
     * Identical setup to initVideoView except the path is used without the cache proxy.
     */
    private void errorInitVideoView(Context context, String path, float volume) {
        textureView = new MyKSYTextureView(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        );

        textureView.setLayoutParams(layoutParams);
        textureView.setOnInfoListener(this);
        textureView.setOnPreparedListener(this);
        textureView.setOnBufferingUpdateListener(this);
        textureView.setOnCompletionListener(this);
        textureView.setOnErrorListener(this);
        textureView.setVolume(volume, volume);
        textureView.setVideoScalingMode(2);

        try {
            textureView.setDataSource( path);
            textureView.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }



    public String getProxyUrl(Context context, String path) {
        return VideoCacheManager.getInstance().getProxyUrl(context, path);
    }

    /**
     * Created on first call; every later call returns that same instance.
     */
    public static SingleVCManager getInstance() {
        if (instance == null) {
            instance = new SingleVCManager();
        }
        return instance;
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        if (getListener() != null) {
            getListener().onCompletion();
        }
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int i) {
    }

    /**
     * Only the what code reaches the listener; the extra code is dropped.
     */
    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, int what, int i1) {
        if (getListener() != null) {
            getListener().onError(what);
        }
        return false;
    }

    /**
     * Every info event is logged with its code, then forwarded as a bare onInfo with no arguments.
     */
    @Override
    public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int i1) {
        Log.d("singleVideoView", "onInfo: " + what);
        if (getListener() != null) {
            getListener().onInfo();
        }
        return false;
    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        Log.e("singleVideoView", "onPrepared: " + getListener());
        if (getListener() != null) {
            getListener().onPrepared();
        }
    }
}
