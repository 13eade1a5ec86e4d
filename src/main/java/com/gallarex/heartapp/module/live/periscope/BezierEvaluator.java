/*
 * Produces points along a cubic Bezier curve for a point animation. The two inner control points
 * are fixed for each evaluator, and the animator supplies the start and end.
 */
package com.gallarex.heartapp.module.live.periscope;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

public class BezierEvaluator implements TypeEvaluator<PointF> {

  private PointF controlPoint1;
  private PointF controlPoint2;

  /**
   * Control points are stored by reference, so changing them later reshapes the curve.
   */
  public BezierEvaluator(PointF controlPoint1, PointF controlPoint2) {
    this.controlPoint1 = controlPoint1;
    this.controlPoint2 = controlPoint2;
  }

  // Cubic Bezier curve through startValue, the two control points and endValue
  @Override
  public PointF evaluate(float t, PointF startValue, PointF endValue) {
    float invertT = 1 - t;
    // A fresh PointF on each call, so returned points are never shared between frames.
    PointF pointOut = new PointF();
    // At t = 0.5 the weights are 0.125, 0.375, 0.375 and 0.125. With start (0,0), controls (0,100)
    // and (100,100), and end (100,0), the point is (50,75); t = 0 gives the start and t = 1 gives
    // the end.
    pointOut.x = invertT * invertT * invertT * (startValue.x)
        + 3 * invertT * invertT * t * (controlPoint1.x)
        + 3 * invertT * t * t * (controlPoint2.x)
        + t * t * t * (endValue.x);
    pointOut.y = invertT * invertT * invertT * (startValue.y)
        + 3 * invertT * invertT * t * (controlPoint1.y)
        + 3 * invertT * t * t * (controlPoint2.y)
        + t * t * t * (endValue.y);
    return pointOut;
  }
}
