/*
 * Integer mode constants for the type argument: ADD (0) for adding an address, EDIT (1) for
 * changing one.
 */
package com.symera.hwsappandroid.address_selector.api;

public class AdType {

	/**
	 * 添加
	 */
	public final static int ADD = 0;
	
	/**
	 * 更改
	 */
	public final static int EDIT = 1;
	
}
