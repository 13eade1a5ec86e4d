/*
 * Runs one audio or video call screen from ringing to hang-up. init reads the launch intent into a
 * shared AvCallConfig, starts the ringtone, announces the call scene and asks the presenter for
 * the other user's profile. The presenter's callbacks then walk the call forward: profile, then
 * session or outgoing call, then the preview view. On the first user join the preview is swapped
 * for a controller view, and countTime, called once per elapsed second, drives face checks and the
 * balance countdown. finish either opens an end-of-call screen or tears down through release,
 * which nulls callConfig for any later caller.
 */
package com.netease.nim.rabbit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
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
import com.zenrilin.baselibs.base.CActivityManager;
import com.zenrilin.baselibs.utils.PropertiesUtil;
import com.zenrilin.baselibs.utils.StatusBarUtils;
import com.zenrilin.baselibs.utils.ToastUtils;
import com.gallarex.publicmodule.AvCountDownDialog;
import com.gallarex.publicmodule.FastChargeUtils;
import com.gallarex.publicmodule.module.mine.ChargeCoinActivity;
import com.netease.nim.demo.DemoCache;
import com.netease.nim.demo.R;
import com.netease.nim.demo.R2;
import com.netease.nim.demo.avchat.AVChatProfile;
import com.netease.nim.demo.avchat.AVChatSoundPlayer;
import com.netease.nim.demo.avchat.constant.CallStateEnum;
import com.netease.nim.demo.notification.NimNotification;
import com.netease.nim.rabbit.callback.AvCallControlCallback;
import com.netease.nim.rabbit.callback.AvPreCallback;
import com.netease.nim.rabbit.mvp.AvCallMvpView;
import com.netease.nim.rabbit.mvp.presenter.AvCallPresenter;
import com.netease.nim.rabbit.pop.PopCallDialog1;
import com.netease.nim.rabbit.view.AudioCallControllerView;
import com.netease.nim.rabbit.view.AvCallGuardPreView;
import com.netease.nim.rabbit.view.AvCallPreView;
import com.netease.nim.rabbit.view.AvCallVideoPreView;
import com.netease.nim.rabbit.view.AvController;
import com.netease.nim.rabbit.view.AvEndCallView;
import com.netease.nim.rabbit.view.BaseAvPreView;
import com.netease.nim.rabbit.view.BaseControllerView;
import com.netease.nim.rabbit.view.VideoCallControlView;
import com.netease.nim.uikit.rabbit.CallConstant;
import com.netease.nim.uikit.rabbit.custommsg.NimCustomMsgManager;
import com.netease.nim.uikit.rabbit.custommsg.msg.AvCountDownMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.BaseCustomMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.EndCallTipsMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.EndcallMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.FaceCheckMsg;
import com.netease.nim.uikit.rabbit.custommsg.msg.SceneEnum;
import com.netease.nim.uikit.rabbit.custommsg.msg.SceneMsg;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.db.DbCacheManager;
import com.dalretec.modellib.data.model.CallFacePop;
import com.dalretec.modellib.data.model.InitConfig;
import com.dalretec.modellib.data.model.JoinInfo;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.util.MsgNotificationUtil;

public class AvCallActivity extends BaseActivity implements AvPreCallback,AvCallMvpView,AvCallControlCallback{

    /**
     * Set once finish begins; it stops the background calling notification and stops forwarding
     * custom messages to the controller view.
     */
    private boolean isDestroy = false;
    //netcallPage
    @BindView(R2.id.fl_pre) FrameLayout flPre;
    @BindView(R2.id.fl_content) FrameLayout flContent;
    @BindView(R2.id.fl_end) FrameLayout flEnd;

    /**
     * Per-call state that the preview, controller and presenter all read. release sets it to null,
     * after which getCallConfig hands out a fresh empty instance.
     */
    private AvCallConfig callConfig;
    //通知
    private NimNotification notifier;

