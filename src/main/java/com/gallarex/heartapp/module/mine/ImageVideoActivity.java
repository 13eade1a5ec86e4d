/*
 * Plays a recorded or chosen video on a loop and publishes it when the user taps send. The flow
 * first saves a thumbnail frame as a JPEG and compresses it, then uploads the video, then the
 * thumbnail, and finally submits both returned URLs together. Each step starts the next from its
 * success callback: dealPic, then the compress callback, startVideoUpload, uploadViedeo, uploadPic
 * and postDynamic. The fields firstImg, videoUrl and firstImgUrl carry results between callbacks,
 * and cancelUpload stops later steps once the user confirms leaving. The back button and the back
 * key both go through cancelTips, which ends in reChoose.
 */
package com.gallarex.heartapp.module.mine;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zenrilin.baselibs.utils.CompressImgUtil;
import com.zenrilin.baselibs.utils.FileSizeUtil;
import com.zenrilin.baselibs.utils.FileUtils;
import com.zenrilin.baselibs.utils.ToastUtils;
import com.gallarex.heartapp.ActivityJumper;
import com.gallarex.heartapp.R;
import com.gallarex.record.activity.RecordBaseActivity;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.UserUpdateResp;
import com.dalretec.modellib.net.resp.BaseRespObserver;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageVideoActivity extends RecordBaseActivity implements View.OnClickListener {

    /**
     * Local path of the saved thumbnail JPEG, replaced by the compressed file's path when
     * compression succeeds; uploadPic uploads whatever path it holds.
     */
    private String firstImg;
    /**
     * Remote address returned by the video upload; postDynamic refuses to submit while it is null
     * or empty.
     */
    private String videoUrl;
    private String firstImgUrl;

    private String mPath;
    @BindView(R.id.image_video_view)
    VideoView image_video_view;
    @BindView(R.id.image_back)
    TextView image_back;
    @BindView(R.id.image_btn_send)
    TextView image_btn_send;
    /**
     * Taken from the from_tag extra, defaulting to 0; reChoose deletes the local video file only
     * when it is 0.
     */
    private int fromTag;
    @BindView(R.id.image_rl_loading)
    RelativeLayout image_rl_loading;
    @BindView(R.id.image_tipsLoading)
    TextView image_tipsLoading;
    /**
     * Set once the final submission request is sent; after that, cancelTips leaves without asking
     * for confirmation.
     */
    private boolean isPost = false;
    /**
     * Last error from the final submission; while it is non-empty, dealPic shows it as a toast and
     * does not start another send.
     */
    private String err_msg;

    /**
     * Set by confirming the cancel dialog. uploadViedeo, uploadPic and postDynamic check it before
     * issuing a request, so a request already in flight still completes, but the chain stops at
     * its next step.
     */
    private boolean cancelUpload = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);//将该Activity全屏
        setContentView(R.layout.activity_image_video);
        ButterKnife.bind(this);
        image_back.setOnClickListener(this);
        image_btn_send.setOnClickListener(this);
        initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_back:
                cancelTips();
                break;
            case R.id.image_btn_send:
                dealPic();
                break;
        }
    }

    private void initData() {
        Intent intent = getIntent();
        mPath = intent.getStringExtra("video_path");
        fromTag = intent.getIntExtra("from_tag", 0);
        cancelUpload = false;
        // A missing or empty video_path extra finishes the activity at once, before any playback
        // is set up.
        if (TextUtils.isEmpty(mPath)) {
            finish();
            return;
        }
        image_video_view.setVideoPath(mPath);
        // Turns on looping once the player is prepared, so the preview repeats until the user
        // leaves or sends.
        image_video_view.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setLooping(true);
                mp.start();
            }
        });
        image_video_view.start();
    }

    /**
     * 获取视频缩略图
     */
    public Bitmap getLocalVideoThumbnail() {
        Bitmap bitmap = null;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(mPath);
            // Asks for the sync frame closest to 1 microsecond, roughly the first frame. An
            // IllegalArgumentException from a bad path leaves bitmap null, and release in finally
            // runs either way.
            bitmap = retriever.getFrameAtTime(1, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);

        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return bitmap;
    }


    /**
     * Writes the bitmap as a quality-80 JPEG into a pic/ folder under the base folder, named by
     * the current time in milliseconds. It returns that full path, or null if the file cannot be
     * opened or written. mkdir creates only the last folder level, so the base folder must already
     * exist.
     */
    public String saveImage(Bitmap bitmap) {

        String fileRoad = FileUtils.getBaseFolder() + "pic/";
        File folder = new File(fileRoad);
        if (!folder.exists()) {
            folder.mkdir();
        }
        String name = System.currentTimeMillis() + ".jpg";
        File file = new File(folder, name);
        try {

            FileOutputStream bos = new FileOutputStream(file);
            try {

                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);

                bos.flush();

            } finally {
                // close runs even when compress or flush throws, so the stream is released before
                // the IOException branch returns null.
                bos.close();
            }

        } catch (FileNotFoundException e) {

            e.printStackTrace();
            return null;

        } catch (IOException e) {
            e.printStackTrace();
            return null;

        }

        return fileRoad + name;
    }

    //显示正在加载提示
    private void showLoadingView(String tips) {
        image_rl_loading.setVisibility(View.VISIBLE);
        image_tipsLoading.setText(tips);
        // Disabling send while the overlay shows stops a second tap from starting a parallel
        // upload chain.
        image_btn_send.setClickable(false);
    }

    //取消提示
    private void cancelLoadingView() {
        image_rl_loading.setVisibility(View.GONE);
        image_btn_send.setClickable(true);
    }

    private void startVideoUpload(String mPath) {
        showLoadingView("文件上传中，请耐心等待~");
        // Size is requested from FileSizeUtil in unit 3 and compared with 2. Both branches end in
        // uploadViedeo, since compressVideo passes the path straight on.
        double fileSize = FileSizeUtil.getFileOrFilesSize(mPath, 3);
        if (fileSize > 2) {
            compressVideo(mPath);
        } else {
            uploadViedeo(mPath);
        }
    }

    private void compressVideo(String mPath) {
        uploadViedeo(mPath);
    }

    private void uploadViedeo(final String filePath) {
        if (filePath == null || TextUtils.isEmpty(filePath)) {
            ToastUtils.toastMsg("上传视频文件出错，请重新选择视频上传");
            cancelLoadingView();
            return;
        }
        // Checked before the request is made, so confirming cancel while the thumbnail was
        // compressing stops the chain here.
        if (cancelUpload) {
            cancelLoadingView();
            return;
        }

        // The same uploadVideo call serves for both the video and, in uploadPic, the thumbnail. On
        // failure, the retry dialog restarts this method with the same path.
        UserBiz.uploadVideo(filePath)
                .subscribe(new BaseRespObserver<String>() {
                    @Override
                    public void onError(String err_msg) {
                        showErrorDialog(filePath);
                        cancelLoadingView();
                    }

                    @Override
                    public void onSuccess(String video) {
                        super.onSuccess(video);
                        Log.e("video", video);
                        videoUrl = video;
                        File file = new File(filePath);
                        // The thumbnail upload starts only after videoUrl is stored, so
                        // postDynamic can rely on it once uploadPic succeeds.
                        uploadPic();
                    }
                });
    }

    private void dealPic() {
        Bitmap bitmap = getLocalVideoThumbnail();
        // A null bitmap leaves firstImg unchanged, and an empty firstImg stops the send with a
        // toast before any upload.
        if (bitmap != null) {
            firstImg = saveImage(bitmap);
        }
        if (TextUtils.isEmpty(firstImg)) {
            ToastUtils.toastMsg("上传文件出错，请重新选择");
            return;
        }
        if (!TextUtils.isEmpty(err_msg)) {
            ToastUtils.toastMsg(err_msg);
            return;
        }
        // A compression failure does not stop the send; firstImg keeps the uncompressed JPEG path
        // and the upload proceeds with it.
        CompressImgUtil.compress(this, firstImg, new CompressImgUtil.NewCompressListener() {
            @Override
            public void onSuccess(String originalPath, String compressPath) {
                firstImg = compressPath;
                startVideoUpload(mPath);
            }

            @Override
            public void onError(String originalPath, Throwable e) {
                startVideoUpload(mPath);
            }
        });
    }

    private void uploadPic() {
        if (cancelUpload) {
            return;
        }
        UserBiz.uploadVideo(firstImg)
                .subscribe(new BaseRespObserver<String>() {
                    @Override
                    public void onError(String err_msg) {
                        // A thumbnail failure offers a retry from the video upload, because the
                        // dialog restarts uploadViedeo with mPath, so both files are sent again.
                        showErrorDialog(mPath);
                        cancelLoadingView();
                        ToastUtils.toastMsg(err_msg);
                    }

                    @Override
                    public void onSuccess(String video) {
                        super.onSuccess(video);
                        firstImgUrl = video;
                        Log.e("image", video);
                        // Deletes whichever local image firstImg names, compressed or original,
                        // once its remote URL is known.
                        File file = new File(firstImg);
                        if (file.exists()) {
                            file.delete(); //删除上传成功后的图片
                        }
                        //发动态
                        postDynamic();
                    }
                });
    }

    private void postDynamic() {
        if (videoUrl == null || TextUtils.isEmpty(videoUrl)) {
            ToastUtils.toastMsg("视频上传异常，请重新选择视频上传");
            cancelLoadingView();
            return;
        }
        if (cancelUpload) {
            cancelLoadingView();
            return;
        }
        // Marked before the request, so even if the request fails, cancelTips later skips the
        // confirmation dialog.
        isPost = true;
        UserBiz.updateVideo(firstImgUrl, videoUrl).subscribe(new BaseRespObserver<UserUpdateResp>() {
            @Override
            public void onSuccess(UserUpdateResp data) {
                // On success the activity finishes with the loading overlay still showing. On
                // error the overlay is removed and err_msg is stored, which dealPic checks on the
                // next tap.
                ToastUtils.toastMsg("发布成功，等待后台审核");
                finish();
            }

            @Override
            public void onError(String err_msg) {
                cancelLoadingView();
                ToastUtils.toastMsg(err_msg);
                ImageVideoActivity.this.err_msg = err_msg;
            }
        });
    }

    private void cancelTips() {
        // With no video, or after the submission was sent, the screen leaves straight away.
        // Otherwise the user must confirm, and confirming sets cancelUpload before leaving so
        // pending callbacks stop the chain.
        if (mPath == null || mPath.isEmpty() || isPost) {
            reChoose();
            return;
        }
        AlertDialog alertDialog = new AlertDialog.Builder(ImageVideoActivity.this)
                .setTitle("提示")
                .setMessage("取消后，内容将不会被保留。确定取消发布吗？")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        cancelUpload = true;
                        dialog.dismiss();
                        reChoose();
                    }
                }).show();
    }

    /**
     * Confirming shows the overlay again and repeats the chain from the video upload. Cancelling
     * leaves the overlay hidden, since the callers hide it themselves.
     */
    private void showErrorDialog(final String filePath) {
        new AlertDialog.Builder(ImageVideoActivity.this)
                .setMessage("文件上传失败，是否重试？")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        showLoadingView("文件上传中，请耐心等待~");
                        uploadViedeo(filePath);
                    }
                }).show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key so it follows the same confirmation path as the on-screen back
        // button instead of closing the activity directly.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            cancelTips();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    private void reChoose() {
        // Deletes the local video only when from_tag was 0, then opens the media recorder with
        // arguments 202 and 0 and closes this screen.
        if (!TextUtils.isEmpty(mPath) && fromTag == 0) {
            File file = new File(mPath);
            if (file.exists()) {
                file.delete();
            }
        }
        ActivityJumper.jumpToMediaRecorderActivity(this, 202, 0);
        finish();
    }
}
