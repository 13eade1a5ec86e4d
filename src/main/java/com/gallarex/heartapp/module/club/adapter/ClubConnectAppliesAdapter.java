/*
 * Binds each mic-link request in a club: avatar, nickname, a type label chosen by connect_type, an
 * optional seat-number line, and one action button whose text, colour and visibility depend on the
 * viewer.
 */
package com.gallarex.heartapp.module.club.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.zenrilin.baselibs.utils.glide.GlideImageUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallarex.heartapp.R;
import com.dalretec.modellib.data.model.club.ClubLinkApplyInfo;

public class ClubConnectAppliesAdapter extends BaseQuickAdapter<ClubLinkApplyInfo, BaseViewHolder> {
    /**
     * When true, every row shows the action button with the pink background and the agree text.
     */
    private boolean isOwner;
    private String mUserId;

    /**
     * userId is null when no user info is stored; such a viewer owns no row.
     */
    public ClubConnectAppliesAdapter(boolean isOwner, String userId) {
        super(R.layout.item_club_connect_applies);
        this.isOwner = isOwner;
        this.mUserId = userId;
    }

    @Override
    protected void convert(BaseViewHolder helper, ClubLinkApplyInfo item) {
        // Requests of type vip_audio, and requests with an empty location, get no seat-number
        // line.
        boolean hideEntrance = "vip_audio".equals(item.connect_type) || TextUtils.isEmpty(item.location);
        GlideImageUtil.loadCircle(item.avatar, (ImageView) helper.getView(R.id.iv_head));
        // An owner sees the button on every row; anyone else sees it only on rows whose userid
        // matches mUserId. Because && binds tighter than ||, a null mUserId matters only to
        // non-owners.
        helper.setText(R.id.tv_nick, item.nickname)
                .setText(R.id.tv_type, "vip_audio".equals(item.connect_type) ? "贵宾席连麦" : "语音连麦")
                .setGone(R.id.btn_del, isOwner || mUserId != null && mUserId.equals(item.userid))
                .setBackgroundRes(R.id.btn_del, isOwner ? R.drawable.common_bg_pink_round10_sp : R.drawable.bg_gray_round30)
                .setText(R.id.btn_del, isOwner ? "同意" : "取消")
                .setText(R.id.tv_location, hideEntrance ? "" : String.format("座位号：%s", item.location))
                .setGone(R.id.tv_location, !hideEntrance)
                .addOnClickListener(R.id.btn_del);
    }
}
