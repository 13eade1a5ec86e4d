package com.dalretec.modellib.net.resp;

/**
 * Stands for an answer whose payload is of no interest. ApiGenerator sets the shared instance as
 * the data of every BaseResp&lt;VoidObject&gt;; a call that is not wrapped in an envelope gets one
 * parsed from its body.
 */
public class VoidObject {
    private static final VoidObject INSTANCE = new VoidObject();

    private VoidObject() {
    }

    public static VoidObject getInstance() {
        return INSTANCE;
    }
}
