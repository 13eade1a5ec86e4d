/*
 * Binds each LabelInfo to an item_label_info_view row, filling its name and value text views.
 */
package com.gallarex.heartapp.module.home;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallarex.heartapp.R;
import com.dalretec.modellib.data.model.LabelInfo;

/**
 * 主页资料界面的适配器
 */
public class FriendInfoLabelAdapter extends BaseQuickAdapter<LabelInfo, BaseViewHolder> {

    public FriendInfoLabelAdapter() {
        super(R.layout.item_label_info_view);
    }

    @Override
    protected void convert(BaseViewHolder helper, LabelInfo item) {
        // Both fields are set on every bind, so a recycled row never keeps an earlier item's text.
        helper.setText(R.id.tv_name,item.realmGet$name())
                .setText(R.id.tv_value,item.realmGet$value());

    }
}
