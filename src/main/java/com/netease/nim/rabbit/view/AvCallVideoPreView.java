/*
 * Shows the pre-connection screen of an audio or video call: the peer's avatar, nickname and
 * level, a fee note, waiting tips, refuse and receive buttons, and a muted, looping preview video.
 * setData fills these views from an AvCallConfig and starts the player. onClick turns button taps
 * into calls on the inherited callback, and it uses avCallConfig.callState to block a second
 * accept. ButterKnife fills the annotated fields before setData or onClick can use them.
 * destroyView releases the player before the base teardown.
 */
package com.netease.nim.rabbit.view;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrilin.baselibs.ApplicationManager;
import com.zenrilin.baselibs.utils.NetworkUtil;
import com.zenrilin.baselibs.utils.ToastUtils;
import com.zenrilin.baselibs.utils.VideoCacheManager;
import com.ksyun.media.player.KSYTextureView;
import com.netease.nim.demo.R;
import com.netease.nim.demo.R2;
import com.netease.nim.rabbit.AvCallConfig;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.dalretec.modellib.data.model.JoinInfo;
import com.dalretec.modellib.data.model.UserInfo;

import java.io.IOException;
import java.util.List;

/**
 * 视频预览界面
 */

public class AvCallVideoPreView extends BaseAvPreView {

    @BindView(R2.id.videoView)
    KSYTextureView videoView;
    @BindView(R2.id.avchat_video_head)
    HeadImageView avchatVideoHead;
    @BindView(R2.id.avchat_video_nickname)
    TextView avchatVideoNickname;
    @BindView(R2.id.tv_tuhao)
    TextView tvTuhao;
    @BindView(R2.id.avchat_notify)
    TextView avchatNotify;
    @BindView(R2.id.tv_income_tips)
    TextView tvIncomeTips;
    @BindView(R2.id.refuse)
    TextView refuse;
    @BindView(R2.id.receive)
    TextView receive;
    @BindView(R2.id.rl_receive)
    RelativeLayout rlReceive;
    @BindView(R2.id.ll_bottom_option)
    LinearLayout llBottomOption;

    /**
     * The delayed task posted on avchatNotify by setData. It is kept so that onClick can remove it
     * from the view's queue.
     */
    private NotifyRunnable notifyRunnable;

    public AvCallVideoPreView(Context context) {
        super(context);
    }

    public AvCallVideoPreView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AvCallVideoPreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getViewId() {
        return R.layout.view_av_call_video_pre;
    }

    @Override
    public void setData(AvCallConfig avCallConfig) {
        // The base class gets the config before the null checks, so its state is updated even when
        // this view returns early.
        super.setData(avCallConfig);
        // When the config, its joinInfo or its otherUserInfo is missing, no view is touched and
        // the layout stays as inflated.
        if (avCallConfig == null || avCallConfig.joinInfo == null || avCallConfig.otherUserInfo == null)
            return;
        UserInfo otherInfo = avCallConfig.otherUserInfo;
        JoinInfo joinInfo = avCallConfig.joinInfo;

        // An incoming call shows "挂断" (hang up) and the receive row. An outgoing call shows "取消"
        // (cancel) and hides the receive row.
        refuse.setText(isIncomingCall ? "挂断" : "取消");
        rlReceive.setVisibility(isIncomingCall ? View.VISIBLE : View.GONE);
        llBottomOption.setVisibility(View.VISIBLE);

        avchatVideoHead.loadAvatar(otherInfo.avatar);
        avchatVideoNickname.setText(otherInfo.nickname);
        // The level label is only ever made visible here. A null tuhao leaves it at whatever
        // visibility the layout gives it.
        if (otherInfo.tuhao != null) {
            tvTuhao.setVisibility(View.VISIBLE);
            tvTuhao.setText(ApplicationManager.getApplication().getString(R.string.format_level, otherInfo.tuhao.level));
        }


        if (!TextUtils.isEmpty(joinInfo.fee_rate_text)) {
            // On API 24 and above the flag-taking overload is used. Older releases only have the
            // one-argument form, which parses in the same legacy mode.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tvIncomeTips.setText(Html.fromHtml(joinInfo.fee_rate_text, Html.FROM_HTML_MODE_LEGACY));
            } else {
                tvIncomeTips.setText(Html.fromHtml(joinInfo.fee_rate_text));
            }
            tvIncomeTips.setVisibility(View.VISIBLE);
        } else {
            tvIncomeTips.setVisibility(View.GONE);
        }


