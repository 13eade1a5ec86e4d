package com.netease.nim.uikit.rabbit.custommsg.msg;

/**
 * A link (co-host) command between a live's host and a viewer, e.g. "Living_AgreeConnectVideo"
 * when the host takes the viewer's video link.
 */
public class LiveLinkMsg extends BaseCustomMsg {

    public LiveLinkMsg() {
    }

    public LiveLinkMsg(String cmd) {
        super(cmd);
    }
}
