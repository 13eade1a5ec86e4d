package com.gallarex.heartapp.module.live.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrilin.baselibs.base.BaseDialogFragment;
import com.zenrilin.baselibs.utils.ScreenUtil;
import com.zenrilin.baselibs.utils.glide.GlideCircleBorderform;
import com.zenrilin.baselibs.utils.glide.GlideImageUtil;
import com.gallarex.heartapp.R;
import com.netease.nim.demo.avchat.AVChatProfile;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.dalretec.modellib.biz.SettingBiz;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.net.resp.BaseRespObserver;
import com.dalretec.modellib.net.resp.VoidObject;

/**
 * Full-width banner at the top for an incoming audio or video call. Tapping outside does not close
 * it; the user must refuse, refuse and close, or accept.
 */
public class LiveIncomingDialog extends BaseDialogFragment {

    @BindView(R.id.iv_head) ImageView ivHead;
    @BindView(R.id.tv_nick) TextView tvNick;
    @BindView(R.id.tv_tips_title) TextView tips;
    @BindView(R.id.tv_tips_bottom) TextView tipsBottom;

    public static final String CHAT_DATA = "chat_data";
    /**
     * REFUSE and RECEIVE are the result codes passed to the listener.
     */
    public static final int REFUSE = 0x1;
    private String userId;
    public static final int RECEIVE = 0x2;
    private AVChatData avChatData;

    public static void showIncoming(Context context, AVChatData data) {
        showIncoming(context, data, null);
    }

    /**
     * A null context or null data shows nothing. The context must be a FragmentActivity.
     */
    public static void showIncoming(Context context, AVChatData data, DialogResultListener listener) {
        if (context == null || data == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable(CHAT_DATA, data);
        LiveIncomingDialog incomingDialog = new LiveIncomingDialog();
        incomingDialog.setArguments(bundle);
        // Callers that use accept or refuse-and-close must pass a listener, because those paths
        // call resultListener without a null check.
        if (listener != null) {
            incomingDialog.setResultListener(listener);
        }
        incomingDialog.show(((FragmentActivity) context).getSupportFragmentManager(), null);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.dialog_live_incoming;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.full_screen_dialog;
    }

    @Override
    protected int getGravity() {
        return Gravity.TOP;
    }

    @Override
    protected boolean cancelOutside() {
        return false;
    }

    @Override
    protected int getDialogWidth() {
        return ScreenUtil.screenWidth;
    }

    @Override
    protected int getDiaLogHeight() {
        // Fixed height of 200dp, converted to pixels.
        return ScreenUtil.dip2px(200f);
    }

    @Override
    protected void parseBundle(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        avChatData = (AVChatData) bundle.getSerializable(CHAT_DATA);
        userId = avChatData.getAccount();
    }

    @Override
    protected void init() {
        // 监听对方挂断
        AVChatManager.getInstance().observeHangUpNotification(callHangupObserver, true);
        // The flag is set before the empty-user check. Every dismissal, including the one just
        // below, clears it in onDismiss and releases the hang-up observer too.
        AVChatProfile.getInstance().setAVChatting(true);
        // With no caller account there is nothing to show, so the dialog closes before any profile
        // request.
        if (TextUtils.isEmpty(userId)) {
            dismiss();
            return;
        }
        UserBiz.requestUserInfo(userId)
                .subscribe(new BaseRespObserver<UserInfo>() {
                    @Override
                    public void onSuccess(UserInfo userInfo) {
                        super.onSuccess(userInfo);
                        loadUserInfo(userInfo);
                    }

                    // A failed profile lookup is ignored, and the banner keeps its layout
                    // defaults.
                    @Override
                    public void onError(String msg) {

                    }
                });
    }

    private void loadUserInfo(UserInfo userInfo) {
        if (userInfo == null) {
            return;
        }
        GlideImageUtil.load(userInfo.avatar, ivHead
                , new GlideCircleBorderform(getContext(), 2, R.color.pink));
        tvNick.setText(userInfo.nickname);
        // Only VIDEO produces the video wording; every other chat type is shown as voice.
        tips.setText(String.format("请求与您%s聊天", avChatData.getChatType() == AVChatType.VIDEO ? "视频" : "语音"));
    }

    /**
     * Fires when the caller hangs up. It only dismisses; onDismiss then unregisters this observer.
     */
    Observer<AVChatCommonEvent> callHangupObserver = new Observer<AVChatCommonEvent>() {
        @Override
        public void onEvent(AVChatCommonEvent avChatHangUpInfo) {
            dismiss();
        }
    };

    @OnClick({R.id.tv_refuse, R.id.tv_refuse_close, R.id.tv_receive})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_refuse:
                // 拒绝对方音视频通话
                refuse();
                break;
            case R.id.tv_refuse_close:
                refuseAndClose();
                break;
            case R.id.tv_receive:
                // 允许对方音视频通话
                Intent data = new Intent();
                // The call data is returned in the result intent so the listener can take the
                // call. This dialog does not answer it itself.
                data.putExtra(CHAT_DATA, avChatData);
                resultListener.onDialogResult(RECEIVE, data);
                dismiss();
                break;
        }

    }

    /**
     * 拒绝并关闭
     */
    private void refuseAndClose() {
        // The setting request and the hang-up run independently. REFUSE reaches the listener only
        // after the server confirms, which may be after the dialog is gone.
        SettingBiz.set(null, 2, null, null)
                .subscribe(new BaseRespObserver<VoidObject>() {
                    @Override
                    public void onSuccess(VoidObject voidObject) {
                        super.onSuccess(voidObject);
                        resultListener.onDialogResult(REFUSE, null);
                    }

                    @Override
                    public void onError(String msg) {

                    }
                });
        // 拒绝
        refuse();
    }

    private void refuse() {
        // The hang-up outcome is ignored, and the dialog closes whether or not it succeeds.
        AVChatManager.getInstance().hangUp2(avChatData.getChatId(), new AVChatCallback<Void>() {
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
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs on every dismissal path (refuse, accept, remote hang-up, missing caller), so the
        // chatting flag and the observer are always released here.
        AVChatProfile.getInstance().setAVChatting(false);
        //释放监听
        AVChatManager.getInstance().observeHangUpNotification(callHangupObserver, false);
    }
}
