/*
 * Tracks every activity from creation to destruction in one shared list, with the newest at the
 * end, and answers which activity is on top.
 */
package com.ralrarel.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * The stack of live activities, oldest first; BaseApplication registers it for the activity lifecycle.
 */
public class AppActivityManager implements Application.ActivityLifecycleCallbacks {

    private static final AppActivityManager INSTANCE = new AppActivityManager();

    /**
     * Weak references let a destroyed activity be collected even while its entry is still here.
     */
    private final ArrayList<WeakReference<Activity>> activities = new ArrayList<>();

    public static AppActivityManager getInstance() {
        return INSTANCE;
    }

    public ArrayList<WeakReference<Activity>> getAllActivity() {
        // Returns the live list itself, so changes made by the caller change the stack.
        return activities;
    }

    /** The newest live activity, or null. */
    public Activity getCurrentActivity() {
        // Searches from the newest end and skips entries whose activity has already been
        // collected.
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i).get();
            if (activity != null) {
                return activity;
            }
        }
        return null;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(new WeakReference<>(activity));
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Walks backwards so that remove(i) shifts only entries already checked. Entries whose
        // activity was collected are pruned on the way.
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity a = activities.get(i).get();
            if (a == null || a == activity) {
                activities.remove(i);
            }
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
