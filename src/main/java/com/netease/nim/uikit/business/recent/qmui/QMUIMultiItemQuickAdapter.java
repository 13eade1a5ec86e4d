package com.netease.nim.uikit.business.recent.qmui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

import java.util.List;

/**
 * Multi-type list adapter whose rows can be swiped (QMUISwipeViewHolder).
 */
public abstract class QMUIMultiItemQuickAdapter<T, K extends QMUISwipeViewHolder> extends BaseMultiItemFetchLoadAdapter<T, K> {

    public QMUIMultiItemQuickAdapter(RecyclerView recyclerView, List<T> data) {
        super(recyclerView, data);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected K createBaseViewHolder(View view) {
        return (K) new QMUISwipeViewHolder(view);
    }
}
