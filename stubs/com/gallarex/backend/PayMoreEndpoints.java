// Stand-in for the app's backend server: web payment links (the H5 pay page and the pre-pay step
// behind them; no payment is ever completed here: every order stays unpaid), and a club's dice
// rolls and dissolving.
package com.gallarex.backend;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import com.netease.nimlib.sdk.NimStandIn;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A payment link is a tag the server builds for an order (mimilive://makepayment?url=…): the app
 * loads the pay page at url, hands its headers and body to the pre-pay step, and opens the
 * wallet link that step finds in the page. The wallet never answers here, so the order is only
 * marked as handed to the wallet.
 */
public final class PayMoreEndpoints {
    private static final String PAGE = "/pay/web_order/h5pay.php";
    private static final Pattern WALLET_LINK = Pattern.compile("(weixin|alipays)://[^\"'<>\\s]+");

    private PayMoreEndpoints() {
    }

    static void register() {
        BackendStandIn.on(PAGE, PayMoreEndpoints::payPage);
        BackendStandIn.on("/pay/web_order/prepay_request.php", PayMoreEndpoints::prePay);
        BackendStandIn.on("/pay/web_order.php", PayMoreEndpoints::webOrder);
        BackendStandIn.on("/nearby/club/disband_club.php", PayMoreEndpoints::dissolveClub);
    }

    /** The dice a club's members rolled, oldest first. */
    public static List<Integer> diceRolls(BackendState s, String roomid) {
        return BackendStandIn.locked(() -> {
            Map<String, List<Integer>> all = ROLLS.computeIfAbsent(s, k -> new LinkedHashMap<>());
            return all.computeIfAbsent(roomid, k -> new ArrayList<>());
        });
    }

    private static final Map<BackendState, Map<String, List<Integer>>> ROLLS = new WeakHashMap<>();
    private static final Random DICE = new Random();

    /** A member's dice roll in a club (a message of kind 3): the server rolls; the answer is the message to post. */
    static Object clubDice(BackendState s, ClubEndpoints.Club c, BackendUser u) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("info", rollDice(s, c.roomid, u));
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("content", "");
        out.put("body", body);
        return Envelope.data(out);
    }

    /** A user's dice roll in a room, recorded: the LIVE_DICE text with its points, 1 to 6. */
    static Map<String, Object> rollDice(BackendState s, String roomid, BackendUser u) {
        int points = 1 + DICE.nextInt(6);
        diceRolls(s, roomid).add(points);
        Map<String, Object> datas = new LinkedHashMap<>();
        datas.put("dice_point", points);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("msg", u.nickname() + "掷出了" + points + "点");
        info.put("text_ext", "LIVE_DICE");
        info.put("datas", datas);
        return info;
    }

    /** The owner dissolves a club: it is gone for every member. */
    static Object dissolveClub(BackendRequest r, BackendState s) {
        BackendUser u = r.requireViewer(s);
        ClubEndpoints.Club c = ClubEndpoints.require(r, s);
        if (!c.owner.equals(u.userid)) {
            throw new BackendError(1, "只有群主可以解散");
        }
        ClubEndpoints.clubs(s).remove(c.roomid);
        for (String m : c.members) {
            NimStandIn.putTeamMember(c.roomid, m, false);
        }
        c.members.clear();
        return Envelope.ok("已解散");
    }

    /**
     * The server's side of a web payment for a coin pack: records an unpaid order for the user and
     * returns the makepayment tag pointing at its pay page; an Alipay order's tag carries the order
     * string for the Alipay SDK, which the app pays with instead of the page.
     */
    public static String payLink(BackendState s, String userid, String productid, String paymode) {
        return BackendStandIn.locked(() -> {
            Map<String, Object> order = newOrder(s, userid, productid, paymode);
            String page = "https://pay.example" + PAGE + "?orderid=" + order.get("orderid");
            return "mimilive://makepayment?url=" + enc(page) + "&referer=" + enc("https://app-host.example/pay/")
                    + "&paymode=" + enc(paymode) + ("alipay".equals(paymode) ? "&alipay_sign=" + enc(MineEndpoints.alipaySign(
                    (String) order.get("orderid"), (Integer) order.get("amount"), (Integer) order.get("gold"))) : "");
        });
    }

    /** A quick recharge: orders the coin pack for the caller, unpaid, and answers its payment link under "url". */
    static Object webOrder(BackendRequest r, BackendState s) {
        BackendUser u = r.requireViewer(s);
        String productid = r.field("productid", "");
        String paymode = r.field("paymode", "");
        boolean known = false;
        for (int[] p : ProfileEndpoints.COIN_PACKS) {
            known |= ("coin" + p[0]).equals(productid);
        }
        if (!known || (!"wxpay".equals(paymode) && !"alipay".equals(paymode))) {
            throw new BackendError(AccountEndpoints.REFUSED, "商品或支付方式不存在");
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("url", payLink(s, u.userid, productid, paymode));
        return Envelope.data(out);
    }

    /** The pay page of an order: a page carrying the wallet link for its pay mode. */
    static Object payPage(BackendRequest r, BackendState s) {
        Map<String, Object> order = order(s, r.field("orderid", ""));
        String scheme = "alipay".equals(order.get("paymode")) ? "alipays://platformapi/startapp?orderid="
                : "weixin://wap/pay?prepayid=wx" + Integer.toHexString(String.valueOf(order.get("orderid")).hashCode()) + "&orderid=";
        return "<html><body><a id=\"pay\" href=\"" + scheme + order.get("orderid") + "\">"
                + order.get("amount") + "</a></body></html>";
    }

    /** The pre-pay step: finds the wallet link in the page the app loaded and hands it back. */
    static Object prePay(BackendRequest r, BackendState s) {
        r.requireViewer(s);
        Matcher m = WALLET_LINK.matcher(r.field("body", ""));
        if (!m.find()) {
            throw new BackendError(AccountEndpoints.REFUSED, "支付页面无效");
        }
        String link = m.group();
        Matcher id = Pattern.compile("orderid=([^&]+)").matcher(link);
        if (id.find()) {
            order(s, id.group(1)).put("prepay", link);
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("url", link);
        return Envelope.flat(out); // the answer's fields beside code, as the app reads this model
    }

    private static Map<String, Object> newOrder(BackendState s, String userid, String productid, String paymode) {
        for (int[] p : ProfileEndpoints.COIN_PACKS) {
            if (("coin" + p[0]).equals(productid)) {
                Map<String, Object> order = new LinkedHashMap<>();
                order.put("orderid", userid + "-" + (s.orders().size() + 1));
                order.put("userid", userid);
                order.put("productid", productid);
                order.put("paymode", paymode);
                order.put("quantity", 1);
                order.put("gold", p[0]);
                order.put("amount", p[1]);
                order.put("status", "unpaid");
                s.orders().add(order);
                return order;
            }
        }
        throw new IllegalArgumentException("no coin pack " + productid);
    }

    private static Map<String, Object> order(BackendState s, String orderid) {
        for (Map<String, Object> o : s.orders()) {
            if (orderid.equals(o.get("orderid"))) {
                return o;
            }
        }
        throw new BackendError(AccountEndpoints.REFUSED, "订单不存在");
    }

    static String enc(String v) {
        try {
            return URLEncoder.encode(v, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
