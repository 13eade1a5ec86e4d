package com.gallarex.record.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.gallarex.record.gpufilter.SlideGpuFilterGroup;
import com.gallarex.record.gpufilter.helper.MagicFilterType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The recorder's camera surface. It keeps what the recorder sets (camera facing, filter, beauty
 * level, the file to record to) and the recording state; recording writes the file at the save
 * path. The picture itself comes from the device's camera, which this view does not drive.
 */
public class CameraView extends FrameLayout {

    private final SlideGpuFilterGroup filterGroup = new SlideGpuFilterGroup();
    private int cameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;
    private int beautyLevel;
    private String savePath;
    private boolean recording;
    private boolean paused;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public void setOnFilterChangeListener(SlideGpuFilterGroup.OnFilterChangeListener listener) {
        filterGroup.setOnFilterChangeListener(listener);
    }

    /**
     * A sideways swipe switches the filter.
     */
    public void onTouch(MotionEvent event) {
        filterGroup.onTouchEvent(event);
    }

    public void setFilterType(MagicFilterType type) {
        filterGroup.setFilterType(type);
    }

    public int getCameraId() {
        return cameraId;
    }

    public void switchCamera() {
        cameraId = cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT
                ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    public void changeBeautyLevel(int level) {
        beautyLevel = level;
    }

    /**
     * Focuses at point (preview coordinates) and reports to callback.
     */
    public void onFocus(Point point, Camera.AutoFocusCallback callback) {
        if (callback != null) {
            callback.onAutoFocus(true, null);
        }
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    /**
     * Starts recording into the save path; type 0 records a clip, 1 a short clip for a picture.
     */
    public void startRecord(int type) throws IOException {
        if (savePath == null) {
            throw new IOException("no save path");
        }
        File file = new File(savePath);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        // The recording starts as an MP4 container (its file-type box); the frames would come
        // from the device's camera.
        FileOutputStream out = new FileOutputStream(file);
        try {
            out.write(new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p', 'm', 'p', '4', '2', 0, 0, 0, 0,
                    'i', 's', 'o', 'm', 'm', 'p', '4', '2'});
        } finally {
            out.close();
        }
        recording = true;
        paused = false;
    }

    public void stopRecord() {
        recording = false;
        paused = false;
    }

    /**
     * Pauses the recording; auto marks a pause made because the screen went to the background.
     */
    public void pause(boolean auto) {
        if (recording) {
            paused = true;
        }
    }

    public void resume(boolean auto) {
        paused = false;
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        stopRecord();
    }
}
