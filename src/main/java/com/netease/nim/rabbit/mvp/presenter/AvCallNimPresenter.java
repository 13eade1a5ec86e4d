package com.netease.nim.rabbit.mvp.presenter;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.net.resp.BaseRespObserver;
import com.dalretec.modellib.net.resp.VoidObject;
import com.netease.nim.demo.DemoCache;
import com.netease.nim.demo.R;
import com.netease.nim.demo.avchat.AVChatSoundPlayer;
import com.netease.nim.nertc.utils.YuvCodeUtil;
import com.netease.nim.rabbit.AvCallConfig;
import com.netease.nim.rabbit.mvp.AvCallMvpView;
import com.netease.nim.rabbit.view.AvController;
import com.netease.nim.uikit.rabbit.custommsg.CustomMsgParser;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.AVChatStateObserver;
import com.netease.nimlib.sdk.avchat.constant.AVChatControlCommand;
import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatAudioFrame;
import com.netease.nimlib.sdk.avchat.model.AVChatCalleeAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatControlEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatNetworkStats;
import com.netease.nimlib.sdk.avchat.model.AVChatNotifyOption;
import com.netease.nimlib.sdk.avchat.model.AVChatSessionStats;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoFrame;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nrtc.sdk.common.VideoFilterParameter;
import com.netease.nrtc.sdk.video.VideoFrame;
import com.zenrilin.baselibs.base.baseInterface.basemvp.RequestPresenter;

import java.util.Map;
import java.util.Set;

/**
 * The AVChat side of a one-to-one call: dialling and answering through AVChatManager, the other
 * side's answers, hang-ups and camera switches, the ring timeout, server notifications, and the
 * in-call face check. Everything reaches the view on the main thread.
 */
public class AvCallNimPresenter<V extends AvCallMvpView> extends RequestPresenter<V> implements AVChatStateObserver {

    /** Exit codes for closeSessions. */
    public static final int EXIT_HANGUP = 2;
    public static final int EXIT_NET_ERROR = 4;
    public static final int EXIT_PEER_BUSY = 6;
    public static final int EXIT_INVALID_CHANNEL = 14;

    /** How long a call may ring unanswered. */
    private static final long CALL_TIMEOUT_MS = 45_000;

    /**
     * Set by the screen when a face check is due and the camera is on: the next local video frame
     * is sent to the face check.
     */
    public boolean isNeedFaceVerify;

