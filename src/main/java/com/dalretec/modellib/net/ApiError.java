package com.dalretec.modellib.net;

/**
 * A refusal from the server: the envelope's code and msg (see RespTransformer). Callers branch on
 * the code, e.g. 501 for not enough gold.
 */
public class ApiError extends RuntimeException {
    private final int code;
    private final String msg;

    public ApiError(int code, String msg) {
        super(msg);
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
