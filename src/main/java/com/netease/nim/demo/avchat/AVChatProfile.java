package com.netease.nim.demo.avchat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dalretec.modellib.data.model.JoinInfo;
import com.netease.nim.rabbit.AvCallActivity;
import com.netease.nim.rabbit.BlackCallActivity;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatData;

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
        AVChatManager.getInstance().observeIncomingCall(new Observer<AVChatData>() {
            @Override
            public void onEvent(AVChatData data) {
                isCancel = false;
            }
        }, true);
        AVChatManager.getInstance().observeHangUpNotification(new Observer<AVChatCommonEvent>() {
            @Override
            public void onEvent(AVChatCommonEvent event) {
                if (!isAVChatting) {
                    isCancel = true;
                }
            }
        }, true);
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
