/*
 * Runs a one-to-one audio or video call screen, either outgoing (started by startCallOther) or
 * incoming (extras prefixed "invent_"). init registers a custom-notification observer and a
 * calling delegate on the shared NERTCVideoCall, builds an AvCallConfig from the intent and asks
 * the presenter for the peer's profile. The presenter's callbacks then lead to callOut or session
 * and on to the preview view, and onUserEnter swaps that preview for a voice or video controller
 * view. countTime, called by the controller, drives face checks, charge countdown tips and
 * snapshots, while server notifications can end the call or open dialogs. Teardown lives in
 * finish: it quits the scene, unregisters listeners, leaves the channel and opens the end-call
 * screen once the call was established.
 */
package com.netease.nim.nertc.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.zenrilin.baselibs.ApplicationManager;
import com.zenrilin.baselibs.base.BaseActivity;
import com.zenrilin.baselibs.base.BaseDialogFragment;
import com.zenrilin.baselibs.utils.PropertiesUtil;
import com.zenrilin.baselibs.utils.StatusBarUtils;
import com.zenrilin.baselibs.utils.ToastUtils;
import com.gallarex.publicmodule.AvCountDownDialog;
import com.gallarex.publicmodule.FastChargeUtils;
import com.netease.lava.nertc.sdk.NERtcEx;
import com.netease.lava.nertc.sdk.NERtcParameters;
import com.netease.nim.demo.DemoCache;
import com.netease.nim.demo.R;
import com.netease.nim.demo.avchat.AVChatProfile;
import com.netease.nim.demo.avchat.AVChatSoundPlayer;
import com.netease.nim.demo.notification.NimNotification;
import com.netease.nim.nertc.mvp.AvNertcCallPresenter;
import com.netease.nim.nertc.mvp.AvNertcView;
import com.netease.nim.rabbit.AvCallConfig;
import com.netease.nim.rabbit.AvEndCallActivity;
import com.netease.nim.rabbit.callback.AvCallControlCallback;
import com.netease.nim.rabbit.callback.AvPreCallback;
import com.netease.nim.rabbit.pop.PopCallDialog1;
import com.netease.nim.rabbit.view.BaseControllerView;
import com.netease.nim.uikit.rabbit.custommsg.CustomMsgParser;
import com.netease.nim.uikit.rabbit.custommsg.NimCustomMsgManager;
import com.netease.nim.uikit.rabbit.custommsg.msg.AvCountDownMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.BaseCustomMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.EndCallTipsMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.EndcallMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.FaceCheckMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.SceneEnum;
import com.netease.nim.uikit.rabbit.custommsg.msg.SceneMsg;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avsignalling.builder.InviteParamBuilder;
import com.netease.nimlib.sdk.avsignalling.constant.ChannelType;
import com.netease.nimlib.sdk.avsignalling.event.InvitedEvent;
import com.netease.nimlib.sdk.avsignalling.model.ChannelFullInfo;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.util.Entry;
import com.netease.yunxin.nertc.nertcvideocall.model.JoinChannelCallBack;
import com.netease.yunxin.nertc.nertcvideocall.model.NERTCCallingDelegate;
import com.netease.yunxin.nertc.nertcvideocall.model.NERTCVideoCall;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.CallFacePop;
import com.dalretec.modellib.data.model.JoinInfo;
import com.dalretec.modellib.data.model.UserInfo;

public class NertcCallActivity extends BaseActivity implements AvNertcView, AvPreCallback, AvCallControlCallback {

    /**
     * Delay for every posted finish. Zero still defers the finish to a later pass of the main
     * looper, so the toast and sound calls written after the post run first.
     */
    private static final int DELAY_TIME = 0;

    /**
     * Pre-join preview placed in flPre; created in initPreView and destroyed in onUserEnter once
     * the peer joins.
     */
    private NertcVideoPreView avPreView;

    /**
     * Opens this screen for an outgoing call. KEY_IN_CALLING false is what sends init down the
     * outgoing branch, which also reads KEY_JOIN_INFO, KEY_ACCOUNT and KEY_CALL_TYPE from this
     * intent.
     */
    public static void startCallOther(Context context, JoinInfo joinInfo, String account, int callType) {

        Intent intent = new Intent(context, NertcCallActivity.class);
        intent.putExtra("KEY_JOIN_INFO", joinInfo);
        intent.putExtra("invent_call_received", false);
        intent.putExtra("KEY_ACCOUNT", account);
        intent.putExtra("KEY_IN_CALLING", false);
        intent.putExtra("KEY_CALL_TYPE", callType);
        context.startActivity(intent);
    }

