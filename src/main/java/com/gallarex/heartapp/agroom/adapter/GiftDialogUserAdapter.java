/*
 * Binds each GiftDialogUser into an item_live_gift_user row, showing the role name and a circular
 * avatar, and marking the selected state.
 */
package com.gallarex.heartapp.agroom.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.zenrilin.baselibs.utils.glide.GlideImageUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallarex.heartapp.R;
import com.dalretec.modellib.data.model.live.agroom.GiftDialogUser;

public class GiftDialogUserAdapter extends BaseQuickAdapter<GiftDialogUser, BaseViewHolder> {

    public GiftDialogUserAdapter() {
        super(R.layout.item_live_gift_user);
    }

    @Override
    protected void convert(BaseViewHolder helper, GiftDialogUser item) {
        ImageView ivhead = helper.getView(R.id.iv_head);
        TextView tvnick = helper.getView(R.id.tv_nick);
        tvnick.setText(item.roleName);
        GlideImageUtil
                .loadCircle(item.avatar,ivhead);
        // In this adapter library, setGone shows the view when the flag is true and sets it to
        // GONE otherwise, so iv_selected appears only on selected items.
        helper.setGone(R.id.iv_selected,item.selected);
        // The nickname background switches between the pink drawable when selected and the gray
        // one otherwise.
        helper.setBackgroundRes(R.id.tv_nick,item.selected ? R.drawable.common_bg_pink_round10_sp : R.drawable.common_bg_gray_round);

    }
}
