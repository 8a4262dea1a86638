/*
 * Binds the views of the activity_wait_evaluate layout to typed fields so callers reach them
 * without doing their own id lookups. Callers start at inflate, which builds the layout and hands
 * its root to bind. bind resolves each required child by id and wraps the title area in a
 * CommonTitleLayoutBinding. Only then does it call the private constructor, so an instance that
 * gets built never holds a missing view.
 */
package com.symera.hwsappandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.symera.hwsappandroid.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityWaitEvaluateBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot; bind fills it by casting the given root, so the layout's
   * top element must be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View evaluatedLine;

  @NonNull
  public final LinearLayout evaluatedParent;

  @NonNull
  public final TextView evaluatedTv;

  @NonNull
  public final LinearLayout noContent;

  @NonNull
  public final TextView noContentText;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final SmartRefreshLayout swipeToRefresh;

  @NonNull
  public final CardView tabParent;

  /**
   * Holds a nested binding rather than a View: bind passes the title_container view to
   * CommonTitleLayoutBinding.bind, and that view's children are reached through this object's
   * fields.
   */
  @NonNull
  public final CommonTitleLayoutBinding titleContainer;

  @NonNull
  public final View waitEvaluateLine;

  @NonNull
  public final LinearLayout waitEvaluateParent;

  @NonNull
  public final TextView waitEvaluateTv;

  /**
   * Private, so instances come only from bind, which passes each argument after finding it;
   * arguments are positional and must line up with this parameter list.
   */
  private ActivityWaitEvaluateBinding(@NonNull RelativeLayout rootView,
      @NonNull View evaluatedLine, @NonNull LinearLayout evaluatedParent,
      @NonNull TextView evaluatedTv, @NonNull LinearLayout noContent,
      @NonNull TextView noContentText, @NonNull RecyclerView recycler,
      @NonNull SmartRefreshLayout swipeToRefresh, @NonNull CardView tabParent,
      @NonNull CommonTitleLayoutBinding titleContainer, @NonNull View waitEvaluateLine,
      @NonNull LinearLayout waitEvaluateParent, @NonNull TextView waitEvaluateTv) {
    this.rootView = rootView;
    this.evaluatedLine = evaluatedLine;
    this.evaluatedParent = evaluatedParent;
    this.evaluatedTv = evaluatedTv;
    this.noContent = noContent;
    this.noContentText = noContentText;
    this.recycler = recycler;
    this.swipeToRefresh = swipeToRefresh;
    this.tabParent = tabParent;
    this.titleContainer = titleContainer;
    this.waitEvaluateLine = waitEvaluateLine;
    this.waitEvaluateParent = waitEvaluateParent;
    this.waitEvaluateTv = waitEvaluateTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached to anything.
   */
  @NonNull
  public static ActivityWaitEvaluateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWaitEvaluateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the layout's own root rather than
    // parent; parent is still used to build layout params, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_wait_evaluate, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up all twelve children in a fixed order and stops at the first one missing, so only that
   * id is reported. Example: if recycler is absent, the five lookups before it succeed, id holds
   * R.id.recycler when the break runs, and the exception names that resource.
   */
  @NonNull
  public static ActivityWaitEvaluateBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the exception.
    int id;
    // Labeled block: each failed check breaks out to the exception code after it, while full
    // success returns from inside, so the code after the block runs only when a view is missing.
    missingId: {
      id = R.id.evaluated_line;
      View evaluatedLine = ViewBindings.findChildViewById(rootView, id);
      if (evaluatedLine == null) {
        break missingId;
      }

      id = R.id.evaluated_parent;
      LinearLayout evaluatedParent = ViewBindings.findChildViewById(rootView, id);
      if (evaluatedParent == null) {
        break missingId;
      }

      id = R.id.evaluated_tv;
      TextView evaluatedTv = ViewBindings.findChildViewById(rootView, id);
      if (evaluatedTv == null) {
        break missingId;
      }

      id = R.id.no_content;
      LinearLayout noContent = ViewBindings.findChildViewById(rootView, id);
      if (noContent == null) {
        break missingId;
      }

      id = R.id.no_content_text;
      TextView noContentText = ViewBindings.findChildViewById(rootView, id);
      if (noContentText == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.swipeToRefresh;
      SmartRefreshLayout swipeToRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeToRefresh == null) {
        break missingId;
      }

      id = R.id.tab_parent;
      CardView tabParent = ViewBindings.findChildViewById(rootView, id);
      if (tabParent == null) {
        break missingId;
      }

      id = R.id.title_container;
      View titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }
      // This also checks the title area's own children (button_back, clear, edit, title); if one
      // is absent, that bind throws naming that child, and the title_container view must itself be
      // a RelativeLayout because that bind casts it.
      CommonTitleLayoutBinding binding_titleContainer = CommonTitleLayoutBinding.bind(titleContainer);

      id = R.id.wait_evaluate_line;
      View waitEvaluateLine = ViewBindings.findChildViewById(rootView, id);
      if (waitEvaluateLine == null) {
        break missingId;
      }

      id = R.id.wait_evaluate_parent;
      LinearLayout waitEvaluateParent = ViewBindings.findChildViewById(rootView, id);
      if (waitEvaluateParent == null) {
        break missingId;
      }

      id = R.id.wait_evaluate_tv;
      TextView waitEvaluateTv = ViewBindings.findChildViewById(rootView, id);
      if (waitEvaluateTv == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a RelativeLayout; it is reached only
      // after every lookup has succeeded.
      return new ActivityWaitEvaluateBinding((RelativeLayout) rootView, evaluatedLine,
          evaluatedParent, evaluatedTv, noContent, noContentText, recycler, swipeToRefresh,
          tabParent, binding_titleContainer, waitEvaluateLine, waitEvaluateParent, waitEvaluateTv);
    }
    // getResourceName turns the numeric id into its full resource name for the message; it throws
    // Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
