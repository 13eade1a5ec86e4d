/*
 * Shows a profile panel built from the view_mine_woman layout: upDateView fills coin balance, VIP
 * text, earnings text and label, a task-center badge and the real-name verification status from
 * the user data it is given. Text values go through setHtmlText, so the server strings may carry
 * simple HTML markup. The @BindView fields are assigned by MineWoManView_ViewBinding and must be
 * set before upDateView runs. Five buttons route to onViewClicked, which opens recharge, the VIP
 * page, earnings, the verification activity or the task center.
 */
package com.gallarex.heartapp.module.mine.view;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrilin.baselibs.base.BaseFrameView;
import com.gallarex.heartapp.ActivityJumper;
import com.gallarex.heartapp.R;
import com.gallarex.heartapp.module.face.RealVerifyAct;
import com.dalretec.modellib.data.model.UserExtInfo;
import com.dalretec.modellib.data.model.UserInfo;

/**
 * @Description: 我的
 */
public class MineWoManView extends BaseFrameView {
    /**
     * Fields are package-visible because the binding class in the same package assigns them
     * directly.
     */
    @BindView(R.id.tv_coin_num)
    TextView tvCoinNum;

    @BindView(R.id.tv_vip_tips)
    TextView tvVipTips;

    @BindView(R.id.tv_earnings_tips)
    TextView tvEarningsTips;

    @BindView(R.id.rl_earning_label)
    RelativeLayout rlEarningLabel;

    @BindView(R.id.tv_earning_label)
    TextView tvEarningLabel;

    @BindView(R.id.tv_task_tips)
    TextView tvTaskTips;

    @BindView(R.id.tv_real_tips)
    TextView tv_real_tips;

    @BindView(R.id.tv_real_status)
    TextView tv_real_status;

    private UserInfo userInfo;

    /**
     * The three constructors forward to BaseFrameView, so the view can be created in code or
     * inflated from XML with or without a default style.
     */
    public MineWoManView(Context context) {
        super(context);
    }

    public MineWoManView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MineWoManView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Neither argument may be null, because fields are read from both directly. Empty strings
     * become "" before parsing, so a value like "<b>12</b>" displays a bold 12.
     */
    public void upDateView(UserExtInfo userExtInfo,UserInfo userInfo) {
        this.userInfo=userInfo;
        setHtmlText(tvCoinNum, TextUtils.isEmpty(userExtInfo.gold_balance) ? "" : userExtInfo.gold_balance);
        setHtmlText(tvVipTips, TextUtils.isEmpty(userExtInfo.is_vip) ? "" : userExtInfo.is_vip);
        // Without earnings data the label is unselected and shows the fallback text, and
        // tvEarningsTips keeps whatever it showed before.
        if (null != userExtInfo.myEarning) {
            setHtmlText(tvEarningsTips, TextUtils.isEmpty(userExtInfo.myEarning.shell) ? "" : userExtInfo.myEarning.shell);
            if (null != userExtInfo.myEarning.speed) {
                // Selected only when speed is non-empty and lacks "暂无". For example, "暂无加速" gives
                // unselected, and "x1.5" gives selected.
                rlEarningLabel.setSelected(TextUtils.isEmpty(userExtInfo.myEarning.speed) || userExtInfo.myEarning.speed.contains("暂无")  ? false : true);
            } else {
                rlEarningLabel.setSelected(false);
            }
            // The same test picks the label text. A null speed reaches here safely because
            // TextUtils.isEmpty treats null as empty.
            setHtmlText(tvEarningLabel, TextUtils.isEmpty(userExtInfo.myEarning.speed) || userExtInfo.myEarning.speed.contains("暂无") ? "无加速" : userExtInfo.myEarning.speed);
        } else {
            rlEarningLabel.setSelected(false);
            tvEarningLabel.setText("无加速");
        }
        // Only the exact string "1" shows the badge. Null or any other value hides it, and GONE
        // also removes its space from the layout.
        tvTaskTips.setVisibility("1".equals(userExtInfo.taskCenterTip) ? VISIBLE : GONE);
          /** 实名认证状态 0:未实名 1:审核通过 2:审核中 */
        switch (userInfo.realmGet$is_real_verifty()){
            // Any status other than 1 or 2, including 0, hides the status text and shows the
            // prompt instead.
            default:
                tv_real_status.setVisibility(View.GONE);
                tv_real_tips.setVisibility(View.VISIBLE);
                break;
            // Statuses 1 and 2 swap the same two views and differ only in the label written.
            case 1:
                tv_real_status.setVisibility(View.VISIBLE);
                tv_real_tips.setVisibility(View.GONE);
                tv_real_status.setText("已认证");
                break;
            case 2:
                tv_real_status.setVisibility(View.VISIBLE);
                tv_real_tips.setVisibility(View.GONE);
                tv_real_status.setText("审核中");
                break;
        }
    }

    /**
     * From API 24 the flag-taking overload is used, because the one-argument form is deprecated
     * there. Both branches give the legacy parsing. Callers pass "" rather than null.
     */
    public void setHtmlText(TextView textView, String text) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            textView.setText(Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY));
        } else {
            textView.setText(Html.fromHtml(text));
        }
    }

    @Override
    protected int getViewId() {
        // The layout inflated for this frame. It must contain every id bound in the fields and
        // used in onViewClicked.
        return R.layout.view_mine_woman;
    }

    @Override
    public void destroyView() {
        super.destroyView();
    }


    /**
     * One handler serves five buttons and dispatches on the clicked view's id. Any other id falls
     * through and does nothing.
     */
    @OnClick({R.id.btn_charge, R.id.btn_bug_vip, R.id.btn_my_earnings, R.id.btn_real_verify, R.id.btn_task_center})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_charge:
                ActivityJumper.jumpToChargeCoinActivity(getContext());
                break;
            case R.id.btn_bug_vip:
                // The device manufacturer is appended as the brand query value. For example, a
                // manufacturer "acme" yields "…/vipshop.php?brand=acme".
                String buyVipUrl = String.format("%s?brand=%s", "https://app-host.example/pay/vipshop.php", android.os.Build.MANUFACTURER);
                // Passes a null title here, while the earnings and task-center pages take their
                // titles from string resources.
                ActivityJumper.jumpToBrowser(getContext(), buyVipUrl, null, true);
                break;
            case R.id.btn_my_earnings:
                ActivityJumper.jumpToBrowser(getContext(), "https://app-host.example/pay/income.php", getContext().getString(R.string.my_earnings), true);
                break;
            case R.id.btn_real_verify:
                // Verification opens a local activity directly rather than a browser page.
                getContext().startActivity(new Intent(getContext(), RealVerifyAct.class));
                break;
            case R.id.btn_task_center:
                ActivityJumper.jumpToBrowser(getContext(), "https://app-host.example/user/task_center.php", getContext().getString(R.string.task_center), true);
                break;
        }
    }
}
