// Stand-in for the app's backend server: coin balances. No payment is ever completed here.
package com.gallarex.backend;

import java.util.LinkedHashMap;
import java.util.Map;

final class PayEndpoints {
    private PayEndpoints() {
    }

    static void register() {
        BackendStandIn.on("/pay/myaccount.php", PayEndpoints::myaccount);
    }

    /** The caller's coin balance. */
    static Object myaccount(BackendRequest r, BackendState s) {
        BackendUser u = r.requireViewer(s);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("userid", u.userid);
        m.put("gold", u.gold);
        return Envelope.data(m);
    }
}
