// Stand-in for the app's backend server: accounts — SMS codes, login (code, one-tap, password,
// stored login, openid), register, profile view and update, password, follow.
package com.gallarex.backend;

import java.util.LinkedHashMap;
import java.util.Map;

final class AccountEndpoints {
    /** Code of an ordinary refusal (wrong code, bad input). */
    static final int REFUSED = 1;

    private AccountEndpoints() {
    }

    static void register() {
        BackendStandIn.on("/user/verifycode.php", AccountEndpoints::verifycode);
        BackendStandIn.on("/user/login/codelogin.php", AccountEndpoints::codeLogin);
        BackendStandIn.on("/user/login.php", AccountEndpoints::login);
        BackendStandIn.on("/user/quicklogin.php", AccountEndpoints::quickLogin);
        BackendStandIn.on("/user/register.php", AccountEndpoints::registerUser);
        BackendStandIn.on("/user/openid_login.php", AccountEndpoints::openidLogin);
        BackendStandIn.on("/user/viewinfo.php", AccountEndpoints::viewinfo);
        BackendStandIn.on("/user/update.php", AccountEndpoints::update);
        BackendStandIn.on("/user/viewinfo/menu_extension", AccountEndpoints::menuExtension);
        BackendStandIn.on("/user/login/reset_passwd.php", AccountEndpoints::setPassword);
        BackendStandIn.on("/user/dating_login/reset_passwd.php", AccountEndpoints::resetPassword);
        BackendStandIn.on("/user/addfollow.php", AccountEndpoints::addFollow);
        BackendStandIn.on("/user/delfollow.php", AccountEndpoints::delFollow);
    }

    /** type 1 registers (the mobile must be new), 2 resets a password (it must be known), others log in. */
    static Object verifycode(BackendRequest r, BackendState s) {
        String mobile = mobile(r);
        int type = r.intField("type", 0);
        BackendUser known = s.userByMobile(mobile);
        if (type == 1 && known != null) {
            throw new BackendError(REFUSED, "该手机号已注册");
        }
        if (type == 2 && known == null) {
            throw new BackendError(REFUSED, "该手机号未注册");
        }
        s.issueSmsCode(mobile);
        return Envelope.ok("验证码已发送");
    }

    /** Logs in with the SMS code; a mobile seen for the first time gets a new account. */
    static Object codeLogin(BackendRequest r, BackendState s) {
        String mobile = mobile(r);
        if (!s.useSmsCode(mobile, r.field("verifycode"))) {
            throw new BackendError(REFUSED, "验证码错误");
        }
        BackendUser u = s.userByMobile(mobile);
        if (u == null) {
            u = s.createForMobile(r.field("areacode", "86"), mobile);
        }
        return loggedIn(r, s, u);
    }

    /** One-tap login: the operator's token names the mobile; a mobile seen for the first time gets a new account. */
    static Object quickLogin(BackendRequest r, BackendState s) {
        String mobile = s.useCarrierToken(r.field("logintoken"));
        if (mobile == null) {
            throw new BackendError(REFUSED, "一键登录失败，请使用其他方式登录");
        }
        BackendUser u = s.userByMobile(mobile);
        if (u == null) {
            u = s.createForMobile("86", mobile);
        }
        return loggedIn(r, s, u);
    }

    /**
     * Logs in by mobile and password, or by userid and the key or token a former login handed out
     * (the app's stored login).
     */
    static Object login(BackendRequest r, BackendState s) {
        String password = r.field("password", "");
        String userid = r.field("userid", "");
        String mobile = r.field("mobile", "");
        BackendUser u;
        if (!userid.isEmpty()) {
            u = s.user(userid);
            boolean ok = u != null && !password.isEmpty()
                    && (password.equals(u.loginKey) || password.equals(u.password) || u.tokens.contains(password));
            if (!ok) {
                throw new BackendError(REFUSED, "登录信息已失效，请重新登录");
            }
        } else if (!mobile.isEmpty()) {
            u = s.userByMobile(mobile);
            if (u == null || u.password == null || !u.password.equals(password)) {
                throw new BackendError(REFUSED, "账号或密码错误");
            }
        } else {
            throw new BackendError(REFUSED, "请输入账号");
        }
        return loggedIn(r, s, u);
    }

