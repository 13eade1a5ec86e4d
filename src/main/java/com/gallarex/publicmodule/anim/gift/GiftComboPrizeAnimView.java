/*
 * Shows reward labels one at a time, each as text over a loaded background image that scales in.
 * addReward queues a GiftReward, but nothing is shown until setReadying opens the gate. showReward
 * shows the head entry only while no label is animating. When the animation ends it calls
 * showReward again for the next entry, and once the list is empty it schedules dismissRunnable to
 * remove the label after 2000 ms.
 */
package com.gallarex.publicmodule.anim.gift;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.zenrilin.baselibs.utils.ScreenUtil;
import com.zenrilin.baselibs.utils.glide.GlideImageUtil;
import com.gallarex.publicmodule.R;
import com.dalretec.modellib.data.model.gift.GiftReward;

import java.util.ArrayList;
import java.util.List;

public class GiftComboPrizeAnimView extends RelativeLayout {

    public GiftComboPrizeAnimView(Context context) {
        super(context);
    }

    public GiftComboPrizeAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GiftComboPrizeAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Pending rewards; the head is removed once showReward takes it.
     */
    private List<GiftReward> rewards = new ArrayList<>();
    private TextView rewardTv;
    /**
     * True while a label's scale animation runs, which holds back the next reward.
     */
    private boolean rewardShown;

    public void setReadying() {
        readying = true;
        showReward();
    }

    public void addReward(GiftReward reward) {
        rewards.add(reward);

        showReward();
    }

    /**
     * Only ever set to true, so once setReadying runs the gate stays open.
     */
    private boolean readying;
    public void showReward() {
        if(getContext() == null) return;

        if (rewards != null && !rewards.isEmpty() && !rewardShown && readying ) {
            if(getHandler() != null)
                getHandler().removeCallbacks(dismissRunnable);

            removeAllViews();
            GiftReward reward = rewards.get(0);
            if (reward != null) {
                rewardShown = true;
                if (rewardTv != null) {
                    rewardTv = null;
                }
                rewardTv = new TextView(getContext());
                rewardTv.setTextSize(10);
                rewardTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                // Style "normal" gets a 107x26dp background and 4dp top padding. Any other or
                // empty style gets 97x54dp with 32dp top padding.
                if (!TextUtils.isEmpty(reward.style) && reward.style.equals("normal")) {
                    GlideImageUtil.loadBgWH(reward.new_img, rewardTv, ScreenUtil.dip2px(107), ScreenUtil.dip2px(26));
                    rewardTv.setGravity(Gravity.CENTER_HORIZONTAL);
                    rewardTv.setText(String.format("中得%s金币", reward.gold));
                    rewardTv.setTextColor(Color.parseColor("#FFE44D"));
                    rewardTv.setPadding(0, ScreenUtil.dip2px(4), 0, 0);
                } else {
                    GlideImageUtil.loadBgWH(reward.new_img, rewardTv, ScreenUtil.dip2px(97), ScreenUtil.dip2px(54));
                    rewardTv.setGravity(Gravity.CENTER_HORIZONTAL);
                    rewardTv.setTextColor(Color.parseColor("#FFE44D"));
                    rewardTv.setText(String.format("%s金币", reward.gold));
                    rewardTv.setPadding(0, ScreenUtil.dip2px(32), 0, 0);
                }
                rewardTv.setShadowLayer(1, 1, 1, ContextCompat.getColor(getContext(), R.color.tranc_50));
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                rewardTv.setLayoutParams(params);
                addView(rewardTv);
                showRewardAnim();
            }
            // A null head is dropped without starting an animation, so the entries after it wait
            // for the next addReward or setReadying call.
            rewards.remove(0);
        } else if (rewards != null && rewards.isEmpty()) {
            if(getHandler() != null)
                getHandler().postDelayed(dismissRunnable, 2000);
        }

    }

    private void showRewardAnim() {
        // Scales from 4x down to 0.5x, overshoots to 1.2x and settles at 1x over 500 ms.
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 4f, 0.5f, 1.2f, 1f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 4f, 0.5f, 1.2f, 1f);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(rewardTv, scaleX, scaleY).setDuration(500);
        animator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Reopen the gate and chain into the next queued reward.
                rewardShown = false;
                showReward();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animator.start();
    }

    private Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            removeAllViews();
        }
    };
}
