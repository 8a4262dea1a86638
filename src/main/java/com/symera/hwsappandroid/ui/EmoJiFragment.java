/*
 * Shows a paged emoji panel whose pages come from an EmojiPager built for the "EmoJiType" argument
 * and tied to the host activity's input field, with a circle indicator following the pager. Once
 * the activity exists, onActivityCreated fetches the input field and then sets up the pager, which
 * needs both the fragment's view and its arguments.
 */
package com.symera.hwsappandroid.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.symera.hwsappandroid.R;
import com.symera.hwsappandroid.chat.MultiEmotionActivity;
import com.symera.hwsappandroid.chat.emoji.CircleIndicator;
import com.symera.hwsappandroid.chat.emoji.EmoJiContainerAdapter;

import app.chat.add.EmojiPager;

public class EmoJiFragment extends Fragment {

    private EditText inputEditText;
    private int emojiType = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return View.inflate(getContext(), R.layout.fragment_emoji, null);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host must be a MultiEmotionActivity, since any other host fails this cast.
        MultiEmotionActivity activity = (MultiEmotionActivity) getActivity();
        if (activity != null) {
            // If there is no activity, inputEditText stays null and is passed to EmojiPager as
            // null.
            inputEditText = activity.getInputEditText();
        }
        setupPager();
    }

    private void setupPager() {
        // getArguments() must not be null here; a missing "EmoJiType" key gives 0, the same as the
        // field default.
        emojiType = getArguments().getInt("EmoJiType");
        ViewPager viewPager = getView().findViewById(R.id.viewPager);
        CircleIndicator circleIndicator = getView().findViewById(R.id.circleIndicator);

        EmojiPager emojiPager = new EmojiPager(emojiType, getContext(), inputEditText);
        viewPager.setAdapter(new EmoJiContainerAdapter(emojiPager.buildPages()));
        circleIndicator.setViewPager(viewPager);
    }
}
