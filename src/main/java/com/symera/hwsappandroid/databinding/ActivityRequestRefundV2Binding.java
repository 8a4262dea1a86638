/*
 * Implements ViewBinding around one RelativeLayout root that getRoot returns, and keeps no
 * references to the layout's child views.
 */
package com.symera.hwsappandroid.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityRequestRefundV2Binding implements ViewBinding {
    @NonNull
    private RelativeLayout rootView;

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
