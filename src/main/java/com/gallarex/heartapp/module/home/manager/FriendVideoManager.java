/*
 * A process-wide singleton that owns at most one KSYTextureView player at a time and forwards its
 * prepared, error, info and completion events to one weakly held listener. prepare releases any
 * existing player and builds a fresh one with the given volume and looping. It routes the URL
 * through VideoCacheManager's proxy and starts asynchronous preparation, and the caller must add
 * the returned view to a layout. The control methods act on whichever player is current.
 */
package com.gallarex.heartapp.module.home.manager;

import android.content.Context;
import android.view.ViewGroup;

import com.zenrilin.baselibs.utils.VideoCacheManager;
import com.ksyun.media.player.IMediaPlayer;
import com.ksyun.media.player.KSYTextureView;

import java.io.IOException;
import java.lang.ref.WeakReference;

public class FriendVideoManager implements IMediaPlayer.OnPreparedListener
        , IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener
        , IMediaPlayer.OnBufferingUpdateListener, IMediaPlayer.OnCompletionListener {

    private static final String TAG = FriendVideoManager.class.getName();

    private KSYTextureView textureView;
    private long quit_time;

    public KSYTextureView getTextureView(){
        return textureView;
    }


    public interface MeDiaPlayListener{

        void onPrepared();

        void onError();

        void onInfo();

        void onPaused(long pausedTime);

        void onCompletion();

    }

    /**
     * The listener is held weakly, so the manager does not keep it alive, and once it is collected
     * player events go nowhere.
     */
    public void setPlayListener(MeDiaPlayListener listener){
        playListener = new WeakReference<>(listener);
    }

    public MeDiaPlayListener getListener(){
        return playListener != null ? playListener.get() : null;
    }

    private WeakReference<MeDiaPlayListener> playListener;

    /**
     * Only one player exists at a time: the previous one is released before a new one replaces it,
     * so any view still showing the old player must be removed.
     */
    KSYTextureView prepare(Context context,String url, int volume, boolean looping){
        if(textureView!=null){
            textureView.release();
        }
        initVideoView(context,url,volume,looping);
        return textureView;
    }


    /**
     * Defaults to volume 100 without looping.
     */
    KSYTextureView prepare(Context context,String url){
        return prepare(context, url,100, false);
    }

    public void start(){
        if(textureView!=null){
            textureView.start();
        }

    }

    /**
     * true pauses the player, and false starts it again.
     */
    public void pause(boolean back){
        if(textureView!=null){
            if(back) {
                textureView.pause();
            }else {
                textureView.start();
            }
        }
    }

    public void resume(){
        // Does nothing unless the player reports itself playable.
        if(textureView!=null&&textureView.isPlayable()) {
            textureView.runInForeground();
            textureView.start();
        }
    }

    /**
     * Reuses the current player with a new source instead of building a new one. A pausedTime of 0
     * or less skips the seek, and an IOException from setting the source is swallowed.
     */
    public void reLoad(String url,long pausedTime){

        if(textureView!=null&&textureView.getContext()!=null) {
            try {
                textureView.setDataSource(getProxyUrl(textureView.getContext(),url));
                if(pausedTime>0){
                    textureView.seekTo(pausedTime);
                }
                textureView.runInForeground();
                textureView.start();
            } catch (IOException e) {
            }

        }
    }

    public void stop(){
        if(textureView!=null){
            textureView.stop();
        }
    }


    /**
     * After this the player is null, so start, stop, pause, resume, reLoad and Volume do nothing
     * until the next prepare.
     */
    public void onDestroy(){
        if(textureView!=null){
            textureView.release();
            textureView = null;
        }
    }

    private static FriendVideoManager instance;

    private void initVideoView(Context context, String path, float volume, Boolean looping) {
        textureView = new KSYTextureView(context);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        textureView.setLooping(looping);
        textureView.setLayoutParams(layoutParams);
        textureView.setBackgroundColor(0x00000000);
        textureView.setOnInfoListener(this);
        textureView.setOnPreparedListener(this);
        textureView.setOnBufferingUpdateListener(this);
        textureView.setOnCompletionListener(this);
        textureView.setOnErrorListener(this);
        textureView.setVolume(volume,volume);
        textureView.setVideoScalingMode(1);

        // Preparation runs asynchronously, and onPrepared tells the listener later. If the source
        // cannot be set, the error is printed and prepare still returns the unprepared player.
        try {
            path = getProxyUrl(context,path);

            textureView.setDataSource(path);
            textureView.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Playback goes through VideoCacheManager's proxy URL rather than the raw path.
     */
    public String getProxyUrl(Context context,String path){
        return VideoCacheManager.getInstance().getProxyUrl(context,path);
    }


        public static FriendVideoManager getInstance(){
        if(instance==null){
            instance = new FriendVideoManager();
        }
        return instance;
    }


    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        if(getListener()!=null) {
            getListener().onPrepared();
        }
    }

    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, int i, int i1) {
        if(getListener()!=null) {
            getListener().onError();
        }
        return false;
    }

    @Override
    public boolean onInfo(IMediaPlayer iMediaPlayer, int i, int i1) {
        if(getListener()!=null) {
            getListener().onInfo();
        }
        return false;
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int i) {

    }

    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        if(getListener()!=null) {
            getListener().onCompletion();
        }
    }

    /**
     * Unlike the other controls, this needs a current player; it seeks and then resumes playback.
     */
    public void seekTo(long pause_time) {
        textureView.seekTo(pause_time);
        textureView.start();
    }

    /**
     * Applies the same volume to both channels.
     */
    public void Volume(float previewVolum) {
        if(textureView!=null){
            textureView.setVolume(previewVolum,previewVolum);
        }
    }
}
