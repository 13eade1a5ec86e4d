/*
 * Shows recommended users with a rounded avatar, an "address | age" line and a badge for the
 * contact type; tapping a row opens that user's details screen.
 */
package com.gallarex.heartapp.module.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrilin.baselibs.utils.glide.GlideImageUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallarex.heartapp.ActivityJumper;
import com.gallarex.heartapp.R;
import com.dalretec.modellib.data.model.LeaveRecommendInfo;

public class RecommendAdapter extends BaseQuickAdapter<LeaveRecommendInfo, BaseViewHolder> {

    public RecommendAdapter() {
        super(R.layout.item_leave_recommend);
    }

    @Override
    protected void convert(BaseViewHolder helper, LeaveRecommendInfo item) {
        TextView tv_tag = helper.itemView.findViewById(R.id.tv_tag);
        TextView tv_info = helper.itemView.findViewById(R.id.tv_info);
        ImageView iv_avatar = helper.itemView.findViewById(R.id.iv_avatar);
        // Values are joined as "address | age"; a null part prints as "null".
        tv_info.setText(String.format("%s | %s", item.getAddress(), item.getAge()));
        GlideImageUtil.loadRound(item.getAvatar(), iv_avatar, 10);
        // Only the exact value "1" gets the video badge, whose text means "video chat available".
        // Anything else, including null, gets the text-chat badge ("text chat available").
        if ("1".equals(item.getIs_callaccept())) {
            tv_tag.setBackground(mContext.getResources().getDrawable(R.drawable.ic_tag_recommend_video));
            tv_tag.setText("可视频");
        } else {
            tv_tag.setBackground(mContext.getResources().getDrawable(R.drawable.ic_tag_recommend_text));
            tv_tag.setText("可文聊");
        }
        // A new listener is set on each bind, so a recycled row opens the details of the user it
        // currently shows.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityJumper.jumpToFriendDetailsActivity(mContext, item.getUserid());
            }
        });
    }
}
