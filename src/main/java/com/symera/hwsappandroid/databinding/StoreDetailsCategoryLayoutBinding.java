/*
 * Binds the store_details_category_layout resource to typed fields: inflate builds the view tree
 * using the parent's layout params, then passes it to bind, which looks up a RecyclerView and a
 * LinearLayout by id beneath the root and keeps them with the RelativeLayout root. Callers reach
 * these views through recycler, topContainer and getRoot, and the private constructor means
 * instances come only from these two static methods.
 */
package com.symera.hwsappandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.symera.hwsappandroid.R;

public final class StoreDetailsCategoryLayoutBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RecyclerView recycler;

    @NonNull
    public final LinearLayout topContainer;

    private StoreDetailsCategoryLayoutBinding(@NonNull RelativeLayout rootView,
                                              @NonNull RecyclerView recycler, @NonNull LinearLayout topContainer) {
        this.rootView = rootView;
        this.recycler = recycler;
        this.topContainer = topContainer;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static StoreDetailsCategoryLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach off and adding the view afterwards lets bind work on the new root
        // itself; when attachToParent is true, parent must be non-null.
        View root = inflater.inflate(R.layout.store_details_category_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StoreDetailsCategoryLayoutBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id before searching, so breaking out leaves id naming the first view
        // not found, with recycler checked before top_container.
        missingId:
        {
            id = R.id.recycler;
            RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
            if (recycler == null) {
                break missingId;
            }

            id = R.id.top_container;
            LinearLayout topContainer = ViewBindings.findChildViewById(rootView, id);
            if (topContainer == null) {
                break missingId;
            }

            // The root passed in must itself be a RelativeLayout, otherwise this cast throws
            // ClassCastException.
            return new StoreDetailsCategoryLayoutBinding((RelativeLayout) rootView, recycler,
                    topContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
