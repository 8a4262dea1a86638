/*
 * Text listener that shows one view and hides another depending on whether the EditText holds
 * text. With text, the content view is visible and the empty view is gone, and the reverse holds
 * when the text is empty.
 */
package app.chat.add;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

public class TextVisibilityWatcher implements TextWatcher {

    private EditText inputField;

    private View contentView;

    private View emptyView;


    public TextVisibilityWatcher(View contentView, View emptyView, EditText inputField) {
        this.contentView = contentView;
        this.inputField = inputField;
        this.emptyView = emptyView;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The text length alone decides this, because count > 0 means characters were just
        // inserted into s.
        if (count > 0 || s.length() > 0) {
            contentView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            contentView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
