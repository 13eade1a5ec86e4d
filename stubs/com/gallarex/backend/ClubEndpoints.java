// Stand-in for the app's backend server: clubs (group rooms), their members and join requests.
package com.gallarex.backend;

import com.netease.nimlib.sdk.NimStandIn;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

final class ClubEndpoints {
    static final class Club {
        final String roomid;
        final String owner;
        String name;
        String notice = "";
        String image = "";
        final Set<String> members = new LinkedHashSet<>();
        /** Join requests by user, with their status ("0" waiting). */
        final Map<String, String> applies = new LinkedHashMap<>();
        /** Who is inside the club's room now. */
        final Set<String> present = new LinkedHashSet<>();

        Club(String roomid, String owner, String name) {
            this.roomid = roomid;
            this.owner = owner;
            this.name = name;
            members.add(owner);
        }
    }

    private static final Map<BackendState, Map<String, Club>> CLUBS = new WeakHashMap<>();

    private ClubEndpoints() {
    }

    static void register() {
        BackendStandIn.on("/nearby/club/create_club.php", ClubEndpoints::create);
        BackendStandIn.on("/nearby/club/club_list.php", ClubEndpoints::list);
        BackendStandIn.on("/nearby/club/get_club_info.php", ClubEndpoints::info);
        BackendStandIn.on("/nearby/club/get_member_list.php", ClubEndpoints::members);
        BackendStandIn.on("/nearby/club/active_users.php", ClubEndpoints::activeMembers);
        BackendStandIn.on("/nearby/club/invite_list.php", ClubEndpoints::applies);
        BackendStandIn.on("/nearby/club/club_session_data.php", ClubEndpoints::sessionData);
        BackendStandIn.on("/nearby/club/quit_club.php", ClubEndpoints::quit);
        BackendStandIn.on("/nearby/club/quit_club2.php", ClubEndpoints::leaveRoom);
    }

    static Map<String, Club> clubs(BackendState s) {
        Map<String, Club> m = CLUBS.get(s);
        if (m == null) {
            m = new LinkedHashMap<>();
            CLUBS.put(s, m);
        }
        return m;
    }

    static Club require(BackendRequest r, BackendState s) {
        Club c = clubs(s).get(r.field("roomid", ""));
        if (c == null) {
            throw new BackendError(1, "群不存在");
        }
        return c;
    }

    /** Creates a club owned by the caller. */
    static Object create(BackendRequest r, BackendState s) {
        BackendUser u = r.requireViewer(s);
        String name = r.field("room_name", "").trim();
        if (name.isEmpty()) {
            throw new BackendError(1, "请输入群名称");
        }
        Map<String, Club> all = clubs(s);
        String roomid = String.valueOf(20001 + all.size());
        Club c = new Club(roomid, u.userid, name);
        if (r.files().containsKey("image")) {
            c.image = MediaEndpoints.store(r, s);
        }
        all.put(roomid, c);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("roomid", roomid);
        m.put("room_name", name);
        return Envelope.data(m);
    }

