package com.netease.nim.uikit.business.session.viewholder;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.module.list.MsgAdapter;
import com.netease.nim.uikit.business.team.helper.TeamHelper;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nim.uikit.common.ui.recyclerview.holder.RecyclerViewHolder;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * Base of a message row (layout nim_message_item): time, avatars, sender name, send status and a
 * bubble that holds the content layout of the subclass (getContentResId). Received messages sit
 * on the left, sent ones on the right, middle items (tips) in the centre without avatars.
 */
public abstract class MsgViewHolderBase extends RecyclerViewHolder<BaseMultiItemFetchLoadAdapter, BaseViewHolder, IMMessage> {

    protected Context context;
    protected View view;
    protected IMMessage message;
    protected FrameLayout contentContainer;

    /**
     * Long click on the content: the list's message menu.
     */
    protected View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            return getMsgAdapter().getEventListener() != null
                    && getMsgAdapter().getEventListener().onViewHolderLongClick(v, message);
        }
    };

    public MsgViewHolderBase(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    protected abstract int getContentResId();

    /**
     * Finds the content views; runs on every bind, with message set.
     */
    protected abstract void inflateContentView();

    protected abstract void bindContentView();

    /**
     * Bubble of received messages; 0 for none.
     */
    protected int leftBackground() {
        return NimUIKitImpl.getOptions().messageLeftBackground;
    }

    /**
     * Bubble of sent messages; 0 for none.
     */
    protected int rightBackground() {
        return NimUIKitImpl.getOptions().messageRightBackground;
    }

    /**
     * Shown in the middle, without avatar and bubble.
     */
    protected boolean isMiddleItem() {
        return false;
    }

    /**
     * A tap on the content.
     */
    protected void onItemClick() {
    }

    protected boolean isReceivedMessage() {
        return message.getDirect() == MsgDirectionEnum.In;
    }

    protected MsgAdapter getMsgAdapter() {
        return (MsgAdapter) getAdapter();
    }

    @SuppressWarnings("unchecked")
    protected final <T extends View> T findViewById(int id) {
        return (T) view.findViewById(id);
    }

    @Override
    public void convert(BaseViewHolder holder, IMMessage data, int position, boolean isScrolling) {
        view = holder.getConvertView();
        context = view.getContext();
        message = data;
        contentContainer = findViewById(R.id.message_item_content);
        if (contentContainer.getChildCount() == 0) {
            View.inflate(context, getContentResId(), contentContainer);
        }
        inflateContentView();
        refresh();
    }

    private void refresh() {
        boolean middle = isMiddleItem();
        boolean received = isReceivedMessage();

        TextView time = findViewById(R.id.message_item_time);
        boolean showTime = getMsgAdapter().needShowTime(message);
        time.setVisibility(showTime ? View.VISIBLE : View.GONE);
        if (showTime) {
            time.setText(TimeUtil.getTimeShowString(message.getTime(), false));
        }

        HeadImageView left = findViewById(R.id.message_item_portrait_left);
        HeadImageView right = findViewById(R.id.message_item_portrait_right);
        HeadImageView avatar = received ? left : right;
        left.setVisibility(!middle && received ? View.VISIBLE : View.GONE);
        right.setVisibility(!middle && !received ? View.VISIBLE : View.GONE);
        if (!middle) {
            avatar.loadBuddyAvatar(message.getFromAccount());
            avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getMsgAdapter().getEventListener() != null) {
                        getMsgAdapter().getEventListener().onAvatarClicked(context, message);
                    }
                }
            });
        }

        TextView name = findViewById(R.id.message_item_nickname);
        boolean showName = !middle && received && message.getSessionType() == SessionTypeEnum.Team;
        name.setVisibility(showName ? View.VISIBLE : View.GONE);
        if (showName) {
            name.setText(TeamHelper.getTeamMemberDisplayName(message.getSessionId(), message.getFromAccount()));
        }

        LinearLayout body = findViewById(R.id.message_item_body);
        body.setGravity(middle ? Gravity.CENTER_HORIZONTAL : received ? Gravity.START : Gravity.END);

        View progress = findViewById(R.id.message_item_progress);
        View alert = findViewById(R.id.message_item_alert);
        MsgStatusEnum status = message.getStatus();
        progress.setVisibility(!received && status == MsgStatusEnum.sending ? View.VISIBLE : View.GONE);
        alert.setVisibility(!received && status == MsgStatusEnum.fail ? View.VISIBLE : View.GONE);
        alert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getMsgAdapter().getEventListener() != null) {
                    getMsgAdapter().getEventListener().onFailedBtnClick(message);
                }
            }
        });

        int background = middle ? 0 : received ? leftBackground() : rightBackground();
        if (background != 0) {
            contentContainer.setBackgroundResource(background);
        } else {
            contentContainer.setBackground(null);
        }
        contentContainer.setOnLongClickListener(longClickListener);
        contentContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick();
            }
        });

        bindContentView();
    }
}
