/*
 * Shows a looping full-screen preview of the video named by the "video_path" intent extra, with a
 * text box for the post, and publishes it when send is tapped. Unless dealVideo is set, publishing
 * is a chain of steps. A frame is taken from the video, saved as a JPEG and compressed. The video
 * is uploaded, then the thumbnail, then dynamicAdd is called with the text and both returned URLs.
 * firstImg, videoUrl and firstImgUrl carry results from one step to the next. cancelUpload, isPost
 * and the loading overlay decide whether later steps run and whether leaving the screen asks for
 * confirmation first.
 */
package com.gallarex.heartapp.module.dynamic;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.zenrilin.baselibs.base.CActivityManager;
import com.zenrilin.baselibs.utils.CompressImgUtil;
import com.zenrilin.baselibs.utils.FileSizeUtil;
import com.zenrilin.baselibs.utils.FileUtils;
import com.zenrilin.baselibs.utils.ScreenUtil;
import com.zenrilin.baselibs.utils.ToastUtils;
import com.zenrilin.baselibs.widget.ResizeLayout;
import com.gallarex.heartapp.ActivityJumper;
import com.gallarex.heartapp.R;
import com.gallarex.heartapp.module.home.FriendDetailsActivity;
import com.gallarex.record.activity.RecordBaseActivity;
import com.gallarex.record.gpufilter.helper.MagicFilterType;
import com.gallarex.record.mediacodec.VideoClipper;
import com.dalretec.modellib.biz.NearbyBiz;
import com.dalretec.modellib.net.resp.BaseRespObserver;
import com.dalretec.modellib.net.resp.VoidObject;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 视频预览
 */

public class PostVideoDynamicActivity extends RecordBaseActivity implements View.OnClickListener {

    /**
     * Values for the "from_tag" extra; with CAMERA the file at mPath is deleted on re-choose and
     * after the video uploads, with LOCAL it is left alone.
     */
    public static final int CAMERA = 0;
    public static final int LOCAL = 1;

    private VideoView mVideoView;
    private ResizeLayout layout_root;//当layout改变的时候，调节有效区域

    private LinearLayout layout_edit;
    private EditText edit_text;

    private TextView backChose;
    private TextView btnSend;

    private ImageView ivCheck;
    /**
     * firstImg holds the saved thumbnail path, later replaced by the compressed copy's path;
     * showErrorDialog compares against it to tell which upload failed.
     */
    private String firstImg, outputPath;
    private String firstImgUrl, videoUrl;

    private RelativeLayout llLoading;
    private TextView tvLoadingTips;

    private Handler mHandler;
    private MagicFilterType filterType = MagicFilterType.WARM;
    private String mPath;
    /**
     * resumed separates the first onResume, where initData has already started playback, from
     * later ones; isDestroy ends the loop in update.
     */
    private boolean resumed, isDestroy;
    /**
     * isPost is set just before dynamicAdd is sent, and from then on cancelTips goes straight to
     * reChoose without asking.
     */
    private boolean isCheck, isPlaying = false, isPost = false;
    private boolean dealVideo = false;

    private int fromTag;
    /**
     * cancelUpload is checked at the start of uploadVideo, uploadPic and postDynamic, so a request
     * already sent still completes but no further step starts.
     */
    private boolean cancelUpload = false;

    /**
     * Message codes understood by PreviewHandler; the cut-finish code is sent from the
     * VideoClipper callback in dealVideo.
     */
    static final int VIDEO_PREPARE = 0;
    static final int VIDEO_START = 1;
    static final int VIDEO_UPDATE = 2;
    static final int VIDEO_PAUSE = 3;
    static final int VIDEO_CUT_FINISH = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去掉标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The window feature and fullscreen flags come before setContentView, since
        // requestWindowFeature cannot be called once content has been added.
        setContentView(R.layout.activity_preview_video);

        // initView must run first because initData attaches listeners to the views it looks up.
        initView();
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        mPath = intent.getStringExtra("video_path");
        fromTag = intent.getIntExtra("from_tag", CAMERA);
        cancelUpload = false;

        // With no path the screen closes at once, and the return keeps the handler and listeners
        // from being set up.
        if (TextUtils.isEmpty(mPath)) {
            finish();
            return;
        }

        mHandler = new PreviewHandler();

