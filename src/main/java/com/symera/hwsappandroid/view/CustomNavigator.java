/*
 * A fragment navigator, registered as customNavigator, that keeps fragments alive between
 * destinations. Each navigate call hides the current primary navigation fragment and shows the
 * fragment tagged with the destination id. It creates that fragment and adds it to the container
 * only the first time. The shown fragment becomes the new primary, which is how the next call
 * knows what to hide. This transaction records no back stack entry.
 */
package com.symera.hwsappandroid.view;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.navigation.NavDestination;
import androidx.navigation.NavOptions;
import androidx.navigation.Navigator;
import androidx.navigation.fragment.FragmentNavigator;

/**
 * 自定义 Navigator(非最后一个fragment切换不销毁fragment)
 */
@Navigator.Name("customNavigator")
public class CustomNavigator extends FragmentNavigator {

    /**
     * The constructor sets all three, and hands them to the superclass as well.
     */
    private FragmentManager fragmentManager;
    private int containerId;
    private Context context;

    public CustomNavigator(@NonNull Context context, @NonNull FragmentManager fragmentManager, int containerId) {
        super(context, fragmentManager, containerId);
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
    }

    @Nullable
    @Override
    public NavDestination navigate(@NonNull Destination destination, @Nullable Bundle args, @Nullable NavOptions navOptions, @Nullable Navigator.Extras navigatorExtras) {
        FragmentTransaction ft = fragmentManager.beginTransaction();

        // The fragment hidden here is the one the previous call marked as primary.
        Fragment fragment = fragmentManager.getPrimaryNavigationFragment();
        if (fragment != null) {
            ft.hide(fragment);
        }

        // The destination id turned into a string is the lookup key, so each destination maps to
        // at most one added fragment.
        String tag = String.valueOf(destination.getId());
        fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment != null) {
            ft.show(fragment);
        } else {
            String className = destination.getClassName();
            // Only a newly created fragment receives args. When an existing fragment is shown
            // again, the args are ignored.
            fragment = instantiateFragment(context, fragmentManager, className, args);
            ft.add(containerId, fragment, tag);
        }

        // Marking the fragment primary lets the next navigate call find it and hide it.
        ft.setPrimaryNavigationFragment(fragment);

        ft.setReorderingAllowed(true);
        // commit() schedules the transaction; it does not run it at once.
        ft.commit();
        return destination;
    }
}
