/*
 * Contract for showing an address picker from a context, a mode, the current province, city and
 * district, and a result listener.
 */
package com.symera.hwsappandroid.address_selector.inner;

import android.content.Context;

import com.symera.hwsappandroid.address_selector.api.OnSelectorListener;

public interface ISelector {
	 void showSelector(Context context,
			int type,
			String currentProvince,
			String currentCity,
			String currentDistrict,
			OnSelectorListener onSelectorListener);
}
