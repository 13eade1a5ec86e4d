// Stand-in for the app's backend server: guarding a user (the guard gift and the guard scores) and
// the red packets put into clubs as their members open them.
package com.gallarex.backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * A user's guard is whoever gave that user the most guard score; each guard gift given adds its
 * price. Red packets themselves are kept by {@link ClubRoomEndpoints}; here, who opened which one
 * and what share each got.
 */
public final class GuardEndpoints {
    /** The gift that makes its sender a guard; its price in coins is the guard score it adds. */
    static final String GUARD_GIFT_ID = "guard_heart";
    static final String GUARD_GIFT_NAME = "守护之心";
    static final int GUARD_GIFT_PRICE = 52;

    /** Guard scores: guarded user → (giver → score). */
    private static final Map<BackendState, Map<String, Map<String, Integer>>> SCORES = new WeakHashMap<>();

    /** The shares taken of each red packet: packet id → (userid → coins), in opening order. */
    private static final Map<BackendState, Map<String, Map<String, Grab>>> GRABS = new WeakHashMap<>();

    static final class Grab {
        final int gold;
        final long at = System.currentTimeMillis();

        Grab(int gold) {
            this.gold = gold;
        }
    }

    private GuardEndpoints() {
    }

    static void register() {
        BackendStandIn.on("/user/guardquery.php", GuardEndpoints::guardquery);
        BackendStandIn.on("/user/getredpacket/openpacket.php", GuardEndpoints::openPacket);
        BackendStandIn.on("/user/getredpacket/getpacketdetails.php", GuardEndpoints::packetDetails);
    }

    private static Map<String, Integer> scores(BackendState s, String guarded) {
        Map<String, Map<String, Integer>> all = SCORES.get(s);
        if (all == null) {
            SCORES.put(s, all = new LinkedHashMap<>());
        }
        Map<String, Integer> m = all.get(guarded);
        if (m == null) {
            all.put(guarded, m = new LinkedHashMap<>());
        }
        return m;
    }

    private static Map<String, Grab> grabs(BackendState s, String packetId) {
        Map<String, Map<String, Grab>> all = GRABS.get(s);
        if (all == null) {
            GRABS.put(s, all = new LinkedHashMap<>());
        }
        Map<String, Grab> m = all.get(packetId);
        if (m == null) {
            all.put(packetId, m = new LinkedHashMap<>());
        }
        return m;
    }

    /** The user's guard: the giver of the highest score, or null. */
    static String guardOf(BackendState s, String guarded) {
        String top = null;
        int best = 0;
        for (Map.Entry<String, Integer> e : scores(s, guarded).entrySet()) {
            if (e.getValue() > best) {
                best = e.getValue();
                top = e.getKey();
            }
        }
        return top;
    }

    private static int score(BackendState s, String guarded, String giver) {
        Integer v = scores(s, guarded).get(giver);
        return v == null ? 0 : v;
    }

    /** The profile's "guardian" entry: the guard's avatar, if the user has one. */
    static Map<String, Object> guardian(BackendUser u, BackendState s) {
        String guard = guardOf(s, u.userid);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("is_angel", 0);
        m.put("avatar", guard == null ? "" : s.user(guard).string("avatar"));
        m.put("url", "");
        return m;
    }

