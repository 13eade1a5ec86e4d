/*
 * Lets the finger drag the floating new-message panel and, on release, slides it to the nearer
 * side edge. Drag state and bounds are read from and written to the PopNewMsgView passed to init,
 * and that view runs the snap animation. init must be called before any touch arrives, because
 * every touch path uses that view.
 */
package com.netease.nim.uikit.common.ui.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class DragLinearLayout extends LinearLayout {
    private int left;
    private int bottom;
    private int top;
    private int right;

    private long clickTime;
    private PopNewMsgView popNewMsgView;

    public void init(PopNewMsgView popupView) {
        popNewMsgView = popupView;
    }

    public DragLinearLayout(Context context) {
        this(context, null);
    }

    public DragLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public boolean dispatchTouchEvent(final MotionEvent event) {
        int currX = (int) event.getX();
        int currY = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Coordinates are relative to this view, which is the one being moved. So the down
                // point stays the anchor for the whole drag and is not updated on move.
                popNewMsgView.lastX = currX;
                popNewMsgView.lastY = currY;
                clickTime = event.getEventTime();
                break;
            case MotionEvent.ACTION_MOVE:
                int offsetX = currX - popNewMsgView.lastX;
                int offsetY = currY - popNewMsgView.lastY;
                int viewTop = popNewMsgView.contentView.getTop();
                int viewLeft = popNewMsgView.contentView.getLeft();
                int viewRight = popNewMsgView.contentView.getRight();
                int viewBottom = popNewMsgView.contentView.getBottom();
                // Each offset is clamped so the panel stays between the side margins, below the
                // status bar and above the bottom band. For example, left 40, margin 36 and offset
                // -10 give 30, so the offset becomes -4 and the left edge lands on 36.
                if (viewLeft + offsetX <= popNewMsgView.left_margin) {
                    offsetX = popNewMsgView.left_margin - viewLeft;
                }
                if (viewRight + offsetX >= popNewMsgView.windowWidth - popNewMsgView.left_margin) {
                    offsetX = popNewMsgView.windowWidth - popNewMsgView.left_margin - viewRight;
                }
                if (viewTop + offsetY <= popNewMsgView.viewTop) {
                    offsetY = popNewMsgView.viewTop - viewTop;
                }
                if (viewBottom + offsetY >= popNewMsgView.windowHeight - popNewMsgView.viewBottom) {
                    offsetY = popNewMsgView.windowHeight - popNewMsgView.viewBottom - viewBottom;
                }
                popNewMsgView.contentView.offsetLeftAndRight(offsetX);
                popNewMsgView.contentView.offsetTopAndBottom(offsetY);
                // Returning true consumes the move without passing it to children.
                return true;

            case MotionEvent.ACTION_UP:
                // a short press is treated as a click
                if (event.getEventTime() - clickTime <= 200) {
                    return super.dispatchTouchEvent(event);
                }
                // A longer press was a drag. Children get a cancel instead of the up event, so no
                // click fires on release.
                MotionEvent cancel = MotionEvent.obtain(event);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.dispatchTouchEvent(cancel);
                cancel.recycle();
                // snap back to the nearer screen edge
                int distance;
                // Compares the panel's horizontal center with the screen center. leftOrRight
                // records the chosen edge (false for left, true for right) so that hiding later
                // goes the same way.
                if ((popNewMsgView.contentView.getRight() - popNewMsgView.contentView.getLeft()) / 2 + popNewMsgView.contentView.getLeft() < popNewMsgView.windowWidth / 2) {
                    distance = popNewMsgView.contentView.getLeft() - popNewMsgView.left_margin;
                    popNewMsgView.leftOrRight = false;
                    // Skips the animation when the panel is already at or past the margin.
                    if (distance > 0) {
                        popNewMsgView.animatorReturn(true, distance);
                    }

                } else {
                    distance = popNewMsgView.windowWidth - popNewMsgView.contentView.getRight() - popNewMsgView.left_margin;
                    popNewMsgView.leftOrRight = true;
                    if (distance > 0) {
                        popNewMsgView.animatorReturn(false, distance);
                    }
                }
                return true;

        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

    }

    /**
     * Captures the current bounds. PopNewMsgView calls this when a snap animation ends.
     */
    public void setPosition() {
        left = getLeft();
        top = getTop();
        right = getRight();
        bottom = getBottom();
    }

}
