package com.netease.nim.uikit.business.recent;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalretec.modellib.biz.NearbyBiz;
import com.dalretec.modellib.biz.UserBiz;
import com.dalretec.modellib.data.model.RecentTopResult;
import com.dalretec.modellib.data.model.UserInfo;
import com.dalretec.modellib.net.resp.BaseRespObserver;
import com.gallarex.publicmodule.modulebridge.MainModuleBridge;
import com.gallarex.publicmodule.modulebridge.MainModuleBridgeManager;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.recent.adapter.RecentContactAdapter;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.fragment.TFragment;
import com.netease.nim.uikit.common.ui.dialog.CustomAlertDialog;
import com.netease.nim.uikit.common.ui.recyclerview.listener.SimpleClickListener;
import com.netease.nim.uikit.impl.cache.NimHelloRecentCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.UserServiceObserve;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * The conversation list: the recent contacts of the IM service, newest first, kept up to date
 * by its observers. For users other than men (gender 1) the unanswered greetings are kept in
 * NimHelloRecentCache and reached through the greeting entry of the header, under which the
 * server's entry rows (the chat rooms) follow. A banner offers to switch on notifications when
 * they are off.
 */
public class RecentContactsFragment extends TFragment {

    RecyclerView recyclerView;
    View emptyBg;
    TextView emptyHint;
    TextView notify_title_tv;
    TextView notify_tip_tv;
    View notify_ll;

    private final List<RecentContact> items = new ArrayList<>();
    private RecentContactAdapter adapter;
    private RecContactsHeadView headView;
    private RecentContactsCallback callback;
    private Unbinder unbinder;
    private boolean hidden;
    private boolean dirty;

    private static final Comparator<RecentContact> NEWEST_FIRST = new Comparator<RecentContact>() {
        @Override
        public int compare(RecentContact a, RecentContact b) {
            return Long.compare(b.getTime(), a.getTime());
        }
    };

    private final Observer<List<RecentContact>> recentObserver = new Observer<List<RecentContact>>() {
        @Override
        public void onEvent(List<RecentContact> recents) {
            for (RecentContact recent : recents) {
                removeItem(recent.getContactId(), recent.getSessionType());
                if (isHello(recent)) {
                    NimHelloRecentCache.update(recent);
                } else {
                    NimHelloRecentCache.remove(recent.getContactId());
                    items.add(recent);
                }
            }
            refresh();
        }
    };

    private final Observer<RecentContact> deleteObserver = new Observer<RecentContact>() {
        @Override
        public void onEvent(RecentContact recent) {
            removeItem(recent.getContactId(), recent.getSessionType());
            NimHelloRecentCache.remove(recent.getContactId());
            refresh();
        }
    };

