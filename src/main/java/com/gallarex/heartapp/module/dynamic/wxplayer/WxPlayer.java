package com.gallarex.heartapp.module.dynamic.wxplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.VideoView;

/**
 * The video player of a post: plays one address in a loop, with a WxMediaController layer over
 * it.
 */
public class WxPlayer extends FrameLayout {

    private final VideoView videoView;
    private WxMediaController controller;
    private String path;
    private boolean released;

    public WxPlayer(Context context) {
        this(context, null);
    }

    public WxPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setLooping(true);
                if (controller != null) {
                    controller.onPlaying();
                }
            }
        });
    }

    public void setMediaController(WxMediaController controller) {
        if (this.controller != null) {
            removeView(this.controller);
        }
        this.controller = controller;
        addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setVideoPath(String path) {
        this.path = path;
        released = false;
        videoView.setVideoPath(path);
    }

    /**
     * Plays from where it stands; after release it opens the last address again.
     */
    public void restart() {
        if (path == null) {
            return;
        }
        if (released) {
            setVideoPath(path);
        }
        videoView.start();
    }

    public void pause() {
        videoView.pause();
    }

    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    public void release() {
        videoView.stopPlayback();
        released = true;
    }
}
