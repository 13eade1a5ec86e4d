/*
 * A RecyclerView that does not intercept touch streams running mostly vertically past the touch
 * slop, so its children get them. On release it reports an upward swipe of more than 50 pixels
 * through UpGlideListener. Start coordinates are recorded on ACTION_DOWN, and each later event is
 * measured against them. Other streams fall through to the normal RecyclerView interception.
 */
package com.gallarex.heartapp.module.home.manager;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;

public class HorizontalRecyclerView extends RecyclerView {

    /**
     * The system touch slop in pixels; vertical travel must exceed it before the vertical checks
     * apply.
     */
    private final int mTouchSlop;

    private float startX;
    private float startY;
    private boolean mIsVpDragger;

    private UpGlideListener upGlideListener;

    public void setUpGlideListener(UpGlideListener upGlideListener) {
        this.upGlideListener = upGlideListener;
    }

    public HorizontalRecyclerView(Context context) {
        super(context);

         mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public HorizontalRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {

        float currentX;
        float currentY;

        switch (e.getAction()){
            case MotionEvent.ACTION_DOWN:

                startY = e.getY();
                startX =  e.getX();
                mIsVpDragger = false;
                Log.d("onInterceptTouchEvent", "ACTION_DOWN");
                break;
            case MotionEvent.ACTION_CANCEL:

                Log.d("onInterceptTouchEvent", "ACTION_CANCEL");
                mIsVpDragger = false;
                break;
            case MotionEvent.ACTION_UP:

                Log.d("onInterceptTouchEvent", "ACTION_UP");

                if(mIsVpDragger) {
                    return false;
                }
                // Android delivers ACTION_UP here only while the list has not intercepted the
                // gesture, so this check sees only gestures the children kept.
                currentY = e.getY();
                currentX = e.getX();
                float            dx              = Math.abs(currentX - startX);
                float            dy              = Math.abs(currentY - startY);

                // E.g. with a slop of 24, down at (100, 500) and up at (110, 400): dy of 100 beats
                // both the slop and dx of 10, and 500 minus 400 is 100, over 50, so UpGlide fires.
                // A downward swipe never fires it.
                if (dy > mTouchSlop && dy > dx) {
                    mIsVpDragger = true;
                    if (upGlideListener != null && (startY-currentY > 50)) {
                        upGlideListener.UpGlide();
                    }
                    return false;
                }
                //轻微移动的时候，把mIsVpDragger赋值为false
                Log.d("onInterceptTouchEvent", "ACTION_CANCEL");
                mIsVpDragger = false;
                break;

            case MotionEvent.ACTION_MOVE:

                Log.d("onInterceptTouchEvent", "ACTION_MOVE");
                break;
            default:
                break;

        }

        // This runs for each action the switch lets through, mainly ACTION_MOVE, so vertical drags
        // stay with the children.
        currentY = e.getY();
        currentX = e.getX();
        float dx              = Math.abs(currentX - startX);
        float dy              = Math.abs(currentY - startY);
        if (dy > mTouchSlop && dy > dx) {
            //竖直方向的移动不拦截，将事件交给子View处理
            return false;
        }

        return super.onInterceptTouchEvent(e);
    }

    public interface UpGlideListener{

        void UpGlide();

    }
}
