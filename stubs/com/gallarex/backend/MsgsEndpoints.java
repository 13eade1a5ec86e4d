// Stand-in for the app's backend server: the messages tab: replies to greetings, the group chat
// rooms ("halls") with their server-checked messages and their rows above the conversations, the
// moderation of room members, and the one-to-one texts the server checks against the chat fee.
package com.gallarex.backend;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.NimStandIn;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public final class MsgsEndpoints {
    /** A group chat room: its owner moderates it; muted members may not send. */
    static final class Hall {
        final String roomid;
        final String name;
        final String owner;
        final Set<String> muted = new LinkedHashSet<>();
        final List<String> messages = new ArrayList<>();

        Hall(String roomid, String name, String owner) {
            this.roomid = roomid;
            this.name = name;
            this.owner = owner;
        }
    }

    /**
     * Per state: the halls by room id, the frozen accounts, the greeting replies (from, to, content)
     * and the one-to-one texts the server let through (from, to, content).
     */
    private static final class Store {
        final Map<String, Hall> halls = new LinkedHashMap<>();
        final Set<String> frozen = new LinkedHashSet<>();
        final List<String[]> replies = new ArrayList<>();
        final List<String[]> chats = new ArrayList<>();
    }

    private static final Map<BackendState, Store> STORES = new WeakHashMap<>();

    private MsgsEndpoints() {
    }

    static void register() {
        BackendStandIn.on("/nearby/chatrequest/auto_send_msg", MsgsEndpoints::replyPhrases);
        BackendStandIn.on("/nearby/chatrequest/one_click_reply", MsgsEndpoints::oneClickReply);
        BackendStandIn.on("/nearby/chatroom/init.php", MsgsEndpoints::roomInfo);
        BackendStandIn.on("/nearby/chatroom/send.php", MsgsEndpoints::send);
        BackendStandIn.on("/nearby/chatroom/rooms.php", MsgsEndpoints::rooms);
        BackendStandIn.on("/nearby/chatrequest.php", MsgsEndpoints::chatInfo);
        BackendStandIn.on("/nearby/chatrequest/send.php", MsgsEndpoints::chatSend);
        BackendStandIn.on("/nearby/securitymenu.php", MsgsEndpoints::managerMenu);
        BackendStandIn.on("/nearby/securitystaff/freeze_action.php", (r, s) -> mute(r, s, true));
        BackendStandIn.on("/nearby/securitystaff/unfreeze_action.php", (r, s) -> mute(r, s, false));
        BackendStandIn.on("/nearby/securitystaff/freeze_user.php", (r, s) -> freeze(r, s, true));
        BackendStandIn.on("/nearby/securitystaff/unfreeze_user.php", (r, s) -> freeze(r, s, false));
    }

    private static Store store(BackendState s) {
        synchronized (STORES) {
            Store st = STORES.get(s);
            if (st == null) {
                st = new Store();
                STORES.put(s, st);
            }
            return st;
        }
    }

    /** Opens a hall on the server, moderated by the given owner (null: by no member). */
    public static void openHall(BackendState s, String roomid, String name, String owner) {
        store(s).halls.put(roomid, new Hall(roomid, name, owner));
        NimStandIn.putTeam(roomid, name, owner); // a hall is a team of the IM server, named as rooms.php names it
    }

    /** Whether a hall with this room id is open. */
    static boolean isHall(BackendState s, String roomid) {
        return store(s).halls.containsKey(roomid);
    }

    /**
     * A profile's "management", as the viewer may see it: to the owner of a hall, whether the user
     * is muted in one of the viewer's halls and whether the account is frozen; to anyone else, 0s.
     */
    static Map<String, Object> management(BackendState s, BackendUser viewer, BackendUser u) {
        boolean muted = false;
        boolean owner = false;
        for (Hall h : store(s).halls.values()) {
            if (viewer != null && viewer.userid.equals(h.owner)) {
                owner = true;
                muted |= h.muted.contains(u.userid);
            }
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("freeze_action", muted ? 1 : 0);
        m.put("freeze_user", owner && store(s).frozen.contains(u.userid) ? 1 : 0);
        return m;
    }

    /** The texts the server let through in a hall, oldest first. */
    public static List<String> hallMessages(BackendState s, String roomid) {
        Hall h = store(s).halls.get(roomid);
        return h == null ? new ArrayList<String>() : new ArrayList<>(h.messages);
    }

    /** The one-to-one texts the server let through from one user to another, oldest first. */
    public static List<String> chatMessages(BackendState s, String from, String to) {
        List<String> out = new ArrayList<>();
        for (String[] c : store(s).chats) {
            if (c[0].equals(from) && c[1].equals(to)) {
                out.add(c[2]);
            }
        }
        return out;
    }

    /** The phrases a user can pick to answer greetings: the user's own text greeting phrases. */
    static Object replyPhrases(BackendRequest r, BackendState s) {
        BackendUser u = r.requireViewer(s);
        List<String> out = new ArrayList<>();
        for (Map<String, Object> p : ProfileEndpoints.phraseStore(s)) {
            if (u.userid.equals(p.get("userid")) && "hello".equals(p.get("list"))
                    && "shouye_text".equals(p.get("mediatype"))) {
                out.add(String.valueOf(p.get("content")));
            }
        }
        return Envelope.data(out);
    }

    /**
     * One reply to many greeters (userids: a JSON array of ids). It reaches every existing account
     * that has not blocked the caller; the answer lists them.
     */
    static Object oneClickReply(BackendRequest r, BackendState s) {
        BackendUser u = r.requireViewer(s);
        String content = r.field("content", "").trim();
        if (content.isEmpty()) {
            throw new BackendError(1, "内容不能为空");
        }
        Object[] ids;
        try {
            ids = new Gson().fromJson(r.field("userids", "[]"), Object[].class);
        } catch (RuntimeException e) {
            throw new BackendError(1, "参数错误");
        }
        List<String> accepted = new ArrayList<>();
        for (Object id : ids == null ? new Object[0] : ids) {
            String to = id instanceof Number ? String.valueOf(((Number) id).longValue()) : String.valueOf(id);
            if (s.user(to) != null && !s.isBlocked(to, u.userid) && !accepted.contains(to)) {
                accepted.add(to);
                store(s).replies.add(new String[]{u.userid, to, content});
            }
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("is_to_pay", "0");
        out.put("data", accepted);
        return Envelope.flat(out);
    }

    private static Hall hall(BackendRequest r, BackendState s) {
        Hall h = store(s).halls.get(r.field("roomid", ""));
        if (h == null) {
            throw new BackendError(1, "房间不存在");
        }
        return h;
    }

    /** What the room screen needs before the first message; whether the caller may send. */
    static Object roomInfo(BackendRequest r, BackendState s) {
        BackendUser u = r.requireViewer(s);
        Hall h = hall(r, s);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("chat_tips", "欢迎来到" + h.name);
        out.put("chat_placeholder", "说点什么...");
        out.put("send_msg", sendPermission(s, h, u));
        return Envelope.flat(out);
    }

    /**
     * A message to a room: content is Base64 of the text; a muted or frozen member is refused. A
     * dice roll (danmu 3) is rolled here and posted to the hall's team from the sender.
     */
    static Object send(BackendRequest r, BackendState s) {
        BackendUser u = r.requireViewer(s);
        Hall h = hall(r, s);
        Map<String, Object> permission = sendPermission(s, h, u);
        boolean allowed = Integer.valueOf(1).equals(permission.get("allowed"));
        if (r.intField("danmu", 0) == 3) {
            if (allowed) {
                Map<String, Object> dice = PayMoreEndpoints.rollDice(s, h.roomid, u);
                dice.put("cmd", "common_text");
                NimStandIn.receiveCustom(h.roomid, SessionTypeEnum.Team, u.userid, BackendStandIn.toJson(dice), null);
            }
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("send_msg", permission);
            return Envelope.flat(out);
        }
        String content;
        try {
            content = new String(Base64.getMimeDecoder().decode(r.field("content", "")), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            throw new BackendError(1, "参数错误");
        }
        if (allowed) {
            h.messages.add(content);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("content", content);
        out.put("send_msg", permission);
        return Envelope.flat(out);
    }

    /** The rows above the conversations: one per hall, with its newest text; a tap opens the hall. */
    static Object rooms(BackendRequest r, BackendState s) {
        r.requireViewer(s);
        List<Object> rows = new ArrayList<>();
        for (Hall h : store(s).halls.values()) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("item_type", 0);
            row.put("title", h.name);
            row.put("subtitle_new", h.messages.isEmpty() ? "欢迎来到" + h.name : h.messages.get(h.messages.size() - 1));
            row.put("unread", 0);
            row.put("target", "mimilive://sendgroupmsg?roomid=" + h.roomid);
            rows.add(row);
        }
        return Envelope.data(rows);
    }

    /** What the chat with a user needs before the first text: the price of a text, whether the caller may send. */
    static Object chatInfo(BackendRequest r, BackendState s) {
        BackendUser u = r.requireViewer(s);
        BackendUser to = receiver(r.field("userid", ""), s);
        int fee = chatFee(s, to);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("chat_placeholder", fee == 0 ? "说点什么..." : "每条消息" + fee + "金币");
        out.put("send_msg", chatPermission(u, fee));
        return Envelope.flat(out);
    }

    /**
     * A text to a user: content is Base64 of the text; the receiver's chat fee comes off the
     * sender's gold, and a sender short of it is refused with the hint to charge.
     */
    static Object chatSend(BackendRequest r, BackendState s) {
        BackendUser u = r.requireViewer(s);
        BackendUser to = receiver(r.field("userid", ""), s);
        String content;
        try {
            content = new String(Base64.getMimeDecoder().decode(r.field("content", "")), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            throw new BackendError(1, "参数错误");
        }
        int fee = chatFee(s, to);
        Map<String, Object> permission = chatPermission(u, fee);
        if (Integer.valueOf(1).equals(permission.get("allowed"))) {
            u.gold -= fee;
            store(s).chats.add(new String[]{u.userid, to.userid, content});
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("content", content);
        out.put("send_msg", permission);
        return Envelope.flat(out);
    }

    private static BackendUser receiver(String userid, BackendState s) {
        BackendUser to = s.user(userid);
        if (to == null) {
            throw new BackendError(1, "用户不存在");
        }
        return to;
    }

    /** The receiver's chat fee in gold per text (the tier the receiver picked; free by default). */
    private static int chatFee(BackendState s, BackendUser to) {
        Object cid = s.settings(to.userid).get("chatfee");
        int tier = cid == null ? 1 : Integer.parseInt(cid.toString());
        return ProfileEndpoints.CHAT_FEES[tier - 1];
    }

    private static Map<String, Object> chatPermission(BackendUser u, int fee) {
        boolean shortOfGold = u.gold < fee;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("allowed", shortOfGold ? 0 : 1);
        m.put("status", shortOfGold ? "1" : "0");
        m.put("content", shortOfGold ? "金币不足，每条消息需要" + fee + "金币，你还有" + u.gold + "金币" : "");
        if (shortOfGold) {
            Map<String, Object> button = new LinkedHashMap<>();
            button.put("text", "去充值");
            button.put("tag", "mimilive://payment");
            m.put("button", button);
        }
        return m;
    }

    private static Map<String, Object> sendPermission(BackendState s, Hall h, BackendUser u) {
        boolean refused = h.muted.contains(u.userid) || store(s).frozen.contains(u.userid);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("allowed", refused ? 0 : 1);
        m.put("status", refused ? "1" : "0");
        m.put("content", refused ? "你已被禁言" : "");
        return m;
    }

    /**
     * The moderation menu on a member's card: offered to the owner of a room that the request names
     * (the app sends the room under either roomid or userid), for another member.
     */
    static Object managerMenu(BackendRequest r, BackendState s) {
        BackendUser u = r.requireViewer(s);
        Map<String, Object> out = new LinkedHashMap<>();
        List<Object> menu = new ArrayList<>();
        for (String key : new String[]{"roomid", "userid"}) {
            Hall h = store(s).halls.get(r.field(key, ""));
            if (h != null && u.userid.equals(h.owner)) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("label", "禁言");
                item.put("target", BackendStandIn.baseUrl() + "/nearby/securitystaff/freeze_action.php?roomid=" + h.roomid
                        + "&userid=" + r.field("roomid".equals(key) ? "userid" : "roomid", ""));
                menu.add(item);
            }
        }
        out.put("menu_name", menu.isEmpty() ? "" : "管理");
        out.put("menu", menu);
        return Envelope.flat(out);
    }

    private static Object mute(BackendRequest r, BackendState s, boolean on) {
        BackendUser u = r.requireViewer(s);
        Hall h = hall(r, s);
        if (!u.userid.equals(h.owner)) {
            throw new BackendError(1, "没有权限");
        }
        String target = r.field("userid", "");
        if (on) {
            h.muted.add(target);
        } else {
            h.muted.remove(target);
        }
        return Envelope.ok("操作成功");
    }

    /** Freezing an account is for the owner of some hall or the host of a live room on air. */
    private static Object freeze(BackendRequest r, BackendState s, boolean on) {
        BackendUser u = r.requireViewer(s);
        boolean owner = false;
        for (Hall h : store(s).halls.values()) {
            owner |= u.userid.equals(h.owner);
        }
        for (LiveEndpoints.Room room : LiveEndpoints.rooms(s).values()) {
            owner |= u.userid.equals(room.host);
        }
        if (!owner) {
            throw new BackendError(1, "没有权限");
        }
        if (on) {
            store(s).frozen.add(r.field("userid", ""));
        } else {
            store(s).frozen.remove(r.field("userid", ""));
        }
        return Envelope.ok("操作成功");
    }
}
