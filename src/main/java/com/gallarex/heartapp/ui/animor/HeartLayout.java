package com.gallarex.heartapp.ui.animor;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.gallarex.heartapp.module.live.periscope.BezierEvaluator;

import java.util.Random;

/**
 * The space above a post's flower button where hearts float up along a curve and fade, one per
 * flower sent (addFavor). reCount clears the hearts when another row takes the flowers.
 */
public class HeartLayout extends RelativeLayout {

    private static final long DURATION_MS = 1500;
    private final Random random = new Random();

    public HeartLayout(Context context) {
        super(context);
    }

    public HeartLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeartLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addFavor() {
        final HeartView heart = new HeartView(getContext());
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(CENTER_HORIZONTAL);
        addView(heart, 0, lp);
        int w = Math.max(getWidth(), 1);
        int h = Math.max(getHeight(), 1);
        PointF start = new PointF(w / 2f, h);
        PointF end = new PointF(random.nextInt(w), 0);
        PointF c1 = new PointF(random.nextInt(w), h * 3 / 4f);
        PointF c2 = new PointF(random.nextInt(w), h / 4f);
        ValueAnimator animator = ValueAnimator.ofObject(new BezierEvaluator(c1, c2), start, end);
        animator.setDuration(DURATION_MS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                PointF p = (PointF) animation.getAnimatedValue();
                heart.setX(p.x - heart.getWidth() / 2f);
                heart.setY(p.y - heart.getHeight());
                heart.setAlpha(1 - animation.getAnimatedFraction());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                removeView(heart);
            }
        });
        animator.start();
    }

    /**
     * Clears the hearts of this row.
     */
    public void reCount() {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child instanceof HeartView) {
                removeView(child);
            }
        }
    }
}
