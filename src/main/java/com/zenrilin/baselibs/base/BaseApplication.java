package com.zenrilin.baselibs.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Base of the app's Application. It keeps the instance, tracks every activity in CActivityManager
 * and counts the started ones, so isActives tells whether the app is in the foreground.
 */
public class BaseApplication extends Application implements Application.ActivityLifecycleCallbacks {
    private static BaseApplication instance;
    private int startedActivities;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(this);
    }

    /**
     * Work that may only start once the user has accepted the privacy terms. Subclasses add their
     * own and call super.
     */
    public void initLater() {
    }

    /**
     * True while at least one activity of the app is started (visible).
     */
    public boolean isActives() {
        return startedActivities > 0;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        CActivityManager.getInstance().add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedActivities++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (startedActivities > 0) {
            startedActivities--;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        CActivityManager.getInstance().remove(activity);
    }
}
