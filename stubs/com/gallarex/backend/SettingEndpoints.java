// Stand-in for the app's backend server: the caller's own settings.
package com.gallarex.backend;

import java.util.LinkedHashMap;
import java.util.Map;

final class SettingEndpoints {
    private SettingEndpoints() {
    }

    static void register() {
        BackendStandIn.on("/setting/get.php", SettingEndpoints::get);
        BackendStandIn.on("/setting/set.php", SettingEndpoints::set);
        BackendStandIn.on("/setting/setprivacy/set_say_hello", SettingEndpoints::setSayHello);
    }

    static Object get(BackendRequest r, BackendState s) {
        BackendUser u = r.requireViewer(s);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("userid", u.userid);
        m.putAll(s.settings(u.userid));
        return Envelope.data(m);
    }

    /** Stores the switches the request carries. */
    static Object set(BackendRequest r, BackendState s) {
        BackendUser u = r.requireViewer(s);
        Map<String, Object> settings = s.settings(u.userid);
        for (String key : new String[]{"msgaccept", "callaccept", "msgcharge", "junior"}) {
            if (r.has(key)) {
                settings.put(key, r.intField(key, 0));
            }
        }
        return Envelope.ok("设置成功");
    }

    static Object setSayHello(BackendRequest r, BackendState s) {
        BackendUser u = r.requireViewer(s);
        s.settings(u.userid).put("is_say_hello", r.field("is_say_hello", "0"));
        return Envelope.ok("设置成功");
    }
}
