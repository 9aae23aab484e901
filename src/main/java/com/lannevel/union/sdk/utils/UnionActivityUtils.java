/*
 * Keeps one shared reference to the activity most recently created or resumed, and drops it when
 * that activity is destroyed. It learns of activities only after being registered as the
 * application's lifecycle callbacks. Before that, or after the tracked activity is destroyed,
 * getCurrentActivity returns null, so callers must handle null, as the download dialog does by
 * falling back to its given context.
 */
package com.lannevel.union.sdk.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Tracks the activity last created or resumed, so dialogs and KS views have one to use.
 */
public final class UnionActivityUtils implements Application.ActivityLifecycleCallbacks {
    private static final UnionActivityUtils INSTANCE = new UnionActivityUtils();
    /**
     * Written only from lifecycle callbacks, which Android delivers on the main thread.
     */
    private Activity currentActivity;

    private UnionActivityUtils() {
    }

    public static UnionActivityUtils getInstance() {
        return INSTANCE;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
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

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleared only when the destroyed activity is the tracked one, so destroying an activity
        // further back leaves the current one in place.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }
}
