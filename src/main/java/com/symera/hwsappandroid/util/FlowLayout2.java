/*
 * Adds nothing to FlowLayout; it wraps children into rows the same way.
 */
package com.symera.hwsappandroid.util;

import android.content.Context;
import android.util.AttributeSet;

public class FlowLayout2 extends FlowLayout {

    public FlowLayout2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
