/*
 * Binds quick-charge products to list rows and tracks one selected row. The selection starts at 0,
 * so the first product shows as chosen before any tap. Changing the selection redraws every row,
 * so only the new row shows the checked icon and background. The first row also carries a hot
 * marker.
 */
package com.gallarex.publicmodule;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalretec.modellib.data.model.InitConfig_Product;

public class NewFastChargeListAdapter extends BaseQuickAdapter<InitConfig_Product,BaseViewHolder> {

    private int selectedPosition = 0;

    public NewFastChargeListAdapter() {
        super(R.layout.list_item_fast_charge_product);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // A full refresh is needed because the previously selected row must also be redrawn as
        // unchecked.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, InitConfig_Product item) {
        // Title and subtitle are joined by a space; a null field prints as "null" through
        // String.format.
        helper.setText(R.id.tv_coin, String.format("%s %s",item.title,item.subtitle))
                .setText(R.id.tv_desc,item.description)
                .setText(R.id.tv_money,item.priceText)
                .setText(R.id.tv_coupon,TextUtils.isEmpty(item.usable)?"":item.usable);
        // Only the row at adapter position 0 gets the hot icon at its end.
        helper.<TextView>getView(R.id.tv_coin).setCompoundDrawablesWithIntrinsicBounds(0,0, helper.getAdapterPosition() == 0 ? R.mipmap.ic_hot : 0,0);
        helper.<TextView>getView(R.id.tv_money).setCompoundDrawablesWithIntrinsicBounds(0,0,selectedPosition == helper.getAdapterPosition() ? R.mipmap.ic_check : R.mipmap.ic_uncheck,0);
        helper.itemView.setBackgroundResource(selectedPosition == helper.getAdapterPosition() ? R.drawable.bg_fast_charge_product_item_check : R.drawable.bg_fast_charge_product_item_uncheck);
        // The description section collapses entirely when the description is empty.
        helper.getView(R.id.layout_desc).setVisibility(TextUtils.isEmpty(item.description)?View.GONE:View.VISIBLE);
    }

}
