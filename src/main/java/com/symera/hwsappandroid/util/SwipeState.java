/*
 * Three named positions: nothing shown, left side shown, right side shown.
 */
package com.symera.hwsappandroid.util;

public enum SwipeState {
    GONE, LEFT_VISIBLE, RIGHT_VISIBLE
}
