/*
 * Delegates to ActivityManager's holder, so both names give the same instance and list.
 */
package manager;

/**
 * The activity stack of ActivityManager, under the name the recharge screen uses.
 */
public class ActivityManager2 {
    public static class ActivityStackHolder {
        public static ActivityManager getInstance() {
            return ActivityManager.ActivityStackHolder.getInstance();
        }
    }
}
