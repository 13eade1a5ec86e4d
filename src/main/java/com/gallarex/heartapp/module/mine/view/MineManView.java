/*
 * A fixed profile panel built on BaseFrameView with ButterKnife-bound views, showing the coin
 * balance, VIP text, earnings with a speed label, a task-center tip and the real-name status.
 * upDateView fills every field in one pass from a UserExtInfo and a UserInfo, using the same rules
 * as the matching rows of MineBaseView. onViewClicked routes the five buttons to the charge
 * screen, task center, VIP shop, verification and earnings.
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

public class MineManView extends BaseFrameView {

    @BindView(R.id.tv_coin_num)
    TextView tvCoinNum;
    @BindView(R.id.tv_earnings_tips)
    TextView tvEarningsTips;
    @BindView(R.id.tv_task_tips)
    TextView tvTaskTips;
    @BindView(R.id.tv_vip_tips)
    TextView tvVipTips;
    @BindView(R.id.tv_real_tips)
    TextView tv_real_tips;
    @BindView(R.id.tv_real_status)
    TextView tv_real_status;
    @BindView(R.id.tv_earning_label)
    TextView tvEarningLabel;
    @BindView(R.id.rl_earning_label)
    RelativeLayout rlEarningLabel;
    private UserInfo userInfo;

    public MineManView(Context context) {
        super(context);
    }

    public MineManView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MineManView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 更新框架，对其内容进行修改
     */
    public void upDateView(UserExtInfo userExtInfo, UserInfo userInfo) {
        // Fields of both arguments are read without null checks, so both must be non-null; null
        // balance and VIP strings are shown as empty text.
        this.userInfo = userInfo;
        //金币余额
        setHtmlText(tvCoinNum, TextUtils.isEmpty(userExtInfo.gold_balance) ? "" : userExtInfo.gold_balance);
        //展示vip
        setHtmlText(tvVipTips, TextUtils.isEmpty(userExtInfo.is_vip) ? "" : userExtInfo.is_vip);
        //是否为有收益
        if (userExtInfo.myEarning != null) {
            // A null shell is shown as empty text; the speed label follows the same rule as
            // MineBaseView's income row: a non-empty speed without 暂无 is selected and shown,
            // anything else gives 无加速.
            setHtmlText(tvEarningsTips, null == userExtInfo.myEarning.shell ? "" : userExtInfo.myEarning.shell);
            // 判断提成背景
            if (userExtInfo.myEarning.speed != null) {
                rlEarningLabel.setSelected(!TextUtils.isEmpty(userExtInfo.myEarning.speed) && !userExtInfo.myEarning.speed.contains("暂无") ? true : false);
            } else {
                rlEarningLabel.setSelected(false);
            }
            // 提成加速
            setHtmlText(tvEarningLabel, !TextUtils.isEmpty(userExtInfo.myEarning.speed) && !userExtInfo.myEarning.speed.contains("暂无") ? userExtInfo.myEarning.speed : "无加速");
        } else {
            rlEarningLabel.setSelected(false);
            tvEarningLabel.setText("无加速");
        }
        //任务中心红点标志
        tvTaskTips.setVisibility("1".equals(userExtInfo.taskCenterTip) ? VISIBLE : GONE);

        //认证状态：1已认证 2审核中，其余显示提示
        switch (userInfo.realmGet$is_real_verifty()) {
            // Statuses 1 and 2 show their text and hide the prompt; every other value, including
            // 0, hides the status and shows the prompt.
            case 1:
                tv_real_status.setVisibility(VISIBLE);
                tv_real_tips.setVisibility(GONE);
                tv_real_status.setText("已认证");
                break;
            case 2:
                tv_real_status.setVisibility(VISIBLE);
                tv_real_tips.setVisibility(GONE);
                tv_real_status.setText("审核中");
                break;
            default:
                tv_real_status.setVisibility(GONE);
                tv_real_tips.setVisibility(VISIBLE);
                break;
        }
    }

    /**
     * Same HTML helper as in MineBaseView, choosing the flagged Html.fromHtml overload on API 24
     * and above.
     */
    public void setHtmlText(TextView textView, String meaasge) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            textView.setText((Html.fromHtml(meaasge, Html.FROM_HTML_MODE_LEGACY)));
        } else {
            textView.setText(Html.fromHtml(meaasge));
        }
    }

    @Override
    protected int getViewId() {
        // Layout resource for this panel, returned to BaseFrameView; each @BindView and @OnClick
        // id above is expected to exist in it.
        return R.layout.view_mine_man;
    }

    @Override
    public void destroyView() {
        super.destroyView();
    }

    @OnClick({R.id.btn_bug_vip, R.id.btn_my_earnings, R.id.btn_charge, R.id.btn_real_verify, R.id.btn_task_center})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_charge:
                // 充值
                ActivityJumper.jumpToChargeCoinActivity(getContext());
                break;
            case R.id.btn_task_center:
                // 任务中心
                ActivityJumper.jumpToBrowser(getContext(),
                        "https://app.example/user/task_center.php", getContext().getString(R.string.task_center), true);
                break;
            case R.id.btn_bug_vip:
                // 购买vip
                ActivityJumper.jumpToBrowser(getContext(),
                        String.format("%s?brand=%s", "https://app.example/pay/vipshop.php", Build.MANUFACTURER),
                        null, true);
                break;
            case R.id.btn_real_verify :
                // 真人认证跳转
                getContext().startActivity(new Intent(getContext(), RealVerifyAct.class));
                break;
            case R.id.btn_my_earnings:
                // 我的收益
                ActivityJumper.jumpToBrowser(getContext(),
                        "https://app.example/pay/income.php",
                        getContext().getString(R.string.my_earnings),
                        true);
                break;
        }
    }
}
