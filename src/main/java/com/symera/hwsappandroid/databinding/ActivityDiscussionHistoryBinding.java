/*
 * Binds a layout rooted at a ConstraintLayout that holds a toolbar with two image buttons, a text
 * view and a RecyclerView. The inflate overloads inflate activity_discussion_history, optionally
 * attach it to a parent and call bind. bind looks up six views by id in order and throws a
 * NullPointerException naming the first missing one. Otherwise it builds the binding through the
 * private constructor.
 */
package com.symera.hwsappandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.symera.hwsappandroid.R;

public final class ActivityDiscussionHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final ImageButton moreButton;

  @NonNull
  public final TextView notifyCompletedText;

  @NonNull
  public final RecyclerView dataRecycler;

  @NonNull
  public final LinearLayout toolbar;

  @NonNull
  public final TextView toolbarOutlook;

  private ActivityDiscussionHistoryBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull ImageButton backButton, @NonNull ImageButton moreButton,
      @NonNull TextView notifyCompletedText, @NonNull RecyclerView dataRecycler,
      @NonNull LinearLayout toolbar, @NonNull TextView toolbarOutlook) {
    this.rootLayout = rootLayout;
    this.backButton = backButton;
    this.moreButton = moreButton;
    this.notifyCompletedText = notifyCompletedText;
    this.dataRecycler = dataRecycler;
    this.toolbar = toolbar;
    this.toolbarOutlook = toolbarOutlook;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ActivityDiscussionHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the caller must place the returned root
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDiscussionHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attached by the inflater, so bind gets the layout root; when attachToParent is true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_discussion_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDiscussionHistoryBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A break out of this block jumps to the throw with id still set to the failed lookup.
    missingId: {
      id = R.id.button_back;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.more;
      ImageButton moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.notifyCompleted;
      TextView notifyCompletedText = ViewBindings.findChildViewById(rootView, id);
      if (notifyCompletedText == null) {
        break missingId;
      }

      id = R.id.rvData;
      RecyclerView dataRecycler = ViewBindings.findChildViewById(rootView, id);
      if (dataRecycler == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Expected as a LinearLayout here; if the toolbar id holds another view class under this
      // root, the cast throws ClassCastException.
      LinearLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_outlook;
      TextView toolbarOutlook = ViewBindings.findChildViewById(rootView, id);
      if (toolbarOutlook == null) {
        break missingId;
      }

      // Only reached when all six views were found; the root itself must be a ConstraintLayout for
      // the cast to succeed.
      return new ActivityDiscussionHistoryBinding((ConstraintLayout) rootView, backButton,
          moreButton, notifyCompletedText, dataRecycler, toolbar, toolbarOutlook);
    }
    // Turns the id into its resource name; for example, a missing recycler produces a message
    // ending with the rvData resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
