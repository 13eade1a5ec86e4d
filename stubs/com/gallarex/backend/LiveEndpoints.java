// Stand-in for the app's backend server: the live rooms now on air and their list.
package com.gallarex.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.LinkedHashSet;
import java.util.WeakHashMap;

/** Live rooms by roomid, as their hosts started them; the live tab lists them, fullest first. */
public final class LiveEndpoints {
    static final class Room {
        final String roomid;
        final String host;
        final String name;
        final String category;
        final Set<String> audience = new LinkedHashSet<>();

        Room(String roomid, String host, String name, String category) {
            this.roomid = roomid;
            this.host = host;
            this.name = name;
            this.category = category;
        }
    }

    private static final Map<BackendState, Map<String, Room>> ROOMS = new WeakHashMap<>();

    private LiveEndpoints() {
    }

    static void register() {
        BackendStandIn.on("/nearby/livelist.php", LiveEndpoints::list);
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

    /** One page (offset counts pages from 1) of the rooms on air, the most watched first. */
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
            m.put("con_list", new ArrayList<>());
            data.add(m);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("data", data);
        return Envelope.flat(out);
    }
}
