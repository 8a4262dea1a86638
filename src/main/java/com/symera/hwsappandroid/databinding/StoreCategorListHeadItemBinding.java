/*
 * Implements ViewBinding around a CardView root, so getRoot returns the card itself as the top
 * view of this layout.
 */
package com.symera.hwsappandroid.databinding;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class StoreCategorListHeadItemBinding implements ViewBinding {
    @NonNull
    private CardView rootView;

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }
}
