/*
 * Lays out RecyclerView items in rows of two half-width cells, where any item wider than half the
 * parent takes a whole row to itself. onMeasure walks every item to add up row heights so the
 * RecyclerView can size itself, and onLayoutChildren applies the same width rule to place each
 * view. Both loops must keep the same rule, or the measured height and the placed rows would
 * disagree. Each row is as tall as its tallest item, vertical margins included.
 */
package com.gallarex.heartapp.widget;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 个人信息LayoutManager
 */
public class UserInfoLayoutManager extends RecyclerView.LayoutManager {

    private Context mContext;

    public UserInfoLayoutManager(Context context) {
        super();
        mContext = context;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,RecyclerView.LayoutParams.WRAP_CONTENT);
    }


    /**
     * 这里进行测量处理
     * @param recycler
     * @param state
     * @param widthSpec
     * @param heightSpec
     */
    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        // With no items there is nothing to wrap, so the default measurement is used.
        if (getItemCount() <= 0) {
            super.onMeasure(recycler, state, widthSpec, heightSpec);
            return;
        }
        int totalWidth = getWidth();
        int height = 0;
        int totalHeight = 0;
        int lineUsedWidth = 0;
        for (int index = 0; index < getItemCount(); index++) {
            View view = recycler.getViewForPosition(index);
            measureChildWithMargins(view, 0, 0);
            int childWidth = getDecoratedMeasuredWidth(view);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
            int childHeight = getDecoratedMeasuredHeight(view) + layoutParams.topMargin + layoutParams.bottomMargin;

            // Every cell is snapped to half or full width. With totalWidth 1000, a child measuring
            // 600 takes 1000, while children of 300 or exactly 500 take 500.
            if (childWidth > totalWidth/2) {
                childWidth = totalWidth;
            } else {
                childWidth = totalWidth/2;
            }

            // Trace with widths 500, 500, 1000: after the second item lineUsedWidth is 1000, which
            // still fits; the third makes it 2000, so the finished row's height is banked and a
            // new row starts holding only that item.
            lineUsedWidth += childWidth;
            if (lineUsedWidth > totalWidth) {
                // If the closed row recorded no height, the current child's height stands in for
                // it.
                if (height == 0) {
                    height = childHeight;
                }
                totalHeight += height;
                height = childHeight;
                lineUsedWidth = childWidth;
            } else {
                height = Math.max(height, childHeight);
            }
        }
        // The last row is still open here, so its height is added now. When every item fit on one
        // row, totalHeight is still 0 and the default measurement is used instead.
        if (height > 0 && totalHeight > 0) {
            setMeasuredDimension(totalWidth, totalHeight + height);
        } else {
            super.onMeasure(recycler, state, widthSpec, heightSpec);
        }
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        //重新摆放
        detachAndScrapAttachedViews(recycler);
        // left and right bound the current cell; right is advanced first and then checked against
        // the width to decide whether the cell wraps.
        int left = 0, right = 0, top = 0;
        int childWidth;
        int totalWidth = getWidth();
        int height = 0;
        for (int index = 0; index < getItemCount(); index++) {
            View view = recycler.getViewForPosition(index);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int childRealWidth = getDecoratedMeasuredWidth(view);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
            int childHeight = getDecoratedMeasuredHeight(view) + layoutParams.topMargin + layoutParams.bottomMargin;
            if (childRealWidth > totalWidth/2) {
                childWidth = totalWidth;
            } else {
                childWidth = totalWidth/2;
            }
            right += childWidth;
            // The cell fits on the current row, so it shares this row's top, and height keeps the
            // tallest item so far.
            if (right <= totalWidth) {
                layoutDecoratedWithMargins(view, left, top, right, top + childHeight);
                height = Math.max(height, childHeight);
            } else {
                // Wrapping: the cell restarts at x 0, top moves down by the finished row's height,
                // and the new row's height starts from this child.
                left = 0;
                if (height == 0) {
                    height = childHeight;
                }
                top += height;
                right = childWidth;
                height = childHeight;
                layoutDecoratedWithMargins(view, left, top, right, top + childHeight);
            }

            // The next cell starts where this one ends.
            left += childWidth;

        }
    }


}
