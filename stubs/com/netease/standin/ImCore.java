// Stand-in for the NetEase IM SDK (not served in a form that runs here): the in-process IM service
// of the logged-in account. It keeps messages per session, recent conversations with unread
// counts, teams and profiles in memory, and reports changes to the registered observers on the
// main thread.
package com.netease.standin;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MessageReceipt;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.msg.model.RevokeMsgNotification;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ImCore {
    // observer kinds
    public static final String RECEIVE = "receive";
    public static final String MSG_STATUS = "msgStatus";
    public static final String RECENT = "recent";
    public static final String RECENT_DELETED = "recentDeleted";
    public static final String CUSTOM_NOTIFICATION = "customNotification";
    public static final String ATTACH_PROGRESS = "attachProgress";
    public static final String RECEIPT = "receipt";
    public static final String REVOKE = "revoke";
    public static final String ONLINE_STATUS = "onlineStatus";
    public static final String TEAM_UPDATE = "teamUpdate";
    public static final String TEAM_REMOVE = "teamRemove";
    public static final String USER_UPDATE = "userUpdate";

    private static final String CHANNEL_ID = "im_messages";
    private static Handler main;
    private static final Map<String, List<Observer<?>>> observers = new HashMap<>();

    private static Context context;
    private static SDKOptions options = SDKOptions.DEFAULT;
    private static boolean notificationOn = true;
    private static String account;
    private static StatusCode status = StatusCode.UNLOGIN;
    private static long nextServerId = 1;
    private static MsgAttachmentParser parser;
    private static String chattingAccount = MsgService.MSG_CHATTING_ACCOUNT_NONE;
    private static SessionTypeEnum chattingType = SessionTypeEnum.None;

    /** Messages and recent conversations are kept per account, as on the device. */
    private static final class AccountData {
        final Map<String, List<IMMessage>> sessions = new HashMap<>();
        final Map<String, RecentContactImpl> recents = new LinkedHashMap<>();
        final Set<String> muted = new LinkedHashSet<>();
    }

    private static final Map<String, AccountData> accounts = new HashMap<>();
    private static final Map<String, TeamImpl> teams = new LinkedHashMap<>();
    private static final Map<String, UserInfoImpl> users = new HashMap<>();
    private static final List<CustomNotification> sentNotifications = new ArrayList<>();

    private ImCore() {
    }

    // ---------------------------------------------------------------- threads and observers

    public static void post(Runnable runnable) {
        synchronized (ImCore.class) {
            if (main == null) main = new Handler(Looper.getMainLooper());
        }
        main.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        synchronized (ImCore.class) {
            if (main == null) main = new Handler(Looper.getMainLooper());
        }
        main.postDelayed(runnable, delayMillis);
    }

    public static void removeCallbacks(Runnable runnable) {
        if (main != null) main.removeCallbacks(runnable);
    }

    public static synchronized void observe(String kind, Observer<?> observer, boolean register) {
        if (observer == null) return;
        List<Observer<?>> list = observers.get(kind);
        if (list == null) observers.put(kind, list = new ArrayList<>());
        list.remove(observer);
        if (register) list.add(observer);
    }

    /** Calls the observers of a kind with the event, later on the main thread. */
    @SuppressWarnings("unchecked")
    public static void fire(final String kind, final Object event) {
        final List<Observer<?>> snapshot;
        synchronized (ImCore.class) {
            List<Observer<?>> list = observers.get(kind);
            if (list == null || list.isEmpty()) return;
            snapshot = new ArrayList<>(list);
        }
        post(() -> {
            for (Observer<?> observer : snapshot) {
                boolean registered;
                synchronized (ImCore.class) {
                    List<Observer<?>> now = observers.get(kind);
                    registered = now != null && now.contains(observer);
                }
                if (registered) ((Observer<Object>) observer).onEvent(event);
            }
        });
    }

    // ---------------------------------------------------------------- set-up and login

    public static synchronized void init(Context appContext, LoginInfo info, SDKOptions sdkOptions) {
        if (appContext != null) context = appContext.getApplicationContext() != null ? appContext.getApplicationContext() : appContext;
        if (sdkOptions != null) options = sdkOptions;
        if (info != null && !TextUtils.isEmpty(info.getAccount()) && !TextUtils.isEmpty(info.getToken())) {
            // Auto login with the stored account, as the SDK does at start-up.
            account = info.getAccount();
            status = StatusCode.LOGINED;
        }
    }

    public static synchronized void toggleNotification(boolean on) {
        notificationOn = on;
    }

    public static synchronized String account() {
        return account;
    }

    public static synchronized StatusCode status() {
        return status;
    }

    public static Call<LoginInfo> login(LoginInfo info) {
        if (info == null || TextUtils.isEmpty(info.getAccount()) || TextUtils.isEmpty(info.getToken())) {
            return Call.failed(302);
        }
        synchronized (ImCore.class) {
            account = info.getAccount();
        }
        setStatus(StatusCode.LOGINING);
        setStatus(StatusCode.LOGINED);
        return Call.succeeded(info);
    }

    public static synchronized void logout() {
        account = null;
        status = StatusCode.UNLOGIN;
        chattingAccount = MsgService.MSG_CHATTING_ACCOUNT_NONE;
        chattingType = SessionTypeEnum.None;
    }

    /** A status from the server (e.g. KICKOUT): statuses that end the login log the account out. */
    public static void setStatus(StatusCode code) {
        synchronized (ImCore.class) {
            status = code;
            if (code.wontAutoLogin()) account = null;
        }
        fire(ONLINE_STATUS, code);
    }

    private static AccountData data() {
        String key = account == null ? "" : account;
        AccountData data = accounts.get(key);
        if (data == null) accounts.put(key, data = new AccountData());
        return data;
    }

    /** Forgets everything: accounts, messages, teams, profiles and observers. */
    public static synchronized void reset() {
        accounts.clear();
        teams.clear();
        users.clear();
        sentNotifications.clear();
        observers.clear();
        account = null;
        status = StatusCode.UNLOGIN;
        parser = null;
        chattingAccount = MsgService.MSG_CHATTING_ACCOUNT_NONE;
        chattingType = SessionTypeEnum.None;
        notificationOn = true;
    }

    // ---------------------------------------------------------------- messages

    private static String key(String sessionId, SessionTypeEnum type) {
        return type + "/" + sessionId;
    }

    private static boolean persisted(IMMessage message) {
        CustomMessageConfig config = message.getConfig();
        return config == null || config.enablePersist;
    }

    private static boolean countsUnread(IMMessage message) {
        CustomMessageConfig config = message.getConfig();
        return message.getDirect() == MsgDirectionEnum.In && (config == null || config.enableUnreadCount)
                && !isChatting(message.getSessionId(), message.getSessionType());
    }

    private static boolean isChatting(String sessionId, SessionTypeEnum type) {
        if (MsgService.MSG_CHATTING_ACCOUNT_ALL.equals(chattingAccount)) return true;
        return chattingAccount != null && chattingAccount.equals(sessionId) && chattingType == type;
    }

    /**
     * Stores a message (replacing an earlier copy) and brings its conversation up to date; returns
     * a copy of the conversation as it is now.
     */
    private static RecentContact store(IMMessage message, boolean countUnread) {
        AccountData data = data();
        String key = key(message.getSessionId(), message.getSessionType());
        List<IMMessage> list = data.sessions.get(key);
        if (list == null) data.sessions.put(key, list = new ArrayList<>());
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isTheSame(message)) {
                list.remove(i);
                break;
            }
        }
        int at = list.size();
        while (at > 0 && list.get(at - 1).getTime() > message.getTime()) at--;
        list.add(at, message);
        RecentContactImpl recent = data.recents.get(key);
        if (recent == null) {
            recent = new RecentContactImpl(message.getSessionId(), message.getSessionType());
            data.recents.put(key, recent);
        }
        if (recent.last() == null || recent.last().isTheSame(message) || recent.last().getTime() <= message.getTime()) {
            recent.setLast(message);
        }
        if (countUnread && countsUnread(message)) recent.unreadCount++;
        return recent.copy();
    }

    /**
     * The app server's side of the IM server: shown each custom message (attachment JSON) and
     * custom notification (content) this account sends; a message it refuses fails.
     */
    public interface ServerHandOver {
        boolean onSent(String from, String sessionId, SessionTypeEnum type, String json);
    }

    private static volatile ServerHandOver handOver;

    public static void setServerHandOver(ServerHandOver serverHandOver) {
        handOver = serverHandOver;
    }

    /** Outside the IM lock, as the server answers under its own. */
    public static boolean handedOver(String sessionId, SessionTypeEnum type, String json) {
        ServerHandOver h = handOver;
        String from;
        synchronized (ImCore.class) {
            if (account == null || status != StatusCode.LOGINED) return true;
            from = account;
        }
        return h == null || json == null || h.onSent(from, sessionId, type, json);
    }

    public static Call<Void> send(final IMMessage message) {
        final RecentContact recent;
        boolean accepted = message.getAttachment() == null
                || handedOver(message.getSessionId(), message.getSessionType(), message.getAttachment().toJson(false));
        synchronized (ImCore.class) {
            message.setDirect(MsgDirectionEnum.Out);
            if (account == null || status != StatusCode.LOGINED || !accepted) {
                message.setStatus(MsgStatusEnum.fail);
                recent = persisted(message) ? store(message, false) : null;
            } else {
                if (message instanceof MessageImpl) ((MessageImpl) message).setServerId(nextServerId++);
                message.setStatus(MsgStatusEnum.success);
                recent = persisted(message) ? store(message, false) : null;
            }
        }
        if (recent != null) fire(RECENT, Collections.singletonList(recent));
        fire(MSG_STATUS, message);
        return message.getStatus() == MsgStatusEnum.success ? Call.<Void>succeeded(null) : Call.<Void>failed(ResponseCode.RES_EXCEPTION);
    }

    public static Call<Void> saveLocal(IMMessage message, boolean notify, long time) {
        RecentContact recent;
        synchronized (ImCore.class) {
            if (time > 0 && message instanceof MessageImpl) ((MessageImpl) message).setTime(time);
            if (message.getStatus() == MsgStatusEnum.sending) message.setStatus(MsgStatusEnum.success);
            recent = store(message, true);
        }
        if (notify) fire(RECEIVE, Collections.singletonList(message));
        fire(RECENT, Collections.singletonList(recent));
        return Call.succeeded(null);
    }

    /**
     * A message that another user or the server sends to this account; one the server posts from
     * this account itself is outgoing.
     */
    public static IMMessage receive(IMMessage message) {
        RecentContact recent = null;
        boolean notifyBar;
        synchronized (ImCore.class) {
            message.setDirect(message.getFromAccount().equals(account) ? MsgDirectionEnum.Out : MsgDirectionEnum.In);
            if (message instanceof MessageImpl) ((MessageImpl) message).setServerId(nextServerId++);
            if (persisted(message)) recent = store(message, true);
            notifyBar = notificationOn && !isChatting(message.getSessionId(), message.getSessionType())
                    && (message.getConfig() == null || message.getConfig().enablePush)
                    && !data().muted.contains(message.getSessionId())
                    && !(message.getSessionType() == SessionTypeEnum.Team && teams.containsKey(message.getSessionId())
                    && teams.get(message.getSessionId()).notifyType == TeamMessageNotifyTypeEnum.Mute);
        }
        fire(RECEIVE, Collections.singletonList(message));
        if (recent != null) fire(RECENT, Collections.singletonList(recent));
        if (notifyBar) showNotification(message);
        return message;
    }

    public static void update(IMMessage message) {
        RecentContact recent = null;
        synchronized (ImCore.class) {
            List<IMMessage> list = data().sessions.get(key(message.getSessionId(), message.getSessionType()));
            if (list == null) return;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).isTheSame(message)) {
                    list.set(i, message);
                    RecentContactImpl r = data().recents.get(key(message.getSessionId(), message.getSessionType()));
                    if (r != null && r.last() != null && r.last().isTheSame(message)) {
                        r.setLast(message);
                        recent = r.copy();
                    }
                }
            }
        }
        if (recent != null) fire(RECENT, Collections.singletonList(recent));
    }

    public static void delete(IMMessage message) {
        synchronized (ImCore.class) {
            String key = key(message.getSessionId(), message.getSessionType());
            List<IMMessage> list = data().sessions.get(key);
            if (list == null) return;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).isTheSame(message)) list.remove(i--);
            }
        }
    }

    public static synchronized void clearHistory(String sessionId, SessionTypeEnum type) {
        data().sessions.remove(key(sessionId, type));
    }

    public static synchronized IMMessage find(String uuid) {
        for (List<IMMessage> list : data().sessions.values()) {
            for (IMMessage message : list) {
                if (message.getUuid().equals(uuid)) return message;
            }
        }
        return null;
    }

    public static synchronized List<IMMessage> query(IMMessage anchor, QueryDirectionEnum direction, int limit, boolean asc) {
        List<IMMessage> list = data().sessions.get(key(anchor.getSessionId(), anchor.getSessionType()));
        List<IMMessage> result = new ArrayList<>();
        if (list != null) {
            int at = -1;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).isTheSame(anchor)) at = i;
            }
            long time = anchor.getTime();
            if (direction == QueryDirectionEnum.QUERY_OLD) {
                int end = at;
                if (end < 0) {
                    end = 0;
                    while (end < list.size() && (time == 0 || list.get(end).getTime() <= time)) end++;
                }
                result.addAll(list.subList(Math.max(0, end - limit), end));
            } else {
                int start = at + 1;
                if (at < 0) {
                    start = 0;
                    while (start < list.size() && list.get(start).getTime() < time) start++;
                }
                result.addAll(list.subList(start, Math.min(list.size(), start + limit)));
            }
        }
        if (!asc) Collections.reverse(result);
        return result;
    }

    public static synchronized void setChatting(String sessionId, SessionTypeEnum type) {
        chattingAccount = sessionId;
        chattingType = type == null ? SessionTypeEnum.None : type;
        if (sessionId != null && !MsgService.MSG_CHATTING_ACCOUNT_ALL.equals(sessionId)) {
            clearUnread(sessionId, chattingType);
        }
    }

    public static void setParser(MsgAttachmentParser attachmentParser) {
        synchronized (ImCore.class) {
            parser = attachmentParser;
        }
    }

    /** Reads a custom attachment from its JSON with the parser the app registered. */
    public static MsgAttachment parse(String json) {
        MsgAttachmentParser p;
        synchronized (ImCore.class) {
            p = parser;
        }
        return p == null || json == null ? null : p.parse(json);
    }

    // ---------------------------------------------------------------- recent conversations

    public static synchronized List<RecentContact> recents() {
        List<RecentContact> result = new ArrayList<>();
        for (RecentContactImpl recent : data().recents.values()) result.add(recent.copy());
        Collections.sort(result, (a, b) -> a.getTag() != b.getTag() ? Long.compare(b.getTag(), a.getTag())
                : Long.compare(b.getTime(), a.getTime()));
        return result;
    }

    public static synchronized RecentContact recent(String sessionId, SessionTypeEnum type) {
        RecentContactImpl recent = data().recents.get(key(sessionId, type));
        return recent == null ? null : recent.copy();
    }

    /** Keeps the tag and extension the app set on a conversation it was handed. */
    public static void updateRecent(RecentContact changed) {
        RecentContact recent;
        synchronized (ImCore.class) {
            RecentContactImpl stored = data().recents.get(key(changed.getContactId(), changed.getSessionType()));
            if (stored == null) return;
            stored.setTag(changed.getTag());
            stored.setExtension(changed.getExtension());
            recent = stored.copy();
        }
        fire(RECENT, Collections.singletonList(recent));
    }

    public static synchronized int totalUnread() {
        int total = 0;
        for (RecentContactImpl recent : data().recents.values()) total += recent.unreadCount;
        return total;
    }

    public static void clearUnread(String sessionId, SessionTypeEnum type) {
        RecentContact recent;
        synchronized (ImCore.class) {
            RecentContactImpl stored = data().recents.get(key(sessionId, type));
            if (stored == null || stored.unreadCount == 0) return;
            stored.unreadCount = 0;
            recent = stored.copy();
        }
        fire(RECENT, Collections.singletonList(recent));
    }

    public static void deleteRecent(RecentContact recent) {
        RecentContactImpl removed;
        synchronized (ImCore.class) {
            removed = data().recents.remove(key(recent.getContactId(), recent.getSessionType()));
        }
        if (removed != null) fire(RECENT_DELETED, removed);
    }

    // ---------------------------------------------------------------- receipts, revokes, commands

    /** The peer has read this session: outgoing messages up to now are marked read. */
    public static void peerRead(String sessionId) {
        long now = System.currentTimeMillis();
        synchronized (ImCore.class) {
            List<IMMessage> list = data().sessions.get(key(sessionId, SessionTypeEnum.P2P));
            if (list != null) {
                for (IMMessage message : list) {
                    if (message.getDirect() == MsgDirectionEnum.Out && message instanceof MessageImpl) {
                        ((MessageImpl) message).setRemoteRead(true);
                    }
                }
            }
        }
        fire(RECEIPT, Collections.singletonList(new MessageReceipt(sessionId, now)));
    }

    public static synchronized void sent(CustomNotification notification) {
        if (notification.getFromAccount() == null) notification.setFromAccount(account);
        if (notification.getTime() == 0) notification.setTime(System.currentTimeMillis());
        sentNotifications.add(notification);
    }

    public static synchronized List<CustomNotification> sentNotifications() {
        return new ArrayList<>(sentNotifications);
    }

    // ---------------------------------------------------------------- friends, teams, profiles

    public static synchronized Set<String> muted() {
        return data().muted;
    }

    /** The team with this id. Teams are made by the app's server; here any id asked for is one. */
    public static synchronized TeamImpl team(String tid) {
        TeamImpl team = teams.get(tid);
        if (team == null) teams.put(tid, team = new TeamImpl(tid));
        return team;
    }

    public static synchronized TeamImpl knownTeam(String tid) {
        return teams.get(tid);
    }

    public static synchronized List<TeamImpl> teams() {
        return new ArrayList<>(teams.values());
    }

    public static synchronized NimUserInfo user(String accountId) {
        return accountId == null ? null : users.get(accountId);
    }

    public static synchronized UserInfoImpl userForUpdate(String accountId) {
        UserInfoImpl info = users.get(accountId);
        if (info == null) users.put(accountId, info = new UserInfoImpl(accountId));
        return info;
    }

    // ---------------------------------------------------------------- status bar

    private static void showNotification(IMMessage message) {
        final Context ctx;
        final StatusBarNotificationConfig config;
        synchronized (ImCore.class) {
            ctx = context;
            config = options.statusBarNotificationConfig;
        }
        String text = !TextUtils.isEmpty(message.getPushContent()) ? message.getPushContent() : message.getContent();
        if (ctx == null || config == null || TextUtils.isEmpty(text)) return;
        NotificationManager manager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) return;
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(ctx, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(ctx);
        }
        builder.setContentTitle(message.getFromNick())
                .setContentText(text)
                .setSmallIcon(config.notificationSmallIconId != 0 ? config.notificationSmallIconId : ctx.getApplicationInfo().icon)
                .setAutoCancel(true);
        if (config.notificationEntrance != null) {
            Intent intent = new Intent(ctx, config.notificationEntrance).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            builder.setContentIntent(PendingIntent.getActivity(ctx, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        String tag = config.notificationFolded ? "im" : message.getSessionId();
        manager.notify(tag, 0, builder.build());
    }
}
