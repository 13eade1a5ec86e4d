/*
 * Binds each MsgUserInfo to a row that shows its nickname, with its avatar loaded as a circle into
 * the head image.
 */
package com.gallarex.heartapp.dialog.gift;

import android.widget.ImageView;

import com.zenrilin.baselibs.utils.glide.GlideImageUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallarex.heartapp.R;
import com.dalretec.modellib.data.model.MsgUserInfo;

public class GiftNickAdapter extends BaseQuickAdapter<MsgUserInfo, BaseViewHolder> {

    public GiftNickAdapter() {
        super(R.layout.item_gift_nick);
    }

    @Override
    protected void convert(BaseViewHolder helper, MsgUserInfo item) {
        helper.setText(R.id.tv_nick, item.nickname);
        GlideImageUtil.loadCircle(item.avatar, (ImageView) helper.getView(R.id.iv_head));
    }
}
