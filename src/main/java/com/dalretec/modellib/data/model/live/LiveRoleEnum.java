package com.dalretec.modellib.data.model.live;

/**
 * Roles of a user in a live room, with the numbers the server and the room code use.
 */
public enum LiveRoleEnum {
    Audience(0),
    Manager(1),
    Anchor(10),
    Controller(20);

    public final int role;

    LiveRoleEnum(int role) {
        this.role = role;
    }

    /**
     * The role of that number; an unknown number is a plain viewer.
     */
    public static LiveRoleEnum getRole(int role) {
        for (LiveRoleEnum value : values()) {
            if (value.role == role) {
                return value;
            }
        }
        return Audience;
    }
}
