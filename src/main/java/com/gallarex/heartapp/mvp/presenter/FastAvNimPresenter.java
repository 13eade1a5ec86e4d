/*
 * Connects the NIM audio/video SDK to a FastAvNimMvpView. It listens for custom notifications,
 * call control events and chat-state callbacks, then filters or parses them and passes the
 * relevant ones to the view. A room session goes createRoom, then joinRoom, then quitRoom.
 * joinRoom configures the RTC engine before joining, and quitRoom undoes that setup.
 * observeRegister(true) attaches the three listeners and observeRegister(false) removes them,
 * while two narrower methods toggle subsets. Every callback checks mView for null first, so events
 * that arrive while no view is attached are dropped instead of dereferencing null.
 */
package com.gallarex.heartapp.mvp.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.zenrilin.baselibs.base.baseInterface.basemvp.RequestPresenter;
import com.gallarex.heartapp.mvp.mvpview.FastAvNimMvpView;
import com.netease.nim.uikit.rabbit.custommsg.CustomMsgParser;
import com.netease.nim.uikit.rabbit.custommsg.msg.BaseCustomMsg;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.AVChatStateObserver;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatAudioFrame;
import com.netease.nimlib.sdk.avchat.model.AVChatChannelInfo;
import com.netease.nimlib.sdk.avchat.model.AVChatControlEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatNetworkStats;
import com.netease.nimlib.sdk.avchat.model.AVChatParameters;
import com.netease.nimlib.sdk.avchat.model.AVChatSessionStats;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoFrame;
import com.netease.nimlib.sdk.avchat.video.AVChatVideoCapturer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nrtc.sdk.common.VideoFilterParameter;
import com.netease.nrtc.sdk.video.VideoFrame;

import java.util.Map;
import java.util.Set;

/**
 * The presenter registers itself as the AVChatStateObserver, so this one instance receives every
 * chat-state callback. K lets a subclass such as FastVideoPresenter bind a narrower view type
 * while inheriting all of this wiring.
 */
public class FastAvNimPresenter<K extends FastAvNimMvpView> extends RequestPresenter<K> implements AVChatStateObserver {
    public FastAvNimPresenter(K mvpView) {
        super(mvpView);
    }

    /**
     * The same flag is applied to all three listeners. The observer fields are created once per
     * presenter, so a later call with false passes the very instances that were added with true.
     */
    public void observeRegister(boolean register) {
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(commandObserver, register);
        AVChatManager.getInstance().observeControlNotification(callControlObserver, register);
        AVChatManager.getInstance().observeAVChatState(this, register);
    }

    /**
     * Removes only the chat-state and control observers. The custom-notification observer stays
     * attached, so notifications keep reaching the view until observeNotification(false) is
     * called.
     */
    public void removeAvChatObserver() {
        AVChatManager.getInstance().observeAVChatState(this,false);
        AVChatManager.getInstance().observeControlNotification(callControlObserver,false);
    }


    /**
     * Toggles only the custom-notification observer, independently of the call observers.
     */
    public void observeNotification(boolean register){
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(commandObserver, register);
    }

    /**
     * Drops a null message and skips everything when no view is attached. The content is then
     * parsed into a BaseCustomMsg, and content that CustomMsgParser returns null for is discarded
     * without any callback.
     */
    Observer<CustomNotification> commandObserver = new Observer<CustomNotification>() {
        @Override
        public void onEvent(CustomNotification message) {
            if (message == null || mView == null) {
                return;
            }
            String content = message.getContent();
            // Logs every non-null notification body at error level, including ones that are
            // discarded later.
            Log.e("onNewNotification","content = " +content);

            // TextUtils.isEmpty rejects both null and "", so the parser never receives an empty
            // body.
            if (!TextUtils.isEmpty(content)) {
                BaseCustomMsg baseCustomMsg = CustomMsgParser.parseMsg(content);
                if (baseCustomMsg != null) {
                    mView.onNewNotification(baseCustomMsg);
                }

            }
        }
    };

