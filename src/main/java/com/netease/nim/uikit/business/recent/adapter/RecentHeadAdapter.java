package com.netease.nim.uikit.business.recent.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalretec.modellib.data.model.RecentHeaderInfo;
import com.netease.nim.uikit.R;

import java.util.ArrayList;

/**
 * Entries above the conversations: the greetings entry (type 1) and the server's entries, each
 * with a title, a subtitle and an unread badge (server count plus IM count).
 */
public class RecentHeadAdapter extends BaseMultiItemQuickAdapter<RecentHeaderInfo, BaseViewHolder> {

    public RecentHeadAdapter() {
        super(new ArrayList<RecentHeaderInfo>());
        addItemType(0, R.layout.nim_recent_head_item);
        addItemType(1, R.layout.nim_recent_head_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecentHeaderInfo item) {
        helper.setText(R.id.tv_head_title, item.getItemType() == 1 ? mContext.getString(R.string.msg_hello_title)
                : TextUtils.isEmpty(item.title) ? "" : item.title);
        helper.setText(R.id.tv_head_subtitle, TextUtils.isEmpty(item.subtitle_new) ? "" : item.subtitle_new);
        int unread = item.unread + item.nimUnread;
        TextView badge = helper.getView(R.id.tv_head_unread);
        badge.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        badge.setText(unread > 99 ? "99+" : String.valueOf(unread));
    }
}
