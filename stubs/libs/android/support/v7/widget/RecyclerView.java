// Stand-in for the support-library class that the served SmartRefreshLayout build still references: its AndroidX counterpart under the old name.
package android.support.v7.widget;

import android.content.Context;

public class RecyclerView extends androidx.recyclerview.widget.RecyclerView {
    public RecyclerView(Context context) {
        super(context);
    }
}
