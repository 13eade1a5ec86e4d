package com.zenrilin.baselibs.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The stack of live activities, oldest first. BaseApplication adds each activity when it is
 * created and removes it when it is destroyed.
 */
public class CActivityManager {
    private static CActivityManager instance;
    private final List<Activity> activities = new ArrayList<>();

    public static synchronized CActivityManager getInstance() {
        if (instance == null) {
            instance = new CActivityManager();
        }
        return instance;
    }

    private CActivityManager() {
    }

    public synchronized void add(Activity activity) {
        if (activity != null && !activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public synchronized void remove(Activity activity) {
        activities.remove(activity);
    }

    /**
     * The most recently created live activity, or null when there is none.
     */
    public synchronized Activity currentActivity() {
        if (activities.isEmpty()) {
            return null;
        }
        return activities.get(activities.size() - 1);
    }

    /**
     * The most recent live activity of exactly that class, or null.
     */
    public synchronized Activity getActivity(Class<?> cls) {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            if (activity.getClass().equals(cls)) {
                return activity;
            }
        }
        return null;
    }

    public synchronized boolean isContains(Class<?> cls) {
        return getActivity(cls) != null;
    }

    /**
     * Finishes every activity that is not of the given class.
     */
    public synchronized void popAllExceptOne(Class<?> cls) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.getClass().equals(cls)) {
                activities.remove(activity);
                activity.finish();
            }
        }
    }

    /**
     * Finishes every activity.
     */
    public synchronized void clearAll() {
        List<Activity> copy = new ArrayList<>(activities);
        activities.clear();
        for (Activity activity : copy) {
            activity.finish();
        }
    }
}
