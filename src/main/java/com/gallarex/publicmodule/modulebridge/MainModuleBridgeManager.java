/*
 * Static holder for the single MainModuleBridge; getBridge returns null until setBridge has been
 * called.
 */
package com.gallarex.publicmodule.modulebridge;

public class MainModuleBridgeManager {
    private static MainModuleBridge bridge;

    public static MainModuleBridge getBridge() {
        return bridge;
    }

    public static void setBridge(MainModuleBridge bridge) {
        MainModuleBridgeManager.bridge = bridge;
    }

}
