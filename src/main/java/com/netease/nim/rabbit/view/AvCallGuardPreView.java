package com.netease.nim.rabbit.view;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrilin.baselibs.utils.NetworkUtil;
import com.zenrilin.baselibs.utils.PicassoUtils;
import com.zenrilin.baselibs.utils.ToastUtils;
import com.zenrilin.baselibs.utils.glide.GlideImageUtil;
import com.netease.nim.demo.R;
import com.netease.nim.demo.R2;
import com.netease.nim.rabbit.AvCallConfig;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.dalretec.modellib.data.model.IconInfo;
import com.dalretec.modellib.data.model.JoinInfo;
import com.dalretec.modellib.data.model.UserInfo;

import java.util.List;

/**
 * 通话预接通界面
 */
public class AvCallGuardPreView extends BaseAvPreView {

    @BindView(R2.id.iv_top)
    ImageView ivTop;
    @BindView(R2.id.iv_head)
    HeadImageView ivHead;
    @BindView(R2.id.rl_head)
    RelativeLayout rlHead;
    @BindView(R2.id.avchat_video_nickname)
    TextView tvNick;
    @BindView(R2.id.flag_layout)
    LinearLayout flagLayout;
    @BindView(R2.id.tv_guard_label)
    ImageView tvGuardLabel;
    @BindView(R2.id.iv_level)
    ImageView ivLevel;
    @BindView(R2.id.tv_tuhao)
    TextView tvTuhao;
    @BindView(R2.id.ll_level)
    LinearLayout llLevel;
    @BindView(R2.id.ll_label)
    LinearLayout llLabel;
    @BindView(R2.id.avchat_notify)
    TextView avchatNotify;
    @BindView(R2.id.tv_income_tips)
    TextView tvIncomeTips;
    @BindView(R2.id.tv_intimacy)
    TextView tvIntimacy;
    @BindView(R2.id.rl_intimacy)
    RelativeLayout rlIntimacy;//私密值
    @BindView(R2.id.receive)
    TextView receive;
    @BindView(R2.id.refuse)
    TextView refuse;
    @BindView(R2.id.ll_income_option)
    LinearLayout llIncomeOption;
    @BindView(R2.id.btn_hangup)
    ImageButton btnHangup;
    @BindView(R2.id.rl_bottom)
    RelativeLayout rlBottom;

    /**
     * Created only when joinInfo.tips has entries. Any button click removes it from avchatNotify's
     * queue.
     */
    private NotifyRunnable notifyRunnable;

    public AvCallGuardPreView(Context context) {
        super(context);
    }

    public AvCallGuardPreView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AvCallGuardPreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getViewId() {
        return R.layout.view_av_pre_guard;
    }

    @Override
    public void setData(AvCallConfig config) {
        super.setData(config);
        // After super.setData the method returns here, so the views keep whatever they showed
        // before.
        if (config == null || config.joinInfo == null || config.otherUserInfo == null) {
            return;
        }
        UserInfo userInfo = config.otherUserInfo;
        JoinInfo joinInfo = config.joinInfo;
        // 头像名字
        GlideImageUtil.load(userInfo.avatar, ivHead);
        tvNick.setText(userInfo.nickname);
        updateTags(config.otherUserInfo.call_tags);
        // The level row is only ever made visible here. A user without a tuhao icon leaves it in
        // its prior state.
        if (!TextUtils.isEmpty(userInfo.tuhao.icon)) {
            PicassoUtils.loadImageUrl(userInfo.tuhao.icon, ivLevel);
            tvTuhao.setText(String.valueOf(userInfo.tuhao.level));
            llLevel.setVisibility(VISIBLE);
        }
        // 被叫
        llIncomeOption.setVisibility(config.isIncomingCall ? VISIBLE : GONE);
        btnHangup.setVisibility(config.isIncomingCall ? GONE : VISIBLE);
        rlIntimacy.setBackgroundResource(config.isIncomingCall ? R.drawable.bg_incoming_intimacy : R.drawable.bg_out_intimacy);
        tvIntimacy.setText(String.valueOf(joinInfo.guardian.guardscore));
        if (!TextUtils.isEmpty(joinInfo.fee_rate_text)) {
            // FROM_HTML_MODE_LEGACY needs API 24. Older devices use the one-argument overload,
            // which behaves the same way.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tvIncomeTips.setText(Html.fromHtml(joinInfo.fee_rate_text, Html.FROM_HTML_MODE_LEGACY));
            } else {
                tvIncomeTips.setText(Html.fromHtml(joinInfo.fee_rate_text));
            }
            tvIncomeTips.setVisibility(VISIBLE);
        } else {
            // INVISIBLE keeps the row's space, so the layout below does not shift when there is no
            // fee text.
            tvIncomeTips.setVisibility(INVISIBLE);
        }

