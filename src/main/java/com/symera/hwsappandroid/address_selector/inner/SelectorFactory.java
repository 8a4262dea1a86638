/*
 * Builds one SelectorImp when the class loads; create always hands back that same shared instance.
 */
package com.symera.hwsappandroid.address_selector.inner;

public class SelectorFactory{

	private static ISelector iSelector;
	
	static{
		iSelector = new SelectorImp();
	}
	
	public static ISelector create(){
		return iSelector;
	}
	
}
