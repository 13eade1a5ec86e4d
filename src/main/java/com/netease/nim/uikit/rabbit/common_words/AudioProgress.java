/*
 * Draws a circular progress ring that starts at the top and sweeps clockwise as progress rises
 * from 0 to 100. startAnimal animates the value from 0 to 100 over ten seconds and cancels once it
 * reaches maxProgress. The remember flag decides whether animated values are written into
 * progress. stopAnimal cancels the animation and can reset the ring to empty.
 */
package com.netease.nim.uikit.rabbit.common_words;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.zenrilin.baselibs.utils.ViewUtils;

public class AudioProgress extends View {
    private Paint mPaint;
    /**
     * progress bar's height  指示进度条粗细
     */
    private float mProgressBarHeight;
    /**
     * The progress bar animator
     */
    private ValueAnimator animator;//进度条动画

    /**
     * max 相当于进度最大值  progress 相当于当前进度值
     */
    private float maxProgress;

    /**
     * When false, the animation still runs and redraws but leaves progress unchanged.
     */
    private boolean isRemember = true;
    private float progress;
    private int mRadius;

    public AudioProgress(Context context) {
        this(context, null, 0);
    }

    public AudioProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The ring is 86 dp across, drawn with a 3 dp stroke and rounded caps.
        mRadius = ViewUtils.dp2px(getContext(), 86) / 2;
        mProgressBarHeight = ViewUtils.dp2px(getContext(), 3);
        mPaint = new Paint();
        mPaint.setColor(Color.parseColor("#FF3B93"));
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        maxProgress = 100f;
    }


    public AudioProgress(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public void setRemember(boolean remember){
        this.isRemember = remember;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.save();
        // Shifts by half the stroke width so the stroke's outer edge is not clipped at the top and
        // left.
        canvas.translate(getPaddingLeft() + mProgressBarHeight / 2, getPaddingTop() + mProgressBarHeight / 2);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mProgressBarHeight);
        // The sweep always scales against 100, not maxProgress. Example: progress 25 gives a 90
        // degree arc.
        float sweepAngle = (progress * 1.0f / 100f) * 360;
        canvas.drawArc(new RectF(0f, 0f, mRadius * 2, mRadius * 2), -90, sweepAngle, false, mPaint);

        canvas.restore();
    }

    public float getMax() {
        return maxProgress;
    }

    public void setMaxProgress(float max) {
        this.maxProgress = max;
    }

    public float getProgress() {
        return progress;
    }

    public void startAnimal(){
        // A new animator is created on each call and replaces the previous one in the field.
        animator=ValueAnimator.ofFloat(0,100).setDuration(10000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                // With max 40, the animation cancels on the first frame at or above 40, about 4 s
                // in; that frame's value is still stored.
                if (value >= getMax())
                    animation.cancel();
                if (isRemember)
                    progress = value;
                invalidate();
            }
        });
        animator.start();
    }

    public void stopAnimal(boolean needClear){
        // Expects startAnimal to have run at least once, because the animator is only created
        // there.
        animator.cancel();
        if (needClear)
            this.progress = 0;
        invalidate();
    }
}
