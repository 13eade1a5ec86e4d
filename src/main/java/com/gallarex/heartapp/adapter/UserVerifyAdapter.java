/*
 * Binds verification badges as an icon and a description, sizing each icon from the entity's w and
 * h values.
 */
package com.gallarex.heartapp.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.ImageView;

import com.zenrilin.baselibs.utils.glide.GlideImageUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallarex.heartapp.R;
import com.dalretec.modellib.data.model.UserVerifyTagEntity;

public class UserVerifyAdapter extends BaseQuickAdapter<UserVerifyTagEntity, BaseViewHolder> {

    private final DisplayMetrics metrics;

    public UserVerifyAdapter(Context context) {
        super(R.layout.item_user_verify);
        // Display metrics are taken once from the constructor's context and used for dip-to-pixel
        // conversion in every bind.
        metrics = context.getResources().getDisplayMetrics();
    }

    @Override
    protected void convert(BaseViewHolder helper, final UserVerifyTagEntity item) {
        // The height is 16dp scaled by w / h. For w = 3 and h = 2 it is 16 * 3 / 2 = 24dp, which
        // is converted to pixels through metrics and then truncated by the int cast.
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                16 * item.realmGet$w() / item.realmGet$h(),
                metrics);
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                16,
                metrics);
        GlideImageUtil.loadWH(item.realmGet$url(), (ImageView) helper.getView(R.id.icon_iv), width, height);
        helper.setText(R.id.verify_tv, item.realmGet$desc());
    }
}
