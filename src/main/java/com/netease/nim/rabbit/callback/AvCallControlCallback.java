package com.netease.nim.rabbit.callback;

/**
 * What the call controls ask their screen to do while talking.
 */
public interface AvCallControlCallback {
    /** Hangs up and closes the call. */
    void closeActivity();

    /** Called once a second while talking. */
    void countTime();

    /** Rolls the dice of the call. */
    void getDice();

    /** Follows the account. */
    void attention(String account);
}
