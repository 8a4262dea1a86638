/*
 * An empty fragment that adds nothing to what BaseFragment already provides.
 */
package com.symera.hwsappandroid.ui.store;

import com.symera.hwsappandroid.BaseFragment;

public final class StoreDetailsServiceFragment extends BaseFragment {
}
