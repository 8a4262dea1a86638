// Stand-in for the support-library class that the served SmartRefreshLayout build still references: its AndroidX counterpart under the old name.
package android.support.design.widget;

import android.content.Context;
import android.widget.LinearLayout;

/** The app uses material's AppBarLayout, so no instance of this class is ever made. */
public abstract class AppBarLayout extends LinearLayout {
    public AppBarLayout(Context context) {
        super(context);
    }

    public abstract int getTotalScrollRange();

    public abstract void addOnOffsetChangedListener(OnOffsetChangedListener listener);

    public interface OnOffsetChangedListener {
        void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset);
    }
}
