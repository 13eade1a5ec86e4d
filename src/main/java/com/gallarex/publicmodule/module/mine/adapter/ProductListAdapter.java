/*
 * Shows products as rows: each row loads the product icon into iv_product with FIT_CENTER scaling,
 * puts the price text on btn_pay and shows the title.
 */
package com.gallarex.publicmodule.module.mine.adapter;

import android.widget.ImageView;

import com.zenrilin.baselibs.utils.glide.GlideImageUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallarex.publicmodule.R;
import com.dalretec.modellib.data.model.Product;

public class ProductListAdapter extends BaseQuickAdapter<Product, BaseViewHolder> {


    public ProductListAdapter() {
        super(R.layout.list_item_product);
    }

    @Override
    protected void convert(BaseViewHolder helper, Product item) {
        GlideImageUtil.load(item.icon, (ImageView) helper.getView(R.id.iv_product), ImageView.ScaleType.FIT_CENTER);
        // The subtitle is appended after a comma unless it is empty, so title A with subtitle B
        // shows "A,B"; subtitle must be non-null because equals is called on it.
        helper
                .setText(R.id.btn_pay, item.priceText)
                .setText(R.id.tv_title, item.subtitle.equals("") ? item.title : item.title + "," + item.subtitle);
    }
}
