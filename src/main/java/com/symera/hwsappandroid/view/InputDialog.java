/*
 * A dialog around a layout supplied by the caller, holding a text field, a character counter, a
 * close button and a confirm button. The constructor wires these children, so the layout must
 * contain views with ids content_sum, edit, close and confirm. onCreate, which the first show()
 * runs, installs the layout without a title bar. showDialog shows the dialog and then applies the
 * stored size, a transparent background, and the animation and gravity unless either is -1.
 * Confirm passes the trimmed text to the listener but leaves the dialog open.
 */
package com.symera.hwsappandroid.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.graphics.Color;

import androidx.annotation.NonNull;

import com.symera.hwsappandroid.R;

public class InputDialog extends Dialog {

    View contentView;
    int width, height;
    private final EditText editText;
    private int maxLength = 1;
    OnConfirmListener listener;
    int animationStyle, gravity;
    /**
     * Width and height are passed to Window.setLayout. Pass -1 for the animation style or gravity
     * to keep the window's default.
     */
    public InputDialog(@NonNull Context context, View mcontentView, int mAnimationStyle, int mGravity, int mWidth, int mHeight) {
        super(context);
        contentView = mcontentView;
        width = mWidth;
        height = mHeight;
        animationStyle = mAnimationStyle;
        gravity = mGravity;

        TextView contentSum = contentView.findViewById(R.id.content_sum);
        editText = contentView.findViewById(R.id.edit);
        ImageView close = contentView.findViewById(R.id.close);
        TextView confirm = contentView.findViewById(R.id.confirm);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows the current length followed by a slash, such as "12/". An
                // empty field shows "0/".
                if (s != null && s.length() > 0) {
                    contentSum.setText(s.length() + "/");
                } else {
                    contentSum.setText("0/");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Whitespace at both ends is trimmed. With no listener set, a tap does
                    // nothing.
                    listener.onConfirm(editText.getText().toString().trim());
                }
            }
        });
    }




    public void setOnConfirmListener(OnConfirmListener listener){
        this.listener = listener;
    }

    public void showDialog() {
        show();
        // The window settings come after show(), by which time onCreate has set the content.
        getWindow().setLayout(width, height);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        if (animationStyle != -1) {
            getWindow().getAttributes().windowAnimations = animationStyle;
        }
        if (gravity != -1) {
            getWindow().setGravity(gravity);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title request has to come before setContentView, because the window rejects
        // feature requests once content exists.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(contentView);
    }

    public interface OnConfirmListener {
        void onConfirm(String editText);
    }

}
