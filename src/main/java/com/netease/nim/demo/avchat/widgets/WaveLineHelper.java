package com.netease.nim.demo.avchat.widgets;

import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

/**
 * Keeps the waves of a WaveLineView moving at the given water level until cancelled.
 */
public class WaveLineHelper {

    private final WaveLineView waveLineView;
    private final float waterLevel;
    private ValueAnimator animator;

    public WaveLineHelper(WaveLineView waveLineView, float waterLevel) {
        this.waveLineView = waveLineView;
        this.waterLevel = waterLevel;
    }

    public void start() {
        cancel();
        waveLineView.setWaterLevelRatio(waterLevel);
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                waveLineView.setWaveShiftRatio((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    public void cancel() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }
}
