package com.dalretec.modellib.data.model.live;

/**
 * Answer to an anchor closing the live room. Parsed from the whole envelope (see RespClassHelper);
 * nothing reads it yet.
 */
public class LiveAnchorEndResult {
}
