// Stand-in for the app's backend server: entering a club room, its messages, invitations and management.
package com.gallarex.backend;

import com.netease.nimlib.sdk.NimStandIn;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.standin.ImCore;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The club room as the server runs it: entering (which keeps the club's IM team in step with its
 * members), messages sent through the server, and the texts the room shows. Club data itself is
 * kept by {@link ClubEndpoints}.
 */
public final class ClubRoomEndpoints {
    /** The texts let through per club, oldest first. */
    private static final Map<BackendState, Map<String, List<String>>> MESSAGES = new WeakHashMap<>();

    /** An invitation from a member to a user, "0" until the user answers. */
    static final class Invitation {
        final String id;
        final String roomid;
        final String inviter;
        final String invitee;
        String status = "0";

        Invitation(String id, String roomid, String inviter, String invitee) {
            this.id = id;
            this.roomid = roomid;
            this.inviter = inviter;
            this.invitee = invitee;
        }
    }

    private static final Map<BackendState, Map<String, Invitation>> INVITATIONS = new WeakHashMap<>();
    /** Public clubs (anyone may enter their room) by roomid. */
    private static final Map<BackendState, Map<String, String>> PUBLIC = new WeakHashMap<>();
    /** The notice titles by roomid. */
    private static final Map<BackendState, Map<String, String>> TITLES = new WeakHashMap<>();

    /** A red packet put into a club: its coins and how many members may grab a share. */
    static final class RedPacket {
        final String id;
        final String roomid;
        final String sender;
        final int gold;
        final int num;
        final String remark;
        final long at = System.currentTimeMillis();

        RedPacket(String id, String roomid, String sender, int gold, int num, String remark) {
            this.id = id;
            this.roomid = roomid;
            this.sender = sender;
            this.gold = gold;
            this.num = num;
            this.remark = remark;
        }
    }

    private static final Map<BackendState, List<RedPacket>> PACKETS = new WeakHashMap<>();

    private ClubRoomEndpoints() {
    }

    static Map<String, Invitation> invitations(BackendState s) {
        Map<String, Invitation> m = INVITATIONS.get(s);
        if (m == null) {
            INVITATIONS.put(s, m = new LinkedHashMap<>());
        }
        return m;
    }

    // ------------------------------------------------------------ what other users do (for tests)

    /** Another user creates a club; gives its roomid. */
    public static String openClub(BackendState s, String name, String owner) {
        Map<String, ClubEndpoints.Club> all = ClubEndpoints.clubs(s);
        String roomid = String.valueOf(20001 + all.size());
        all.put(roomid, new ClubEndpoints.Club(roomid, owner, name));
        return roomid;
    }

    /** Another user creates a public club, whose room anyone may enter; gives its roomid. */
    public static String openPublicClub(BackendState s, String name, String owner) {
        String roomid = openClub(s, name, owner);
        publicClubs(s).put(roomid, "");
        return roomid;
    }

    static Map<String, String> publicClubs(BackendState s) {
        return perState(PUBLIC, s);
    }

    static Map<String, String> perState(Map<BackendState, Map<String, String>> all, BackendState s) {
        Map<String, String> m = all.get(s);
        if (m == null) {
            all.put(s, m = new LinkedHashMap<>());
        }
        return m;
    }

    /**
     * A member of the club invites a user; gives the invitation's id. The IM server carries the
     * invitation card from the inviter to the invitee (when the invitee is the account logged in here).
     */
    public static String invite(BackendState s, String roomid, String inviter, String invitee) {
        Map<String, Invitation> all = invitations(s);
        String id = "inv" + (all.size() + 1);
        all.put(id, new Invitation(id, roomid, inviter, invitee));
        ClubEndpoints.Club c = ClubEndpoints.clubs(s).get(roomid);
        if (invitee.equals(ImCore.account()) && c != null && s.user(inviter) != null) {
            Map<String, Object> card = new LinkedHashMap<>();
            card.put("title", s.user(inviter).nickname() + "邀请你加入" + c.name);
            card.put("describe", "俱乐部共" + c.members.size() + "人");
            card.put("club_avatar", c.image);
            card.put("target", "mimilive://view_invite?invite_id=" + id);
            Map<String, Object> msg = new LinkedHashMap<>();
            msg.put("cmd", "common_text");
            msg.put("msg", card.get("title"));
            msg.put("text_ext", "club_invite");
            msg.put("datas", card);
            NimStandIn.receiveCustom(inviter, SessionTypeEnum.P2P, inviter, BackendStandIn.toJson(msg), null);
        }
        return id;
    }

