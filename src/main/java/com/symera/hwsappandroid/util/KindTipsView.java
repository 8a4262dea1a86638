/*
 * Inflates kind_tips_view into itself and, for types 3 and 6 only, swaps in a warning string
 * resource.
 */
package com.symera.hwsappandroid.util;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.symera.hwsappandroid.R;

/**
 * Content of a "kind tips" confirm dialog: title, warning text, cancel and confirm buttons. Type 3
 * confirms a return-and-refund application, type 6 a refund-only one; other types leave the texts
 * to the caller.
 */
public class KindTipsView extends LinearLayout {
    public KindTipsView(Context context, int type) {
        super(context);
        inflate(context, R.layout.kind_tips_view, this);
        // Any other type keeps whatever warning text the layout itself defines.
        if (type == 3 || type == 6) {
            ((TextView) findViewById(R.id.warning)).setText(type == 3 ? R.string.kind_tips_return_refund : R.string.kind_tips_refund_only);
        }
    }
}
