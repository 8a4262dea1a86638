/*
 * A LinearLayout that swallows all touch input. Its dispatch reports every event as handled
 * without passing it on, so neither the layout nor its children respond to touches.
 */
package com.symera.hwsappandroid.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * 自定义子控件不可被触摸的LinearLayout
 */
public final class NoTouchLinearLayout extends LinearLayout {
    public NoTouchLinearLayout(final Context mContext, final AttributeSet mAttrs) {
        super(mContext, mAttrs);
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent ev) {
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(final MotionEvent ev) {
        return true;
    }
}
