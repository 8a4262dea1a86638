/*
 * A null activity counts as not alive, so callers need no separate null check.
 */
package util

import android.app.Activity

object ActivityUtils {
    /** True while the activity is neither finishing nor destroyed. */
    fun isAlive(activity: Activity?): Boolean = activity != null && !activity.isFinishing && !activity.isDestroyed
}
