/*
 * Renders an integer as a row of digit images and counts it up toward a target one step at a time,
 * calling back when the count passes the target. A run starts through updateNumber(oldNum, ote),
 * which draws currentNum and schedules the next step. nextNum computes the next value and calls
 * updateNumber again, so the two form a loop that stops once the value exceeds untilNum. In
 * TYPE_SIMPLE mode each step waits for a scale pulse to end in onAnimationEnd; in TYPE_COMBO mode
 * it waits durTime through postDelayed, and the step grows as the value rises. hiddenThis and
 * stopHidden separately fade out another view and restore it.
 */
package com.gallarex.publicmodule.anim.gift;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.gallarex.publicmodule.R;

/**
 * 简单的从1到x的动画view
 */
public class GiftNumberView extends LinearLayout implements Animator.AnimatorListener {

    /**
     * Shown value. After a run ends it sits one past the target, because that overshoot is what
     * ends the run.
     */
    private int currentNum = 1;
    /**
     * Target of the current run. nextNum reads it afresh on every step, so raising it mid-run
     * through updateNumber(int, boolean) extends the run without restarting it; the two-argument
     * updateNumber only ever raises it.
     */
    private int untilNum;
    /**
     * True from the first drawn step until the value passes the target; updateNumber(int, boolean)
     * starts a new run only while this is false.
     */
    private boolean isStart = false;
    /**
     * Wait per step in milliseconds: the length of the scale pulse in TYPE_SIMPLE mode, the post
     * delay in TYPE_COMBO mode.
     */
    private long durTime = 50;
    /**
     * Amount added per step. In TYPE_COMBO mode nextNum enlarges it as the value grows, and only
     * setJumpStep resets it between runs.
     */
    private int jumpStep = 1;
    /**
     * One instance shared by every digit ImageView that getTimerImage creates; a replacement set
     * through setmLayoutParams applies from the next redraw.
     */
    private LayoutParams mLayoutParams;
    private NumberChangeCallback changeListener;
    private int changeType = NumberChangeCallback.TYPE_COMBO;
    /**
     * Kept so stopHidden can cancel the fade started by the latest hiddenThis call.
     */
    private ObjectAnimator hiddenAnimator;

    public GiftNumberView(Context context) {
        super(context);
        initView();
    }

    public GiftNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public GiftNumberView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void setChangeType(int changeType) {
        this.changeType = changeType;
    }

