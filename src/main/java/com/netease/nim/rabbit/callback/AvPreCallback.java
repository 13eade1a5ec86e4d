package com.netease.nim.rabbit.callback;

/**
 * What the ringing preview of a call asks its screen to do.
 */
public interface AvPreCallback {
    void acceptInvite();

    void refuseInvite();

    /** The caller gives up before the call is answered. */
    void cancelCall();
}
