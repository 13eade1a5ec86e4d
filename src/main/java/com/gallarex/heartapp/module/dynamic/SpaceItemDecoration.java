/*
 * Adds fixed pixel gaps around RecyclerView items, chosen by layout manager type and orientation.
 * GridLayoutManager is tested first because it is a subclass of LinearLayoutManager; any other
 * manager gets no offsets.
 */
package com.gallarex.heartapp.module.dynamic;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * leftRight is the horizontal gap and topBottom the vertical gap, both in pixels as passed in.
     */
    private int leftRight;
    private int topBottom;

    public SpaceItemDecoration(int leftRight, int topBottom) {
        this.leftRight = leftRight;
        this.topBottom = topBottom;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            getGridItemOffsets(outRect, view, parent, state);
        } else if (parent.getLayoutManager() instanceof LinearLayoutManager) {
            getLinearItemOffsets(outRect, view, parent, state);
        }
    }

    private void getLinearItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        if (layoutManager.getOrientation() == LinearLayoutManager.VERTICAL) {
            // Vertical list: every item gets top, left and right gaps, and only the last adapter
            // position also gets a bottom gap so the list ends with space.
            if (parent.getChildAdapterPosition(view) == layoutManager.getItemCount() - 1) {
                outRect.bottom = topBottom;
            }
            outRect.top = topBottom;
            outRect.left = leftRight;
            outRect.right = leftRight;
        } else {
            if (parent.getChildAdapterPosition(view) == layoutManager.getItemCount() - 1) {
                outRect.right = leftRight;
            }
            outRect.top = topBottom;
            outRect.left = leftRight;
            outRect.bottom = topBottom;
        }
    }

    private void getGridItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        int itemCount = layoutManager.getItemCount();
        // Example: 7 items with span count 3 gives 7 % 3 = 1 item in the last line; 6 items gives
        // 0, meaning the last line is full.
        int lastLineCount = itemCount % layoutManager.getSpanCount();      //最后一行的Item数目
        int position = parent.getChildAdapterPosition(view);

        if (layoutManager.getOrientation() == GridLayoutManager.VERTICAL) {
            // Vertical grid: only positions with remainder 1 mod span get a left gap. With span 2
            // that means positions 1, 3, 5, the second column; every item gets a bottom gap.
            if (position % layoutManager.getSpanCount() == 1) {
                outRect.left = leftRight;
            } else {
                outRect.left = 0;
            }
            outRect.right = 0;
            outRect.bottom = topBottom;
            outRect.top = 0;
        } else {
            // Horizontal grid: the last group gets a right gap. With 6 items and span 3 that is
            // positions above 2 (3, 4, 5); with 7 items and span 3 it is positions above 5 (only
            // 6).
            if (lastLineCount == 0 && (position > itemCount - layoutManager.getSpanCount() - 1)) {
                //当前的Item是最后一行
                outRect.right = leftRight;
            } else if (lastLineCount != 0 && (position > itemCount - lastLineCount - 1)) {
                outRect.right = leftRight;
            }
            outRect.top = topBottom;
            outRect.left = leftRight;
        }
    }
}
