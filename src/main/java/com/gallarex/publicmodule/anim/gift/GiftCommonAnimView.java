/*
 * Plays a queue of gift banners one at a time. Each GiftModel passed to addNewCommonGift joins a
 * list, and startCommonAnim takes the head, fills in avatar, nickname, description, reward badge
 * and shell panel, then runs a 3-second pulse on the gift image. The view listens to that pulse
 * itself: onAnimationStart shows the banner and pops the reward in, and onAnimationEnd either
 * plays the shell animation and waits its show time or goes straight to animEnd. animEnd hides
 * everything, clears isStart and pulls the next gift, and an empty queue reports onAnimFinish(0)
 * to the listener.
 */
package com.gallarex.publicmodule.anim.gift;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.zenrilin.baselibs.base.BaseFrameView;
import com.zenrilin.baselibs.utils.AnimUtil;
import com.zenrilin.baselibs.utils.ScreenUtil;
import com.zenrilin.baselibs.utils.glide.GlideImageUtil;
import com.gallarex.publicmodule.R;
import com.gallarex.publicmodule.R2;
import com.dalretec.modellib.data.model.ChatShellInfo;
import com.dalretec.modellib.data.model.gift.GiftModel;

import java.util.ArrayList;
import java.util.List;

public class GiftCommonAnimView extends BaseFrameView implements Animator.AnimatorListener{

    @BindView(R2.id.iv_gift)
    ImageView ivGift;
    @BindView(R2.id.iv_head)
    ImageView ivHead;
    @BindView(R2.id.tv_nick_name)
    TextView tvNickName;
    @BindView(R2.id.tv_desc)
    TextView tvDesc;
    @BindView(R2.id.ll_info)
    LinearLayout llInfo;
    @BindView(R2.id.rl_gift_info)
    RelativeLayout rlGiftInfo;
    @BindView(R2.id.rl_reward)
    RelativeLayout rlReward;
    private TextView rewardTv;
    /**
     * Queue of gifts waiting to play; the head is read when a cycle starts and removed right after
     * its animation is launched.
     */
    private List<GiftModel> giftModels;
    /**
     * Gift currently on screen, read by the reward, shell and animation-start steps of the same
     * cycle.
     */
    private GiftModel model;
    /**
     * True from the start of a cycle until animEnd, so gifts added in between only queue up.
     */
    private boolean isStart;
    private AnimUtil.GiftAnimListener animListener;
    @BindView(R2.id.ll_anim_shell)
    LinearLayout ll_anim_shell;
    @BindView(R2.id.tv_shell)
    TextView tv_shell;
    @BindView(R2.id.tv_more_shell)
    TextView tv_more_shell;
    @BindView(R2.id.iv_prize_shell)
    ImageView iv_prize_shell;
    @BindView(R2.id.iv_more_shell)
    ImageView iv_more_shell;
    @BindView(R2.id.tv_more_shell_desc)
    TextView tv_more_shell_desc;
    /**
     * Set by setShellView for the current gift and read at animation end to decide whether to run
     * the shell animation and delay animEnd.
     */
    private boolean hasShell;
    private ShellAnimHelper shellAnimHelper;

    public void setAnimListener(AnimUtil.GiftAnimListener animListener) {
        this.animListener = animListener;
    }

    public GiftCommonAnimView(Context context) {
        super(context);
    }

