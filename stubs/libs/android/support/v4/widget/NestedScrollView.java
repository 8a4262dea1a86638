// Stand-in for the support-library class that the served SmartRefreshLayout build still references: its AndroidX counterpart under the old name.
package android.support.v4.widget;

import android.content.Context;

public class NestedScrollView extends androidx.core.widget.NestedScrollView {
    public NestedScrollView(Context context) {
        super(context);
    }
}
