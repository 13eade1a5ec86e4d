// Stand-in for the app's backend server: lists and settings of the "mine" and profile screens
// (follows, visitors, gifts received, greeting phrases, prices, labels), the VIP and shop pages and
// the texts of the video-call and quick-match screens. No payment is ever completed here.
package com.gallarex.backend;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

final class ProfileEndpoints {
    /** Greeting phrases by state, each map keyed id, userid, list ("hello"/"auto"), mediatype, content, url. */
    private static final Map<BackendState, List<Map<String, Object>>> PHRASES = new WeakHashMap<>();
    /** The users shown the safety advice before their first look at a WeChat id, by state. */
    private static final Map<BackendState, List<String>> WE_CHAT_WARNED = new WeakHashMap<>();

    /** The price tiers a user may pick, by kind: coins per minute (per message for chat). */
    static final int[] VIDEO_FEES = {0, 20, 40, 60, 80};
    static final int[] AUDIO_FEES = {0, 10, 20, 30, 40};
    static final int[] CHAT_FEES = {0, 5, 10, 20};
    static final String[] PROFESSIONS = {"学生", "教师", "医生", "工程师", "设计师", "销售", "自由职业"};
    static final String[] HOBBIES = {"旅行", "电影", "音乐", "健身", "美食", "摄影"};
    static final String[] EXPECTS = {"聊天", "交友", "恋爱", "结婚"};
    /** Coin packs of the shop: coins and price in yuan. */
    static final int[][] COIN_PACKS = {{60, 6}, {300, 30}, {980, 98}, {2980, 298}};

    private ProfileEndpoints() {
    }

    static void register() {
        BackendStandIn.on("/user/followlist/json.php", ProfileEndpoints::followList);
        BackendStandIn.on("/user/followlist/viewlist", ProfileEndpoints::visitors);
        BackendStandIn.on("/gift/usergift.php", ProfileEndpoints::giftsReceived);
        BackendStandIn.on("/user/viewinfo/get_profession", ProfileEndpoints::professions);
        BackendStandIn.on("/user/viewinfo/get_label", ProfileEndpoints::labels);
        BackendStandIn.on("/user/viewinfo/add_lebel", ProfileEndpoints::saveLabels);
        BackendStandIn.on("/user/we_chat/look_up.php", ProfileEndpoints::lookUpWeChat);
        BackendStandIn.on("/setting/videofeerate.php", (r, s) -> feeRates(r, s, "videofee", VIDEO_FEES, "金币/分钟"));
        BackendStandIn.on("/setting/audiofeerate.php", (r, s) -> feeRates(r, s, "audiofee", AUDIO_FEES, "金币/分钟"));
        BackendStandIn.on("/setting/chatfeerate.php", (r, s) -> feeRates(r, s, "chatfee", CHAT_FEES, "金币/条"));
        BackendStandIn.on("/setting/setvideofee.php", (r, s) -> setFee(r, s, "videofee", VIDEO_FEES));
        BackendStandIn.on("/setting/setaudiofee.php", (r, s) -> setFee(r, s, "audiofee", AUDIO_FEES));
        BackendStandIn.on("/setting/setchatfee.php", (r, s) -> setFee(r, s, "chatfee", CHAT_FEES));
        BackendStandIn.on("/user/accost/sayhello_list.php", (r, s) -> phrases(r, s, "hello"));
        BackendStandIn.on("/user/accost/autosayhello_list", (r, s) -> phrases(r, s, "auto"));
        BackendStandIn.on("/user/accost/sayhello_add.php", (r, s) -> addPhrase(r, s, "hello"));
        BackendStandIn.on("/user/accost/autosayhello_add", (r, s) -> addPhrase(r, s, "auto"));
        BackendStandIn.on("/user/accost/sayhello_delete.php", ProfileEndpoints::deletePhrase);
        BackendStandIn.on("/user/viewinfo/fishing_token", ProfileEndpoints::fishingToken);
        BackendStandIn.on("/pay/nobility/index_v2", ProfileEndpoints::vipPage);
        BackendStandIn.on("/pay/shop.php", ProfileEndpoints::shop);
        BackendStandIn.on("/pay/shop/shop_ad.php", ProfileEndpoints::shopAd);
        BackendStandIn.on("/video/cdr/call_no_face_tip", ProfileEndpoints::callNoFaceTip);
        BackendStandIn.on("/user/supei/supei_index_text", ProfileEndpoints::quickMatchText);
    }