    /** A user becomes a member of the club. */
    public static void join(BackendState s, String roomid, String userid) {
        ClubEndpoints.clubs(s).get(roomid).members.add(userid);
    }

    /** The clubs the user has an unanswered invitation to, by invitation id. */
    public static Map<String, String> invitationsTo(BackendState s, String userid) {
        Map<String, String> out = new LinkedHashMap<>();
        for (Invitation inv : invitations(s).values()) {
            if (inv.invitee.equals(userid) && "0".equals(inv.status)) {
                out.put(inv.id, inv.roomid);
            }
        }
        return out;
    }

    /** The coins of each red packet put into the club, oldest first. */
    public static List<Integer> redPacketGold(BackendState s, String roomid) {
        List<Integer> out = new ArrayList<>();
        for (RedPacket p : packets(s)) {
            if (p.roomid.equals(roomid)) {
                out.add(p.gold);
            }
        }
        return out;
    }

    static List<RedPacket> packets(BackendState s) {
        List<RedPacket> l = PACKETS.get(s);
        if (l == null) {
            PACKETS.put(s, l = new ArrayList<>());
        }
        return l;
    }

    /** A user asks to join the club; the owner sees it in the club's join requests. */
    public static void apply(BackendState s, String roomid, String userid) {
        ClubEndpoints.clubs(s).get(roomid).applies.put(userid, "0");
    }

    /** The members of a club, owner first, or an empty list when there is no such club. */
    public static List<String> members(BackendState s, String roomid) {
        ClubEndpoints.Club c = ClubEndpoints.clubs(s).get(roomid);
        return c == null ? new ArrayList<String>() : new ArrayList<>(c.members);
    }

    /** The clubs by name, each with its roomid. */
    public static Map<String, String> clubIdsByName(BackendState s) {
        Map<String, String> out = new LinkedHashMap<>();
        for (ClubEndpoints.Club c : ClubEndpoints.clubs(s).values()) {
            out.put(c.name, c.roomid);
        }
        return out;
    }

    static void register() {
        BackendStandIn.on("/nearby/club.php", ClubRoomEndpoints::enter);
        BackendStandIn.on("/nearby/club/club_send.php", ClubRoomEndpoints::send);
        BackendStandIn.on("/nearby/club/invite_club.php", ClubRoomEndpoints::inviteUsers);
        BackendStandIn.on("/nearby/club/view_invite.php", ClubRoomEndpoints::viewInvitation);
        BackendStandIn.on("/nearby/club/choose_club.php", ClubRoomEndpoints::choose);
        BackendStandIn.on("/nearby/club/update_club.php", ClubRoomEndpoints::update);
        BackendStandIn.on("/user/putpackets.php", ClubRoomEndpoints::putRedPacket);
        BackendStandIn.on("/nearby/club/club_rank.php", ClubRoomEndpoints::rank);
        BackendStandIn.on("/nearby/club/view_notice.php", ClubRoomEndpoints::viewNotice);
        BackendStandIn.on("/nearby/club/update_notice.php", ClubRoomEndpoints::updateNotice);
        BackendStandIn.on("/nearby/club/kick_club.php", ClubRoomEndpoints::kick);
        ClubMicEndpoints.register();
    }

    /** Registered after the halls' menu, which it answers for anything that is not a club. */
    static void registerMenu() {
        BackendStandIn.on("/nearby/securitymenu.php", ClubRoomEndpoints::managerMenu);
    }

    /**
     * A user card's manager menu: a club's owner may put out another of its members (the
     * option's target is the server's kick link). Other rooms get the halls' menu.
     */
    static Object managerMenu(BackendRequest r, BackendState s) {
        BackendUser u = r.requireViewer(s);
        String roomid = r.field("roomid", "");
        String userid = r.field("userid", "");
        for (int i = 0; i < 2; i++) {
            ClubEndpoints.Club c = ClubEndpoints.clubs(s).get(i == 0 ? roomid : userid);
            String other = i == 0 ? userid : roomid;
            if (c != null && u.userid.equals(c.owner)) {
                List<Object> menu = new ArrayList<>();
                if (!other.equals(c.owner) && c.members.contains(other)) {
                    Map<String, Object> item = new LinkedHashMap<>();
                    item.put("label", "踢出俱乐部");
                    item.put("target", BackendStandIn.baseUrl() + "/nearby/club/kick_club.php?roomid="
                            + c.roomid + "&userids=" + other);
                    menu.add(item);
                }
                Map<String, Object> out = new LinkedHashMap<>();
                out.put("menu_name", menu.isEmpty() ? "" : "管理");
                out.put("menu", menu);
                return Envelope.flat(out);
            }
        }
        return MsgsEndpoints.managerMenu(r, s);
    }

