package com.dalretec.modellib.data.model.live;

/**
 * The lists of a live room's ranking dialog: the key is sent as the rank type, the value is the
 * page title.
 */
public enum LiveRankEnum {
    DAILY("day", "日榜"),
    WEEKLY("week", "周榜"),
    TOTAL("total", "总榜"),
    ONLINE("online", "在线"),
    LINK("link", "连麦"),
    CONTROLLER("controller", "管理");

    private final String key;
    private final String value;

    LiveRankEnum(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
