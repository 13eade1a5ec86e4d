// Stand-in for the app's backend server: real-name authentication sent before going live.
package com.gallarex.backend;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

/** Real-name applications by userid, as each user last sent them; they wait for a review. */
public final class RoomsEndpoints {
    /** One application: the name and ID number typed, and the sizes of the two ID photos. */
    public static final class NameAuth {
        public final String truename;
        public final String idnumber;
        public final int frontBytes;
        public final int backBytes;

        NameAuth(String truename, String idnumber, int frontBytes, int backBytes) {
            this.truename = truename;
            this.idnumber = idnumber;
            this.frontBytes = frontBytes;
            this.backBytes = backBytes;
        }
    }

    private static final int REFUSED = 1;
    private static final Map<BackendState, Map<String, NameAuth>> NAME_AUTHS = new WeakHashMap<>();

    private RoomsEndpoints() {
    }

    static void register() {
        BackendStandIn.on("/nearby/live/realnameauth.php", RoomsEndpoints::nameAuth);
    }

    /** The application this user sent, or null. */
    public static NameAuth nameAuthOf(BackendState s, String userid) {
        Map<String, NameAuth> m = NAME_AUTHS.get(s);
        return m == null ? null : m.get(userid);
    }

    static Object nameAuth(BackendRequest r, BackendState s) {
        BackendUser me = r.requireViewer(s);
        String name = r.field("truename", "").trim();
        String id = r.field("idnumber", "").trim();
        BackendRequest.Part front = r.files().get("positive");
        BackendRequest.Part back = r.files().get("back");
        if (name.isEmpty() || id.isEmpty()) {
            throw new BackendError(REFUSED, "请填写姓名和身份证号码");
        }
        if (front == null || back == null || front.bytes.length == 0 || back.bytes.length == 0) {
            throw new BackendError(REFUSED, "请上传身份证正反面照片");
        }
        Map<String, NameAuth> m = NAME_AUTHS.get(s);
        if (m == null) {
            NAME_AUTHS.put(s, m = new LinkedHashMap<>());
        }
        m.put(me.userid(), new NameAuth(name, id, front.bytes.length, back.bytes.length));
        return Envelope.ok("提交成功");
    }
}