    /**
     * Exactly one of these is on screen at a time: avPreView until onCalling runs, then
     * controllerView.
     */
    private BaseAvPreView avPreView;
    private BaseControllerView controllerView;
    //另一端是否挂断
    private boolean otherHangUp = false;

    private AvCallPresenter presenter;

    /**
     * Popup text supplied by the presenter. It stays null until facePopCall runs, and while null
     * showTipForNoFace shows nothing.
     */
    private CallFacePop callPop;

    /**
     * Countdown state that dealCountDownTips decrements once per second; a new call_count_down
     * message replaces it.
     */
    private EndCallTipsMsg callTipsMsg;

    @BindView(R2.id.tv_countdown) TextView tvCountdown;
    @BindView(R2.id.tv_countdown_tips) TextView tvCountdownTips;
    @BindView(R2.id.rl_countdown_tips) RelativeLayout rl_countdown_tips;
    @BindView(R2.id.iv_charge) ImageView ivCharge;
    /**
     * Number of one-second ticks the charge hint stays visible after the countdown reaches zero;
     * showCountDownTips resets it to 3.
     */
    private int chargeTipsTime;

    private AvEndCallView mAvEndCallView;

    @Override
    public int getContentViewId() {
        // Window flags are applied here because this runs before the layout is inflated, so the
        // screen is unlocked and lit before the call UI appears.
        isStatusBarTextBlack = false;
        StatusBarUtils.setTranslucent(this);
        dismissKeyguard();
        return R.layout.activity_av_call;
    }

    @Override
    public void init() {
        try {
            //来电或者主动呼叫
            callConfig = new AvCallConfig();
            // When the extra is missing this defaults to false, so the activity is treated as an
            // outgoing call.
            callConfig.isIncomingCall = getIntent().getBooleanExtra(KEY_IN_CALLING, false);

            // If the profile already marks the call cancelled, the activity finishes straight
            // away. The finally block below still runs.
            if (AVChatProfile.getInstance().isCancel()) {
                finish();
                return;
            }

            AVChatProfile.getInstance().setAVChatting(true);
            if (callConfig.isIncomingCall) {
                //来电
                parseIncomingIntent();
                //响铃
                AVChatSoundPlayer.instance().play(AVChatSoundPlayer.RingerTypeEnum.RING);
            } else {
                //主动呼叫
                callConfig.joinInfo = (JoinInfo) getIntent().getSerializableExtra("KEY_JOIN_INFO");
                // An outgoing call already carries its JoinInfo in the intent; an incoming call
                // only gets one later, from getSessionSuccess.
                parseOutgoingIntent();
                AVChatSoundPlayer.instance().play(AVChatSoundPlayer.RingerTypeEnum.OUT_CALL);
            }
            // This must follow the parse step, because sendSceneMsg chooses the scene from
            // callConfig.callType.
            sendSceneMsg(true);

            callConfig.mUserInfo = UserBiz.getUserInfo();

            presenter = new AvCallPresenter(this);
            presenter.registerNetCallObserver(true,callConfig.isIncomingCall);

            // The other party is the caller (callId) on an incoming call and the callee (calledId)
            // on an outgoing one.
            presenter.getOtherUserInfo(callConfig.isIncomingCall ? callConfig.callId : callConfig.calledId);

            presenter.getFacePop();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs even after an early finish or an exception. verifyFace becomes true only when
            // face_analyze is exactly "1" and is left unchanged when no config is cached.
            InitConfig initConfig = DbCacheManager.getInstance().getInitConfig();
            if (initConfig != null) {
                verifyFace = "1".equals(initConfig.face_analyze);
            }
        }
    }

