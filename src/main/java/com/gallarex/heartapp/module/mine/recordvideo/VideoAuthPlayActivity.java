/*
 * Plays a recorded video from the "video_path" extra and, when "from_tag" equals AuthTag, offers
 * to submit it for verification or to discard it and record again. Playback follows the lifecycle:
 * onStart sets the path and starts, onPause saves the position, onStop stops the player, and
 * onResume seeks back to the saved position. Confirming uploads the file through
 * VideoBiz.videoverify. On success the local file is deleted, name verification opens if
 * "name_auth" was set, and the screen closes; on failure the button is enabled again.
 */
package com.gallarex.heartapp.module.mine.recordvideo;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.FragmentActivity;

import com.zenrilin.baselibs.utils.FileSizeUtil;
import com.zenrilin.baselibs.utils.ToastUtils;
import com.gallarex.heartapp.ActivityJumper;
import com.gallarex.heartapp.R;
import com.gallarex.publicmodule.widget.LoadingDialog;
import com.dalretec.modellib.biz.VideoBiz;
import com.dalretec.modellib.net.resp.BaseRespObserver;
import com.dalretec.modellib.net.resp.VoidObject;

import java.io.File;

public class VideoAuthPlayActivity extends FragmentActivity implements MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, View.OnClickListener {

    private RelativeLayout commitLayoutView;
    private TextView btn_commit, btn_delete;
    private ImageView picture_left_back, iv_play;
    private VideoView mVideoView;
    private String video_path = "";
    private int mPositionWhenPaused = -1;
    /**
     * This stays 0 when the extra is missing, which hides the submit bar and keeps the file when
     * the user goes back.
     */
    private int fromTag = 0;
    public static final int AuthTag = 1;
    /**
     * Read from the "name_auth" extra; it only decides whether a successful upload continues to
     * the name verification screen.
     */
    private boolean nameAuth = false;
    private LoadingDialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The flag is added before super.onCreate and setContentView, so the status bar is
        // translucent from the first layout.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_auth_play);
        commitLayoutView = findViewById(R.id.commitLayoutView);
        btn_commit = findViewById(R.id.btn_confirm);
        btn_delete = findViewById(R.id.btn_cancel);
        picture_left_back = findViewById(R.id.picture_left_back);
        iv_play = findViewById(R.id.iv_play);
        mVideoView = findViewById(R.id.video_view);

        video_path = getIntent().getStringExtra("video_path");
        fromTag = getIntent().getIntExtra("from_tag", 0);
        nameAuth = getIntent().getBooleanExtra("name_auth", false);

        if (fromTag == AuthTag) {
            commitLayoutView.setVisibility(View.VISIBLE);
        } else {
            commitLayoutView.setVisibility(View.GONE);
        }

        mLoadingDialog = new LoadingDialog(this);

        // The black background covers the VideoView until the first frame renders; the info
        // listener set in onPrepared then makes it transparent.
        mVideoView.setBackgroundColor(Color.BLACK);
        mVideoView.setOnCompletionListener(this);
        mVideoView.setOnPreparedListener(this);

