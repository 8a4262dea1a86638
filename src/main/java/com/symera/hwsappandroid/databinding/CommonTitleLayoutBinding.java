package com.symera.hwsappandroid.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.symera.hwsappandroid.R;

/**
 * Binds the shared title bar, whose root must be a RelativeLayout. ActivityWaitEvaluateBinding
 * reaches this class through its title_container view.
 */
public final class CommonTitleLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView clear;

  @NonNull
  public final TextView edit;

  /**
   * This field holds the same object as rootView, because bind passes the root for both.
   */
  @NonNull
  public final RelativeLayout titleContainer;

  @NonNull
  public final TextView titleText;

  /**
   * Parameter order differs from field order: titleText comes before titleContainer. Callers must
   * pass arguments in the parameter order.
   */
  private CommonTitleLayoutBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backButton,
      @NonNull TextView clear, @NonNull TextView edit, @NonNull TextView titleText,
      @NonNull RelativeLayout titleContainer) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.clear = clear;
    this.edit = edit;
    this.titleContainer = titleContainer;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonTitleLayoutBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.button_back;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.clear;
      TextView clear = ViewBindings.findChildViewById(rootView, id);
      if (clear == null) {
        break missingId;
      }

      id = R.id.edit;
      TextView edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      // The text view is found under R.id.title, not an id matching the field name titleText.
      id = R.id.title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The container is not looked up by id. The root itself is used, so it must be a
      // RelativeLayout or this cast throws.
      RelativeLayout titleContainer = (RelativeLayout) rootView;

      return new CommonTitleLayoutBinding(titleContainer, backButton, clear, edit,
          titleText, titleContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
