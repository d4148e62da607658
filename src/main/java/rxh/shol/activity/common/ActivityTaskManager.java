package rxh.shol.activity.common;

import android.app.Activity;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps activities by name so that a flow (login, change of phone) can close them all at its end.
 */
public class ActivityTaskManager {
    private static ActivityTaskManager instance;
    private final Map<String, Activity> activities = new LinkedHashMap<String, Activity>();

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
        activities.put(name, activity);
    }

    public void closeAllActivity() {
        for (Activity activity : activities.values()) {
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
