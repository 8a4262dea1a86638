/*
 * A horizontal row that reveals its second child, an action view, when its first child, the
 * content, is dragged left. A ViewDragHelper does the dragging: it receives touch events through
 * onInterceptTouchEvent and onTouchEvent. The callback clamps whichever child is dragged and
 * shifts the other child by the same dx, so the two stay side by side. On release the content
 * slides to -actionWidth (open) or 0 (closed), and computeScroll advances that slide frame by
 * frame.
 */
package com.symera.hwsappandroid.ui.cart;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.LinearLayout;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

public class SwipeLayout extends LinearLayout {
    private View contentView;
    private View actionView;
    private int actionWidth;
    private ViewDragHelper dragHelper;
    /**
     * Last left position reported for the moved child; onViewReleased reads it to decide the
     * settle target.
     */
    private int dragOffset;
    /**
     * Compared with ViewDragHelper's release velocity, which is in pixels per second.
     */
    private final double flingVelocityThreshold = 800;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        dragHelper = ViewDragHelper.create(this, new DragCallback());
    }

    public void computeScroll() {
        super.computeScroll();
        // continueSettling returns true while a slide is still running, so another frame is
        // requested.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Blocks parent interception for the whole gesture; the drag callbacks switch this off and
        // on again.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }

    protected void onFinishInflate() {
        super.onFinishInflate();
        // Child order matters: index 0 is the content and index 1 is the action view, which stays
        // hidden until the first drag.
        contentView = getChildAt(0);
        actionView = getChildAt(1);
        if (actionView != null) {
            actionView.setVisibility(INVISIBLE);
        }
    }

    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (dragHelper.shouldInterceptTouchEvent(ev)){
            return true;
        }else {
            return super.onInterceptTouchEvent(ev);
        }
    }

    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Re-read on every measure; this is both the open distance and the drag range.
        actionWidth = actionView.getMeasuredWidth();
    }

    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    private class DragCallback extends ViewDragHelper.Callback {
        private DragCallback() {
        }

        public int clampViewPositionHorizontal(View child, int left, int dx) {
            getParent().requestDisallowInterceptTouchEvent(false);
            if (child == contentView) {
                // For example, with actionWidth 200 and no padding, left -250 clamps to -200 and
                // left 30 clamps to 0.
                return Math.min(Math.max((-getPaddingLeft()) - actionWidth, left), 0);
            }
            // The action view's left edge stays between the content's right edge minus actionWidth
            // and the full width including padding.
            int minLeft = (getPaddingLeft() + contentView.getMeasuredWidth()) - actionWidth;
            return Math.min(Math.max(left, minLeft), getPaddingLeft() + contentView.getMeasuredWidth() + getPaddingRight());
        }

        public int getViewHorizontalDragRange(View child) {
            return actionWidth;
        }

        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            getParent().requestDisallowInterceptTouchEvent(false);
            dragOffset = left;

            if (changedView == contentView) {
                // Moving the other child by the same dx keeps the two edges touching.
                actionView.offsetLeftAndRight(dx);
            } else {
                contentView.offsetLeftAndRight(dx);
            }
            if (actionView.getVisibility() != VISIBLE) {
                actionView.setVisibility(VISIBLE);
            }
            invalidate();
        }

        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            super.onViewReleased(releasedChild, xvel, yvel);
            getParent().requestDisallowInterceptTouchEvent(true);
            // A fast fling decides the direction; otherwise open once dragged past a quarter of the action width
            boolean settleToOpen = false;
            if (xvel > flingVelocityThreshold) {
                settleToOpen = false;
            } else if (xvel < -flingVelocityThreshold) {
                settleToOpen = true;
            } else if (dragOffset > (-actionWidth) / 4) {
                settleToOpen = false;
            } else if (dragOffset <= (-actionWidth) / 4) {
                settleToOpen = true;
            }
            int finalLeft = settleToOpen ? -actionWidth : 0;
            // Only the content is slid; the action view follows through onViewPositionChanged.
            dragHelper.smoothSlideViewTo(contentView, finalLeft, 0);
            ViewCompat.postInvalidateOnAnimation(SwipeLayout.this);
        }

        public boolean tryCaptureView(View child, int pointerId) {
            return child == contentView || child == actionView;
        }
    }
}
