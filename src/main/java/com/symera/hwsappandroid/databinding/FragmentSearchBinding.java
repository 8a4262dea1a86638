/*
 * Gives typed access to the sixteen child views of the fragment_search layout plus its
 * LinearLayout root. inflate creates the tree and passes it to bind. bind checks each required
 * view by id in a fixed order, breaks out at the first null, and throws a NullPointerException
 * naming that id. Only a fully resolved tree reaches the private constructor, so every public
 * field is non-null and fixed once built. The root LinearLayout is held twice: privately for
 * getRoot and publicly as rootContainer.
 */
package com.symera.hwsappandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.symera.hwsappandroid.R;
import com.symera.hwsappandroid.util.FlowLayout;

public final class FragmentSearchBinding implements ViewBinding {
  /**
   * Private root returned by getRoot; it is the same object as rootContainer.
   */
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final MaterialButton clearHistoryButton;

  @NonNull
  public final ImageButton searchButton;

  @NonNull
  public final Button searchCancelButton;

  @NonNull
  public final Button closeKeywordButton;

  @NonNull
  public final EditText editTextHomeCollapsed;

  @NonNull
  public final LinearLayout historyContainer;

  @NonNull
  public final TextView keywordText;

  @NonNull
  public final LinearLayout keywordArea;

  @NonNull
  public final ImageView notFoundImage;

  @NonNull
  public final ImageView propagandaImage;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Not looked up by id. bind fills it with rootView itself, so it is the same LinearLayout that
   * getRoot returns.
   */
  @NonNull
  public final LinearLayout rootContainer;

  @NonNull
  public final FlowLayout searchHistoryList;

  @NonNull
  public final ConstraintLayout searchLayout;

  @NonNull
  public final LinearLayout searchbarLayout;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private: instances come only from bind, which passes views already checked non-null, in the
   * same order as the fields.
   */
  private FragmentSearchBinding(@NonNull LinearLayout rootLayout, @NonNull ImageButton backButton,
      @NonNull MaterialButton clearHistoryButton, @NonNull ImageButton searchButton,
      @NonNull Button searchCancelButton, @NonNull Button closeKeywordButton,
      @NonNull EditText editTextHomeCollapsed, @NonNull LinearLayout historyContainer,
      @NonNull TextView keywordText, @NonNull LinearLayout keywordArea,
      @NonNull ImageView notFoundImage, @NonNull ImageView propagandaImage,
      @NonNull RecyclerView recyclerView, @NonNull LinearLayout rootContainer,
      @NonNull FlowLayout searchHistoryList, @NonNull ConstraintLayout searchLayout,
      @NonNull LinearLayout searchbarLayout, @NonNull Toolbar toolbar) {
    this.rootLayout = rootLayout;
    this.backButton = backButton;
    this.clearHistoryButton = clearHistoryButton;
    this.searchButton = searchButton;
    this.searchCancelButton = searchCancelButton;
    this.closeKeywordButton = closeKeywordButton;
    this.editTextHomeCollapsed = editTextHomeCollapsed;
    this.historyContainer = historyContainer;
    this.keywordText = keywordText;
    this.keywordArea = keywordArea;
    this.notFoundImage = notFoundImage;
    this.propagandaImage = propagandaImage;
    this.recyclerView = recyclerView;
    this.rootContainer = rootContainer;
    this.searchHistoryList = searchHistoryList;
    this.searchLayout = searchLayout;
    this.searchbarLayout = searchbarLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout root, narrowing ViewBinding's View return type so callers need no
    // cast.
    return rootLayout;
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so parent can supply layout params, then adds the view by hand.
    // parent must be non-null whenever attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchBinding bind(@NonNull View rootView) {
    // Stops at the first required child view that is missing.
    int id;
    // id is set before each lookup and left as it is on a break, so it names the first missing
    // view in check order. Example: with keyword and toolbar both absent, the break fires at
    // keyword, and the message names keyword even though toolbar is missing too.
    missingId: {
      id = R.id.button_back;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.button_clear_history;
      MaterialButton clearHistoryButton = ViewBindings.findChildViewById(rootView, id);
      if (clearHistoryButton == null) {
        break missingId;
      }

      id = R.id.button_search;
      ImageButton searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.button_search_cancel;
      Button searchCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (searchCancelButton == null) {
        break missingId;
      }

      id = R.id.closeKeyword;
      Button closeKeywordButton = ViewBindings.findChildViewById(rootView, id);
      if (closeKeywordButton == null) {
        break missingId;
      }

      id = R.id.edit_text_home_collapsed;
      EditText editTextHomeCollapsed = ViewBindings.findChildViewById(rootView, id);
      if (editTextHomeCollapsed == null) {
        break missingId;
      }

      id = R.id.history_ctr;
      LinearLayout historyContainer = ViewBindings.findChildViewById(rootView, id);
      if (historyContainer == null) {
        break missingId;
      }

      id = R.id.keyword;
      TextView keywordText = ViewBindings.findChildViewById(rootView, id);
      if (keywordText == null) {
        break missingId;
      }

      id = R.id.keyword_area;
      LinearLayout keywordArea = ViewBindings.findChildViewById(rootView, id);
      if (keywordArea == null) {
        break missingId;
      }

      id = R.id.not_found;
      ImageView notFoundImage = ViewBindings.findChildViewById(rootView, id);
      if (notFoundImage == null) {
        break missingId;
      }

      id = R.id.propaganda;
      ImageView propagandaImage = ViewBindings.findChildViewById(rootView, id);
      if (propagandaImage == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root cast sits between the recyclerView and search_history_list lookups. A
      // non-LinearLayout root therefore throws ClassCastException only if the twelve views checked
      // before it exist; otherwise the missing-view error comes first.
      LinearLayout rootContainer = (LinearLayout) rootView;

      id = R.id.search_history_list;
      // findChildViewById returns a generic type, so if the view under search_history_list is not
      // a FlowLayout, this assignment throws ClassCastException instead of taking the missing-view
      // break.
      FlowLayout searchHistoryList = ViewBindings.findChildViewById(rootView, id);
      if (searchHistoryList == null) {
        break missingId;
      }

      id = R.id.search_layout;
      ConstraintLayout searchLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.searchbar_home;
      LinearLayout searchbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchbarLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Bound as an androidx Toolbar. The shopping cart binding binds the same id as a TextView,
      // so each layout must give that id the class its binding expects.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new FragmentSearchBinding((LinearLayout) rootView, backButton, clearHistoryButton,
          searchButton, searchCancelButton, closeKeywordButton, editTextHomeCollapsed,
          historyContainer, keywordText, keywordArea, notFoundImage, propagandaImage, recyclerView,
          rootContainer, searchHistoryList, searchLayout, searchbarLayout, toolbar);
    }
    // getResourceName returns package:type/entry, for example "<package>:id/keyword", which is
    // appended to the fixed prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
