/*
 * Implements ViewBinding where the root is a RecyclerView itself, so getRoot returns the list view
 * directly as the top view.
 */
package com.symera.hwsappandroid.databinding;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class StoreHomeListBinding implements ViewBinding {
    @NonNull
    private RecyclerView rootView;

    @Override
    @NonNull
    public RecyclerView getRoot() {
        return rootView;
    }
}
