/*
 * Adds only the inflation constructor, so all drawing, measuring and touch handling come from
 * GradientStarBar.
 */
package com.symera.hwsappandroid.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Star rating bar of the evaluation lists; draws and behaves as GradientStarBar.
 */
public class StarBar extends GradientStarBar {
    public StarBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
