/*
 * Receives the adapter position of a row whose left or right swipe button was clicked.
 */
package com.symera.hwsappandroid.util;

public interface ItemSwipeCallback {
    void onLeftButtonClicked(int position);

    void onRightButtonClicked(int position);
}
