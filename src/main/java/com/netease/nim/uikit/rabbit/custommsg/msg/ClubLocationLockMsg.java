package com.netease.nim.uikit.rabbit.custommsg.msg;

/**
 * A seat of a club room was locked or unlocked.
 */
public class ClubLocationLockMsg extends BaseCustomMsg {
    public ClubLocationLockMsg() {
        super("location_lock");
    }
}