    /** Face checks that found no face. */
    private int outTimes;
    /** Set once the call has ended, so later engine events are ignored. */
    private boolean ended;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            if (mView != null && !ended) {
                mView.callTimeout();
            }
        }
    };

    public AvCallNimPresenter(V view) {
        super(view);
    }

    /**
     * Registers (or removes) the observers of the call; registering starts the ring timeout.
     *
     * @param incoming whether this user is called (a caller also waits for the callee's answer)
     */
    public void registerNetCallObserver(boolean register, boolean incoming) {
        AVChatManager manager = AVChatManager.getInstance();
        manager.observeAVChatState(this, register);
        manager.observeHangUpNotification(hangUpObserver, register);
        manager.observeControlNotification(controlObserver, register);
        if (!incoming) {
            manager.observeCalleeAckNotification(calleeAckObserver, register);
        }
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(commandObserver, register);
        handler.removeCallbacks(timeoutRunnable);
        if (register) {
            handler.postDelayed(timeoutRunnable, CALL_TIMEOUT_MS);
        }
    }

    @Override
    public void detachView() {
        handler.removeCallbacks(timeoutRunnable);
        super.detachView();
    }

    public void startCall(String account, AVChatType type) {
        AvController.getInstance().openRtc(type);
        AVChatManager.getInstance().call2(account, type, new AVChatNotifyOption(), new AVChatCallback<AVChatData>() {
            @Override
            public void onSuccess(AVChatData data) {
                if (mView != null) {
                    mView.startCallSuccess(data);
                }
            }

            @Override
            public void onFailed(int code) {
                if (mView != null) {
                    mView.startCallFailed(mView.getContext().getString(R.string.avchat_call_failed));
                }
            }

            @Override
            public void onException(Throwable exception) {
                onFailed(-1);
            }
        });
    }

    public void acceptInvite(AVChatType type, long chatId) {
        AvController.getInstance().openRtc(type);
        AVChatManager.getInstance().accept2(chatId, new AVChatCallback<Void>() {
            @Override
            public void onSuccess(Void result) {
                handler.removeCallbacks(timeoutRunnable);
                AVChatSoundPlayer.instance().stop();
                if (mView != null) {
                    mView.acceptSuccess();
                }
            }

            @Override
            public void onFailed(int code) {
                if (mView != null) {
                    mView.acceptInviteFailed(mView.getContext().getString(R.string.avchat_accept_failed));
                }
            }

            @Override
            public void onException(Throwable exception) {
                onFailed(-1);
            }
        });
    }

    /**
     * Hangs up the call on this side.
     *
     * @param exitCode why (see closeSessions)
     * @param account  who hung up
     * @param nickName how the call ended ("success", "reject", "timeout", "caller_hangup")
     * @param timeTag  the call's id
     */
    public void onHangUp(int exitCode, String account, String nickName, long timeTag) {
        ended = true;
        handler.removeCallbacks(timeoutRunnable);
        AVChatSoundPlayer.instance().stop();
        AVChatManager.getInstance().hangUp2(timeTag, null);
    }

    /**
     * A face check found no face (or the camera was off): the third time the user is warned, the
     * sixth time the other side is told.
     */
    public void callVerifyFalse() {
        if (mView == null) {
            return;
        }
        outTimes++;
        if (outTimes == 3) {
            mView.showTipForNoFace();
        } else if (outTimes == 6) {
            mView.sendTipToMan();
        }
    }

    /**
     * The other side (or the network) ended the call.
     *
     * @param status how the call is recorded, or null for what its state says
     */
    private void endByPeer(int exitCode, String account, String status, AVChatSoundPlayer.RingerTypeEnum sound) {
        if (ended || mView == null) {
            return;
        }
        onHangUp(exitCode, account, status != null ? status : endStatus(), mView.getCallConfig().chatId);
        if (sound != null) {
            AVChatSoundPlayer.instance().play(sound);
        }
        mView.closeSessions(exitCode);
    }

    private boolean isCurrentChat(long chatId) {
        return mView != null && mView.getCallConfig().chatId == chatId;
    }

    /** How a call that ends now is recorded. */
    private String endStatus() {
        AvCallConfig config = mView.getCallConfig();
        return config.isCallEstablish ? "success" : config.isIncomingCall ? "caller_hangup" : "reject";
    }

    private final Observer<AVChatCalleeAckEvent> calleeAckObserver = new Observer<AVChatCalleeAckEvent>() {
        @Override
        public void onEvent(AVChatCalleeAckEvent event) {
            if (!isCurrentChat(event.getChatId())) {
                return;
            }
            if (event.getEvent() == AVChatEventType.CALLEE_ACK_AGREE) {
                handler.removeCallbacks(timeoutRunnable);
                AVChatSoundPlayer.instance().stop();
                mView.agreeCall();
            } else if (event.getEvent() == AVChatEventType.CALLEE_ACK_BUSY) {
                endByPeer(EXIT_PEER_BUSY, event.getAccount(), "reject", AVChatSoundPlayer.RingerTypeEnum.PEER_BUSY);
            } else if (event.getEvent() == AVChatEventType.CALLEE_ACK_REJECT) {
                endByPeer(EXIT_HANGUP, event.getAccount(), "reject", AVChatSoundPlayer.RingerTypeEnum.PEER_REJECT);
            }
        }
    };

    private final Observer<AVChatCommonEvent> hangUpObserver = new Observer<AVChatCommonEvent>() {
        @Override
        public void onEvent(AVChatCommonEvent event) {
            if (!isCurrentChat(event.getChatId()) || ended) {
                return;
            }
            mView.setOtherHangUp(true);
            endByPeer(EXIT_HANGUP, event.getAccount(), null, null);
        }
    };

    private final Observer<AVChatControlEvent> controlObserver = new Observer<AVChatControlEvent>() {
        @Override
        public void onEvent(AVChatControlEvent event) {
            if (!isCurrentChat(event.getChatId())) {
                return;
            }
            if (event.getControlCommand() == AVChatControlCommand.NOTIFY_VIDEO_ON) {
                mView.peerVideoOn();
            } else if (event.getControlCommand() == AVChatControlCommand.NOTIFY_VIDEO_OFF) {
                mView.peerVideoOff();
            }
        }
    };

    private final Observer<CustomNotification> commandObserver = new Observer<CustomNotification>() {
        @Override
        public void onEvent(CustomNotification message) {
            if (mView != null && !TextUtils.isEmpty(message.getContent())) {
                mView.onNewNotification(CustomMsgParser.parseMsg(message.getContent()));
            }
        }
    };

    private void verifyFace(String image) {
        UserBiz.faceCallVerify(image).subscribe(new BaseRespObserver<VoidObject>() {
            @Override
            public void onError(String msg) {
                callVerifyFalse();
            }
        });
    }

    // ---------------------------------------------------------------- AVChatStateObserver

    @Override
    public void onJoinedChannel(int code, String audioFile, String videoFile, int elapsed) {
        if (code != ResponseCode.RES_SUCCESS) {
            endByPeer(EXIT_INVALID_CHANNEL, DemoCache.getAccount(), null, null);
        }
    }

    @Override
    public void onUserJoined(String account) {
        if (mView != null && !ended) {
            mView.onUserJoin(account);
        }
    }

    @Override
    public void onUserLeave(String account, int event) {
        if (mView != null && !ended) {
            mView.setOtherHangUp(true);
            endByPeer(EXIT_HANGUP, account, null, null);
        }
    }

    @Override
    public void onCallEstablished() {
        handler.removeCallbacks(timeoutRunnable);
        AVChatSoundPlayer.instance().stop();
        if (mView != null && !ended) {
            mView.onCallEstablished();
        }
    }

    @Override
    public void onDisconnectServer(int code) {
        endByPeer(EXIT_NET_ERROR, DemoCache.getAccount(), null, null);
    }

    @Override
    public void onTakeSnapshotResult(String account, boolean success, String file) {
    }

    @Override
    public boolean onVideoFrameFilter(AVChatVideoFrame frame, boolean maybeDualInput) {
        if (isNeedFaceVerify && frame != null && frame.data != null) {
            isNeedFaceVerify = false;
            verifyFace(YuvCodeUtil.byte2Base64(YuvCodeUtil.i420ToJPG(frame.data, frame.width, frame.height, false)));
        }
        return false;
    }

    @Override
    public boolean onVideoFrameFilter(VideoFrame input, VideoFrame[] outputFrames, VideoFilterParameter filterParameter) {
        return false;
    }

    @Override
    public boolean onAudioFrameFilter(AVChatAudioFrame frame) {
        return false;
    }

    @Override
    public void onAVRecordingCompletion(String account, String filePath) {
    }

    @Override
    public void onAudioRecordingCompletion(String filePath) {
    }

    @Override
    public void onLowStorageSpaceWarning(long availableSize) {
    }

    @Override
    public void onAudioMixingProgressUpdated(long progressMs, long durationMs) {
    }

    @Override
    public void onAudioMixingEvent(int event) {
    }

    @Override
    public void onAudioEffectPreload(int effectId, int result) {
    }

    @Override
    public void onAudioEffectPlayEvent(int effectId, int event) {
    }

    @Override
    public void onPublishVideoResult(int result) {
    }

    @Override
    public void onUnpublishVideoResult(int result) {
    }

    @Override
    public void onSubscribeVideoResult(String account, int videoType, int result) {
    }

    @Override
    public void onUnsubscribeVideoResult(String account, int videoType, int result) {
    }

    @Override
    public void onRemotePublishVideo(String account, int[] videoTypes) {
    }

    @Override
    public void onRemoteUnpublishVideo(String account) {
    }

    @Override
    public void onSubscribeAudioResult(int result) {
    }

    @Override
    public void onUnsubscribeAudioResult(int result) {
    }

    @Override
    public void onLeaveChannel() {
    }

    @Override
    public void onProtocolIncompatible(int status) {
    }

    @Override
    public void onNetworkQuality(String account, int quality, AVChatNetworkStats stats) {
    }

    @Override
    public void onDeviceEvent(int code, String desc) {
    }

    @Override
    public void onConnectionTypeChanged(int netType) {
    }

    @Override
    public void onFirstVideoFrameAvailable(String account) {
    }

    @Override
    public void onFirstVideoFrameRendered(String account) {
    }

    @Override
    public void onVideoFrameResolutionChanged(String account, int width, int height, int rotate) {
    }

    @Override
    public void onVideoFpsReported(String account, int fps) {
    }

    @Override
    public void onAudioDeviceChanged(int device, Set<Integer> devices, boolean shouldSelect) {
    }

    @Override
    public void onReportSpeaker(Map<String, Integer> speakers, int mixedEnergy) {
    }

    @Override
    public void onSessionStats(AVChatSessionStats sessionStats) {
    }

    @Override
    public void onLiveEvent(int event) {
    }

    @Override
    public void onAVRecordingStart(String account, String filePath) {
    }

    @Override
    public void onAudioRecordingStart(String filePath) {
    }
}
