package com.netease.nim.demo.avchat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dalretec.modellib.data.model.JoinInfo;
import com.netease.nim.nertc.view.NertcCallActivity;
import com.netease.nim.rabbit.AvCallActivity;
import com.netease.nim.rabbit.BlackCallActivity;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avsignalling.constant.ChannelType;
import com.netease.nimlib.sdk.avsignalling.event.InvitedEvent;
import com.netease.nimlib.sdk.util.Entry;
import com.netease.yunxin.nertc.nertcvideocall.model.NERTCCallingDelegate;
import com.netease.yunxin.nertc.nertcvideocall.model.NERTCVideoCall;

/**
 * The state of the one-to-one call of this app (whether a call screen is up, which call it is)
 * and the way into the call screens.
 */
public class AVChatProfile {

    private static final AVChatProfile INSTANCE = new AVChatProfile();

    private boolean isAVChatting = false;
    /**
     * Set when the other side hangs up an incoming call before any call screen came up, so the
     * screen that opens afterwards closes at once. Cleared by the next incoming call and by the
     * next call screen.
     */
    private boolean isCancel = false;
    private long chatId;
    private String callId;

    public static AVChatProfile getInstance() {
        return INSTANCE;
    }

    private AVChatProfile() {
    }

    public boolean isAVChatting() {
        return isAVChatting;
    }

    public void setAVChatting(boolean chatting) {
        isAVChatting = chatting;
        if (chatting) {
            isCancel = false;
        }
    }

    public boolean isCancel() {
        return isCancel;
    }

    public void setChatId(long chatId) {
        this.chatId = chatId;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    /**
     * Opens the call screen for calling account.
     *
     * @param callType the AVChatType value of the call
     * @param source   where the call was started from
     * @param joinInfo the answer of the dial request
     */
    public static void launch(Context context, String account, int callType, int source, JoinInfo joinInfo) {
        launch(context, AvCallActivity.class, account, callType, joinInfo);
    }

    /**
     * As launch, for the restricted call screen.
     */
    public static void launchBlackCallActivity(Context context, String account, int callType, int source, JoinInfo joinInfo) {
        launch(context, BlackCallActivity.class, account, callType, joinInfo);
    }

    /**
     * Opens the incoming-call screen for each call that comes in while no call screen is up: a
     * NIM AVChat call on AvCallActivity, a NERTC invitation on NertcCallActivity. Registered once
     * the account has logged in to IM (again after each login, as a reset of the IM service
     * forgets its observers; registering the same observers twice keeps one).
     */
    public void observeIncomingCalls(Context context) {
        app = context.getApplicationContext();
        AVChatManager.getInstance().observeIncomingCall(incomingObserver, true);
        AVChatManager.getInstance().observeHangUpNotification(hangUpObserver, true);
        NERTCVideoCall.sharedInstance().addDelegate(incomingDelegate);
    }

    private Context app;

    private final Observer<AVChatData> incomingObserver = new Observer<AVChatData>() {
        @Override
        public void onEvent(AVChatData data) {
            isCancel = false;
            if (isAVChatting) {
                return;
            }
            Intent intent = new Intent(app, AvCallActivity.class);
            intent.putExtra("KEY_IN_CALLING", true);
            intent.putExtra("KEY_CALL_CONFIG", data);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            app.startActivity(intent);
        }
    };

    private final Observer<AVChatCommonEvent> hangUpObserver = new Observer<AVChatCommonEvent>() {
        @Override
        public void onEvent(AVChatCommonEvent event) {
            if (!isAVChatting) {
                isCancel = true;
            }
        }
    };

    private final NERTCCallingDelegate incomingDelegate = new IncomingDelegate();

    /** Hears only invitations of the NERTC call kit; the call screen registers its own delegate. */
    private class IncomingDelegate implements NERTCCallingDelegate {
        @Override
        public void onInvited(InvitedEvent event) {
            if (isAVChatting) {
                return;
            }
            Intent intent = new Intent(app, NertcCallActivity.class);
            intent.putExtra("KEY_IN_CALLING", true);
            intent.putExtra("invent_channel_type", event.getChannelBaseInfo().getType().getValue());
            intent.putExtra("invent_fromAccountId", event.getFromAccountId());
            intent.putExtra("invent_channelId", event.getChannelBaseInfo().getChannelId());
            intent.putExtra("invent_requestId", event.getRequestId());
            intent.putExtra("invent_call_received", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            app.startActivity(intent);
        }

        @Override public void onError(int errorCode, String errorMsg, boolean needFinish) { }
        @Override public void onUserEnter(String userId) { }
        @Override public void onCallEnd(String userId) { }
        @Override public void onUserLeave(String userId) { }
        @Override public void onUserDisconnect(String userId) { }
        @Override public void onRejectByUserId(String userId) { }
        @Override public void onUserBusy(String userId) { }
        @Override public void onCancelByUserId(String userId) { }
        @Override public void onCameraAvailable(String userId, boolean isVideoAvailable) { }
        @Override public void onAudioAvailable(String userId, boolean isAudioAvailable) { }
        @Override public void onDisconnect(int reason) { }
        @Override public void onUserNetworkQuality(Entry<String, Integer>[] stats) { }
        @Override public void onCallTypeChange(ChannelType type) { }
        @Override public void timeOut() { }
        @Override public void onFirstVideoFrameDecoded(String userId, int width, int height) { }
    }

    private static void launch(Context context, Class<? extends Activity> screen, String account, int callType, JoinInfo joinInfo) {
        getInstance().isCancel = false;
        Intent intent = new Intent(context, screen);
        intent.putExtra("KEY_IN_CALLING", false);
        intent.putExtra("KEY_ACCOUNT", account);
        intent.putExtra("KEY_CALL_TYPE", callType);
        intent.putExtra("KEY_JOIN_INFO", joinInfo);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
