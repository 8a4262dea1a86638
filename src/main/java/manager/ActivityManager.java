/*
 * A single shared list of activities reached through the holder class; the JVM creates INSTANCE on
 * the holder's first use.
 */
package manager;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Stack of the open activities; BaseActivity adds itself on create and removes itself on destroy.
 */
public class ActivityManager {
    private final List<Activity> activityList = new ArrayList<>();

    public static class ActivityStackHolder {
        private static final ActivityManager INSTANCE = new ActivityManager();

        public static ActivityManager getInstance() {
            return INSTANCE;
        }
    }

    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    public void removeActivity(Activity activity) {
        // Removes only the first match, and nothing when the activity is absent.
        activityList.remove(activity);
    }

    public List<Activity> getActivityList() {
        // Returns the live list, not a copy, so callers see and may change the stack itself.
        return activityList;
    }
}
