/*
 * Full-screen screen for one audio or video call, incoming or outgoing, that can wake the device
 * and show over the lock screen. init reads the intent into an AvCallConfig, marks the shared
 * AVChatProfile as in a call and starts the ring or dial tone. It then loads the other party's
 * user info, and only when that arrives does initPreView pick one of three preview views and hand
 * it the config. The preview reports back through the AvPreCallback methods. Those callbacks and
 * the error paths call finish, which runs release before the real finish.
 */
package com.netease.nim.rabbit;

import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.zenrilin.baselibs.base.BaseActivity;
import com.zenrilin.baselibs.utils.PropertiesUtil;
import com.zenrilin.baselibs.utils.StatusBarUtils;
import com.zenrilin.baselibs.utils.ToastUtils;
import com.netease.nim.demo.DemoCache;
import com.netease.nim.demo.R;
import com.netease.nim.demo.R2;
import com.netease.nim.demo.avchat.AVChatProfile;
import com.netease.nim.demo.avchat.AVChatSoundPlayer;
import com.netease.nim.demo.avchat.constant.CallStateEnum;
import com.netease.nim.rabbit.callback.AvPreCallback;
import com.netease.nim.rabbit.view.AvCallGuardPreView;
import com.netease.nim.rabbit.view.AvCallPreView;
import com.netease.nim.rabbit.view.AvCallVideoPreView;
import com.netease.nim.rabbit.view.AvController;
import com.netease.nim.rabbit.view.BaseAvPreView;
import com.netease.nim.uikit.rabbit.CallConstant;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.JoinInfo;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.net.resp.BaseRespObserver;
import com.dalretec.modellib.util.MsgNotificationUtil;

/**
 * 视频或语音聊天
 */
public class BlackCallActivity extends BaseActivity implements AvPreCallback {
    /**
     * Container for the single preview view; it is emptied before each preview is added.
     */
    @BindView(R2.id.fl_pre)
    FrameLayout flPre;
    /**
     * Built in init and set to null by release, which is why later methods check it for null.
     */
    private AvCallConfig callConfig;
    private BaseAvPreView avPreView;

    /**
     * The window flags are added while the base class asks for the layout id, not in init.
     */
    @Override
    public int getContentViewId() {
        isStatusBarTextBlack = false;
        // 透明状态栏
        StatusBarUtils.setTranslucent(this);
        // 锁屏唤醒
        dismissKeyguard();
        return R.layout.activity_black_call;
    }

    @Override
    public void init() {

        try{
            callConfig = new AvCallConfig();
            callConfig.isIncomingCall = getIntent().getBooleanExtra("KEY_IN_CALLING", false);
            // A call already cancelled in the shared profile ends here; finish runs release, which
            // also clears the in-call flag.
            if (AVChatProfile.getInstance().isCancel()) {
                finish();
                return;
            }
            // 设置通话中
            AVChatProfile.getInstance().setAVChatting(true);

            if (callConfig.isIncomingCall) {
                parseIncomingIntent();
                AVChatSoundPlayer.instance().play(AVChatSoundPlayer.RingerTypeEnum.RING);
            } else { // outgoing call
                parseOutgoingIntent();
                // The join info decides which preview initPreView builds, and initPreView finishes
                // the screen when it is null.
                callConfig.joinInfo = (JoinInfo) getIntent().getSerializableExtra("KEY_JOIN_INFO");

                AVChatSoundPlayer.instance().play(AVChatSoundPlayer.RingerTypeEnum.OUT_CALL);
            }

            // Own user info, read later by onBackPressed to decide whether the back key may end
            // the call.
            callConfig.mUserInfo = UserBiz.getUserInfo();
            // 加载用户信息，加载后才能初始化控件
            requestUserInfo();
        } catch (Exception e){
            // Setup errors are only logged; the screen stays open with whatever config was filled
            // so far.
            e.printStackTrace();
        }




    }

    private void initPreView() {
        // Without join info or the other party's info, the screen finishes instead of showing a
        // partial preview.
        if (callConfig == null || callConfig.joinInfo == null || callConfig.otherUserInfo == null) {
            finish();
            return;
        }

        flPre.removeAllViews();

        // Choice order: a guardian whose isAngel is 1 gets the guard preview, otherwise a
        // non-empty avatar_video gets the video preview, otherwise the plain preview is used.
        if (callConfig.joinInfo.guardian != null && callConfig.joinInfo.guardian.isAngel == 1) {
            avPreView = new AvCallGuardPreView(this);
        } else if (!TextUtils.isEmpty(callConfig.joinInfo.avatar_video)) {
            avPreView = new AvCallVideoPreView(this);
        } else {
            avPreView = new AvCallPreView(this);
        }
        avPreView.setCallback(this);
        avPreView.setIncomingCall(callConfig.isIncomingCall);
        flPre.addView(avPreView);
        // Data is handed over last, after the callback and the incoming flag are set and the view
        // is attached.
        avPreView.setData(callConfig);
    }