    public GiftCommonAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GiftCommonAnimView(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getViewId() {
        return R.layout.view_common_anim_gift;
    }

    @Override
    protected void init() {
        super.init();
        giftModels = new ArrayList<>();
        shellAnimHelper = new ShellAnimHelper();
    }

    /**
     * Null gifts are dropped; otherwise the gift is queued and a cycle is started if none is
     * running.
     */
    public void addNewCommonGift(GiftModel model) {
        if (model == null) {
            return;
        }
        giftModels.add(model);
        startCommonAnim();
    }

    private void startCommonAnim() {
        // An empty queue is the normal end of the chain, because animEnd calls back here after
        // every gift; the listener then gets onAnimFinish(0).
        if (giftModels.isEmpty() || getContext() == null) {
            if (animListener != null) {
                animListener.onAnimFinish(0);
            }
            return;
        }
        if (isStart) {
            return;
        }
        isStart = true;
        model = giftModels.get(0);
        GlideImageUtil.load(model.image, ivGift);
        setRewardView();
        setShellView();
        GlideImageUtil.loadCircle(model.sendUserPic, ivHead);
        tvNickName.setText(model.sendUserName);
        // Receiver names longer than six characters are cut to six plus "...", so "abcdefgh"
        // becomes "abcdef..."; an empty name becomes a single space so the format still gets a
        // value. This rewrites the model's own field.
        if (TextUtils.isEmpty(model.receiveUserName)) {
            model.receiveUserName = " ";
        } else if (model.receiveUserName.length() > 6) {
            String temp = model.receiveUserName.substring(0, 6);
            model.receiveUserName = String.format("%s...", temp);
        }
        tvDesc.setText(String.format(getContext().getString(R.string.send_gift_desc), model.receiveUserName, model.name));
        showAnim();
        // The head is removed only after its views and animation are set up, and model keeps the
        // reference for the rest of the cycle.
        giftModels.remove(0);
    }

    private void showAnim() {
        PropertyValuesHolder gift1 = PropertyValuesHolder.ofFloat("scaleX", 0.9f, 1, 0.9f, 1);
        PropertyValuesHolder gift2 = PropertyValuesHolder.ofFloat("scaleY", 0.9f, 1, 0.9f, 1);
        // Two 0.9 to 1 pulses over 3000 ms; this view is the listener, so its start and end
        // callbacks drive the cycle.
        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(ivGift, gift1, gift2).setDuration(3000);
        objectAnimator.addListener(this);
        objectAnimator.start();
    }

    private void setRewardView() {
        // Gifts without a reward skip this, leaving rlReward as animEnd cleared it.
        if (model.reward != null) {
            if (rewardTv != null) {
                rewardTv = null;
            }
            rewardTv = new TextView(getContext());
            rewardTv.setTextSize(10);
            rewardTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Only style "normal" gets the 107×26 dp strip with a top margin; any other or empty
            // style gets the taller 97×54 dp background with the text pushed down by 32 dp of
            // padding.
            if (!TextUtils.isEmpty(model.reward.style) && model.reward.style.equals("normal")) {
                GlideImageUtil.loadBgWH(model.reward.new_img, rewardTv, ScreenUtil.dip2px(107), ScreenUtil.dip2px(26));
                rewardTv.setGravity(Gravity.CENTER_HORIZONTAL);
                rewardTv.setText(String.format("中得%s金币", model.reward.gold));
                lp.topMargin = ScreenUtil.dip2px(2);
                rewardTv.setTextColor(Color.parseColor("#FFE44D"));
                rewardTv.setPadding(0, ScreenUtil.dip2px(4), 0, 0);
            } else {
                GlideImageUtil.loadBgWH(model.reward.new_img, rewardTv, ScreenUtil.dip2px(97), ScreenUtil.dip2px(54));
                rewardTv.setGravity(Gravity.CENTER_HORIZONTAL);
                rewardTv.setTextColor(Color.parseColor("#FFE44D"));
                rewardTv.setText(String.format("%s金币", model.reward.gold));
                rewardTv.setPadding(0, ScreenUtil.dip2px(32), 0, 0);
            }
            rewardTv.setShadowLayer(1, 1, 1, ContextCompat.getColor(getContext(), R.color.tranc_50));
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            rewardTv.setLayoutParams(lp);
            // rlReward holds only one badge at a time.
            rlReward.removeAllViews();
            rlReward.addView(rewardTv);
            AnimUtil.scaleAnimator(rlReward, 300, 0, 1, 4f, 0.6f, 1).start();
        }
    }

    private void setShellView() {
        // Shell data is looked up in the shared GiftComboUtil store under a key built from the
        // gift.
        ChatShellInfo chatShellInfo = GiftComboUtil.getInstance().getShell(GiftComboUtil.getShellKey(model));
        hasShell = chatShellInfo != null;
        if (hasShell) {
            // An empty total_shell hides the panel (GONE), but hasShell stays true, so the shell
            // animation and delay still run at animation end.
            if (TextUtils.isEmpty(chatShellInfo.total_shell)) {
                ll_anim_shell.setVisibility(View.GONE);
            } else {
                shellAnimHelper.setCount(chatShellInfo.total_shell);
                ll_anim_shell.setVisibility(View.VISIBLE);
                // API 24 and above use the flagged overload of Html.fromHtml; older versions use
                // the single-argument form.
                if (Build.VERSION.SDK_INT >= 24) {
                    tv_shell.setText(Html.fromHtml(chatShellInfo.animPrizeShell, Html.FROM_HTML_MODE_LEGACY));
                } else {
                    tv_shell.setText(Html.fromHtml(chatShellInfo.animPrizeShell));
                }

                if (!TextUtils.isEmpty(chatShellInfo.animMoreShell) && !TextUtils.isEmpty(chatShellInfo.animMoreShellDesc)) {
                    tv_more_shell.setText(chatShellInfo.animMoreShell);
                    tv_more_shell_desc.setText(chatShellInfo.animMoreShellDesc);
                    GlideImageUtil.loadHeightRatio(chatShellInfo.image_url, iv_more_shell, ScreenUtil.dip2px(10));
                    iv_more_shell.setVisibility(VISIBLE);
                } else {
                    iv_more_shell.setVisibility(GONE);
                }
                //展示一次后直接移除
                GiftComboUtil.getInstance().removeShell(GiftComboUtil.getShellKey(model));
            }


        } else {
            // INVISIBLE rather than GONE keeps the panel's space in the layout when there is no
            // shell.
            ll_anim_shell.setVisibility(View.INVISIBLE);
        }
    }


    private void updateShellAnim() {
        if (!hasShell) {
            return;
        }
        // The shell animation starts from the panel's current on-screen position, written into the
        // helper's start-point array.
        ll_anim_shell.getLocationOnScreen(shellAnimHelper.getStartPoint());
        shellAnimHelper.showAnim(getContext());

    }


    @Override
    public void onAnimationStart(Animator animation) {
        setVisibility(VISIBLE);
        rlGiftInfo.setVisibility(VISIBLE);
        if (animListener != null) {
            animListener.onAnimStart(0);
        }
        // The reward badge pops in from three times its size and zero alpha over 100 ms.
        if (model != null && model.reward != null) {
            PropertyValuesHolder gift1 = PropertyValuesHolder.ofFloat("scaleX", 3, 1);
            PropertyValuesHolder gift2 = PropertyValuesHolder.ofFloat("scaleY", 3, 1);
            PropertyValuesHolder gift3 = PropertyValuesHolder.ofFloat("alpha", 0, 1);
            ObjectAnimator.ofPropertyValuesHolder(rlReward, gift1, gift2, gift3).setDuration(100).start();
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (hasShell) {
            updateShellAnim();
            // With a shell, animEnd waits for the helper's show time; the null check skips it if
            // the bound views were cleared in the meantime.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (rlGiftInfo == null) {
                        return;
                    }
                    animEnd();
                }
            }, shellAnimHelper.getShowTime());
        } else {
            animEnd();
        }

    }

    /**
     * Hides the banner, frees the cycle and immediately tries the next queued gift.
     */
    private void animEnd() {
        setVisibility(GONE);
        rlGiftInfo.setVisibility(GONE);
        isStart = false;
        if (rlReward != null) {
            rlReward.removeAllViews();
        }
        startCommonAnim();
    }

    /**
     * Android still calls onAnimationEnd after a cancel, so the queue keeps moving through that
     * callback.
     */
    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