    /** The clubs the caller is a member of. */
    static Object list(BackendRequest r, BackendState s) {
        BackendUser u = r.requireViewer(s);
        List<Object> out = new ArrayList<>();
        for (Club c : clubs(s).values()) {
            if (!c.members.contains(u.userid)) {
                continue;
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("roomid", c.roomid);
            m.put("room_name", c.name);
            m.put("image", c.image);
            m.put("subtitle", c.notice);
            m.put("headcount", String.valueOf(c.members.size()));
            m.put("target", "mimilive://club?roomid=" + c.roomid);
            out.add(m);
        }
        return Envelope.data(out);
    }

    static Object info(BackendRequest r, BackendState s) {
        r.requireViewer(s);
        Club c = require(r, s);
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("room_name", c.name);
        detail.put("image", c.image);
        detail.put("notice", c.notice);
        detail.put("userid", c.owner);
        List<Object> members = new ArrayList<>();
        for (String id : c.members) {
            BackendUser m = s.user(id);
            if (m == null) {
                continue;
            }
            Map<String, Object> v = new LinkedHashMap<>();
            v.put("userid", m.userid);
            v.put("nickname", m.nickname());
            v.put("avatar", m.string("avatar"));
            v.put("signtext", m.string("signtext"));
            v.put("isowner", id.equals(c.owner) ? "1" : "0");
            v.put("roomid", c.roomid);
            members.add(v);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("club_info", detail);
        out.put("member", members);
        return Envelope.data(out);
    }

    static Object members(BackendRequest r, BackendState s) {
        r.requireViewer(s);
        return Envelope.data(memberViews(require(r, s).members, s, false));
    }

    /** The members with a live login. */
    static Object activeMembers(BackendRequest r, BackendState s) {
        r.requireViewer(s);
        return Envelope.data(memberViews(require(r, s).members, s, true));
    }

    static List<Object> memberViews(Iterable<String> ids, BackendState s, boolean onlineOnly) {
        List<Object> out = new ArrayList<>();
        for (String id : ids) {
            BackendUser m = s.user(id);
            if (m == null || (onlineOnly && m.tokens.isEmpty())) {
                continue;
            }
            Map<String, Object> v = new LinkedHashMap<>();
            v.put("userid", m.userid);
            v.put("nickname", m.nickname());
            v.put("avatar", m.string("avatar"));
            v.put("gender", m.gender());
            out.add(v);
        }
        return out;
    }

    /** The club's join requests; only its owner sees them. */
    static Object applies(BackendRequest r, BackendState s) {
        BackendUser u = r.requireViewer(s);
        Club c = require(r, s);
        if (!c.owner.equals(u.userid)) {
            throw new BackendError(1, "只有群主可以查看");
        }
        List<Object> list = new ArrayList<>();
        int n = 0;
        for (Map.Entry<String, String> e : c.applies.entrySet()) {
            BackendUser a = s.user(e.getKey());
            if (a == null) {
                continue;
            }
            Map<String, Object> v = new LinkedHashMap<>();
            v.put("apply_id", c.roomid + "-" + (++n));
            v.put("userid", a.userid);
            v.put("nickname", a.nickname());
            v.put("avatar", a.string("avatar"));
            v.put("invite_status", e.getValue());
            list.add(v);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("list", list);
        return Envelope.data(out);
    }

    /** The room header of a club: its owner and its grade, which grows with the member count. */
    static Object sessionData(BackendRequest r, BackendState s) {
        r.requireViewer(s);
        Club c = require(r, s);
        BackendUser owner = s.user(c.owner);
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("userid", owner.userid);
        o.put("nickname", owner.nickname());
        o.put("avatar", owner.string("avatar"));
        o.put("gender", owner.gender());
        String grade = String.valueOf(1 + c.members.size() / 10);
        Map<String, Object> level = new LinkedHashMap<>();
        level.put("level_icon", "");
        level.put("grade", grade);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("owner_info", o);
        out.put("level_info", level);
        out.put("level_icon", "");
        out.put("grade", grade);
        return Envelope.data(out);
    }

    /** A member leaves the club; its owner cannot. */
    static Object quit(BackendRequest r, BackendState s) {
        BackendUser u = r.requireViewer(s);
        Club c = require(r, s);
        if (c.owner.equals(u.userid)) {
            throw new BackendError(1, "群主不能退出");
        }
        if (!c.members.remove(u.userid)) {
            throw new BackendError(1, "你不是群成员");
        }
        ClubRoomEndpoints.syncTeam(c, u.userid);
        return Envelope.ok("已退出");
    }

    /** Leaving a public club's room: the caller is no longer inside it, nor asks for its mic; membership stays. */
    static Object leaveRoom(BackendRequest r, BackendState s) {
        BackendUser u = r.requireViewer(s);
        Club c = require(r, s);
        c.present.remove(u.userid);
        ClubMicEndpoints.leave(s, c.roomid, u.userid);
        if (!c.members.contains(u.userid)) {
            NimStandIn.putTeamMember(c.roomid, u.userid, false);
        }
        return Envelope.ok("ok");
    }
}
