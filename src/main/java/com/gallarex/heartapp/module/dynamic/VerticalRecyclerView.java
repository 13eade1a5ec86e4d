/*
 * Stops this RecyclerView from intercepting a gesture once it becomes a mainly horizontal drag,
 * leaving it for a parent that scrolls sideways. Vertical scrolling and taps are still intercepted
 * as usual. The decision is latched per gesture by mIsVpDragger, which is reset on down, up and
 * cancel.
 */
package com.gallarex.heartapp.module.dynamic;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;

public class VerticalRecyclerView extends RecyclerView {

    private float startY;
    private float startX;
    private final int mTouchSlop;
    private boolean mIsVpDragger;

    public VerticalRecyclerView(Context context) {
        super(context);
        // Touch slop comes from the system configuration for this context, so the threshold scales
        // with screen density.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public VerticalRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                startX = ev.getX();
                mIsVpDragger = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once the gesture is judged horizontal, every later move returns false without
                // measuring again.
                if (mIsVpDragger) {
                    //已判定为横向拖动，不拦截事件
                    return false;
                } else {
                    // 判断用户意图是否是 viewpager 拖动 而不是 recyclerview 的 点击和上下滚动
                    float endY = ev.getY();
                    float endX = ev.getX();
                    float distanceX = Math.abs(endX - startX);
                    float distanceY = Math.abs(endY - startY);
                    // Example with slop 8: dx 12 and dy 5 latches horizontal and returns false; dx
                    // 12 and dy 15 falls through to the normal RecyclerView decision.
                    if (distanceX > mTouchSlop && distanceX > distanceY) {
                        mIsVpDragger = true;
                        return false;
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                mIsVpDragger = false;
                break;
            case MotionEvent.ACTION_UP:
                mIsVpDragger = false;
                break;
            default:
                break;
        }

        return super.onInterceptTouchEvent(ev);
    }

}
