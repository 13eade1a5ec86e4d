/*
 * Plays one video full screen in a looping player view, loading the URL that VideoCacheManager
 * returns for the "data" intent extra. initView sets up the player and registers this activity for
 * all five player callbacks, and init sets the source and starts preparing it. Tapping the video
 * pauses it and shows the play button; tapping the play button starts playback and hides the
 * button. onResume restarts playback, onPause pauses it and onDestroy releases the player.
 */
package com.gallarex.heartapp.module.blogs;

import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrilin.baselibs.base.BaseActivity;
import com.zenrilin.baselibs.utils.StatusBarUtils;
import com.zenrilin.baselibs.utils.VideoCacheManager;
import com.gallarex.heartapp.R;
import com.ksyun.media.player.IMediaPlayer;
import com.ksyun.media.player.KSYTextureView;

import java.io.IOException;

public class BlogVideoPreviewActivity extends BaseActivity implements IMediaPlayer.OnPreparedListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnInfoListener, IMediaPlayer.OnBufferingUpdateListener, IMediaPlayer.OnCompletionListener {
    @BindView(R.id.iv_play)
    ImageView iv_play;

    @BindView(R.id.videoView)
    KSYTextureView textureView;

    @Override
    protected boolean showTitleBar() {
        return false;
    }

    @Override
    public int getContentViewId() {
        // The status bar is made translucent with light text here, alongside returning the layout
        // id.
        isStatusBarTextBlack = false;
        StatusBarUtils.setTranslucent(this);
        return R.layout.activity_blog_video_preview;
    }

    @Override
    public void initView() {
        // With looping on, the video starts over at its end, and onCompletion does no work.
        textureView.setLooping(true);
        textureView.setBackgroundColor(0);
        textureView.setOnInfoListener(this);
        textureView.setOnPreparedListener(this);
        textureView.setOnBufferingUpdateListener(this);
        textureView.setOnCompletionListener(this);
        textureView.setOnErrorListener(this);

        textureView.setVolume(100, 100);

        textureView.setVideoScalingMode(1);
    }

    @Override
    public void init() {
        // The raw source from the "data" extra is swapped for the proxy URL from
        // VideoCacheManager, and that URL is what the player loads.
        String data = getIntent().getStringExtra("data");
        String url = VideoCacheManager.getInstance().getProxyUrl(this, data);
        try {
            textureView.setDataSource(url);
            // Preparation runs asynchronously; if setDataSource throws, the trace is printed and
            // prepareAsync is never reached.
            textureView.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.videoView, R.id.iv_back, R.id.iv_play})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.videoView:
                textureView.pause();
                iv_play.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_play:
                textureView.start();
                iv_play.setVisibility(View.GONE);

                break;
        }
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer iMediaPlayer, int i) {

    }

    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {

    }

    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, int i, int i1) {
        // Returns false, so the error is reported as not handled here.
        return false;
    }

    @Override
    public boolean onInfo(IMediaPlayer iMediaPlayer, int i, int i1) {
        return false;
    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Playback resumes only when the player reports it can play, and the player is returned to
        // the foreground first.
        if (textureView.isPlayable()) {
            textureView.runInForeground();
            textureView.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses only if the video is playing; in that case, below Android N,
        // runInBackground(false) is also applied.
        if (textureView.isPlaying()) {
            textureView.pause();
            //设置是否开启后台播放
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                textureView.runInBackground(false);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player when the activity is destroyed.
        if (textureView != null) {
            textureView.release();
        }
    }
}
