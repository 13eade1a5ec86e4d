package com.netease.nim.demo.session;

import android.content.Context;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * Opens chat sessions and keeps the customizations of the session screens (the app fills in
 * their handlers, e.g. onSendGiftButtonClickListener).
 */
public class SessionHelper {

    private static SessionCustomization p2pCustomization;
    private static SessionCustomization avChatCustomization;

    public static void startP2PSession(Context context, String account) {
        NimUIKit.startP2PSession(context, account);
    }

    /**
     * The team session opens at its newest message; anchor is not used.
     */
    public static void startTeamSession(Context context, String tid, IMMessage anchor) {
        NimUIKit.startTeamSession(context, tid);
    }

    /**
     * The customization of the one-to-one chat screen.
     */
    public static synchronized SessionCustomization getP2pCustomization() {
        if (p2pCustomization == null) {
            p2pCustomization = new SessionCustomization();
        }
        return p2pCustomization;
    }

    /**
     * The customization of the call screens.
     */
    public static synchronized SessionCustomization getAvChatCustomization() {
        if (avChatCustomization == null) {
            avChatCustomization = new SessionCustomization();
        }
        return avChatCustomization;
    }
}
