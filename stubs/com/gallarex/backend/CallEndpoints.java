// Stand-in for the app's backend server: one-to-one video and voice calls (dialing, the callee's
// session, call records, the end summary and the in-call dice).
package com.gallarex.backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.WeakHashMap;

/**
 * A dial checks the callee (exists, not blocking the caller, accepting calls) and the caller's gold
 * against the callee's rate for a minute; a call record charges the caller per started minute
 * talked and credits the callee. Which engine a call uses is the callee's "audio_edition" profile
 * field ("2.0", the newer engine, unless set otherwise). Calls and records live per state.
 * The app reads a JoinInfo or AvCallEndResult from the envelope's top level, beside code and msg.
 */
public final class CallEndpoints {
    /** Code of a dial whose caller cannot pay the first minute. */
    static final int NOT_ENOUGH_GOLD = 501;
    static final int REFUSED = 1;

    private static final Map<BackendState, List<Map<String, Object>>> RECORDS = new WeakHashMap<>();
    private static final Random RANDOM = new Random();

    private CallEndpoints() {
    }

    static void register() {
        BackendStandIn.on("/video/join.php", (r, s) -> join(r, s, true));
        BackendStandIn.on("/video/joinaudio.php", (r, s) -> join(r, s, false));
        BackendStandIn.on("/video/session.php", CallEndpoints::session);
        BackendStandIn.on("/video/session/cdr_verify.php", CallEndpoints::session);
        BackendStandIn.on("/video/cdr.php", CallEndpoints::cdr);
        BackendStandIn.on("/video/cdr/talk_clone.php", CallEndpoints::summary);
        BackendStandIn.on("/video/cdr/get_touzi", CallEndpoints::dice);
    }

    /** The call records written so far (channelid, caller_userid, called_userid, status, talk_time, cost, ...). */
    public static List<Map<String, Object>> records(BackendState s) {
        synchronized (RECORDS) {
            List<Map<String, Object>> list = RECORDS.get(s);
            return list == null ? Collections.<Map<String, Object>>emptyList() : new ArrayList<>(list);
        }
    }

    private static List<Map<String, Object>> recordsFor(BackendState s) {
        List<Map<String, Object>> list = RECORDS.get(s);
        if (list == null) {
            list = new ArrayList<>();
            RECORDS.put(s, list);
        }
        return list;
    }

    /** The gold a minute with callee costs, from the callee's fee setting (tier 1-based). */
    static int rate(BackendState s, BackendUser callee, boolean video) {
        Object tier = s.settings(callee.userid).get(video ? "videofee" : "audiofee");
        int[] fees = video ? ProfileEndpoints.VIDEO_FEES : ProfileEndpoints.AUDIO_FEES;
        int i = tier == null ? 2 : Integer.parseInt(tier.toString());
        return fees[Math.max(0, Math.min(fees.length - 1, i - 1))];
    }

    private static boolean isVideo(String streamType) {
        return !"AUDIO".equalsIgnoreCase(streamType);
    }

    static Object join(BackendRequest r, BackendState s, boolean video) {
        BackendUser caller = r.requireViewer(s);
        BackendUser callee = s.user(r.field("userid", ""));
        if (callee == null) {
            throw new BackendError(REFUSED, "用户不存在");
        }
        if (callee.userid.equals(caller.userid)) {
            throw new BackendError(REFUSED, "不能呼叫自己");
        }
        if (s.isBlocked(callee.userid, caller.userid)) {
            throw new BackendError(REFUSED, "对方已将你拉黑");
        }
        if ("2".equals(String.valueOf(s.settings(callee.userid).get("callaccept")))) {
            throw new BackendError(REFUSED, "对方开启了免打扰");
        }
        int rate = rate(s, callee, video);
        if (caller.gold() < rate) {
            throw new BackendError(NOT_ENOUGH_GOLD, "金币不足，请充值");
        }
        Map<String, Object> m = joinInfo(rate, rate + "金币/分钟");
        Object edition = callee.get("audio_edition");
        m.put("audio_edition", edition == null ? "2.0" : edition.toString());
        List<String> tips = new ArrayList<>();
        tips.add("正在等待" + callee.nickname() + "接听");
        tips.add("余额" + caller.gold() + "金币，可通话" + (rate == 0 ? "不限" : caller.gold() / rate + "分钟"));
        m.put("tips", tips);
        m.put("topgifts", GiftEndpoints.hot());
        m.put("guardian", GuardEndpoints.callGuardian(s, caller.userid, callee.userid));
        return Envelope.flat(m);
    }

