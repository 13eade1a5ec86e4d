/*
 * Shows one benefit row per item, with its copywriting text and an icon that Glide loads from the
 * icon field.
 */
package com.gallarex.heartapp.module.mine.adapter;

import android.widget.ImageView;

import com.zenrilin.baselibs.utils.glide.GlideImageUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallarex.heartapp.R;
import com.dalretec.modellib.data.model.VipLegalRightListBean;

public class VipActionAdapter extends BaseQuickAdapter<VipLegalRightListBean, BaseViewHolder> {
    public VipActionAdapter(){
        super(R.layout.item_vip_income);
    }

    @Override
    protected void convert(BaseViewHolder holder, VipLegalRightListBean item) {
        holder.setText(R.id.action_tv,item.copywriting);
        // The icon is requested on every bind, so a recycled row switches to the new item's image
        // once Glide delivers it.
        ImageView imageView = holder.getView(R.id.ic_icon);
        GlideImageUtil.load(item.icon,imageView);
    }
}
