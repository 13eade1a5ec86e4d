package com.netease.nim.rabbit.view;

import com.netease.nim.demo.avchat.constant.CallStateEnum;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatControlCommand;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.video.AVChatCameraCapturer;
import com.netease.nimlib.sdk.avchat.video.AVChatVideoCapturerFactory;

/**
 * The audio/video engine of the one-to-one call (AVChat path): switching it on and off, the
 * camera, microphone and speaker, and snapshots.
 */
public class AvController {

    private static final AvController INSTANCE = new AvController();

    private AVChatCameraCapturer capturer;
    private CallStateEnum callState;

    public static AvController getInstance() {
        return INSTANCE;
    }

    private AvController() {
    }

    public void onCallStateChange(CallStateEnum state) {
        callState = state;
    }

    /**
     * Switches the engine on for a call of the given type; a video call also gets the front
     * camera and its preview.
     */
    public void openRtc(AVChatType type) {
        AVChatManager.getInstance().enableRtc();
        if (type == AVChatType.VIDEO) {
            if (capturer == null) {
                capturer = AVChatVideoCapturerFactory.createCameraCapturer(true);
            }
            AVChatManager.getInstance().setupVideoCapturer(capturer);
            AVChatManager.getInstance().enableVideo();
            AVChatManager.getInstance().startVideoPreview();
        }
        callState = type == AVChatType.VIDEO ? CallStateEnum.VIDEO : CallStateEnum.AUDIO;
    }

    /**
     * Stops the local picture and tells the other side; false turns it on again.
     */
    public void closeCamera(boolean close) {
        AVChatManager.getInstance().muteLocalVideo(close);
        long chatId = AVChatManager.getInstance().getCurrentChatId();
        if (chatId != 0) {
            AVChatManager.getInstance().sendControlCommand(chatId,
                    close ? AVChatControlCommand.NOTIFY_VIDEO_OFF : AVChatControlCommand.NOTIFY_VIDEO_ON, null);
        }
    }

    public void toggleSpeaker() {
        AVChatManager.getInstance().setSpeaker(!AVChatManager.getInstance().speakerEnabled());
    }

    public void toggleMute() {
        AVChatManager.getInstance().muteLocalAudio(!AVChatManager.getInstance().isLocalAudioMuted());
    }

    public void switchCamera() {
        if (capturer != null) {
            capturer.switchCamera();
        }
    }

    /**
     * Takes a picture of the account's video; the result comes to AVChatStateObserver
     * onTakeSnapshotResult.
     */
    public void takeSnapshot(String account) {
        AVChatManager.getInstance().takeSnapshot(account);
    }

    /**
     * Switches the engine off after a call.
     */
    public void closeRtc() {
        AVChatManager.getInstance().stopVideoPreview();
        AVChatManager.getInstance().disableVideo();
        AVChatManager.getInstance().disableRtc();
        capturer = null;
        callState = null;
    }
}
