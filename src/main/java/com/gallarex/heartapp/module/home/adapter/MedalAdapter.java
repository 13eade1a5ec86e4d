/*
 * Shows medal images, each resized to a square a quarter of the screen width left after 90 dp.
 */
package com.gallarex.heartapp.module.home.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenrilin.baselibs.utils.ScreenUtil;
import com.zenrilin.baselibs.utils.glide.GlideImageUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallarex.heartapp.R;
import com.dalretec.modellib.data.model.MedalModel;

public class MedalAdapter extends BaseQuickAdapter<MedalModel, BaseViewHolder> {

    public MedalAdapter() {
        super(R.layout.item_medal_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, MedalModel item) {
        ImageView medalImage = helper.getView(R.id.iv_medal);
        // Recomputed on each bind. For example, a 1080 px screen at density 3 gives (1080 - 270) /
        // 4 = 202 px.
        int medalWith = (ScreenUtil.screenWidth - ScreenUtil.dip2px(90)) / 4;
        ViewGroup.LayoutParams layoutParams = medalImage.getLayoutParams();
        layoutParams.width = medalWith;
        layoutParams.height = medalWith;
        GlideImageUtil.load(item.realmGet$image(), medalImage);
    }
}
