/*
 * Callers show the window, or close it with or without delay and get a boolean flag when closed.
 */
package smallwindow;

/**
 * Opens and closes a small floating video window.
 */
public interface SmallWindowController {
    void showSmallWindow();

    void close(boolean withDelay, OnCloseListener closeListener);

    interface OnCloseListener {
        void onClose(boolean paused);
    }
}
