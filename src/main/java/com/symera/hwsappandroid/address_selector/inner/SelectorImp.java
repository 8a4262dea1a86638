/*
 * Implements the selector contract by passing each argument unchanged, in the same order, to
 * PopupU.showRegionView; it keeps no state and does no checks, so null strings or a null listener
 * reach that call as given.
 */
package com.symera.hwsappandroid.address_selector.inner;

import android.content.Context;

import com.symera.hwsappandroid.address_selector.api.OnSelectorListener;
import com.symera.hwsappandroid.address_selector.core.PopupU;

public class SelectorImp implements ISelector{

	@Override
	public void showSelector(Context context,
			int type,
			String currentProvince,
			String currentCity,
			String currentDistrict,
			OnSelectorListener onSelectorListener) {
		PopupU.showRegionView(context,
				type,
				currentProvince,
				currentCity,
				currentDistrict,
				onSelectorListener);
	}

}
