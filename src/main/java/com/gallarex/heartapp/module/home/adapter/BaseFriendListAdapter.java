/*
 * Common base for friend list adapters. It fixes the rows to Friend items bound through
 * BaseViewHolder, and each subclass supplies its own layout.
 */
package com.gallarex.heartapp.module.home.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalretec.modellib.data.model.Friend;

public abstract class BaseFriendListAdapter extends BaseQuickAdapter<Friend, BaseViewHolder> {
    public BaseFriendListAdapter(int layoutResId) {
        super(layoutResId);
    }
}
