/*
 * Keeps one instance, created when HOLDER is first used. getActivityStack returns whatever list
 * the stack holder of manager.ActivityManager gives, so both names see the same activities.
 */
package appmanager;

import android.app.Activity;

import java.util.List;

import manager.ActivityManager;

/**
 * The activity stack of manager.ActivityManager, under the name the chat screens use.
 */
public class ActivityManager2 {
    public static class HOLDER {
        private static final ActivityManager2 INSTANCE = new ActivityManager2();

        public static ActivityManager2 getInstance() {
            return INSTANCE;
        }
    }

    public List<Activity> getActivityStack() {
        return ActivityManager.ActivityStackHolder.getInstance().getActivityList();
    }
}
