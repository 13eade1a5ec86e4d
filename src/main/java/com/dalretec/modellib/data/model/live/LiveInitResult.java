package com.dalretec.modellib.data.model.live;

/**
 * Answer to opening a live room. Parsed from the whole envelope (see RespClassHelper).
 */
public class LiveInitResult {

    /**
     * The room being opened; the live views keep it.
     */
    public static class LiveInitInfo {
    }
}