    /**
     * The event is checked against the current chat id before anything else, so a control command
     * from another chat never toggles the peer's video state. Commands other than 3 and 4 reach
     * default and are ignored.
     */
    Observer<AVChatControlEvent> callControlObserver = new Observer<AVChatControlEvent>() {
        @Override
        public void onEvent(AVChatControlEvent netCallControlNotification) {
            if (AVChatManager.getInstance().getCurrentChatId() != netCallControlNotification.getChatId()) {
                return;
            }

            if (mView == null) {
                return;
            }
            switch (netCallControlNotification.getControlCommand()) {
                // peer turned its video off
                case 4:
                    mView.peerVideoOff();
                    break;
                // peer turned its video on
                case 3:
                    mView.peerVideoOn();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Passes null as the second createRoom argument. Code 417 goes to createRoomSuccess exactly
     * like a real success, so the caller can continue to joinRoom in both cases. Any other failure
     * code reaches createRoomFailed unchanged, and a thrown exception is reported as
     * createRoomFailed(-1).
     */
    public void createRoom(String channelId){
        AVChatManager.getInstance().createRoom(channelId, null, new AVChatCallback<AVChatChannelInfo>() {
            @Override
            public void onSuccess(AVChatChannelInfo avChatChannelInfo) {
                if (mView == null) {
                    return;
                }
                mView.createRoomSuccess();
            }

            @Override
            public void onFailed(int i) {
                if (mView == null) {
                    return;
                }
                // 417: the room already exists, treated as success
                if(i == 417){
                    mView.createRoomSuccess();
                }else {
                    mView.createRoomFailed(i);
                }
            }

            @Override
            public void onException(Throwable throwable) {
                if (mView == null) {
                    return;
                }
                mView.createRoomFailed(-1);
            }
        });
    }

    /**
     * Returns at once for a null channelId; an empty string is not checked. Before joinRoom2 it
     * enables RTC, installs the capturer, enables video and sets the session parameters, so the
     * session starts with them. Video is enabled even when isVideoMode is false, because that flag
     * only chooses the AVChatType given to the join.
     */
    public void joinRoom(String channelId, final AVChatVideoCapturer avChatVideoCapturer, boolean isVideoMode) {
        if (channelId == null) {
            return;
        }
        AVChatManager.getInstance().enableRtc();
        AVChatManager.getInstance().setupVideoCapturer(avChatVideoCapturer);
        AVChatManager.getInstance().enableVideo();
        AVChatManager.getInstance().setParameter(AVChatParameters.KEY_VIDEO_ROTATE_IN_RENDING, false);
        //大小流 mode多人
        AVChatManager.getInstance().setParameter(AVChatParameters.KEY_SESSION_MULTI_MODE_USER_ROLE, 0);
        //美颜
        AVChatManager.getInstance().setParameter(AVChatParameters.KEY_VIDEO_FRAME_FILTER, true);
        //翻转视频
        AVChatManager.getInstance().setParameter(AVChatParameters.KEY_VIDEO_TRANSPORT_MIRROR, true);
        // Routes call audio to the loudspeaker before joining.
        AVChatManager.getInstance().setSpeaker(true);

        AVChatManager.getInstance().joinRoom2(channelId, isVideoMode ? AVChatType.VIDEO : AVChatType.AUDIO, new AVChatCallback<AVChatData>() {
            @Override
            public void onSuccess(AVChatData avChatData) {
                // Preview starts only after the join succeeds, so a failed join does not leave a
                // camera preview running.
                AVChatManager.getInstance().startVideoPreview();
                if (mView != null) {
                    mView.joinRoomSuccess(avChatData);
                }
            }

            @Override
            public void onFailed(int code) {
                if (mView != null) {
                    mView.joinRoomFailed(code);
                }

            }

            @Override
            public void onException(Throwable exception) {

                if (mView != null) {
                    // An exception reaches the view only as tip text, so the view's joinRoomFailed
                    // path does not run for it.
                    mView.onTipMsg(exception.getMessage());
                }
            }
        });

    }

    /**
     * Stops the preview and disables video first, then leaves the room, then disables RTC. Leaving
     * is skipped for a null or empty roomId, but RTC is still disabled. The leave result is
     * ignored, and any exception is only printed, so the caller never sees an error from quitting.
     */
    public void quitRoom(String roomId) {
        try {
            AVChatManager.getInstance().stopVideoPreview();
            AVChatManager.getInstance().disableVideo();
            if (!TextUtils.isEmpty(roomId)) {
                AVChatManager.getInstance().leaveRoom2(roomId, new AVChatCallback<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {

                    }

                    @Override
                    public void onFailed(int i) {

                    }

                    @Override
                    public void onException(Throwable throwable) {

                    }
                });
            }
            AVChatManager.getInstance().disableRtc();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onJoinedChannel(int code, String audioFile, String videoFile, int i2) {
        // Success is not forwarded here, because the view already hears about it through
        // joinRoomSuccess.
        if (code != 200) {  //失败
            if (mView != null) {
                mView.onJoinedChannelError(code);
            }
        }
    }

    @Override
    public void onUserJoined(String s) {

        if (mView != null) {
            mView.onUserJoined(s);
        }
    }

    @Override
    public void onUserLeave(String s, int i) {
        if (mView != null) {
            mView.onUserLeave(s, i);
        }
    }

    @Override
    public void onLeaveChannel() {

    }

    @Override
    public void onProtocolIncompatible(int i) {

    }

    @Override
    public void onDisconnectServer(int code) {
        if (mView != null) {
            mView.onDisconnectServer(code);
        }
    }

    @Override
    public void onNetworkQuality(String s, int i, AVChatNetworkStats avChatNetworkStats) {

    }

    @Override
    public void onCallEstablished() {

        if (mView != null) {
            mView.onCallEstablished();
        }
    }

    @Override
    public void onDeviceEvent(int code, String s) {

        // 1110: camera capturer configuration changed
        if (mView != null && code == 1110) {
            mView.notifyCapturerConfigChange();
        }
    }

    @Override
    public void onFirstVideoFrameAvailable(String s) {

    }

    @Override
    public void onVideoFpsReported(String s, int i) {

    }

    /**
     * Never filters audio: it returns false for every frame without inspecting it.
     */
    @Override
    public boolean onAudioFrameFilter(AVChatAudioFrame avChatAudioFrame) {
        return false;
    }

    /**
     * The view decides per frame whether to filter. Without a view this returns false.
     */
    @Override
    public boolean onVideoFrameFilter(AVChatVideoFrame avChatVideoFrame, boolean b) {

        if (mView != null) {
            return mView.onVideoFrameFilter(avChatVideoFrame, b);
        }
        return false;
    }

    @Override
    public void onAudioEffectPreload(int i, int i2) {

    }

    @Override
    public void onAudioEffectPlayEvent(int i, int i2) {

    }

    @Override
    public void onLowStorageSpaceWarning(long l) {

    }

    @Override
    public void onFirstVideoFrameRendered(String s) {

    }

    @Override
    public void onVideoFrameResolutionChanged(String s, int i, int i2, int i3) {

    }

    @Override
    public void onAudioMixingEvent(int i) {

    }

    @Override
    public void onAudioMixingProgressUpdated(long l, long l1) {

    }

    @Override
    public void onTakeSnapshotResult(String s, boolean b, String s1) {
        if (mView != null) {
            mView.onTakeSnapshotResult(s, b, s1);
        }
    }

    @Override
    public void onAVRecordingStart(String s, String s1) {

    }

    @Override
    public void onAVRecordingCompletion(String s, String s1) {

    }

    @Override
    public void onAudioRecordingStart(String s) {

    }

    @Override
    public void onAudioRecordingCompletion(String s) {

    }

    @Override
    public void onLiveEvent(int i) {

    }

    @Override
    public void onAudioDeviceChanged(int i, Set<Integer> set, boolean b) {

    }

    @Override
    public void onSessionStats(AVChatSessionStats avChatSessionStats) {

    }

    @Override
    public void onConnectionTypeChanged(int i) {

    }

    @Override
    public void onPublishVideoResult(int i) {

    }

    @Override
    public void onSubscribeVideoResult(String s, int i, int i2) {

    }

    @Override
    public void onUnpublishVideoResult(int i) {

    }

    @Override
    public void onUnsubscribeVideoResult(String s, int i, int i2) {

    }

    @Override
    public void onSubscribeAudioResult(int i) {

    }

    @Override
    public void onUnsubscribeAudioResult(int i) {

    }

    @Override
    public void onReportSpeaker(Map<String, Integer> map, int i) {

    }

    @Override
    public void onRemotePublishVideo(String s, int[] ints) {

    }

    @Override
    public void onRemoteUnpublishVideo(String s) {

    }

    /**
     * This NRTC VideoFrame overload always returns false and leaves the frames untouched.
     */
    @Override
    public boolean onVideoFrameFilter(VideoFrame rawFrame, VideoFrame[] videoFrames, VideoFilterParameter parameter) {
        return false;
    }
}
