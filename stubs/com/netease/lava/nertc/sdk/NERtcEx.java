// Stand-in for the NetEase NERTC SDK (not served in a form that runs here): the RTC engine's extended calls: devices, local streams and video canvases. The engine keeps
// the switches' state; there is no media.
package com.netease.lava.nertc.sdk;

import com.netease.lava.nertc.sdk.video.NERtcTakeSnapshotCallback;
import com.netease.lava.nertc.sdk.video.NERtcVideoView;
import com.netease.standin.RtcEngine;

public abstract class NERtcEx extends NERtc {
    public static NERtcEx getInstance() {
        return RtcEngine.get();
    }

    public abstract void setParameters(NERtcParameters parameters);

    public abstract boolean isSpeakerphoneOn();

    public abstract int setSpeakerphoneOn(boolean on);

    public abstract int enableLocalAudio(boolean enable);

    public abstract int enableLocalVideo(boolean enable);

    public abstract int muteLocalAudioStream(boolean mute);

    public abstract int muteLocalVideoStream(boolean mute);

    public abstract int switchCamera();

    public abstract int startVideoPreview();

    public abstract int stopVideoPreview();

    public abstract int setupLocalVideoCanvas(NERtcVideoView render);

    public abstract int setupRemoteVideoCanvas(NERtcVideoView render, long uid);

    /** Takes a picture of the local video; the result comes to the callback on the main thread. */
    public abstract int takeLocalSnapshot(NERtcTakeSnapshotCallback callback);
}
