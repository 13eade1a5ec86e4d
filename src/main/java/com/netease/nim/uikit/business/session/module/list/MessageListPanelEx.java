package com.netease.nim.uikit.business.session.module.list;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gallarex.publicmodule.modulebridge.MainModuleBridge;
import com.gallarex.publicmodule.modulebridge.MainModuleBridgeManager;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.ait.AitUserInfo;
import com.netease.nim.uikit.business.session.NimMsgRefreshUtil;
import com.netease.nim.uikit.business.session.helper.MessageListPanelHelper;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nim.uikit.common.ui.dialog.CustomAlertDialog;
import com.netease.nim.uikit.common.util.sys.ClipboardUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The message list of a chat screen (RecyclerView messageListView of the root view). It loads
 * the session's latest messages (from the phone, or with remote from the server history), older
 * ones when scrolled to the top, and shows what the screen sends or receives. It follows the send
 * status of its messages and offers copy and delete on a long click.
 */
public class MessageListPanelEx {

    private static final int LOAD_COUNT = 20;

    private Container container;
    private final boolean recordOnly;
    private final boolean remote;
    private final RecyclerView messageListView;
    private final List<IMMessage> items = new ArrayList<>();
    private final MsgAdapter adapter;
    private boolean loading;
    private boolean noOlder;

    private final Observer<IMMessage> messageStatusObserver = new Observer<IMMessage>() {
        @Override
        public void onEvent(IMMessage message) {
            if (isMyMessage(message)) {
                onMessageChanged(message);
            }
        }
    };

    private final MessageListPanelHelper.LocalMessageObserver localMessageObserver = new MessageListPanelHelper.LocalMessageObserver() {
        @Override
        public void onClearMessages(String account) {
            if (container.account.equals(account)) {
                items.clear();
                adapter.notifyDataSetChanged();
            }
        }
    };

    private final NimMsgRefreshUtil.MsgRefreshListener refreshListener = new NimMsgRefreshUtil.MsgRefreshListener() {
        @Override
        public void onRefreshMsg(IMMessage message) {
            if (isMyMessage(message)) {
                onMessageChanged(message);
            }
        }
    };

