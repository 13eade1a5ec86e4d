/*
 * Shows a gift count as an "x" icon followed by one image per digit, stepping the count from
 * currentNum up to untilNum. Each step rebuilds the child views and runs a short scale pop. When
 * that pop ends without being cancelled, nextNum advances and starts the next step, until the
 * target is reached and onNumChangeEnd fires. Raising the target while counting only moves
 * untilNum, which the running chain picks up. hiddenThis and stopHidden fade a given layout out
 * and restore it, reporting onHiddenFinish.
 */
package com.gallarex.publicmodule.anim.gift;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenrilin.baselibs.utils.ScreenUtil;
import com.gallarex.publicmodule.R;

public class GiftNumberCopyView extends LinearLayout implements
        Animator.AnimatorListener {
    private NumberChangeCallback changeListener;

    /**
     * Last number shown; updateNumber only ever raises it.
     */
    private int currentNum = 1;// 当前数字
    private int untilNum;// 结束数字
    private boolean isStart = false;
    /**
     * Length in ms of each step's pop animation.
     */
    private long durTime = 50;
    /**
     * Amount added per step; in combo mode it grows as the count rises.
     */
    private int jumpStep = 1;
    private LayoutParams mLayoutParams;
    private ObjectAnimator numAnim, hiddenAnimator;
    /**
     * Only TYPE_COMBO is tested, and it turns on step growth in nextNum.
     */
    private int changeType = NumberChangeCallback.TYPE_COMBO;//是否是连击，连击的时候数字不是均匀增长


    public GiftNumberCopyView(Context context) {
        super(context);
        initView();
    }

    public GiftNumberCopyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public GiftNumberCopyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public void setChangeType(int changeType) {
        this.changeType = changeType;
    }

    private void initView() {
        setGravity(Gravity.CENTER_VERTICAL);
        setOrientation(LinearLayout.HORIZONTAL);
        mLayoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setmLayoutParams(LayoutParams mLayoutParams) {
        this.mLayoutParams = mLayoutParams;
    }

    public void setChangeListener(NumberChangeCallback changeListener) {
        this.changeListener = changeListener;
    }

    private void nextNum() {
        // If the step would overshoot, the count snaps to the target: with current 8, target 10
        // and step 3, the test 8 > 7 holds, so 10 is shown instead of 11.
        if (currentNum > (untilNum - jumpStep)
                && currentNum != untilNum) {
            currentNum = untilNum;
        } else {
            currentNum += jumpStep;
            //连击数字变快
            if (currentNum > 10 && changeType == NumberChangeCallback.TYPE_COMBO) {
                if (currentNum % 2 == 0) {
                    //连击数字突变
                    if (currentNum > 1000) {
                        jumpStep += 10;
                    } else
                        jumpStep += 1;
                }
            }
        }
        updateNumber(currentNum, untilNum);
    }

    public void setDurTime(long durTime) {
        this.durTime = durTime;
    }

    public void setJumpStep(int jumpStep) {
        this.jumpStep = jumpStep;
    }

    /**
     * Stores the new target. A step starts here only when idle and isTo is set; otherwise a
     * running chain reaches the new target on its own, and isTo false just records it.
     */
    public void updateNumber(int number, boolean isTo) {
        untilNum = number;
        if (!isStart && isTo) {
            updateNumber(currentNum, untilNum);
        }
    }

    public void updateNumber(int startNum, final int number) {
        if (getContext() == null){
            return;
        }
        // A start past the target ends counting at once and reports onNumChangeEnd without
        // redrawing.
        if (startNum > number) {
            isStart = false;
            if (changeListener != null) {
                changeListener.onNumChangeEnd();
            }
        } else {
            isStart = true;
            // Both bounds only move up, so the digits drawn are the larger of startNum and the
            // current count.
            if (number > untilNum) {
                untilNum = number;
            }
            if (startNum > currentNum) {
                currentNum = startNum;
            }
            removeAllViews();
            ImageView mImageView = new ImageView(getContext());
            mImageView.setImageResource(R.drawable.ic_gift_x);
            mImageView.setLayoutParams(new LayoutParams(ScreenUtil.dip2px(getContext(), 9),
                    ScreenUtil.dip2px(getContext(), 9)));
            addView(mImageView);
            for (int i = 0; i < String.valueOf(currentNum).length(); i++) {
                addView(getTimerImage(String.valueOf(currentNum).charAt(i)));
            }
            // Cancelling the old step sets its listener's isCancel, so that chain stops and only
            // the new one continues.
            if (numAnim != null && numAnim.isRunning()) {
                numAnim.cancel();
            }
            numAnim = getSimpleComboNumAnim(this, durTime);
            numAnim.addListener(new Animator.AnimatorListener() {
                private boolean isCancel = false;

                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Each step's animator is discarded after use; the next step builds a fresh
                    // one.
                    animation.removeAllListeners();
                    if (isCancel) {
                        return;
                    }
                    // While still below the target, the count advances and launches the next step,
                    // which goes back through updateNumber.
                    if (currentNum < untilNum) {
                        nextNum();
                        return;
                    }
                    isStart = false;
                    if (changeListener != null) {
                        changeListener.onNumChangeEnd();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    isCancel = true;
                }
            });
            numAnim.start();
        }
    }

    private ObjectAnimator getSimpleComboNumAnim(View view, long time) {
        // Pop shape: from double size down to 0.8, up to 1.2 and back to 1.
        PropertyValuesHolder giftBigX = PropertyValuesHolder.ofFloat("scaleX", 2, 0.8f, 1.2f, 1);
        PropertyValuesHolder giftBigY = PropertyValuesHolder.ofFloat("scaleY", 2, 0.8f, 1.2f, 1);
        ObjectAnimator giftBigScaleAnimator = ObjectAnimator.ofPropertyValuesHolder(view, giftBigX, giftBigY).setDuration(time);
        giftBigScaleAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        return giftBigScaleAnimator;
    }


    /**
     * Fades the given layout over 3000 ms; a cancelled fade, as stopHidden does, skips
     * onHiddenFinish.
     */
    public void hiddenThis(View layout) {
        PropertyValuesHolder gift5 = PropertyValuesHolder.ofFloat("alpha", 1, 0);
        hiddenAnimator = ObjectAnimator.ofPropertyValuesHolder(layout, gift5).setDuration(3000);
        hiddenAnimator.addListener(new Animator.AnimatorListener() {
            private boolean isCancel = false;

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (isCancel) {
                    return;
                }
                if (changeListener != null) {
                    changeListener.onHiddenFinish();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                isCancel = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        hiddenAnimator.start();
    }

    public void stopHidden(View layout) {
        if (hiddenAnimator != null && hiddenAnimator.isRunning()) {
            hiddenAnimator.cancel();
        }
        // Visibility and alpha are restored even when no fade was running.
        layout.setVisibility(VISIBLE);
        layout.setAlpha(1);
    }

    /**
     * Maps one digit character to its drawable; any other character yields an image with no
     * drawable. All digit views share mLayoutParams, so params passed to setmLayoutParams apply to
     * digits built afterwards.
     */
    private ImageView getTimerImage(char c) {
        ImageView im = new ImageView(getContext());
        switch (c) {
            case '0':
                im.setImageResource(R.drawable.number_0);
                break;
            case '1':
                im.setImageResource(R.drawable.number_1);
                break;
            case '2':
                im.setImageResource(R.drawable.number_2);
                break;
            case '3':
                im.setImageResource(R.drawable.number_3);
                break;
            case '4':
                im.setImageResource(R.drawable.number_4);
                break;
            case '5':
                im.setImageResource(R.drawable.number_5);
                break;
            case '6':
                im.setImageResource(R.drawable.number_6);
                break;
            case '7':
                im.setImageResource(R.drawable.number_7);
                break;
            case '8':
                im.setImageResource(R.drawable.number_8);
                break;
            case '9':
                im.setImageResource(R.drawable.number_9);
                break;
        }
        im.setLayoutParams(mLayoutParams);
        return im;
    }

    /**
     * The view's own listener methods do nothing; the step and fade animators use their own
     * anonymous listeners.
     */
    @Override
    public void onAnimationCancel(Animator arg0) {
    }

    @Override
    public void onAnimationEnd(Animator arg0) {

    }

    @Override
    public void onAnimationRepeat(Animator arg0) {

    }

    @Override
    public void onAnimationStart(Animator arg0) {

    }


    /**
     * onNumChangeEnd fires when counting reaches or starts past the target, and onHiddenFinish
     * after a fade that was not cancelled; TYPE_SIMPLE and TYPE_COMBO are the values for
     * setChangeType.
     */
    public interface NumberChangeCallback {
        int TYPE_SIMPLE = 1;
        int TYPE_COMBO = 2;

        void onNumChangeEnd();

        void onHiddenFinish();
    }

}
