/*
 * Binds each recommended entry into a square, rounded avatar with its nickname and a viewer-count
 * label built from usernum.
 */
package com.gallarex.heartapp.module.live.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenrilin.baselibs.utils.ScreenUtil;
import com.zenrilin.baselibs.utils.glide.GlideImageUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallarex.heartapp.R;
import com.dalretec.modellib.data.model.live.LiveDefRecommendInfo;

public class FinishRecommendAdapter extends BaseQuickAdapter<LiveDefRecommendInfo, BaseViewHolder> {
    public FinishRecommendAdapter() {
        super(R.layout.item_live_finish_def_anchor);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveDefRecommendInfo item) {
        ImageView ivHead = helper.getView(R.id.iv_head);
        ViewGroup.LayoutParams layoutParams = ivHead.getLayoutParams();
        // Three equal square cells fit across the screen with four 15dp gaps. For example, if
        // screenWidth is 1080 and dip2px(15) gives 45, each side is (1080 - 180) / 3 = 300 px.
        // Width and height are set on every bind.
        layoutParams.height = layoutParams.width = (ScreenUtil.screenWidth - ScreenUtil.dip2px(15) * 4) / 3;

        GlideImageUtil.loadRound(item.avatar, ivHead, 5);
        helper.setText(R.id.tv_nick, item.nickname)
                .setText(R.id.tv_num, String.format("%s人在看", item.usernum));
    }
}
