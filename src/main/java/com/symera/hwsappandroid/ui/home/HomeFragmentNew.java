/*
 * Deprecated fragment that declares nothing beyond BaseFragment.
 */
package com.symera.hwsappandroid.ui.home;

import com.symera.hwsappandroid.BaseFragment;

@Deprecated
public class HomeFragmentNew extends BaseFragment {
}
