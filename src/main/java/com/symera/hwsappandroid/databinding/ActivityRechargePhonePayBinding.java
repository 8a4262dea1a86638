/*
 * Gives typed access to sixteen child views of the activity_recharge_phone_pay layout, whose root
 * must be a ConstraintLayout. These include three CheckBox payment options, a TextView used as the
 * pay control, several other text views and toolbar parts. Both inflate overloads build the tree
 * detached, attach it only when asked and then call bind. bind resolves each ID in a fixed order
 * and either returns a binding with every field set or throws NullPointerException naming the
 * first ID it could not find.
 */
package com.symera.hwsappandroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.symera.hwsappandroid.R;

public final class ActivityRechargePhonePayBinding implements ViewBinding {
    /**
     * The view passed to bind, cast to ConstraintLayout; it is reachable only through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout bottomContainer;

    @NonNull
    public final ImageButton backButton;

    /**
     * Bound as a TextView rather than a Button, so only TextView methods are available on it
     * without a cast.
     */
    @NonNull
    public final TextView payButton;

    @NonNull
    public final TextView amountLabel;

    @NonNull
    public final ImageButton moreArrow;

    @NonNull
    public final TextView paidAmountText;

    @NonNull
    public final TextView paidDescText;

    @NonNull
    public final LinearLayout payMethodContainer;

    /**
     * These three are CheckBox views, not RadioButtons, so nothing in the binding keeps them
     * mutually exclusive; checking one leaves the others as they were.
     */
    @NonNull
    public final CheckBox alipayRadio;

    @NonNull
    public final CheckBox unionPayRadio;

    @NonNull
    public final CheckBox wechatRadio;

    @NonNull
    public final ImageButton serviceCenterButton;

    @NonNull
    public final RelativeLayout toolbar;

    @NonNull
    public final TextView toolbarTitle;

    @NonNull
    public final TextView phoneNumText;

    @NonNull
    public final TextView typeText;

    /**
     * Private, so only bind creates instances, after all sixteen lookups have succeeded. The
     * argument order in bind must match this list, since several adjacent parameters share a type
     * and a swap would still compile.
     */
    private ActivityRechargePhonePayBinding(@NonNull ConstraintLayout rootView,
                                            @NonNull LinearLayout bottomContainer,
                                            @NonNull ImageButton backButton, @NonNull TextView payButton,
                                            @NonNull TextView amountLabel, @NonNull ImageButton moreArrow,
                                            @NonNull TextView paidAmountText, @NonNull TextView paidDescText,
                                            @NonNull LinearLayout payMethodContainer,
                                            @NonNull CheckBox alipayRadio,
                                            @NonNull CheckBox unionPayRadio,
                                            @NonNull CheckBox wechatRadio,
                                            @NonNull ImageButton serviceCenterButton,
                                            @NonNull RelativeLayout toolbar, @NonNull TextView toolbarTitle,
                                            @NonNull TextView phoneNumText, @NonNull TextView typeText) {
        this.rootView = rootView;
        this.bottomContainer = bottomContainer;
        this.backButton = backButton;
        this.payButton = payButton;
        this.amountLabel = amountLabel;
        this.moreArrow = moreArrow;
        this.paidAmountText = paidAmountText;
        this.paidDescText = paidDescText;
        this.payMethodContainer = payMethodContainer;
        this.alipayRadio = alipayRadio;
        this.unionPayRadio = unionPayRadio;
        this.wechatRadio = wechatRadio;
        this.serviceCenterButton = serviceCenterButton;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
        this.phoneNumText = phoneNumText;
        this.typeText = typeText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityRechargePhonePayBinding bind(@NonNull View view) {
        // Records the ID under lookup, so the message after the labelled block can name the one
        // that was missing.
        int id;
        // Any failed lookup breaks out here and the return at the end is the only normal exit, so
        // falling through always means a view was absent.
        missingId: {
            // Order matters for error reporting: only the first absent ID is reported, so if
            // bottomCtr and tvType were both missing, the message would name bottomCtr.
            id = R.id.bottomCtr;
            LinearLayout bottomContainer = ViewBindings.findChildViewById(view, id);
            if (bottomContainer == null) {
                break missingId;
            }

            id = R.id.button_back;
            ImageButton backButton = ViewBindings.findChildViewById(view, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.immediatePayBtn;
            TextView payButton = ViewBindings.findChildViewById(view, id);
            if (payButton == null) {
                break missingId;
            }

            id = R.id.label_amount;
            TextView amountLabel = ViewBindings.findChildViewById(view, id);
            if (amountLabel == null) {
                break missingId;
            }

            id = R.id.more_arrow;
            ImageButton moreArrow = ViewBindings.findChildViewById(view, id);
            if (moreArrow == null) {
                break missingId;
            }

            id = R.id.paid_amount;
            TextView paidAmountText = ViewBindings.findChildViewById(view, id);
            if (paidAmountText == null) {
                break missingId;
            }

            id = R.id.paid_dec;
            TextView paidDescText = ViewBindings.findChildViewById(view, id);
            if (paidDescText == null) {
                break missingId;
            }

            id = R.id.parent1;
            LinearLayout payMethodContainer = ViewBindings.findChildViewById(view, id);
            if (payMethodContainer == null) {
                break missingId;
            }

            id = R.id.radio_alipay;
            CheckBox alipayRadio = ViewBindings.findChildViewById(view, id);
            if (alipayRadio == null) {
                break missingId;
            }

            id = R.id.radio_UnionPay;
            CheckBox unionPayRadio = ViewBindings.findChildViewById(view, id);
            if (unionPayRadio == null) {
                break missingId;
            }

            id = R.id.radio_wechat;
            CheckBox wechatRadio = ViewBindings.findChildViewById(view, id);
            if (wechatRadio == null) {
                break missingId;
            }

            id = R.id.service_center;
            ImageButton serviceCenterButton = ViewBindings.findChildViewById(view, id);
            if (serviceCenterButton == null) {
                break missingId;
            }

            id = R.id.toolbar;
            RelativeLayout toolbar = ViewBindings.findChildViewById(view, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.toolbar_title;
            TextView toolbarTitle = ViewBindings.findChildViewById(view, id);
            if (toolbarTitle == null) {
                break missingId;
            }

            id = R.id.tvPhoneNum;
            TextView phoneNumText = ViewBindings.findChildViewById(view, id);
            if (phoneNumText == null) {
                break missingId;
            }

            id = R.id.tvType;
            TextView typeText = ViewBindings.findChildViewById(view, id);
            if (typeText == null) {
                break missingId;
            }

            // The cast requires the bound view to be the ConstraintLayout root itself; passing a
            // child or another layout type throws ClassCastException.
            return new ActivityRechargePhonePayBinding((ConstraintLayout) view, bottomContainer,
                    backButton, payButton, amountLabel, moreArrow, paidAmountText, paidDescText,
                    payMethodContainer, alipayRadio, unionPayRadio, wechatRadio, serviceCenterButton,
                    toolbar, toolbarTitle, phoneNumText, typeText);
        }
        // getResourceName converts the numeric ID into its package:type/entry name for the
        // exception text.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ActivityRechargePhonePayBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so no parent layout params are applied and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityRechargePhonePayBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false, so a given parent can supply layout params while adding the
        // view is left to the branch below.
        View root = inflater.inflate(R.layout.activity_recharge_phone_pay, parent, false);
        if (attachToParent) {
            // Only reached when attachToParent is true, which then requires a non-null parent, or
            // this call throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }
}
