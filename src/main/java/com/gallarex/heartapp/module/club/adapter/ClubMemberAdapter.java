/*
 * Binds the club member grid, where showType separates real members from add and remove action
 * tiles that use the same layout.
 */
package com.gallarex.heartapp.module.club.adapter;

import android.widget.ImageView;

import com.zenrilin.baselibs.utils.glide.GlideImageUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallarex.heartapp.R;
import com.dalretec.modellib.data.model.club.ClubMemberInfo;

public class ClubMemberAdapter extends BaseQuickAdapter<ClubMemberInfo, BaseViewHolder> {
    public ClubMemberAdapter() {
        super(R.layout.item_club_member);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClubMemberInfo item) {
        // A showType of 0 is a member: the label icon appears only when isowner is "1".
        if (item.showType == 0) {
            helper.setGone(R.id.iv_label, "1".equals(item.isowner))
                    .setText(R.id.tv_name, item.nickname);
            //加载头像
            GlideImageUtil.loadCircle(item.avatar, (ImageView) helper.getView(R.id.iv_head));
        } else {
            // Any non-zero showType is an action tile with no name or label. A value of 1 draws
            // the add drawable, and any other value draws the remove drawable.
            helper.setGone(R.id.iv_label, false)
                    .setText(R.id.tv_name, "");
            GlideImageUtil.loadCircle(item.showType == 1 ? R.drawable.ic_club_add : R.drawable.ic_club_remove,
                    (ImageView) helper.getView(R.id.iv_head));
        }
    }
}
