/*
 * Hooks a global focus listener onto the activity window once, at construction, and offers a
 * keyboard-hiding shortcut.
 */
package com.symera.hwsappandroid.util

import android.app.Activity
import android.widget.EditText
import app.chat.add.KeyboardUtils

/** Reports whether an input field holds the focus each time the focus moves in the activity. */
class FocusWatcher(activity: Activity, onFocusChanged: (Boolean) -> Unit) {
    init {
        // newFocus is null when nothing has focus, which reports false.
        activity.window.decorView.viewTreeObserver.addOnGlobalFocusChangeListener { _, newFocus -> onFocusChanged(newFocus is EditText) }
    }

    object KeyboardHelper {
        /**
         * Falls back to the decor view when no view has focus.
         */
        fun hideKeyboard(activity: Activity) = KeyboardUtils.hideKeyboard(activity, activity.currentFocus ?: activity.window.decorView)
    }
}
