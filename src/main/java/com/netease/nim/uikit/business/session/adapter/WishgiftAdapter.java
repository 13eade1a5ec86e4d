/*
 * Shows Gift items as cells with a price, the gift image and an optional tag icon looked up
 * through IconsUtil. setList_item selects a style, and the value 1 swaps in a rounded background.
 * Changing the style redraws every visible row.
 */
package com.netease.nim.uikit.business.session.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenrilin.baselibs.utils.PicassoUtils;
import com.zenrilin.baselibs.utils.ScreenUtil;
import com.zenrilin.baselibs.utils.glide.GlideImageUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.nim.uikit.R;
import com.dalretec.modellib.data.model.IconInfo;
import com.dalretec.modellib.data.model.gift.Gift;
import com.dalretec.modellib.util.IconsUtil;

public class WishgiftAdapter extends BaseQuickAdapter<Gift, BaseViewHolder> {

    /**
     * convert checks only for the value 1; any other value leaves the layout's own background in
     * place.
     */
    private int list_item;
    public WishgiftAdapter() {
        super(R.layout.list_item_giftshop);
    }

    public void setList_item(int list_item) {
        this.list_item = list_item;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, Gift item) {
        // price is joined to a fixed suffix before String.valueOf is applied, so the text is the
        // number followed directly by that suffix.
        helper.setText(R.id.tv_price, String.valueOf(item.price + "金币"));
        LinearLayout llLayout = helper.getView(R.id.ll_layout);
        if (list_item==1){
            llLayout.setBackgroundResource(R.drawable.ic_wishgift_round5_sp);
        }
        final ImageView giftImage = helper.getView(R.id.iv_gift);
        GlideImageUtil.load(item.image,giftImage);

        ImageView tagImage = helper.getView(R.id.iv_tag);
        if (!TextUtils.isEmpty(item.tag)) {
            // The tag string is used as a key into IconsUtil's icon table.
            IconInfo iconInfo = IconsUtil.getInstance().getIcon(item.tag);
            // A tag with no matching icon hides tagImage and returns here.
            if (iconInfo == null) {
                tagImage.setVisibility(View.GONE);
                return;
            }
            // The icon size comes from the IconInfo w and h values, converted from dp to pixels,
            // so the image loads at the icon's stated size.
            PicassoUtils.loadImageUrl(iconInfo.url, tagImage
                    , ScreenUtil.dip2px(iconInfo.w), ScreenUtil.dip2px(iconInfo.h));

            tagImage.setVisibility(View.VISIBLE);
        } else {
            tagImage.setVisibility(View.GONE);
        }
    }
}