    /** The owner puts members (userids, comma-separated) out of the club and its IM team. */
    static Object kick(BackendRequest r, BackendState s) {
        BackendUser u = r.requireViewer(s);
        ClubEndpoints.Club c = ClubEndpoints.require(r, s);
        if (!u.userid.equals(c.owner)) {
            throw new BackendError(1, "没有权限");
        }
        for (String id : r.field("userids", "").split(",")) {
            if (!id.equals(c.owner) && c.members.remove(id)) {
                syncTeam(c, id);
            }
        }
        return Envelope.ok("已踢出");
    }

    /** The texts members sent to this club through the server, oldest first. */
    public static List<String> messages(BackendState s, String roomid) {
        Map<String, List<String>> all = MESSAGES.get(s);
        if (all == null) {
            MESSAGES.put(s, all = new LinkedHashMap<>());
        }
        List<String> list = all.get(roomid);
        if (list == null) {
            all.put(roomid, list = new ArrayList<>());
        }
        return list;
    }

    /** Makes the club's IM team hold exactly the club's members. */
    static void syncTeam(ClubEndpoints.Club c, String leaver) {
        NimStandIn.putTeam(c.roomid, c.name, c.owner);
        for (String m : c.members) {
            NimStandIn.putTeamMember(c.roomid, m, true);
        }
        if (leaver != null) {
            NimStandIn.putTeamMember(c.roomid, leaver, false);
        }
    }

    /** The club, if the user is a member or it is public (anyone in its room may take part). */
    static ClubEndpoints.Club member(BackendRequest r, BackendState s, BackendUser u) {
        ClubEndpoints.Club c = ClubEndpoints.require(r, s);
        if (!c.members.contains(u.userid) && !publicClubs(s).containsKey(c.roomid)) {
            throw new BackendError(1, "你还不是该俱乐部成员");
        }
        return c;
    }

