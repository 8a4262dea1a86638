/*
 * Drives touches through a window's real dispatch path, so a test only reaches views a user could
 * reach. seen scrolls a view into its window and checks that it is shown, enabled, sized and
 * inside the window. target re-creates hit testing to find which view a point would land on. press
 * and swipeLeft build MotionEvents, hand them to the root view's dispatchTouchEvent, then drain
 * the main looper. tap combines these and confirms the touch became a click by watching
 * accessibility events, while touch only checks that nothing unrelated lies over the view.
 */
package com.symera.hwsappandroid;

import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.AbsListView;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Test helper: taps only what a person could tap on the screen. */
public final class Tap {
    private Tap() {}

    /**
     * Scrolls the view's scrolling parents to it, then touches it through its window where the touch
     * reaches it (its middle, else another point of its visible part); fails when it is not shown, is
     * not enabled, has no width or height, lies outside its window, or other views take every touch.
     */
    public static void tap(View v) {
        String name = name(v);
        // seen may scroll, so the window lookup and every hit test below use positions after that
        // scroll.
        Rect seen = seen(v);
        View window = v.getRootView();
        float[] point = null;
        // The middle is tried first; the scan below runs only when something else takes the touch
        // there.
        if (target(window, seen.exactCenterX(), seen.exactCenterY()) == v) {
            point = new float[]{seen.exactCenterX(), seen.exactCenterY()};
        }
        // Scans a grid every 6 px starting 2 px inside the visible rect and stops at the first
        // point that lands on the view itself. A 20x20 rect tries offsets 2, 8 and 14 on each
        // axis, which is nine points.
        for (int y = seen.top + 2; point == null && y < seen.bottom; y += 6) {
            for (int x = seen.left + 2; point == null && x < seen.right; x += 6) {
                if (target(window, x, y) == v) point = new float[]{x, y};
            }
        }
        if (point == null) {
            // Looked up again only to name, in the failure, whatever sits at the middle.
            View over = target(window, seen.exactCenterX(), seen.exactCenterY());
            throw new AssertionError(name + " can't be touched: " + (over == null ? "nothing" : name(over))
                    + " takes the touch at its middle " + seen.centerX() + "," + seen.centerY());
        }
        // A one-element array lets the anonymous delegate set the flag. performClick sends
        // TYPE_VIEW_CLICKED, which is how a real click is told apart from a touch the view
        // consumed without clicking.
        boolean[] clicked = {false};
        View.AccessibilityDelegate own = v.getAccessibilityDelegate();
        // The wrapper forwards every event to the view's own delegate, or to the default behaviour
        // when there is none, so accessibility output is unchanged while it is installed.
        v.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void sendAccessibilityEvent(View host, int eventType) {
                if (eventType == AccessibilityEvent.TYPE_VIEW_CLICKED) clicked[0] = true;
                if (own != null) own.sendAccessibilityEvent(host, eventType);
                else super.sendAccessibilityEvent(host, eventType);
            }
        });
        press(window, point[0], point[1]);
        // a list shows its row pressed for a moment before it clicks it
        if (!clicked[0] && v.getParent() instanceof AbsListView) {
            // Idles just past the pressed-state duration so the list's delayed click runs before
            // the check below.
            ShadowLooper.idleMainLooper(ViewConfiguration.getPressedStateDuration() + 1, TimeUnit.MILLISECONDS);
        }
        // Restored before any failure is thrown, so a failing tap never leaves the view wrapped.
        v.setAccessibilityDelegate(own);
        // a text field's first touch gives it the focus, as on a device
        if (!clicked[0] && !(v.isFocusableInTouchMode() && v.isFocused())) {
            throw new AssertionError(name + " doesn't take a touch at " + point[0] + "," + point[1]);
        }
    }

    /** Scrolls the view into its window and gives the part of it that shows there, or fails as tap does. */
    private static Rect seen(View v) {
        // Drains layout and posted work first so size, visibility and enabled state are current.
        ShadowLooper.idleMainLooper();
        String name = name(v);
        if (!v.isShown()) throw new AssertionError(name + " is not shown");
        if (!v.isEnabled()) throw new AssertionError(name + " is not enabled");
        // Asks scrolling ancestors to bring the whole view on screen at once (the immediate flag),
        // then idles so the scroll and relayout land before positions are read.
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        ShadowLooper.idleMainLooper();
        if (v.getWidth() <= 0 || v.getHeight() <= 0) {
            throw new AssertionError(name + " has no size: " + v.getWidth() + "x" + v.getHeight());
        }
        View window = v.getRootView();
        int[] at = new int[2];
        v.getLocationInWindow(at);
        Rect seen = new Rect();
        // getGlobalVisibleRect gives the part left after ancestor clipping, in root coordinates.
        // Clipping that again to the root's bounds catches a view scrolled past the window. On
        // success, seen holds only the visible part, which is what tap and touch aim at.
        if (!v.getGlobalVisibleRect(seen) || !seen.intersect(0, 0, window.getWidth(), window.getHeight())) {
            throw new AssertionError(name + " lies outside its window: " + v.getWidth() + "x" + v.getHeight()
                    + " at " + at[0] + "," + at[1] + " in " + window.getWidth() + "x" + window.getHeight());
        }
        return seen;
    }

    /**
     * Touches the middle of a view that answers touches rather than clicks (a swipe row); fails as tap
     * does, or when another view lying over it takes the touch.
     */
    public static void touch(View v) {
        Rect seen = seen(v);
        View window = v.getRootView();
        View over = target(window, seen.exactCenterX(), seen.exactCenterY());
        // Unlike tap, a view related either way passes: a child of the view or one of its parents
        // taking the touch still lets the event pass through it. Nothing hit at the middle (null)
        // passes too.
        if (over != null && !isAncestor(over, v) && !isAncestor(v, over)) {
            throw new AssertionError(name(v) + " can't be touched: " + name(over) + " lies over it");
        }
        press(window, seen.exactCenterX(), seen.exactCenterY());
    }

    /** A finger put down on the window at (x, y) and lifted 50 ms later. */
    private static void press(View window, float x, float y) {
        // Both events share down time t; the up is stamped 50 ms later, far short of a long press.
        long t = SystemClock.uptimeMillis();
        touch(window, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        touch(window, MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Drains what the touch posted, such as the click that View posts on ACTION_UP rather than
        // running in place.
        ShadowLooper.idleMainLooper();
    }

    /** Drags a finger across the view from its right end to its left, as a person swipes a row open. */
    public static void swipeLeft(View v) {
        Rect seen = seen(v);
        View window = v.getRootView();
        // Starts and ends 10 px inside the visible edges; for a row seen from x 0 to 400, it drags
        // from 390 to 10 along the middle height.
        float y = seen.exactCenterY(), from = seen.right - 10, to = seen.left + 10;
        long t = SystemClock.uptimeMillis();
        touch(window, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        // Ten MOVE events, each 10 ms apart and one tenth of the way along; the first lands at 390
        // - 38 = 352. The UP at t+110 follows the last move at t+100.
        for (int i = 1; i <= 10; i++) {
            touch(window, MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, from + (to - from) * i / 10, y, 0));
        }
        touch(window, MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, to, y, 0));
        ShadowLooper.idleMainLooper();
    }

    private static boolean isAncestor(View a, View v) {
        // Climbs only through parents that are Views, so the non-View root parent ends the walk; a
        // view counts as its own ancestor.
        for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
            if (p == a) return true;
        }
        return false;
    }

    /** The view that a touch at (x, y) of this view goes to: the topmost shown view there that takes touches. */
    private static View target(View view, float x, float y) {
        // x and y are in this view's own coordinates, and a point on the right or bottom edge
        // counts as outside.
        if (view.getVisibility() != View.VISIBLE || x < 0 || y < 0 || x >= view.getWidth() || y >= view.getHeight()) {
            return null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            List<View> children = new ArrayList<>();
            for (int i = 0; i < g.getChildCount(); i++) children.add(g.getChildAt(i));
            // List.sort is stable, so among children of equal Z the later child stays later and is
            // tried first by the backward loop.
            children.sort(Comparator.comparing(View::getZ)); // as ViewGroup dispatches: higher Z first, then later children
            for (int i = children.size() - 1; i >= 0; i--) {
                View c = children.get(i);
                // Converts to the child's coordinates by adding the parent's scroll and
                // subtracting the child's offset and translation. A parent point of 120, with the
                // parent scrolled by 30 and the child at left 100, becomes 50 in the child.
                View t = target(c, x + g.getScrollX() - c.getLeft() - c.getTranslationX(),
                        y + g.getScrollY() - c.getTop() - c.getTranslationY());
                if (t != null) return t;
            }
        }
        // a list or a scrolling view takes the touches that none of its rows takes
        boolean scrolls = view instanceof RecyclerView && ((RecyclerView) view).getLayoutManager() != null
                || view instanceof ScrollView || view instanceof NestedScrollView || view instanceof AbsListView;
        // a row of a plain list or grid takes the touch through its list
        boolean item = view.getParent() instanceof AbsListView;
        // Otherwise only a clickable or long-clickable view takes the touch; returning null lets
        // the parent's loop go on to lower siblings.
        return scrolls || item || view.isClickable() || view.isLongClickable() ? view : null;
    }

    private static void touch(View window, MotionEvent e) {
        // The event is recycled straight after dispatch, so nothing may keep it.
        window.dispatchTouchEvent(e);
        e.recycle();
    }

    /** Taps the view with this id in the given screen part. */
    public static void tap(View in, int id) {
        View v = in.findViewById(id);
        // Fails with the id's resource entry name when this screen part has no such view.
        if (v == null) throw new AssertionError("no view " + in.getResources().getResourceEntryName(id));
        tap(v);
    }

    /** Row i of a list, scrolled into view as a person scrolls to it. */
    public static View row(RecyclerView rv, int i) {
        ShadowLooper.idleMainLooper();
        // scrollToPosition only requests a layout; the idle after it lets the RecyclerView lay out
        // so the holder exists.
        rv.scrollToPosition(i);
        ShadowLooper.idleMainLooper();
        // Only rows that are laid out have a holder at that adapter position, so a row the scroll
        // could not reach fails here.
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(i);
        if (h == null) throw new AssertionError("row " + i + " of " + name(rv) + " is not shown");
        return h.itemView;
    }

    private static String name(View v) {
        // Views without an id show as "-", since getResourceEntryName throws for NO_ID.
        String id = v.getId() == View.NO_ID ? "-" : v.getResources().getResourceEntryName(v.getId());
        return v.getClass().getSimpleName() + " #" + id;
    }
}
