/*
 * Shows a warning dialog that can't be cancelled. Its icon, title, body, tip text, tip colour and
 * countdown length come from fragment arguments, each with a fallback. init reads the arguments,
 * fills the views and starts a per-second CountDownTimer that keeps the confirm button disabled
 * until it finishes; the button then dismisses the dialog. onDismiss stops the timer and tells the
 * optional ActionListener, so both end with the dialog.
 */
package com.gallarex.heartapp.dialog;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrilin.baselibs.base.BaseDialogFragment;
import com.zenrilin.baselibs.utils.ScreenUtil;
import com.zenrilin.baselibs.utils.glide.GlideImageUtil;
import com.gallarex.heartapp.R;

import java.util.Locale;

public class AntiFraudDialog extends BaseDialogFragment {

    /**
     * Argument keys read in init; TIME holds whole seconds, TIP_COLOR a string that
     * Color.parseColor accepts.
     */
    public static final String ICON_URL = "icon_url";
    public static final String TITLE = "title";
    public static final String CONTENT = "content";
    public static final String TIP = "tip";
    public static final String TIME = "time";
    public static final String TIP_COLOR = "tip_color";
    @BindView(R.id.iv_anti_fraud_icon)
    ImageView ivAntiFraudIcon;
    @BindView(R.id.tv_anti_fraud_title)
    TextView tvAntiFraudTitle;
    @BindView(R.id.tv_anti_fraud_content)
    TextView tvAntiFraudContent;
    @BindView(R.id.tv_anti_fraud_tip)
    TextView tvAntiFraudTip;
    @BindView(R.id.ll_bg)
    View ll_bg;
    @BindView(R.id.btn_anti_fraud_known)
    TextView btnAntiFraudKnown;
    private String mIconUrl;
    private String mTitle;
    private String mContent;
    private String mTips;
    private String mTipsColor = "#ffee3232";
    /**
     * Countdown length in seconds; it stays 10 when no arguments are given.
     */
    private int mCountDown = 10;
    private CountDownTimer mCountDownTimer;
    private ActionListener mActionListener;// notified when the dialog is dismissed

    @Override
    protected int getDialogWidth() {
        return ScreenUtil.screenWidth - ScreenUtil.dip2px(44.0F);
    }

    @OnClick(R.id.btn_anti_fraud_known)
    public void click(View view) {
        this.dismiss();
    }

    @Override
    protected void init() {
        setCancelable(false);

        Bundle args = getArguments();
        // Without arguments the fields keep their initial values (null texts, the default colour,
        // 10 seconds), and the empty checks below pick the fallbacks.
        if (args != null) {
            mIconUrl = args.getString(ICON_URL, "");
            mTitle = args.getString(TITLE, "");
            mContent = args.getString(CONTENT, "");
            mTips = args.getString(TIP, "");
            // A colour string that can't be parsed makes Color.parseColor below throw during init.
            mTipsColor = args.getString(TIP_COLOR, "#ffee3232");
            mCountDown = args.getInt(TIME, 10);
        }

        if (!TextUtils.isEmpty(mIconUrl)) {
            GlideImageUtil.load(mIconUrl, ivAntiFraudIcon);
        } else {
            GlideImageUtil.load(Integer.valueOf(R.mipmap.icon_antifraud), ivAntiFraudIcon);
        }

        tvAntiFraudTitle.setText(mTitle);

        if (!TextUtils.isEmpty(mTips)) {
            tvAntiFraudTip.setText(mTips);
        } else {
            tvAntiFraudTip.setText("我只出现一次，自己要多注意哦~");
        }
        tvAntiFraudTip.setTextColor(Color.parseColor(mTipsColor));

        if (!TextUtils.isEmpty(mContent)) {
            // Turns literal backslash-n pairs in the argument text into real line breaks, e.g.
            // "a\\nb" becomes two lines.
            mContent = mContent.replace("\\n", "\n");
        }
        tvAntiFraudContent.setText(mContent);
        // Lets the content TextView scroll on its own when the text is taller than the view.
        tvAntiFraudContent.setMovementMethod(ScrollingMovementMethod.getInstance());

        // Multiplying by 1000L keeps the product a long, so large second counts don't overflow
        // int; a count of 0 or less makes the timer finish without ticking.
        mCountDownTimer = new CountDownTimer(mCountDown * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, so 9,400 ms remaining shows as 9.
                btnAntiFraudKnown.setText(String.format(Locale.CHINA, "我知道了（%ds）", millisUntilFinished / 1000));
                // Disabled again on each tick and enabled only in onFinish, so click can't dismiss
                // the dialog before the countdown ends.
                btnAntiFraudKnown.setEnabled(false);
            }

            @Override
            public void onFinish() {
                btnAntiFraudKnown.setText("我知道了");
                btnAntiFraudKnown.setEnabled(true);
            }
        };
        mCountDownTimer.start();
    }

    @Override
    protected boolean cancelOutside() {
        return false;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Cancelling stops later ticks from touching views after the dialog is gone.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        // Runs on every dismissal, including the one triggered by the confirm button.
        if (mActionListener != null) {
            mActionListener.callBack();
        }
        super.onDismiss(dialog);
    }

    @Override
    protected int getLayoutID() {
        return R.layout.dialog_antifraud;
    }

    public void setActionListener(ActionListener actionListener) {
        mActionListener = actionListener;
    }

    public interface ActionListener {
        void callBack();
    }
}
