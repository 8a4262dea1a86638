/*
 * Gives typed access to the back image, the title text and the RecyclerView of the
 * activity_home_category_level layout. inflate builds the view tree with no parent and passes it
 * straight to bind. bind finds each child by id in turn and calls the private constructor only
 * once all three are present. The first absent child ends binding with an exception naming its
 * resource.
 */
package com.symera.hwsappandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.symera.hwsappandroid.R;

public final class ActivityHomeCategoryLevelBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView title;

  @NonNull
  public final RecyclerView recyclerView;

  private ActivityHomeCategoryLevelBinding(@NonNull RelativeLayout rootView, @NonNull ImageView back,
      @NonNull TextView title, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.back = back;
    this.title = title;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeCategoryLevelBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is left unattached and its XML layout params are not applied, so
    // the caller must attach it, for example through setContentView.
    return bind(inflater.inflate(R.layout.activity_home_category_level, null, false));
  }

  @NonNull
  public static ActivityHomeCategoryLevelBinding bind(@NonNull View rootView) {
    // id holds the id of the lookup in progress, so after a break it names the view that was
    // missing.
    int id;
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root type fails with
      // ClassCastException instead of the missing-view exception.
      return new ActivityHomeCategoryLevelBinding((RelativeLayout) rootView, back, title, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
