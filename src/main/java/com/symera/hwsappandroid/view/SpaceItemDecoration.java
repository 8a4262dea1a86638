/*
 * Gives every RecyclerView item the same offsets: horizontalSpace on the left and right, and
 * verticalSpace on the top and bottom.
 */
package com.symera.hwsappandroid.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView设置边距
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int verticalSpace;
    private int horizontalSpace;

    public SpaceItemDecoration(int horizontalSpace, int verticalSpace) {
        this.horizontalSpace = horizontalSpace;
        this.verticalSpace = verticalSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Neighbouring offsets add up. With a horizontal space of 8, two adjacent items sit 16
        // apart, while the outer edges get 8.
        outRect.right = outRect.left = horizontalSpace;
        outRect.bottom = outRect.top = verticalSpace;
    }

}