        // The top drawable follows the call type: the video value gets the video icon, and any
        // other value gets the audio icon.
        receive.setCompoundDrawablesWithIntrinsicBounds(0, avCallConfig.callType == AVChatType.VIDEO.getValue() ? R.drawable.ic_av_video_receive : R.drawable.ic_av_audio_receive, 0, 0);

        // The waiting message is inserted at index 0 of joinInfo.tips itself, so the list is
        // changed in place. For example, ["a","b"] becomes [wait,"a","b"]: wait is shown at once,
        // and after 2000 ms the runnable is given the whole three-item list.
        if (joinInfo.tips != null && !joinInfo.tips.isEmpty()) {
            List<String> tips = joinInfo.tips;
            if (avCallConfig.callType == AVChatType.VIDEO.getValue()) {
                tips.add(0, getContext().getString(R.string.avchat_wait_recieve_video));
            } else {
                tips.add(0, getContext().getString(R.string.avchat_wait_recieve));
            }
            avchatNotify.setText(tips.get(0));
            notifyRunnable = new NotifyRunnable();
            notifyRunnable.setTips(joinInfo.tips);
            notifyRunnable.setTvNotify(avchatNotify);
            avchatNotify.postDelayed(notifyRunnable, 2 * 1000);
        } else {
            // With no tips, only the waiting message for the call type is shown and no task is
            // posted.
            if (avCallConfig.callType == AVChatType.VIDEO.getValue()) {
                avchatNotify.setText(getContext().getString(R.string.avchat_wait_recieve_video));
            } else {
                avchatNotify.setText(getContext().getString(R.string.avchat_wait_recieve));
            }
        }
        // An IOException from setDataSource is only printed, and the screen stays usable without
        // the preview video.
        try {
            // muted, looping preview video
            videoView.setVolume(0, 0);
            videoView.setLooping(true);
            videoView.setVideoScalingMode(2);
            // The player is given the cache manager's proxy URL for joinInfo.avatar_video rather
            // than the raw address.
            videoView.setDataSource(VideoCacheManager.getInstance().getProxyUrl(getContext(), joinInfo.avatar_video));
            // Preparation runs asynchronously, so setData returns without waiting for the video.
            videoView.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    @OnClick({R2.id.refuse, R2.id.receive})
    public void onClick(View view) {
        int id = view.getId();
        // With no callback, a tap does nothing, and any posted tip task stays queued.
        if (callback == null) return;

        // Any handled tap cancels the pending tip task so it cannot overwrite the status text that
        // follows.
        if (avchatNotify != null)
            avchatNotify.removeCallbacks(notifyRunnable);

        if (id == R.id.refuse) {
            // Refuse means declining an incoming invite or cancelling an outgoing call, depending
            // on the inherited flag.
            if (isIncomingCall) {
                callback.refuseInvite();
            } else {
                callback.cancelCall();
            }
        } else if (id == R.id.receive) {
            // With no network, tapping receive shows a toast ("network error, please check your
            // network") and declines the invite instead of trying to connect.
            if (!NetworkUtil.isNetAvailable(getContext())) {
                ToastUtils.toastMsg("当前网络异常，请检查网络");
                callback.refuseInvite();
                return;
            }

            if (avCallConfig == null)
                return;

            // 1: already connecting
            if (avCallConfig.callState == 1) {
                // The toast asks the user to wait while the call connects. The tap is ignored, so
                // acceptInvite is not sent twice.
                ToastUtils.toastMsg("正在为您接通,请耐心等待");
                return;
            }

            avchatNotify.setText(getContext().getString(R.string.avchat_connecting));
            callback.acceptInvite();

            // The state is set only after acceptInvite is called, so later taps stop at the guard
            // above.
            avCallConfig.callState = 1;
        }
    }


    /**
     * Follows the same steps as the receive branch of onClick, but checks callback and
     * avchatNotify for null separately at each use.
     */
    private void acceptInvite() {

        if (!NetworkUtil.isNetAvailable(getContext())) {
            ToastUtils.toastMsg("当前网络异常，请检查网络");
            if (callback != null) {
                callback.refuseInvite();
            }
            return;
        }

        if (avCallConfig.callState == 1) {
            ToastUtils.toastMsg("正在为您接通,请耐心等待");
            return;
        }

        if (avchatNotify != null)
            avchatNotify.setText(getContext().getString(R.string.avchat_connecting));

        if (callback != null) {
            callback.acceptInvite();
        }

        avCallConfig.callState = 1;

    }

    /**
     * The player is released before the base teardown runs. The null check covers a view whose
     * binding never ran or was cleared.
     */
    @Override
    public void destroyView() {
        if (videoView != null) {
            videoView.release();
        }
        super.destroyView();
    }
}