    /** Entering a club room: its kind, whether join requests wait, and the texts of its input. */
    static Object enter(BackendRequest r, BackendState s) {
        BackendUser u = r.requireViewer(s);
        ClubEndpoints.Club c = member(r, s, u);
        syncTeam(c, null);
        c.present.add(u.userid);
        boolean open = publicClubs(s).containsKey(c.roomid);
        if (open) {
            NimStandIn.putTeamMember(c.roomid, u.userid, true); // present in the room's team while inside
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("roomid", c.roomid);
        out.put("club_type", open ? "1" : "0");
        out.put("new_audit", c.owner.equals(u.userid) && c.applies.containsValue("0") ? "1" : "0");
        out.put("chat_tips", "欢迎来到" + c.name);
        out.put("chat_placeholder", "说点什么");
        out.put("chat_screen", "发弹幕");
        out.put("chat_top", "");
        out.put("redpack_goldnum_placeholder", "金币总数");
        out.put("redpack_num_placeholder", "红包个数");
        out.put("redpack_remark_placeholder", "恭喜发财，大吉大利");
        out.put("redpack_num_double", "0");
        out.put("redpack_num_describe", "本群共" + c.members.size() + "人");
        out.put("redpack_num_default_describe", "本群共" + c.members.size() + "人");
        return Envelope.data(out);
    }

    /** A member's message: content is Base64 of the text; the answer carries the message to post. */
    static Object send(BackendRequest r, BackendState s) {
        BackendUser u = r.requireViewer(s);
        ClubEndpoints.Club c = member(r, s, u);
        if (r.intField("danmu", 0) == 3) {
            return PayMoreEndpoints.clubDice(s, c, u); // a dice roll
        }
        String content;
        try {
            content = new String(Base64.getMimeDecoder().decode(r.field("content", "")), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            throw new BackendError(1, "参数错误");
        }
        if (content.trim().isEmpty()) {
            throw new BackendError(1, "消息不能为空");
        }
        messages(s, c.roomid).add(content);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("msg", content);
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("info", info);
        Map<String, Object> hints = new LinkedHashMap<>();
        hints.put("chat_screen", "发弹幕");
        hints.put("chat_top", "");
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("content", content);
        out.put("messages", hints);
        out.put("body", body);
        return Envelope.data(out);
    }

    /** A member invites users (userids comma separated) who are not members yet. */
    static Object inviteUsers(BackendRequest r, BackendState s) {
        BackendUser u = r.requireViewer(s);
        ClubEndpoints.Club c = member(r, s, u);
        int n = 0;
        for (String id : r.field("userids", "").split(",")) {
            id = id.trim();
            if (id.isEmpty() || s.user(id) == null || c.members.contains(id)) {
                continue;
            }
            invite(s, c.roomid, u.userid, id);
            n++;
        }
        if (n == 0) {
            throw new BackendError(1, "没有可邀请的用户");
        }
        return Envelope.ok("邀请已发送");
    }

    /** The invitee opens an invitation: who invites to which club, and the button that answers it. */
    static Object viewInvitation(BackendRequest r, BackendState s) {
        BackendUser u = r.requireViewer(s);
        Invitation inv = invitations(s).get(r.field("invite_id", ""));
        if (inv == null || !inv.invitee.equals(u.userid)) {
            throw new BackendError(1, "邀请不存在");
        }
        ClubEndpoints.Club c = ClubEndpoints.clubs(s).get(inv.roomid);
        if (c == null) {
            throw new BackendError(1, "群不存在");
        }
        boolean member = c.members.contains(u.userid);
        Map<String, Object> button = new LinkedHashMap<>();
        button.put("text", member ? "进入俱乐部" : "加入俱乐部");
        button.put("text_color", "#AD5400");
        button.put("background_color", "#FFD832");
        button.put("tag", member ? "mimilive://club?roomid=" + c.roomid
                : "mimilive://choose_club?inviteid=" + inv.id + "&status=1");
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("title", s.user(inv.inviter).nickname() + "邀请你加入" + c.name);
        out.put("describe", "俱乐部共" + c.members.size() + "人");
        out.put("club_avatar", c.image);
        out.put("button", button);
        return Envelope.data(out);
    }

    /**
     * Answers an invitation (the invitee; one from the owner lets the invitee straight in, one from
     * another member goes to the owner's join requests) or a join request (the owner; its id is
     * roomid-n as the request list gives it). status "1" agrees, "2" refuses.
     */
    static Object choose(BackendRequest r, BackendState s) {
        BackendUser u = r.requireViewer(s);
        String id = r.field("inviteid", "");
        boolean agree = "1".equals(r.field("status", ""));
        Map<String, Object> out = new LinkedHashMap<>();
        Invitation inv = invitations(s).get(id);
        if (inv != null) {
            ClubEndpoints.Club c = ClubEndpoints.clubs(s).get(inv.roomid);
            if (!inv.invitee.equals(u.userid) || c == null) {
                throw new BackendError(1, "邀请不存在");
            }
            inv.status = agree ? "1" : "2";
            if (agree && inv.inviter.equals(c.owner)) {
                c.members.add(u.userid);
                syncTeam(c, null);
                out.put("target", "mimilive://club?roomid=" + c.roomid);
            } else if (agree) {
                c.applies.put(u.userid, "0");
            }
            return Envelope.data(out);
        }
        int dash = id.lastIndexOf('-');
        ClubEndpoints.Club c = dash < 0 ? null : ClubEndpoints.clubs(s).get(id.substring(0, dash));
        if (c == null || !c.owner.equals(u.userid)) {
            throw new BackendError(1, "申请不存在");
        }
        int n = 0;
        for (Map.Entry<String, String> e : c.applies.entrySet()) {
            if (s.user(e.getKey()) != null && id.equals(c.roomid + "-" + (++n))) {
                if (!"0".equals(e.getValue())) {
                    throw new BackendError(1, "已处理过");
                }
                e.setValue(agree ? "1" : "2");
                if (agree) {
                    c.members.add(e.getKey());
                    syncTeam(c, null);
                }
                return Envelope.data(out);
            }
        }
        throw new BackendError(1, "申请不存在");
    }

    /** The owner changes the club's name, notice or image (a field left out stays as it is). */
    static Object update(BackendRequest r, BackendState s) {
        BackendUser u = r.requireViewer(s);
        ClubEndpoints.Club c = ClubEndpoints.require(r, s);
        if (!c.owner.equals(u.userid)) {
            throw new BackendError(1, "只有群主可以修改");
        }
        if (r.has("room_name")) {
            String name = r.field("room_name", "").trim();
            if (name.isEmpty()) {
                throw new BackendError(1, "请输入群名称");
            }
            c.name = name;
            syncTeam(c, null);
        }
        if (r.has("notice")) {
            c.notice = r.field("notice", "");
        }
        if (r.files().containsKey("image")) {
            c.image = MediaEndpoints.store(r, s);
        }
        return Envelope.ok("保存成功");
    }

    /**
     * A member puts a red packet of goldnum coins in num shares into the club, or anyone into a
     * hall; 501 when the coins are short.
     */
    static Object putRedPacket(BackendRequest r, BackendState s) {
        BackendUser u = r.requireViewer(s);
        ClubEndpoints.Club c = MsgsEndpoints.isHall(s, r.field("roomid", "")) ? null : member(r, s, u);
        String roomid = c == null ? r.field("roomid", "") : c.roomid;
        int gold = r.intField("goldnum", 0);
        int num = r.intField("num", 0);
        if (gold <= 0 || num <= 0) {
            throw new BackendError(1, "请输入金币数和红包个数");
        }
        if (gold < num) {
            throw new BackendError(1, "每个红包至少1金币");
        }
        if (c != null && num > c.members.size()) {
            throw new BackendError(1, "红包个数不能超过群人数");
        }
        if (u.gold < gold) {
            throw new BackendError(501, "余额不足");
        }
        u.gold -= gold;
        List<RedPacket> all = packets(s);
        RedPacket p = new RedPacket("rp" + (all.size() + 1), roomid, u.userid, gold, num, r.field("remark", ""));
        all.add(p);
        Map<String, Object> packet = new LinkedHashMap<>();
        packet.put("redpacket_id", p.id);
        packet.put("scene", "club");
        packet.put("nickname", u.nickname());
        packet.put("avatar", u.string("avatar"));
        packet.put("description", p.remark);
        packet.put("money", String.valueOf(gold));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("redpacket", packet);
        return Envelope.flat(out);
    }

    /**
     * The club's contribution ranking: coins each member put into the club's red packets, within
     * the day, the week or all time (rank_type day / week / total), highest first.
     */
    static Object rank(BackendRequest r, BackendState s) {
        BackendUser u = r.requireViewer(s);
        ClubEndpoints.Club c = member(r, s, u);
        String type = r.field("rank_type", "total");
        long since = "day".equals(type) ? System.currentTimeMillis() - 86_400_000L
                : "week".equals(type) ? System.currentTimeMillis() - 7 * 86_400_000L : 0;
        final Map<String, Integer> points = new LinkedHashMap<>();
        for (RedPacket p : packets(s)) {
            if (p.roomid.equals(c.roomid) && p.at >= since && c.members.contains(p.sender)) {
                Integer had = points.get(p.sender);
                points.put(p.sender, (had == null ? 0 : had) + p.gold);
            }
        }
        List<String> ids = new ArrayList<>(points.keySet());
        ids.sort((a, b) -> points.get(b) - points.get(a));
        int offset = Math.max(0, r.intField("offset", 0));
        int limit = Math.max(1, r.intField("limit", 20));
        List<Object> data = new ArrayList<>();
        for (int i = offset; i < Math.min(ids.size(), offset + limit); i++) {
            BackendUser m = s.user(ids.get(i));
            Map<String, Object> v = new LinkedHashMap<>();
            v.put("userid", m.userid);
            v.put("nickname", m.nickname());
            v.put("avatar", m.string("avatar"));
            v.put("gender", m.gender());
            v.put("giftgold", String.valueOf(points.get(m.userid)));
            data.add(v);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("data", data);
        return Envelope.flat(out);
    }

    /** The notice of a public club: its title and text. */
    static Object viewNotice(BackendRequest r, BackendState s) {
        BackendUser u = r.requireViewer(s);
        ClubEndpoints.Club c = member(r, s, u);
        String title = perState(TITLES, s).get(c.roomid);
        if ((title == null || title.isEmpty()) && c.notice.isEmpty()) {
            throw new BackendError(1, "暂无公告");
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("title", title == null ? "" : title);
        out.put("desc", c.notice);
        out.put("image", "");
        return Envelope.data(out);
    }

    /** The owner writes the club's notice (title and descript). */
    static Object updateNotice(BackendRequest r, BackendState s) {
        BackendUser u = r.requireViewer(s);
        ClubEndpoints.Club c = ClubEndpoints.require(r, s);
        if (!c.owner.equals(u.userid)) {
            throw new BackendError(1, "只有群主可以发布公告");
        }
        String title = r.field("title", "").trim();
        String desc = r.field("descript", "").trim();
        if (title.isEmpty() || desc.isEmpty()) {
            throw new BackendError(1, "请填写公告标题和内容");
        }
        perState(TITLES, s).put(c.roomid, title);
        c.notice = desc;
        return Envelope.ok("发布成功");
    }
}
