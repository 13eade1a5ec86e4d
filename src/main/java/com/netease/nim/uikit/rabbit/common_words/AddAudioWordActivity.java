/*
 * Records a voice clip of up to ten seconds, lets the user replay or discard it, then uploads it
 * and saves it as a common phrase or a greeting. Pressing the record button first checks storage
 * and microphone permission. With no clip yet, the press starts the recorder; once a clip exists,
 * it plays the clip back instead. Lifting the finger completes the recording, and the recorder
 * callbacks store the file and switch the layout to its finished state. Saving runs two requests
 * in a row: the file upload returns a url, which the second request registers together with the
 * clip lengths, with mAction choosing the endpoints.
 */
package com.netease.nim.uikit.rabbit.common_words;

import android.Manifest;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrilin.baselibs.base.BaseActivity;
import com.zenrilin.baselibs.utils.DoubleUtils;
import com.zenrilin.baselibs.utils.RequestPermissionUtil;
import com.zenrilin.baselibs.utils.ToastUtils;
import com.hjq.permissions.XXPermissions;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.R2;
import com.netease.nim.uikit.api.UIKitOptions;
import com.netease.nim.uikit.common.ui.dialog.EasyAlertDialogHelper;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.media.record.AudioRecorder;
import com.netease.nimlib.sdk.media.record.IAudioRecordCallback;
import com.netease.nimlib.sdk.media.record.RecordType;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.sayhello.SetSayHelloInfo;
import com.dalretec.modellib.net.resp.BaseRespObserver;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * 添加语音界面
 */
public class AddAudioWordActivity extends BaseActivity implements IAudioRecordCallback {

    /**
     * Intent extra key. Its value, compared with the ACTION constants, picks the endpoints used by
     * save and decides whether a result is returned to the caller.
     */
    public static String ACTION_ADD_AUDIO = "action_add_audio";

    @BindView(R2.id.ic_record_audio)
    ImageView ic_record_audio;
    @BindView(R2.id.reload_tv)
    View reload_tv;
    @BindView(R2.id.save_tv)
    View save_tv;
    @BindView(R2.id.tip_tv)
    TextView tip_tv;
    @BindView(R2.id.tip2_tv)
    TextView tip2_tv;
    @BindView(R2.id.title_tv)
    TextView title_tv;
    @BindView(R2.id.audio_progress)
    AudioProgress audio_progress;
    private Chronometer time;


    /**
     * Stays null until onRecordSuccess sets it and goes back to null on reload. While it is
     * non-null, a press on the record button plays the clip instead of recording.
     */
    private File audioFile = null;
    /**
     * Length reported by the recorder callback, sent as a string in the second save request.
     */
    private long audio_length = 0;
    /**
     * Elapsed chronometer time in milliseconds, computed in setViewStatus(true); it becomes the
     * content of the greeting result.
     */
    private long d_length;
    /**
     * 录音组件
     */
    private AudioRecorder audioMessageHelper;
    /**
     * A new instance is built for each playback and released by stopPlayer.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Set true by onRecordStart and back to false when recording ends, fails or is cancelled.
     */
    private boolean started = false;


    public final static int ADD_AUDIO_REQUEST_CODE = 1000;
    /**
     * Key under which addAudioUp puts the SetSayHelloInfo result in greeting mode.
     */
    public final static String EXTRA_RESULT_SELECTION_AUDIO = "extra_result_audio";

    private String mAction;

    @Override
    protected boolean showTitleBar() {
        return false;
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_audio_add;
    }

    @Override
    public void initView() {
        time = (Chronometer) findViewById(R.id.time_tv);
    }


