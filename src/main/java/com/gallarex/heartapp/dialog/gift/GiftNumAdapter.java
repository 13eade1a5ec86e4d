/*
 * Lists gift-count presets. Each row shows the preset's title and description, plus an
 * effect-level image that GiftComboUtil picks from the preset's count, the same lookup the number
 * input dialog uses.
 */
package com.gallarex.heartapp.dialog.gift;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallarex.heartapp.R;
import com.gallarex.publicmodule.anim.gift.GiftComboUtil;
import com.dalretec.modellib.data.model.gift.GiftNumInfo;

public class GiftNumAdapter extends BaseQuickAdapter<GiftNumInfo, BaseViewHolder> {

    public GiftNumAdapter() {
        super(R.layout.item_gift_num);
    }

    @Override
    protected void convert(BaseViewHolder helper, GiftNumInfo item) {
        helper.setImageResource(R.id.iv_effect_level, GiftComboUtil.getComboEffectLevel(item.num))
                .setText(R.id.tv_num_title, item.numTitle)
                .setText(R.id.tv_num_desc, item.numDesc);
    }
}
