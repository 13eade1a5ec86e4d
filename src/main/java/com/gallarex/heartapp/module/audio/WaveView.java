/*
 * Draws expanding, fading circles centred in the view. Each Circle records its creation time.
 * onDraw derives its radius from mInitialRadius toward mMaxRadius over mDuration milliseconds
 * through mInterpolator, and sets its alpha from how far the radius has grown. It drops circles
 * older than mDuration and redraws every 10 ms while any remain. Circles come either from start(),
 * which runs mCreateCircle to add one every mSpeed milliseconds until stopped, or from createWave,
 * which adds a single circle on demand.
 */
package com.gallarex.heartapp.module.audio;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.core.content.ContextCompat;

import com.gallarex.heartapp.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WaveView extends View {
    private List<Circle> mCircleList;
    private float mInitialRadius;
    private float mMaxRadius;
    private long mLastCreateTime;
    private long mDuration;
    private int mSpeed;

    private float mMaxRadiusRate;

    private Interpolator mInterpolator;
    private Paint mPaint;
    private boolean mIsRunning;
    private boolean mMaxRadiusSet;


    public WaveView(Context context) {
        super(context);

        // Defaults: circles start at a radius of 56 px and live 1000 ms, and start() spawns one
        // every 200 ms.
        mInitialRadius = 56;
        mDuration = 1000;
        mSpeed = 200;
        mMaxRadiusRate = 1.0f;
        mCircleList = new ArrayList<>();
        mInterpolator = new LinearInterpolator();
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mInitialRadius = 56;
        mDuration = 1000;
        mSpeed = 200;
        mMaxRadiusRate = 1.0f;
        mCircleList = new ArrayList<>();
        mInterpolator = new LinearInterpolator();
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    public void setStyle(Paint.Style style) {
        mPaint.setStyle(style);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // mMaxRadius is recomputed from the view's size only until setMaxRadius pins it. A 270 by
        // 270 view at rate 1.0 gives 135.
        if (!mMaxRadiusSet) {
            mMaxRadius = Math.min(w, h) * mMaxRadiusRate / 2.0f;
        }
    }

    public void setMaxRadiusRate(float maxRadiusRate) {
        mMaxRadiusRate = maxRadiusRate;
    }

    public void setColor(int color) {
        mPaint.setColor(color);
    }

    public void start() {
        if (!mIsRunning) {
            mIsRunning = true;
            mCreateCircle.run();
        }
    }

    public void createWave(int volume) {
        createWave(volume, ContextCompat.getColor(getContext(), R.color.pink));
    }

    public void createWave(int volume, int color) {
        mSpeed = 0;
        mPaint.setColor(color);
        // This works out to 1 - 100 / volume: volume 200 gives 0.5 and volume 100 gives 0. The
        // rate reaches mMaxRadius only through onSizeChanged, so the new circle uses the current
        // mMaxRadius. mSpeed is also set to 0 above.
        mMaxRadiusRate =  1.0f -  (250 / (volume * 2.5f));
        newCircle();
    }

    public void stop() {
        mIsRunning = false;
    }

    /**
     * Acts only while start() is running. Circles added by createWave alone never set mIsRunning,
     * so they fade out after mDuration instead of being cleared here.
     */
    public void stopImmediately() {
        if (!mIsRunning) {
            return;
        }

        mIsRunning = false;
        mCircleList.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Iterator<Circle> iterator = mCircleList.iterator();
        while (iterator.hasNext()) {
            Circle circle = iterator.next();
            float radius = circle.getCurrentRadius();
            // Circles are removed by age, not radius, so with the default linear interpolator a
            // drawn radius never passes mMaxRadius.
            if (System.currentTimeMillis() - circle.mCreateTime < mDuration) {
                mPaint.setAlpha(circle.getAlpha());
                canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius, mPaint);
            } else {
                iterator.remove();
            }
        }
        if (mCircleList.size() > 0) {
            postInvalidateDelayed(10);
        }
    }

    public void setInitialRadius(float initialRadius) {
        mInitialRadius = initialRadius;
    }

    public void setDuration(long duration) {
        mDuration = duration;
    }

    public void setMaxRadius(float maxRadius) {
        mMaxRadius = maxRadius;
        mMaxRadiusSet = true;
    }

    private Runnable mCreateCircle = new Runnable() {
        @Override
        public void run() {
            if (mIsRunning) {
                long time = System.currentTimeMillis();
                // When called too soon after the last circle, it reschedules itself without adding
                // one. The loop ends on the first run after mIsRunning turns false.
                if (time - mLastCreateTime < mSpeed) {
                    postDelayed(mCreateCircle, mSpeed);
                    return;
                }

                newCircle();
                mLastCreateTime = time;
                postDelayed(mCreateCircle, mSpeed);
            }
        }
    };

    public void setSpeed(int speed) {
        mSpeed = speed;
    }

    private void newCircle() {
        Circle circle = new Circle();
        mCircleList.add(circle);
        invalidate();
    }

    public void setInterpolator(Interpolator interpolator) {
        mInterpolator = interpolator;
        // A null interpolator falls back to linear, so getCurrentRadius and getAlpha never
        // dereference null.
        if (mInterpolator == null) {
            mInterpolator = new LinearInterpolator();
        }
    }

    private class Circle {
        private long mCreateTime;

        Circle() {
            mCreateTime = System.currentTimeMillis();
        }

        int getAlpha() {
            // Alpha follows the share of radius growth. For a radius going from 56 to 135, at 500
            // of 1000 ms the radius is 95.5, percent is 0.5, and alpha is (int)(255 - 127.5) =
            // 127.
            float percent = (getCurrentRadius() - mInitialRadius) / (mMaxRadius - mInitialRadius);
            return (int) (255 - mInterpolator.getInterpolation(percent) * 255);
        }

        float getCurrentRadius() {
            float percent = (System.currentTimeMillis() - mCreateTime) * 1.0f / mDuration;
            return mInitialRadius + mInterpolator.getInterpolation(percent) * (mMaxRadius - mInitialRadius);
        }
    }
}
