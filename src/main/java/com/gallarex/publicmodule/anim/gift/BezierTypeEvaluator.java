/*
 * Quadratic Bézier evaluator for property animations: it moves a PointF from the start value to
 * the end value, bending toward the control point fixed at construction.
 */
package com.gallarex.publicmodule.anim.gift;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

public class BezierTypeEvaluator implements TypeEvaluator<PointF> {

    private PointF mControllPoint;

    public BezierTypeEvaluator(PointF mControllPoint) {
        this.mControllPoint = mControllPoint;
    }

    @Override
    public PointF evaluate(float t, PointF startValue,
                           PointF endValue) {
        PointF point = new PointF();

        // B(t) = (1-t)²·P0 + 2t(1-t)·C + t²·P1. For example, start x 0, control x 100 and end x 0
        // at t = 0.5 give 0.25·0 + 0.5·100 + 0.25·0 = 50.
        point.x = (1 - t) * (1 - t) * startValue.x
                + 2 * t * (1 - t) * mControllPoint.x
                + t * t * endValue.x;
        point.y = (1 - t) * (1 - t) * startValue.y
                + 2 * t * (1 - t) * mControllPoint.y
                + t * t * endValue.y;

        return point;
    }
}
