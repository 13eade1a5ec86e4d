/*
 * FrameLayout that shows the shared SingleVCManager player. Each start variant clears its
 * children, becomes visible and adds the newly prepared view, while pause and stop remove it and
 * hide the layout. Because the manager is a singleton, every instance of this view drives the same
 * player and the same listener.
 */
package com.gallarex.heartapp.module.video;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.netease.nim.rabbit.mvideoplayer.MyKSYTextureView;

public class SingleVCView extends FrameLayout {
    private Fragment mBingFragment;

    public SingleVCView(Context context) {
        super(context);
    }

    public SingleVCView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SingleVCView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void start(String path) {
        start(path, 100);

    }


    /**
     * Remembered for startWithLoop, reload and errorPlay; start and Volume update it.
     */
    private int volume = 100;

    public void start(String path, int volume) {
        this.volume = volume;
        // The manager has just replaced its view, so old children are removed before the new one
        // is added.
        removeAllViews();
        setVisibility(VISIBLE);
        addView(SingleVCManager.getInstance().prepare(getContext(), path, volume));
    }


    /**
     * Uses the remembered volume; looping is switched on after asynchronous preparation has
     * already begun.
     */
    public void startWithLoop(String path) {
        removeAllViews();
        setVisibility(VISIBLE);
        MyKSYTextureView textureView = SingleVCManager.getInstance().prepare(getContext(), path, volume);
        textureView.setLooping(true);
        addView(textureView);
    }

    public void pause() {
        Log.e("videoView", "pause");
        // The view is detached and hidden first; the manager then pauses only if the player is
        // actually playing.
        removeAllViews();
        setVisibility(GONE);

        SingleVCManager.getInstance().pause();
    }

    /**
     * Unlike pause, this keeps the player attached and visible and only pauses it; a player must
     * already exist.
     */
    public void onVideoPause() {
        setVisibility(VISIBLE);
        SingleVCManager.getInstance().playPauseOrResume(true);
    }

    public void onVideoResume() {
        setVisibility(VISIBLE);
        SingleVCManager.getInstance().playPauseOrResume(false);
    }


    public void destroy() {
        SingleVCManager.getInstance().onDestroy();
    }


    /**
     * Builds a fresh player through prepare with the remembered volume.
     */
    public void reload( String path, long showplayTime) {
        Log.e("videoView", "start:" +path);
        setVisibility(VISIBLE);
        removeAllViews();
        addView(SingleVCManager.getInstance().prepare(getContext(), path, this.volume));
    }

    public void stop() {
        removeAllViews();
        setVisibility(GONE);
        SingleVCManager.getInstance().stop();
    }


    public void Volume(int volume) {
        this.volume = volume;
        SingleVCManager.getInstance().Volume(volume);

    }

    //失败播放
    public void errorPlay(String path) {
        removeAllViews();
        setVisibility(VISIBLE);
        MyKSYTextureView textureView = SingleVCManager.getInstance().errorPrepare(getContext(), path, volume);
        textureView.setLooping(true);
        addView(textureView);
    }


    /**
     * Sets the manager-wide listener, replacing any set by another view.
     */
    public void setListener(SingleVCManager.MeDiaPlayListener listener) {
        SingleVCManager.getInstance().setPlayListener(listener);
    }

    public void bingFragment(Fragment fragment) {
        mBingFragment = fragment;
    }

    public Fragment getmBingFragment() {
        return mBingFragment;
    }

    /**
     * False when no player exists.
     */
    public boolean isPlayingVideo() {
        return SingleVCManager.getInstance().isPlaying();
    }
}