    private void initPreView() {
        // The preview needs both the session data and the peer profile. The outgoing path reaches
        // this right after startCall; the incoming path reaches it after getSessionSuccess.
        if (callConfig == null || callConfig.joinInfo == null || callConfig.otherUserInfo == null){
            finish();
            return;
        }
        notifier = new NimNotification(this);
        notifier.init(callConfig.isIncomingCall ? callConfig.callId : callConfig.calledId);

        flPre.removeAllViews();
        // The preview is chosen in this order: a guardian with isAngel 1 gets the guard preview,
        // then a non-empty avatar_video gets the video preview, and anything else gets the plain
        // preview.
        if (callConfig.joinInfo.guardian != null && callConfig.joinInfo.guardian.isAngel == 1){
            avPreView = new AvCallGuardPreView(this);
        }else {
            if (!TextUtils.isEmpty(callConfig.joinInfo.avatar_video)) {
                avPreView = new AvCallVideoPreView(this);
            } else {
                avPreView = new AvCallPreView(this);
            }
        }
        // The callback and the incoming flag are set before setData, so the view already knows
        // which buttons apply when it renders the config.
        avPreView.setCallback(this);
        avPreView.setIncomingCall(callConfig.isIncomingCall);
        flPre.addView(avPreView);
        avPreView.setData(callConfig);
    }

    /**
     * 解析呼入被叫方数据
     */
    private void parseIncomingIntent() {
        AVChatData avChatData = (AVChatData) getIntent().getSerializableExtra(KEY_CALL_CONFIG);
        callConfig.callType = avChatData.getChatType().getValue();
        callConfig.callId = avChatData.getAccount();
        callConfig.calledId = DemoCache.getAccount();//自己
        callConfig.chatId = avChatData.getChatId();
        // These are stored in the shared profile so code outside this activity can find the
        // current chat and caller.
        AVChatProfile.getInstance().setChatId(avChatData.getChatId());
        AVChatProfile.getInstance().setCallId(avChatData.getAccount());

        // Any chat type other than AUDIO is reported to the controller as an incoming video call.
        if (avChatData.getChatType() == AVChatType.AUDIO){
            AvController.getInstance().onCallStateChange(CallStateEnum.INCOMING_AUDIO_CALLING);
        }else {
            AvController.getInstance().onCallStateChange(CallStateEnum.INCOMING_VIDEO_CALLING);
        }
    }

    /**
     * 解析主动呼叫方数据
     */
    private void parseOutgoingIntent() {
        callConfig.calledId = getIntent().getStringExtra(KEY_ACCOUNT);
        callConfig.callId = DemoCache.getAccount();
        // A missing extra gives -1; sendSceneMsg then treats it as audio because it is not the
        // video value.
        callConfig.callType = getIntent().getIntExtra(KEY_CALL_TYPE, -1);
    }

    @Override
    public void initView() {

    }

    @Override
    public void onBackPressed() {
        // Back is consumed in every case because super is never called. It only acts when the
        // user's gender is not 1 and the user is not the caller, and then it clicks the end-call
        // button. For example, a caller pressing back gets no effect at all.
        if(callConfig != null && callConfig.mUserInfo != null && !(callConfig.mUserInfo.gender == 1)
                && !callConfig.mUserInfo.userid.equals(callConfig.callId)) {//非男挂断
            View endCallView = findViewById(R.id.btn_endcall);
            if(endCallView != null) {
                endCallView.performClick();
            }
        }
    }

    /**
     * ***************************** Life Cycle ******************************
     */
    @Override
    protected void onStop() {
        super.onStop();

        // In the background the controller is told to pause, the chatting state is cleared and the
        // ongoing-call notification is posted. onResume reverses each of these steps.
        if(controllerView!=null) {
            controllerView.onActivityStop();
        }

        MsgNotificationUtil.getInstance().setChatting("none",null);

        activeCallingNotifier();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if(controllerView!=null) {
            controllerView.onActivityResume();
        }

        MsgNotificationUtil.getInstance().setChatting("av_team",null);

        cancelCallingNotifier();
        //禁止截图
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }




