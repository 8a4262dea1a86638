package keyboard

import android.app.Activity
import android.graphics.Rect

object KeyboardWatcher {
    /** Tells listener whenever the soft keyboard shows or hides (the visible window shrinks by over a quarter). */
    fun observe(activity: Activity, listener: KeyboardStateListener) {
        val root = activity.window.decorView
        var shown = false
        root.viewTreeObserver.addOnGlobalLayoutListener {
            val r = Rect()
            root.getWindowVisibleDisplayFrame(r)
            // The keyboard counts as shown when more than a quarter of the window lies below the
            // visible frame; with height 2000 and bottom 1200, 800 > 500 gives true.
            val now = root.height - r.bottom > root.height / 4
            // shown belongs to this one observe call and starts false, so the listener hears only
            // changes and no initial hidden state.
            if (now != shown) {
                shown = now
                listener.onVisibilityChanged(now)
            }
        }
    }
}