    /** A call's "guardian": whether the caller is the callee's guard, and the caller's guard score for the callee. */
    static Map<String, Object> callGuardian(BackendState s, String caller, String callee) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("is_angel", caller.equals(guardOf(s, callee)) ? 1 : 0);
        m.put("guardscore", score(s, callee, caller));
        return m;
    }

    /** How many users have given this user guard score. */
    static int guarders(BackendState s, String guarded) {
        return scores(s, guarded).size();
    }

    // ------------------------------------------------------------ what other users and the IM server do

    /**
     * The IM server passes on a guard gift message (GiftEndpoints hands it on): the giver pays number × price, which adds to
     * the giver's guard score for the receiver. Gives the "guard" notification the server then
     * pushes to the giver when the giver has become the receiver's guard, else null.
     */
    public static String guardGiftsGiven(BackendState s, String from, String to, int number) {
        BackendUser giver = s.user(from);
        BackendUser guarded = s.user(to);
        int cost = number * GUARD_GIFT_PRICE;
        if (giver.gold < cost) {
            throw new IllegalStateException("the IM server refuses a gift the giver cannot pay for");
        }
        giver.gold -= cost;
        scores(s, to).put(from, score(s, to, from) + cost);
        if (!from.equals(guardOf(s, to))) {
            return null;
        }
        Map<String, Object> user1 = new LinkedHashMap<>();
        user1.put("avatar", giver.string("avatar"));
        user1.put("guardscore", score(s, to, from));
        Map<String, Object> user2 = new LinkedHashMap<>();
        user2.put("avatar", guarded.string("avatar"));
        user2.put("guardscore", score(s, from, to));
        Map<String, Object> msg = new LinkedHashMap<>();
        msg.put("cmd", "guard");
        msg.put("user1", user1);
        msg.put("user2", user2);
        msg.put("msg", giver.nickname() + "成为了" + guarded.nickname() + "的守护");
        msg.put("tips", "守护值被超过时守护将被取代");
        return BackendStandIn.toJson(msg);
    }

    /**
     * A member puts a red packet into a club (paid from the member's coins). Gives the custom
     * message the club's IM team then carries, as JSON.
     */
    public static String putRedPacket(BackendState s, String roomid, String sender, int gold, int num, String remark) {
        BackendUser u = s.user(sender);
        if (u.gold < gold || num <= 0 || gold < num) {
            throw new IllegalArgumentException("no such red packet can be put");
        }
        u.gold -= gold;
        List<ClubRoomEndpoints.RedPacket> all = ClubRoomEndpoints.packets(s);
        ClubRoomEndpoints.RedPacket p = new ClubRoomEndpoints.RedPacket("rp" + (all.size() + 1), roomid, sender, gold, num, remark);
        all.add(p);
        Map<String, Object> msg = new LinkedHashMap<>();
        msg.put("cmd", "redpacket");
        msg.put("redpacket_id", p.id);
        msg.put("scene", "club");
        msg.put("nickname", u.nickname());
        msg.put("avatar", u.string("avatar"));
        msg.put("description", remark);
        msg.put("money", String.valueOf(gold));
        return BackendStandIn.toJson(msg);
    }

    // ------------------------------------------------------------ endpoints

    /**
     * What it takes to guard the user: enough guard gifts to pass the score of the user's guard
     * (one gift when nobody guards the user yet).
     */
    static Object guardquery(BackendRequest r, BackendState s) {
        BackendUser viewer = r.requireViewer(s);
        BackendUser target = s.user(r.field("userid", ""));
        if (target == null) {
            throw new BackendError(1, "用户不存在");
        }
        if (target.userid.equals(viewer.userid)) {
            throw new BackendError(1, "不能守护自己");
        }
        String guard = guardOf(s, target.userid);
        int top = guard == null ? 0 : score(s, target.userid, guard);
        int need = top - score(s, target.userid, viewer.userid) + 1;
        int giftNum = viewer.userid.equals(guard) ? 1 : Math.max(1, (need + GUARD_GIFT_PRICE - 1) / GUARD_GIFT_PRICE);
        Map<String, Object> gift = new LinkedHashMap<>();
        gift.put("id", GUARD_GIFT_ID);
        gift.put("name", GUARD_GIFT_NAME);
        gift.put("image", "");
        gift.put("price", GUARD_GIFT_PRICE);
        gift.put("type", "guard");
        gift.put("anim_type", "combo");
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("title", "守护" + target.nickname());
        m.put("subtitle", guard == null ? "TA还没有守护" : "当前守护：" + s.user(guard).nickname());
        m.put("description", "守护值超过当前守护即可成为TA的守护");
        m.put("guardscore", String.valueOf(top));
        m.put("gift", gift);
        m.put("gift_num", giftNum);
        return Envelope.flat(m);
    }

    private static ClubRoomEndpoints.RedPacket packet(BackendRequest r, BackendState s, BackendUser u) {
        String id = r.field("redpacket_id", "");
        for (ClubRoomEndpoints.RedPacket p : ClubRoomEndpoints.packets(s)) {
            if (p.id.equals(id)) {
                ClubEndpoints.Club c = ClubEndpoints.clubs(s).get(p.roomid);
                if (c == null ? !MsgsEndpoints.isHall(s, p.roomid) : !c.members.contains(u.userid)) {
                    throw new BackendError(1, "你还不是该俱乐部成员");
                }
                return p;
            }
        }
        throw new BackendError(1, "红包不存在");
    }

    /**
     * A member opens a red packet: the shares left split the coins left evenly (the last share
     * takes the rest) and the opener's share goes to the opener's coins. Money is empty, and the
     * content says why, when the shares are gone; a second opening shows the share taken before.
     */
    static Object openPacket(BackendRequest r, BackendState s) {
        BackendUser u = r.requireViewer(s);
        ClubRoomEndpoints.RedPacket p = packet(r, s, u);
        Map<String, Grab> taken = grabs(s, p.id);
        Map<String, Object> button = new LinkedHashMap<>();
        button.put("text", "查看领取详情");
        button.put("tag", "mimilive://getpacketdetails?packetsid=" + p.id);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("button", button);
        Grab mine = taken.get(u.userid);
        if (mine != null) {
            m.put("money", String.valueOf(mine.gold));
            m.put("content", "你已领取过该红包");
            return Envelope.flat(m);
        }
        if (taken.size() >= p.num) {
            m.put("money", "");
            m.put("content", "手慢了，红包已被领完");
            return Envelope.flat(m);
        }
        int left = p.gold;
        for (Grab g : taken.values()) {
            left -= g.gold;
        }
        int share = taken.size() == p.num - 1 ? left : left / (p.num - taken.size());
        taken.put(u.userid, new Grab(share));
        u.gold += share;
        m.put("money", String.valueOf(share));
        m.put("content", "已存入金币余额");
        return Envelope.flat(m);
    }

    /** Who put the red packet in, how much of it is taken, and each share taken, best marked. */
    static Object packetDetails(BackendRequest r, BackendState s) {
        BackendUser u = r.requireViewer(s);
        ClubRoomEndpoints.RedPacket p = packet(r, s, u);
        Map<String, Grab> taken = grabs(s, p.id);
        BackendUser sender = s.user(p.sender);
        int got = 0;
        int best = 0;
        for (Grab g : taken.values()) {
            got += g.gold;
            best = Math.max(best, g.gold);
        }
        Map<String, Object> head = new LinkedHashMap<>();
        head.put("avatar", sender.string("avatar"));
        head.put("nickname", sender.nickname());
        head.put("remark", p.remark);
        head.put("description", p.remark);
        head.put("pactext", "已领取" + taken.size() + "/" + p.num + "个，共" + got + "/" + p.gold + "金币");
        head.put("goldnum", String.valueOf(p.gold));
        SimpleDateFormat time = new SimpleDateFormat("HH:mm", Locale.CHINA);
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, Grab> e : taken.entrySet()) {
            BackendUser g = s.user(e.getKey());
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("avatar", g.string("avatar"));
            row.put("nickname", g.nickname());
            row.put("goldnum", String.valueOf(e.getValue().gold));
            row.put("isoptimal", taken.size() == p.num && e.getValue().gold == best ? 1 : 0);
            row.put("updatetime", time.format(new Date(e.getValue().at)));
            list.add(row);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("userinfo", head);
        m.put("list", list);
        return Envelope.data(m);
    }
}
