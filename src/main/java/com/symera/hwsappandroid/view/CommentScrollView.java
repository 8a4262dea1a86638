/*
 * A ScrollView that reports each change of scroll offset to one optional listener, passing itself
 * with the new and old x and y offsets. It measures its content with no height limit.
 */
package com.symera.hwsappandroid.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ScrollView;

public class CommentScrollView extends ScrollView {
    public CommentScrollView(Context context) {
        super(context);
    }

    public CommentScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommentScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private ScrollChangedListener scrollChangeListener;
    private int[] location = new int[2];

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A height spec of 0 is MeasureSpec UNSPECIFIED with size 0, so the parent's height limit
        // is ignored while measuring.
        super.onMeasure(widthMeasureSpec, 0);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        // This runs after super, so the scroll state is already updated. With no listener set,
        // nothing happens.
        if(scrollChangeListener != null){
            scrollChangeListener.onScrollChanged2(this, l, t, oldl, oldt);
        }

    }

    public void setMyScrollChangeListener(ScrollChangedListener scrollChangeListener){
        this.scrollChangeListener = scrollChangeListener;
    }

    public interface ScrollChangedListener{
        void onScrollChanged2(ViewGroup scrollView, int x, int y, int oldX, int oldY);
    }
}
