/*
 * Keeps one lazily created registry of named activities in insertion order. The first putActivity
 * with a non-null activity registers application lifecycle callbacks once, so destroyed activities
 * drop out by themselves. closeAllActivity finishes every stored activity not already finishing
 * and then empties the map.
 */
package rxh.shol.activity.common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps activities by name so that a flow (login, change of phone) can close them all at its end.
 */
public class ActivityTaskManager {
    private static ActivityTaskManager instance;
    private final Map<String, Activity> activities = new LinkedHashMap<String, Activity>();
    /**
     * Makes sure the lifecycle callbacks are registered only once, however many activities are
     * added.
     */
    private boolean callbacksRegistered;

    public static synchronized ActivityTaskManager getInstance() {
        if (instance == null) {
            instance = new ActivityTaskManager();
        }
        return instance;
    }

    /**
     * A second activity under the same name replaces the first.
     */
    public void putActivity(String name, Activity activity) {
        // A null activity cannot supply the application, so registration waits for the first real
        // one; the null is still stored.
        if (!callbacksRegistered && activity != null) {
            activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity a, Bundle savedInstanceState) {
                }

                @Override
                public void onActivityStarted(Activity a) {
                }

                @Override
                public void onActivityResumed(Activity a) {
                }

                @Override
                public void onActivityPaused(Activity a) {
                }

                @Override
                public void onActivityStopped(Activity a) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity a, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity a) {
                    // Removes every entry holding this activity under any name, so the map keeps
                    // no destroyed screens.
                    activities.values().removeAll(Collections.singleton(a));
                }
            });
            callbacksRegistered = true;
        }
        activities.put(name, activity);
    }

    public void closeAllActivity() {
        for (Activity activity : activities.values()) {
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        // Cleared after the loop and not inside it, because removing while iterating values would
        // throw ConcurrentModificationException.
        activities.clear();
    }
}