    private final Observer<List<IMMessage>> receiveObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> messages) {
            for (IMMessage message : messages) {
                if (TeamMemberAitHelper.isAitMessage(message)) {
                    RecentContact recent = NIMClient.getService(MsgService.class)
                            .queryRecentContact(message.getSessionId(), message.getSessionType());
                    if (recent != null) {
                        TeamMemberAitHelper.setRecentContactAited(recent);
                    }
                }
            }
        }
    };

    private final Observer<List<NimUserInfo>> userInfoObserver = new Observer<List<NimUserInfo>>() {
        @Override
        public void onEvent(List<NimUserInfo> users) {
            refresh();
        }
    };

    public void setCallback(RecentContactsCallback callback) {
        this.callback = callback;
        if (adapter != null) {
            adapter.setCallback(callback);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.nim_recent_contacts, container, false);
        unbinder = ButterKnife.bind(this, view);
        headView = view.findViewById(R.id.rec_contacts_head_view);
        adapter = new RecentContactAdapter(recyclerView, items);
        adapter.setCallback(callback);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(touchListener);
        emptyHint.setText(R.string.no_recent_contacts);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        registerObservers(true);
        requestMessages();
    }

    @Override
    public void onResume() {
        super.onResume();
        checkNotifySwitch();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        registerObservers(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    private void registerObservers(boolean register) {
        MsgServiceObserve service = NIMClient.getService(MsgServiceObserve.class);
        service.observeRecentContact(recentObserver, register);
        service.observeRecentContactDeleted(deleteObserver, register);
        service.observeReceiveMessage(receiveObserver, register);
        NIMClient.getService(UserServiceObserve.class).observeUserInfoUpdate(userInfoObserver, register);
    }

    private void requestMessages() {
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
            @Override
            public void onResult(int code, List<RecentContact> recents, Throwable exception) {
                if (recents == null || isDestroyed()) {
                    return;
                }
                items.clear();
                NimHelloRecentCache.helloContacts.clear();
                for (RecentContact recent : recents) {
                    if (isHello(recent)) {
                        NimHelloRecentCache.helloContacts.add(recent);
                    } else {
                        items.add(recent);
                    }
                }
                Collections.sort(NimHelloRecentCache.helloContacts, NEWEST_FIRST);
                requestHeader();
                refresh();
                if (callback != null) {
                    callback.onRecentContactsLoaded();
                }
            }
        });
    }

    /**
     * The server's entry rows (e.g. the chat rooms) above the conversations; without them the
     * header keeps only its own rows.
     */
    private void requestHeader() {
        NearbyBiz.getMsgHeader().subscribe(new BaseRespObserver<RecentTopResult>() {
            @Override
            protected void onSuccess(RecentTopResult result) {
                if (headView != null && !isDestroyed() && UserBiz.getUserInfo() != null) {
                    headView.setNewData(result.data);
                }
            }

            @Override
            public void onError(String msg) {
                if (headView != null && !isDestroyed() && UserBiz.getUserInfo() != null) {
                    headView.setNewData(null);
                }
            }
        });
    }

    /**
     * Greetings are kept apart only for users who have the greeting entry (not gender 1).
     */
    private boolean isHello(RecentContact recent) {
        UserInfo me = UserBiz.getUserInfo();
        return me != null && me.gender != 1 && recent.getSessionType() == SessionTypeEnum.P2P
                && NimHelloRecentCache.isHelloContact(recent);
    }

    private void removeItem(String contactId, SessionTypeEnum type) {
        for (int i = items.size() - 1; i >= 0; i--) {
            if (items.get(i).getContactId().equals(contactId) && items.get(i).getSessionType() == type) {
                items.remove(i);
            }
        }
    }

    private void refresh() {
        if (hidden || adapter == null) {
            dirty = true;
        } else {
            dirty = false;
            Collections.sort(items, NEWEST_FIRST);
            adapter.notifyDataSetChanged();
            emptyBg.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
            if (headView != null && UserBiz.getUserInfo() != null) {
                headView.notifyHelloRecenter();
            }
        }
        if (callback != null) { // the unread counts go out even while the list is hidden
            int unread = 0;
            for (RecentContact recent : items) {
                unread += recent.getUnreadCount();
            }
            int helloUnread = 0;
            for (RecentContact recent : NimHelloRecentCache.helloContacts) {
                helloUnread += recent.getUnreadCount();
            }
            callback.onUnreadCountChange(unread);
            callback.onUnreadHeaderCountChange(helloUnread);
            callback.onUnreadCountWatch(unread > 99 ? "99+" : String.valueOf(unread));
        }
    }

    /**
     * While hidden the list is not redrawn (its unread counts are still reported); it catches up
     * when shown again.
     */
    public void setHiddenType(boolean hidden) {
        this.hidden = hidden;
        if (!hidden && dirty) {
            refresh();
        }
    }

    public List<RecentContact> getRecentContactItem() {
        return items;
    }

    /**
     * After greetings were answered (or the cache cleared): the whole list is loaded again.
     */
    public void onReplyHelloResult() {
        requestMessages();
    }

    /**
     * The contact of the newest conversation with unread messages, or null.
     */
    public String getUnReadNear() {
        for (RecentContact recent : items) {
            if (recent.getUnreadCount() > 0) {
                return recent.getContactId();
            }
        }
        return null;
    }

    public void onClick(View view) {
        if (view.getId() == R.id.open_notify_tv) {
            Intent intent = new Intent();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, getContext().getPackageName());
            } else {
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", getContext().getPackageName(), null));
            }
            startActivity(intent);
        } else if (view.getId() == R.id.close_notify_iv) {
            notify_ll.setVisibility(View.GONE);
        }
    }

    private void checkNotifySwitch() {
        if (notify_ll == null) {
            return;
        }
        boolean enabled = NotificationManagerCompat.from(getContext()).areNotificationsEnabled();
        notify_ll.setVisibility(enabled ? View.GONE : View.VISIBLE);
        if (!enabled) {
            notify_title_tv.setText(R.string.recent_notify_title);
            notify_tip_tv.setText(R.string.recent_notify_tip);
        }
    }

    private final SimpleClickListener<RecentContactAdapter> touchListener = new SimpleClickListener<RecentContactAdapter>() {
        @Override
        public void onItemClick(RecentContactAdapter adapter, View view, int position) {
            RecentContact recent = adapter.getItem(position);
            if (recent == null) {
                return;
            }
            if (callback != null) {
                callback.onItemClick(recent);
            } else if (recent.getSessionType() == SessionTypeEnum.Team) {
                NimUIKit.startTeamSession(getActivity(), recent.getContactId());
            } else {
                NimUIKit.startP2PSession(getActivity(), recent.getContactId());
            }
        }

        @Override
        public void onItemLongClick(RecentContactAdapter adapter, View view, int position) {
            final RecentContact recent = adapter.getItem(position);
            if (recent == null) {
                return;
            }
            CustomAlertDialog dialog = new CustomAlertDialog(getActivity());
            dialog.setTitle(UserInfoHelper.getUserTitleName(recent.getContactId(), recent.getSessionType()));
            dialog.addItem(getString(R.string.main_msg_list_delete_chatting), new CustomAlertDialog.onSeparateItemClickListener() {
                @Override
                public void onClick() {
                    NIMClient.getService(MsgService.class).deleteRecentContact(recent);
                    NIMClient.getService(MsgService.class).clearChattingHistory(recent.getContactId(), recent.getSessionType());
                    removeItem(recent.getContactId(), recent.getSessionType());
                    refresh();
                }
            });
            dialog.show();
        }

        @Override
        public void onItemChildClick(RecentContactAdapter adapter, View view, int position) {
            RecentContact recent = adapter.getItem(position);
            MainModuleBridge bridge = MainModuleBridgeManager.getBridge();
            if (view.getId() == R.id.img_head && recent != null && recent.getSessionType() == SessionTypeEnum.P2P
                    && bridge != null) {
                bridge.jumpToFriendDetail(getActivity(), recent.getContactId());
            }
        }

        @Override
        public void onItemChildLongClick(RecentContactAdapter adapter, View view, int position) {
        }
    };
}
