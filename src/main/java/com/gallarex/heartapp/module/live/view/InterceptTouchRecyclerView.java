/*
 * A RecyclerView that asks its parent not to intercept each touch event it receives, so an
 * enclosing scrolling container cannot take over drags that start inside this list.
 */
package com.gallarex.heartapp.module.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class InterceptTouchRecyclerView extends RecyclerView {

    public InterceptTouchRecyclerView(Context context) {
        this(context, null);
    }

    public InterceptTouchRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InterceptTouchRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        // Set before super handles the event, so the request already applies to this same event,
        // and it is repeated for every event.
        getParent().requestDisallowInterceptTouchEvent(true);//请求不拦截当前view touch事件
        return super.dispatchTouchEvent(e);
    }
}
