/*
 * Binds each item into a viewer cell: the photo loads from src with CENTER_INSIDE so it fits
 * whole. When is_self is non-empty, it is loaded as a second image into a tag view through
 * Picasso.
 */
package com.gallarex.heartapp.module.mine.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.zenrilin.baselibs.utils.PicassoUtils;
import com.zenrilin.baselibs.utils.glide.GlideImageUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallarex.heartapp.R;
import com.dalretec.modellib.data.model.Plist;

public class PhotoViewAdapter extends BaseQuickAdapter<Plist, BaseViewHolder> {


    public PhotoViewAdapter() {
        super(R.layout.list_phone_view);
    }


    @Override
    protected void convert(BaseViewHolder helper, Plist item) {
        // A null item leaves the recycled cell showing whatever it was last bound to.
        if (item == null) return;
        ImageView iv_photo = helper.getView(R.id.iv_view_pic);
        ImageView iv_tag = helper.getView(R.id.tag_iv);
        GlideImageUtil.load(item.realmGet$src(), iv_photo, ImageView.ScaleType.CENTER_INSIDE);
        // The tag is hidden explicitly when is_self is empty, so a recycled cell does not keep
        // another item's tag.
        if (!TextUtils.isEmpty(item.realmGet$is_self())) {
            iv_tag.setVisibility(View.VISIBLE);
            PicassoUtils.loadImageUrl(item.realmGet$is_self(), iv_tag);
        } else {
            iv_tag.setVisibility(View.GONE);
        }
    }


}
