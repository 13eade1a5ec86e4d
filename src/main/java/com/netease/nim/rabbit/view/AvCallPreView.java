package com.netease.nim.rabbit.view;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrilin.baselibs.ApplicationManager;
import com.zenrilin.baselibs.utils.DoubleUtils;
import com.zenrilin.baselibs.utils.NetworkUtil;
import com.zenrilin.baselibs.utils.ToastUtils;
import com.zenrilin.baselibs.utils.glide.GlideImageUtil;
import com.netease.nim.demo.R;
import com.netease.nim.demo.R2;
import com.netease.nim.demo.avchat.widgets.WaveLineHelper;
import com.netease.nim.demo.avchat.widgets.WaveLineView;
import com.netease.nim.rabbit.AvCallConfig;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.dalretec.modellib.data.model.IconInfo;
import com.dalretec.modellib.data.model.JoinInfo;

import java.util.List;

/**
 * Call preview for a ringing or outgoing call. It shows the peer's avatar, name and tag icons, a
 * rotating wait message, a pink wave animation and the accept/refuse buttons. Which buttons appear
 * depends on isIncomingCall, read after super.setData.
 */
public class AvCallPreView extends BaseAvPreView {
    @BindView(R2.id.avchat_video_head)
    HeadImageView avchatVideoHead;
    @BindView(R2.id.avchat_video_nickname)
    TextView avchatVideoNickname;
    @BindView(R2.id.tv_tuhao)
    TextView tvTuhao;
    @BindView(R2.id.avchat_notify)
    TextView avchatNotify;
    @BindView(R2.id.waveLine)
    WaveLineView waveLine;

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

    @BindView(R2.id.flag_layout)
    LinearLayout flagLayout;
    @BindView(R2.id.call_btns_ll)
    LinearLayout call_btns_ll;
    @BindView(R2.id.video_control_tv)
    TextView video_control_tv;
    @BindView(R2.id.mute_control_tv)
    TextView mute_control_tv;

    private WaveLineHelper mWaveHelper;
    private NotifyRunnable notifyRunnable;

    public AvCallPreView(Context context) {
        super(context);
    }

    public AvCallPreView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AvCallPreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getViewId() {
        return R.layout.view_av_call_pre_call;
    }


    /**
     * Both buttons share this handler through the generated binding. Clicks with no callback, and
     * fast repeat taps, are dropped before anything else runs.
     */
    @OnClick({R2.id.refuse, R2.id.receive})
    public void onClick(View view) {
        int id = view.getId();

        if (callback == null || DoubleUtils.isFastDoubleClick()) {
            return;
        }

        // Stops the tip rotation on either button, so the connecting text set below is not
        // overwritten on the next tick.
        if (avchatNotify != null)
            avchatNotify.removeCallbacks(notifyRunnable);

        if (id == R.id.refuse) {
            // The same button hangs up an incoming call and cancels an outgoing one.
            if (isIncomingCall) {
                callback.refuseInvite();
            } else {
                callback.cancelCall();
            }
        } else if (id == R.id.receive) {
            // With no network, accepting is turned into a refusal so the other side is not left
            // waiting.
            if (!NetworkUtil.isNetAvailable(getContext())) {
                ToastUtils.toastMsg("当前网络异常，请检查网络");
                if (callback != null) {
                    callback.refuseInvite();
                }
                return;
            }

            if (avCallConfig == null)
                return;

            // 1: already connecting
            if (avCallConfig.callState == 1) {
                ToastUtils.toastMsg("正在为您接通,请耐心等待");
                return;
            }

            avchatNotify.setText(getContext().getString(R.string.avchat_connecting));
            callback.acceptInvite();

            // Marks the call as connecting. Every later tap on receive stops at the callState
            // check with a toast, so acceptInvite is not sent twice.
            avCallConfig.callState = 1;

        }

    }

