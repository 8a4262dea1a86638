package keyboard

/**
 * Receives true when KeyboardWatcher sees the keyboard appear and false when it goes.
 */
interface KeyboardStateListener {
    fun onVisibilityChanged(keyboardShow: Boolean)
}
