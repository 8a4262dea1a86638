package com.symera.hwsappandroid;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.shadows.ShadowLooper;

/** Test helper: taps only what a person could tap on the screen. */
public final class Tap {
    private Tap() {}

    /**
     * Scrolls the view's scrolling parents to it, then taps it; fails when it is not shown, has no
     * width or height, or its middle lies outside its window.
     */
    public static void tap(View v) {
        ShadowLooper.idleMainLooper();
        String name = name(v);
        if (!v.isShown()) throw new AssertionError(name + " is not shown");
        if (!v.isEnabled()) throw new AssertionError(name + " is not enabled");
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        ShadowLooper.idleMainLooper();
        if (v.getWidth() <= 0 || v.getHeight() <= 0) {
            throw new AssertionError(name + " has no size: " + v.getWidth() + "x" + v.getHeight());
        }
        View window = v.getRootView();
        int[] at = new int[2];
        v.getLocationInWindow(at);
        int x = at[0] + v.getWidth() / 2, y = at[1] + v.getHeight() / 2;
        Rect seen = new Rect();
        if (x < 0 || y < 0 || x >= window.getWidth() || y >= window.getHeight()
                || !v.getGlobalVisibleRect(seen) || seen.isEmpty()) {
            throw new AssertionError(name + " lies outside its window: " + v.getWidth() + "x" + v.getHeight()
                    + " at " + at[0] + "," + at[1] + " in " + window.getWidth() + "x" + window.getHeight());
        }
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Taps the view with this id in the given screen part. */
    public static void tap(View in, int id) {
        View v = in.findViewById(id);
        if (v == null) throw new AssertionError("no view " + in.getResources().getResourceEntryName(id));
        tap(v);
    }

    /** Row i of a list, scrolled into view as a person scrolls to it. */
    public static View row(RecyclerView rv, int i) {
        ShadowLooper.idleMainLooper();
        rv.scrollToPosition(i);
        ShadowLooper.idleMainLooper();
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(i);
        if (h == null) throw new AssertionError("row " + i + " of " + name(rv) + " is not shown");
        return h.itemView;
    }

    private static String name(View v) {
        String id = v.getId() == View.NO_ID ? "-" : v.getResources().getResourceEntryName(v.getId());
        return v.getClass().getSimpleName() + " #" + id;
    }
}
