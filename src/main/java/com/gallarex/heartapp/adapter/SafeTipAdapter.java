/*
 * Shows each tip string as one text row by setting content_tv to the string.
 */
package com.gallarex.heartapp.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallarex.heartapp.R;

public class SafeTipAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public SafeTipAdapter(Context context) {
        super(R.layout.item_safe_tip_view);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.content_tv, item);
    }
}
