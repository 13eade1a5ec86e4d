/*
 * Binds each member as a rounded avatar with an optional rank label image. The label's on-screen
 * size comes from the width and height carried with its data.
 */
package com.gallarex.heartapp.module.live.adapter;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenrilin.baselibs.utils.ScreenUtil;
import com.zenrilin.baselibs.utils.glide.GlideImageUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallarex.heartapp.R;
import com.dalretec.modellib.data.model.live.LiveUserInfo;

/**
 * 直播间成员列表
 */
public class LiveUserAdapter extends BaseQuickAdapter<LiveUserInfo, BaseViewHolder> {

    public LiveUserAdapter() {
        super(R.layout.item_live_user);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveUserInfo item) {
        GlideImageUtil.loadRound(item.avatar, (ImageView) helper.getView(R.id.iv_head), 10);

        // setGone(id, true) makes the label visible. Without a ranking_day URL it is set GONE, so
        // a recycled row does not keep an old label.
        if (item.ranking_day != null && !TextUtils.isEmpty(item.ranking_day.realmGet$url())) {
            helper.setGone(R.id.iv_rank_label, true);
            ImageView ivLabel = helper.getView(R.id.iv_rank_label);
            ViewGroup.LayoutParams layoutParams = ivLabel.getLayoutParams();
            // The w and h values are converted from dp; for example, w 40 and h 16 size the label
            // at 40dp by 16dp before the image loads.
            layoutParams.width = ScreenUtil.dip2px(item.ranking_day.realmGet$w());
            layoutParams.height = ScreenUtil.dip2px(item.ranking_day.realmGet$h());
            GlideImageUtil.load(item.ranking_day.realmGet$url(), ivLabel);
        } else {
            helper.setGone(R.id.iv_rank_label, false);
        }
    }
}
