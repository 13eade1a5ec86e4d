package com.netease.nim.uikit.common.ui.recyclerview.listener;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;

/**
 * Item touch listener of a list: a tap or a long press on a row is reported as an item click, or
 * as a child click when it lands on one of the row's child click views
 * (BaseViewHolder.addOnClickListener).
 *
 * @param <T> the list's adapter
 */
public abstract class SimpleClickListener<T extends RecyclerView.Adapter> implements RecyclerView.OnItemTouchListener {

    private GestureDetector gestureDetector;
    private RecyclerView recyclerView;

    public abstract void onItemClick(T adapter, View view, int position);

    public abstract void onItemLongClick(T adapter, View view, int position);

    public abstract void onItemChildClick(T adapter, View view, int position);

    public abstract void onItemChildLongClick(T adapter, View view, int position);

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        if (gestureDetector == null || recyclerView != rv) {
            recyclerView = rv;
            gestureDetector = new GestureDetector(rv.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent ev) {
                    return dispatch(ev, false);
                }

                @Override
                public void onLongPress(MotionEvent ev) {
                    dispatch(ev, true);
                }
            });
        }
        gestureDetector.onTouchEvent(e);
        return false;
    }

    @SuppressWarnings("unchecked")
    private boolean dispatch(MotionEvent e, boolean longPress) {
        View row = recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (row == null) {
            return false;
        }
        RecyclerView.ViewHolder vh = recyclerView.getChildViewHolder(row);
        int position = vh.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return false;
        }
        T adapter = (T) recyclerView.getAdapter();
        if (vh instanceof BaseViewHolder) {
            for (int id : ((BaseViewHolder) vh).getChildClickViewIds()) {
                View child = row.findViewById(id);
                if (child != null && child.isShown() && contains(child, e)) {
                    if (longPress) {
                        onItemChildLongClick(adapter, child, position);
                    } else {
                        onItemChildClick(adapter, child, position);
                    }
                    return true;
                }
            }
        }
        if (longPress) {
            onItemLongClick(adapter, row, position);
        } else {
            onItemClick(adapter, row, position);
        }
        return true;
    }

    private static boolean contains(View view, MotionEvent e) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        Rect rect = new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
        return rect.contains((int) e.getRawX(), (int) e.getRawY());
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
