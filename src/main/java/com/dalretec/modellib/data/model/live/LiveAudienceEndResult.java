package com.dalretec.modellib.data.model.live;

/**
 * Answer to a viewer leaving the live room. Parsed from the whole envelope (see RespClassHelper);
 * nothing reads it yet.
 */
public class LiveAudienceEndResult {
}
