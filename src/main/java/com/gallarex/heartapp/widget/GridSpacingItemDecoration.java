package com.gallarex.heartapp.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Gaps between the cells of a grid: columnSpacing between columns, rowSpacing between rows. With
 * includeEdge the grid also keeps sideEdge at its left and right and topBottomEdge above the first
 * and below the last row.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int spanCount;
    private final int columnSpacing;
    private final int rowSpacing;
    private final int sideEdge;
    private final int topBottomEdge;
    private final boolean includeEdge;
    /** Adapter position of the first cell; the rows above it (headers) get no gaps. */
    private int startFrom;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this(spanCount, spacing, spacing, spacing, spacing, includeEdge);
    }

    public GridSpacingItemDecoration(int spanCount, int columnSpacing, int rowSpacing, int sideEdge,
                                     int topBottomEdge, boolean includeEdge) {
        this.spanCount = spanCount;
        this.columnSpacing = columnSpacing;
        this.rowSpacing = rowSpacing;
        this.sideEdge = sideEdge;
        this.topBottomEdge = topBottomEdge;
        this.includeEdge = includeEdge;
    }

    public void setStartFrom(int startFrom) {
        this.startFrom = startFrom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view) - startFrom;
        if (position < 0) {
            return;
        }
        int column = position % spanCount;
        int edge = includeEdge ? sideEdge : 0;
        // Every cell gives up the same width: the outer margins and the gaps are shared evenly.
        int total = 2 * edge + (spanCount - 1) * columnSpacing;
        int perCell = total / spanCount;
        outRect.left = edge + column * columnSpacing - column * perCell;
        outRect.right = perCell - outRect.left;
        if (position >= spanCount) {
            outRect.top = rowSpacing;
        } else if (includeEdge) {
            outRect.top = topBottomEdge;
        }
        int itemCount = state.getItemCount() - startFrom;
        if (includeEdge && itemCount > 0 && position / spanCount == (itemCount - 1) / spanCount) {
            outRect.bottom = topBottomEdge;
        }
    }
}
