package com.netease.nim.uikit.business.uinfo;

import java.io.Serializable;

/**
 * A new-message tip: who (avatar or title, name or text), how many unread, and the session.
 */
public class RecentInfo implements Serializable {

    public String avatar;
    public String name;
    public int unreadCount;
    public String account;

    public RecentInfo(String avatar, String name, int unreadCount, String account) {
        this.avatar = avatar;
        this.name = name;
        this.unreadCount = unreadCount;
        this.account = account;
    }
}