        if (config.joinInfo.tips == null || config.joinInfo.tips.isEmpty()) {
            if (config.callType == AVChatType.VIDEO.getValue()) {
                avchatNotify.setText(getContext().getString(R.string.avchat_wait_recieve_video));
            } else {
                avchatNotify.setText(getContext().getString(R.string.avchat_wait_recieve));
            }
        } else {
            // This is joinInfo.tips itself, not a copy. It must be mutable, and each call with the
            // same joinInfo prepends the waiting text again.
            List<String> tipsList = config.joinInfo.tips;
            if (config.callType == AVChatType.VIDEO.getValue()) {
                tipsList.add(0, getContext().getString(R.string.avchat_wait_recieve_video));
            } else {
                tipsList.add(0, getContext().getString(R.string.avchat_wait_recieve));
            }
            avchatNotify.setText(tipsList.get(0));

            this.notifyRunnable = new NotifyRunnable();
            notifyRunnable.setTips(config.joinInfo.tips);
            notifyRunnable.setTvNotify(avchatNotify);

            // Tip 0 shows at once, and the first change comes after 2000 ms.
            avchatNotify.postDelayed(notifyRunnable, 2000);
        }
    }

    /**
     * Clears old tags first so repeated calls do not stack. A null or empty list leaves the row
     * empty.
     */
    private void updateTags(List<IconInfo> tagsList) {
        flagLayout.removeAllViews();
        if (tagsList == null || tagsList.isEmpty()) {
            return;
        }

        final DisplayMetrics metrics = this.getContext().getResources().getDisplayMetrics();
        for (int i = 0; i < tagsList.size(); i++) {
            final IconInfo iconInfo = tagsList.get(i);
            // A zero width or height would divide by zero below, so such icons are skipped.
            if (iconInfo == null || iconInfo.w == 0 || iconInfo.h == 0) {
                continue;
            }

            ImageView img = new ImageView(this.getContext());
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, metrics);
            // Tags are 16 dp tall and scaled to their aspect ratio. Integer division comes first:
            // w=3, h=2 gives 24 dp, and w=1, h=3 gives 5 dp, not 5.33.
            int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16 * iconInfo.w / iconInfo.h, metrics);
            GlideImageUtil.load(iconInfo.url, img, ImageView.ScaleType.FIT_CENTER);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
            params.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, metrics);

            flagLayout.addView(img, params);
        }
    }

    @OnClick({R2.id.refuse, R2.id.receive, R2.id.btn_hangup})
    public void onClick(View v) {
        int id = v.getId();
        // Without a callback the tip rotation is left running.
        if (callback == null) {
            return;
        }
        if(avchatNotify != null){
            // Stops the tip rotation before any action, so it cannot overwrite the connecting
            // text.
            avchatNotify.removeCallbacks(notifyRunnable);
        }
        if (id == R.id.refuse) {
            callback.refuseInvite();
        } else if (id == R.id.btn_hangup) {
            callback.cancelCall();
        } else if (id == R.id.receive) {
            // Accepting with no network is turned into a refusal, not a silent no-op.
            if (!NetworkUtil.isNetAvailable(getContext())) {
                ToastUtils.toastMsg("当前网络异常，请检查网络");
                callback.refuseInvite();
                return;
            }
            if (avCallConfig == null) {
                return;
            }

            // 1 表示正在接通
            if (avCallConfig.callState == 1) {
                ToastUtils.toastMsg("正在为您接通,请耐心等待");
                return;
            }

            avchatNotify.setText(getContext().getString(R.string.avchat_connecting));
            callback.acceptInvite();
            avCallConfig.callState = 1;
        }
    }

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

        if (avchatNotify != null) {
            avchatNotify.setText(getContext().getString(R.string.avchat_connecting));
        }
        if (callback != null) {
            callback.acceptInvite();
        }
        avCallConfig.callState = 1;
    }

}
