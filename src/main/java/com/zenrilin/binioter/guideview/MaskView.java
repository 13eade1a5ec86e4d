package com.zenrilin.binioter.guideview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * The guide's layer: dims the window, leaves the target's rectangle clear and lays the
 * components out around the target.
 */
class MaskView extends ViewGroup {

    private final Configuration configuration;
    private final Paint fullingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint eraserPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect targetRect = new Rect();

    MaskView(Context context, Configuration configuration) {
        super(context);
        this.configuration = configuration;
        setWillNotDraw(false);
        setClickable(true);
        int color = configuration.fullingColor;
        fullingPaint.setColor(Color.argb(configuration.alpha, Color.red(color), Color.green(color), Color.blue(color)));
        eraserPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    /** The target's bounds in this view's coordinates; empty when there is no target. */
    private Rect computeTargetRect() {
        View target = configuration.targetView;
        if (target == null || !target.isAttachedToWindow()) {
            targetRect.setEmpty();
            return targetRect;
        }
        int[] targetLocation = new int[2];
        int[] ownLocation = new int[2];
        target.getLocationInWindow(targetLocation);
        getLocationInWindow(ownLocation);
        int left = targetLocation[0] - ownLocation[0];
        int top = targetLocation[1] - ownLocation[1];
        targetRect.set(left, top, left + target.getWidth(), top + target.getHeight());
        return targetRect;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            child.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), 0, lp.width),
                    getChildMeasureSpec(MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST), 0, lp.height));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        Rect target = computeTargetRect();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            int left;
            int top;
            switch (lp.anchor) {
                case LayoutParams.ANCHOR_LEFT:
                    left = target.left - w;
                    top = alongVertical(lp.parentPosition, target, h);
                    break;
                case LayoutParams.ANCHOR_RIGHT:
                    left = target.right;
                    top = alongVertical(lp.parentPosition, target, h);
                    break;
                case LayoutParams.ANCHOR_TOP:
                    left = alongHorizontal(lp.parentPosition, target, w);
                    top = target.top - h;
                    break;
                case LayoutParams.ANCHOR_OVER:
                    left = target.centerX() - w / 2;
                    top = target.centerY() - h / 2;
                    break;
                case LayoutParams.ANCHOR_BOTTOM:
                default:
                    left = alongHorizontal(lp.parentPosition, target, w);
                    top = target.bottom;
                    break;
            }
            left += lp.offsetX;
            top += lp.offsetY;
            child.layout(left, top, left + w, top + h);
        }
    }

    private static int alongHorizontal(int position, Rect target, int width) {
        switch (position) {
            case LayoutParams.PARENT_END:
                return target.right - width;
            case LayoutParams.PARENT_CENTER:
                return target.centerX() - width / 2;
            case LayoutParams.PARENT_START:
            default:
                return target.left;
        }
    }

    private static int alongVertical(int position, Rect target, int height) {
        switch (position) {
            case LayoutParams.PARENT_END:
                return target.bottom - height;
            case LayoutParams.PARENT_CENTER:
                return target.centerY() - height / 2;
            case LayoutParams.PARENT_START:
            default:
                return target.top;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int saved = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        canvas.drawRect(0, 0, getWidth(), getHeight(), fullingPaint);
        if (!configuration.overlayTarget) {
            Rect target = computeTargetRect();
            if (!target.isEmpty()) {
                canvas.drawRect(new RectF(target), eraserPaint);
            }
        }
        canvas.restoreToCount(saved);
        super.dispatchDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (configuration.outsideTouchable) {
            // Let the touch reach the views under the guide.
            return false;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p.width, p.height);
    }

    static class LayoutParams extends ViewGroup.LayoutParams {

        static final int ANCHOR_LEFT = 0x01;
        static final int ANCHOR_TOP = 0x02;
        static final int ANCHOR_RIGHT = 0x03;
        static final int ANCHOR_BOTTOM = 0x04;
        static final int ANCHOR_OVER = 0x05;

        static final int PARENT_START = 0x10;
        static final int PARENT_CENTER = 0x20;
        static final int PARENT_END = 0x30;

        int anchor = ANCHOR_BOTTOM;
        int parentPosition = PARENT_CENTER;
        int offsetX;
        int offsetY;

        LayoutParams(int width, int height) {
            super(width, height);
        }
    }
}
