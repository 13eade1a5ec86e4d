package com.dalretec.modellib.data.model.live;

/**
 * Answer of the live list request. Parsed from the whole envelope (see RespClassHelper); nothing
 * reads it yet.
 */
public class LiveListResult {
}
