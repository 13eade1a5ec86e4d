/*
 * Binds each `MyGift` into a row that loads the gift image from its URL and shows "name X num",
 * with everything after the name drawn in red.
 */
package com.gallarex.heartapp.module.home;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;

import com.zenrilin.baselibs.utils.PicassoUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallarex.heartapp.R;
import com.dalretec.modellib.data.model.MyGift;

public class MyGiftListAdapter extends BaseQuickAdapter<MyGift, BaseViewHolder> {

    public MyGiftListAdapter() {
        super(R.layout.list_item_mygift);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyGift gift) {
            ImageView img_gift = helper.getView(R.id.iv_gift);
            PicassoUtils.loadImageUrl(gift.image, img_gift);
            String nameSum = String.format("%s X %s", gift.name, gift.num);
            Spannable spannable = new SpannableString(nameSum);
            // The span starts at the name's length. For name "Rose" and num 3 the text is "Rose X
            // 3", and characters 4 to 8 (" X 3") turn red.
            spannable.setSpan(new ForegroundColorSpan(Color.RED), gift.name.length(), nameSum.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.tv_name_sum, spannable);

    }
}
