package com.netease.nim.uikit.rabbit;

/**
 * State shared by the call screens.
 */
public class CallConstant {
    /**
     * Set while a finished call shows its summary inside the call screen: the screen is already
     * released, so finishing it again only closes it.
     */
    public static boolean destroyFlag = false;
}
