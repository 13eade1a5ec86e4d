/*
 * Flies a burst of shell icons along a curve from a recorded start point to an end point supplied
 * by ShellAnimUtil, then removes them. The caller sets the icon count with setCount, writes the
 * start position into the array from getStartPoint and calls showAnim; getShowTime says how long
 * the burst lasts. showAnim adds one icon every 50 ms on the main handler, each icon flies for one
 * second, and a timer removes this run's icons once the show time has passed.
 */
package com.gallarex.publicmodule.anim.gift;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenrilin.baselibs.ApplicationManager;
import com.zenrilin.baselibs.utils.ScreenUtil;
import com.gallarex.publicmodule.R;

import java.util.ArrayList;
import java.util.List;

public class ShellAnimHelper {


    /**
     * Caps the count, so one burst adds at most 21 icons (count plus one, see showAnim).
     */
    private static final int MAX_COUNT = 20;

    private static final int ANIM_SHOW_TIME = 1000;
    private static final int ADD_VIEW_DUR = 50;
    private int count = 1;
    private List<ImageView> cache;
    private int[] startPoint = new int[2];

    /**
     * An empty string leaves count unchanged, and a non-number is printed and also leaves it, so
     * count keeps its previous value or 1. Example: "35" gives 20.
     */
    public void setCount(String shell) {
        if (TextUtils.isEmpty(shell)) {
            return;
        }
        try {
            count = Math.min(Integer.parseInt(shell), MAX_COUNT);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return;
    }

    /**
     * The last icon leaves count × 50 ms after the first and flies 1000 ms, so the burst ends
     * here. Example: a count of 20 gives 2000 ms.
     */
    public long getShowTime() {
        return count * ADD_VIEW_DUR + ANIM_SHOW_TIME;
    }

    /**
     * Returns the field array itself, so writing into it, as getLocationOnScreen does, sets where
     * the icons start.
     */
    public int[] getStartPoint() {
        return startPoint;
    }

    public void showAnim(Context context) {
        final ViewGroup parent = ShellAnimUtil.getInstance().getParent();
        if (parent == null) {
            return;
        }
        // Icons left from an earlier run are removed from parent before a new list starts.
        if (cache == null) {
            cache = new ArrayList<ImageView>();
        } else {
            clearCache(parent);
            cache = new ArrayList<ImageView>();
        }
        // The cleanup timer clears icons only while cache is still this list, so an earlier run's
        // timer does not remove a later run's icons.
        final List<ImageView> runCache = cache;
        int[] controlPoint = ShellAnimUtil.getInstance().getControlPoint();
        int[] endPoint = ShellAnimUtil.getInstance().getEndPoint();
        final PointF startF = new PointF();
        final PointF endF = new PointF();
        final PointF controllF = new PointF();
        // Y values are shifted by controlPoint[1]; the curve's bend point takes the end's x and
        // the start's y.
        startF.x = startPoint[0];
        startF.y = startPoint[1] - controlPoint[1];
        endF.x = endPoint[0];
        endF.y = endPoint[1] - controlPoint[1];
        controllF.x = endF.x;
        controllF.y = startF.y;
        // Runs count + 1 times because i goes from 0 through count, adding icons at 0, 50, …,
        // count × 50 ms.
        ApplicationManager.getMainHandler().post(new Runnable() {
            int i = 0;

            @Override
            public void run() {
                if (i > count) {
                    return;
                }
                addViewAnim(context, parent, startF, endF, controllF);
                ApplicationManager.getMainHandler().postDelayed(this, ADD_VIEW_DUR);
                i++;
            }
        });
        ApplicationManager.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (cache == runCache) {
                    clearCache(parent);
                }
            }
        }, getShowTime());
    }

    /**
     * Removes this helper's icons from parent and empties the list; any exception is printed and
     * not rethrown.
     */
    private void clearCache(ViewGroup parent) {
        try {
            if (cache == null || parent == null) {
                return;
            }
            for (int i = 0; i < cache.size(); i++) {
                parent.removeView(cache.get(i));
            }
            cache.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The icon is added to parent before its size is set, since addView supplies the layout params
     * that are then resized. Each frame moves it to the point BezierTypeEvaluator gives for the
     * current fraction between startF and endF.
     */
    private void addViewAnim(Context context, final ViewGroup parent, PointF startF, PointF endF, PointF controllF) {
        ImageView view = new ImageView(context);
        view.setImageResource(R.drawable.ic_gift_anim_shell);
        parent.addView(view);
        view.getLayoutParams().width = ScreenUtil.dip2px(22);
        view.getLayoutParams().height = ScreenUtil.dip2px(20);
        view.setVisibility(View.VISIBLE);
        view.setX(startF.x);
        view.setY(startF.y);
        final ImageView finalView = view;
        if (cache != null) {
            cache.add(finalView);
        }
        ValueAnimator valueAnimator = ValueAnimator.ofObject(new BezierTypeEvaluator(controllF), startF, endF);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                PointF coordinate = (PointF) animation.getAnimatedValue();
                finalView.setX(coordinate.x);
                finalView.setY(coordinate.y);
            }
        });
        valueAnimator.setDuration(ANIM_SHOW_TIME);
        valueAnimator.start();
    }
}
