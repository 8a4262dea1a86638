/*
 * Extends SwipeRefreshLayout so callers can run their own code when a touch starts or ends on it.
 * onTouchEvent runs the down or up callback, if one is set, and then hands the event to the normal
 * swipe handling.
 */
package com.symera.hwsappandroid.util;

import android.content.Context;
import android.view.MotionEvent;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class MySwipeRefreshLayout extends SwipeRefreshLayout {
    private Runnable actionDownCallback, actionUpCallback;

    public MySwipeRefreshLayout(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only exact ACTION_DOWN and ACTION_UP values trigger a callback; all other actions pass
        // straight through to super.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (actionDownCallback != null) actionDownCallback.run();
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            if (actionUpCallback != null) actionUpCallback.run();
        }
        return super.onTouchEvent(ev);
    }

    //设置down触发的回调
    public void setOnActionDown(Runnable actionDownCallback) {
        this.actionDownCallback = actionDownCallback;
    }

    //设置up触发的回调
    public void setOnActionUp(Runnable actionUpCallback) {
        this.actionUpCallback = actionUpCallback;
    }
}