    static Object registerUser(BackendRequest r, BackendState s) {
        String mobile = mobile(r);
        if (s.userByMobile(mobile) != null) {
            throw new BackendError(REFUSED, "该手机号已注册");
        }
        if (!s.useSmsCode(mobile, r.field("verifycode"))) {
            throw new BackendError(REFUSED, "验证码错误");
        }
        BackendUser u = s.createForMobile(r.field("areacode", "86"), mobile);
        String password = r.field("password", "");
        if (!password.isEmpty()) {
            u.password = password;
        }
        return loggedIn(r, s, u);
    }

    /** Third-party login: the (type, openid) pair names the account; a new pair creates one from name, gender and icon. */
    static Object openidLogin(BackendRequest r, BackendState s) {
        String type = r.field("type", "");
        String openid = r.field("openid", "");
        if (openid.isEmpty()) {
            throw new BackendError(REFUSED, "授权失败");
        }
        BackendUser u = s.userByOpenid(type, openid);
        if (u == null) {
            u = s.createForOpenid(type, openid, r.field("unionid"));
            if (!r.field("name", "").isEmpty()) {
                u.put("nickname", r.field("name"));
            }
            int gender = r.intField("gender", 0);
            if (gender == 1 || gender == 2) {
                u.put("gender", gender);
            }
            if (!r.field("iconurl", "").isEmpty()) {
                u.put("avatar", r.field("iconurl"));
            }
            u.putImProfile();
        }
        return loggedIn(r, s, u);
    }

    /** A profile by userid or username; with neither, the caller's own. */
    static Object viewinfo(BackendRequest r, BackendState s) {
        BackendUser viewer = r.viewer(s);
        String userid = r.field("userid", "");
        String username = r.field("username", "");
        BackendUser u;
        if (!userid.isEmpty()) {
            u = s.user(userid);
        } else if (!username.isEmpty()) {
            u = s.user(username);
        } else {
            u = r.requireViewer(s);
        }
        if (u == null) {
            throw new BackendError(REFUSED, "用户不存在");
        }
        if (viewer != null && !viewer.userid.equals(u.userid) && s.isBlocked(u.userid, viewer.userid)) {
            throw new BackendError(REFUSED, "对方已将你拉黑");
        }
        return Envelope.flat(Views.userInfo(u, viewer, s));
    }

    /** The figures on the caller's "mine" page: coin balance and earnings. */
    static Object menuExtension(BackendRequest r, BackendState s) {
        BackendUser u = r.requireViewer(s);
        Map<String, Object> earning = new LinkedHashMap<>();
        earning.put("shell", "0");
        earning.put("speed", "");
        Map<String, Object> m = new LinkedHashMap<>();
        // The page shows it as HTML and cuts the unit (two characters) off the end.
        m.put("gold_balance", "<font color=\"#FFA200\">" + u.gold + "</font>金币");
        m.put("is_vip", "0");
        m.put("my_earning", earning);
        m.put("my_say_hello_dot", 0);
        m.put("task_center_tip", "");
        return Envelope.flat(m);
    }

    /** The coins of the red packet a new user gets for completing the profile. */
    static final int NEW_USER_PACKET = 20;