        picture_left_back.setOnClickListener(this);
        btn_commit.setOnClickListener(this);
        btn_delete.setOnClickListener(this);
        iv_play.setOnClickListener(this);
    }


    @Override
    public void onStart() {
        // The path is set again on every start because onStop's stopPlayback ends the player.
        // Playback restarts from the beginning, and onResume, which runs next, seeks to the saved
        // position.
        mVideoView.setVideoPath(video_path);
        mVideoView.start();
        super.onStart();
    }

    @Override
    public void onPause() {
        // The position is read before pausing; onStop ends the player. A value of -1 means
        // there is nothing to restore.
        this.mPositionWhenPaused = mVideoView.getCurrentPosition();
        mVideoView.pause();
        super.onPause();
    }

    @Override
    public void onStop() {
        mVideoView.stopPlayback();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // onCompletion checks iv_play for null, so it does nothing if it is called after this.
        mVideoView = null;
        iv_play = null;
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // On the first resume no position has been saved, so the playback started in onStart is
        // left as it is.
        if (mPositionWhenPaused >= 0) {
            mVideoView.seekTo(mPositionWhenPaused);
            mVideoView.start();
            mPositionWhenPaused = -1;
        }
        super.onResume();
    }


    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        if (iv_play != null)
            iv_play.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Back and cancel share one path: in verification mode the recorded file is deleted first.
        // Then, in every mode, the recorder screen opens and this one finishes.
        if (id == R.id.picture_left_back || id == R.id.btn_cancel) {
            if (fromTag == AuthTag) {
                if (!TextUtils.isEmpty(video_path)){
                    File file = new File(video_path);
                    if (file.exists()) {
                        file.delete();
                    }
                }
            }
            ActivityJumper.jumpToMediaRecorderActivity(VideoAuthPlayActivity.this);
            finish();
        } else if (id == R.id.iv_play) {
            mVideoView.start();
            iv_play.setVisibility(View.INVISIBLE);
            findViewById(R.id.tv_play_label).setVisibility(View.INVISIBLE); // its word, told at once
        } else if (id == R.id.btn_confirm) {
            // The button is disabled before the upload so repeated taps cannot send the file
            // twice. Only the error callback enables it again, since success closes the screen.
            btn_commit.setEnabled(false);
            double fileOrFilesSize = FileSizeUtil.getFileOrFilesSize(video_path, 3);
            // Sizes above 3 go through compressVideo, which shows the loading dialog and then
            // uploads the unchanged file at the same path. Otherwise the upload starts without the
            // dialog, and the dismiss calls in the callbacks have nothing to hide.
            if (fileOrFilesSize > 3) {
                compressVideo(video_path, fileOrFilesSize);
            } else {
                uploadVideo(video_path);
            }
        }
    }

    private void compressVideo(String video_path, double fileOrFilesSize) {
        mLoadingDialog.show();
        uploadVideo(video_path);
    }

    private void uploadVideo(final String filePath) {
        File videoFile = new File(filePath);
        VideoBiz.videoverify(videoFile).subscribe(new BaseRespObserver<VoidObject>() {
            @Override
            public void onSuccess(VoidObject response) {
                ToastUtils.toastMsg(R.string.upload_success_and_wait_for_verify);
                File videoFile = new File(filePath);
                if (videoFile.exists()) {
                    videoFile.delete();
                }
                mLoadingDialog.dismiss();
                // With name_auth set, name verification opens before this screen finishes;
                // otherwise the screen just closes.
                if (nameAuth){
                    ActivityJumper.jumpToNameAuthActivity(VideoAuthPlayActivity.this);
                }
                finish();
            }

            @Override
            public void onError(String msg) {
                ToastUtils.toastMsg(msg);
                mLoadingDialog.dismiss();
                // Enabling the button again lets the user retry, and the local file is kept after
                // a failure.
                btn_commit.setEnabled(true);
            }
        });
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // AUDIO_SERVICE requests go to the application context, so an AudioManager obtained
        // through this activity, such as by the VideoView, is bound to the application rather than
        // to the activity. Every other service comes from the normal base context.
        super.attachBaseContext(new ContextWrapper(newBase) {
            @Override
            public Object getSystemService(String name) {
                if (Context.AUDIO_SERVICE.equals(name)) {
                    return getApplicationContext().getSystemService(name);
                }
                return super.getSystemService(name);
            }
        });
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        // The info listener is registered on each prepare, since each setVideoPath call in onStart
        // prepares a new player.
        mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                // On the first rendered frame the background is cleared to reveal the video and
                // looping is turned on, and the event is reported as handled. Every other info
                // event returns false, so default handling applies.
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    mVideoView.setBackgroundColor(Color.TRANSPARENT);
                    mp.setLooping(true);
                } else {
                    return false;
                }
                return true;
            }
        });
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
        return false;
    }
}
