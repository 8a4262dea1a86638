/*
 * Callback that receives the chosen province, city and district as three strings.
 */
package com.symera.hwsappandroid.address_selector.api;

public interface OnSelectorListener {
	 void onSelector(String province, String city, String district);
}
