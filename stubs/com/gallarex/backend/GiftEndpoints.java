// Stand-in for the app's backend server: the gift shop and the gifts sent. The app sends a gift as a
// custom IM message only; the IM server hands it over here, where it is paid for and recorded.
package com.gallarex.backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.netease.nimlib.sdk.NimStandIn;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The shop's gifts by category, and the gift sends: each costs the sender price × number coins
 * (refused when the coins are short) and adds number to the receiver's "gifts_received" (by gift
 * name, as the gift wall reads it).
 */
public final class GiftEndpoints {
    /** The catalog: id, name, price, anim_type ("multi" gifts can be sent in a combo), category. */
    static final String[][] GIFTS = {
            {"1", "玫瑰", "10", "multi", "热门"},
            {"2", "爱心", "20", "multi", "热门"},
            {"3", "棒棒糖", "50", "normal", "热门"},
            {"4", "香水", "188", "normal", "热门"},
            {"5", "跑车", "1314", "normal", "豪华"},
            {"6", "城堡", "3344", "normal", "豪华"},
    };

    /** One gift send as the server recorded it. */
    public static final class Send {
        public final String from;
        public final String to;
        public final String giftId;
        public final int number;
        public final int cost;

        Send(String from, String to, String giftId, int number, int cost) {
            this.from = from;
            this.to = to;
            this.giftId = giftId;
            this.number = number;
            this.cost = cost;
        }
    }

    private static final Map<BackendState, List<Send>> SENDS = new WeakHashMap<>();

    private GiftEndpoints() {
    }

    static void register() {
        BackendStandIn.on("/gift/giftshop/getGifts.php", GiftEndpoints::shop);
        BackendStandIn.on("/gift/giftshop.php", GiftEndpoints::all);
        NimStandIn.setServerHandOver((from, sessionId, type, json) ->
                BackendStandIn.locked(() -> handOver(BackendStandIn.state(), from, type, json)));
    }

    /** The gifts sent so far, oldest first. */
    public static List<Send> sends(BackendState s) {
        List<Send> l = SENDS.get(s);
        if (l == null) {
            SENDS.put(s, l = new ArrayList<>());
        }
        return l;
    }

    /** The shop of a scene: one tab per category, in catalog order. */
    static Object shop(BackendRequest r, BackendState s) {
        r.requireViewer(s);
        Map<String, List<Object>> byCategory = new LinkedHashMap<>();
        for (String[] g : GIFTS) {
            List<Object> tab = byCategory.get(g[4]);
            if (tab == null) {
                byCategory.put(g[4], tab = new ArrayList<>());
            }
            tab.add(gift(g));
        }
        List<Object> out = new ArrayList<>();
        for (Map.Entry<String, List<Object>> e : byCategory.entrySet()) {
            Map<String, Object> tab = new LinkedHashMap<>();
            tab.put("category_name", e.getKey());
            tab.put("gift_list", e.getValue());
            out.add(tab);
        }
        return Envelope.data(out);
    }

    /** Every gift (is_all 1), or the ones the caller's coins pay for one of (is_all 0). */
    static Object all(BackendRequest r, BackendState s) {
        BackendUser u = r.requireViewer(s);
        boolean everything = r.intField("is_all", 1) == 1;
        List<Object> out = new ArrayList<>();
        for (String[] g : GIFTS) {
            if (everything || Integer.parseInt(g[2]) <= u.gold) {
                out.add(gift(g));
            }
        }
        return Envelope.data(out);
    }

    /** The hot tab: the gifts a call's wish row offers. */
    static List<Object> hot() {
        List<Object> out = new ArrayList<>();
        for (String[] g : GIFTS) {
            if ("热门".equals(g[4])) {
                out.add(gift(g));
            }
        }
        return out;
    }

    private static Map<String, Object> gift(String[] g) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", g[0]);
        m.put("name", g[1]);
        m.put("image", BackendStandIn.baseUrl() + MineEndpoints.ICON_PATH + "?tag=gift" + g[0]);
        m.put("price", Integer.parseInt(g[2]));
        m.put("tips", g[1] + "，" + g[2] + "金币");
        m.put("limit", "1");
        m.put("type", "1");
        m.put("anim_type", g[3]);
        m.put("gift_type", "gift");
        m.put("tag", "");
        return m;
    }

    private static String[] catalog(String id) {
        for (String[] g : GIFTS) {
            if (g[0].equals(id)) {
                return g;
            }
        }
        return null;
    }

    /**
     * A custom message or notification the IM server hands over. A gift ("cmd":"gift") is paid at
     * the catalog price by the sender for each receiver and recorded; it is refused (false) when
     * the sender's coins are short. The guard gift goes to {@link GuardEndpoints#guardGiftsGiven}
     * likewise, and the news of a new guard back to the sender. Anything else passes.
     */
    @SuppressWarnings("unchecked")
    static boolean handOver(BackendState s, String from, SessionTypeEnum type, String json) {
        JsonObject msg;
        try {
            msg = new JsonParser().parse(json).getAsJsonObject();
        } catch (RuntimeException e) {
            return true;
        }
        if (!msg.has("cmd") || !"gift".equals(msg.get("cmd").getAsString()) || !msg.has("info")) {
            return true;
        }
        JsonObject info = msg.getAsJsonObject("info");
        BackendUser sender = s.user(from);
        String giftId = info.has("gift") && info.getAsJsonObject("gift").has("id")
                ? info.getAsJsonObject("gift").get("id").getAsString() : null;
        String[] g = catalog(giftId);
        int number = info.has("number") ? info.get("number").getAsInt() : 0;
        List<String> to = info.has("to") ? new Gson().fromJson(info.get("to"), List.class) : new ArrayList<String>();
        if (GuardEndpoints.GUARD_GIFT_ID.equals(giftId) && sender != null && to.size() == 1 && s.user(to.get(0)) != null) {
            if (number <= 0 || sender.gold < number * GuardEndpoints.GUARD_GIFT_PRICE) {
                return false;
            }
            String news = GuardEndpoints.guardGiftsGiven(s, sender.userid, to.get(0), number);
            if (news != null) {
                NimStandIn.receiveCustomNotification("admin", news); // the server tells the new guard
            }
            return true;
        }
        if (g == null) {
            return true; // not a gift of this shop
        }
        if (sender == null || number <= 0 || to.isEmpty()) {
            return false;
        }
        int cost = Integer.parseInt(g[2]) * number;
        if (sender.gold < cost * to.size()) {
            return false;
        }
        for (String receiverId : to) {
            BackendUser receiver = s.user(receiverId);
            if (receiver == null) {
                continue;
            }
            sender.gold -= cost;
            Object had = receiver.get("gifts_received");
            Map<String, Object> received = had instanceof Map ? (Map<String, Object>) had : new LinkedHashMap<String, Object>();
            Object n = received.get(g[1]);
            received.put(g[1], (n instanceof Number ? ((Number) n).intValue() : 0) + number);
            receiver.put("gifts_received", received);
            sends(s).add(new Send(sender.userid, receiver.userid, g[0], number, cost));
        }
        return true;
    }
}