        //设置视频路径
        mVideoView.setVideoPath(mPath);
        // Looping and the actual start happen once the player is prepared; the start call below
        // only requests playback before preparation finishes.
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setLooping(true);
                mp.start();
            }
        });
        //开始播放视频
        mVideoView.start();

        //设置监听器，输入法弹起的listener
        layout_root.setOnInputMethodShowListener((show) -> {
            // When the keyboard hides, the bottom margin raised by editOnTouchListener is reset to
            // zero.
            if (!show) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout_edit.getLayoutParams();
                params.setMargins(0, 0, 0, 0);
                layout_edit.setLayoutParams(params);
            }
        });
        edit_text.setOnTouchListener(editOnTouchListener);
        backChose.setOnClickListener(this);
        btnSend.setOnClickListener(this);

        //获取焦点
        edit_text.requestFocus();
    }

    private void initView() {
        mVideoView = (VideoView) findViewById(R.id.video_view);
        layout_root = (ResizeLayout) findViewById(R.id.layout_root);
        layout_edit = (LinearLayout) findViewById(R.id.layout_edit);
        edit_text = (EditText) findViewById(R.id.edit_text);
        backChose = (TextView) findViewById(R.id.back);
        btnSend = (TextView) findViewById(R.id.btn_send);
        ivCheck = (ImageView) findViewById(R.id.iv_check);
        llLoading = (RelativeLayout) findViewById(R.id.rl_loading);
        tvLoadingTips = (TextView) findViewById(R.id.tipsLoading);
    }

    /**
     * On touch down the root is told the keyboard is not showing, then after 10 ms the edit box is
     * lifted by a bottom margin of screenWidth / 1.3, e.g. 1080 / 1.3 = 830.77 truncated to 830
     * px. Returning false lets the EditText still handle the touch for focus and cursor placement.
     */
    View.OnTouchListener editOnTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    //点击编辑框的时候界面整体向上移动
                    layout_root.setInputMethodShowing(false);
                    layout_root.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout_edit.getLayoutParams();
                            params.setMargins(0, 0, 0, (int) (ScreenUtil.screenWidth / 1.3));
                            layout_edit.setLayoutParams(params);
                        }
                    }, 10);
                    break;
            }
            return false;
        }
    };

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back) {
            cancelTips();
        } else if (id == R.id.btn_send) {
            // Taps are ignored while isLoading() reports true, so a second send cannot start a
            // parallel upload chain.
            if (isLoading()) {
                return;
            }
            // The preview is paused before the thumbnail read and upload start.
            mVideoView.pause();

            if (dealVideo) {
                dealVideo();
            } else {
                dealPic();
            }
        }
    }

    /**
     * Only a camera recording is deleted before returning to the recorder, since a LOCAL file
     * belongs to the user's storage; this screen is then finished.
     */
    private void reChoose() {
        if (!TextUtils.isEmpty(mPath) && fromTag == CAMERA) {
            File file = new File(mPath);
            if (file.exists()) {
                file.delete();
            }
        }
        ActivityJumper.jumpToMediaRecorderActivity(PostVideoDynamicActivity.this, 200, 2);
        PostVideoDynamicActivity.this.finish();
    }

    /**
     * 获取本地视频的缩略图
     */
    public Bitmap getLocalVideoThumbnail() {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(mPath);
            bitmap = retriever.getFrameAtTime(1, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    /** 把bitmap转换为文件，从而获取地址 */
    public String saveImage(Bitmap bmp) {
        String folder = FileUtils.getBaseFolder() + "pic/";
        File folderFile = new File(folder);
        if (!folderFile.exists()) {
            folderFile.mkdir();
        }
        String filePicName = System.currentTimeMillis() + ".jpg";
        File file = new File(folderFile, filePicName);
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
            } finally {
                out.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        // The path is returned only when the write did not throw; otherwise null is returned.
        return folder + filePicName;
    }

    /**
     * While the overlay is shown, send and the edit box are not clickable; hideLoadingView
     * restores both, and the error branches of the upload chain call it.
     */
    private void showLoadingView(String loadingString) {
        llLoading.setVisibility(View.VISIBLE);
        tvLoadingTips.setText(loadingString);
        btnSend.setClickable(false);
        edit_text.setClickable(false);
    }

    private void hideLoadingView() {
        llLoading.setVisibility(View.GONE);
        btnSend.setClickable(true);
        edit_text.setClickable(true);
    }

    /**
     * Both size branches hand the same path to uploadVideo, so the size check does not change what
     * gets uploaded.
     */
    private void startVideoUpload(String filePath) {
        showLoadingView("文件上传中，请耐心等待~");

        if (FileSizeUtil.getFileOrFilesSize(filePath, 3) > 2) {
            compressVideo(filePath);
        } else {
            uploadVideo(filePath);
        }
    }

    private void compressVideo(String sourceFilePath) {
        uploadVideo(sourceFilePath);
    }

    /**
     * A null or empty path clears the overlay with a toast before any request is sent. On success
     * the returned URL is stored and uploadPic follows; on error the retry dialog receives this
     * video path.
     */
    private void uploadVideo(final String filePath) {
        if (filePath == null || TextUtils.isEmpty(filePath)) {
            hideLoadingView();
            ToastUtils.toastMsg("上传视频文件出错，请重新选择视频上传");
            return;
        }
        if (cancelUpload) {
            return;
        }
        NearbyBiz.blogsUpload(filePath)
                .subscribe(new BaseRespObserver<String>() {
                    @Override
                    public void onError(String msg) {
                        hideLoadingView();
                        showErrorDialog(filePath);
                    }

                    @Override
                    public void onSuccess(String path) {
                        super.onSuccess(path);
                        videoUrl = path;
                        File videoFile = new File(filePath);
                        // Removes the local video after upload only for camera recordings, like
                        // reChoose.
                        if (fromTag == CAMERA && videoFile.exists()) {
                            videoFile.delete();
                        }
                        uploadPic();
                    }
                });
    }

    /**
     * The thumbnail is prepared before the video upload starts, so firstImg is ready when
     * uploadPic runs. If no frame could be read or saving failed, the chain stops here with a
     * toast.
     */
    private void dealPic() {
        Bitmap bm = getLocalVideoThumbnail();
        if (bm != null) {
            firstImg = saveImage(bm);
        }
        if (TextUtils.isEmpty(firstImg)) {
            hideLoadingView();
            ToastUtils.toastMsg("上传文件出错，请重新选择");
            return;
        }

        CompressImgUtil.compress(this, firstImg, new CompressImgUtil.NewCompressListener() {
            @Override
            public void onSuccess(String originFile, String compressedFile) {
                firstImg = compressedFile;
                startVideoUpload(mPath);
            }

            @Override
            public void onError(String originFile, Throwable e) {
                // If compression fails, the uncompressed saved thumbnail is kept and the chain
                // continues with startVideoUpload.
                startVideoUpload(mPath);
            }
        });
    }

    /**
     * Uploads whatever firstImg holds, which is the compressed copy or, after a compression error,
     * the saved original. The local file is deleted only on success, which keeps it available for
     * a retry from showErrorDialog.
     */
    private void uploadPic() {
        if (cancelUpload) {
            return;
        }
        NearbyBiz.blogsUpload(firstImg)
                .subscribe(new BaseRespObserver<String>() {
                    @Override
                    public void onError(String msg) {
                        hideLoadingView();
                        showErrorDialog(firstImg);
                    }

                    @Override
                    public void onSuccess(String path) {
                        super.onSuccess(path);
                        firstImgUrl = path;
                        File imgFile = new File(firstImg);
                        if (imgFile.exists()) {
                            imgFile.delete();
                        }
                        postDynamic();
                    }
                });
    }

    /**
     * A missing videoUrl stops the post with a toast. isCheck is sent as 1 or 0. On success, a
     * FriendDetailsActivity still held by CActivityManager is flagged to refresh before this
     * screen finishes.
     */
    private void postDynamic() {
        if (videoUrl == null || TextUtils.isEmpty(videoUrl)) {
            hideLoadingView();
            ToastUtils.toastMsg("视频上传异常，请重新选择视频上传");
            return;
        }

        if (cancelUpload) {
            return;
        }
        isPost = true;
        NearbyBiz.dynamicAdd(edit_text.getText().toString(), firstImgUrl, videoUrl, isCheck ? 1 : 0)
                .subscribe(new BaseRespObserver<VoidObject>() {
                    @Override
                    public void onError(String msg) {
                        ToastUtils.toastMsg(msg);
                        hideLoadingView();
                    }

                    @Override
                    public void onSuccess(VoidObject voidObject) {
                        super.onSuccess(voidObject);
                        ToastUtils.toastMsg("发布成功，等待后台审核");
                        hideLoadingView();
                        Activity friendDetailsActivity = CActivityManager.getInstance().getActivity(FriendDetailsActivity.class);
                        if (friendDetailsActivity != null) {
                            ((FriendDetailsActivity) friendDetailsActivity).setRefresh(true);
                        }
                        finish();
                    }
                });
    }

    /**
     * Retry picks its step by comparing paths. If the failed path equals firstImg, uploadPic runs
     * again; any other path is treated as the video and goes back to uploadVideo, which re-uploads
     * and then continues to the thumbnail.
     */
    private void showErrorDialog(final String uploadFilePath) {
        new AlertDialog.Builder(PostVideoDynamicActivity.this)
                .setMessage("文件上传失败，是否重试？")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                }).setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                        showLoadingView("文件上传中，请耐心等待~");
                        if (uploadFilePath.equals(firstImg)) {
                            uploadPic();
                        } else {
                            uploadVideo(uploadFilePath);
                        }
                    }
                }).show();

    }


    /**
     * Created in initData on the main thread, so its messages, including the cut-finish message
     * sent from the clipper callback, are handled there and may touch views.
     */
    class PreviewHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case VIDEO_PREPARE:
                    ExecutorService updateThread = Executors.newSingleThreadExecutor();
                    updateThread.execute(update);
                    break;
                case VIDEO_START:
                    isPlaying = true;
                    break;
                case VIDEO_PAUSE:
                    isPlaying = false;
                    break;
                case VIDEO_CUT_FINISH://视频剪切完成
                    Toast.makeText(PostVideoDynamicActivity.this, "视频保存地址   " + outputPath, Toast.LENGTH_SHORT).show();
                    hideLoadingView();
                    finish();
                    break;
            }
        }
    }

    /**
     * Runs on the single-thread executor started by VIDEO_PREPARE. It loops every 200 ms until
     * onDestroy sets isDestroy, and sends VIDEO_UPDATE only while isPlaying is true.
     */
    private Runnable update = new Runnable() {
        public void run() {
            while (!isDestroy) {
                if (isPlaying) {
                    mHandler.sendEmptyMessage(VIDEO_UPDATE);
                    try {
                        Thread.currentThread().sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        Thread.currentThread().sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };

    /**
     * Clips mPath with the arguments 0 and 2000 into a new file under "video/clip/" named by the
     * current millisecond time, applying filterType. The finish callback goes through mHandler so
     * the toast and finish run on the main thread, and an IOException from clipVideo is only
     * printed.
     */
    private void dealVideo() {
        VideoClipper mVideoClipper = new VideoClipper();
        mVideoClipper.setInputVideoPath(mPath);

        outputPath = FileUtils.getPath("video/clip/", System.currentTimeMillis() + ".mp4");
        mVideoClipper.setFilterType(filterType);
        mVideoClipper.setOutputVideoPath(outputPath);

        mVideoClipper.setOnVideoCutFinishListener(new VideoClipper.OnVideoCutFinishListener() {
            @Override
            public void onFinish() {
                mHandler.sendEmptyMessage(VIDEO_CUT_FINISH);
            }
        });
        try {
            Log.e("hero", "-----VideoPreviewActivity---clipVideo");
            mVideoClipper.clipVideo(0, 2000);//剪切视频
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Playback restarts only on resumes after the first, pairing with the pause in onPause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (resumed) {
            mVideoView.start();
        }
        resumed = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        mVideoView.pause();
    }

    /**
     * Pending handler messages are dropped, isDestroy lets the update loop exit, and the player is
     * stopped.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        isDestroy = true;
        mVideoView.stopPlayback();
    }

    /**
     * The back key is consumed here and sent to cancelTips, which asks for confirmation before
     * discarding the post.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                cancelTips();
                return true;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * No confirmation is asked when there is no path or the post was already sent. Otherwise
     * confirming sets cancelUpload before reChoose, so an upload already under way stops at its
     * next step.
     */
    private void cancelTips() {
        if (mPath == null || mPath.isEmpty() || isPost) {
            reChoose();
            return;
        }

        new AlertDialog.Builder(PostVideoDynamicActivity.this).setTitle("提示")
                .setMessage("取消后，内容将不会被保留。确定取消发布吗？")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();
                    }
                }).setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        cancelUpload = true;
                        dialog.dismiss();
                        reChoose();
                    }
                }).show();
    }

    /**
     * Back is ignored while the loading overlay is active.
     */
    @Override
    public void onBackPressed() {
        if (!isLoading()) {
            super.onBackPressed();
        }
    }
}
