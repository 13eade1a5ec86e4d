// Stand-in for the app's backend server: the per-account call rules and first-pay prize page of the
// start-up configuration, and the face check a caller passes before a call.
package com.gallarex.backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Account flags the init answer carries, read from the asking account's profile fields:
 * "face_analyze" (1: the account shows its face before calling) and "black" (1: the account is
 * restricted to the ringing screen). The prize page is offered while the account has no paid order.
 * The face check does no face analysis: whether the frame shows a face is the account's "face_seen"
 * field (1: seen), as the analysis would have found; each frame received is kept.
 */
public final class HomeMoreEndpoints {
    /** Frames received by the face check, per state: {userid, image}. */
    private static final Map<BackendState, List<String[]>> FRAMES = new WeakHashMap<>();
    static final int NO_FACE = 1;

    private HomeMoreEndpoints() {
    }

    static void register() {
        BackendStandIn.on("/user/face_detection/analyze", HomeMoreEndpoints::faceCheck);
        BackendStandIn.on("/pay/shop/open_goods_v2", HomeMoreEndpoints::fastCharge);
    }

    /** Sets the account flags and the prize page in the init answer m. */
    static void accountConfig(Map<String, Object> m, BackendUser viewer, BackendState s) {
        m.put("face_analyze", viewer != null && "1".equals(viewer.string("face_analyze")) ? "1" : "0");
        m.put("black", viewer != null && "1".equals(viewer.string("black")) ? 1 : 0);
        m.put("prize_url", viewer != null && !s.hasPaidOrder(viewer.userid)
                ? "https://app-host.example/h5/first_pay_prize.php?userid=" + viewer.userid : "");
    }

    /** The frames the face check has received from userid, oldest first. */
    public static List<String> frames(BackendState s, String userid) {
        List<String> out = new ArrayList<>();
        synchronized (FRAMES) {
            for (String[] f : FRAMES.getOrDefault(s, Collections.<String[]>emptyList())) {
                if (f[0].equals(userid)) {
                    out.add(f[1]);
                }
            }
        }
        return out;
    }

    static Object faceCheck(BackendRequest r, BackendState s) {
        BackendUser me = r.requireViewer(s);
        if (!r.has("image")) {
            throw new BackendError(NO_FACE, "请上传照片");
        }
        synchronized (FRAMES) {
            List<String[]> list = FRAMES.get(s);
            if (list == null) {
                list = new ArrayList<>();
                FRAMES.put(s, list);
            }
            list.add(new String[]{me.userid, r.field("image")});
        }
        if (!"1".equals(me.string("face_seen"))) {
            throw new BackendError(NO_FACE, "未检测到人脸");
        }
        return Envelope.ok("检测通过");
    }

    /** The quick recharge offer: the asker's balance, the coin packs and the pay modes. */
    static Object fastCharge(BackendRequest r, BackendState s) {
        BackendUser me = r.requireViewer(s);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("title", "金币不足");
        m.put("desc", "充值后即可继续");
        m.put("gold_balance", "余额：" + me.gold() + "金币");
        m.put("gold_icon", BackendStandIn.baseUrl() + MineEndpoints.ICON_PATH + "?tag=gold");
        m.put("pay_title", "支付方式");
        m.put("goods_list", GlobalEndpoints.products());
        m.put("pay_list", GlobalEndpoints.payModes());
        return Envelope.flat(m);
    }
}
