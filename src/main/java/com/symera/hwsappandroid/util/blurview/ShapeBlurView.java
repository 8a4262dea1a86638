/*
 * A FrameLayout that adds only the inflation constructor; children are laid out and the background
 * drawn exactly as FrameLayout does.
 */
package com.symera.hwsappandroid.util.blurview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Backdrop of the bottom tab bar; draws its background only (no blur).
 */
public class ShapeBlurView extends FrameLayout {
    public ShapeBlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
