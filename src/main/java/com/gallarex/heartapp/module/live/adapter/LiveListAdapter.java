/*
 * Binds live room entries in one of two layouts chosen by clos. Above 1, the item shows a rounded
 * cover. Otherwise it shows a circular avatar and a plain cover. The cover height is worked out
 * once in the constructor and applied on every bind.
 */
package com.gallarex.heartapp.module.live.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenrilin.baselibs.utils.ScreenUtil;
import com.zenrilin.baselibs.utils.glide.GlideImageUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallarex.heartapp.R;
import com.dalretec.modellib.data.model.live.LiveListInfo;

/**
 * 直播间列表
 */
public class LiveListAdapter extends BaseQuickAdapter<LiveListInfo, BaseViewHolder> {
    private int clos;
    private int mImageHeight;

    public LiveListAdapter(int clos) {
        super(clos > 1 ? R.layout.item_live_list_more : R.layout.item_live_list_one);
        this.clos = clos;
        // Screen width minus clos + 1 gaps of 5dp is split clos ways. With clos 2, width 1080 and
        // dip2px(5) = 15, the height is (1080 - 45) / 2 = 517 px. A clos of 0 throws on integer
        // division by zero.
        mImageHeight = (ScreenUtil.screenWidth - ScreenUtil.dip2px(5) * (clos + 1)) / clos;
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveListInfo item) {
        ImageView imageView = helper.getView(R.id.iv_desc);
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.height = mImageHeight;

        // Taps on iv_head reach the adapter's child-click listener in both layouts.
        helper.addOnClickListener(R.id.iv_head);
        helper.setText(R.id.tv_nick, item.nickname)
                .setText(R.id.tv_desc, item.roomname);

        if (clos > 1) {
            GlideImageUtil.loadRound(item.cover, imageView, 5);
        } else {
            ImageView ivHead = helper.getView(R.id.iv_head);
            GlideImageUtil.loadCircle(item.avatar, ivHead);
            GlideImageUtil.load(item.cover, imageView);
        }

    }
}