    private void initView() {
        setGravity(Gravity.CENTER_VERTICAL);
        setOrientation(HORIZONTAL);
        mLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    public void setmLayoutParams(LayoutParams layoutParams) {
        mLayoutParams = layoutParams;
    }

    public void setChangeListener(NumberChangeCallback changeListener) {
        this.changeListener = changeListener;
    }

    @Override
    public void onAnimationStart(Animator animator) {

    }

    /**
     * Fires when a TYPE_SIMPLE pulse ends and advances to the next step. Listeners are removed
     * before cancel so this animator cannot call back into the view again; each step builds a new
     * animator.
     */
    @Override
    public void onAnimationEnd(Animator animator) {
        //去掉监听，销毁，获取新的
        animator.removeAllListeners();
        animator.cancel();
        nextNum();
    }

    private void nextNum() {
        int oldNum = currentNum;
        int ote = untilNum;
        // Lands exactly on the target when the next step would pass it. Example: with target 20
        // and step 3, at 18 the next value is 20 instead of 21. Once the value equals the target,
        // it moves one past it, and that overshoot ends the run.
        if (oldNum > (ote - jumpStep) && oldNum != ote) {
            currentNum = ote;
        } else if (oldNum == ote) {
            currentNum = ote + 1;
        } else {
            currentNum += jumpStep;
            // Only in TYPE_COMBO mode, above 10 and on even values, the step grows by 1, or by 10
            // above 1000. Starting from step 1: 11 is odd, 12 makes the step 2, 14 makes it 3, 17
            // is odd, 20 makes it 4.
            if (currentNum > 10 && changeType == NumberChangeCallback.TYPE_COMBO && (currentNum % 2 == 0)) {
                //从10个以后每2个数跳一位
                if (currentNum > 1000) {
                    jumpStep += 10;
                } else {
                    jumpStep++;
                }
            }
        }
        // The overshoot value also goes through updateNumber, which ends the run before redrawing,
        // so the view keeps showing the target.
        updateNumber(currentNum, ote);
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }

    public void setDurTime(long durTime) {
        this.durTime = durTime;
    }

    public void setJumpStep(int jumpStep) {
        this.jumpStep = jumpStep;
    }

    /**
     * Sets the target for later steps. If no run is active and isStay is true, it starts a run
     * from currentNum; an active run picks up the new target on its next step, and an idle view
     * with isStay false only stores it.
     */
    public void updateNumber(int num, boolean isStay) {
        untilNum = num;
        if (!isStart && isStay) {
            updateNumber(currentNum, num);
        }
    }

    /**
     * Draws one step and schedules the next. If oldNum is above ote, the run ends with
     * onNumChangeEnd and nothing is drawn. Otherwise untilNum and currentNum are only raised to
     * the arguments, never lowered, and the digits drawn are always those of currentNum.
     */
    public void updateNumber(int oldNum, int ote) {
        if (getContext() == null) {
            return;
        }
        if (oldNum > ote) {
            isStart = false;
            if (changeListener != null) {
                changeListener.onNumChangeEnd();
            }
            return;
        }
        isStart = true;
        if (ote > untilNum) {
            untilNum = ote;
        }
        if (oldNum > currentNum) {
            currentNum = oldNum;
        }
        //获取长度，
        removeAllViews();
        //摧毁原来的，重新获取
        for (int i = 0; i < String.valueOf(currentNum).length(); i++) {
            addView(getTimerImage(String.valueOf(currentNum).charAt(i)));
        }
        if (changeType == NumberChangeCallback.TYPE_SIMPLE) {
            ObjectAnimator animator = getSimpleComboNumAnim(this, durTime);
            animator.addListener(this);
            animator.start();
        } else {
            // TYPE_COMBO and any other type take this path: nextNum runs on the main thread
            // durTime milliseconds later.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    nextNum();
                }
            }, durTime);
        }
    }

    /**
     * Both axes pulse from double size down to 0.8, up to 1.2 and back to 1 within durTime.
     */
    private ObjectAnimator getSimpleComboNumAnim(View view, long durTime) {
        ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat("scaleX", 2, 0.8f, 1.2f, 1),
                PropertyValuesHolder.ofFloat("scaleY", 2, 0.8f, 1.2f, 1)
        ).setDuration(durTime);
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        return anim;
    }

    /**
     * Fades hiddenView from opaque to transparent over three seconds and reports onHiddenFinish
     * when the fade completes. Each call builds a fresh animator and listener, and only the latest
     * animator is kept for stopHidden.
     */
    public void hiddenThis(View hiddenView) {
        hiddenAnimator = ObjectAnimator.ofPropertyValuesHolder(hiddenView,
                PropertyValuesHolder.ofFloat("alpha", 1f, 0f)
        ).setDuration(3000);
        hiddenAnimator.addListener(new Animator.AnimatorListener() {
            // Animator.cancel also calls onAnimationEnd, so this flag keeps a cancelled fade from
            // reporting onHiddenFinish.
            private boolean isCancel = false;

            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (isCancel) {
                    return;
                }
                // changeListener is used without a null check here, so a listener must be set
                // before a fade completes.
                changeListener.onHiddenFinish();
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                isCancel = true;
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        hiddenAnimator.start();
    }

    /**
     * Cancels the latest fade if it is still running and makes hiddenView fully visible again,
     * whether or not it is the view that was fading.
     */
    public void stopHidden(View hiddenView) {
        if (hiddenAnimator != null && hiddenAnimator.isRunning()) {
            hiddenAnimator.cancel();
        }
        hiddenView.setVisibility(VISIBLE);
        hiddenView.setAlpha(1);
    }

    /**
     * Maps one character to its digit drawable. A character outside 0 to 9, such as the minus sign
     * of a negative value, yields an ImageView with no image.
     */
    private ImageView getTimerImage(char num) {
        ImageView imageView = new ImageView(getContext());
        switch (num) {
            case '0':
                imageView.setImageResource(R.drawable.number_0);
                break;
            case '1':
                imageView.setImageResource(R.drawable.number_1);
                break;
            case '2':
                imageView.setImageResource(R.drawable.number_2);
                break;
            case '3':
                imageView.setImageResource(R.drawable.number_3);
                break;

            case '4':
                imageView.setImageResource(R.drawable.number_4);
                break;
            case '5':
                imageView.setImageResource(R.drawable.number_5);
                break;
            case '6':
                imageView.setImageResource(R.drawable.number_6);
                break;
            case '7':
                imageView.setImageResource(R.drawable.number_7);
                break;

            case '8':
                imageView.setImageResource(R.drawable.number_8);
                break;
            case '9':
                imageView.setImageResource(R.drawable.number_9);
                break;
        }
        imageView.setLayoutParams(mLayoutParams);
        return imageView;
    }

    /**
     * TYPE_SIMPLE and TYPE_COMBO are the values for setChangeType. onNumChangeEnd fires each time
     * a run passes its target; onHiddenFinish fires when a hiddenThis fade completes without being
     * cancelled.
     */
    public interface NumberChangeCallback {
        int TYPE_SIMPLE = 1;
        int TYPE_COMBO = 2;

        void onNumChangeEnd();

        void onHiddenFinish();
    }
}
