// Stand-in for the NetEase IM SDK (not served in a form that runs here): which messages of a team notify this account.
package com.netease.nimlib.sdk.team.constant;

public enum TeamMessageNotifyTypeEnum {
    All(0), Manager(1), Mute(2);

    private final int value;

    TeamMessageNotifyTypeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public static TeamMessageNotifyTypeEnum typeOfValue(int value) {
        for (TeamMessageNotifyTypeEnum type : values()) {
            if (type.value == value) return type;
        }
        return All;
    }
}