    /**
     * Stores the profile fields the request carries; the others stay. The update that completes a
     * new profile also answers the anti-fraud notice and the new user's red packet.
     */
    static Object update(BackendRequest r, BackendState s) {
        BackendUser u = r.requireViewer(s);
        boolean incomplete = u.setinfo() == 1;
        String[] texts = {"nickname", "birthday", "signtext", "devicetoken", "invite", "nickname_status",
                "video_pictures_url", "image_video_url", "profession", "height", "weight"};
        if (r.has("nickname") && r.field("nickname").trim().isEmpty()) {
            throw new BackendError(REFUSED, "昵称不能为空");
        }
        int g = r.intField("gender", 0);
        if (r.has("gender")) {
            if (g != 1 && g != 2) {
                throw new BackendError(REFUSED, "性别不正确");
            }
            if (u.gender() != 0 && u.gender() != g) {
                throw new BackendError(REFUSED, "性别设置后不能修改");
            }
        }
        for (String key : texts) {
            if (r.has(key)) {
                u.put(key, r.field(key));
            }
        }
        if (r.has("gender")) {
            u.put("gender", g);
        }
        if (r.has("iconurl")) {
            u.put("avatar", r.field("iconurl"));
        }
        u.putImProfile();
        if (!incomplete || u.setinfo() == 1) {
            return Envelope.ok("修改成功");
        }
        Map<String, Object> pop = new LinkedHashMap<>();
        pop.put("is_open", "1");
        pop.put("title", "防骗提醒");
        pop.put("img", "");
        pop.put("content", u.nickname() + "，欢迎加入！\\n任何要求转账、汇款或索要验证码的都是骗子，请勿相信。");
        pop.put("tips", "");
        pop.put("tips_color", "#ffee3232");
        pop.put("time", 3);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("ext_pop", pop);
        m.put("redpacket", ExtraEndpoints.givePacket(s, u, NEW_USER_PACKET, "新人红包"));
        return Envelope.flat(m);
    }

    /** The password screen of a logged-in user: both entries must match. */
    static Object setPassword(BackendRequest r, BackendState s) {
        BackendUser u = r.requireViewer(s);
        String one = r.field("passwd_one", "");
        if (one.length() < 6) {
            throw new BackendError(REFUSED, "密码至少6位");
        }
        if (!one.equals(r.field("passwd_two", ""))) {
            throw new BackendError(REFUSED, "两次输入的密码不一致");
        }
        u.password = one;
        return Envelope.ok("密码设置成功");
    }

    /** Forgotten password: mobile, SMS code and the new password. */
    static Object resetPassword(BackendRequest r, BackendState s) {
        String mobile = mobile(r);
        BackendUser u = s.userByMobile(mobile);
        if (u == null) {
            throw new BackendError(REFUSED, "该手机号未注册");
        }
        if (!s.useSmsCode(mobile, r.field("verifycode"))) {
            throw new BackendError(REFUSED, "验证码错误");
        }
        String one = r.field("passwd_one", "");
        if (one.length() < 6) {
            throw new BackendError(REFUSED, "密码至少6位");
        }
        u.password = one;
        return Envelope.ok("密码重置成功");
    }

    static Object addFollow(BackendRequest r, BackendState s) {
        BackendUser u = r.requireViewer(s);
        BackendUser target = s.user(r.field("userid"));
        if (target == null) {
            throw new BackendError(REFUSED, "用户不存在");
        }
        if (target.userid.equals(u.userid)) {
            throw new BackendError(REFUSED, "不能关注自己");
        }
        s.follow(u.userid, target.userid);
        return Envelope.ok("关注成功");
    }

    static Object delFollow(BackendRequest r, BackendState s) {
        BackendUser u = r.requireViewer(s);
        s.unfollow(u.userid, r.field("userid", ""));
        return Envelope.ok("已取消关注");
    }

    private static Object loggedIn(BackendRequest r, BackendState s, BackendUser u) {
        if (r.has("devicetoken")) {
            u.put("devicetoken", r.field("devicetoken"));
        }
        String token = s.issueToken(u);
        return Envelope.flat(Views.loginInfo(u, token));
    }

    private static String mobile(BackendRequest r) {
        String mobile = r.field("mobile", "").trim();
        if (!mobile.matches("\\d{5,15}")) {
            throw new BackendError(REFUSED, "请输入正确的手机号");
        }
        return mobile;
    }
}
