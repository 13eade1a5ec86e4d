package com.netease.nim.uikit.business.recent;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.RecentContact;

/**
 * What the conversation list tells its host and asks of it.
 */
public interface RecentContactsCallback {

    void onRecentContactsLoaded();

    /**
     * Unread messages of the listed conversations.
     */
    void onUnreadCountChange(int unreadCount);

    /**
     * Unread messages of the header entries (the greetings).
     */
    void onUnreadHeaderCountChange(int headerCount);

    /**
     * The unread count as the badge shows it, e.g. "99+".
     */
    void onUnreadCountWatch(String unreadCountWatch);

    void onItemClick(RecentContact recent);

    /**
     * Digest of a custom message; null for the default.
     */
    String getDigestOfAttachment(RecentContact recent, MsgAttachment attachment);

    /**
     * Digest of a tip message; null for the default.
     */
    String getDigestOfTipMsg(RecentContact recent);
}
