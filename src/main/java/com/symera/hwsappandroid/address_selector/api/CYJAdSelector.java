package com.symera.hwsappandroid.address_selector.api;

import android.content.Context;

import com.symera.hwsappandroid.address_selector.inner.SelectorFactory;

public class CYJAdSelector {
	
	/**
	 * 显示地址选择器
	 * 
	 * @param type
	 * 		见AdType
	 * 
	 * @param currentProvince
	 * 		当前所在的省级别
	 * 
	 * @param currentCity
	 * 		当前所在的市级别
	 * 
	 * @param currentDistrict
	 * 		当前所在的地区级别
	 * 
	 * @param onSelectorListener
	 * 		地址选择器回调
	 */
	public static void showSelector(Context context,
			int type,
			String currentProvince,
			String currentCity,
			String currentDistrict,
			OnSelectorListener onSelectorListener) {
		// Holds no state itself; every call goes to the one shared selector that SelectorFactory
		// builds once.
		SelectorFactory.create().showSelector(context, type, currentProvince, currentCity, currentDistrict, onSelectorListener);
	}

}
