// Stand-in for the app's backend server: the mic of a club room: who asks to go on it, and who the
// owner lets on.
package com.gallarex.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Per club room: the requests to go on the mic (by user: connect type and seat), in asking order,
 * and the users the owner let on (by user: seat). Leaving the room drops both.
 */
public final class ClubMicEndpoints {
    private static final class Mic {
        final Map<String, String[]> asks = new LinkedHashMap<>();
        final Map<String, String> on = new LinkedHashMap<>();
    }

    private static final Map<BackendState, Map<String, Mic>> MICS = new WeakHashMap<>();

    private ClubMicEndpoints() {
    }

    static void register() {
        BackendStandIn.on("/nearby/club/connect_applys.php", ClubMicEndpoints::applies);
        BackendStandIn.on("/nearby/club/deal_ask.php", ClubMicEndpoints::deal);
        BackendStandIn.on("/nearby/club/cancel_ask", ClubMicEndpoints::cancel);
    }

    private static Mic mic(BackendState s, String roomid) {
        Map<String, Mic> all = MICS.get(s);
        if (all == null) {
            MICS.put(s, all = new LinkedHashMap<>());
        }
        Mic m = all.get(roomid);
        if (m == null) {
            all.put(roomid, m = new Mic());
        }
        return m;
    }

    // ------------------------------------------------------------ what other users do (for tests)

    /** A user enters the club's room and asks for the mic (connect type "audio" or "vip_audio", seat). */
    public static void askForMic(BackendState s, String roomid, String userid, String connectType, String location) {
        ClubEndpoints.clubs(s).get(roomid).present.add(userid);
        mic(s, roomid).asks.put(userid, new String[]{connectType, location});
    }

    /** The users on the club's mic, each with its seat. */
    public static Map<String, String> onMic(BackendState s, String roomid) {
        return new LinkedHashMap<>(mic(s, roomid).on);
    }

    /** The users inside the club's room now. */
    public static List<String> inRoom(BackendState s, String roomid) {
        return new ArrayList<>(ClubEndpoints.clubs(s).get(roomid).present);
    }

    static void leave(BackendState s, String roomid, String userid) {
        mic(s, roomid).asks.remove(userid);
        mic(s, roomid).on.remove(userid);
    }

    // ------------------------------------------------------------ endpoints

    /** The requests to go on the mic, oldest first, for whoever is in the room. */
    static Object applies(BackendRequest r, BackendState s) {
        BackendUser u = r.requireViewer(s);
        ClubEndpoints.Club c = ClubRoomEndpoints.member(r, s, u);
        List<Object> out = new ArrayList<>();
        for (Map.Entry<String, String[]> e : mic(s, c.roomid).asks.entrySet()) {
            BackendUser a = s.user(e.getKey());
            Map<String, Object> v = new LinkedHashMap<>();
            v.put("userid", a.userid);
            v.put("nickname", a.nickname());
            v.put("avatar", a.string("avatar"));
            v.put("connect_type", e.getValue()[0]);
            v.put("location", e.getValue()[1]);
            out.add(v);
        }
        return Envelope.data(out);
    }

    /** The owner deals with a request: deal "1" lets the user on the mic at the seat asked; any other deal drops it. */
    static Object deal(BackendRequest r, BackendState s) {
        BackendUser u = r.requireViewer(s);
        ClubEndpoints.Club c = ClubEndpoints.require(r, s);
        if (!c.owner.equals(u.userid)) {
            throw new BackendError(1, "没有权限");
        }
        Mic m = mic(s, c.roomid);
        String[] ask = m.asks.remove(r.field("userid", ""));
        if (ask == null) {
            throw new BackendError(1, "申请已失效");
        }
        if ("1".equals(r.field("deal", ""))) {
            m.on.put(r.field("userid", ""), ask[1]);
        }
        return Envelope.ok("操作成功");
    }

    /** The caller takes back its own request. */
    static Object cancel(BackendRequest r, BackendState s) {
        BackendUser u = r.requireViewer(s);
        ClubEndpoints.Club c = ClubEndpoints.require(r, s);
        if (mic(s, c.roomid).asks.remove(u.userid) == null) {
            throw new BackendError(1, "申请已失效");
        }
        return Envelope.ok("已取消");
    }
}