    /**
     * Null until onUserEnter builds a voice or video view; dice, focus, count-down and
     * notification handling go through it.
     */
    private BaseControllerView controllerView;

    /**
     * Invitation ids from an incoming intent; acceptInvite and refuseInvite build their
     * InviteParamBuilder from these three fields.
     */
    private String inventChannelId;

    /**
     * Channel that sendSessionAction hangs up; taken from the invitation for incoming calls and
     * from callOutSuccess for outgoing ones.
     */
    private String currentChannelId;

    private String inventRequestId;

    private String inventFromAccountId;

    /**
     * Set only from the invent_call_received extra; startCallOther passes false. The delegate uses
     * it to choose which reject, busy and cancel events it reacts to.
     */
    private boolean callReceived;

    private AvCallConfig callConfig;

    /**
     * Set in finish; onNewNotification stops forwarding messages to the controller once it is
     * true.
     */
    private boolean isDestroy = false;

    private NERTCVideoCall nertcVideoCall;

    /**
     * Not reassigned in this class, so the face check in countTime depends only on its other
     * conditions.
     */
    private boolean verifyFace = true;

    /**
     * Set to true by countTime when a check tick finds the controller's video open.
     */
    private boolean isNeedFaceVerify = false;

    /**
     * Makes the peer-ended path in onCallEnd run at most once, since onCallEnd, onUserLeave and
     * onUserDisconnect can all report the same hang-up.
     */
    private boolean callEndHandled = false;


    private NimNotification notifier;

    /**
     * Tip text loaded by presenter.getFacePop; while it is null showTipForNoFace shows nothing.
     */
    private CallFacePop callPop;

    private AvNertcCallPresenter presenter;

    @BindView(R.id.flContent)
    FrameLayout flContent;

    @BindView(R.id.flPre)
    FrameLayout flPre;

    private boolean isMeiYan = false;

    /**
     * Dialog built when a FaceCheckMsg arrives; noFaceHandler rewrites its title each second and
     * dismisses it at zero.
     */
    private PopCallDialog1 callNoFaceDialog;

