// Stand-in for the app's backend server: the live rooms now on air, their list, their users and their control.
package com.gallarex.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.LinkedHashSet;
import java.util.WeakHashMap;

/**
 * Live rooms by roomid, as their hosts started them; the live tab lists them, fullest first. In a
 * room: its audience, the links with its host and the host's room controllers.
 */
public final class LiveEndpoints {
    static final class Room {
        final String roomid;
        final String host;
        final String name;
        final String category;
        final Set<String> audience = new LinkedHashSet<>();
        /** Link requests by user: voice id and state (2 asking, 1 linked). */
        final Map<String, Object[]> links = new LinkedHashMap<>();

        Room(String roomid, String host, String name, String category) {
            this.roomid = roomid;
            this.host = host;
            this.name = name;
            this.category = category;
        }
    }

    private static final Map<BackendState, Map<String, Room>> ROOMS = new WeakHashMap<>();
    /** The room controllers each host appointed: host → users. */
    private static final Map<BackendState, Map<String, Set<String>>> CONTROLLERS = new WeakHashMap<>();

    private LiveEndpoints() {
    }

    static void register() {
        BackendStandIn.on("/nearby/livelist.php", LiveEndpoints::list);
        BackendStandIn.on("/nearby/live/onlineusers.php", LiveEndpoints::online);
        BackendStandIn.on("/nearby/live/connect.php", LiveEndpoints::linkList);
        BackendStandIn.on("/nearby/live/roomrank.php", LiveEndpoints::rank);
        BackendStandIn.on("/nearby/live/live_voice_room.php", LiveEndpoints::askLink);
        BackendStandIn.on("/nearby/live/add_voice.php", LiveEndpoints::linked);
        BackendStandIn.on("/nearby/securitystaff.php", LiveEndpoints::controllerList);
        BackendStandIn.on("/nearby/securitystaff/add.php", (r, s) -> controller(r, s, true));
        BackendStandIn.on("/nearby/securitystaff/del.php", (r, s) -> controller(r, s, false));
        BackendStandIn.on("/nearby/securitystaff/kickout.php", LiveEndpoints::kickout);
        BackendStandIn.on("/nearby/securitystaff/disabled.php", LiveEndpoints::endShow);
        BackendStandIn.on("/nearby/securitystaff/shut_down.php", LiveEndpoints::endShow);
    }

    private static Set<String> controllers(BackendState s, String host) {
        Map<String, Set<String>> all = CONTROLLERS.get(s);
        if (all == null) {
            CONTROLLERS.put(s, all = new LinkedHashMap<>());
        }
        Set<String> set = all.get(host);
        if (set == null) {
            all.put(host, set = new LinkedHashSet<>());
        }
        return set;
    }

    static Map<String, Room> rooms(BackendState s) {
        Map<String, Room> m = ROOMS.get(s);
        if (m == null) {
            ROOMS.put(s, m = new LinkedHashMap<>());
        }
        return m;
    }

    /** A host goes live (what the host's start-live call does); gives the room's id. */
    public static String goLive(BackendState s, String host, String roomname, String category) {
        Map<String, Room> all = rooms(s);
        String roomid = String.valueOf(30001 + all.size());
        all.put(roomid, new Room(roomid, host, roomname, category));
        return roomid;
    }

    /** A user watches a live room. */
    public static void watch(BackendState s, String roomid, String userid) {
        rooms(s).get(roomid).audience.add(userid);
    }

    /** The room a request names (by roomid or streams_id, as the app sends either), or an error. */
    private static Room room(BackendRequest r, BackendState s) {
        for (String key : new String[]{"roomid", "streams_id", "stream_id"}) {
            Room room = rooms(s).get(r.field(key, ""));
            if (room != null) {
                return room;
            }
        }
        throw new BackendError(1, "直播已结束");
    }

