package com.gallarex.heartapp.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Gaps of the home user grid: columnSpacing between columns, rowSpacing between rows, sideEdge at
 * the left and right, topBottomEdge above the first cards. Headers and rows that span the whole
 * width (banners) get none; cards are counted from the first card.
 */
public class HomeItemDecoration extends RecyclerView.ItemDecoration {

    private final BaseQuickAdapter adapter;
    private final int spanCount;
    private final int columnSpacing;
    private final int rowSpacing;
    private final int sideEdge;
    private final int topBottomEdge;
    /** Adapter position of the first card; -1 until set, then the adapter's header count is used. */
    private int startFrom = -1;

    public HomeItemDecoration(BaseQuickAdapter adapter, int spanCount, int spacing) {
        this(adapter, spanCount, spacing, spacing, spacing, spacing);
    }

    public HomeItemDecoration(BaseQuickAdapter adapter, int spanCount, int columnSpacing, int rowSpacing,
                              int sideEdge, int topBottomEdge) {
        this.adapter = adapter;
        this.spanCount = spanCount;
        this.columnSpacing = columnSpacing;
        this.rowSpacing = rowSpacing;
        this.sideEdge = sideEdge;
        this.topBottomEdge = topBottomEdge;
    }

    /**
     * The cards start at this adapter position; the rows above it (headers) get no gaps.
     */
    public void setStartFrom(int startFrom) {
        this.startFrom = startFrom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int start = startFrom >= 0 ? startFrom : adapter.getHeaderLayoutCount();
        if (position < 0 || position < start) {
            return;
        }
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        if (!(lm instanceof GridLayoutManager)) {
            return;
        }
        GridLayoutManager.SpanSizeLookup lookup = ((GridLayoutManager) lm).getSpanSizeLookup();
        if (lookup.getSpanSize(position) >= spanCount) {
            return;
        }
        int column = lookup.getSpanIndex(position, spanCount);
        int perCell = (2 * sideEdge + (spanCount - 1) * columnSpacing) / spanCount;
        outRect.left = sideEdge + column * columnSpacing - column * perCell;
        outRect.right = perCell - outRect.left;
        int card = position - start;
        outRect.top = card < spanCount ? topBottomEdge : rowSpacing;
    }
}
