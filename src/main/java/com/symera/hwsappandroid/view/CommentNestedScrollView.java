/*
 * A NestedScrollView that lets its children keep horizontal drags. It records where each touch
 * goes down, and on a move that has gone farther sideways than vertically it declines to
 * intercept, so a child such as a horizontal list keeps the gesture. Every other event goes
 * through the normal NestedScrollView interception. A listener of an empty interface type is
 * stored and read back through a setter and getter.
 */
package com.symera.hwsappandroid.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

public class CommentNestedScrollView extends NestedScrollView {
    public CommentNestedScrollView(@NonNull Context context) {
        super(context);
    }

    public CommentNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CommentNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ScrollChangeListener getMyScrollChangeListener() {
        return scrollChangeListener;
    }

    private ScrollChangeListener scrollChangeListener;

    private float downX;
    private float downY;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();

        switch (ev.getAction()) {
            // The down event also falls through to super, so the scroll view still tracks the
            // start of the gesture.
            case MotionEvent.ACTION_DOWN:
                //记录按下的坐标数值
                downX = x;
                downY = y;
                break;
            // Example: down at (100, 100) and a move to (130, 110) give 30 sideways against 10
            // vertical, so false is returned. Equal distances are left to super.
            case MotionEvent.ACTION_MOVE:
                //如果横向滑动距离大于竖向滑动距离，不拦截事件交由子View处理
                if (Math.abs(x - downX) > Math.abs(y - downY)) {
                    return false;
                }
        }
        //默认拦截
        return super.onInterceptTouchEvent(ev);
    }


    public void setMyScrollChangeListener(ScrollChangeListener scrollChangeListener) {
        this.scrollChangeListener = scrollChangeListener;
    }

    public interface ScrollChangeListener {
    }

}