    /** The host's room on air, or an error. */
    private static Room roomOf(BackendState s, String host) {
        for (Room room : rooms(s).values()) {
            if (room.host.equals(host)) {
                return room;
            }
        }
        throw new BackendError(1, "你还没有开播");
    }

    /** Coins each user gave the host in gifts. */
    private static Map<String, Integer> gifts(BackendState s, String host) {
        Map<String, Integer> m = new LinkedHashMap<>();
        for (GiftEndpoints.Send g : GiftEndpoints.sends(s)) {
            if (g.to.equals(host)) {
                Integer had = m.get(g.from);
                m.put(g.from, (had == null ? 0 : had) + g.cost);
            }
        }
        return m;
    }

    /** A row of the room's user lists: who, and the coins given to the host. */
    private static Map<String, Object> row(BackendUser u, Integer gold) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("userid", u.userid);
        m.put("nickname", u.nickname());
        m.put("avatar", u.string("avatar"));
        m.put("gender", u.gender());
        m.put("giftgold", String.valueOf(gold == null ? 0 : gold));
        return m;
    }

    private static Object page(BackendRequest r, List<Object> rows) {
        int offset = Math.max(0, r.intField("offset", 0));
        int limit = Math.max(1, r.intField("limit", 20));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("data", new ArrayList<>(rows.subList(Math.min(offset, rows.size()), Math.min(rows.size(), offset + limit))));
        return Envelope.flat(out);
    }

    /** Who watches the room now. */
    static Object online(BackendRequest r, BackendState s) {
        r.requireViewer(s);
        Room room = room(r, s);
        Map<String, Integer> gifts = gifts(s, room.host);
        List<Object> rows = new ArrayList<>();
        for (String id : room.audience) {
            rows.add(row(s.user(id), gifts.get(id)));
        }
        return page(r, rows);
    }

    /** The caller's room's link requests, asking first, each with its media id and state. */
    static Object linkList(BackendRequest r, BackendState s) {
        BackendUser u = r.requireViewer(s);
        Room room = roomOf(s, u.userid);
        Map<String, Integer> gifts = gifts(s, room.host);
        List<Object> rows = new ArrayList<>();
        for (int state : new int[]{2, 1}) {
            for (Map.Entry<String, Object[]> e : room.links.entrySet()) {
                if (Integer.valueOf(state).equals(e.getValue()[1])) {
                    Map<String, Object> m = row(s.user(e.getKey()), gifts.get(e.getKey()));
                    m.put("voice_id", e.getValue()[0]);
                    m.put("isconnection", state);
                    rows.add(m);
                }
            }
        }
        return page(r, rows);
    }

    /** The host's (userid) contributors: the coins each gave in gifts, most first. */
    static Object rank(BackendRequest r, BackendState s) {
        r.requireViewer(s);
        final Map<String, Integer> gifts = gifts(s, r.field("userid", ""));
        List<String> ids = new ArrayList<>(gifts.keySet());
        ids.sort((a, b) -> gifts.get(b) - gifts.get(a));
        List<Object> rows = new ArrayList<>();
        for (String id : ids) {
            rows.add(row(s.user(id), gifts.get(id)));
        }
        return page(r, rows);
    }

    /** The caller asks the host (live_userid) of a room on air for a link; the host's link list shows it asking. */
    static Object askLink(BackendRequest r, BackendState s) {
        BackendUser u = r.requireViewer(s);
        Room room = roomOf(s, r.field("live_userid", ""));
        if (!room.links.containsKey(u.userid)) {
            room.links.put(u.userid, new Object[]{room.roomid + "-" + u.userid, 2});
        }
        return Envelope.ok("ok");
    }

    /** The host (live_userid) takes an asking user (userid) onto the link. */
    static Object linked(BackendRequest r, BackendState s) {
        BackendUser u = r.requireViewer(s);
        if (!u.userid.equals(r.field("live_userid", ""))) {
            throw new BackendError(1, "没有权限");
        }
        Object[] link = roomOf(s, u.userid).links.get(r.field("userid", ""));
        if (link == null) {
            throw new BackendError(1, "对方已取消连麦");
        }
        link[1] = 1;
        return Envelope.ok("ok");
    }

    /** The caller's room controllers, each with the coins given to the caller. */
    static Object controllerList(BackendRequest r, BackendState s) {
        BackendUser u = r.requireViewer(s);
        List<Object> rows = new ArrayList<>();
        Map<String, Integer> gifts = gifts(s, u.userid);
        for (String id : controllers(s, u.userid)) {
            rows.add(row(s.user(id), gifts.get(id)));
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("data", rows);
        return Envelope.flat(out);
    }

    /** The caller appoints (or removes) a controller of its shows. */
    private static Object controller(BackendRequest r, BackendState s, boolean add) {
        BackendUser u = r.requireViewer(s);
        BackendUser c = s.user(r.field("userid", ""));
        if (c == null || c.userid.equals(u.userid)) {
            throw new BackendError(1, "用户不存在");
        }
        if (add) {
            controllers(s, u.userid).add(c.userid);
        } else if (!controllers(s, u.userid).remove(c.userid)) {
            throw new BackendError(1, "TA不是管理员");
        }
        return Envelope.ok("操作成功");
    }

    /** The host or a controller of the host puts a viewer out of the room. */
    static Object kickout(BackendRequest r, BackendState s) {
        BackendUser u = r.requireViewer(s);
        Room room = room(r, s);
        if (!u.userid.equals(room.host) && !controllers(s, room.host).contains(u.userid)) {
            throw new BackendError(1, "没有权限");
        }
        String target = r.field("userid", "");
        if (target.equals(room.host) || !room.audience.remove(target)) {
            throw new BackendError(1, "TA不在直播间");
        }
        room.links.remove(target);
        return Envelope.ok("已踢出");
    }

    /** The host ends the show (closing it, or banning it): the room goes off the air. */
    static Object endShow(BackendRequest r, BackendState s) {
        BackendUser u = r.requireViewer(s);
        Room room = room(r, s);
        if (!u.userid.equals(room.host)) {
            throw new BackendError(1, "没有权限");
        }
        rooms(s).remove(room.roomid);
        return Envelope.ok("操作成功");
    }

    /** One page (offset counts pages from 1) of the rooms on air, the most watched first, each with its linked users (con_list). */
    static Object list(BackendRequest r, BackendState s) {
        r.requireViewer(s);
        int page = Math.max(1, r.intField("offset", 1));
        int limit = Math.max(1, r.intField("limit", 20));
        List<Room> rooms = new ArrayList<>(rooms(s).values());
        rooms.sort((a, b) -> b.audience.size() - a.audience.size());
        List<Object> data = new ArrayList<>();
        for (int i = (page - 1) * limit; i < Math.min(rooms.size(), page * limit); i++) {
            Room room = rooms.get(i);
            BackendUser host = s.user(room.host);
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("roomid", room.roomid);
            m.put("roomname", room.name);
            m.put("nickname", host == null ? "" : host.nickname());
            m.put("avatar", host == null ? "" : host.string("avatar"));
            m.put("cover", host == null ? "" : host.string("avatar"));
            m.put("usernum", String.valueOf(room.audience.size()));
            m.put("live_category", room.category);
            m.put("right_icons", new ArrayList<>());
            List<Object> seated = new ArrayList<>();
            for (Map.Entry<String, Object[]> e : room.links.entrySet()) {
                if (Integer.valueOf(1).equals(e.getValue()[1])) {
                    Map<String, Object> seat = new LinkedHashMap<>();
                    seat.put("avatar", s.user(e.getKey()).string("avatar"));
                    seated.add(seat);
                }
            }
            m.put("con_list", seated);
            data.add(m);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("data", data);
        return Envelope.flat(out);
    }
}