    /**
     * Receives call events from NERTCVideoCall; added in init and removed in finish so no events
     * reach a closed screen.
     */
    private final NERTCCallingDelegate nertcCallingDelegate = new NERTCCallingDelegate() {
        @Override
        public void timeOut() {
            // callReceived only picks which toast text is shown; both cases then record "timeout",
            // play the no-response tone and finish after stopping it.
            if (NertcCallActivity.this.callReceived) {
                ToastUtils.toastMsg("对方无响应");
            } else {
                ToastUtils.toastMsg("呼叫超时");
            }
            cdrSession("timeout");
            AVChatSoundPlayer.instance().play(AVChatSoundPlayer.RingerTypeEnum.NO_RESPONSE);
            handler.postDelayed(() -> {
                AVChatSoundPlayer.instance().stop();
                finish();
            }, DELAY_TIME);
        }

        @Override
        public void onInvited(InvitedEvent invitedEvent) {

        }

        @Override
        public void onError(int code, String msg, boolean needFinish) {
            // Errors that do not ask for a finish leave the screen and its sound running.
            if (needFinish) {
                AVChatSoundPlayer.instance().stop();
                finish();
            }
        }

        @Override
        public void onUserEnter(String userId) {
            AVChatSoundPlayer.instance().stop();
            // Call start time in whole seconds since the epoch.
            callConfig.startTime = System.currentTimeMillis() / 1000;
            // A callType equal to the video value gets the video controller; any other value,
            // including a missing extra, gets the voice one.
            if (callConfig.callType == AVChatType.VIDEO.getValue()) {
                controllerView = new NertcVideoView(getMContext());
            } else {
                controllerView = new NertcVoiceView(getMContext());
            }
            callConfig.getStreamType().equals("VIDEO");

            controllerView.setCallConfig(callConfig);
            controllerView.setControlCallback(NertcCallActivity.this);
            flContent.addView(controllerView);
            // The preview is torn down and its container hidden so only the controller view
            // remains visible.
            avPreView.destroyView();
            flPre.removeAllViews();
            flPre.setVisibility(View.GONE);
            controllerView.onUserJoin(null);
            // finish reads this flag to decide whether to open the end-call screen, and
            // onDisconnect reads it to pick the "success" record type.
            callConfig.isCallEstablish = true;

            // Turns off automatic audio subscription on the NERtcEx engine once the peer is in the
            // channel.
            NERtcParameters parameters = new NERtcParameters();
            parameters.set(NERtcParameters.KEY_AUTO_SUBSCRIBE_AUDIO, false);
            NERtcEx.getInstance().setParameters(parameters);
        }

        @Override
        public void onCallEnd(String accountId) {
            onCallEnd(accountId, "对方已经挂断");
        }

        @Override
        public void onUserLeave(String userId) {
            onCallEnd(userId, "对方已经离开");
        }

        @Override
        public void onUserDisconnect(String userId) {
            onCallEnd(userId, "对方已经离开");
        }

        // Ignored once the screen is destroyed or an end was already handled. Events whose account
        // is the local user are skipped, so only the peer's leave sets the guard, records
        // "success" under the peer's id and finishes.
        private void onCallEnd(String accountId, String tip) {
            if (isDestroyed() || callEndHandled) {
                return;
            }
            if (!callConfig.mUserInfo.userid.equals(accountId)) {
                callEndHandled = true;
                ToastUtils.toastMsg(tip);
                cdrSession("success", accountId);
                handler.postDelayed(() -> finish(), DELAY_TIME);
                AVChatSoundPlayer.instance().stop();
            }
        }

        @Override
        public void onRejectByUserId(String accountId) {
            if (isDestroyed()) {
                return;
            }
            // Only acts when callReceived is false, the case where a reject from the other side is
            // expected.
            if (!callReceived) {
                ToastUtils.toastMsg("对方已经拒绝");
                cdrSession("reject", accountId);
                handler.postDelayed(() -> finish(), DELAY_TIME);
                AVChatSoundPlayer.instance().play(AVChatSoundPlayer.RingerTypeEnum.PEER_REJECT);
            }
        }

        @Override
        public void onUserBusy(String userId) {
            if (isDestroyed()) {
                return;
            }
            // As with rejects, a busy signal is acted on only when callReceived is false; it is
            // recorded as "reject".
            if (!callReceived) {
                cdrSession("reject", userId);
                ToastUtils.toastMsg("对方占线");
                handler.postDelayed(() -> finish(), DELAY_TIME);
                AVChatSoundPlayer.instance().play(AVChatSoundPlayer.RingerTypeEnum.PEER_BUSY);
            }
        }

        @Override
        public void onAudioAvailable(String userId, boolean available) {

        }

        @Override
        public void onCancelByUserId(String accountId) {
            if (isDestroyed()) {
                return;
            }
            // Only acts when callReceived is true, the side that was being called when the other
            // party cancels.
            if (callReceived) {
                ToastUtils.toastMsg("对方取消");
                cdrSession("caller_hangup", accountId);
                handler.postDelayed(() -> finish(), DELAY_TIME);
                AVChatSoundPlayer.instance().stop();
            }
        }

        @Override
        public void onCameraAvailable(String userId, boolean available) {
            // Camera changes from the local user are ignored; before onUserEnter the controller is
            // null and peer changes are dropped too.
            if (!callConfig.mUserInfo.userid.equals(userId)) {
                if (available) {
                    if (controllerView != null) {
                        controllerView.peerVideoOn();
                    }
                } else {
                    if (controllerView != null) {
                        controllerView.peerVideoOff();
                    }
                }
            }
        }


        @Override
        public void onCallTypeChange(ChannelType channelType) {

        }

        @Override
        public void onFirstVideoFrameDecoded(String userID, int alpha, int beta) {

        }

        @Override
        public void onDisconnect(int reason) {
            AVChatSoundPlayer.instance().stop();
            // Record type comes from state: an established call gives "success", an unestablished
            // incoming call gives "caller_hangup" and an unestablished outgoing call gives
            // "reject". For example, an incoming call that drops before anyone joins is recorded
            // as "caller_hangup".
            cdrSession(callConfig.isCallEstablish ? "success" : callConfig.isIncomingCall ? "caller_hangup" : "reject");
            finish();
        }

        @Override
        public void onUserNetworkQuality(Entry<String, Integer>[] stats) {
            if (stats == null || stats.length == 0) {
                return;
            }
            for (Entry<String, Integer> entry : stats) {
                // Any entry with a quality value of 4 or more shows the toast, one toast per such
                // entry.
                if (entry.value >= 4) {
                    Toast.makeText(getMContext(), "对方网络质量差", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };


    private EndCallTipsMsg callTipsMsg;


    private Handler handler = new Handler();

    /**
     * Parses each non-empty custom notification into a BaseCustomMsg and hands it to
     * onNewNotification; registerNetCallObserver adds it in init and removes it in finish.
     */
    private Observer<CustomNotification> commandObserver = new Observer<CustomNotification>() {
        @Override
        public void onEvent(CustomNotification message) {
            String content = message.getContent();
            if (!TextUtils.isEmpty(content)) {
                BaseCustomMsg command = CustomMsgParser.parseMsg(content);
                onNewNotification(command);
            }
        }
    };

    /**
     * Lets the call screen appear over the lock screen, turn the display on and keep it on for the
     * whole call.
     */
    private void dismissKeyguard() {
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                        | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                        | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public int getContentViewId() {
        // Besides returning the layout, this sets light status-bar text, a translucent status bar
        // and the lock-screen window flags.
        isStatusBarTextBlack = false;
        StatusBarUtils.setTranslucent(this);
        dismissKeyguard();
        return R.layout.activity_av_call;
    }

    @Override
    protected void onResume() {
        super.onResume();
        //禁止截屏录屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Override
    public void init() {
        // Observer and delegate are attached before the config exists. Any exception in the block
        // below is only printed, leaving init with whatever fields were already set.
        registerNetCallObserver(true);
        nertcVideoCall = NERTCVideoCall.sharedInstance();
        nertcVideoCall.addDelegate(nertcCallingDelegate);
        try {
            callConfig = new AvCallConfig();
            // Defaults to true, so an intent without KEY_IN_CALLING is handled as an incoming
            // invitation.
            callConfig.isIncomingCall = getIntent().getBooleanExtra("KEY_IN_CALLING", true);
            AVChatProfile.getInstance().setAVChatting(true);
            if (callConfig.isIncomingCall) {
                parseIncomingIntent();
                AVChatSoundPlayer.instance().play(AVChatSoundPlayer.RingerTypeEnum.RING);
            } else {
                // Outgoing calls carry their join info in the intent; incoming ones receive it
                // later through getSessionSuccess.
                callConfig.joinInfo = (JoinInfo) getIntent().getSerializableExtra("KEY_JOIN_INFO");
                parseOutgoingIntent();
                AVChatSoundPlayer.instance().play(AVChatSoundPlayer.RingerTypeEnum.OUT_CALL);
            }
            // Needs callType, so it must follow the intent parsing above; finish sends the
            // matching quit message.
            sendSceneMsg(true);
            // mUserInfo must be set before the presenter's callbacks run, because they read the
            // local user id.
            callConfig.mUserInfo = UserBiz.getUserInfo();
            presenter = new AvNertcCallPresenter(this);
            // The peer is callId (the caller) for an incoming call and calledId (the callee) for
            // an outgoing one.
            presenter.getOtherUserInfo(callConfig.isIncomingCall ? callConfig.callId : callConfig.calledId);
            presenter.getFacePop();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void parseIncomingIntent() {
        // Uses the video channel type when the extra is absent.
        callConfig.callType = getIntent().getIntExtra("invent_channel_type", ChannelType.VIDEO.getValue());
        callConfig.callId = getIntent().getStringExtra("invent_fromAccountId");
        // On an incoming call the local account is the callee and the inviter is the caller.
        callConfig.calledId = DemoCache.getAccount();
        callConfig.channelId = getIntent().getStringExtra("invent_channelId");
        inventRequestId = getIntent().getStringExtra("invent_requestId");
        inventChannelId = getIntent().getStringExtra("invent_channelId");
        inventFromAccountId = getIntent().getStringExtra("invent_fromAccountId");
        callReceived = getIntent().getBooleanExtra("invent_call_received", false);
        currentChannelId = inventChannelId;
        AVChatProfile.getInstance().setChatId(1L);

    }

    private void parseOutgoingIntent() {
        callConfig.calledId = getIntent().getStringExtra("KEY_ACCOUNT");
        // On an outgoing call the roles are reversed: the local account is the caller.
        callConfig.callId = DemoCache.getAccount();
        // Gives -1 when the extra is missing.
        callConfig.callType = getIntent().getIntExtra("KEY_CALL_TYPE", -1);
    }


    /**
     * Tells the messaging layer the user entered or left a call scene; the scene is VIDEO when
     * callType equals the video value and AUDIO otherwise.
     */
    public void sendSceneMsg(boolean enter) {
        SceneMsg msg = new SceneMsg();
        SceneEnum scene = (callConfig.callType == AVChatType.VIDEO.getValue() ? SceneEnum.VIDEO : SceneEnum.AUDIO);
        msg.scene = scene.getValue();
        msg.cmd = enter ? "ENTER_SCENE" : "QUIT_SCENE";
        NimCustomMsgManager.sendSceneMessage(msg);
    }


    @Override
    public void getOtherUserSuccess(UserInfo userInfo) {
        callConfig.otherUserInfo = userInfo;
        if (callConfig.isIncomingCall) {
            presenter.session(callConfig.callId, callConfig.calledId, callConfig.channelId, callConfig.getStreamType());
        } else {
            presenter.callOut(callConfig.otherUserInfo.userid, callConfig.mUserInfo.userid, callConfig.callType);
            initPreView();
        }
    }

    private void initPreView() {
        // Without join info or the peer's profile the preview cannot be filled, so the screen
        // closes instead.
        if (callConfig == null || callConfig.joinInfo == null || callConfig.otherUserInfo == null) {
            finish();
            return;
        }
        notifier = new NimNotification(this);
        // The calling notification is keyed on the peer's account, chosen the same way as in init.
        notifier.init(callConfig.isIncomingCall ? callConfig.callId : callConfig.calledId);
        flPre.removeAllViews();
        avPreView = new NertcVideoPreView(this);
        avPreView.setCallback(this);
        avPreView.setIncomingCall(callConfig.isIncomingCall);
        flPre.addView(avPreView);
        avPreView.setData(callConfig);
    }

    @Override
    public void getOtherUserFailed(String msg) {
        showTipsAndFinish(msg);
    }

    @Override
    public void getSessionSuccess(JoinInfo joinInfo) {
        // Stores the join info the incoming preview needs and then builds that preview.
        callConfig.joinInfo = joinInfo;
        initPreView();
    }


    @Override
    public void getSessionFailed(String msg) {
        showTipsAndFinish(msg);
    }

    private void showTipsAndFinish(String msg) {
        ToastUtils.toastMsg(msg);
        finish();
    }


    /**
     * Both presenter results go straight to the controller view, which exists only after
     * onUserEnter.
     */
    @Override
    public void getDiceSuccess(String result) {
        controllerView.sendDice(result);
    }

    @Override
    public void focusSuccess() {
        controllerView.focusSuccess();
    }

    @Override
    public NERTCVideoCall getVideoCall() {
        return nertcVideoCall;
    }

    @Override
    public void finishOnCallFailed() {
        ToastUtils.toastMsg("拨打失败");
        finish();
    }

    /**
     * Keeps the channel id from the call request so a later hang-up targets this channel.
     */
    @Override
    public void callOutSuccess(String channelId) {
        callConfig.channelId = channelId;
        currentChannelId = channelId;
    }

    @Override
    public AvCallConfig getCallConfig() {
        return callConfig;
    }

    @Override
    public void onTipMsg(String msg) {
        ToastUtils.toastMsg(msg);
    }


    @Override
    public void onTipMsg(int resId) {

    }

    @Override
    public void sessionVerifySuccess(JoinInfo joinInfo) {

    }

    /**
     * The "caller_hangup" record is sent before the cancel request. On failure code 10410 the
     * screen stays open with its sound still playing; every other outcome stops the sound and
     * finishes.
     */
    @Override
    public void cancelCall() {
        cdrSession("caller_hangup");
        nertcVideoCall.cancel(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                AVChatSoundPlayer.instance().stop();
                finish();
            }

            @Override
            public void onFailed(int i) {
                if (i == 10410) {
                    return;
                }
                AVChatSoundPlayer.instance().stop();
                finish();
            }

            @Override
            public void onException(Throwable throwable) {
                AVChatSoundPlayer.instance().stop();
                finish();
            }
        });
    }

    /**
     * Records "reject" and then sends the rejection; the ring stops as soon as the request is
     * issued, and the screen finishes whatever its result.
     */
    @Override
    public void refuseInvite() {
        InviteParamBuilder paramBuilder = new InviteParamBuilder(inventChannelId, inventFromAccountId, inventRequestId);
        cdrSession("reject");
        nertcVideoCall.reject(paramBuilder, new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                finish();
            }

            @Override
            public void onFailed(int i) {
                finish();
            }

            @Override
            public void onException(Throwable throwable) {
                finish();
            }
        });
        AVChatSoundPlayer.instance().stop();
    }

    @Override
    public void acceptInvite() {
        InviteParamBuilder inviteParamBuilder = new InviteParamBuilder(inventChannelId, inventFromAccountId, inventRequestId);
        // Joining uses the invitation ids plus the local user id. On success the presenter
        // verifies the session with the channel cid as a string, and local video is switched on.
        nertcVideoCall.accept(inviteParamBuilder, callConfig.mUserInfo.userid, new JoinChannelCallBack() {
            @Override
            public void onJoinChannel(ChannelFullInfo channelFullInfo, Long cid) {
                if (presenter != null) {
                    presenter.sessionVerify(callConfig.callId, callConfig.calledId, callConfig.channelId, callConfig.getStreamType(), String.valueOf(cid));
                    NERtcEx.getInstance().enableLocalVideo(true);
                    callConfig.getStreamType().equals("VIDEO");
                }
            }

            @Override
            public void onJoinFail(String message, int errorCode) {
                // Every join failure is recorded as "reject", but only 408 and the listed codes
                // close the screen; 10201 and 10202 also show a toast, and any other code leaves
                // the screen open.
                cdrSession("reject");
                if (errorCode == 408) {
                    handler.post(() -> {
                        finish();
                    });
                } else if (errorCode == 10404
                        || errorCode == 10408
                        || errorCode == 10409
                        || errorCode == 10201
                        || errorCode == 10202
                ) {
                    if (errorCode == 10201 || errorCode == 10202) {
                        ToastUtils.toastMsg("对方已经掉线");
                    }
                    handler.postDelayed(() -> finish(), DELAY_TIME);
                }
            }
        });
    }

    /**
     * Teardown runs inside a try so that an exception in any step is printed and super.finish
     * still runs.
     */
    @Override
    public void finish() {
        try {
            isDestroy = true;
            sendSceneMsg(false);
            AVChatProfile.getInstance().setAVChatting(false);
            PropertiesUtil.getInstance().remove(PropertiesUtil.SpKey.LAST_COMBO_GIFT);
            cancelCallingNotifier();
            // Removing the delegate and the observer here keeps call events and notifications from
            // reaching the closing screen.
            if (nertcCallingDelegate != null && nertcVideoCall != null) {
                nertcVideoCall.removeDelegate(nertcCallingDelegate);
            }
            registerNetCallObserver(false);
            NERTCVideoCall.sharedInstance().leave(new RequestCallback<Void>() {
                @Override
                public void onSuccess(Void result) {
                }

                @Override
                public void onFailed(int i) {

                }

                @Override
                public void onException(Throwable throwable) {

                }
            });
            // Only established calls open the end-call screen, after chatId is filled from the
            // current channel cid.
            if (callConfig != null && callConfig.isCallEstablish) {
                callConfig.chatId = nertcVideoCall.getCid();
                AvEndCallActivity.start(this, callConfig);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.finish();
    }

    private void cancelCallingNotifier() {
        if (notifier != null) {
            // Clears the calling notification when one was set up in initPreView.
            notifier.activeCallingNotification(false, null);
        }
    }


    /**
     * Only sends a "success" record with needList set; it does not close the screen by itself.
     */
    @Override
    public void closeActivity() {
        cdrSession("success", true);
    }

    /**
     * All three overloads report callee, caller, channel cid as a string, type, record type and
     * call seconds. This one and the next use the local user id; the third takes the account to
     * record.
     */
    public void cdrSession(String type, boolean needList) {
        presenter.cdrSession(callConfig.calledId, callConfig.callId, String.valueOf(nertcVideoCall.getCid()), type, callConfig.getCdrType(), callConfig.mUserInfo.userid, String.valueOf(callConfig.callTime), needList);
    }

    public void cdrSession(String type) {
        presenter.cdrSession(callConfig.calledId, callConfig.callId, String.valueOf(nertcVideoCall.getCid()), type, callConfig.getCdrType(), callConfig.mUserInfo.userid, String.valueOf(callConfig.callTime));
    }

    public void cdrSession(String type, String accountId) {
        presenter.cdrSession(callConfig.calledId, callConfig.callId, String.valueOf(nertcVideoCall.getCid()), type, callConfig.getCdrType(), accountId, String.valueOf(callConfig.callTime));
    }


    @Override
    public void countTime() {
        // Counts elapsed call seconds, one per call of this method.
        callConfig.callTime++;
        // Check ticks are second 1 and every tenth second below 60, so 1, 10, 20, 30, 40 and 50.
        // The check applies only when the local user has gender 2 and is not the caller. With
        // video off and outTimes at 0 before second 1, outTimes reaches 3 at second 20, showing
        // the tip, and 6 at second 50, alerting the peer.
        if (callConfig.callTime == 1 || (callConfig.callTime % 10 == 0 && callConfig.callTime < 60)) {
            if (verifyFace) {
                if (callConfig.mUserInfo.gender == 2 && !callConfig.callId.equals(callConfig.mUserInfo.userid)) {
                    if (controllerView.isOpenVideo()) {
                        isNeedFaceVerify = true;
                    } else {
                        // A negative outTimes stops the counting and both follow-up actions.
                        if (presenter.outTimes >= 0) {
                            presenter.outTimes++;
                            if (presenter.outTimes == 3) {
                                showTipForNoFace();
                            }
                            if (presenter.outTimes == 6) {
                                sendTipToMan();
                            }
                        }
                    }

                }


            }
        }
        // Runs every tick, whatever the face-check branch did.
        dealCountDownTips();
        if (presenter != null) {
            presenter.takeSnapShot();
        }
    }


    /**
     * Steps the charge countdown one tick per call. While times is above zero it counts down on
     * screen. At zero with status "1" it shows the charge icon and the second tip for
     * chargeTipsTime ticks and then hides the panel. Any other status opens the charge dialog and
     * closes the call. With times 3 and status "1", the display reads 2, 1, 0, the hint shows for
     * the next three ticks, and the panel hides on the seventh.
     */
    private void dealCountDownTips() {
        if (callTipsMsg == null) {
            return;
        }
        if (callTipsMsg.times > 0) {
            callTipsMsg.times--;
            tvCountdown.setText(String.valueOf(callTipsMsg.times));
            tvCountdown.setVisibility(View.VISIBLE);
        } else {
            if ("1".equals(callTipsMsg.status)) {
                if (chargeTipsTime > 0) {
                    chargeTipsTime--;
                    tvCountdown.setVisibility(View.GONE);
                    ivCharge.setVisibility(View.VISIBLE);
                    tvCountdownTips.setText(callTipsMsg.tips_two);
                } else {
                    if (rl_countdown_tips.getVisibility() == View.VISIBLE) {
                        ivCharge.setVisibility(View.GONE);
                        rl_countdown_tips.setVisibility(View.GONE);
                    }
                }
            } else {
                FastChargeUtils.getInstance().showFastChargeListDialog(ApplicationManager.getContext().getString(R.string.gold_not_enough), null, "call");
                closeActivity();
                // Clearing the message keeps the charge dialog and record from repeating on later
                // ticks.
                callTipsMsg = null;
            }
        }

    }

    @Override
    public void getDice() {
        presenter.getCallDice();
    }

    @Override
    public void attention(String accountId) {
        presenter.focus(accountId);
    }

    @Override
    protected void onDestroy() {
        // Drops pending countdown messages so the handler cannot update the no-face dialog after
        // the screen is destroyed.
        noFaceHandler.removeCallbacksAndMessages(null);
        super.onDestroy();

    }


    public void registerNetCallObserver(boolean register) {
        // Passing false removes the same observer that was added with true in init.
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(commandObserver, register);
    }

    /**
     * AvCountDownMsg and "call_count_down" messages count only when their channel matches the
     * current cid. An "endcall" code of 501 opens the charge dialog and records the call; other
     * codes only show their text. These three kinds return early, while a FaceCheckMsg and every
     * other message also reach the controller until finish sets isDestroy.
     */
    public void onNewNotification(BaseCustomMsg message) {

        if (message == null) return;

        if (message instanceof AvCountDownMsg) {
            AvCountDownMsg msg = (AvCountDownMsg) message;
            if (nertcVideoCall.getCid() == msg.channelid) {
                AvCountDownDialog.showDialog(this, msg.content, msg.time, msg.button, new BaseDialogFragment.DialogResultListener() {
                    @Override
                    public void onDialogResult(int resultCode, Intent data) {

                    }
                });
            }
            return;
        }

        if ("endcall".equals(message.cmd)) {
            EndcallMsg endcallMsg = (EndcallMsg) message;
            if (endcallMsg.code == 501) {
                FastChargeUtils.getInstance().showFastChargeListDialog(ApplicationManager.getContext().getString(R.string.gold_not_enough), null, "call");
                closeActivity();
            } else {
                if (!TextUtils.isEmpty(endcallMsg.msg)) {
                    ToastUtils.toastMsg(endcallMsg.msg);
                }
            }
            return;
        }

        if ("call_count_down".equals(message.cmd)) {
            EndCallTipsMsg tipsMsg = (EndCallTipsMsg) message;
            if (nertcVideoCall.getCid() == tipsMsg.channelid) {
                showCountDownTips(tipsMsg);
            }
            return;
        }
        if (message instanceof FaceCheckMsg) {
            callNoFaceDialog = PopCallDialog1.build(getMContext(), 0, false).setTitle("温馨提示 (5s)").setContent(((FaceCheckMsg) message).msg)
                    .setButton("关闭视频", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            presenter.callFaceOut(callConfig.mUserInfo.userid, callConfig.otherUserInfo.userid, String.valueOf(nertcVideoCall.getCid()), String.valueOf(callConfig.callTime));
                        }
                    }, "取消", null);
            // Starts the title countdown at 5 remaining seconds, matching the "(5s)" title above.
            noFaceHandler.sendEmptyMessageDelayed(5, 1000);
            callNoFaceDialog.show(flContent);
        }

        if (controllerView != null && !isDestroy) {
            controllerView.onNewNotification(message);
        }
    }

    @BindView(R.id.tvCountdown)
    TextView tvCountdown;

    @BindView(R.id.ivCharge)
    ImageView ivCharge;
    @BindView(R.id.tvCountdownTips)
    TextView tvCountdownTips;

    @BindView(R.id.rl_countdown_tips)
    RelativeLayout rl_countdown_tips;

    private int chargeTipsTime;


    private void showCountDownTips(EndCallTipsMsg msg) {
        // A new message replaces any running countdown and resets the charge hint to three ticks.
        callTipsMsg = msg;
        chargeTipsTime = 3;
        // A zero count means no time is left, so the charge dialog opens and the call is recorded
        // at once instead of showing the panel.
        if (msg.times == 0) {
            FastChargeUtils.getInstance().showFastChargeListDialog(ApplicationManager.getContext().getString(R.string.gold_not_enough), null, "call");
            closeActivity();
        } else {
            tvCountdown.setText(String.valueOf(callTipsMsg.times));
            tvCountdownTips.setText(String.valueOf(callTipsMsg.tips));
            rl_countdown_tips.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void facePopCall(CallFacePop callFacePop) {
        callPop = callFacePop;
    }

    //弹窗标题倒计时，what 为剩余秒数
    @SuppressLint("HandlerLeak")
    public Handler noFaceHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // For example, what 5 shows 4 and re-posts 4 one second later, and so on until what 1
            // shows 0 and dismisses the dialog; a message with what 0 dismisses it directly.
            int num = msg.what;
            if (num > 0) {
                --num;
                if (callNoFaceDialog != null) {
                    callNoFaceDialog.setTitle("温馨提示 (" + num + ")s");
                }
                noFaceHandler.sendEmptyMessageDelayed(num, 1000);
            }
            if (num == 0) {
                callNoFaceDialog.dismiss();

            }
        }
    };


    @Override
    public void showTipForNoFace() {
        // Shows the tip loaded by getFacePop, and does nothing if it has not arrived yet.
        if (callPop != null) {
            PopCallDialog1.build(getMContext(), 0, false).setTitle(callPop.title).setContent(callPop.copywriting).setButton("知道了", null)
                    .show(flContent);
        }
    }

    @Override
    public void onBackPressed() {
        // super is never called, so Back never closes the screen directly. When the local user's
        // gender is not 1 and the user is not the caller, Back acts like tapping the end-call
        // button, if that button is in the layout; otherwise Back is ignored.
        if (callConfig.mUserInfo.gender != 1 && !callConfig.mUserInfo.userid.equals(callConfig.callId)) {
            View view = findViewById(R.id.btn_endcall);
            if (view != null) {
                view.performClick();
            }
        }
    }

    @Override
    public void initView() {

    }

    @Override
    public void callOutFaceSuccess() {
        // Once the presenter confirms the face-out request, the call is recorded as a success.
        closeActivity();
    }

    @Override
    public void sendTipToMan() {
        // Reports to the presenter the peer's id, the channel cid and the elapsed seconds.
        presenter.faceTipMan(callConfig.otherUserInfo.userid,
                String.valueOf(nertcVideoCall.getCid()), String.valueOf(callConfig.callTime));
    }

    @Override
    public void sendSessionAction(boolean caller) {
        // Hangs up the current channel without waiting for the result; each outcome is only
        // logged, and the screen finishes right after the request is sent.
        nertcVideoCall.hangup(currentChannelId, new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Log.d("TAG", "onSuccess: ");
            }

            @Override
            public void onFailed(int i) {
                Log.d("TAG", "onSuccess: ");
            }

            @Override
            public void onException(Throwable throwable) {
                Log.d("TAG", "onSuccess: ");

            }
        });
        finish();
    }

    @Override
    protected boolean showTitleBar() {
        return false;
    }
}
