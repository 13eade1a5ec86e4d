// Stand-in for the app's backend server: the system red packets and prize (blind) boxes the server
// gives a user, and a few ways other users' dynamics come about (under a topic, with a video,
// commented on).
package com.gallarex.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.WeakHashMap;

public final class ExtraEndpoints {
    /** System red packets by state and id: owner, gold, description, opened. */
    private static final Map<BackendState, Map<String, Map<String, Object>>> PACKETS = new WeakHashMap<>();
    /** Prize boxes by state and id: owner, type, and once opened the prizes drawn. */
    private static final Map<BackendState, Map<String, Map<String, Object>>> BOXES = new WeakHashMap<>();
    /** What a box of each type ("1", "2", "3") can hold: a name and the coins it is worth. */
    private static final Object[][][] BOX_PRIZES = {
            {{"10金币", 10}, {"20金币", 20}, {"玫瑰", 0}},
            {{"50金币", 50}, {"100金币", 100}, {"跑车", 0}},
            {{"200金币", 200}, {"500金币", 500}, {"城堡", 0}},
    };
    private static final Random RANDOM = new Random();

    private ExtraEndpoints() {
    }

    static void register() {
        BackendStandIn.on("/user/getredpacket.php", ExtraEndpoints::openSystemPacket);
        BackendStandIn.on("/user/box/boxIsOpen", ExtraEndpoints::boxIsOpen);
        BackendStandIn.on("/user/box/openBoxApi", ExtraEndpoints::openBox);
    }

    // ------------------------------------------------------------ what the server and other users do (for tests)

    /**
     * The server gives the user a red packet of this many coins. Gives the "redpacket" custom
     * notification the IM server then pushes to the user, as JSON.
     */
    public static String systemRedPacket(String userid, int gold, String description) {
        BackendState s = BackendStandIn.state();
        Map<String, Object> msg = new LinkedHashMap<>();
        msg.put("cmd", "redpacket");
        msg.putAll(givePacket(s, s.user(userid), gold, description));
        return BackendStandIn.toJson(msg);
    }

    /**
     * Keeps a system red packet of this many coins for the user; gives the packet as the app
     * shows it, with a button to the coin shop where the coins can be seen.
     */
    static Map<String, Object> givePacket(BackendState s, BackendUser u, int gold, String description) {
        Map<String, Map<String, Object>> all = packets(s);
        String id = "sys" + (all.size() + 1);
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("userid", u.userid);
        p.put("gold", gold);
        p.put("description", description);
        p.put("opened", false);
        all.put(id, p);
        Map<String, Object> button = new LinkedHashMap<>();
        button.put("text", "查看我的金币");
        button.put("tag", "mimilive://payment");
        Map<String, Object> packet = new LinkedHashMap<>();
        packet.put("redpacket_id", id);
        packet.put("scene", "system");
        packet.put("nickname", "系统");
        packet.put("avatar", "");
        packet.put("description", description);
        packet.put("money", String.valueOf(gold));
        packet.put("button", button);
        return packet;
    }

    /**
     * The server gives the user a prize box of this type ("1", "2" or "3"). Gives the chat message
     * (a "common_text" custom message with text_ext "random_box") the IM server then delivers.
     */
    public static String randomBox(String userid, String type) {
        BackendState s = BackendStandIn.state();
        Map<String, Map<String, Object>> all = boxes(s);
        String id = "box" + (all.size() + 1);
        Map<String, Object> b = new LinkedHashMap<>();
        b.put("userid", s.user(userid).userid);
        b.put("type", type);
        all.put(id, b);
        Map<String, Object> datas = new LinkedHashMap<>();
        datas.put("boxid", id);
        datas.put("type", type);
        Map<String, Object> msg = new LinkedHashMap<>();
        msg.put("cmd", "common_text");
        msg.put("msg", "恭喜你，获得一个盲盒");
        msg.put("text_ext", "random_box");
        msg.put("datas", datas);
        return BackendStandIn.toJson(msg);
    }

    /** The names of the prizes drawn from the box, or null while it is shut. */
    @SuppressWarnings("unchecked")
    public static List<String> prizesOf(String boxid) {
        Map<String, Object> b = boxes(BackendStandIn.state()).get(boxid);
        return b == null ? null : (List<String>) b.get("prizes");
    }

