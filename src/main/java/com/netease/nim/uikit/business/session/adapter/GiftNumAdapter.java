/*
 * Shows gift quantity options from GiftNumInfo items, each as a row with an effect-level image, a
 * title and a description.
 */
package com.netease.nim.uikit.business.session.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallarex.publicmodule.anim.gift.GiftComboUtil;
import com.netease.nim.uikit.R;
import com.dalretec.modellib.data.model.gift.GiftNumInfo;

public class GiftNumAdapter extends BaseQuickAdapter<GiftNumInfo, BaseViewHolder> {

    public GiftNumAdapter() {
        super(R.layout.item_gift_num);
    }

    @Override
    protected void convert(BaseViewHolder helper, GiftNumInfo item) {
        // GiftComboUtil picks the image resource from the item's num, so the icon follows the
        // quantity.
        helper.setImageResource(R.id.iv_effect_level,GiftComboUtil.getComboEffectLevel(item.num))
                .setText(R.id.tv_num_title,item.numTitle)
                .setText(R.id.tv_num_desc,item.numDesc);
    }
}
