/*
 * Shows members as a grid of square avatars with nicknames, sizing each avatar to one fifth of the
 * screen width after taking off 30 dp.
 */
package com.gallarex.heartapp.module.club.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenrilin.baselibs.utils.ScreenUtil;
import com.zenrilin.baselibs.utils.glide.GlideImageUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallarex.heartapp.R;
import com.dalretec.modellib.data.model.MsgUserInfo;

public class ClubMemberListAdapter extends BaseQuickAdapter<MsgUserInfo, BaseViewHolder> {
    //尺寸
    private int size;
    public ClubMemberListAdapter() {
        super(R.layout.item_club_member_list);
        size = (int) ((ScreenUtil.screenWidth - ScreenUtil.dip2px(30)) / 5f);
    }

    @Override
    protected void convert(BaseViewHolder helper, MsgUserInfo item) {
        ImageView headImg = helper.getView(R.id.iv_head);
        //重新调整头像大小
        ViewGroup.LayoutParams params = headImg.getLayoutParams();
        // The holder's existing layout params are changed in place, so the avatar becomes a square
        // of that side.
        params.width = size;
        params.height = size;
        GlideImageUtil.load(item.avatar, headImg);
        helper.setText(R.id.tv_nick, item.nickname);
    }
}