    @Override
    public void initView() {

    }


    @Override
    protected boolean showTitleBar() {
        return false;
    }

    // 加载用户信息
    private void requestUserInfo() {
        // An incoming call loads the caller (callId); an outgoing call loads the called account
        // (calledId).
        UserBiz.requestUserInfo(callConfig.isIncomingCall ? callConfig.callId : callConfig.calledId)
               .subscribe(new BaseRespObserver<UserInfo>() {
                   @Override
                   public void onSuccess(UserInfo otherUserInfo) {
                       super.onSuccess(otherUserInfo);
                       callConfig.otherUserInfo = otherUserInfo;
                       // The preview is built only here, once the other party's info is known.
                       initPreView();
                   }

                   @Override
                   public void onError(String message) {
                       ToastUtils.toastMsg(message);
                       // A failed load shows the message and ends the call screen.
                       BlackCallActivity.this.finish();
                   }
               });
    }

    private void parseIncomingIntent() {
        AVChatData avChatData = (AVChatData) getIntent().getSerializableExtra("KEY_CALL_CONFIG");
        // Stored as the SDK enum's int value, the same form outgoing calls read from the intent.
        callConfig.callType = avChatData.getChatType().getValue();
        callConfig.callId = avChatData.getAccount();
        // On an incoming call the signed-in account is the called side.
        callConfig.calledId = DemoCache.getAccount();
        callConfig.chatId = avChatData.getChatId();

        AVChatProfile.getInstance().setChatId(avChatData.getChatId());
        AVChatProfile.getInstance().setCallId(avChatData.getAccount());

        // Every chat type other than AUDIO is reported as a video call.
        if (avChatData.getChatType() == AVChatType.AUDIO) {
            AvController.getInstance().onCallStateChange(CallStateEnum.INCOMING_AUDIO_CALLING);
        } else {
            AvController.getInstance().onCallStateChange(CallStateEnum.INCOMING_VIDEO_CALLING);
        }
    }

    private void parseOutgoingIntent() {
        callConfig.calledId = getIntent().getStringExtra("KEY_ACCOUNT");
        callConfig.callId = DemoCache.getAccount(); // 我
        // -1 when the intent carries no call type.
        callConfig.callType = getIntent().getIntExtra("KEY_CALL_TYPE", -1); // 音频 视频
    }

    @Override
    public void onBackPressed() {
        // Back is ignored until own info is loaded, for gender 1 and for the caller; in other
        // cases it presses the end-call button if the layout has one.
        if (callConfig == null || callConfig.mUserInfo == null) {
            return;
        }
        if (callConfig.mUserInfo.gender == 1) {
            return;
        }

        if (callConfig.mUserInfo.userid.equals(callConfig.callId)) {// 主叫方不处理返回键
            return;
        }

        View viewById = findViewById(R.id.btn_endcall);
        if (viewById != null) {
            viewById.performClick();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // 对账单界面处理
        MsgNotificationUtil.getInstance().setChatting("none", null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 对账单界面处理
        MsgNotificationUtil.getInstance().setChatting("av_team", null);

        // 禁止截屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    // 锁屏唤醒
    private void dismissKeyguard() {
        this.getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                        | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                        | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void finish() {
        // Every finish, including the callbacks', goes through release, which then calls
        // super.finish.
        release();
    }

    private void release() {
        try {
            if (avPreView != null) {
                // The preview is destroyed before the shared profile is told the call has ended.
                avPreView.destroyView();
                avPreView = null;
            }
            // 视听结束
            AVChatProfile.getInstance().setAVChatting(false);
            PropertiesUtil.getInstance().remove(PropertiesUtil.SpKey.LAST_COMBO_GIFT);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // chatId is zeroed before the config is dropped, even when cleanup threw.
            if (callConfig != null)
                callConfig.chatId = 0;
            callConfig = null;
        }
        // Runs after the finally block, so the activity closes even if cleanup failed.
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Reset as the activity is destroyed, whichever path closed it.
        CallConstant.destroyFlag = false;
        super.onDestroy();
    }

    @Override
    public void refuseInvite() {
        this.finish();
    }

    @Override
    public void cancelCall() {
        finish();
    }

    @Override
    public void acceptInvite() {

    }


}
