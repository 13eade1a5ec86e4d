package com.netease.nim.uikit.business.session.module.list;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.ait.AitUserInfo;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderFactory;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

/**
 * The messages of a chat, oldest first, each shown by its view holder (MsgViewHolderFactory).
 */
public class MsgAdapter extends BaseMultiItemFetchLoadAdapter<IMMessage, BaseViewHolder> {

    /**
     * A time label is shown above a message that comes more than this long after the one before.
     */
    private static final long SHOW_TIME_INTERVAL = 5 * 60 * 1000;

    /**
     * What the rows of the list ask of the panel.
     */
    public interface ViewHolderEventListener {
        boolean onViewHolderLongClick(View clickView, IMMessage item);

        void onFailedBtnClick(IMMessage resendMessage);

        void onAvatarClicked(Context context, IMMessage message);

        void onRedPacketClick(IMMessage textMessage, List<AitUserInfo> aitUserInfos);
    }

    private ViewHolderEventListener eventListener;

    public MsgAdapter(RecyclerView recyclerView, List<IMMessage> data) {
        super(recyclerView, data);
    }

    @Override
    protected int getViewType(IMMessage message) {
        Class<? extends MsgViewHolderBase> holder = MsgViewHolderFactory.getViewHolderByType(message);
        int type = MsgViewHolderFactory.getViewType(holder);
        if (!hasItemType(type)) {
            addItemType(type, R.layout.nim_message_item, holder);
        }
        return type;
    }

    @Override
    protected String getItemKey(IMMessage item) {
        return item.getUuid();
    }

    public ViewHolderEventListener getEventListener() {
        return eventListener;
    }

    public void setEventListener(ViewHolderEventListener eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * The first message, and one long after the message before it, get a time label.
     */
    public boolean needShowTime(IMMessage message) {
        int index = -1;
        for (int i = 0; i < getData().size(); i++) {
            if (getData().get(i).isTheSame(message)) {
                index = i;
                break;
            }
        }
        if (index <= 0) {
            return index == 0;
        }
        return message.getTime() - getData().get(index - 1).getTime() > SHOW_TIME_INTERVAL;
    }
}
