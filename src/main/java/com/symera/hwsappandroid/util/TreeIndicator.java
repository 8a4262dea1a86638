/*
 * A plain View that adds only the inflation constructor, so it can be declared in layout XML and
 * draws nothing itself.
 */
package com.symera.hwsappandroid.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class TreeIndicator extends View {

    public TreeIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
