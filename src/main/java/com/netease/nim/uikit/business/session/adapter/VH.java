package com.netease.nim.uikit.business.session.adapter;

import android.graphics.Color;
import android.view.View;

import com.dalretec.modellib.data.model.FullLanguge;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.recent.qmui.QMUIMultiItemQuickAdapter;
import com.netease.nim.uikit.business.recent.qmui.QMUISwipeAction;
import com.netease.nim.uikit.business.recent.qmui.QMUISwipeViewHolder;
import com.netease.nim.uikit.common.ui.recyclerview.holder.RecyclerViewHolder;
import com.zenrilin.baselibs.utils.DisplayUtils;

/**
 * Row for a text phrase (view type 0): the phrase, a send button (hidden in greeting mode) and an
 * optional delete swipe action.
 */
public class VH extends RecyclerViewHolder<QMUIMultiItemQuickAdapter, QMUISwipeViewHolder, FullLanguge> {

    public VH(QMUIMultiItemQuickAdapter adapter) {
        super(adapter);
    }

    @Override
    public void convert(QMUISwipeViewHolder holder, final FullLanguge data, int position, boolean isScrolling) {
        holder.mSwipeActions.clear();
        if (data == null) {
            return;
        }
        final FullLangugeAdapter adapter = (FullLangugeAdapter) getAdapter();
        holder.setText(R.id.tv_content, data.content);
        if ("1".equals(data.delete)) {
            QMUISwipeAction deleteAction = new QMUISwipeAction.ActionBuilder()
                    .textSize(DisplayUtils.sp2px(holder.getContext(), 14.0F))
                    .textColor(Color.WHITE).paddingStartEnd(DisplayUtils.sp2px(holder.getContext(), 14.0F))
                    .text("删除").backgroundColor(Color.parseColor("#f15353")).build();
            deleteAction.type = 4;
            holder.addSwipeAction(deleteAction);
        }
        View send = holder.getView(R.id.greet_ll);
        send.setVisibility(adapter.isIs_hello() ? View.GONE : View.VISIBLE);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.sendWordsMsg(data.content);
            }
        });
    }
}
