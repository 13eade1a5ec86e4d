/*
 * A ViewPager that lets go of mostly vertical drags, so vertically scrolling children keep those
 * drags; every other gesture is handled as a normal ViewPager would.
 */
package com.gallarex.heartapp.module.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class NoVerticalViewPager extends ViewPager {

    private float startX, startY;

    public NoVerticalViewPager(Context context) {
        super(context);
    }

    public NoVerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The down point is the origin for every later move comparison in the same
                // gesture.
                this.startY = ev.getY();
                this.startX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                //竖直方向位移大于水平方向时不拦截
                if (Math.abs(ev.getY() - startY) > Math.abs(ev.getX() - startX)) {
                    // Example: a move of 10 px across and 30 px down is mostly vertical, so
                    // returning false leaves the touch with the child.
                    return false;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
