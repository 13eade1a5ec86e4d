/*
 * Wraps a video player with a play icon overlay, where a visible icon marks a pause chosen by the
 * user. Taps, startVideo and the lifecycle methods all keep the icon in step with the player's
 * state. onResume reads the icon to decide whether to restart, so code that pauses playback
 * without showing the icon will see it restart on resume. initView has to run after binding,
 * because it attaches the controller that startVideo later uses for the thumbnail.
 */
package com.gallarex.heartapp.module.dynamic;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gallarex.heartapp.R;
import com.gallarex.heartapp.module.dynamic.wxplayer.WxMediaController;
import com.gallarex.heartapp.module.dynamic.wxplayer.WxPlayer;

public class DynamicVideoLayout extends FrameLayout {
    @BindView(R.id.videoView)
    WxPlayer videoView;
    @BindView(R.id.iv_play)
    ImageView iv_play;
    private Activity activity;
    private WxMediaController controller;

    public DynamicVideoLayout(Activity activity) {
        super(activity);
        this.activity = activity;
        LayoutInflater inflater = LayoutInflater.from(activity);
        ButterKnife.bind(inflater.inflate(R.layout.item_dynamic_video, this), this);
        initView();
    }

    @OnClick({R.id.iv_play, R.id.videoView})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.iv_play:
                if(videoView!=null){
                    videoView.restart();
                    iv_play.setVisibility(View.GONE);
                }
                break;
            case R.id.videoView:
                if(videoView!=null){
                    videoView.pause();
                    iv_play.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Toggles playback from the player's own state rather than from the icon.
     */
    public void setOnClick(){
        if(videoView == null){
            return;
        }
        if(videoView.isPlaying()) {
            videoView.pause();
            iv_play.setVisibility(View.VISIBLE);
        }else{
            videoView.restart();
            iv_play.setVisibility(View.GONE);
        }
    }

    private void initView(){
        controller = new WxMediaController(activity);
        videoView.setMediaController(controller);
    }

    public void startVideo(String picUrl,String videoUrl){
        // The icon is hidden first, and any previous video is released before the new path is set.
        iv_play.setVisibility(View.GONE);
        if (videoView != null) {
            videoView.release();
        }
        controller.setThumbImage(picUrl);
        videoView.setVideoPath(videoUrl);
        videoView.restart();
    }

    /**
     * Calls restart unless the user paused with a tap, shown by the visible play icon.
     */
    public void onResume() {
        if (videoView != null && iv_play.getVisibility() != View.VISIBLE) {
            videoView.restart();
        }
    }

    /**
     * Pauses without showing the icon, so onResume will start playback again.
     */
    public void onPause() {
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
        }
    }

    /**
     * Releases both the player and its controller.
     */
    public void onDestroy() {
        if (videoView != null) {
            videoView.release();
        }
        if (controller != null) {
            controller.release();
        }
    }
}
