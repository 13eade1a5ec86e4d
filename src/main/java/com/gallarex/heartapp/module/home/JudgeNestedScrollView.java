/*
 * A `NestedScrollView` that decides per move event whether to take the gesture. Moves that are
 * more horizontal than vertical are never intercepted, so children can handle side swipes.
 * Vertical moves are intercepted only while `isNeedScroll` is true, which callers toggle with
 * `setNeedScroll`.
 */
package com.gallarex.heartapp.module.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.core.widget.NestedScrollView;

/**
 * Des:首页 判断 左滑右滑 触摸屏幕事件拦截
 */
public class JudgeNestedScrollView extends NestedScrollView {
    /**
     * Whether vertical moves are intercepted; starts true.
     */
    private boolean isNeedScroll = true;
    private float xDistance;
    private float yDistance;
    private float xLast;
    private float yLast;
    private int scaledTouchSlop;

    public JudgeNestedScrollView(Context context) {
        super(context, null);
    }

    public JudgeNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public JudgeNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scaledTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

    }




    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The start point is recorded here, and `break` then lets the base class set up
                // its own drag state from the down event.
                xDistance = yDistance = 0f;
                xLast = ev.getX();
                yLast = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float curX = ev.getX();
                final float curY = ev.getY();
                // Distances are measured between consecutive move events, not from the down point.
                // Moving from (100, 200) to (110, 203) gives x = 10 and y = 3, so the event is not
                // intercepted.
                xDistance = Math.abs(curX - xLast);
                yDistance = Math.abs(curY - yLast);
                xLast = curX;
                yLast = curY;
                if (xDistance > yDistance) {
                    return false;
                }
                // For moves the base class is not consulted; its drag tracking sees only down and
                // the other actions passed through below.
                return isNeedScroll;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * 是否要滚动
     *
     * @param isNeedScroll
     */
    public void setNeedScroll(boolean isNeedScroll) {
        this.isNeedScroll = isNeedScroll;
    }
}
