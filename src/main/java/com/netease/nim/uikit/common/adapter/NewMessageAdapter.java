package com.netease.nim.uikit.common.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.uinfo.RecentInfo;
import com.netease.nim.uikit.common.ui.dialog.PopNewMsgView;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Rows of the new-message tip: avatar, name and unread count. A tap opens the chat.
 */
public class NewMessageAdapter extends RecyclerView.Adapter<NewMessageAdapter.Holder> {

    private final List<RecentInfo> data = new ArrayList<>();

    /**
     * Drops the tips whose session has been read meanwhile, then reports how many are left.
     */
    public void filterData(PopNewMsgView.CallBack callBack) {
        Iterator<RecentInfo> it = data.iterator();
        while (it.hasNext()) {
            RecentInfo info = it.next();
            RecentContact recent = NIMClient.getService(MsgService.class).queryRecentContact(info.account, SessionTypeEnum.P2P);
            if (recent == null || recent.getUnreadCount() == 0) {
                it.remove();
            } else {
                info.unreadCount = recent.getUnreadCount();
            }
        }
        notifyDataSetChanged();
        if (callBack != null) {
            callBack.afterDataInit(data.size());
        }
    }

    public void clearAll() {
        data.clear();
        notifyDataSetChanged();
    }

    public void addNewData(RecentInfo info) {
        data.add(0, info);
        notifyItemInserted(0);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.nim_new_message_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        final RecentInfo info = data.get(position);
        holder.avatar.loadAvatar(info.avatar);
        holder.name.setText(info.name);
        holder.unread.setText(String.valueOf(Math.min(info.unreadCount, 99)));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NimUIKit.startP2PSession(v.getContext(), info.account);
            }
        });
    }

    static class Holder extends RecyclerView.ViewHolder {
        final HeadImageView avatar;
        final TextView name;
        final TextView unread;

        Holder(View view) {
            super(view);
            avatar = view.findViewById(R.id.img_head);
            name = view.findViewById(R.id.tv_nickname);
            unread = view.findViewById(R.id.unread_number_tip);
        }
    }
}
