package com.gallarex.heartapp.module.club.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrilin.baselibs.utils.glide.GlideImageUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gallarex.heartapp.R;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.dalretec.modellib.data.model.club.ClubListInfo;

public class ClubListAdapter extends BaseQuickAdapter<ClubListInfo, BaseViewHolder> {
    public ClubListAdapter() {
        super(R.layout.item_club_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClubListInfo item) {
        // The unread badge is shown and filled only when the count is non-zero.
        boolean hasUnread = item.nimUnread != 0;
        GlideImageUtil.loadCircle(item.image, (ImageView) helper.getView(R.id.iv_head));
        helper.setText(R.id.tv_name, item.room_name)
                .setText(R.id.tv_desc, TextUtils.isEmpty(item.subtitle) ? item.nimContent : item.subtitle)
                .setGone(R.id.tv_dot, hasUnread);
        if (hasUnread) {
            helper.setText(R.id.tv_dot, String.valueOf(item.nimUnread));
        }
        // With no timestamp, the current time is written only if the view is still blank.
        // Otherwise the existing text stays, so rebinding does not advance it.
        if (item.time == 0) {
            if (TextUtils.isEmpty(((TextView)helper.getView(R.id.tv_time)).getText().toString())) {
                ((TextView)helper.getView(R.id.tv_time)).setText(TimeUtil.getTimeShowString(System.currentTimeMillis(), true));
            }
        } else {
            ((TextView)helper.getView(R.id.tv_time)).setText(TimeUtil.getTimeShowString(item.time, true));

        }
    }
}
