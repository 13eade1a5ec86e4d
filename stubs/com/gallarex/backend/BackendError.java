// Stand-in for the app's backend server: a refusal, answered as {code, msg} (code 404, a missing
// file, with HTTP status 404).
package com.gallarex.backend;

import java.util.Map;

/** Thrown by an endpoint to answer with a non-zero code and a message. */
public class BackendError extends RuntimeException {
    /** The code the app reads as "log in again". */
    public static final int RELOGIN = 301;

    private final int code;

    public BackendError(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public int code() {
        return code;
    }

    Map<String, Object> envelope() {
        return Envelope.fail(code, getMessage());
    }
}
