package com.zenrilin.baselibs.Unread;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the unread counts of the message tab: the unread messages of the recent sessions and the
 * unread count of the header entries above them. Each change is passed to the registered
 * callbacks with both counts.
 */
public class ReminderManager {

    public interface UnreadNumChangedCallback {
        void onUnreadNumChanged(int sessionUnread, int topUnread);
    }

    private static ReminderManager instance;

    private int sessionUnreadNum;
    private int top_unread;
    private final List<UnreadNumChangedCallback> callbacks = new ArrayList<>();

    public static synchronized ReminderManager getInstance() {
        if (instance == null) {
            instance = new ReminderManager();
        }
        return instance;
    }

    private ReminderManager() {
    }

    public void updateSessionUnreadNum(int unreadNum) {
        sessionUnreadNum = unreadNum;
        notifyChanged();
    }

    public void setTop_unread(int topUnread) {
        top_unread = topUnread;
        notifyChanged();
    }

    public void registerUnreadNumChangedCallback(UnreadNumChangedCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void unregisterUnreadNumChangedCallback(UnreadNumChangedCallback callback) {
        callbacks.remove(callback);
    }

    private void notifyChanged() {
        for (UnreadNumChangedCallback callback : new ArrayList<>(callbacks)) {
            callback.onUnreadNumChanged(sessionUnreadNum, top_unread);
        }
    }
}
