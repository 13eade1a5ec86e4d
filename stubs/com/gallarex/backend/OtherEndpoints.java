// Stand-in for the app's backend server: the update check and the release's package file, the face-verification order, the
// verification video and the IM log files sent for support.
package com.gallarex.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class OtherEndpoints {
    /** The newest release by state: version, upgrade level, title, description, download. */
    private static final Map<BackendState, Map<String, Object>> RELEASES = new WeakHashMap<>();
    /** Verification videos received by state, oldest first: userid, filename, size, status. */
    private static final Map<BackendState, List<Map<String, Object>>> VIDEOS = new WeakHashMap<>();
    /** Face-verification orders handed out by state, oldest first: userid, order_id. */
    private static final Map<BackendState, List<Map<String, Object>>> FACE_ORDERS = new WeakHashMap<>();

    /** IM log files received by state, oldest first: userid, part, filename, bytes. */
    private static final Map<BackendState, List<Map<String, Object>>> LOGS = new WeakHashMap<>();

    /** The app tells its version in the UA header: "... Version/1.0.5/...". */
    private static final Pattern UA_VERSION = Pattern.compile("Version/([0-9][0-9.]*)");

    private OtherEndpoints() {
    }

    static void register() {
        BackendStandIn.on("/sys/ext/get_new.php", OtherEndpoints::upgradeInfo);
        BackendStandIn.on("/user/face_detection/sign", OtherEndpoints::faceSign);
        BackendStandIn.on("/video/videoverify.php", OtherEndpoints::videoVerify);
        BackendStandIn.on("/user/upload/err_log.php", OtherEndpoints::errLog);
    }

    /** The IM log files received from this user, oldest first. */
    public static List<Map<String, Object>> logFilesOf(String userid) {
        List<Map<String, Object>> out = new ArrayList<>();
        synchronized (LOGS) {
            for (Map<String, Object> f : list(LOGS, BackendStandIn.state())) {
                if (userid.equals(f.get("userid"))) {
                    out.add(f);
                }
            }
        }
        return out;
    }

    /** Publishes a release; the update check offers it to apps of a lower version. */
    public static void publishRelease(String version, int upgrade, String title, String description) {
        BackendState s = BackendStandIn.state();
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("upgrade", upgrade);
        m.put("version", version);
        m.put("title", title);
        m.put("description", description);
        m.put("download", "https://service.example/download/app-" + version + ".apk");
        synchronized (RELEASES) {
            RELEASES.put(s, m);
        }
        BackendStandIn.on((String) m.get("download"), OtherEndpoints::releaseFile);
    }

    /** The newest release's package file, when the path asked is its download (its bytes tell the release). */
    static Object releaseFile(BackendRequest r, BackendState s) {
        Map<String, Object> release;
        synchronized (RELEASES) {
            release = RELEASES.get(s);
        }
        if (release == null || !BackendStandIn.normalize((String) release.get("download")).equals(r.path())) {
            throw new BackendError(404, "no such file: " + r.path());
        }
        return ("release " + release.get("version") + "\n" + release.get("description")).getBytes(java.nio.charset.StandardCharsets.UTF_8);
    }

    /** The verification videos received, oldest first. */
    public static List<Map<String, Object>> verificationVideos() {
        synchronized (VIDEOS) {
            return new ArrayList<>(list(VIDEOS, BackendStandIn.state()));
        }
    }

    /** The newest release when it is newer than the asking app's version, else an empty object. */
    static Object upgradeInfo(BackendRequest r, BackendState s) {
        Map<String, Object> release;
        synchronized (RELEASES) {
            release = RELEASES.get(s);
        }
        String ua = r.header("UA");
        Matcher m = UA_VERSION.matcher(ua == null ? "" : ua);
        String current = m.find() ? m.group(1) : "0";
        if (release == null || compare((String) release.get("version"), current) <= 0) {
            return Envelope.data(new LinkedHashMap<String, Object>());
        }
        return Envelope.data(new LinkedHashMap<>(release));
    }

    /**
     * A face-verification order for the caller. This server holds no account with the face
     * service, so the service's app id and licence are empty.
     */
    static Object faceSign(BackendRequest r, BackendState s) {
        BackendUser u = r.requireViewer(s);
        List<Map<String, Object>> orders;
        synchronized (FACE_ORDERS) {
            orders = list(FACE_ORDERS, s);
        }
        String orderId = "face" + u.userid + "_" + (orders.size() + 1);
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("userid", u.userid);
        order.put("order_id", orderId);
        synchronized (FACE_ORDERS) {
            orders.add(order);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("order_id", orderId);
        m.put("wbappid", "");
        m.put("version", "1.0.0");
        m.put("nonce_str", Integer.toHexString((orderId + u.latestToken()).hashCode()));
        m.put("user_id", u.userid);
        m.put("sign", "");
        m.put("license", "");
        m.put("is_voice", "0");
        return Envelope.flat(m);
    }

    /** Keeps the caller's verification video (part "video") for review. */
    static Object videoVerify(BackendRequest r, BackendState s) {
        BackendUser u = r.requireViewer(s);
        BackendRequest.Part part = r.files().get("video");
        if (part == null || part.bytes.length == 0) {
            throw new BackendError(1, "上传失败，视频为空");
        }
        Map<String, Object> v = new LinkedHashMap<>();
        v.put("userid", u.userid);
        v.put("filename", part.filename);
        v.put("size", part.bytes.length);
        v.put("status", "reviewing");
        synchronized (VIDEOS) {
            list(VIDEOS, s).add(v);
        }
        return Envelope.ok("上传成功，请等待审核");
    }

    /** Keeps the caller's IM log files (parts err_log1..err_log5) for support; says how many came. */
    static Object errLog(BackendRequest r, BackendState s) {
        BackendUser u = r.requireViewer(s);
        List<Map<String, Object>> got = new ArrayList<>();
        for (BackendRequest.Part part : r.files().values()) {
            if (part.name.startsWith("err_log") && part.bytes.length > 0) {
                Map<String, Object> f = new LinkedHashMap<>();
                f.put("userid", u.userid);
                f.put("part", part.name);
                f.put("filename", part.filename);
                f.put("bytes", part.bytes);
                got.add(f);
            }
        }
        if (got.isEmpty()) {
            throw new BackendError(1, "上传失败，日志为空");
        }
        synchronized (LOGS) {
            list(LOGS, s).addAll(got);
        }
        return Envelope.ok("已收到" + got.size() + "个日志文件");
    }

    private static List<Map<String, Object>> list(Map<BackendState, List<Map<String, Object>>> byState, BackendState s) {
        List<Map<String, Object>> list = byState.get(s);
        if (list == null) {
            list = new ArrayList<>();
            byState.put(s, list);
        }
        return list;
    }

    /** Compares dotted versions number by number. */
    private static int compare(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length && !x[i].isEmpty() ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length && !y[i].isEmpty() ? Integer.parseInt(y[i]) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }
}
