/*
 * Gives typed access to eighteen child views of the activity_recharge_phone layout, whose root
 * must be a RelativeLayout. These include buttons, images, text views, a custom phone-number edit
 * field, two RecyclerViews and a SmartRefreshLayout. Either inflate overload builds the tree
 * without attaching it, adds it to the parent only when asked, then calls bind. bind looks up
 * every child by resource ID in a fixed order, stopping at the first absent one and throwing
 * NullPointerException with that ID's resource name; otherwise it passes all of them to the
 * private constructor. A returned binding therefore never holds a null field, and getRoot returns
 * the same view that was bound.
 */
package com.symera.hwsappandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.symera.hwsappandroid.R;
import com.symera.hwsappandroid.util.PhoneClearEditText;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityRechargePhoneBinding implements ViewBinding {
    /**
     * The view handed to bind, cast to RelativeLayout; it is kept private and exposed only through
     * getRoot.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageButton backButton;

    @NonNull
    public final ConstraintLayout inputNumContainer;

    /**
     * Declared as the app's PhoneClearEditText, so the view at etPhoneNum must be that class or a
     * subclass; otherwise the assignment in bind throws ClassCastException rather than the
     * missing-ID exception.
     */
    @NonNull
    public final PhoneClearEditText phoneNumEdit;

    @NonNull
    public final ImageView backgroundImage;

    @NonNull
    public final ImageView bookImage;

    @NonNull
    public final ImageButton moreButton;

    @NonNull
    public final TextView notifyCompletedText;

    @NonNull
    public final LinearLayout recommendTitle;

    /**
     * The views bound from rvMoney and rvRecommend are separate RecyclerView instances, so each
     * needs its own adapter and layout manager before it shows items.
     */
    @NonNull
    public final RecyclerView moneyList;

    @NonNull
    public final RecyclerView recommendList;

    /**
     * Comes from the com.scwang SmartRefreshLayout library rather than the platform or AndroidX,
     * so the layout must declare that class at srl.
     */
    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final RelativeLayout toolbar;

    @NonNull
    public final TextView toolbarOutlook;

    @NonNull
    public final TextView rechargeText;

    @NonNull
    public final TextView enterText;

    @NonNull
    public final TextView hintText;

    /**
     * Bound as a plain View, so any subclass declared at vBg is accepted but only View methods are
     * reachable without a cast; the same holds for lineView.
     */
    @NonNull
    public final View backgroundView;

    @NonNull
    public final View lineView;

    /**
     * Private, so instances come only from bind after every lookup has succeeded. Many parameters
     * share a type, so the argument order in bind must match this list exactly; swapping two
     * TextViews would still compile.
     */
    private ActivityRechargePhoneBinding(@NonNull RelativeLayout rootView,
                                         @NonNull ImageButton backButton,
                                         @NonNull ConstraintLayout inputNumContainer,
                                         @NonNull PhoneClearEditText phoneNumEdit,
                                         @NonNull ImageView backgroundImage, @NonNull ImageView bookImage,
                                         @NonNull ImageButton moreButton, @NonNull TextView notifyCompletedText,
                                         @NonNull LinearLayout recommendTitle, @NonNull RecyclerView moneyList,
                                         @NonNull RecyclerView recommendList,
                                         @NonNull SmartRefreshLayout refreshLayout,
                                         @NonNull RelativeLayout toolbar, @NonNull TextView toolbarOutlook,
                                         @NonNull TextView rechargeText, @NonNull TextView enterText,
                                         @NonNull TextView hintText, @NonNull View backgroundView,
                                         @NonNull View lineView) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.inputNumContainer = inputNumContainer;
        this.phoneNumEdit = phoneNumEdit;
        this.backgroundImage = backgroundImage;
        this.bookImage = bookImage;
        this.moreButton = moreButton;
        this.notifyCompletedText = notifyCompletedText;
        this.recommendTitle = recommendTitle;
        this.moneyList = moneyList;
        this.recommendList = recommendList;
        this.refreshLayout = refreshLayout;
        this.toolbar = toolbar;
        this.toolbarOutlook = toolbarOutlook;
        this.rechargeText = rechargeText;
        this.enterText = enterText;
        this.hintText = hintText;
        this.backgroundView = backgroundView;
        this.lineView = lineView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityRechargePhoneBinding bind(@NonNull View view) {
        // Tracks the ID being looked up, so the code after the labelled block can report which
        // lookup failed.
        int id;
        // A failed lookup breaks out of this block and the only normal exit is the return at its
        // end, so falling through means a view was missing.
        missingId: {
            // Lookups run in this order, so when several IDs are absent only the first is
            // reported; with both button_back and vLine missing, the message names button_back.
            id = R.id.button_back;
            ImageButton backButton = ViewBindings.findChildViewById(view, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.clInputNum;
            ConstraintLayout inputNumContainer = ViewBindings.findChildViewById(view, id);
            if (inputNumContainer == null) {
                break missingId;
            }

            id = R.id.etPhoneNum;
            PhoneClearEditText phoneNumEdit = ViewBindings.findChildViewById(view, id);
            if (phoneNumEdit == null) {
                break missingId;
            }

            id = R.id.ivBg;
            ImageView backgroundImage = ViewBindings.findChildViewById(view, id);
            if (backgroundImage == null) {
                break missingId;
            }

            id = R.id.ivBook;
            ImageView bookImage = ViewBindings.findChildViewById(view, id);
            if (bookImage == null) {
                break missingId;
            }

            id = R.id.more;
            ImageButton moreButton = ViewBindings.findChildViewById(view, id);
            if (moreButton == null) {
                break missingId;
            }

            id = R.id.notifyCompleted;
            TextView notifyCompletedText = ViewBindings.findChildViewById(view, id);
            if (notifyCompletedText == null) {
                break missingId;
            }

            id = R.id.recommend_title;
            LinearLayout recommendTitle = ViewBindings.findChildViewById(view, id);
            if (recommendTitle == null) {
                break missingId;
            }

            id = R.id.rvMoney;
            RecyclerView moneyList = ViewBindings.findChildViewById(view, id);
            if (moneyList == null) {
                break missingId;
            }

            id = R.id.rvRecommend;
            RecyclerView recommendList = ViewBindings.findChildViewById(view, id);
            if (recommendList == null) {
                break missingId;
            }

            id = R.id.srl;
            SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(view, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.toolbar;
            RelativeLayout toolbar = ViewBindings.findChildViewById(view, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.toolbar_outlook;
            TextView toolbarOutlook = ViewBindings.findChildViewById(view, id);
            if (toolbarOutlook == null) {
                break missingId;
            }

            id = R.id.tvCZ;
            TextView rechargeText = ViewBindings.findChildViewById(view, id);
            if (rechargeText == null) {
                break missingId;
            }

            id = R.id.tvEnter;
            TextView enterText = ViewBindings.findChildViewById(view, id);
            if (enterText == null) {
                break missingId;
            }

            id = R.id.tvHint;
            TextView hintText = ViewBindings.findChildViewById(view, id);
            if (hintText == null) {
                break missingId;
            }

            id = R.id.vBg;
            View backgroundView = ViewBindings.findChildViewById(view, id);
            if (backgroundView == null) {
                break missingId;
            }

            id = R.id.vLine;
            View lineView = ViewBindings.findChildViewById(view, id);
            if (lineView == null) {
                break missingId;
            }

            // The cast requires the view passed to bind to be the RelativeLayout root itself;
            // binding a child or another layout type throws ClassCastException.
            return new ActivityRechargePhoneBinding((RelativeLayout) view, backButton, inputNumContainer,
                    phoneNumEdit, backgroundImage, bookImage, moreButton, notifyCompletedText,
                    recommendTitle, moneyList, recommendList, refreshLayout, toolbar, toolbarOutlook,
                    rechargeText, enterText, hintText, backgroundView, lineView);
        }
        // getResourceName expands the numeric ID into its package:type/entry form for the
        // exception message.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ActivityRechargePhoneBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a parent and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityRechargePhoneBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so parent, when given, supplies layout params while
        // adding the view is left to the check below.
        View root = inflater.inflate(R.layout.activity_recharge_phone, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, or this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }
}