    /** The user posts a dynamic filed under a topic; gives its blogid. */
    public static String publishUnder(String userid, String description, String topic) {
        String blogid = BlogEndpoints.publish(userid, description);
        DynamicEndpoints.post(BackendStandIn.state(), blogid).put("custom_id", topic);
        return blogid;
    }

    /** The user posts a dynamic with a video; gives its blogid. */
    public static String publishVideo(String userid, String description, String videoUrl) {
        String blogid = BlogEndpoints.publish(userid, description);
        DynamicEndpoints.post(BackendStandIn.state(), blogid).put("video_url", videoUrl);
        return blogid;
    }

    /** The user comments a dynamic, as the user's phone would. */
    public static void comment(String userid, String blogid, String content) {
        BackendState s = BackendStandIn.state();
        DynamicEndpoints.post(s, blogid);
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("blogid", blogid);
        c.put("userid", s.user(userid).userid);
        c.put("content", content);
        c.put("replyto_userid", "");
        c.put("created", System.currentTimeMillis());
        DynamicEndpoints.commentStore(s).add(c);
    }

    // ------------------------------------------------------------ endpoints

    /** The owner opens a system red packet once: its coins go to the owner's balance. */
    static Object openSystemPacket(BackendRequest r, BackendState s) {
        BackendUser u = r.requireViewer(s);
        Map<String, Object> p = packets(s).get(r.field("redpacket_id", ""));
        if (p == null || !u.userid.equals(p.get("userid"))) {
            throw new BackendError(1, "红包不存在");
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("money", String.valueOf(p.get("gold")));
        if (Boolean.TRUE.equals(p.get("opened"))) {
            m.put("content", "你已领取过该红包");
            return Envelope.flat(m);
        }
        p.put("opened", true);
        u.gold += (Integer) p.get("gold");
        m.put("content", "已存入金币余额");
        return Envelope.flat(m);
    }

    /** Whether the caller's box is still shut (status "0") or already opened ("1"). */
    static Object boxIsOpen(BackendRequest r, BackendState s) {
        Map<String, Object> b = box(r, s);
        Map<String, Object> m = new LinkedHashMap<>();
        boolean open = b.get("prizes") != null;
        m.put("status", open ? "1" : "0");
        m.put("msg", open ? "盲盒已打开" : "");
        return Envelope.data(m);
    }

    /** Opens the caller's box: draws one prize of its type; coin prizes go to the caller's balance. */
    static Object openBox(BackendRequest r, BackendState s) {
        BackendUser u = r.requireViewer(s);
        Map<String, Object> b = box(r, s);
        if (b.get("prizes") != null) {
            throw new BackendError(1, "盲盒已打开");
        }
        int type = Math.max(1, Math.min(3, Integer.parseInt((String) b.get("type"))));
        Object[] prize = BOX_PRIZES[type - 1][RANDOM.nextInt(BOX_PRIZES[type - 1].length)];
        u.gold += (Integer) prize[1];
        List<String> names = new ArrayList<>();
        names.add((String) prize[0]);
        b.put("prizes", names);
        List<Object> list = new ArrayList<>();
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("name", prize[0]);
        item.put("img", "");
        list.add(item);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("title", "恭喜获得");
        m.put("list", list);
        return Envelope.data(m);
    }

    private static Map<String, Object> box(BackendRequest r, BackendState s) {
        BackendUser u = r.requireViewer(s);
        Map<String, Object> b = boxes(s).get(r.field("boxid", ""));
        if (b == null || !u.userid.equals(b.get("userid"))) {
            throw new BackendError(1, "盲盒不存在");
        }
        return b;
    }

    private static Map<String, Map<String, Object>> packets(BackendState s) {
        Map<String, Map<String, Object>> m = PACKETS.get(s);
        if (m == null) {
            PACKETS.put(s, m = new LinkedHashMap<>());
        }
        return m;
    }

    private static Map<String, Map<String, Object>> boxes(BackendState s) {
        Map<String, Map<String, Object>> m = BOXES.get(s);
        if (m == null) {
            BOXES.put(s, m = new LinkedHashMap<>());
        }
        return m;
    }
}
