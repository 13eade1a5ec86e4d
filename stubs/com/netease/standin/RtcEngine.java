// Stand-in for the NetEase NERTC SDK (not served in a form that runs here): the RTC engine as a
// device without media. It keeps the state of its switches and the canvases it would draw into;
// every call returns 0 (success).
package com.netease.standin;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.netease.lava.nertc.sdk.NERtcEx;
import com.netease.lava.nertc.sdk.NERtcParameters;
import com.netease.lava.nertc.sdk.video.NERtcTakeSnapshotCallback;
import com.netease.lava.nertc.sdk.video.NERtcVideoConfig;
import com.netease.lava.nertc.sdk.video.NERtcVideoView;

import java.util.HashMap;
import java.util.Map;

public final class RtcEngine extends NERtcEx {
    private static final RtcEngine INSTANCE = new RtcEngine();

    private final NERtcParameters parameters = new NERtcParameters();
    private final Map<Long, NERtcVideoView> remoteCanvases = new HashMap<>();
    private NERtcVideoConfig videoConfig = new NERtcVideoConfig();
    private NERtcVideoView localCanvas;
    private boolean speakerphone, localAudio = true, localVideo, audioMuted, videoMuted, frontCamera = true, preview;

    public static RtcEngine get() {
        return INSTANCE;
    }

    private RtcEngine() {
    }

    @Override
    public synchronized int setLocalVideoConfig(NERtcVideoConfig config) {
        videoConfig = config;
        return 0;
    }

    @Override
    public synchronized void setParameters(NERtcParameters parameters) {
        this.parameters.setAll(parameters);
    }

    @Override
    public synchronized boolean isSpeakerphoneOn() {
        return speakerphone;
    }

    @Override
    public synchronized int setSpeakerphoneOn(boolean on) {
        speakerphone = on;
        return 0;
    }

    @Override
    public synchronized int enableLocalAudio(boolean enable) {
        localAudio = enable;
        return 0;
    }

    @Override
    public synchronized int enableLocalVideo(boolean enable) {
        localVideo = enable;
        return 0;
    }

    @Override
    public synchronized int muteLocalAudioStream(boolean mute) {
        audioMuted = mute;
        return 0;
    }

    @Override
    public synchronized int muteLocalVideoStream(boolean mute) {
        videoMuted = mute;
        return 0;
    }

    @Override
    public synchronized int switchCamera() {
        frontCamera = !frontCamera;
        return 0;
    }

    @Override
    public synchronized int startVideoPreview() {
        preview = true;
        return 0;
    }

    @Override
    public synchronized int stopVideoPreview() {
        preview = false;
        return 0;
    }

    @Override
    public synchronized int setupLocalVideoCanvas(NERtcVideoView render) {
        localCanvas = render;
        return 0;
    }

    @Override
    public synchronized int setupRemoteVideoCanvas(NERtcVideoView render, long uid) {
        if (render == null) remoteCanvases.remove(uid);
        else remoteCanvases.put(uid, render);
        return 0;
    }

    /** Draws the local canvas into a picture; fails (-1) without a laid out canvas or local video. */
    @Override
    public int takeLocalSnapshot(final NERtcTakeSnapshotCallback callback) {
        final NERtcVideoView canvas;
        synchronized (this) {
            canvas = localVideo ? localCanvas : null;
        }
        ImCore.post(() -> {
            if (canvas == null || canvas.getWidth() == 0 || canvas.getHeight() == 0) {
                callback.onTakeSnapshotResult(-1, null);
                return;
            }
            Bitmap bitmap = Bitmap.createBitmap(canvas.getWidth(), canvas.getHeight(), Bitmap.Config.ARGB_8888);
            canvas.draw(new Canvas(bitmap));
            callback.onTakeSnapshotResult(0, bitmap);
        });
        return 0;
    }
}
