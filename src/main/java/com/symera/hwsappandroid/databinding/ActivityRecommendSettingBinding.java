/*
 * Gives typed access to the activity_recommend_setting layout, whose root must be a LinearLayout.
 * It holds a CardView, a ToggleButton and a nested binding for the view at title_container.
 * inflate builds the tree detached, attaches it only when asked and calls bind. bind looks up each
 * ID in order and throws NullPointerException naming the first missing one.
 */
package com.symera.hwsappandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.symera.hwsappandroid.R;

public final class ActivityRecommendSettingBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CardView defaultSettingCard;

    /**
     * Holds a nested binding built from the view found at title_container rather than the view
     * itself.
     */
    @NonNull
    public final CommonTitleLayoutBinding titleContainer;

    @NonNull
    public final ToggleButton toggleButton;

    private ActivityRecommendSettingBinding(@NonNull LinearLayout rootView,
                                            @NonNull CardView defaultSettingCard,
                                            @NonNull CommonTitleLayoutBinding titleContainer,
                                            @NonNull ToggleButton toggleButton) {
        this.rootView = rootView;
        this.defaultSettingCard = defaultSettingCard;
        this.titleContainer = titleContainer;
        this.toggleButton = toggleButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityRecommendSettingBinding bind(@NonNull View view) {
        int id;
        missingId: {
            id = R.id.default_setting;
            CardView defaultSettingCard = ViewBindings.findChildViewById(view, id);
            if (defaultSettingCard == null) {
                break missingId;
            }

            id = R.id.title_container;
            View titleContainerView = ViewBindings.findChildViewById(view, id);
            if (titleContainerView == null) {
                break missingId;
            }
            // The found view is handed to CommonTitleLayoutBinding.bind, so that type's lookups
            // run against it; any exception it throws propagates out of this method instead of
            // producing the missing-ID message below.
            CommonTitleLayoutBinding titleContainer = CommonTitleLayoutBinding.bind(titleContainerView);

            id = R.id.toggleButton;
            ToggleButton toggleButton = ViewBindings.findChildViewById(view, id);
            if (toggleButton == null) {
                break missingId;
            }

            // The cast requires the bound view to be the LinearLayout root itself, or a
            // ClassCastException is thrown.
            return new ActivityRecommendSettingBinding((LinearLayout) view, defaultSettingCard,
                    titleContainer, toggleButton);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ActivityRecommendSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityRecommendSettingBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so parent only supplies layout params; when attachToParent is
        // true, parent must be non-null for the addView call below.
        View root = inflater.inflate(R.layout.activity_recommend_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
