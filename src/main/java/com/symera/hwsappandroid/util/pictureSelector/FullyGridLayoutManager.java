/*
 * Grid layout manager that sizes its RecyclerView to fit the whole grid. onMeasure walks every
 * item position and asks measureItem to measure a child into the shared itemSizes buffer. It adds
 * one item length per row (vertical) or per column (horizontal) along the scrolling axis, while
 * the other axis takes a single item's size. A dimension whose spec is EXACTLY keeps the spec size
 * instead.
 */
package com.symera.hwsappandroid.util.pictureSelector;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class FullyGridLayoutManager extends GridLayoutManager {

    /**
     * Scratch buffer that measureItem writes and onMeasure reads: [0] is the width plus left and
     * right margins, [1] the height plus top and bottom margins. If measuring fails, it keeps the
     * previous values.
     */
    private int[] itemSizes;

    final RecyclerView.State state;

    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
        itemSizes = new int[2];
        state = new RecyclerView.State();
    }

    private void measureItem(RecyclerView.Recycler recycler, int position, int wSpec, int hSpec, int[] itemSizes) {
        if (position < getItemCount()) {
            try {
                // always measures the first item; every item is taken to have its size
                View child = recycler.getViewForPosition(0);
                if (child != null) {
                    RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
                    child.measure(ViewGroup.getChildMeasureSpec(wSpec, getPaddingLeft() + getPaddingRight(), lp.width),
                            ViewGroup.getChildMeasureSpec(hSpec, getPaddingTop() + getPaddingBottom(), lp.height));
                    itemSizes[0] = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
                    itemSizes[1] = child.getMeasuredHeight() + lp.bottomMargin + lp.topMargin;
                    // Returns the measured view to the recycler so layout can reuse it.
                    recycler.recycleView(child);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);
        int width = 0;
        int height = 0;
        int count = getItemCount();
        int span = getSpanCount();
        // Because measureItem measures position 0 on every pass, each pass yields the same sizes.
        // Vertical, span 3, 7 items: rows start at i = 0, 3 and 6, so height = 3 × item height and
        // width = one item width. An empty adapter leaves both at 0.
        for (int i = 0; i < count; i++) {
            measureItem(recycler, i, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), itemSizes);
            if (getOrientation() == HORIZONTAL) {
                if (i % span == 0) {
                    width = width + itemSizes[0];
                }
                if (i == 0) {
                    height = itemSizes[1];
                }
            } else {
                if (i % span == 0) {
                    height = height + itemSizes[1];
                }
                if (i == 0) {
                    width = itemSizes[0];
                }
            }
        }
        //根据实际测量出来的width和height调用setMeasuredDimension()
        width = widthMode == View.MeasureSpec.EXACTLY ? widthSize : width;
        height = heightMode == View.MeasureSpec.EXACTLY ? heightSize : height;
        setMeasuredDimension(width, height);
    }
}
