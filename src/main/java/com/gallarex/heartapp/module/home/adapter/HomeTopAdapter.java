/*
 * Shows a grid of friends, each with a rounded square avatar, nickname and city, sized so cells
 * fill the screen width left after 210 dp.
 */
package com.gallarex.heartapp.module.home.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zenrilin.baselibs.utils.ScreenUtil;
import com.zenrilin.baselibs.utils.glide.GlideImageUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallarex.heartapp.R;
import com.dalretec.modellib.data.model.Friend;

public class HomeTopAdapter extends BaseQuickAdapter<Friend, BaseViewHolder> {

    /**
     * Cell side in pixels. For example, a 1080 px screen at density 3 gives (1080 - 630) / 2 =
     * 225.
     */
    private int size = (ScreenUtil.screenWidth - ScreenUtil.dip2px(210)) / 2;

    public HomeTopAdapter() {
        super(R.layout.item_search_top);
    }

    @Override
    protected void convert(BaseViewHolder helper, Friend item) {
        // New RelativeLayout params are set on each bind, so the background, container and avatar
        // all share the computed size whatever the layout file declares.
        helper.getView(R.id.bg_head).setLayoutParams(new RelativeLayout.LayoutParams(size, size));
        helper.getView(R.id.itemView).setLayoutParams(new RelativeLayout.LayoutParams(size, ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView header = helper.getView(R.id.iv_head);
        GlideImageUtil.loadRound(item.realmGet$avatar(), header, 8);
        header.setLayoutParams(new RelativeLayout.LayoutParams(size, size));
        helper.setText(R.id.tv_nick, item.realmGet$nickname())
                .setText(R.id.tv_city, item.realmGet$city());
    }
}
