/*
 * Implements ViewBinding whose root is typed only as a plain View, and getRoot returns that stored
 * field unchanged.
 */
package com.symera.hwsappandroid.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewCarouselBinding implements ViewBinding {
    @NonNull
    private View rootView;

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}
