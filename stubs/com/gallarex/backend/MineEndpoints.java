// Stand-in for the app's backend server: the "mine" page (its menu and the menu's icons).
package com.gallarex.backend;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

final class MineEndpoints {
    static final String ICON_PATH = "/static/menu_icon.png";

    private MineEndpoints() {
    }

    static void register() {
        BackendStandIn.on("/sys/ext/getAndroidMenu", MineEndpoints::mineMenu);
        BackendStandIn.on(ICON_PATH, MineEndpoints::menuIcon);
        BackendStandIn.on("/pay/order.php", MineEndpoints::order);
    }

    /**
     * The menu of the "mine" page, in the groups the page reads by position: 0 the header (not
     * shown), 1 the menu rows (the page leaves out the last one, the call switch it shows itself),
     * 2 the banners, 3 the grid. Women get the earning and price rows, men the coin rows.
     */
    static Object mineMenu(BackendRequest r, BackendState s) {
        BackendUser u = r.requireViewer(s);
        List<List<Map<String, Object>>> groups = new ArrayList<>();
        groups.add(new ArrayList<Map<String, Object>>());
        List<Map<String, Object>> rows = new ArrayList<>();
        if (u.gender() == 2) {
            rows.add(menuItem("income", "我的收益"));
            rows.add(menuItem("charge_set_up", "收费设置"));
            rows.add(menuItem("auto_say_hello", "自动招呼"));
            rows.add(menuItem("task", "任务中心"));
            rows.add(menuItem("invitation", "邀请好友"));
            rows.add(menuItem("setskin", "美颜设置"));
        } else {
            rows.add(menuItem("pay", "我的金币"));
        }
        rows.add(menuItem("vip", "会员中心"));
        rows.add(menuItem("face_auth", "实名认证"));
        rows.add(menuItem("disturb", "勿扰"));
        groups.add(rows);
        groups.add(new ArrayList<Map<String, Object>>());
        List<Map<String, Object>> grid = new ArrayList<>();
        grid.add(menuItem("my_say_hello", "我的招呼"));
        grid.add(menuItem("privacy_set_up", "隐私设置"));
        grid.add(menuItem("send_kefu", "联系客服"));
        grid.add(menuItem("set_up", "设置"));
        groups.add(grid);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("menu", groups);
        return Envelope.flat(m);
    }

    private static Map<String, Object> menuItem(String tag, String label) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("tag", tag);
        m.put("label", label);
        m.put("icon", BackendStandIn.baseUrl() + ICON_PATH + "?tag=" + tag);
        m.put("target", "");
        return m;
    }

    /**
     * Places an order for one of the shop's coin packs. It is kept unpaid: no payment ever reaches
     * this stand-in. WeChat orders carry the arguments of the WeChat pay request, Alipay orders the
     * order string for the Alipay SDK.
     */
    static Object order(BackendRequest r, BackendState s) {
        BackendUser u = r.requireViewer(s);
        String productid = r.field("productid", "");
        int[] pack = null;
        for (int[] p : ProfileEndpoints.COIN_PACKS) {
            if (("coin" + p[0]).equals(productid)) {
                pack = p;
            }
        }
        if (pack == null) {
            throw new BackendError(AccountEndpoints.REFUSED, "商品不存在");
        }
        String paymode = r.field("paymode", "");
        int quantity = Math.max(1, r.intField("quantity", 1));
        String orderid = u.userid + "-" + (s.orders().size() + 1);
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("orderid", orderid);
        order.put("userid", u.userid);
        order.put("productid", productid);
        order.put("paymode", paymode);
        order.put("quantity", quantity);
        order.put("gold", pack[0] * quantity);
        order.put("amount", pack[1] * quantity);
        order.put("status", "unpaid");
        s.orders().add(order);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("orderid", orderid);
        if ("wxpay".equals(paymode)) {
            String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
            Map<String, Object> args = new LinkedHashMap<>();
            args.put("appid", WX_APPID);
            args.put("partnerid", WX_PARTNER);
            args.put("prepayid", "prepay-" + orderid);
            args.put("package", "Sign=WXPay");
            args.put("noncestr", Integer.toHexString(orderid.hashCode()));
            args.put("timestamp", timestamp);
            args.put("sign", Integer.toHexString((WX_APPID + orderid + timestamp).hashCode()).toUpperCase());
            m.put("wxpay_args", args);
        } else if ("alipay".equals(paymode)) {
            m.put("alipay_sign", alipaySign(orderid, pack[1] * quantity, pack[0]));
        }
        return Envelope.data(m);
    }

    /** The order string for the Alipay SDK: the order, its amount and the coins of its pack. */
    static String alipaySign(String orderid, int amount, int gold) {
        return "app_id=" + ALIPAY_APPID + "&method=alipay.trade.app.pay&out_trade_no=" + orderid
                + "&total_amount=" + amount + "&subject=" + gold + "coins";
    }

    /** The merchant accounts the stand-in's orders name (no payment service knows them). */
    static final String WX_APPID = "wx0000000000standin";
    static final String WX_PARTNER = "0000000000";
    static final String ALIPAY_APPID = "0000000000000000";

    /** A square icon in a colour of its own for each tag. */
    static Object menuIcon(BackendRequest r, BackendState s) {
        String tag = r.field("tag", "");
        BufferedImage image = new BufferedImage(34, 34, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((tag.hashCode() & 0xff) / 255f, 0.6f, 0.9f);
        for (int x = 0; x < 34; x++) {
            for (int y = 0; y < 34; y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
