/*
 * FrameLayout that hosts the shared manager's player view. Each start or reload asks the manager
 * for a newly prepared texture view and adds it as the only child, which releases the player any
 * other SingleVideoView was showing. pause and stop remove the child and hide the view. The volume
 * of the last start is kept and reused by reload.
 */
package com.netease.nim.rabbit.mvideoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

public class SingleVideoView extends FrameLayout {

    /**
     * Volume of the last start call, reused by reload; 0 until start has run.
     */
    private int volume;

    public SingleVideoView(Context context) {
        super(context);
    }

    public SingleVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SingleVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void start(String path) {
        start(path, 100);
    }

    public void start(String path, int volume) {
        this.volume = volume;
        // Old children are removed so the new player is the only child.
        removeAllViews();
        setVisibility(View.VISIBLE);
        addView(SingleVideoManager.getInstance().prepare(getContext(), path, volume));
    }

    public void startWithLoop(String path) {

        this.volume = 100;
        removeAllViews();
        setVisibility(View.VISIBLE);
        MyKSYTextureView myKSYTextureView = SingleVideoManager.getInstance().prepare(getContext(), path, volume);
        // The looping variant always uses volume 100.
        myKSYTextureView.setLooping(true);
        addView(myKSYTextureView);
    }


    public void pause() {

        Log.e("videoView", "pause");
        removeAllViews();
        setVisibility(View.GONE);
        // The player view is removed first, then the manager pauses and reports the position to
        // its listener.
        SingleVideoManager.getInstance().pause();
    }

    public void reload(String path, long seekTo) {

        Log.e("videoView", "start:" + path);

        setVisibility(View.VISIBLE);
        removeAllViews();
        // Rebuilds the player from scratch using the volume stored by the last start call, and
        // goes on from seekTo.
        MyKSYTextureView myKSYTextureView = SingleVideoManager.getInstance().prepare(getContext(), path, volume);
        if (seekTo > 0) {
            myKSYTextureView.seekTo(seekTo);
        }
        addView(myKSYTextureView);

    }

    public void stop() {
        removeAllViews();
        setVisibility(View.GONE);
        SingleVideoManager.getInstance().stop();
    }

    public void setListener(SingleVideoManager.MeDiaPlayListener listener) {
        // Replaces whatever listener the manager held, such as a list helper.
        SingleVideoManager.getInstance().setPlayListener(listener);
    }
}
