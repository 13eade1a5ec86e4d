package com.netease.nim.uikit.rabbit.custommsg.msg;

/**
 * The kind of call a SceneMsg reports.
 */
public enum SceneEnum {
    VIDEO("video"),
    AUDIO("audio");

    private final String value;

    SceneEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
