/*
 * Keeps the field's text grouped as 3-4-4 digits while the user types, and reports the bare
 * digits. The TextWatcher reformats on every change. When the text differs from its grouped form
 * it replaces it, which runs afterTextChanged once more. Only that second pass, on already-grouped
 * text, updates the clear icon and calls the listener. A lift over the shown icon empties the
 * text, which goes through the same watcher path.
 */
package com.symera.hwsappandroid.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * A phone-number field shown as "138 0013 8000", with a clear icon at its end. Listeners get the
 * digits alone and whether they form a mainland mobile number.
 */
public class PhoneClearEditText extends AppCompatEditText {
    public interface OnPhoneChangeListener {
        /**
         * text holds digits only, never more than 11, because the listener is reached only on
         * regrouped text. isRegex is true when the digits are 1 followed by ten more, so
         * "13800138000" gives true and "1380013" false.
         */
        void onPhoneChanged(String text, boolean isRegex);
    }

    private OnPhoneChangeListener listener;
    private final Drawable clearIcon;

    public PhoneClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        clearIcon = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        // The icon is a square as wide as the text size in pixels; onTouchEvent uses this width
        // for its hit area.
        clearIcon.setBounds(0, 0, (int) getTextSize(), (int) getTextSize());
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String digits = getPhoneText();
                StringBuilder formatted = new StringBuilder();
                // Digits past the eleventh are dropped, and a space goes before the fourth and
                // eighth digit. For example, "138-0013-8000 9" becomes "138 0013 8000".
                for (int i = 0; i < digits.length() && i < 11; i++) {
                    if (i == 3 || i == 7) formatted.append(' ');
                    formatted.append(digits.charAt(i));
                }
                // This comparison ends the recursion: the setText below fires this watcher again,
                // and that pass finds the text already grouped. The caret always moves to the end.
                if (!formatted.toString().equals(s.toString())) {
                    setText(formatted);
                    setSelection(formatted.length());
                    return;
                }
                setClearIconVisible(hasFocus() && s.length() > 0);
                if (listener != null) listener.onPhoneChanged(digits, digits.matches("1\\d{10}"));
            }
        });
    }

    public String getPhoneText() {
        // Null text gives an empty string; every non-digit, spaces included, is removed.
        return getText() == null ? "" : getText().toString().replaceAll("\\D", "");
    }

    public void setOnPhoneEditTextChangeListener(OnPhoneChangeListener listener) {
        this.listener = listener;
    }

    public void setClearIconVisible(boolean visible) {
        setCompoundDrawables(null, null, visible ? clearIcon : null, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Index 2 is the right-hand drawable, set only while the icon is visible. A lift within
        // the icon's width left of the right padding empties the text and consumes the event.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getPaddingRight() - clearIcon.getBounds().width()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