    /**
     * The caller's follows (tab "follow" or none), followers ("fans", or "funs" as the club invite list asks) or mutual follows ("friend"),
     * one page at a time.
     */
    static Object followList(BackendRequest r, BackendState s) {
        BackendUser u = r.requireViewer(s);
        String tab = r.field("tab", "follow");
        List<String> ids;
        if ("fans".equals(tab) || "funs".equals(tab)) {
            ids = s.followers(u.userid);
        } else if ("friend".equals(tab)) {
            ids = new ArrayList<>();
            for (String id : s.following(u.userid)) {
                if (s.isFollowing(id, u.userid)) {
                    ids.add(id);
                }
            }
        } else {
            ids = s.following(u.userid);
        }
        int offset = Math.max(0, r.intField("offset", 0));
        int limit = r.intField("limit", 0);
        if (limit <= 0) {
            limit = NearbyEndpoints.DEFAULT_LIMIT;
        }
        List<Object> out = new ArrayList<>();
        for (int i = offset; i < ids.size() && out.size() < limit; i++) {
            BackendUser f = s.user(ids.get(i));
            if (f != null) {
                out.add(Views.friend(f, s));
            }
        }
        return Envelope.data(out);
    }

    /** Who opened the caller's profile, newest first, each once: read from the profile requests served. */
    static Object visitors(BackendRequest r, BackendState s) {
        BackendUser u = r.requireViewer(s);
        List<BackendRequest> views = BackendStandIn.requestsTo("/user/viewinfo.php");
        Map<String, Long> seen = new LinkedHashMap<>();
        for (int i = views.size() - 1; i >= 0; i--) {
            BackendRequest v = views.get(i);
            BackendUser who = v.viewer(s);
            if (who != null && !who.userid.equals(u.userid) && u.userid.equals(v.field("userid"))
                    && !seen.containsKey(who.userid)) {
                seen.put(who.userid, v.time());
            }
        }
        List<Object> out = new ArrayList<>();
        for (Map.Entry<String, Long> e : seen.entrySet()) {
            Map<String, Object> f = Views.friend(s.user(e.getKey()), s);
            f.put("update_time", BlogEndpoints.ago(e.getValue()));
            out.add(f);
        }
        return Envelope.data(out);
    }

