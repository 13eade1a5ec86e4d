// Stand-in for the app's backend server: the video chat feed (hosts' profile videos) and fast video
// matching: checking and starting a match, inviting an online user to its room, that user's answer,
// and quitting. The invitation the server would push over IM is handed to tests by inviteNotice.
package com.gallarex.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public final class FastVideoEndpoints {
    /** A match: the room its owner waits in, whom the server invited, who joined. */
    public static final class Match {
        public final String room;
        public final String owner;
        public final String supeiId;
        /** The user invited and not yet answered, or null. */
        public String invitee;
        /** The user who accepted, or null. */
        public String peer;
        /** "waiting", "matched" or "quit". */
        public String state = "waiting";
        public final Set<String> refused = new LinkedHashSet<>();

        Match(String room, String owner, String supeiId) {
            this.room = room;
            this.owner = owner;
            this.supeiId = supeiId;
        }
    }

    private static final String PRIORITY = "_priority";
    private static final Map<BackendState, Map<String, Match>> MATCHES = new WeakHashMap<>();

    private FastVideoEndpoints() {
    }

    static void register() {
        BackendStandIn.on("/nearby/video_review", FastVideoEndpoints::videoFeed);
        BackendStandIn.on("/user/supei/supei.php", FastVideoEndpoints::check);
        BackendStandIn.on("/user/supei/get_new_index", FastVideoEndpoints::check);
        BackendStandIn.on("/user/supei/start_supei.php", FastVideoEndpoints::start);
        BackendStandIn.on("/user/supei/deal_supei", FastVideoEndpoints::deal);
        BackendStandIn.on("/user/supei/quit_supei.php", FastVideoEndpoints::quit);
    }

    // ------------------------------------------------------------------ video chat feed

    /**
     * The hosts with a profile video, most recently active first; tag "tongcheng" keeps those of
     * the viewer's city. offset and limit page through them.
     */
    static Object videoFeed(BackendRequest r, BackendState s) {
        BackendUser me = r.requireViewer(s);
        String tag = r.field("tag", "hot");
        List<BackendUser> hosts = new ArrayList<>();
        for (BackendUser u : s.users()) {
            if (u == me || u.string("image_video_url").isEmpty() || s.isBlocked(me.userid, u.userid)
                    || s.isBlocked(u.userid, me.userid)) {
                continue;
            }
            if ("tongcheng".equals(tag) && (me.string("city").isEmpty() || !me.string("city").equals(u.string("city")))) {
                continue;
            }
            hosts.add(u);
        }
        hosts.sort((a, b) -> Long.compare(b.lastActive, a.lastActive));
        int offset = Math.max(0, r.intField("offset", 0));
        int limit = r.intField("limit", 0);
        if (limit <= 0) {
            limit = NearbyEndpoints.DEFAULT_LIMIT;
        }
        List<Object> out = new ArrayList<>();
        for (int i = offset; i < hosts.size() && i < offset + limit; i++) {
            BackendUser u = hosts.get(i);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("userid", u.userid);
            m.put("userinfo", Views.userInfo(u, me, s));
            m.put("video_pictures", u.string("video_pictures_url"));
            m.put("new_iconurl", u.string("image_video_url"));
            Object fee = s.settings(u.userid).get("videofee");
            int tier = fee == null ? 1 : Integer.parseInt(fee.toString());
            int price = ProfileEndpoints.VIDEO_FEES[Math.max(0, Math.min(tier - 1, ProfileEndpoints.VIDEO_FEES.length - 1))];
            m.put("video_rate_text", price == 0 ? "免费" : price + "金币/分钟");
            m.put("isfollowed", s.isFollowing(me.userid, u.userid) ? 1 : 0);
            out.add(m);
        }
        return Envelope.data(out);
    }

    // ------------------------------------------------------------------ fast matching

    /** The matches by room, oldest first. */
    public static synchronized Map<String, Match> matches(BackendState s) {
        Map<String, Match> m = MATCHES.get(s);
        if (m == null) {
            m = new LinkedHashMap<>();
            MATCHES.put(s, m);
        }
        return m;
    }

    /** The room of the user's match still going on, or null. */
    private static Match current(BackendState s, String userid) {
        for (Match m : matches(s).values()) {
            if (!"quit".equals(m.state) && (userid.equals(m.owner) || userid.equals(m.peer))) {
                return m;
            }
        }
        return null;
    }

    /**
     * Whether the viewer may start a match of this kind: a priority match needs the coins of one
     * match. Answers the room to wait in (the one going on, or a new one).
     */
    static Object check(BackendRequest r, BackendState s) {
        BackendUser u = r.requireViewer(s);
        String supeiId = r.field("supei_id", "unlimited");
        if (supeiId.endsWith(PRIORITY) && u.gold() < ProfileEndpoints.VIDEO_FEES[1]) {
            throw new BackendError(1, "金币不足，请先充值");
        }
        Match going = current(s, u.userid);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("room_name", going != null ? going.room : "fast_" + u.userid + "_" + (matches(s).size() + 1));
        m.put("state", going != null ? "1" : "0");
        return Envelope.data(m);
    }

    static Object start(BackendRequest r, BackendState s) {
        BackendUser u = r.requireViewer(s);
        String room = r.field("roomid");
        if (room == null || room.isEmpty()) {
            throw new BackendError(1, "参数错误");
        }
        Match m = startMatch(s, u.userid, room, r.field("supei_id", "unlimited"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("fee_rate", m.supeiId.endsWith(PRIORITY) ? ProfileEndpoints.VIDEO_FEES[1] : 0);
        return Envelope.data(data);
    }

    /**
     * What start_supei does for userid: opens the match in room and invites an online user who
     * is in no match (of the other gender for an "opposite_sex" match).
     */
    public static synchronized Match startMatch(BackendState s, String userid, String room, String supeiId) {
        BackendUser owner = s.user(userid);
        Match m = new Match(room, userid, supeiId);
        matches(s).put(room, m);
        invite(s, owner, m);
        return m;
    }

    private static void invite(BackendState s, BackendUser owner, Match m) {
        m.invitee = null;
        for (BackendUser other : s.users()) {
            if (other == owner || other.tokens.isEmpty() || m.refused.contains(other.userid)
                    || current(s, other.userid) != null || s.isBlocked(other.userid, owner.userid)) {
                continue;
            }
            if (m.supeiId.startsWith("opposite_sex") && (owner.gender() == 0 || other.gender() != 3 - owner.gender())) {
                continue;
            }
            m.invitee = other.userid;
            return;
        }
    }

    /** Another user signs in on their own phone: the server counts them online from now on. */
    public static synchronized String signInElsewhere(BackendState s, String userid) {
        return s.issueToken(s.user(userid));
    }

    /**
     * The IM custom notification the server sends the invitee of room: joinable while the match
     * waits for an answer from that user.
     */
    public static synchronized String inviteNotice(BackendState s, String room) {
        Match m = matches(s).get(room);
        boolean valid = m != null && "waiting".equals(m.state) && m.invitee != null;
        return BackendStandIn.toJson(notice(room, valid ? "video_supei_valid" : "video_supei_invalid"));
    }

    private static Map<String, Object> notice(String room, String type) {
        Map<String, Object> n = new LinkedHashMap<>();
        n.put("cmd", "video_joinroom_invite");
        n.put("channelid", room);
        n.put("type", type);
        return n;
    }

    /** The invitee's answer: deal "1" joins the match, anything else refuses and invites the next user. */
    static Object deal(BackendRequest r, BackendState s) {
        BackendUser u = r.requireViewer(s);
        synchronized (FastVideoEndpoints.class) {
            Match m = matches(s).get(r.field("roomid", ""));
            if (m == null || !"waiting".equals(m.state) || !u.userid.equals(m.invitee)) {
                throw new BackendError(1, "邀请已失效");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            if ("1".equals(r.field("deal"))) {
                m.peer = u.userid;
                m.invitee = null;
                m.state = "matched";
                data.put("to_audio_edition", "0");
            } else {
                m.refused.add(u.userid);
                invite(s, s.user(m.owner), m);
            }
            return Envelope.data(data);
        }
    }

    /** The owner leaves the match while still waiting. */
    static Object quit(BackendRequest r, BackendState s) {
        BackendUser u = r.requireViewer(s);
        synchronized (FastVideoEndpoints.class) {
            Match m = matches(s).get(r.field("roomid", ""));
            if (m == null || !u.userid.equals(m.owner)) {
                throw new BackendError(1, "没有正在进行的匹配");
            }
            m.state = "quit";
            m.invitee = null;
            return Envelope.ok("已退出匹配");
        }
    }
}
