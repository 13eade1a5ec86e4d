// Stand-in for the app's backend server: the answer envelope the app's RespTransformer reads.
package com.gallarex.backend;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds answers. The app reads code (0 = success) and msg at the top level, and then, by the
 * type it asked for: a list or a "data-keyed" model under data; a void answer from code alone; any
 * other model from the top level itself, with no data key ({@link #flat}).
 */
public final class Envelope {
    private Envelope() {
    }

    public static Map<String, Object> ok(String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", 0);
        m.put("msg", msg);
        return m;
    }

    /** code 0 with the payload under "data". */
    public static Map<String, Object> data(Object data) {
        Map<String, Object> m = ok("ok");
        m.put("data", data);
        return m;
    }

    /** code 0 with the model's fields beside code and msg. */
    public static Map<String, Object> flat(Map<String, ?> fields) {
        Map<String, Object> m = ok("ok");
        m.putAll(fields);
        return m;
    }

    public static Map<String, Object> fail(int code, String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        return m;
    }
}
