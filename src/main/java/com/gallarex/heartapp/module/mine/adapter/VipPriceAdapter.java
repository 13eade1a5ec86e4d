/*
 * Binds price plans, showing the price, title and subtitle, and marks the item view as selected
 * when checked is "1".
 */
package com.gallarex.heartapp.module.mine.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallarex.heartapp.R;
import com.dalretec.modellib.data.model.VipGoodListBean;

public class VipPriceAdapter extends BaseQuickAdapter<VipGoodListBean, BaseViewHolder> {
    public VipPriceAdapter(){
        super(R.layout.item_vip_price);
    }
    @Override
    protected void convert(BaseViewHolder holder, VipGoodListBean item) {
        holder.setText(R.id.total_tv,item.price);
        holder.setText(R.id.days_tv,item.title);
        holder.setText(R.id.unit_price_tv,item.subtitle);
        holder.itemView.setSelected("1".equals(item.checked));
        if(holder.itemView.isSelected()){
            // Clicking a checked row during binding runs the item view's click handling, such as
            // the adapter's item click listener when one is set. A preselected plan is thus acted
            // on without a tap, and this repeats each time that row is bound.
            holder.itemView.performClick();
        }
    }
}
