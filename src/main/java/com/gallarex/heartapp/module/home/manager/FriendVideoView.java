/*
 * A frame that hosts the current player view of the shared FriendVideoManager. It swaps that view
 * out on each start or reload and hands pause, volume, stop and release to the singleton.
 */
package com.gallarex.heartapp.module.home.manager;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

import com.ksyun.media.player.KSYTextureView;

public class FriendVideoView extends FrameLayout {

    /**
     * Remembered from start so that reload can rebuild the player at the same volume.
     */
    private int volume;

    public FriendVideoView(Context context) {
        super(context);
    }

    public FriendVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FriendVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public void start(String url){
        // Starts at volume 0 without looping.
        start(url,0,false);
    }


    public void start(String url, int volume,boolean looping){

        this.volume = volume;
        // Old children are removed because prepare releases the player they show.
        removeAllViews();
        setVisibility(VISIBLE);
        addView(FriendVideoManager.getInstance().prepare(getContext(),url,volume,looping));
    }

    public void pause(boolean back){
        FriendVideoManager.getInstance().pause(back);
    }


    public void Volume(float previewVolum) {
        FriendVideoManager.getInstance().Volume(previewVolum);
    }

    public void reload(String url,long pausedTime,boolean next){
        Log.e("videoView","start:"+url);
        setVisibility(VISIBLE);
        removeAllViews();
        // next becomes the looping flag of the new player, which goes on from pausedTime.
        KSYTextureView player = FriendVideoManager.getInstance().prepare(getContext(), url,volume,next);
        if(pausedTime>0){
            player.seekTo(pausedTime);
        }
        addView(player);
    }


    /**
     * Stops and hides the player without releasing it; release() frees it.
     */
    public void stop(){
        removeAllViews();
        setVisibility(GONE);
        FriendVideoManager.getInstance().stop();
    }

    public void release(){
        // Frees the shared player, which affects every view using the manager.
        FriendVideoManager.getInstance().onDestroy();
    }
}