    public MessageListPanelEx(Container container, View rootView, IMMessage anchor, boolean recordOnly, boolean remote) {
        this.container = container;
        this.recordOnly = recordOnly;
        this.remote = remote;
        messageListView = rootView.findViewById(R.id.messageListView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(container.activity);
        layoutManager.setStackFromEnd(true);
        messageListView.setLayoutManager(layoutManager);
        adapter = new MsgAdapter(messageListView, items);
        adapter.setEventListener(new MsgItemEventListener());
        messageListView.setAdapter(adapter);
        messageListView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(-1)) {
                    loadOlder();
                }
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    MessageListPanelEx.this.container.proxy.shouldCollapseInputPanel();
                }
            }
        });
        registerObservers(true);
        loadMessages(anchor);
    }

    /**
     * Shows another session (or the same one again) in this panel.
     */
    public void reload(Container container, IMMessage anchor) {
        this.container = container;
        items.clear();
        adapter.notifyDataSetChanged();
        noOlder = false;
        loadMessages(anchor);
    }

    public boolean isSessionMode() {
        return !recordOnly;
    }

    /**
     * Whether the message belongs to this panel's session.
     */
    public boolean isMyMessage(IMMessage message) {
        return message != null && message.getSessionType() == container.sessionType
                && TextUtils.equals(message.getSessionId(), container.account);
    }

    /**
     * Adds received messages of the session; with scrollToBottom the list moves to the newest.
     */
    public void onIncomingMessage(List<IMMessage> messages, boolean scrollToBottom) {
        boolean added = false;
        for (IMMessage message : messages) {
            if (indexOf(message) < 0) {
                items.add(message);
                added = true;
            }
        }
        if (added) {
            adapter.notifyDataSetChanged();
        }
        if (scrollToBottom) {
            scrollToBottom();
        }
    }

    /**
     * Shows a message the screen sent (or made to show as sent) at the bottom.
     */
    public void onMsgSend(IMMessage message) {
        int index = indexOf(message);
        if (index >= 0) {
            items.set(index, message);
            adapter.notifyItemChanged(index);
        } else {
            items.add(message);
            adapter.notifyItemInserted(items.size() - 1);
        }
        scrollToBottom();
    }

    /**
     * Takes a shown message off the list (one the server refused before it went out).
     */
    public void onMsgRemoved(IMMessage message) {
        int index = indexOf(message);
        if (index >= 0) {
            items.remove(index);
            adapter.notifyItemRemoved(index);
        }
    }

    public void refreshMessageList() {
        adapter.notifyDataSetChanged();
    }

    public void scrollToBottom() {
        if (!items.isEmpty()) {
            messageListView.scrollToPosition(items.size() - 1);
        }
    }

    /**
     * Chat background: an image at the uri, else the colour (0: keep).
     */
    public void setChattingBackground(String uriString, int color) {
        if (!TextUtils.isEmpty(uriString)) {
            Uri uri = Uri.parse(uriString);
            Drawable drawable = Drawable.createFromPath(uri.getPath());
            if (drawable != null) {
                messageListView.setBackground(drawable);
                return;
            }
        }
        if (color != 0) {
            messageListView.setBackgroundColor(color);
        }
    }

    public boolean onBackPressed() {
        return false;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onResume() {
        adapter.notifyDataSetChanged();
    }

    public void onPause() {
    }

    public void onDestroy() {
        registerObservers(false);
    }

    private void registerObservers(boolean register) {
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(messageStatusObserver, register);
        MessageListPanelHelper.getInstance().registerObserver(localMessageObserver, register);
        NimMsgRefreshUtil.getInstance().register(refreshListener, register);
    }

    private int indexOf(IMMessage message) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isTheSame(message)) {
                return i;
            }
        }
        return -1;
    }

    private void onMessageChanged(IMMessage message) {
        int index = indexOf(message);
        if (index >= 0) {
            items.set(index, message);
            adapter.notifyItemChanged(index);
        }
    }

    private void loadMessages(final IMMessage anchor) {
        final String account = container.account;
        IMMessage from = anchor != null ? anchor
                : MessageBuilder.createEmptyMessage(account, container.sessionType, remote ? System.currentTimeMillis() : 0);
        query(from, new Loaded() {
            @Override
            public void onLoaded(List<IMMessage> messages) {
                if (!TextUtils.equals(account, container.account)) {
                    return;
                }
                List<IMMessage> shownMeanwhile = new ArrayList<>(items); // sent or received while the history loaded
                items.clear();
                if (messages != null) {
                    items.addAll(messages);
                }
                for (IMMessage message : shownMeanwhile) {
                    if (indexOf(message) < 0) {
                        items.add(message);
                    }
                }
                if (anchor != null && indexOf(anchor) < 0) {
                    items.add(anchor);
                }
                adapter.notifyDataSetChanged();
                scrollToBottom();
            }
        });
    }

    private void loadOlder() {
        if (loading || noOlder || items.isEmpty()) {
            return;
        }
        loading = true;
        final String account = container.account;
        query(items.get(0), new Loaded() {
            @Override
            public void onLoaded(List<IMMessage> messages) {
                loading = false;
                if (messages == null || !TextUtils.equals(account, container.account)) {
                    return;
                }
                noOlder = messages.size() < LOAD_COUNT;
                List<IMMessage> older = new ArrayList<>();
                for (IMMessage message : messages) {
                    if (indexOf(message) < 0) older.add(message);
                }
                items.addAll(0, older);
                adapter.notifyItemRangeInserted(0, older.size());
            }
        });
    }

    private interface Loaded {
        void onLoaded(List<IMMessage> messages);
    }

    /**
     * The messages before the anchor, oldest first; null when the query fails.
     */
    private void query(IMMessage anchor, final Loaded loaded) {
        MsgService service = NIMClient.getService(MsgService.class);
        if (remote) {
            service.pullMessageHistory(anchor, LOAD_COUNT, true).setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                @Override
                public void onResult(int code, List<IMMessage> result, Throwable exception) {
                    if (code != ResponseCode.RES_SUCCESS) {
                        loaded.onLoaded(null);
                        return;
                    }
                    List<IMMessage> list = result == null ? new ArrayList<IMMessage>() : new ArrayList<>(result);
                    Collections.reverse(list);
                    loaded.onLoaded(list);
                }
            });
        } else {
            service.queryMessageListEx(anchor, QueryDirectionEnum.QUERY_OLD, LOAD_COUNT, true)
                    .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                        @Override
                        public void onResult(int code, List<IMMessage> result, Throwable exception) {
                            if (code != ResponseCode.RES_SUCCESS) {
                                loaded.onLoaded(null);
                                return;
                            }
                            loaded.onLoaded(result == null ? new ArrayList<IMMessage>() : result);
                        }
                    });
        }
    }

    private class MsgItemEventListener implements MsgAdapter.ViewHolderEventListener {

        @Override
        public boolean onViewHolderLongClick(View clickView, final IMMessage item) {
            if (!container.proxy.isLongClickEnabled()) {
                return false;
            }
            CustomAlertDialog dialog = new CustomAlertDialog(container.activity);
            if (item.getMsgType() == MsgTypeEnum.text) {
                dialog.addItem(container.activity.getString(R.string.copy_has_blank), new CustomAlertDialog.onSeparateItemClickListener() {
                    @Override
                    public void onClick() {
                        ClipboardUtil.clipboardCopyText(container.activity, item.getContent());
                    }
                });
            }
            dialog.addItem(container.activity.getString(R.string.delete_has_blank), new CustomAlertDialog.onSeparateItemClickListener() {
                @Override
                public void onClick() {
                    NIMClient.getService(MsgService.class).deleteChattingHistory(item);
                    int index = indexOf(item);
                    if (index >= 0) {
                        items.remove(index);
                        adapter.notifyItemRemoved(index);
                    }
                }
            });
            dialog.show();
            return true;
        }

        @Override
        public void onFailedBtnClick(final IMMessage message) {
            message.setStatus(MsgStatusEnum.sending);
            onMessageChanged(message);
            NIMClient.getService(MsgService.class).sendMessage(message, true);
        }

        @Override
        public void onAvatarClicked(Context context, IMMessage message) {
            MainModuleBridge bridge = MainModuleBridgeManager.getBridge();
            if (bridge != null && context instanceof Activity) {
                bridge.setInternalTag((Activity) context, "mimilive://userinfo?userid=" + message.getFromAccount());
            }
        }

        @Override
        public void onRedPacketClick(IMMessage textMessage, List<AitUserInfo> aitUserInfos) {
            container.proxy.sendRedPacketMessage(textMessage, aitUserInfos);
        }
    }
}