    @Override
    public void setData(AvCallConfig avCallConfig) {
        super.setData(avCallConfig);
        if (avCallConfig == null || avCallConfig.joinInfo == null) {
            return;
        }

        JoinInfo info = avCallConfig.joinInfo;
        updateTags(avCallConfig.otherUserInfo.call_tags);
        refuse.setText(isIncomingCall ? "挂断" : "取消");
        rlReceive.setVisibility(isIncomingCall ? View.VISIBLE : View.GONE);
        llBottomOption.setVisibility(View.VISIBLE);

        avchatVideoHead.loadAvatar(avCallConfig.otherUserInfo.avatar);
        avchatVideoNickname.setText(avCallConfig.otherUserInfo.nickname);

        if (avCallConfig.otherUserInfo.tuhao != null) {
            tvTuhao.setVisibility(View.GONE);
            tvTuhao.setText(ApplicationManager.getApplication().getString(R.string.format_level, avCallConfig.otherUserInfo.tuhao.level));
        }

        // The video/mute toggle row is only ever made visible here. In every other case its layout
        // visibility stands.
        if (avCallConfig.mUserInfo.gender == 1 && avCallConfig.getStreamType().equals("VIDEO")) {
            call_btns_ll.setVisibility(View.VISIBLE);
        }
        // The toggles write their selected state straight into the config object passed in.
        // isNotVideo and isMute are read from that object.
        video_control_tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (video_control_tv != null) {
                    video_control_tv.setSelected(!video_control_tv.isSelected());
                    avCallConfig.isNotVideo = video_control_tv.isSelected();
                }
            }
        });
        mute_control_tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mute_control_tv.setSelected(!mute_control_tv.isSelected());
                avCallConfig.isMute = mute_control_tv.isSelected();
            }
        });
        waveLine.setBorder(0, ContextCompat.getColor(getContext(), R.color.pink));
        waveLine.setShapeType(WaveLineView.ShapeType.SQUARE);
        waveLine.setWaveColor(
                ContextCompat.getColor(getContext(), R.color.pink),
                ContextCompat.getColor(getContext(), R.color.pink));

        // A new helper is created on every setData. destroyView cancels only the one held last.
        mWaveHelper = new WaveLineHelper(waveLine, 0.2f);
        mWaveHelper.start();

        if (!TextUtils.isEmpty(avCallConfig.joinInfo.fee_rate_text)) {
            // FROM_HTML_MODE_LEGACY exists from API 24. Older devices use the one-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tvIncomeTips.setText(Html.fromHtml(avCallConfig.joinInfo.fee_rate_text, Html.FROM_HTML_MODE_LEGACY));
            } else {
                tvIncomeTips.setText(Html.fromHtml(avCallConfig.joinInfo.fee_rate_text));
            }
            tvIncomeTips.setVisibility(View.VISIBLE);
        } else {
            tvIncomeTips.setVisibility(View.GONE);
        }


        receive.setCompoundDrawablesWithIntrinsicBounds(0, avCallConfig.callType == AVChatType.VIDEO.getValue() ? R.drawable.ic_av_video_receive : R.drawable.ic_av_audio_receive, 0, 0);

        // The wait message is inserted at index 0 of joinInfo.tips itself, so the list the
        // runnable rotates starts with it. Each call to setData inserts another copy.
        if (info.tips != null && !info.tips.isEmpty()) {
            List<String> tips = info.tips;
            if (avCallConfig.callType == AVChatType.VIDEO.getValue()) {
                tips.add(0, getContext().getString(R.string.avchat_wait_recieve_video));
            } else {
                tips.add(0, getContext().getString(R.string.avchat_wait_recieve));
            }
            avchatNotify.setText(tips.get(0));
            notifyRunnable = new NotifyRunnable();
            notifyRunnable.setTips(info.tips);
            notifyRunnable.setTvNotify(avchatNotify);
            // The first rotation runs 2000 ms after the wait message appears.
            avchatNotify.postDelayed(notifyRunnable, 2 * 1000);
        } else {
            if (avCallConfig.callType == AVChatType.VIDEO.getValue()) {
                avchatNotify.setText(getContext().getString(R.string.avchat_wait_recieve_video));
            } else {
                avchatNotify.setText(getContext().getString(R.string.avchat_wait_recieve));
            }
        }

    }

    /**
     * Rebuilds the tag row from scratch. A null or empty list leaves the row empty.
     */
    private void updateTags(List<IconInfo> list) {
        flagLayout.removeAllViews();
        if (list != null && !list.isEmpty()) {
            DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
            for (int i = 0; i < list.size(); i++) {
                IconInfo iconInfo = list.get(i);
                // Icons with zero width or height are skipped. This also keeps the division below
                // from dividing by zero.
                if (iconInfo == null || iconInfo.w == 0 || iconInfo.h == 0)
                    continue;
                // scale the icon to a height of 16dp, keeping its aspect ratio
                int w = 16 * iconInfo.w / iconInfo.h;
                // The integer math truncates before the dp conversion. For w 50 and h 30, 16 * 50
                // / 30 gives 26 dp, not 26.7.
                int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, w, dm);
                int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, dm);

                ImageView imageView = new ImageView(getContext());
                GlideImageUtil.load(iconInfo.url, imageView, ImageView.ScaleType.FIT_CENTER);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
                // A 5 dp gap follows every icon, the last one included.
                layoutParams.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, dm);
                flagLayout.addView(imageView, layoutParams);
            }
        }
    }

    @Override
    public void destroyView() {
        // The wave animation is stopped after the base teardown.
        super.destroyView();
        if (mWaveHelper != null) {
            mWaveHelper.cancel();
        }

    }
}
