/*
 * Gives typed access to four child views of the activity_qand_aactivity layout, whose root must be
 * a ConstraintLayout: an ImageButton, a LinearLayout, a ScrollView and a nested ConstraintLayout.
 * Both inflate overloads build the tree detached, attach it only on request, then pass it to bind.
 * bind looks up each child by resource ID in a fixed order. It either returns a binding with every
 * field set or throws NullPointerException naming the first missing ID, so no instance ever holds
 * a null view.
 */
package com.symera.hwsappandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.symera.hwsappandroid.R;

public final class ActivityQandAactivityBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageButton backButton;

    @NonNull
    public final LinearLayout linearContainer;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final ConstraintLayout titleContainer;

    private ActivityQandAactivityBinding(@NonNull ConstraintLayout rootView,
                                         @NonNull ImageButton backButton, @NonNull LinearLayout linearContainer,
                                         @NonNull ScrollView scrollView, @NonNull ConstraintLayout titleContainer) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.linearContainer = linearContainer;
        this.scrollView = scrollView;
        this.titleContainer = titleContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityQandAactivityBinding bind(@NonNull View view) {
        // Holds the ID of the lookup in progress, so the message after the block can name the one
        // that failed.
        int id;
        // Every failed lookup breaks out of this labelled block and its only normal exit is the
        // return, so the code after it runs only when a view was missing.
        missingId: {
            id = R.id.button_back;
            ImageButton backButton = ViewBindings.findChildViewById(view, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.lin;
            LinearLayout linearContainer = ViewBindings.findChildViewById(view, id);
            if (linearContainer == null) {
                break missingId;
            }

            id = R.id.scrollView;
            ScrollView scrollView = ViewBindings.findChildViewById(view, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.title_con;
            ConstraintLayout titleContainer = ViewBindings.findChildViewById(view, id);
            if (titleContainer == null) {
                break missingId;
            }

            // The cast assumes the view passed to bind is itself the ConstraintLayout root; any
            // other type throws ClassCastException.
            return new ActivityQandAactivityBinding((ConstraintLayout) view, backButton, linearContainer,
                    scrollView, titleContainer);
        }
        // getResourceName gives the full package:type/entry name, so a missing back button is
        // reported with a name ending in id/button_back.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ActivityQandAactivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityQandAactivityBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false lets parent supply layout params without adding the
        // view, leaving attachment to the check below.
        View root = inflater.inflate(R.layout.activity_qand_aactivity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
