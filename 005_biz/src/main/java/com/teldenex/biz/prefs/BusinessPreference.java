/*
 * Declares typed preferences with default values; each constant is a PreferenceImpl that stores
 * its value as a string under its own key through a two-way converter.
 */
package com.teldenex.biz.prefs;

import com.teldenex.commons.convert.BidiConvertor;

public interface BusinessPreference<E> {
	
	public static final BusinessPreference<Long> MIN_ALLOCATION_QUANTITY = new PreferenceImpl<Long>(BidiConvertor.LONG_STRING, 
			"minAllocationQuantity", 60000l); 
	
	public static final BusinessPreference<String> XML_DAMART = new PreferenceImpl<String>(BidiConvertor.STRING, 
			"xml_damart", ""); 
	
	E getValue(); 
	
	E getDefaultValue(); 
	
	void setValue(E value); 
}
