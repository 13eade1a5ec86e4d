package com.gallarex.heartapp.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Gaps of the home user grid. Headers and rows that span the whole width (banners) get none; the
 * cards are counted from the first card, with the outer margins left, top, right and bottom.
 */
public class HomeItemDecoration extends RecyclerView.ItemDecoration {

    private final BaseQuickAdapter adapter;
    private final int spanCount;
    private final int spacing;
    private final int left, top, right, bottom;

    public HomeItemDecoration(BaseQuickAdapter adapter, int spanCount, int spacing) {
        this(adapter, spanCount, spacing, spacing, spacing, spacing, spacing);
    }

    public HomeItemDecoration(BaseQuickAdapter adapter, int spanCount, int spacing, int left, int top,
                              int right, int bottom) {
        this.adapter = adapter;
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position < 0 || position < adapter.getHeaderLayoutCount()) {
            return;
        }
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            GridLayoutManager glm = (GridLayoutManager) lm;
            if (glm.getSpanSizeLookup().getSpanSize(position) >= spanCount) {
                return;
            }
            int column = glm.getSpanSizeLookup().getSpanIndex(position, spanCount);
            outRect.left = column == 0 ? left : spacing / 2;
            outRect.right = column == spanCount - 1 ? right : spacing / 2;
        }
        outRect.bottom = spacing;
        if (position - adapter.getHeaderLayoutCount() < spanCount) {
            outRect.top = top;
        }
        if (position == state.getItemCount() - 1) {
            outRect.bottom = Math.max(bottom, spacing);
        }
    }
}