    @Override
    public void init() {

        // The same "type" extra is forwarded to addfulllanguge when saving a common phrase.
        String stringExtra = getIntent().getStringExtra("type");
        if (UsefulLanguageActivity.SIXIN_AUDIO.equals(stringExtra))
            title_tv.setText("添加语音常用语");
        mAction = getIntent().getStringExtra(ACTION_ADD_AUDIO);

        ic_record_audio.setClickable(true);
        // ACTION_DOWN records or plays through checkPermission, and UP or CANCEL asks the recorder
        // to complete. Returning false lets the view keep its own touch handling, so it still
        // shows pressed and click states.
        ic_record_audio.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 按下语音录制按钮时返回false执行父类OnTouch
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    checkPermission();
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    onEndAudioRecord(false);
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {

                }
                return false;
            }
        });

    }

    /**
     * Builds the storage permissions plus RECORD_AUDIO. If all are granted, it records when there
     * is no clip and plays the clip otherwise. If not, it asks for them; the success callback is
     * empty, so the user has to press again after granting.
     */
    private void checkPermission() {


        List<String> permission = RequestPermissionUtil.getStoragePermissionList();
        permission.add(Manifest.permission.RECORD_AUDIO);

        if (XXPermissions.isGranted(this, permission)) {

            if (audioFile == null) {
                initAudioRecord();
                onStartAudioRecord();
            } else {
                playMedia();
            }
        } else {
            RequestPermissionUtil.requestPermission(this, new RequestPermissionUtil.RequestListener() {
                @Override
                public void onRequestFail(String tipMsg) {
                    ToastUtils.toastMsg(String.format("请同意%s，才可以使用语音功能", tipMsg));
                }

                @Override
                public void onRequestSuccess() {
                }
            }, permission);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The player and recorder are released before super.onDestroy so neither keeps running
        // after the screen closes.
        stopPlayer();
        mediaPlayer = null;
        if (audioMessageHelper != null) {
            audioMessageHelper.destroyAudioRecorder();
            audioMessageHelper = null;
        }
        super.onDestroy();
    }

    /**
     * Expects audioFile to be non-null; checkPermission only calls it in that case. prepare runs
     * synchronously before start, and the ring animation runs alongside playback. On an
     * IOException the error is printed and nothing plays.
     */
    public void playMedia() {
        stopPlayer();
        //播放音频
        mediaPlayer = new MediaPlayer();
        // Set the audio stream type for the media player
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

        try {
            // 本地文件的路径
            mediaPlayer.setDataSource(audioFile.getPath());
            // Prepare the media player
            mediaPlayer.prepare();
            // Start playing the audio clip
            mediaPlayer.start();

            audio_progress.startAnimal();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Stops, resets and releases the player. Any exception thrown while doing so is printed, not
     * raised.
     */
    public void stopPlayer() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
                mediaPlayer.reset();
                mediaPlayer.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    @OnClick({R2.id.save_tv, R2.id.reload_tv, R2.id.back_iv})
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.back_iv) {
            finish();
        } else if (v.getId() == R.id.save_tv) {

            // Debounced so a fast double tap does not send two uploads. The upload runs only when
            // a clip exists.
            if (DoubleUtils.isFastDoubleClick()) return;

            if (audioFile != null)
                uploadAudio(audioFile);

            // The upload is asynchronous, so playback is stopped right after the request is sent,
            // not after it completes.
            stopPlayer();

        } else if (v.getId() == R.id.reload_tv) {
            stopPlayer();
            if (audioFile != null) {
                // Deletes the local recording and clears audioFile so the next press records
                // again, then restores the initial layout.
                audioFile.delete();
            }
            audioFile = null;
            setViewStatus(false);

        }
    }

    // 初始化语音录制
    private void initAudioRecord() {
        // The recorder is created once and reused. The record type comes from the UI kit options,
        // with a limit of 10, matching the ten-second tip text; this activity receives the
        // callbacks.
        if (audioMessageHelper == null) {
            UIKitOptions options = NimUIKitImpl.getOptions();
            audioMessageHelper = new AudioRecorder(this, options.audioRecordType, 10, this);
        }
    }

    // 开始录音
    private void onStartAudioRecord() {
        // Keeps the screen on for the whole recording; onEndAudioRecord clears the flag.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // With remember on, the ring's progress follows the animation, so its value at completion
        // can be read in onRecordSuccess.
        audio_progress.setRemember(true);
        audioMessageHelper.startRecord();
        audio_progress.startAnimal();
        // Resetting the base to now makes the chronometer's elapsed time equal the recording time,
        // which setViewStatus(true) reads.
        time.setBase(SystemClock.elapsedRealtime());//计时器清零
        time.start();
    }

    // 结束录音
    private void onEndAudioRecord(boolean cancel) {
        started = false;
        // Passing 0 as the value with KEEP_SCREEN_ON as the mask clears only that flag.
        getWindow().setFlags(0,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (audioMessageHelper != null) {
            // The recorder reports the outcome through onRecordSuccess, onRecordFail or
            // onRecordCancel.
            audioMessageHelper.completeRecord(cancel);
        }
    }

    /**
     * Returns true when the raw touch point leaves the view horizontally or rises more than 40 px
     * above its top. Example: a view at x=100 with width 200 gives true for rawX 350, and a view
     * with top 500 gives true for rawY 450.
     */
    private static boolean isCancelled(View view, MotionEvent event) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);

        if (event.getRawX() < location[0] || event.getRawX() > location[0] + view.getWidth()
                || event.getRawY() < location[1] - 40) {
            return true;
        }

        return false;
    }

    @Override
    public void onRecordStart(File audioFile, RecordType recordType) {
        started = true;
    }

    @Override
    public void onRecordReady() {

    }

    /**
     * setViewStatus(true) stops the ring without clearing it, so getProgress still holds the value
     * reached. Making that value the max stops later playback animations at the same point.
     * Example: 4 s of the 10 s animation leaves progress 40, so playback stops at 40.
     */
    @Override
    public void onRecordSuccess(File audioFile, long length, RecordType recordType) {
        this.audioFile = audioFile;
        this.audio_length = length;
        setViewStatus(true);
        audio_progress.setMaxProgress(audio_progress.getProgress());
    }

    @Override
    public void onRecordFail() {
        // Failure and cancellation both reset the chronometer, show the same toast and clear the
        // ring.
        time.stop();
        time.setBase(SystemClock.elapsedRealtime());
        Toast.makeText(this, "录音失败", Toast.LENGTH_SHORT).show();
        audio_progress.stopAnimal(true);
        started = false;
    }

    @Override
    public void onRecordCancel() {
        time.stop();
        time.setBase(SystemClock.elapsedRealtime());
        Toast.makeText(this, "录音失败", Toast.LENGTH_SHORT).show();
        audio_progress.stopAnimal(true);
        started = false;
    }

    /**
     * true shows reload and save, the play icon and a frozen ring, and computes d_length. false
     * hides those buttons, clears the ring, resets its max to 100 so the next recording can fill
     * it, and zeroes the chronometer.
     */
    public void setViewStatus(boolean finished) {
        if (finished) {
            reload_tv.setVisibility(View.VISIBLE);
            save_tv.setVisibility(View.VISIBLE);
            ic_record_audio.setImageResource(R.mipmap.ic_word_play_audio);
            tip_tv.setText("录制完成");
            tip2_tv.setText("试听");
            audio_progress.stopAnimal(false);

            time.stop();
            d_length = SystemClock.elapsedRealtime() - time.getBase();//获取录制时间

        } else {
            reload_tv.setVisibility(View.GONE);
            save_tv.setVisibility(View.GONE);
            ic_record_audio.setImageResource(R.mipmap.ic_word_record_audio);
            tip_tv.setText("点击按钮开始录制");
            tip2_tv.setText("录音时长最高10秒哦~");
            audio_progress.stopAnimal(true);
            audio_progress.setMaxProgress(100);

            time.stop();
            time.setBase(SystemClock.elapsedRealtime());//清空计时器

        }


    }

    /**
     * Stops the timer and asks whether to keep the clip. OK ends the recording through
     * handleEndRecord with the reached time, which leads to the success callback; Cancel returns
     * to the initial layout.
     */
    @Override
    public void onRecordReachedMaxTime(final int maxTime) {

        time.stop();
        EasyAlertDialogHelper.OnDialogActionListener listener = new EasyAlertDialogHelper.OnDialogActionListener() {

            @Override
            public void doCancelAction() {
                setViewStatus(false);
            }

            @Override
            public void doOkAction() {
                audioMessageHelper.handleEndRecord(true, maxTime);
            }
        };

        EasyAlertDialogHelper.createOkCancelDiolag(AddAudioWordActivity.this, "", "录音达到最大时间，是否保存？", false, listener).show();

    }


    /**
     * First of the two save steps; the endpoint depends on mAction. It continues only when the
     * response holds a "url" key and shows the error text on failure.
     */
    private void uploadAudio(final File file) {
        (ACTION.AUTO_SET_SAY_HELLO.equals(mAction)
                ? UserBiz.setSayHelloUpdateAudio(file)
                : UserBiz.upAudioFile(file)).subscribe(new BaseRespObserver<Map<String, String>>() {
            @Override
            public void onSuccess(Map<String, String> response) {
                if (response != null && response.containsKey("url")) {
                    addAudioUp(response.get("url"), file);
                }
            }

            @Override
            public void onError(String error) {
                ToastUtils.toastMsg(error);
            }
        });
    }

    /**
     * Second save step. It sends the recorder length as a string, the uploaded url and the file
     * size in bytes. Greeting mode sends the media type "audio"; the other mode forwards the
     * "type" extra. On success the screen closes, and greeting mode first returns a RESULT_OK
     * intent whose content is d_length.
     */
    public void addAudioUp(final String url, File file) {

        (ACTION.AUTO_SET_SAY_HELLO.equals(mAction)
                ? UserBiz.setSayHelloAdd(String.valueOf(audio_length), "audio", url, file.length())
                : UserBiz.addfulllanguge(String.valueOf(audio_length), getIntent().getStringExtra("type"), url, file.length()))
                .subscribe(new BaseRespObserver<Map<String, String>>() {
            @Override
            public void onSuccess(Map<String, String> map) {
                if (map != null && map.containsKey("info")) {
                    ToastUtils.toastMsg(map.get("info"));
                }
                if (ACTION.AUTO_SET_SAY_HELLO.equals(mAction)) {
                    Intent intent = new Intent();
                    SetSayHelloInfo info = new SetSayHelloInfo();
                    info.content = String.valueOf(d_length);
                    info.mediatype = "audio";
                    info.delete = "0";
                    info.url = url;
                    intent.putExtra(EXTRA_RESULT_SELECTION_AUDIO, info);
                    setResult(RESULT_OK, intent);
                }
                finish();
            }

            @Override
            public void onError(String error) {
                ToastUtils.toastMsg(error);
            }
        });


    }

    /**
     * Values for the ACTION_ADD_AUDIO extra; only AUTO_SET_SAY_HELLO is compared in this class.
     */
    public interface ACTION {
        String AUTO_SET_SAY_HELLO = "auto_set_say_hello";
        String FUL_LANGUAGE_SET_SAY_HELLO = "fulLanguage_set_say_hello";
    }

}
