/*
 * Lays out the last child at full width and every earlier child flush with the right edge.
 * ViewDragHelper then lets the user drag the last child leftwards. The drag is clamped between 0
 * and minus the first child's measured width. On release, settle picks open or closed and either
 * animates there, with computeScroll driving the frames, or jumps. opened keeps the end state for
 * onLayout and gates the tap callback; canSlide switches off interception and dragging.
 */
package com.symera.hwsappandroid.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

/**
 * A row whose last child (the main view) slides left to reveal the first child (the buttons)
 * lying at the right edge behind it.
 */
public class SwipeRevealLayout extends ViewGroup {
    public interface SwipeListener {
        void onClosed(SwipeRevealLayout view);

        void onOpened(SwipeRevealLayout view);

        void onSlide(SwipeRevealLayout view, float slideOffset);
    }

    public interface TouchCallback {
        void onTouch(MotionEvent event);
    }

    private final ViewDragHelper dragHelper;
    private SwipeListener swipeListener;
    private TouchCallback callBack;
    private boolean canSlide = true;
    private boolean opened;
    private float downX;

    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, 1f, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(@NonNull View child, int pointerId) {
                // Only the main view can be grabbed, and only while sliding is enabled; the
                // buttons behind it never move.
                return canSlide && child == mainView();
            }

            @Override
            public int getViewHorizontalDragRange(@NonNull View child) {
                return menuWidth();
            }

            @Override
            public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
                // With a 200-pixel menu, a requested left of -260 becomes -200 and 30 becomes 0.
                return Math.max(-menuWidth(), Math.min(0, left));
            }

            @Override
            public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
                if (swipeListener != null && menuWidth() > 0) {
                    // The offset runs from 0 when closed to 1 when open; left -100 with a
                    // 200-pixel menu gives 0.5. The call is skipped when there is no menu, which
                    // avoids a division by zero.
                    swipeListener.onSlide(SwipeRevealLayout.this, -left / (float) menuWidth());
                }
            }

            @Override
            public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
                // Opens when released past half the menu, or when flung left faster than 1000
                // pixels per second. With a 200-pixel menu, a release at -120 opens and a slow
                // release at -80 closes.
                settle(releasedChild.getLeft() < -menuWidth() / 2 || xvel < -1000, true);
            }
        });
    }

    private View mainView() {
        // With no children this asks for index -1 and gets null, which settle and onMeasure check.
        return getChildAt(getChildCount() - 1);
    }

    private int menuWidth() {
        // Zero with a single child, so the clamp pins the main view at 0.
        return getChildCount() > 1 ? getChildAt(0).getMeasuredWidth() : 0;
    }

    public void setSwipeListener(SwipeListener listener) {
        swipeListener = listener;
    }

    public void setCallBack(TouchCallback callBack) {
        this.callBack = callBack;
    }

    public void setCanSlide(boolean canSlide) {
        this.canSlide = canSlide;
    }

    public boolean isOpened() {
        return opened;
    }

    public void close(boolean animate) {
        settle(false, animate);
    }

    /**
     * opened and the listener change at once, before any animation ends. The listener hears only
     * real changes, so closing a closed row calls nothing.
     */
    private void settle(boolean open, boolean animate) {
        View main = mainView();
        if (main == null) return;
        int left = open ? -menuWidth() : 0;
        if (animate && dragHelper.smoothSlideViewTo(main, left, main.getTop())) {
            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            main.offsetLeftAndRight(left - main.getLeft());
        }
        if (opened != open && swipeListener != null) {
            if (open) swipeListener.onOpened(this);
            else swipeListener.onClosed(this);
        }
        opened = open;
    }

    @Override
    public void computeScroll() {
        // Each frame advances the slide started in settle and asks for another frame until it
        // ends.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) downX = ev.getX();
        return canSlide && dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While the row is closed, events are copied to callBack as long as the pointer stays
        // within the touch slop of the last down position. Taps are reported but swipes are not,
        // and the event is still dispatched as usual.
        if (callBack != null && Math.abs(ev.getX() - downX) < dragHelper.getTouchSlop() && !opened) {
            callBack.onTouch(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) downX = event.getX();
        if (canSlide) dragHelper.processTouchEvent(event);
        // Always true, so the layout keeps getting the rest of the gesture even with sliding off.
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec), height = 0;
        View main = mainView();
        if (main != null) {
            // The main view's height becomes the layout's height; each button child is measured at
            // most full width and exactly that tall.
            measureChild(main, MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
            height = main.getMeasuredHeight();
            for (int i = 0; i < getChildCount() - 1; i++) {
                measureChild(getChildAt(i), MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (i == getChildCount() - 1) {
                // Placing the main view according to opened keeps an open row open across a
                // relayout.
                int left = opened ? -menuWidth() : 0;
                child.layout(left, 0, left + width, child.getMeasuredHeight());
            } else {
                child.layout(width - child.getMeasuredWidth(), 0, width, child.getMeasuredHeight());
            }
        }
    }
}
