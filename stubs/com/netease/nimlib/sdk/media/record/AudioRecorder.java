// Stand-in for the NetEase IM SDK (not served in a form that runs here): records the microphone into a file with Android's MediaRecorder.
package com.netease.nimlib.sdk.media.record;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;

public class AudioRecorder {
    private final Context context;
    private final RecordType recordType;
    private final int maxDuration;
    private final IAudioRecordCallback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaRecorder recorder;
    private File file;
    private long startTime;

    private final Runnable maxTimeReached = new Runnable() {
        @Override
        public void run() {
            if (isRecording()) {
                stop();
                callback.onRecordReachedMaxTime(maxDuration);
            }
        }
    };

    /** maxDuration is in seconds. */
    public AudioRecorder(Context context, RecordType recordType, int maxDuration, IAudioRecordCallback callback) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.recordType = recordType == null ? RecordType.AAC : recordType;
        this.maxDuration = maxDuration;
        this.callback = callback;
    }

    public void startRecord() {
        if (isRecording()) return;
        callback.onRecordReady();
        File dir = new File(context.getCacheDir(), "audio");
        dir.mkdirs();
        file = new File(dir, System.currentTimeMillis() + recordType.getFileSuffix());
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            if (recordType == RecordType.AMR) {
                recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
                recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            } else {
                recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
                recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            }
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            release();
            callback.onRecordFail();
            return;
        }
        startTime = SystemClock.elapsedRealtime();
        callback.onRecordStart(file, recordType);
        if (maxDuration > 0) handler.postDelayed(maxTimeReached, maxDuration * 1000L);
    }

    /** Stops recording; cancel throws the file away, otherwise the recording is reported. */
    public void completeRecord(boolean cancel) {
        if (!isRecording()) return;
        long length = stop();
        if (cancel) {
            file.delete();
            callback.onRecordCancel();
        } else if (length <= 0 || !file.exists()) {
            callback.onRecordFail();
        } else {
            callback.onRecordSuccess(file, length, recordType);
        }
    }

    /** Ends a recording that was stopped at the time limit: reports it, or throws it away. */
    public void handleEndRecord(boolean isSuccess, int duration) {
        if (file == null) return;
        if (isSuccess && file.exists()) {
            callback.onRecordSuccess(file, duration * 1000L, recordType);
        } else {
            file.delete();
            callback.onRecordCancel();
        }
    }

    /** Stops a running recording without reporting it and lets the recorder go. */
    public void destroyAudioRecorder() {
        handler.removeCallbacks(maxTimeReached);
        release();
    }

    public boolean isRecording() {
        return recorder != null;
    }

    /** Stops the recorder and returns the recorded length in milliseconds. */
    private long stop() {
        handler.removeCallbacks(maxTimeReached);
        long length = SystemClock.elapsedRealtime() - startTime;
        try {
            recorder.stop();
        } catch (Exception e) {
            length = 0;
        }
        release();
        return length;
    }

    private void release() {
        if (recorder != null) recorder.release();
        recorder = null;
    }
}