    @Override
    public void finish() {
        // destroyFlag is static. It is true while the in-place end view is showing, and then
        // finish goes straight to the platform; onDestroy resets it.
        if (CallConstant.destroyFlag){
            super.finish();
            return;
        }
        isDestroy = true;
        AVChatProfile.getInstance().setAVChatting(false);
        // An established call with no ChargeCoinActivity on the stack opens AvEndCallActivity and
        // closes this one. Otherwise the end view is shown inside flEnd, and the activity stays
        // alive until endCallBack.
        if (callConfig != null && callConfig.isCallEstablish){
            if (!CActivityManager.getInstance().isContains(ChargeCoinActivity.class)) {
                AvEndCallActivity.start(this, callConfig);
                release();
                super.finish();
            }else {
                flEnd.removeAllViews();
                mAvEndCallView = new AvEndCallView(getMContext());
                mAvEndCallView.initData(callConfig);
                mAvEndCallView.setActionListener(new AvEndCallView.ActionListener() {
                    @Override
                    public void endCallBack() {
                        // Calls the base finish directly, skipping this override so the end view
                        // is not built a second time.
                        AvCallActivity.super.finish();
                    }
                });
                flEnd.addView(mAvEndCallView);
                flEnd.setVisibility(View.VISIBLE);
                CallConstant.destroyFlag = true;
                release();
            }
        }else {
            release();
            super.finish();
        }
    }