    /** The callee's side of a call: what it earns a minute. */
    static Object session(BackendRequest r, BackendState s) {
        BackendUser me = r.requireViewer(s);
        BackendUser caller = s.user(r.field("caller_userid", ""));
        BackendUser callee = s.user(r.field("called_userid", ""));
        if (caller == null || callee == null || !me.userid.equals(callee.userid) && !me.userid.equals(caller.userid)) {
            throw new BackendError(REFUSED, "通话不存在");
        }
        int rate = rate(s, callee, isVideo(r.field("streamtype", "VIDEO")));
        return Envelope.flat(joinInfo(rate, me == callee ? "接听可得" + rate + "金币/分钟" : rate + "金币/分钟"));
    }

    private static Map<String, Object> joinInfo(int rate, String text) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("fee_rate", rate);
        m.put("fee_rate_text", text);
        return m;
    }

    /** Writes the record of a call; a talked call charges the caller per started minute. */
    static Object cdr(BackendRequest r, BackendState s) {
        r.requireViewer(s);
        BackendUser caller = s.user(r.field("caller_userid", ""));
        BackendUser callee = s.user(r.field("called_userid", ""));
        if (caller == null || callee == null) {
            throw new BackendError(REFUSED, "通话不存在");
        }
        String channel = r.field("channelid", "");
        synchronized (RECORDS) {
            for (Map<String, Object> old : recordsFor(s)) {
                if (!channel.isEmpty() && channel.equals(old.get("channelid"))) {
                    return Envelope.ok("已记录"); // the other side or a repeat; the call is on record
                }
            }
            int talk = r.intField("talk_time", 0);
            boolean video = !"1".equals(r.field("type", "")); // the AVChatType value: 1 audio, 2 video
            int rate = rate(s, callee, video);
            int cost = "success".equals(r.field("status")) && talk > 0 ? Math.min(caller.gold(), rate * ((talk + 59) / 60)) : 0;
            caller.setGold(caller.gold() - cost);
            callee.setGold(callee.gold() + cost);
            Map<String, Object> rec = new LinkedHashMap<>(r.fields());
            rec.remove("sign");
            rec.put("rate", rate);
            rec.put("cost", cost);
            recordsFor(s).add(rec);
        }
        return Envelope.ok("已记录");
    }

    /** The end summary of a call (cdr_id is the call's channel), with users to call next. */
    static Object summary(BackendRequest r, BackendState s) {
        BackendUser me = r.requireViewer(s);
        String channel = r.field("cdr_id", "");
        Map<String, Object> rec = null;
        synchronized (RECORDS) {
            for (Map<String, Object> m : recordsFor(s)) {
                if (channel.equals(m.get("channelid"))) {
                    rec = m;
                }
            }
        }
        Map<String, Object> m = new LinkedHashMap<>();
        if (rec == null) {
            m.put("status", "0"); // not recorded yet: the screen offers a refresh
            return Envelope.flat(m);
        }
        int talk = Integer.parseInt(String.valueOf(rec.get("talk_time")));
        int cost = (Integer) rec.get("cost");
        m.put("status", "1");
        Map<String, Object> earnings = new LinkedHashMap<>();
        earnings.put("talk_time", item(String.format("%02d:%02d", talk / 60, talk % 60), "通话时长"));
        earnings.put("shell_profit", item(String.valueOf(cost), "通话收益"));
        earnings.put("received_gift", item("0", "礼物收益"));
        earnings.put("get_charm", item(String.valueOf(cost), "获得魅力"));
        m.put("earnings", earnings);
        m.put("right_explain_target", "mimilive://webview?url=" + PayMoreEndpoints.enc("https://app.example/help/call_earnings.php")
                + "&title=" + PayMoreEndpoints.enc("收益说明")); // the page that explains the earnings
        String other = me.userid.equals(rec.get("caller_userid")) ? (String) rec.get("called_userid") : (String) rec.get("caller_userid");
        BackendUser peer = s.user(other);
        List<Object> recommends = new ArrayList<>();
        for (BackendUser u : s.users()) {
            if (u != me && u != peer && peer != null && u.gender() == peer.gender() && recommends.size() < 6) {
                Map<String, Object> one = new LinkedHashMap<>();
                one.put("userid", u.userid);
                one.put("nickname", u.nickname());
                one.put("avatar", u.get("avatar"));
                one.put("price", rate(s, u, true) + "金币/分钟");
                one.put("status", "1");
                one.put("url", "mimilive://userinfo?userid=" + u.userid);
                recommends.add(one);
            }
        }
        m.put("recommends", recommends);
        return Envelope.flat(m);
    }

    private static Map<String, Object> item(String number, String text) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("number", number);
        m.put("text", text);
        return m;
    }

    /** Throws a die: the data is the points, 1 to 6. */
    static Object dice(BackendRequest r, BackendState s) {
        r.requireViewer(s);
        return Envelope.data(String.valueOf(1 + RANDOM.nextInt(6)));
    }
}
