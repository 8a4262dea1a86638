/*
 * Gives typed access to the views of the activity_live_chat layout under a ConstraintLayout root.
 * These include a toolbar, a chat RecyclerView, an EditText with several ImageButtons, and status
 * text views. inflate builds the tree and passes it to bind, which resolves each id in turn and
 * throws NullPointerException naming the first id it cannot find. The field main is never looked
 * up: it is the root itself, so main and getRoot() return the same object.
 */
package com.symera.hwsappandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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

public final class ActivityLiveChatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton buttonAttach;

  @NonNull
  public final ImageButton buttonBack;

  @NonNull
  public final ImageButton buttonEmoticon;

  @NonNull
  public final ImageButton buttonMic;

  @NonNull
  public final ImageButton buttonSend;

  @NonNull
  public final LinearLayout chatInput;

  @NonNull
  public final RecyclerView chatRecyclerview;

  @NonNull
  public final TextView chatView;

  @NonNull
  public final EditText editText;

  @NonNull
  public final LinearLayout inputArea;

  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final ImageButton more;

  @NonNull
  public final TextView notifyCompleted;

  @NonNull
  public final TextView textView;

  @NonNull
  public final LinearLayout toolbar;

  @NonNull
  public final TextView toolbarOutlook;

  /**
   * Private; bind is the only caller. It passes references already checked to be non-null, and
   * main is the same object as rootView.
   */
  private ActivityLiveChatBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton buttonAttach, @NonNull ImageButton buttonBack,
      @NonNull ImageButton buttonEmoticon, @NonNull ImageButton buttonMic,
      @NonNull ImageButton buttonSend, @NonNull LinearLayout chatInput,
      @NonNull RecyclerView chatRecyclerview, @NonNull TextView chatView,
      @NonNull EditText editText, @NonNull LinearLayout inputArea,
      @NonNull ConstraintLayout main, @NonNull ImageButton more,
      @NonNull TextView notifyCompleted, @NonNull TextView textView,
      @NonNull LinearLayout toolbar, @NonNull TextView toolbarOutlook) {
    this.rootView = rootView;
    this.buttonAttach = buttonAttach;
    this.buttonBack = buttonBack;
    this.buttonEmoticon = buttonEmoticon;
    this.buttonMic = buttonMic;
    this.buttonSend = buttonSend;
    this.chatInput = chatInput;
    this.chatRecyclerview = chatRecyclerview;
    this.chatView = chatView;
    this.editText = editText;
    this.inputArea = inputArea;
    this.main = main;
    this.more = more;
    this.notifyCompleted = notifyCompleted;
    this.textView = textView;
    this.toolbar = toolbar;
    this.toolbarOutlook = toolbarOutlook;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLiveChatBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attaching leaves the root detached, ready for the caller to hand to
    // setContentView or add to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLiveChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded, even when the caller asks to attach. The parent only
    // supplies layout parameters, and the addView below does the attaching, so the root is added
    // exactly once.
    View root = inflater.inflate(R.layout.activity_live_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLiveChatBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    // id always holds the id of the lookup in progress, so a break carries it to the error report
    // after the block. The return at the end of the block is the only normal exit.
    missingId: {
      id = R.id.button_attach;
      ImageButton buttonAttach = ViewBindings.findChildViewById(rootView, id);
      if (buttonAttach == null) {
        break missingId;
      }

      id = R.id.button_back;
      ImageButton buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.button_emoticon;
      ImageButton buttonEmoticon = ViewBindings.findChildViewById(rootView, id);
      if (buttonEmoticon == null) {
        break missingId;
      }

      id = R.id.button_mic;
      ImageButton buttonMic = ViewBindings.findChildViewById(rootView, id);
      if (buttonMic == null) {
        break missingId;
      }

      id = R.id.button_send;
      ImageButton buttonSend = ViewBindings.findChildViewById(rootView, id);
      if (buttonSend == null) {
        break missingId;
      }

      id = R.id.chat_input;
      LinearLayout chatInput = ViewBindings.findChildViewById(rootView, id);
      if (chatInput == null) {
        break missingId;
      }

      id = R.id.chat_recyclerview;
      RecyclerView chatRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (chatRecyclerview == null) {
        break missingId;
      }

      id = R.id.chatView;
      TextView chatView = ViewBindings.findChildViewById(rootView, id);
      if (chatView == null) {
        break missingId;
      }

      id = R.id.edit_text;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.inputArea;
      LinearLayout inputArea = ViewBindings.findChildViewById(rootView, id);
      if (inputArea == null) {
        break missingId;
      }

      // main is not searched for: the root itself is cast and kept. This cast runs before the
      // remaining lookups, so a root of another type fails here with ClassCastException before
      // more, notifyCompleted, textView, toolbar or toolbar_outlook are checked.
      ConstraintLayout main = (ConstraintLayout) rootView;

      id = R.id.more;
      ImageButton more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.notifyCompleted;
      TextView notifyCompleted = ViewBindings.findChildViewById(rootView, id);
      if (notifyCompleted == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LinearLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_outlook;
      TextView toolbarOutlook = ViewBindings.findChildViewById(rootView, id);
      if (toolbarOutlook == null) {
        break missingId;
      }

      // rootView is cast again for the private field; both casts act on the same object, so
      // rootView and main end up as one reference.
      return new ActivityLiveChatBinding((ConstraintLayout) rootView, buttonAttach, buttonBack,
          buttonEmoticon, buttonMic, buttonSend, chatInput, chatRecyclerview, chatView, editText,
          inputArea, main, more, notifyCompleted, textView, toolbar, toolbarOutlook);
    }
    // Reached only through a break. For example, if the layout lacks button_send, that check
    // breaks out, its resource name is reported, and chat_input and every later id are never
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
