/*
 * Base fragment that uses the same 375 dp width-based AutoSize design as the activities and offers
 * a lazy-load hook driven by visibility hints. onLazyLoad(true) runs when the fragment becomes
 * visible, from onViewCreated if it starts visible or from setUserVisibleHint later.
 * onLazyLoad(false) runs only on hiding after a true call.
 */
package com.symera.hwsappandroid;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import me.jessyan.autosize.internal.CustomAdapt;

public class BaseFragment extends Fragment implements CustomAdapt {

    /**
     * Subclasses must assign this, since visibility hints are ignored while it is null.
     */
    protected View rootView;//视图容器

    protected AppCompatActivity hostActivity; // 引入Activity
    private boolean hasVisibleHintSet;
    private boolean dataLoaded;

    private void resetLoadState() {
        hasVisibleHintSet = false;
        dataLoaded = false;
    }
    protected void onLazyLoad(boolean isVisibleToUser) {

    }

    @Override
    public float getSizeInDp() {
        return 375;
    }

    @Override
    public boolean isBaseOnWidth() {
        return true;
    }
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must be an AppCompatActivity; any other host makes this cast throw.
        hostActivity =  (AppCompatActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resetLoadState();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Skipped when a hint already arrived after rootView was set, so that hint's load is not
        // repeated.
        if (!hasVisibleHintSet && getUserVisibleHint()) {
            onLazyLoad(true);
            dataLoaded = true;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (rootView == null) return;

        hasVisibleHintSet = true;
        if (isVisibleToUser) {
            onLazyLoad(true);
            dataLoaded = true;
        } else if (dataLoaded) {
            onLazyLoad(false);
            dataLoaded = false;
        }
    }
}
