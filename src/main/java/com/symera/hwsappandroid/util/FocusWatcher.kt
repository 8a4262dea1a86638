package com.symera.hwsappandroid.util

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

/** Reports whether an input field holds the focus each time the focus moves in the activity. */
class FocusWatcher(activity: Activity, onFocusChanged: (Boolean) -> Unit) {
    init {
        activity.window.decorView.viewTreeObserver.addOnGlobalFocusChangeListener { _, newFocus -> onFocusChanged(newFocus is EditText) }
    }

    object KeyboardHelper {
        fun hideKeyboard(activity: Activity) {
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow((activity.currentFocus ?: activity.window.decorView).windowToken, 0)
        }
    }
}
