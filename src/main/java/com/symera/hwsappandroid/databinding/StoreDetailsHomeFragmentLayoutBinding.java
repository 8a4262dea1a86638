/*
 * Binds the store_details_home_fragment_layout resource to typed fields: inflate creates the view
 * tree using the parent's layout params and hands it to bind, which finds the RecyclerView and the
 * LinearLayout by id under the root and stores them beside the RelativeLayout root. Fragments read
 * recycler, topContainer and getRoot afterwards, and since the constructor is private, inflate and
 * bind are the only ways to obtain an instance.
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

public final class StoreDetailsHomeFragmentLayoutBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RecyclerView recycler;

    @NonNull
    public final LinearLayout topContainer;

    private StoreDetailsHomeFragmentLayoutBinding(@NonNull RelativeLayout rootView,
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
    public static StoreDetailsHomeFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false here and the view is added by hand afterwards, so bind always gets the
        // inflated root; a true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.store_details_home_fragment_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StoreDetailsHomeFragmentLayoutBinding bind(@NonNull View rootView) {
        int id;
        // Setting id before each lookup means a break leaves id holding the resource of the first
        // missing view, checked in the order recycler, then top_container.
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

            // The bound root has to be a RelativeLayout, or this cast fails with
            // ClassCastException.
            return new StoreDetailsHomeFragmentLayoutBinding((RelativeLayout) rootView, recycler,
                    topContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
