package com.gallarex.heartapp.module.blogs;

import com.netease.nim.uikit.rabbit.custommsg.msg.ToolTipsMsg;

import java.util.ArrayList;
import java.util.List;

/**
 * The count of new comments and likes on my posts, as the server's TOOLTIP_DOT notification
 * gives it; the dynamic tab shows it as a dot until the reminders are opened.
 */
public class BlogNewsManager {

    public interface OnBlogUnreadListener {
        void onBlogUnread(int unread);
    }

    private static BlogNewsManager instance;
    private final List<OnBlogUnreadListener> listeners = new ArrayList<>();
    private int unread;

    public static synchronized BlogNewsManager getInstance() {
        if (instance == null) {
            instance = new BlogNewsManager();
        }
        return instance;
    }

    public void updateBlogUnreadMsg(ToolTipsMsg msg) {
        if (msg != null) {
            setUnread(msg.num);
        }
    }

    public int getUnread() {
        return unread;
    }

    /**
     * The reminders were looked at.
     */
    public void clearUnread() {
        setUnread(0);
    }

    private void setUnread(int unread) {
        this.unread = Math.max(unread, 0);
        for (OnBlogUnreadListener l : new ArrayList<>(listeners)) {
            l.onBlogUnread(this.unread);
        }
    }

    public void addListener(OnBlogUnreadListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(OnBlogUnreadListener listener) {
        listeners.remove(listener);
    }
}
