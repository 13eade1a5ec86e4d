package com.netease.nim.uikit.business.recent.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.recent.RecentContactsCallback;
import com.netease.nim.uikit.business.recent.TeamMemberAitHelper;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nim.uikit.common.ui.recyclerview.holder.RecyclerViewHolder;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

/**
 * Rows of conversations: avatar, name, digest of the last message, its time and the unread
 * count. The avatar is a child click view.
 */
public class RecentContactAdapter extends BaseMultiItemFetchLoadAdapter<RecentContact, BaseViewHolder> {

    private static final int TYPE_CONTACT = 0;

    private RecentContactsCallback callback;

    public RecentContactAdapter(RecyclerView recyclerView, List<RecentContact> data) {
        super(recyclerView, data);
        addItemType(TYPE_CONTACT, R.layout.nim_recent_contact_list_item, RecentViewHolder.class);
    }

    public void setCallback(RecentContactsCallback callback) {
        this.callback = callback;
    }

    @Override
    protected int getViewType(RecentContact item) {
        return TYPE_CONTACT;
    }

    @Override
    protected String getItemKey(RecentContact item) {
        return item.getSessionType() + "/" + item.getContactId();
    }

    /**
     * The digest of a conversation: the host's digest of custom and tip messages when it gives
     * one, else the default.
     */
    String getDigest(RecentContact recent) {
        String digest = null;
        if (callback != null) {
            if (recent.getMsgType() == MsgTypeEnum.custom) {
                digest = callback.getDigestOfAttachment(recent, recent.getAttachment());
            } else if (recent.getMsgType() == MsgTypeEnum.tip) {
                digest = callback.getDigestOfTipMsg(recent);
            }
        }
        if (digest == null) {
            digest = NimUIKitImpl.getRecentCustomization().getDefaultDigest(recent);
        }
        if (TeamMemberAitHelper.hasAitExtension(recent)) {
            digest = TeamMemberAitHelper.getAitAlertString(digest);
        }
        return digest;
    }

    static class RecentViewHolder extends RecyclerViewHolder<RecentContactAdapter, BaseViewHolder, RecentContact> {

        public RecentViewHolder(RecentContactAdapter adapter) {
            super(adapter);
        }

        @Override
        public void convert(BaseViewHolder holder, RecentContact recent, int position, boolean isScrolling) {
            HeadImageView head = holder.getView(R.id.img_head);
            head.loadBuddyAvatar(recent.getContactId());
            holder.addOnClickListener(R.id.img_head);
            holder.setText(R.id.tv_nickname, UserInfoHelper.getUserTitleName(recent.getContactId(), recent.getSessionType()));
            holder.setText(R.id.tv_message, getAdapter().getDigest(recent));
            holder.setText(R.id.tv_date_time, recent.getTime() > 0 ? TimeUtil.getTimeShowString(recent.getTime(), true) : "");
            holder.getView(R.id.img_msg_status).setVisibility(
                    recent.getMsgStatus() == MsgStatusEnum.fail ? View.VISIBLE : View.GONE);
            TextView unread = holder.getView(R.id.unread_number_tip);
            int count = recent.getUnreadCount();
            unread.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
            unread.setText(count > 99 ? "99+" : String.valueOf(count));
        }
    }
}