    /** The gifts a user received, by gift, from the gift sends the server recorded for that user. */
    @SuppressWarnings("unchecked")
    static Object giftsReceived(BackendRequest r, BackendState s) {
        r.requireViewer(s);
        BackendUser u = s.user(r.field("userid", ""));
        List<Object> out = new ArrayList<>();
        if (u != null && u.get("gifts_received") instanceof Map) {
            for (Map.Entry<String, Object> e : ((Map<String, Object>) u.get("gifts_received")).entrySet()) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("name", e.getKey());
                m.put("image", "");
                m.put("num", e.getValue());
                out.add(m);
            }
        }
        int offset = Math.max(0, r.intField("offset", 0));
        int limit = r.intField("limit", out.size());
        return Envelope.data(out.subList(Math.min(offset, out.size()), Math.min(out.size(), offset + Math.max(0, limit))));
    }

    static Object professions(BackendRequest r, BackendState s) {
        List<Object> out = new ArrayList<>();
        for (String p : PROFESSIONS) {
            out.add(p);
        }
        return Envelope.data(out);
    }

    /** The labels of a scene: "hobby" or "expects". */
    static Object labels(BackendRequest r, BackendState s) {
        String scene = r.field("scene", "hobby");
        String[] names = "expects".equals(scene) ? EXPECTS : HOBBIES;
        List<Object> out = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", scene + "_" + (i + 1));
            m.put("name", names[i]);
            out.add(m);
        }
        return Envelope.data(out);
    }

    /** Keeps the caller's labels of a scene ("hobby" or "expects"): the chosen ids, comma-separated. */
    static Object saveLabels(BackendRequest r, BackendState s) {
        BackendUser u = r.requireViewer(s);
        String scene = r.field("scene", "");
        if (!"hobby".equals(scene) && !"expects".equals(scene)) {
            throw new BackendError(1, "参数错误");
        }
        String[] names = "expects".equals(scene) ? EXPECTS : HOBBIES;
        List<String> ids = new ArrayList<>();
        for (String id : r.field("id", "").split(",")) {
            String t = id.trim();
            if (t.isEmpty()) {
                continue;
            }
            if (!t.startsWith(scene + "_") || labelIndex(t, names) < 0) {
                throw new BackendError(1, "标签不存在");
            }
            ids.add(t);
        }
        u.put(scene, ids);
        return Envelope.ok("保存成功");
    }

    /** The user's labels of a scene as the profile shows them ({id, name}). */
    @SuppressWarnings("unchecked")
    static List<Object> chosenLabels(BackendUser u, String scene) {
        String[] names = "expects".equals(scene) ? EXPECTS : HOBBIES;
        List<Object> out = new ArrayList<>();
        if (u.get(scene) instanceof List) {
            for (String id : (List<String>) u.get(scene)) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", id);
                m.put("name", names[labelIndex(id, names)]);
                out.add(m);
            }
        }
        return out;
    }

    private static int labelIndex(String id, String[] names) {
        try {
            int i = Integer.parseInt(id.substring(id.indexOf('_') + 1)) - 1;
            return i >= 0 && i < names.length ? i : -1;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * Another user's WeChat id: the safety advice on the caller's first look, then a notice when
     * the user has set none, else the id to copy.
     */
    static Object lookUpWeChat(BackendRequest r, BackendState s) {
        BackendUser u = r.requireViewer(s);
        BackendUser target = s.user(r.field("userid", ""));
        if (target == null) {
            throw new BackendError(1, "用户不存在");
        }
        List<String> warned = WE_CHAT_WARNED.computeIfAbsent(s, k -> new ArrayList<>());
        Map<String, Object> out = new LinkedHashMap<>();
        if (!warned.contains(u.userid)) {
            warned.add(u.userid);
            List<Object> advice = new ArrayList<>();
            advice.add("不要向陌生人转账或透露验证码");
            advice.add("线下见面请选择公共场所");
            Map<String, Object> tips = new LinkedHashMap<>();
            tips.put("subtitle", "添加微信前请注意");
            tips.put("content", advice);
            tips.put("count_down", "3");
            tips.put("btn", "我知道了");
            out.put("safety_tips", tips);
            return Envelope.data(out);
        }
        Map<String, Object> result = new LinkedHashMap<>();
        String weChat = target.string("we_chat");
        if (weChat.isEmpty()) {
            out.put("wx_status", "10000");
            result.put("tips", target.nickname() + "还没有设置微信号");
        } else {
            out.put("wx_status", "10003");
            result.put("title", target.nickname() + "的微信号");
            result.put("subtitle", "添加时请说明来意");
            Map<String, Object> code = new LinkedHashMap<>();
            code.put("text", weChat);
            code.put("tag", "");
            List<Object> buttons = new ArrayList<>();
            buttons.add(code);
            result.put("button", buttons);
        }
        out.put("result", result);
        return Envelope.data(out);
    }

    /** The user's price of a kind ("videofee", "audiofee", "chatfee") as the tier lists name it. */
    static String rateText(BackendState s, BackendUser u, String key) {
        int[] tiers = "videofee".equals(key) ? VIDEO_FEES : "audiofee".equals(key) ? AUDIO_FEES : CHAT_FEES;
        Object current = s.settings(u.userid).get(key);
        int cid = current == null ? 1 : Integer.parseInt(current.toString());
        return tierName(tiers[cid - 1], "chatfee".equals(key) ? "金币/条" : "金币/分钟");
    }

    private static String tierName(int fee, String unit) {
        return fee == 0 ? "免费" : fee + unit;
    }

    /** The price tiers: the caller's current one selected (2, the first until one is set), the others choosable (1). */
    static Object feeRates(BackendRequest r, BackendState s, String key, int[] tiers, String unit) {
        BackendUser u = r.requireViewer(s);
        Object current = s.settings(u.userid).get(key);
        String selected = current == null ? "1" : current.toString();
        List<Object> out = new ArrayList<>();
        for (int i = 0; i < tiers.length; i++) {
            Map<String, Object> m = new LinkedHashMap<>();
            String cid = String.valueOf(i + 1);
            m.put("cid", cid);
            m.put("name", tierName(tiers[i], unit));
            m.put("desc", "");
            m.put("selected", cid.equals(selected) ? 2 : 1);
            out.add(m);
        }
        return Envelope.data(out);
    }

    static Object setFee(BackendRequest r, BackendState s, String key, int[] tiers) {
        BackendUser u = r.requireViewer(s);
        int cid = r.intField("cid", 0);
        if (cid < 1 || cid > tiers.length) {
            throw new BackendError(1, "参数错误");
        }
        s.settings(u.userid).put(key, String.valueOf(cid));
        return Envelope.ok("设置成功");
    }

    static List<Map<String, Object>> phraseStore(BackendState s) {
        List<Map<String, Object>> list = PHRASES.get(s);
        if (list == null) {
            list = new ArrayList<>();
            PHRASES.put(s, list);
        }
        return list;
    }

    /** The caller's phrases of one list and media type (text, audio, img...). */
    static Object phrases(BackendRequest r, BackendState s, String which) {
        BackendUser u = r.requireViewer(s);
        String mediatype = r.field("mediatype", "");
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> p : phraseStore(s)) {
            if (u.userid.equals(p.get("userid")) && which.equals(p.get("list"))
                    && (mediatype.isEmpty() || mediatype.equals(p.get("mediatype")))) {
                Map<String, Object> m = new LinkedHashMap<>(p);
                m.remove("userid");
                m.remove("list");
                out.add(m);
            }
        }
        return Envelope.data(out);
    }

    static Object addPhrase(BackendRequest r, BackendState s, String which) {
        BackendUser u = r.requireViewer(s);
        String content = r.field("content", "").trim();
        if (content.isEmpty() && r.field("url", "").isEmpty()) {
            throw new BackendError(1, "内容不能为空");
        }
        List<Map<String, Object>> list = phraseStore(s);
        Map<String, Object> p = new LinkedHashMap<>();
        String id = String.valueOf(list.size() + 1);
        p.put("id", id);
        p.put("userid", u.userid);
        p.put("list", which);
        p.put("mediatype", r.field("mediatype", ""));
        p.put("content", content);
        p.put("url", r.field("url", ""));
        p.put("status", "0");
        p.put("delete", "1");
        list.add(p);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("id", id);
        return Envelope.data(out);
    }

    static Object deletePhrase(BackendRequest r, BackendState s) {
        BackendUser u = r.requireViewer(s);
        String id = r.field("id", "");
        boolean removed = phraseStore(s).removeIf(p -> id.equals(p.get("id")) && u.userid.equals(p.get("userid")));
        if (!removed) {
            throw new BackendError(1, "不存在");
        }
        return Envelope.ok("删除成功");
    }

    /** The game page's token for the caller: a digest of the caller's id and current login token. */
    static Object fishingToken(BackendRequest r, BackendState s) {
        BackendUser u = r.requireViewer(s);
        return Envelope.data(digest(u.userid + ":" + u.latestToken()));
    }

    /** The VIP page: the caller as it shows at the top, and the plans (none is bought here). */
    static Object vipPage(BackendRequest r, BackendState s) {
        BackendUser u = r.requireViewer(s);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("avatar", u.string("avatar"));
        info.put("nickname", u.nickname());
        info.put("is_vip", "0");
        info.put("sub_title", "");
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("userinfo", info);
        out.put("tab_list", MineSettingsEndpoints.vipTabs());
        return Envelope.data(out);
    }

    /** The coin packs, one page; the caller's balance decides nothing here. */
    static Object shop(BackendRequest r, BackendState s) {
        r.requireViewer(s);
        int offset = Math.max(0, r.intField("offset", 0));
        int limit = r.intField("limit", COIN_PACKS.length);
        List<Object> out = new ArrayList<>();
        for (int i = offset; i < COIN_PACKS.length && out.size() < Math.max(0, limit); i++) {
            Map<String, Object> p = new LinkedHashMap<>();
            p.put("id", "coin" + COIN_PACKS[i][0]);
            p.put("title", COIN_PACKS[i][0] + "金币");
            p.put("subtitle", "");
            p.put("icon", BackendStandIn.baseUrl() + MineEndpoints.ICON_PATH + "?tag=coin" + COIN_PACKS[i][0]);
            p.put("target", "");
            p.put("price", String.valueOf(COIN_PACKS[i][1]));
            p.put("price_text", "¥" + COIN_PACKS[i][1]);
            p.put("pay_modes", "wxpay,alipay");
            p.put("currency", "CNY");
            p.put("usable", 1);
            out.add(p);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("data", out);
        return Envelope.flat(m);
    }

    /** The shop's ad: shown when a banner is set for the shop's position. */
    static Object shopAd(BackendRequest r, BackendState s) {
        Map<String, Object> banner = s.banner(SHOP_BANNER_POS);
        Map<String, Object> ad = new LinkedHashMap<>();
        ad.put("is_show", banner == null ? "0" : "1");
        ad.put("image", banner == null ? "" : String.valueOf(banner.get("image")));
        ad.put("url", banner == null ? "" : String.valueOf(banner.get("url")));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("ad", ad);
        return Envelope.flat(m);
    }

    static final int SHOP_BANNER_POS = 4;

    /** The reminder shown to a caller whose face is out of the picture, addressed by the caller's nickname. */
    static Object callNoFaceTip(BackendRequest r, BackendState s) {
        BackendUser u = r.requireViewer(s);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("title", "温馨提示");
        m.put("copywriting", u.nickname() + "，请保持正脸出现在画面中");
        return Envelope.flat(m);
    }

    /** The quick-match page's texts: how many users are online to match with, by filter. */
    static Object quickMatchText(BackendRequest r, BackendState s) {
        BackendUser u = r.requireViewer(s);
        int online = 0;
        int oppositeOnline = 0;
        for (BackendUser other : s.users()) {
            if (other == u || other.tokens.isEmpty()) {
                continue;
            }
            online++;
            if (u.gender() != 0 && other.gender() == 3 - u.gender()) {
                oppositeOnline++;
            }
        }
        Map<String, Object> list = new LinkedHashMap<>();
        list.put("unlimited", matchOption(online, "unlimited", false));
        list.put("opposite_sex", matchOption(oppositeOnline, "opposite_sex", true));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("state", "1");
        m.put("text_two", online + "人在线");
        m.put("selected", "unlimited");
        m.put("select_list", list);
        return Envelope.data(m);
    }

    /** One filter of the page; the opposite-sex filter offers an ordinary and a priority match. */
    private static Map<String, Object> matchOption(int online, String id, boolean withPriority) {
        Map<String, Object> btn = new LinkedHashMap<>();
        btn.put("supei_id", id);
        btn.put("btn", "开始匹配");
        btn.put("price_text", online + "人在线");
        List<Object> btns = new ArrayList<>();
        btns.add(btn);
        if (withPriority) {
            Map<String, Object> high = new LinkedHashMap<>();
            high.put("supei_id", id + "_priority");
            high.put("btn", "优先匹配");
            high.put("price_text", VIDEO_FEES[1] + "金币/次");
            btns.add(high);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("select_text", online + "人在线");
        m.put("nice_free_text", "");
        m.put("btn_list", btns);
        return m;
    }

    private static String digest(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder b = new StringBuilder();
            for (byte x : d) {
                b.append(String.format("%02x", x));
            }
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
