package com.gallarex.heartapp.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps between the cells of a grid. With includeEdge the grid also keeps a margin at its
 * outer sides: spacing on every side, or the given left, top, right and bottom margins.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int spanCount;
    private final int spacing;
    private final int left, top, right, bottom;
    private final boolean includeEdge;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this(spanCount, spacing, spacing, spacing, spacing, spacing, includeEdge);
    }

    public GridSpacingItemDecoration(int spanCount, int spacing, int left, int top, int right, int bottom,
                                     boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position < 0) {
            return;
        }
        int column = position % spanCount;
        if (includeEdge) {
            // The outer columns keep the outer margins; inner gaps are shared between neighbours.
            outRect.left = column == 0 ? left : spacing - column * spacing / spanCount;
            outRect.right = column == spanCount - 1 ? right : (column + 1) * spacing / spanCount;
            if (position < spanCount) {
                outRect.top = top;
            }
            outRect.bottom = spacing;
            int itemCount = state.getItemCount();
            if (itemCount > 0 && position >= itemCount - ((itemCount - 1) % spanCount) - 1) {
                outRect.bottom = bottom;
            }
        } else {
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            if (position >= spanCount) {
                outRect.top = spacing;
            }
        }
    }
}