    /**
     * The order matters. The quit-scene message and the observer unregistration both read
     * callConfig, so they run before the finally block nulls it. Any exception is swallowed so
     * that the reset still happens.
     */
    private void release() {
        try {
            sendSceneMsg(false);
            if (avPreView != null) {
                avPreView.destroyView();
                avPreView = null;
            }
            if(flContent!=null) {
                flContent.removeAllViews();
            }

            AvController.getInstance().closeRtc();
            AVChatProfile.getInstance().setAVChatting(false);
            PropertiesUtil.getInstance().remove(PropertiesUtil.SpKey.LAST_COMBO_GIFT);

            cancelCallingNotifier();

            if (presenter != null) {
                presenter.registerNetCallObserver(false,callConfig.isIncomingCall);
                presenter.detachView();
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if (callConfig != null) {
                // chatId is zeroed before the reference is dropped, so holders of the same object,
                // such as the controller view, see 0 afterwards.
                callConfig.chatId = 0;
            }
            callConfig = null;
        }

    }

    @Override
    protected void onDestroy() {
        // Pending countdown ticks are removed so the handler does not run after the activity is
        // gone.
        if (mAvEndCallView != null){
            mAvEndCallView.destroyView();
            mAvEndCallView = null;
        }
        CallConstant.destroyFlag = false;
        noFaceHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected boolean showTitleBar() {
        return false;
    }

    private void dismissKeyguard() {
        //解锁、亮屏并保持常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    private static final String KEY_IN_CALLING = "KEY_IN_CALLING"; // 是否是来电显示
    private static final String KEY_ACCOUNT = "KEY_ACCOUNT"; // 对方帐号
    private static final String KEY_CALL_TYPE = "KEY_CALL_TYPE"; // 音视频类型
    private static final String KEY_CALL_CONFIG = "KEY_CALL_CONFIG"; // 被叫

    /**
     * 发送场景，以及清场景需要统一处理
     * @param enter
     */
    public void sendSceneMsg(boolean enter){
        SceneMsg sceneMsg = new SceneMsg();
        // Only the video value maps to the video scene; any other callType, including -1, is sent
        // as audio.
        SceneEnum sceneEnum = callConfig.callType == AVChatType.VIDEO.getValue()
                ? SceneEnum.VIDEO : SceneEnum.AUDIO;
        sceneMsg.scene = sceneEnum.getValue();
        sceneMsg.cmd = enter ? "ENTER_SCENE" : "QUIT_SCENE";
        NimCustomMsgManager.sendSceneMessage(sceneMsg);
    }

    // 激活去电通知
    private void activeCallingNotifier() {
        // isDestroy keeps a finishing activity from posting the calling notification again when it
        // stops.
        if (notifier != null && !isDestroy) {
            notifier.activeCallingNotification(true, null);
        }
    }

    // 取消去点通知
    private void cancelCallingNotifier() {
        if (notifier != null)
            notifier.activeCallingNotification(false, null);
    }

    // 激活未接电话通知
    private void activeMissCallNotifier() {
        if (notifier != null)
            notifier.activeMissCallNotification(true);
    }

    private void showTipsAndFinish(String msg){
        ToastUtils.toastMsg(msg);
        finish();
    }

    @Override
    public void cancelCall() {
        if (presenter != null && callConfig != null) {
            // Hangs up through the presenter with code 20 and reason caller_hangup, then finishes
            // whether or not the presenter was available.
            presenter.onHangUp(20, null, "caller_hangup",callConfig.chatId);
        }
        finish();
    }

    @Override
    public void refuseInvite() {
        if (presenter != null && callConfig != null) {
            presenter.onHangUp(2, null, "reject",callConfig.chatId);
        }
        finish();
    }

    @Override
    public void acceptInvite() {
        if (presenter != null && callConfig != null) {
            // Accepting is two steps: sessionVerify first, then sessionVerifySuccess calls
            // presenter.acceptInvite, and acceptSuccess marks the call established.
            presenter.sessionVerify(callConfig.callId,callConfig.calledId,String.valueOf(callConfig.chatId),callConfig.getStreamType());
        }
    }

    @Override
    public void getOtherUserSuccess(UserInfo userInfo) {
        // An incoming call still has to fetch its session before the preview can be built. An
        // outgoing call starts dialling and shows the preview at once, using the JoinInfo from the
        // intent.
        callConfig.otherUserInfo = userInfo;
        if (callConfig.isIncomingCall){
            presenter.session(callConfig.callId,callConfig.calledId,
                    String.valueOf(callConfig.chatId),callConfig.getStreamType());
        }else {
            presenter.startCall(callConfig.calledId,AVChatType.typeOfValue(callConfig.callType));
            initPreView();
        }
    }

    @Override
    public void getOtherUserFailed(String msg) {
        showTipsAndFinish(msg);
    }

    @Override
    public void getSessionSuccess(JoinInfo joinInfo) {
        callConfig.joinInfo = joinInfo;
        initPreView();
    }

    @Override
    public void getSessionFailed(String msg) {
        showTipsAndFinish(msg);
    }

    @Override
    public void sessionVerifySuccess(JoinInfo joinInfo) {
        // The returned JoinInfo is not used here; only the call type and chatId are passed on.
        presenter.acceptInvite(AVChatType.typeOfValue(callConfig.callType),callConfig.chatId);
    }

    @Override
    public void getDiceSuccess(String s) {
        // Relies on controllerView already existing, which is only true after onCalling.
        controllerView.sendDice(s);
    }

    @Override
    public void focusSuccess() {
        controllerView.focusSuccess();
    }

    @Override
    public void facePopCall(CallFacePop callPop) {
        this.callPop = callPop;
    }

    @Override
    public void acceptSuccess() {
        callConfig.isCallEstablish = true;
    }

    @Override
    public void acceptInviteFailed(String msg) {
        showTipsAndFinish(msg);
    }

    @Override
    public void startCallFailed(String msg) {
        showTipsAndFinish(msg);
    }

    @Override
    public void startCallSuccess(AVChatData mAvChatData) {
        callConfig.chatId = mAvChatData.getChatId();
        AVChatProfile.getInstance().setChatId(mAvChatData.getChatId());
        AVChatProfile.getInstance().setCallId(mAvChatData.getAccount());
    }

    @Override
    public AvCallConfig getCallConfig() {
        // Never returns null. After release the caller gets a default config instead.
        return callConfig == null ? new AvCallConfig() : callConfig;
    }

    @Override
    public void callTimeout() {
        // An incoming call that times out only posts a missed-call notification. An outgoing call
        // is hung up with code 19 and reason timeout.
        if (callConfig.isIncomingCall){
            activeMissCallNotifier();
        }else {
            presenter.onHangUp(19,null,"timeout",callConfig.chatId);
        }
        AVChatSoundPlayer.instance().stop();
        finish();
    }

    @Override
    public void closeSessions(int exitCode) {
        // 按通话退出码提示
        switch (exitCode) {
            // Codes 0 and 2 choose a toast by otherHangUp. Codes 4, 8 and 10 share the
            // network-error toast, and codes not listed show nothing. The activity finishes in
            // every case.
            case 0:
            case 2:
                if (otherHangUp){
                    Toast.makeText(this, R.string.avchat_invalid_channel_id, Toast.LENGTH_LONG).show();
                }else {
                    Toast.makeText(this, R.string.avchat_call_finish, Toast.LENGTH_LONG).show();
                }
                break;
            case 4:
            case 8:
            case 10:
                Toast.makeText(this, R.string.avchat_net_error_then_quit, Toast.LENGTH_LONG).show();
                break;
            case 6:
                Toast.makeText(this, R.string.avchat_peer_busy, Toast.LENGTH_SHORT).show();
                break;
            case 12:
                Toast.makeText(this, R.string.avchat_local_protocol_low_version, Toast.LENGTH_SHORT).show();
                break;
            case 13:
                Toast.makeText(this, R.string.avchat_peer_protocol_low_version, Toast.LENGTH_SHORT).show();
                break;
            case 14:
                Toast.makeText(this, R.string.avchat_invalid_channel_id, Toast.LENGTH_LONG).show();
                break;
            case 21:
                Toast.makeText(this, R.string.avchat_local_call_busy, Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }

        finish();
    }

    @Override
    public void agreeCall() {
        callConfig.isCallEstablish = true;
    }

    private void onCalling(){
        //初始化时间
        callConfig.startTime = SystemClock.elapsedRealtime()/1000;
        //初始化通话控制界面
        if (callConfig.callType == AVChatType.VIDEO.getValue()) {
            controllerView = new VideoCallControlView(this);

            InitConfig initConfig = DbCacheManager.getInstance().getInitConfig();
            if (initConfig != null) {
                // verifyFace is read again here, so a video call picks up the cached face_analyze
                // setting at the moment the call begins.
                verifyFace = "1".equals(initConfig.face_analyze);;
            }
        }else {
            controllerView = new AudioCallControllerView(this);
        }
        // The controller gets the same config object, the callback and the presenter before it is
        // attached. Afterwards the preview is destroyed and flPre is hidden.
        controllerView.setCallConfig(callConfig);
        controllerView.setControlCallback(this);
        flContent.removeAllViews();
        flContent.addView(controllerView);
        controllerView.setpresenter(presenter);
        //开始通话
        if (avPreView != null){
            avPreView.destroyView();
            avPreView = null;
        }
        flPre.removeAllViews();
        flPre.setVisibility(View.GONE);

    }

    @Override
    public void onUserJoin(String account) {
        // The controller is created lazily on the first join; later joins are only forwarded to
        // it.
        if (controllerView==null) {
            onCalling();
        }
        controllerView.onUserJoin(account);
    }

    @Override
    public void setOtherHangUp(boolean otherHangUp) {
        this.otherHangUp = otherHangUp;
    }

    @Override
    public void peerVideoOff() {
        if (controllerView!=null) {
            controllerView.peerVideoOff();
        }
    }

    @Override
    public void peerVideoOn() {
        if (controllerView!=null) {
            controllerView.peerVideoOn();
        }
    }

    @Override
    public void onNewNotification(BaseCustomMsg message) {
        // Messages are checked in this order: countdown dialog, endcall, call_count_down, face
        // check. The first three return early, while a face-check message also falls through to
        // the controller.
        if (message == null) {
            return;
        }

        if (message instanceof AvCountDownMsg){
            AvCountDownMsg msg = (AvCountDownMsg) message;
            // Matching channelid against the current chatId drops messages that belong to another
            // call.
            if (callConfig.chatId == msg.channelid) {
                AvCountDownDialog.showDialog(this, msg.content,
                        msg.time, msg.button, new BaseDialogFragment.DialogResultListener() {
                            @Override
                            public void onDialogResult(int resultCode, Intent data) {

                            }
                        });
            }
            return;
        }

        if ("endcall".equals(message.cmd)) {
            EndcallMsg msg = (EndcallMsg) message;
            // Code 501 opens the quick-charge dialog and hangs up through closeActivity. Any other
            // code only toasts msg.msg when it is non-empty.
            if (msg.code == 501) {
                //弹出余额不足的界面
                FastChargeUtils.getInstance().showFastChargeListDialog(ApplicationManager.getContext().getString(R.string.gold_not_enough), null,"call");
                closeActivity();
            } else {
                if (!TextUtils.isEmpty(msg.msg)) {
                    ToastUtils.toastMsg(msg.msg);
                }
            }
            return;
        }

        if ("call_count_down".equals(message.cmd)) {
            EndCallTipsMsg msg = (EndCallTipsMsg) message;
            if (callConfig.chatId == msg.channelid) {
                showCountDownTips(msg);
            }
            return;
        }

        if (message instanceof FaceCheckMsg) {
            // The dialog starts with a 5-second title. Its button asks the presenter to end the
            // call for the face check, and cancel has no action.
            callNoFaceDialog = PopCallDialog1.build(getMContext(),
                    0, false)
                    .setTitle("温馨提示 (5s)")
                    .setContent(((FaceCheckMsg) message).msg)
                    .setButton("关闭视频", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (callConfig == null || callConfig.mUserInfo == null
                                    || callConfig.otherUserInfo == null) {
                                return;
                            }
                            presenter.callFaceOut(callConfig.mUserInfo.userid,
                                    callConfig.otherUserInfo.userid,
                                    String.valueOf(callConfig.chatId),
                                    String.valueOf(callConfig.callTime));
                        }
                    }, "取消", null);
            // Starts the countdown with what=5. Each tick one second later subtracts one, retitles
            // the dialog and reposts: 4, 3, 2, 1, 0. The dialog is dismissed when the value
            // reaches 0.
            noFaceHandler.sendEmptyMessageDelayed(5, 1000);
            callNoFaceDialog.show(flContent);
        }

        if (controllerView!=null && !isDestroy) {
            controllerView.onNewNotification(message);
        }
    }

    private void showCountDownTips(EndCallTipsMsg msg) {
        this.callTipsMsg = msg;
        chargeTipsTime = 3;
        // When times is already 0, the charge dialog and hang-up happen at once and the panel is
        // never shown.
        if (msg.times == 0){
            //弹出余额不足的界面
            FastChargeUtils.getInstance().showFastChargeListDialog(ApplicationManager.getContext().getString(R.string.gold_not_enough), null,"call");
            closeActivity();
        }else {
            tvCountdown.setText(String.valueOf(msg.times));
            tvCountdownTips.setText(String.valueOf(msg.tips));
            rl_countdown_tips.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Trace with times=3 and status "1": the next ticks show 2, 1 and 0. The three ticks after
     * that show the charge icon and tips_two as chargeTipsTime counts 3, 2, 1, 0, and the tick
     * after hides the panel. With any other status, reaching zero opens the charge dialog, hangs
     * up and clears the message.
     */
    private void dealCountDownTips() {
        if (callTipsMsg == null)
            return;

        if (callTipsMsg.times>0){
            callTipsMsg.times -=1;
            tvCountdown.setText(String.valueOf(callTipsMsg.times));

            tvCountdown.setVisibility(View.VISIBLE);
        }else {
            if ("1".equals(callTipsMsg.status)){
                if (chargeTipsTime>0){
                    chargeTipsTime -=1;
                    tvCountdown.setVisibility(View.GONE);
                    ivCharge.setVisibility(View.VISIBLE);
                    tvCountdownTips.setText(callTipsMsg.tips_two);
                }else {
                    if ( rl_countdown_tips.getVisibility() == View.VISIBLE) {
                        ivCharge.setVisibility(View.GONE);
                        rl_countdown_tips.setVisibility(View.GONE);
                    }
                }
            }else {
                //弹出余额不足的界面
                FastChargeUtils.getInstance().showFastChargeListDialog(ApplicationManager.getContext().getString(R.string.gold_not_enough), null,"call");
                closeActivity();
                callTipsMsg = null;
            }
        }
    }


    @Override
    public void onCallEstablished() {
        // Marks the call established before telling the controller, so a later finish routes to
        // the end-of-call screen.
        callConfig.isCallEstablish = true;
        if(controllerView!=null) {
            controllerView.onCallEstablished();
        }
    }

    @Override
    public void onTipMsg(String msg) {
        ToastUtils.toastMsg(msg);
    }

    @Override
    public void onTipMsg(int tip) {

    }

    @Override
    public void closeActivity() {
        // This does not finish the activity itself. It asks the presenter to hang up with code 2,
        // and it does nothing when the config or the own profile is missing.
        if (callConfig != null && callConfig.mUserInfo != null)
            presenter.onHangUpDo(2,callConfig.mUserInfo.userid,"success",callConfig.chatId);
    }

    @Override
    public void countTime() {
        // Called once per elapsed call second. The face check fires at seconds 1, 10, 20, 30, 40
        // and 50, since 60 fails the less-than test. It needs verifyFace, gender 2 and the user
        // not being the caller.
        callConfig.callTime++;
        //发送人脸检测：第1秒，以及60秒内每10秒一次
        if ((callConfig.callTime == 1 || (callConfig.callTime%10 == 0 && callConfig.callTime<60))
                && verifyFace && callConfig.mUserInfo.gender==2
                && !callConfig.callId.equals(callConfig.mUserInfo.userid)) {
            boolean b = controllerView.isOpenVideo();
            // With the video open, the presenter is flagged so it runs the face check on the next
            // snapshot; with the video closed, the failed check is reported straight away.
            if (b) {
                presenter.isNeedFaceVerify = true;
            } else {
                presenter.callVerifyFalse();
            }
        }

        //叫停倒计时
        dealCountDownTips();

        if (presenter != null) {
            presenter.takeSnapShot();
        }
    }

    @Override
    public void getDice() {
        presenter.getCallDice();
    }

    @Override
    public void attention(String touid) {
        presenter.focus(touid);
    }

    @Override
    public void sendTipToMan() {
        // Sends the peer's id, the chat id and the elapsed seconds as strings.
        presenter.faceTipMan(callConfig.otherUserInfo.userid,String.valueOf(callConfig.chatId),callConfig.callTime+"");
    }

    @Override
    public void showTipForNoFace() {
        // Shows nothing until facePopCall has supplied the popup text.
        if (callPop != null){
            PopCallDialog1.build(getMContext(),
                    0, false)
                    .setTitle(callPop.title)
                    .setContent(callPop.copywriting)
                    .setButton("知道了", null)
                    .show(flContent);
        }
    }

    @Override
    public void callOutFaceSuccess() {
        closeActivity();
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Set from the cached face_analyze value in init and again in onCalling; it gates the face
     * checks in countTime.
     */
    private boolean verifyFace = false;
    private boolean isMeiYan = false;
    private PopCallDialog1 callNoFaceDialog;
    @SuppressLint("HandlerLeak")
    public Handler noFaceHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            if (what>0){
                what = what-1;
                if (callNoFaceDialog != null){
                    callNoFaceDialog.setTitle("温馨提示 ("+what+")s");
                }
                noFaceHandler.sendEmptyMessageDelayed(what,1000);
            }
            if (what == 0){
                callNoFaceDialog.dismiss();
            }
        }
    };

}
