/*
 * Fills each recommendation card with status, price, city, nickname and avatar, sizes the card to
 * a square, and stores the item's video address as a tag on the card's video view. The first item
 * bound with a non-empty video address starts playback through the shared helper, and the isInit
 * flag makes sure this happens only once for each adapter instance.
 */
package com.netease.nim.rabbit;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenrilin.baselibs.utils.ScreenUtil;
import com.zenrilin.baselibs.utils.glide.GlideImageUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.nim.demo.R;
import com.netease.nim.rabbit.mvideoplayer.HomeSingleRecyclerHelper;
import com.netease.nim.rabbit.mvideoplayer.SingleVideoView;
import com.dalretec.modellib.data.model.AvEndRecommend;

public class AvCallEndUserAdapter extends BaseQuickAdapter<AvEndRecommend, BaseViewHolder> {
    private HomeSingleRecyclerHelper homeSingleRecyclerHelper;
    private int size;

    public AvCallEndUserAdapter(HomeSingleRecyclerHelper homeSingleRecyclerHelper) {
        super(R.layout.item_av_call_end);
        this.homeSingleRecyclerHelper = homeSingleRecyclerHelper;
        // Three cards share the screen width minus 80dp, using integer pixels; for example, a
        // 1080px width with 80dp at 240px gives (1080 - 240) / 3 = 280px per side.
        size = (ScreenUtil.screenWidth - ScreenUtil.dip2px(80.0F)) / 3;
    }

    @Override
    protected void convert(BaseViewHolder helper, AvEndRecommend item) {
        helper.setText(R.id.tv_online, item.status).
                setText(R.id.tv_price, item.price).
                setText(R.id.tv_city, item.address).
                setText(R.id.tv_nick, item.nickName);
        ImageView iv_head = helper.getView(R.id.iv_head);
        // Width and height both get size, so each card is square no matter what the layout
        // declares.
        ViewGroup.LayoutParams layoutParams = helper.getView(R.id.cardView).getLayoutParams();
        layoutParams.width = size;
        layoutParams.height = size;
        GlideImageUtil.load(item.avatar, iv_head);
        SingleVideoView videoView = (SingleVideoView) helper.getView(R.id.videoView);
        // The tag is reset on every bind because holders are recycled, so a card without video
        // must not keep the address of an earlier item.
        if(TextUtils.isEmpty(item.avatar_video)){
            videoView.setTag(null);
        } else {
            videoView.setTag(item.avatar_video);
        }

        // Items without video do not clear isInit, so playback starts on the first bound item that
        // has one.
        if(isInit && !TextUtils.isEmpty(item.avatar_video)){
            isInit = false;
            homeSingleRecyclerHelper.playVideoCallEnd(videoView, item.avatar_video);
        }

    }

    /**
     * Starts true and is set to false after the first playback call; nothing shown here sets it
     * back, so refreshing the same adapter's data does not autoplay again.
     */
    private boolean isInit = true;
}
